/*
 * A collectible item that moves along its path, stays for the path's stay time and then
 * disappears. It reports hits by intersecting its current frame rectangle with a shot's cover
 * area. logic runs the same travel-then-stay timing as CutInScene, and getType tells the caller
 * which item was hit.
 */
package com.zenvavik.adudushootcore.objects;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;

public class ItemTarget extends Enemy {

    public enum ItemType {
        POINT_BULLET(1), CIRCLE_BULLET(2), BAR_BULLET(3), LINE_BULLET(4), TIME_EXTEND(5), ;
        private int value;
        private ItemType(int value) {this.value = value;}
    }

    private ItemType type;

    /**
     * Items always carry score 0 and image id -1.
     */
    public ItemTarget(GameAnimation _sprite, EnemyPath path, ItemType type) {
        super(_sprite, -1, false , path, 0);
        this.type = type;
    }

    public ItemType getType() {
        return type;
    }

    @Override
    public void logic(long currTime) {
        if (travelStartTime == -1) {
            travelStartTime = currTime;
        }

        // After travelTime from the first tick, movement and animation stop. Once stayTime more
        // has passed, the item is flagged finished and no longer drawn.
        if ((travelStartTime + path.travelTime <= currTime) && isFinishMoving == false ) {
            stopTime = path.stayTime + currTime;
            isFinishMoving = true;
            animationPlayer.pause();
        } else if (isFinishMoving == false) {
            processMovement();
            animationPlayer.playLogic(currTime);

        } else {
            if ((stopTime - currTime) <= 0 ) {
                isFinishLoop = true;
                animationPlayer.dismiss();
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        if (isFinishLoop == false) {
            animationPlayer.playDraw(canvas, paint, currPosX, currPosY);
        }
    }

    @Override
    public boolean checkHit(ShootAction shootAction) {
        // The box runs from the top-left position across the current frame's size. Region.op
        // stores the intersection in checker and returns true only when it is non-empty.
        Rect rect = new Rect((int)currPosX, (int)currPosY, (int)currPosX + animationPlayer.getCurrRect().width(), (int)currPosY + animationPlayer.getCurrRect().height());
        return checker.op(rect, shootAction.getCoverArea(), Region.Op.INTERSECT);
    }
}
