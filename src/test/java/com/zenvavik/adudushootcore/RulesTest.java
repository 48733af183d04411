/*
 * Checks game rules on objects built directly, without a running stage: the loaded GameData
 * tables, each bullet's hit region, hits and deaths of normal enemies, bosses and items, the
 * power-up bar's timing, and which stage map stage select opens. SPRITE is a blank 300x60 bitmap
 * cut into five frames, and the item test shows the resulting hit box as 60 pixels wide. shot
 * builds a point shot at a spot and still builds a path; each test also sets positions directly,
 * so the path's movement is not relied on.
 */
package com.zenvavik.adudushootcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;

import com.zenvavik.adudushootcore.data.EnemyData;
import com.zenvavik.adudushootcore.data.StageData;
import com.zenvavik.adudushootcore.objects.BossEnemy;
import com.zenvavik.adudushootcore.objects.Bullet;
import com.zenvavik.adudushootcore.objects.EnemyPath;
import com.zenvavik.adudushootcore.objects.EnemyPathSeed;
import com.zenvavik.adudushootcore.objects.GameAnimation;
import com.zenvavik.adudushootcore.objects.ItemTarget;
import com.zenvavik.adudushootcore.objects.NormalEnemy;
import com.zenvavik.adudushootcore.objects.PowerUpAccumulator;
import com.zenvavik.adudushootcore.objects.ShootAction;
import com.zenvavik.adudushootcore.objects.StageMap;
import com.zenvavik.adudushootcore.test.TestBossStage;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystem;

import java.util.List;

public class RulesTest extends GameTestBase {

    private static final GameAnimation SPRITE = new GameAnimation(Bitmap.createBitmap(300, 60, Bitmap.Config.ARGB_8888), 5);

    private static ShootAction shot(float x, float y) {
        return new ShootAction(new Bullet(Bullet.ShootType.POINT, 100, 0, 0, SPRITE), x, y);
    }

    private static EnemyPath still(int x, int y) {
        return new EnemyPath(EnemyPathSeed.PathType.PATH_TYPE_3, x, y, 10000, 0, 0, 0, 0, 0, 0, 0);
    }

    @Test
    public void gameDataLoadsEveryStageWithItsEnemiesAndPaths() {
        // Walks ids 1 to 30, then jumps to 997 to cover 997, 998 and 999.
        for (int id = 1; id <= 999; id = id == 30 ? 997 : id + 1) {
            StageData stage = GameData.stageStoryData.get(id);
            assertNotNull("stage " + id, stage);
            int rates = 0;
            for (int i = 0; i < stage.enemy.length; i++) {
                assertNotNull(stage.enemy[i].path);
                // Enemy spawn rates and the four item rates each add up to 100 for every stage.
                rates += stage.rate[i];
                for (EnemyData.Target target : stage.enemy[i].target) {
                    assertEquals(3, target.hp);
                }
            }
            assertEquals(100, rates);
            assertEquals(100, stage.windRate + stage.earthRate + stage.lightningRate + stage.cocoaRate);
            // Every fifth story stage has type 2, stage 997 has type 3 and the rest have type 1.
            assertEquals("stage " + id, id <= 30 && id % 5 == 0 ? 2 : id == 997 ? 3 : 1, stage.type);
        }
        assertEquals(Global.DIRECTION_LEFT_TO_RIGHT, GameData.pathData.get(998).startingPt);
        assertEquals(Global.DIRECTION_RIGHT_TO_LEFT, GameData.pathData.get(999).startingPt);
    }

