/*
 * An enemy built from several aim targets attached at fixed offsets to its body. Each logic tick
 * moves the body, bouncing it horizontally between bounds, advances its animation, then
 * repositions every target. A shot takes one hit off a target it overlaps. Once every target has
 * no hits left, the boss is finished and no longer draws.
 */
package com.zenvavik.adudushootcore.objects;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;

import com.zenvavik.adudushootcore.GameActivity;
import com.zenvavik.adudushootcore.R;
import com.zenvavik.adudushootcore.Sound;
import com.zenvavik.adudushootcore.data.EnemyData;

import java.util.ArrayList;

/**
 *
 *
 * A kind of enemy that has multiple targets. The enemy is finished once all of its targets are killed.
 *
 *
 */
public class BossEnemy extends Enemy{
    public int currHp;
    public int hp;  // Health point

    public ArrayList<BossEnemyTarget> targets;

    public BossEnemy(GameAnimation _sprite, int enemyImg, boolean isFlip, EnemyPath _path, int _score, int _hp, EnemyData.Target[] targetDatas){
        super(_sprite, enemyImg, isFlip, _path, _score);

        hp = _hp;
        currHp = _hp;

        targets = new ArrayList<BossEnemyTarget>();

        // One aim bitmap is decoded per boss and shared by all its targets; it holds three frames
        // side by side, since each target uses a third of its width.
        Bitmap aim = BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.aim);

        for(EnemyData.Target target : targetDatas){
            targets.add(new BossEnemyTarget(aim, target));
        }
    }

    @Override
    public void logic(long currTime) {
        // -1 marks a path not yet started, so the first logic call records the start time.
        if(travelStartTime == -1L) {
                travelStartTime = currTime;
        }
        processMovement();
        animationPlayer.playLogic(currTime);

        for(BossEnemyTarget target : targets){
            // Targets are placed after the body moves, so their destination rectangles follow this
            // tick's position; before the first logic call they are empty.
            target.logic((int)currPosX, (int)currPosY);
        }
    }

    @Override
    public void processMovement() {
        // Reverses horizontal velocity before the move once x leaves the range -150 to 790; the
        // test is strict, so x exactly at a bound does not flip.
        if(currPosX > 190 + 600 || currPosX < 50 - 200){
            path.vxPerFrame = -path.vxPerFrame;
        }

        super.processMovement();
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        if(false == isFinishLoop) {
            animationPlayer.playDraw(canvas, paint, currPosX, currPosY);

            for(BossEnemyTarget target : targets){
                target.draw(canvas, paint);
            }
        }
    }

    @Override
    public boolean checkHit(ShootAction shootAction) {
        boolean isHit = false;
        boolean isKillAll = true;

        for(BossEnemyTarget target : targets){
            // The short-circuit || stops calling checkGetHit once a target is hit, so one shot
            // damages at most one target; isKilled is still checked on all.
            isHit = isHit || target.checkGetHit(shootAction);

            // Read after the possible hit, so a target brought to 0 by this shot counts; an empty
            // target list counts as all killed.
            isKillAll &= target.isKilled();
        }

        if(isHit){
            GameActivity.sound.playSe(Sound.SE_BOSS_HPREDUCE);
        }

        if(isKillAll){
            isFinishLoop = true;
        }

        // Returns whether the boss is finished, not whether this shot hit anything.
        return isFinishLoop;
    }

    class BossEnemyTarget{
        private Bitmap img;
        private Rect srcRect;
        private Rect dstRect;
        public int currHp;
        public int hp;
        public int x;
        public int y;
        public int parentX;
        public int parentY;

        int imgWidth;

        public BossEnemyTarget(Bitmap img, EnemyData.Target data){
            this.img = img;
            // Every target takes three hits whatever data.hp says; with data.hp 3 a fresh target
            // shows frame 0 and each hit moves one frame right.
            currHp = 3;
            hp = data.hp;
            x = data.posX;
            y = data.posY;

            srcRect = new Rect();
            dstRect = new Rect();

            imgWidth = img.getWidth()/3;
        }

        public void draw(Canvas canvas, Paint paint){
            // The frame index is hp - currHp; for example hp 3 and currHp 1 give index 2, so the
            // source starts at 2 * imgWidth.
            int currIndex = hp - currHp;
            int currLeft = currIndex * imgWidth;

            srcRect.set(currLeft, 0, currLeft + imgWidth, img.getHeight());

            canvas.drawBitmap(img, srcRect, dstRect, paint);
        }

        public void logic(int parentX, int parentY){
            this.parentX = parentX;
            this.parentY = parentY;
            dstRect.set(x + parentX, y + parentY, x + parentX + imgWidth, y + parentY + img.getHeight());
        }

        public boolean isKilled(){
            return currHp == 0;
        }

        public boolean checkGetHit(ShootAction shootAction){
            // Region.op with a Rect and a Region replaces checker with their intersection and
            // returns whether that result is non-empty.
            boolean isHit = checker.op(dstRect, shootAction.getCoverArea(), Region.Op.INTERSECT);
            // inside the target
            if(isHit){
                // not killed
                if(currHp > 0) {
                    currHp--;
                }
            }

            return isHit;
        }
    }
}
