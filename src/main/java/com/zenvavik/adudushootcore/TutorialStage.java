/*
 * Shows one full-screen tutorial image and waits for a touch; the touch sets game level 1 and
 * switches the shared view to the GAME stage. The stage has no per-frame logic and releases
 * nothing in onDestroy.
 */
package com.zenvavik.adudushootcore;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zenvavik.adudushootcore.objects.BackGround;

public class TutorialStage extends GameStage{
    private static final String TAG = TutorialStage.class.getSimpleName();

    private Bitmap backGroundImage;
    private BackGround backGround;

    public TutorialStage(Resources _res, Context _context){
        super(_res, _context);

        backGroundImage = BitmapFactory.decodeResource(res, R.drawable.tutorial_screen);
        backGround = new BackGround(backGroundImage);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        backGround.drawBackGround(canvas, paint);
    }

    @Override
    public void onTouchEvent(float pressedX, float pressedY) {
        // The touch coordinates are ignored, so a press anywhere on the screen leaves the
        // tutorial.
        GameActivity.view.setGameLevel(1);
        GameActivity.view.changeStage(MainView.GameState.GAME);
    }

    @Override
    public void logic() {
    }
}
