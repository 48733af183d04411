/*
 * Static helpers that the game's objects share. They draw bitmaps through a temporary canvas
 * transform and test points against rectangles and circles. They also scale device touch positions
 * to the base resolution and format seconds as a clock string.
 */
package com.zenvavik.adudushootcore;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.zenvavik.adudushootcore.objects.ClickButton;

public class Utils {
    public static void drawBitmap(Canvas canvas, Paint paint, Bitmap bitmap, float x, float y){
        drawBitmap(canvas, paint, bitmap, x, y, 1, 1);
    }

    /**
     * The canvas is saved, translated, then scaled, so w and h are scale factors rather than pixel
     * sizes and the bitmap's top-left lands at (x, y). restore undoes both steps so later draws
     * are unaffected.
     */
    public static void drawBitmap(Canvas canvas, Paint paint, Bitmap bitmap, float x, float y, float w, float h){
        canvas.save();
        canvas.translate(x, y);
        canvas.scale(w, h);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
    }

    /**
     * The text is centred horizontally over the bitmap, and textOffsetY is the baseline offset
     * from y. The paint's size and alignment stay changed for later callers.
     */
    public static void drawBitmapWithText(Canvas canvas, Paint paint, Bitmap bitmap, String text, float x, float y, int fontSize, int textOffsetY){
        canvas.save();
        canvas.translate(x, y);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();

        paint.setTextSize(fontSize);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, bitmap.getWidth()/2 + x, textOffsetY + y, paint);
    }

    public static boolean isButtonClicked(ClickButton button, int cx, int cy){
        if(button.isDisabled()) {
            return false;
        }
        else {
            return isInside(cx, cy, button.getX(), button.getY(), button.getW(), button.getH());
        }
    }

    /**
     * The inequalities are strict, so points on any edge are outside; for example x 10 with w 5
     * accepts cx 11 to 14 only.
     */
    public static boolean isInside(int cx, int cy, int x, int y, int w, int h){
        return cx > x && cy > y && cx-x < w && cy-y < h;
    }

    public static boolean isCollide(int cx, int cy, int cw, int ch, int x, int y, int w, int h) {
        Rect r1 = new Rect(cx, cy, cx + cw, cy + ch);
        Rect r2 = new Rect(x, y, x + w, y + h);

        // Rect.intersect returns false when the rectangles only share an edge, and on overlap it
        // shrinks r1 to the overlap, which only touches these local rects.
        return r1.intersect(r2);
    }

    public static float[] transFormTouchPos(float posX, float posY){
        // Each axis is scaled by the ratio of base size to device size, so a touch at half the
        // device width maps to half of BASE_WIDTH.
        float x = (Global.BASE_WIDTH * posX) / Global.deviceWidth;
        float y = (Global.BASE_HEIGHT * posY) / Global.deviceHeight;

        return new float[]{x, y};
    }

    public static boolean checkPointInsideCircle(int px, int py, int radius, int px2, int py2){
        // Squared distances are compared, so no square root is needed; a point exactly on the
        // circle is outside, e.g. radius 5 and offset (3, 4) give 25, which is not below 25.
        return (px2 - px)*(px2 - px) + (py2 - py)*(py2 - py) < radius*radius;
    }

    public static void drawText(String text, float x, float y, float fontSize, Paint.Align align, int color, Canvas canvas, Paint paint){
        paint.setTypeface(Global.GAME_FONT);
        paint.setColor(color);
        paint.setTextSize(fontSize);
        paint.setTextAlign(align);
        canvas.drawText(text, x, y, paint);
    }

    /**
     * Fields are not zero-padded and a zero minute field is left out below an hour. For example,
     * 125 gives "2:5", 5 gives "5" and 3725 gives "1:2:5".
     */
    public static String convertSecondToTime2(int second){
        int hour = second / 3600;
        int min  = second / 60 % 60;
        int sec = second % 60;

        String h = "";
        String m = "";
        String s = "";

        String result;

        if(hour > 0){
            h = String.valueOf(hour) + ":";
        }
        if(hour > 0 || min > 0){
            m = String.valueOf(min) + ":";
        }
        if(sec >= 0){
            s += String.valueOf(sec);
        }

        result = h + m +s;

        return result;
    }
}