    @Test
    public void bulletsCoverTheirAreas() {
        Region point = new Bullet(Bullet.ShootType.POINT, 100, 0, 0, SPRITE).getCoverArea(100, 100);
        // A point bullet covers only the tapped pixel: (100,100) in and (101,100) out.
        assertTrue(point.contains(100, 100));
        assertFalse(point.contains(101, 100));
        Region circle = new Bullet(Bullet.ShootType.CIRCLE, 100, 200, 200, SPRITE).getCoverArea(320, 180);
        // The circle reaches about 100 px from the tap: x 419 is inside and 421 outside.
        assertTrue(circle.contains(419, 180));
        assertFalse(circle.contains(421, 180));
        Region bar = new Bullet(Bullet.ShootType.BAR, 100, 200, 100, SPRITE).getCoverArea(320, 100);
        // The bar spans the whole width from the tap's y down to y 199: rows 100 to 199 are in, 99
        // and 200 out.
        assertTrue(bar.contains(0, 150) && bar.contains(639, 199));
        assertFalse(bar.contains(320, 99) || bar.contains(320, 200));
        Region line = new Bullet(Bullet.ShootType.LINE, 100, 200, 807, SPRITE).getCoverArea(500, 100);
        assertTrue(line.contains(434, 196) && line.contains(330, 355));
        assertFalse(line.contains(150, 300) || line.contains(560, 13));
        assertNull("an action without a bullet yet", new ShootAction().bullet);
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_wind);
        new GameAnimation(icon, 1).draw(new Canvas(), new Matrix(), new Paint(), 50, new Rect(0, 0, 50, 50));
        // Drawing a crop that covers the whole bitmap must not recycle the shared resource bitmap.
        assertFalse("a whole-bitmap crop is the shared bitmap", icon.isRecycled());
    }

    @Test
    public void normalEnemyDiesWhenItsHpIsUsedUpAndIgnoresShotsAfterwards() {
        NormalEnemy enemy = new NormalEnemy(SPRITE, 7, false, still(200, 100), 2, 20);
        enemy.currPosX = 200;
        enemy.currPosY = 100;
        // A shot far from the frame misses and uses up no hp.
        assertFalse(enemy.checkHit(shot(10, 10)));
        assertFalse(enemy.checkHit(shot(230, 130)));
        assertFalse(enemy.isShowingScore);
        assertTrue(enemy.checkHit(shot(230, 130)));
        assertTrue(enemy.isShowingScore);
        // A dead enemy reports no further hits.
        assertFalse(enemy.checkHit(shot(230, 130)));
    }

    @Test
    public void bossFallsWhenEachTargetHasTakenThreeHits() {
        EnemyData.Target[] targets = GameData.enemyData.get(22).target;
        BossEnemy boss = new BossEnemy(SPRITE, 22, false, still(100, 50), 100, 6, targets);
        boss.currPosX = 100;
        boss.currPosY = 50;
        boss.logic(0);
        float x = boss.currPosX + 15;
        float y = boss.currPosY + 15;
        for (int hit = 0; hit < 3; hit++) {
            // Three hits on the first target alone do not bring the boss down, and a fourth on it
            // counts for nothing.
            assertFalse(boss.checkHit(shot(x + targets[0].posX, y + targets[0].posY)));
        }
        assertFalse(boss.checkHit(shot(x + targets[0].posX, y + targets[0].posY)));
        assertFalse(boss.checkHit(shot(x + targets[1].posX, y + targets[1].posY)));
        assertFalse(boss.checkHit(shot(x + targets[1].posX, y + targets[1].posY)));
        // The boss falls on the third hit of the second target.
        assertTrue(boss.checkHit(shot(x + targets[1].posX, y + targets[1].posY)));
    }

    @Test
    public void testBossStageSpawnsAnEnemy() {
        TestBossStage stage = new TestBossStage(activity.getResources(), activity);
        stage.setupStageData(GameData.stageStoryData.get(1));
        stage.logic();
        // The first logic run of the test boss stage spawns exactly one normal enemy.
        assertEquals(1, GameTestBase.<List<NormalEnemy>>field(stage, "normalEnemiesList").size());
    }

    @Test
    public void itemIsHitOnlyInsideItsFrame() {
        ItemTarget item = new ItemTarget(SPRITE, still(300, 100), ItemTarget.ItemType.LINE_BULLET);
        item.currPosX = 300;
        item.currPosY = 100;
        // The item's frame runs from x 300 to 360, so 359 hits and 361 misses.
        assertTrue(item.checkHit(shot(359, 159)));
        assertFalse(item.checkHit(shot(361, 100)));
    }

    @Test
    public void powerUpFiresOnlyWhenFullAndKillsInItsLastMoment() {
        PowerUpAccumulator power = new PowerUpAccumulator(3);
        power.clearData();
        // Two adds are not enough to fire; after four the button fires, but not from a touch at x
        // 300.
        power.powerAdd();
        power.powerAdd();
        power.checkTouch(570, 20);
        assertFalse(power.isFire());
        power.powerAdd();
        power.powerAdd();
        power.checkTouch(300, 20);
        assertFalse(power.isFire());
        long start = ShadowSystem.currentTimeMillis();
        power.checkTouch(570, 20);
        assertTrue(power.isFire());
        // Timeline from the firing touch: no effect at 1 s, the effect without the kill at 2.5 s,
        // the kill at 2.9 s and everything off at 3.1 s.
        power.logic(start + 1000);
        assertFalse(power.showEffect);
        power.logic(start + 2500);
        assertTrue(power.showEffect && !power.reallyDie);
        power.logic(start + 2900);
        assertTrue(power.reallyDie);
        power.logic(start + 3100);
        assertFalse(power.isFire() || power.showEffect || power.reallyDie);
        power.checkTouch(570, 20);
        assertFalse("the bar is empty again", power.isFire());
    }

    @Test
    public void stageSelectOpensTheMapOfTheNextStage() {
        // With LastStage 14 stage select opens the map starting at stage 1; with 15 it opens the
        // one starting at 16, which has no next map, so nextStageMap keeps it.
        GameActivity.prefs.edit().putInt("LastStage", 14).commit();
        StageSelect select = new StageSelect(activity.getResources(), activity);
        StageMap map = field(select, "currStageMap");
        assertEquals(1, map.getStartStage());
        GameActivity.prefs.edit().putInt("LastStage", 15).commit();
        select = new StageSelect(activity.getResources(), activity);
        map = field(select, "currStageMap");
        assertEquals(16, map.getStartStage());
        assertFalse(select.hasNextStageMap());
        select.nextStageMap();
        assertEquals(map, field(select, "currStageMap"));
        select.previousStageMap();
        assertEquals(1, GameTestBase.<StageMap>field(select, "currStageMap").getStartStage());
    }
}
