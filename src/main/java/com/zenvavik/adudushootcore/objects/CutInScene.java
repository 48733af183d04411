/*
 * Plays a short emblem cut-in for an item type: an emblem slides along a straight path, holds
 * still for a set time, then the object marks itself finished. The default constructor builds the
 * path and decodes the emblem animations once. setupScene picks the emblem and voice for a type
 * and restarts the run through Enemy.reset. logic then advances the timing on each tick, and
 * onDraw renders until the run ends. Callers poll isFinishCutInAnimation to learn when the scene
 * is done.
 */
package com.zenvavik.adudushootcore.objects;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.zenvavik.adudushootcore.GameActivity;
import com.zenvavik.adudushootcore.R;
import com.zenvavik.adudushootcore.Sound;
import com.zenvavik.adudushootcore.Utils;

public class CutInScene extends Enemy {

    private GameAnimation[] itemCutInSceneEffects;
    private ItemTarget.ItemType type;

    /**
     * The path is PATH_TYPE_1 starting at (-200, 30), moving 40 px in x and 0 in y per logic call
     * for 400 time units of travel, then staying 750. The image id -1 and score 0 go straight to
     * Enemy.
     */
    public CutInScene() {
        // note: use the cyclone as default effect
        super(new GameAnimation(BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.cyclone_emblem), 1), -1, false ,
            new EnemyPath(EnemyPathSeed.PathType.PATH_TYPE_1, -200, 30, 400, 750, 0, 40,0,0,0,0),
            0);

        setupSceneEffects();
        // A freshly built scene counts as finished, so it draws nothing until setupScene starts a
        // run.
        isFinishLoop = true;
    }

    private void setupSceneEffects() {
        // Index 0 is used for CIRCLE_BULLET, 1 for BAR_BULLET, and 2 for both LINE_BULLET and
        // TIME_EXTEND.
        itemCutInSceneEffects = new GameAnimation[3];
        itemCutInSceneEffects[0] = new GameAnimation(BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.earthquake_emblem), 1);
        itemCutInSceneEffects[1] = new GameAnimation(BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.lightning_emblem), 1);
        itemCutInSceneEffects[2] = new GameAnimation(BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.cyclone_emblem), 1);
    }

    /**
     * setupAnimation swaps the player and calls reset, which puts the position back at the path
     * start and clears the timers. For types with no case, such as POINT_BULLET, neither happens
     * and only isFinishLoop is cleared below.
     */
    public void setupScene(ItemTarget.ItemType type) {
        this.type = type;
        switch (type) {
            case CIRCLE_BULLET:
                setupAnimation(itemCutInSceneEffects[0]);
                GameActivity.sound.playSe(Sound.VOICE_EMBLEM_EARTH);
                break;

            case BAR_BULLET:
                setupAnimation(itemCutInSceneEffects[1]);
                GameActivity.sound.playSe(Sound.VOICE_EMBLEM_LIGHTNING);
                break;

            case LINE_BULLET:
                setupAnimation(itemCutInSceneEffects[2]);
                GameActivity.sound.playSe(Sound.VOICE_EMBLEM_WIND);
                break;

            case TIME_EXTEND:
                setupAnimation(itemCutInSceneEffects[2]);
                break;

            default:
                break;

        }
        isFinishLoop = false;
    }

    public CutInScene(GameAnimation _sprite, EnemyPath path, int _score) {
        super(_sprite,  -1, false , path, _score);
    }

    @Override
    public void logic(long currTime) {
        // -1 is the sentinel left by reset, so the first tick of a run stamps its start time.
        if (travelStartTime == -1) {
            travelStartTime = currTime;
        }

        // Example: a run started at 1000 moves on every call until currTime reaches 1400, then
        // stops with stopTime = currTime + 750. Each call moves x by 40 px whatever the elapsed
        // time, so the distance covered depends on how often logic runs.
        if ((travelStartTime + path.travelTime <= currTime) && isFinishMoving == false ) {
            stopTime = path.stayTime + currTime;
            isFinishMoving = true;
            animationPlayer.pause();
        } else if (isFinishMoving == false) {

            processMovement();
            animationPlayer.playLogic(currTime);

        } else {
            // Once the stay time has run out, the scene is flagged finished and the player is
            // dismissed, which ends drawing.
            if ((stopTime - currTime) <= 0 ) {
                isFinishLoop = true;
                animationPlayer.dismiss();
            }
        }
    }

    public boolean isFinishCutInAnimation() {
        return isFinishLoop;
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint) {

        if (isFinishCutInAnimation() == false) {

            // TIME_EXTEND shows a text label instead of the emblem, 150 px left of and 30 px below
            // the current position.
            if (type == ItemTarget.ItemType.TIME_EXTEND) {
                Utils.drawText(" +10 Seconds ", currPosX - 150, currPosY + 30, 30, Paint.Align.LEFT, Color.YELLOW, canvas, paint);
            } else {
                // keep the emblem from moving past its resting x position
                if (currPosX < 107)
                   animationPlayer.playDraw(canvas, paint,  currPosX, currPosY);
                else
                   animationPlayer.playDraw(canvas, paint,  107, currPosY);
            }
        }
    }
}
