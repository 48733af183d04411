/*
 * Wraps one bitmap and draws it unscaled, with its top-left at the canvas origin or at a given
 * offset, through Utils.drawBitmap.
 */
package com.zenvavik.adudushootcore.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zenvavik.adudushootcore.Utils;

public class BackGround {
    private static final String TAG = BackGround.class.getSimpleName();
    Bitmap backGroundBitmap;

    public BackGround(Bitmap _backGroundBitmap){
        this.backGroundBitmap = _backGroundBitmap;
    }


    public void drawBackGround(Canvas canvas, Paint paint){
        drawBackGround(canvas, paint, 0, 0);
    }

    public void drawBackGround(Canvas canvas, Paint paint, float dx, float dy){
        // Scale factors of 1 are passed, so the bitmap keeps its own pixel size.
        Utils.drawBitmap(canvas, paint, backGroundBitmap, dx, dy);
    }

}
