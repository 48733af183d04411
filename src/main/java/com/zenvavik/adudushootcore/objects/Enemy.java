/*
 * Base for moving on-screen objects: it holds the shared position, path, sprite player and timing
 * flags, and steps the position once per call according to the path type. Subclasses implement
 * logic and onDraw and use travelStartTime, stopTime, isFinishMoving and isFinishLoop to run a
 * travel-then-stay cycle. reset returns those fields to the path start, and setupAnimation swaps
 * the sprite and restarts the cycle.
 */
package com.zenvavik.adudushootcore.objects;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Region;

public abstract class Enemy {

    final public static String TAG = Enemy.class.getSimpleName();
    public EnemyPath path;
    public float currPosX;
    public float currPosY;
    public GameAnimation enemySprite;
    public AnimationPlayer animationPlayer;
    public int enemyImg;
    public int damage;
    public int score;
    /**
     * Scratch region reused by subclasses for hit tests; each test overwrites it.
     */
    public Region checker;
    public boolean isFlip;
    /**
     * -1 means the current travel has not started yet; the first logic call sets it.
     */
    public long travelStartTime = -1;
    public long stopTime = -1;
    public boolean isFinishMoving = false;
    public boolean isFinishLoop = false;

    public Enemy(GameAnimation _sprite, int _enemyImg, boolean isFlip,  EnemyPath _path, int _score) {
        setupData(_sprite, _enemyImg, isFlip, _path, _score);
    }

    public void setupData(GameAnimation _sprite, int _enemyImg, boolean _isFlip, EnemyPath _path, int _score) {
        enemySprite = _sprite;
        enemyImg    = _enemyImg;
        path = _path;
        isFlip = _isFlip;
        score = _score;
        checker = new Region();
        // With a null sprite, animationPlayer is not created, so on first setup it stays null and
        // any player call would fail.
        if(enemySprite != null) {
            animationPlayer = new AnimationPlayer(enemySprite, enemySprite.frameNr, isFlip);
        }
    }


    public void setupAnimation(GameAnimation _sprite) {
        enemySprite = _sprite;
        if(enemySprite != null) {
            animationPlayer = new AnimationPlayer(enemySprite, enemySprite.frameNr, isFlip);
        }
        reset();
    }

    /**
     * Needs a non-null path, because the start point is read from it.
     */
    protected void reset() {
        currPosX = path.startPointX;
        currPosY = path.startPointY;
        isFinishMoving = false;
        isFinishLoop   = false;
        travelStartTime = -1;
        stopTime = -1;
    }

    /**
     * Moves by a fixed amount per call, not scaled by time. Path types with no case, such as
     * PATH_TYPE_3, leave the position unchanged.
     */
    protected void processMovement() {
        float deltaX = path.vxPerFrame;

        switch (path.pathType) {
            // just walking cross the screen
            case PATH_TYPE_1: {
                currPosX += deltaX;
                currPosY += path.vyPerFrame;
                break;
            }

            // follow the quadratic curve
            case PATH_TYPE_2: {
                currPosX += deltaX;
                // y follows x on the curve and is truncated to int. Example: with a=0.001, b=0,
                // c=100 and x=200, y = 40 + 100 = 140.
                currPosY = (int)(path.a * currPosX * currPosX + path.b * currPosX + path.c);
                break;
            }
            case PATH_TYPE_4: {
                currPosX += deltaX;
                // Example: with peak 20 and vy 5, y rises 5 per step to start+25. There |25| > 20,
                // so vy becomes -5 and y swings down to start-25 before flipping again. The flip
                // is written into the path object itself.
                if (Math.abs(currPosY - path.startPointY) > path.peak) {
                    path.vyPerFrame = -path.vyPerFrame;
                }
                currPosY += path.vyPerFrame;
                break;
            }
            default:
                break;
        }

    }

    // this function return how many scores it worth.
    public int getScore() { return score; }

    /**
     * The base counts every shot as a hit; ItemTarget overrides this with a real area test.
     */
    public boolean checkHit(ShootAction shootAction) {
        return true;
    }

    public abstract void logic(long currTime);
    public abstract void onDraw(Canvas canvas, Paint paint);
}
