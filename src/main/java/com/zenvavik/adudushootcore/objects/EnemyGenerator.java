/*
 * Creates enemies and item targets, with each one's position placed on the start point of its
 * path. Enemy's constructor does not set a position, so the generator copies startPointX/Y itself.
 * The item icon bitmaps are decoded once, when the generator is constructed, so
 * GameActivity.activity must already be set. Every item of a type then gets its own single-frame
 * GameAnimation wrapping the same shared bitmap.
 */
package com.zenvavik.adudushootcore.objects;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenvavik.adudushootcore.GameActivity;
import com.zenvavik.adudushootcore.R;
import com.zenvavik.adudushootcore.data.EnemyData;

import java.util.Random;

public class EnemyGenerator {

    // some bitmap for generating items
    public Bitmap circleBulletBitmap   = BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.icon_earth);
    public Bitmap barBulletBitmap      = BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.icon_lightning);
    public Bitmap lineBulletBitmap     = BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.icon_wind);
    public Bitmap timeBulletBitmap     = BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.icon_time_extend);

    public Bitmap circleBulletBitmapMark   = BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.earthquake_emblem_icon);
    public Bitmap barBulletBitmapMark      = BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.lightning_emblem_icon);
    public Bitmap lineBulletBitmapMark     = BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.cyclone_emblem_icon);
    public Bitmap timeBulletBitmapMark     = BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.icon_time_extend);

    Random random;

    public EnemyGenerator() {
        random = new Random();
    }

    /**
     * Parameters are handed to NormalEnemy in the same order, hp before score.
     */
    public NormalEnemy generateNormalEnemy(GameAnimation _sprite, int _enemyImg, boolean isFlip, EnemyPath path, int _hp, int _score) {
        NormalEnemy newNormalEnemy = new NormalEnemy( _sprite, _enemyImg, isFlip, path, _hp, _score);
        newNormalEnemy.currPosX = path.startPointX;
        newNormalEnemy.currPosY = path.startPointY;
        return newNormalEnemy;
    }

    /**
     * Unlike generateNormalEnemy, this takes _score before _hp, matching the order the BossEnemy
     * constructor is called with.
     */
    public BossEnemy generateBossEnemy(GameAnimation _sprite, int _enemyImg, boolean isFlip, EnemyPath path, int _score, int _hp, EnemyData.Target[] targetDatas) {
        BossEnemy newBossEnemy = new BossEnemy(_sprite, _enemyImg, isFlip, path, _score, _hp, targetDatas);
        newBossEnemy.currPosX = path.startPointX;
        newBossEnemy.currPosY = path.startPointY;
        return newBossEnemy;
    }

    /**
     * POINT_BULLET, and any type without a case, gets no animation, so the method returns null and
     * callers must check for it.
     */
    public ItemTarget generateItem(EnemyPath path, ItemTarget.ItemType type) {
        ItemTarget item;
        GameAnimation itemAnimation = null;
        switch (type) {
            case CIRCLE_BULLET:
                itemAnimation = new GameAnimation(circleBulletBitmap, 1);
                break;

            case BAR_BULLET:
                itemAnimation = new GameAnimation(barBulletBitmap, 1);
                break;

            case LINE_BULLET:
                itemAnimation = new GameAnimation(lineBulletBitmap, 1);
                break;

            case TIME_EXTEND:
                itemAnimation = new GameAnimation(timeBulletBitmap, 1);
                break;
            
            default:
                break;
        }

        // ItemTarget's player needs a sprite, so an item is only built when one was chosen.
        if (itemAnimation != null) {
            item = new ItemTarget(itemAnimation,   path, type);
            item.currPosX = path.startPointX;
            item.currPosY = path.startPointY;
        } else  {
            item = null;
        }

        return item;
    }

}
