/*
 * A menu button that draws its image with a white text label. When clicked, it runs ClickButton's
 * click and then asks the game view to switch to the stage it was built with.
 */
package com.zenvavik.adudushootcore.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.zenvavik.adudushootcore.GameActivity;
import com.zenvavik.adudushootcore.MainView;
import com.zenvavik.adudushootcore.Utils;

public class MenuButton extends ClickButton {

    private String button_text;
    private MainView.GameState target;
    private static final String TAG = MenuButton.class.getSimpleName();

    public MenuButton(Bitmap _normal, Bitmap _onclick, int _posX, int _posY, String _text, MainView.GameState state) {
        super(_normal, _onclick, _posX, _posY);
        button_text = _text;
        target = state;
    }

    @Override
    public void drawButton(Canvas canvas, Paint paint) {

        paint.setColor(Color.WHITE);
        Utils.drawBitmapWithText(canvas, paint, getImage(), button_text, x, y, 16, 25);
    }

    @Override
    public void click() {
        // The base click runs first, then the view changes to the target stage.
        super.click();
        GameActivity.view.changeStage(target);
    }
}
