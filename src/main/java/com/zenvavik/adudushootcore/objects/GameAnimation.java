/*
 * Wraps a sprite sheet laid out as frameNr equal-width frames in one row, and draws a chosen frame
 * onto a canvas. The frame width is the bitmap width divided by frameNr; for example, 300 px with
 * 3 frames gives 100 px frames.
 */
package com.zenvavik.adudushootcore.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

public class GameAnimation {

    public Bitmap bitmap;

    public int animationWidth;
    public int animationHeight;

    public int frameNr;
    public int x, y;

    public GameAnimation(Bitmap _bitmap, int _frameNr) {
        bitmap = _bitmap;
        frameNr = _frameNr;

        // A null bitmap only logs and leaves both sizes at 0. A frameNr of 0 would throw on the
        // integer division.
        if(bitmap == null){
            Log.d("ERRor", "bitmap is null");
        } else {
            animationWidth = bitmap.getWidth() / frameNr;
            animationHeight = bitmap.getHeight();
        }
    }

    /**
     * Crops from row 0 using only the source rect's left and width, and keeps just the top _height
     * rows, clamped to the bitmap height. A height of 0 or less draws nothing.
     */
    public void draw(Canvas canvas, Matrix matrix,  Paint paint, int _height, Rect _sourceRect) {
        Bitmap currBitmap;

        if (_height > bitmap.getHeight()) {
            _height = bitmap.getHeight();
        }

        if (_height > 0) {
            currBitmap = Bitmap.createBitmap(bitmap , _sourceRect.left, 0, _sourceRect.width(), _height);
            canvas.drawBitmap(currBitmap, matrix , paint);
            // The cropped copy is made per call and released right after drawing. A crop of the
            // whole immutable bitmap is the bitmap itself, which stays.
            if (currBitmap != bitmap) {
                currBitmap.recycle();
            }
        }
    }

    /**
     * Crops the full source height from row 0 and draws that copy through the matrix.
     */
    public void draw(Canvas canvas, Matrix matrix, Rect _sourceRect, Paint paint) {
        Bitmap currBitmap = Bitmap.createBitmap(bitmap, _sourceRect.left, 0, _sourceRect.width(), _sourceRect.height());
        canvas.drawBitmap(currBitmap, matrix, paint);
    }

    /**
     * Scales the source rect into the destination rect directly, with no intermediate bitmap.
     */
    public void draw(Canvas canvas,  Paint paint, Rect _sourceRect, Rect _destRect) {
        canvas.drawBitmap(bitmap, _sourceRect, _destRect, paint);
    }
}
