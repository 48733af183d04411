/*
 * Plays a horizontal sprite sheet. playLogic advances currentFrame on a wall-clock timer and
 * slides sourceRect along the sheet, and playDraw copies that source rectangle to the screen,
 * optionally mirrored. Status gates both: under PAUSE the timer still ticks but the frame stays
 * put, and under DISMISS nothing updates or draws. changeAnimation swaps in a different sheet and
 * resets the frame and the timer.
 */
package com.zenvavik.adudushootcore.objects;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

/**
 *
 *
 * Mainly responsible for playing sprite sheets
 *
 */
public class AnimationPlayer {
    public int frameNr;          // number of frames in animation
    public int currentFrame;     // the current frame
    /**
     * Set as 1000 / fps with integer division, so fps 0 throws ArithmeticException and fps above
     * 1000 gives 0, which advances a frame on every tick.
     */
    public int framePeriod;      // milliseconds between each frame

    public int frameWidth;
    public int frameHeight;

    public int stay = 10;

    public long frameTicker;	// the time of the last frame update

    private Rect sourceRect;
    public GameAnimation sprite;

    public enum AniStatus {
        PLAYING, PAUSE, DISMISS
    };

    public AniStatus status = AniStatus.PLAYING;

    private boolean isFlip = false;

    public AnimationPlayer( GameAnimation _sprite, int fps, boolean isFlip) {
        // A null sprite is only logged and the constructor returns early, leaving sourceRect null
        // and framePeriod at 0.
        if(null == _sprite) {
            Log.d("Error", "Game Sprite is null");
            return;
        }

        sprite = _sprite;
        currentFrame = 0;
        frameNr = _sprite.frameNr;

        frameWidth = sprite.animationWidth;
        frameHeight = sprite.animationHeight;

        sourceRect = new Rect(0, 0, frameWidth, frameHeight);

        framePeriod = 1000 / fps;

        frameTicker = System.currentTimeMillis();
        this.isFlip = isFlip;
    }

    public AnimationPlayer( GameAnimation _sprite) {
        // The frame count is used as the fps, so the whole sheet plays once per second; for
        // example 8 frames give a framePeriod of 125 ms.
        this(_sprite, _sprite.frameNr, false);
    }

    public AnimationPlayer( GameAnimation _sprite, boolean isFlip) {
        this(_sprite, _sprite.frameNr, isFlip);
    }

    public void changeAnimation(GameAnimation animation){
        changeAnimation(animation, animation.frameNr);
    }

    public void changeAnimation(GameAnimation animation, int fps){
        // Passing the animation that is already playing does nothing, so its current frame and fps
        // are kept; only a different object restarts at frame 0.
        if(animation != sprite){
            sprite = animation;
            currentFrame = 0;
            frameNr = animation.frameNr;

            this.frameWidth = sprite.animationWidth;
            this.frameHeight = sprite.animationHeight;

            this.sourceRect = new Rect(0, 0, frameWidth, frameHeight);

            this.framePeriod = 1000 / fps;

            this.frameTicker = System.currentTimeMillis();
        }
    }

    public void setFps(int fps){
        this.framePeriod = 1000 / fps;
    }

    public void changeStatus(AniStatus _status) {
        status = _status;
    }

    public void startMove() {
        changeStatus(AniStatus.PLAYING);
    }

    // stop animation
    public void pause() {
        changeStatus(AniStatus.PAUSE);
    }

    public void dismiss(){
        changeStatus(AniStatus.DISMISS);
    }

    // restart animation from the first frame
    public void restart() {
        startMove();
        currentFrame = 0;
        frameTicker = System.currentTimeMillis();
    }

    public Rect getCurrRect() {
        return sourceRect;
    }

    public void playLogic(long gameTime) {
        if(AniStatus.DISMISS != status) {
            // The test is strict: with ticker 1000 and period 125 the frame moves at 1126, not
            // 1125. The ticker jumps to gameTime instead of adding the period, so late calls skip
            // frames rather than catching up.
            if (gameTime > frameTicker + framePeriod) {
                frameTicker = gameTime;

                if (status == AniStatus.PLAYING) {
                    // Wraps to frame 0 after the last one; only left and right change, so all
                    // frames must sit in one row of equal width.
                    if (currentFrame + 1 >= frameNr) {
                        currentFrame = 0;
                    } else {
                        currentFrame++;
                    }
                    sourceRect.left = currentFrame * frameWidth;
                    sourceRect.right = sourceRect.left + frameWidth;
                } else if (status == AniStatus.PAUSE) {

                }
            }
        }
    }

    public void playDraw(Canvas canvas, Paint paint, float _posX, float _posY) {
        if(AniStatus.DISMISS != status) {
            canvas.save();
            Rect destRect = new Rect((int) _posX, (int) _posY, (int) _posX + frameWidth, (int) _posY+ frameHeight);

            if (isFlip) {
                canvas.scale(-1, 1);
                // Mirroring plus the shift -(frameWidth + 2*posX) maps the same screen rectangle
                // onto itself reversed; with posX 100 and frameWidth 50, x 100 draws at 150 and x
                // 150 at 100.
                canvas.translate(-(frameWidth + 2 * _posX), 0);
            }
            sprite.draw(canvas, paint, sourceRect, destRect);
            canvas.restore();
        }
    }

    public void playDraw(Canvas canvas, Paint paint, Matrix matrix){
        if(AniStatus.DISMISS != status) {
            sprite.draw(canvas, matrix, sourceRect, paint);
        }
    }

    public void playDraw(Canvas canvas, Paint paint, Matrix matrix, int length){
        if(AniStatus.DISMISS != status) {
            sprite.draw(canvas, matrix, paint, length, sourceRect);
        }
    }
}
