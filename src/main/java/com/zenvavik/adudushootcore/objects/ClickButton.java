/*
 * A bitmap button with NORMAL, ONCLICK and DISABLE images, whose hit box is the normal image's
 * size at (x, y). checkOnClick hit-tests a press and toggles between NORMAL and ONCLICK with a
 * sound. A disabled button ignores presses and draws its disabled image.
 */
package com.zenvavik.adudushootcore.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zenvavik.adudushootcore.GameActivity;
import com.zenvavik.adudushootcore.Sound;
import com.zenvavik.adudushootcore.Utils;

/**
 *
 *
 * Click button
 *
 */
public class ClickButton {
    /**
     * The tag takes its name from MenuButton, not from this class.
     */
    protected static final String TAG = MenuButton.class.getSimpleName();

    public enum ClickButtonStatus {
        NORMAL, ONCLICK, DISABLE
    }

    protected Bitmap image_normal;
    protected Bitmap image_onclick;
    protected Bitmap image_disable;

    protected int x;
    protected int y;
    protected int w;
    protected int h;

    protected ClickButtonStatus status = ClickButtonStatus.NORMAL;

    public ClickButton(Bitmap _normal, Bitmap _onclick, Bitmap _disable, int _posX, int _posY){
        this.image_normal = _normal;
        this.image_onclick = _onclick;
        this.image_disable = _disable;

        this.x = _posX;
        this.y = _posY;

        // The size comes only from the normal image; the other images draw at their own sizes but
        // are hit-tested against this box.
        this.w = image_normal.getWidth();
        this.h = image_normal.getHeight();
    }

    public ClickButton(Bitmap _normal, Bitmap _onclick, int _posX, int _posY) {
        // Without a separate disabled image, the normal image is shown while disabled.
        this(_normal, _onclick, _normal, _posX, _posY);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setPos(int x, int y) {
        this.x = x;
        this.y = y;
    }

    protected Bitmap getImage(){
        switch (status){
            case NORMAL:
                return image_normal;
            case ONCLICK:
                return image_onclick;
            case DISABLE:
                return image_disable;
        }

        return image_normal;
    }

    public void drawButton(Canvas canvas, Paint paint){
        Utils.drawBitmap(canvas, paint, getImage(), x, y);
    }

    public boolean checkOnClick(float pressedX,float pressedY){
        if(isDisabled()) {
            return false;
        }

        // The press is truncated to int before the strict isInside test, so a press at x + 0.5
        // becomes x and misses the left edge.
        if(Utils.isInside((int)pressedX, (int)pressedY, x, y, w, h)){
            click();
            return true;
        }else{
            return false;
        }
    }

    /**
     * Toggles between NORMAL and ONCLICK, playing the button sound each way. A disabled button ignores the
     * click.
     */
    public void click(){
        switch (status){
            case NORMAL:
                GameActivity.sound.playSe(Sound.SE_BUTTON_PRESS);
                status = ClickButtonStatus.ONCLICK;
                break;
            case ONCLICK:
                GameActivity.sound.playSe(Sound.SE_BUTTON_PRESS);
                status = ClickButtonStatus.NORMAL;
                break;
            case DISABLE:
                break;
        }
    }

    public void disable(){
        // enable always returns to NORMAL, so an ONCLICK state is lost across disable and enable.
        status = ClickButtonStatus.DISABLE;
    }

    public void enable(){
        status = ClickButtonStatus.NORMAL;
    }

    public boolean isDisabled(){
        if(status == ClickButtonStatus.DISABLE){
            return true;
        }else {
            return false;
        }
    }

    public boolean isOnClick(int cx, int cy){
        // Tests only the position and the disabled state; unlike checkOnClick it neither changes
        // status nor plays a sound.
        return Utils.isButtonClicked(this, cx, cy);
    }
}
