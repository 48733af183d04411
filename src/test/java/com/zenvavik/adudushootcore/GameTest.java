/*
 * Plays whole stages end to end through the GameTestBase harness: each test starts a stage with
 * play, moves Robolectric's clock on with frame and frames, taps enemies, items and buttons in
 * design-space points, and reads the Machine's private fields by reflection to check score, time,
 * bullet and the screen it ends on. The tests share static state: the GameData stage tables,
 * Global.version and the activity's preferences. The time-attack test puts Global.version back in
 * a finally block, while the item test edits stage 2's data in place. liveEnemy runs frames while
 * it waits, so calling it also moves the clock on.
 */
package com.zenvavik.adudushootcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenvavik.adudushootcore.data.EnemyData;
import com.zenvavik.adudushootcore.data.StageData;
import com.zenvavik.adudushootcore.objects.BossEnemy;
import com.zenvavik.adudushootcore.objects.Bullet;
import com.zenvavik.adudushootcore.objects.CutInScene;
import com.zenvavik.adudushootcore.objects.ItemTarget;
import com.zenvavik.adudushootcore.objects.NormalEnemy;
import com.zenvavik.adudushootcore.objects.Player;
import com.zenvavik.adudushootcore.objects.PowerUpAccumulator;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystem;

import java.util.ArrayList;
import java.util.List;

public class GameTest extends GameTestBase {

    /**
     * Reads the score through the Machine's private player field, so it counts only what the stage
     * has already credited.
     */
    private int score(Machine machine) {
        return GameTestBase.<Player>field(machine, "player").score;
    }

    /** The live enemy on screen worth least, or null once the stage shows its happy image. */
    private NormalEnemy liveEnemy(Machine machine) {
        // Read once and rescanned on each pass, so enemies spawned later show up here only while
        // the stage keeps this same list object.
        List<NormalEnemy> enemies = field(machine, "enemies");
        // At most 500 passes of 20 ms, about 10 seconds of game clock, and it stops as soon as
        // isShowingHappy is set; that is how callers learn the stage is won.
        for (int i = 0; i < 500 && !GameTestBase.<Boolean>field(machine, "isShowingHappy"); i++) {
            NormalEnemy least = null;
            for (NormalEnemy enemy : enemies) {
                // Skips enemies already showing their score, which are dead, and those whose
                // centre lies outside the onScreen margins, then keeps the cheapest one; with live
                // enemies worth 30 and 10 on screen, the 10 one is returned.
                if (!enemy.isShowingScore && onScreen(centreX(enemy), centreY(enemy)) && (least == null || enemy.score < least.score)) {
                    least = enemy;
                }
            }
            if (least != null) {
                return least;
            }
            // No enemy to shoot yet, so one 20 ms frame lets enemies spawn or move into view.
            frame(20);
        }
        return null;
    }

    @Test
    public void normalStageIsWonByShootingEnemiesToTheTargetScore() {
        Machine machine = play(2);
        int target = GameData.stageStoryData.get(2).score;
        NormalEnemy enemy;
        // Shoots the cheapest live enemy until liveEnemy returns null, which happens once the
        // happy image shows or when no enemy appears within its frame budget.
        while ((enemy = liveEnemy(machine)) != null) {
            int before = score(machine);
            shoot(enemy);
            // isShowingScore tells whether this shot killed the enemy; a shot that leaves hp only
            // has to keep the score from falling, and a kill must add at least the enemy's worth.
            assertTrue("a kill scores", score(machine) >= before + (enemy.isShowingScore ? enemy.score : 0));
        }
        assertTrue(GameTestBase.<Boolean>field(machine, "isShowingHappy"));
        // The stage stays in GAME for 140 frames (2.8 s) after the happy image and is on RESULT
        // within 20 more.
        frames(140);
        assertEquals(MainView.GameState.GAME, state());
        frames(20);
        assertTrue(score(machine) >= target);
        assertEquals(MainView.GameState.RESULT, state());
        assertEquals(Result.RESULT_TYPE_CLEAR, resultType());
        // A clear stores the stage number under LastStage.
        assertEquals(2, GameActivity.prefs.getInt("LastStage", 0));
    }

    @Test
    public void normalStageFailsWhenTheTimeRunsOut() {
        play(2);
        // One second of clock per frame for at most 61 seconds, leaving the loop as soon as the
        // state is no longer GAME.
        for (int second = 0; second <= 60 && state() == MainView.GameState.GAME; second++) {
            frame(1000);
        }
        frame(20);
        assertEquals(MainView.GameState.RESULT, state());
        assertEquals(Result.RESULT_TYPE_FAIL, resultType());
        // A failed stage leaves LastStage at its default of 0.
        assertEquals(0, GameActivity.prefs.getInt("LastStage", 0));
    }

    @Test
    public void bossStageNeedsThreeHitsOnEachTargetOfEveryBoss() {
        Machine machine = play(10);
        EnemyData[] bosses = GameData.stageStoryData.get(10).enemy;
        for (int defeated = 0; defeated < bosses.length; defeated++) {
            frames(60);
            BossEnemy boss = field(machine, "bossEnemy");
            assertNotNull(boss);
            // Both sides reduce to currEnemyIndex == defeated, so the index counts the bosses
            // already beaten.
            assertEquals("bosses left", bosses.length - defeated, bosses.length - GameTestBase.<Integer>field(machine, "currEnemyIndex"));
            for (EnemyData.Target target : bosses[defeated].target) {
                // Each target takes three taps, the hp that RulesTest finds on every loaded
                // target.
                for (int hit = 0; hit < 3; hit++) {
                    assertNotNull(field(machine, "bossEnemy"));
                    float x, y;
                    // The boss keeps moving, so the tap point is worked out again each frame from
                    // its current position plus the target offset plus 15 until it lies inside
                    // onScreen.
                    do {
                        frame(20);
                        x = boss.currPosX + target.posX + 15;
                        y = boss.currPosY + target.posY + 15;
                    } while (!onScreen(x, y));
                    tap(x, y);
                    frame(20);
                }
            }
            // The third hit on the boss's last target clears the bossEnemy field.
            assertNull(field(machine, "bossEnemy"));
        }
        frames(200);
        assertEquals(MainView.GameState.RESULT, state());
        assertEquals(Result.RESULT_TYPE_CLEAR, resultType());
    }

    @Test
    public void itemsGiveTheirBulletForTenSecondsOrMoreTime() {
        // Edits the shared stage 2 data: a target of 100000 keeps the stage from being won while
        // items are tested, and each pass sets exactly one item rate to 100 so that kind of item
        // is drawn.
        StageData stage = GameData.stageStoryData.get(2);
        stage.score = 100000;
        // Each item type paired with the bullet it should leave; TIME_EXTEND keeps the POINT
        // bullet and adds time.
        Object[][] items = {
                {ItemTarget.ItemType.CIRCLE_BULLET, Bullet.ShootType.CIRCLE},
                {ItemTarget.ItemType.BAR_BULLET, Bullet.ShootType.BAR},
                {ItemTarget.ItemType.LINE_BULLET, Bullet.ShootType.LINE},
                {ItemTarget.ItemType.TIME_EXTEND, Bullet.ShootType.POINT}};
        for (int i = 0; i < items.length; i++) {
            stage.earthRate = i == 0 ? 100 : 0;
            stage.lightningRate = i == 1 ? 100 : 0;
            stage.windRate = i == 2 ? 100 : 0;
            stage.cocoaRate = i == 3 ? 100 : 0;
            Machine machine = play(2);
            // frame runs logic before it sleeps, so with an itemDrawFreq of 5 the logic runs at
            // 4900 ms with no item and, after the next frame, at 5100 ms with one.
            frame(stage.itemDrawFreq * 1000 - 100);
            frame(200);
            assertNull("no item before itemDrawFreq", field(machine, "itemTarget"));
            frame(20);
            ItemTarget item = field(machine, "itemTarget");
            assertEquals(items[i][0], item.getType());
            // stageTime is the deadline on the clock (the pause test subtracts the current time
            // from it), so TIME_EXTEND must move it exactly 10000 ms later.
            long stageTime = field(machine, "stageTime");
            shoot(item);
            CutInScene cutIn = field(machine, "cutInScene");
            // Picking the item starts a cut-in at once, which is over within 100 frames (2 s).
            assertFalse(cutIn.isFinishCutInAnimation());
            assertNull(field(machine, "itemTarget"));
            assertEquals(items[i][1], GameTestBase.<Bullet>field(machine, "currBullet").getShootType());
            assertEquals(i == 3 ? stageTime + 10000 : stageTime, (long) field(machine, "stageTime"));
            frames(100);
            assertTrue(cutIn.isFinishCutInAnimation());
            // The bullet is checked again two seconds of frames plus 10000 ms after pickup, and by
            // then it is back to POINT.
            frame(10000);
            frame(20);
            assertEquals(Bullet.ShootType.POINT, GameTestBase.<Bullet>field(machine, "currBullet").getShootType());
        }
    }

    @Test
    public void powerUpFillsWithKillsBeforeAFreeStageIsWonAndItsEarthquakeKillsEveryEnemy() {
        Machine machine = play(1);
        PowerUpAccumulator power = field(machine, "powerUpAccumulator");
        // Each kill adds power, and the bar counts as full at 20; liveEnemy returning null would
        // mean stage 1 was won first.
        while (GameTestBase.<Integer>field(power, "currentPower") < 20) {
            NormalEnemy enemy = liveEnemy(machine);
            assertNotNull("the stage was won before the power-up was full", enemy);
            shoot(enemy);
        }
        // The assertion shows this tap does not fire the power-up, so only the button tap below
        // counts.
        tap(560, 200);
        frame(20);
        assertFalse(power.isFire());
        assertNotNull(liveEnemy(machine));
        // A copy, so the enemies alive now can still be checked after the stage drops them from
        // its own list.
        List<NormalEnemy> enemies = new ArrayList<>(GameTestBase.<List<NormalEnemy>>field(machine, "enemies"));
        int before = score(machine);
        int worth = 0;
        for (NormalEnemy enemy : enemies) {
            // Adds up only the live enemies, since dead ones have already scored.
            worth += enemy.isShowingScore ? 0 : enemy.score;
        }
        tap(570, 20);
        assertTrue(power.isFire());
        // 160 frames is 3.2 s, past the kill at about 2.9 s and the end at 3.1 s that RulesTest
        // finds.
        frames(160);
        for (NormalEnemy enemy : enemies) {
            assertTrue(enemy.isShowingScore);
        }
        // An exact match: the earthquake scores every live enemy once and nothing else scores
        // meanwhile.
        assertEquals(before + worth, score(machine));
        assertFalse(power.isFire());
    }

    @Test
    public void pauseFreezesTheTimeAndOffersResumeRestartHomeAndSound() {
        Machine machine = play(2);
        frames(50);
        // Sound is set on first so that the toggle tap below can be seen turning it off.
        GameActivity.prefs.edit().putBoolean(Sound.SoundStatus, true).commit();
        tap(30, 20);
        long remaining = field(machine, "pauseTimeRemain");
        assertTrue(GameTestBase.<Boolean>field(machine, "isPause"));
        // 30 seconds pass while paused, and none of them should be taken from the stage time.
        frame(30000);
        tap(60, 318);
        assertFalse(GameActivity.prefs.getBoolean(Sound.SoundStatus, true));
        tap(60, 198);
        assertFalse(GameTestBase.<Boolean>field(machine, "isPause"));
        long left = (long) field(machine, "stageTime") - ShadowSystem.currentTimeMillis();
        // The time left after resuming matches pauseTimeRemain within 100 ms; paused with 55000 ms
        // left, about 55000 ms are still left after the 30 s pause.
        assertTrue(Math.abs(left - remaining) < 100);

        // Scores at least once so the restart below has a score to reset.
        while (score(machine) == 0) {
            shoot(liveEnemy(machine));
        }
        tap(30, 20);
        tap(60, 260);
        assertEquals(0, score(machine));
        assertFalse(GameTestBase.<Boolean>field(machine, "isPause"));

        tap(30, 20);
        tap(36, 131);
        assertEquals(MainView.GameState.MENU, state());
    }

    @Test
    public void timeAttackOfThePaidBuildTakesFifteenEnemiesAndEndsInGameOver() {
        // Global.version is static and outlives this test, so the finally block sets the free
        // build back.
        Global.version = Global.TYPE_PAID;
        try {
            go(MainView.GameState.MENU);
            // In the paid build this menu tap starts time attack, where MenuTest shows the free
            // build opening the buy screen instead.
            tap(365, 308);
            Machine machine = (Machine) MainView.getCurrStage();
            assertEquals(15, GameTestBase.<EnemyData[]>field(machine, "enemyDatas").length);
            shoot(liveEnemy(machine));
            int lastSlot = 0;
            for (int second = 0; second <= 60 && state() == MainView.GameState.GAME; second++) {
                frame(1000);
                // A highest index of 5 or more shows that enemy slots past the first five were
                // used.
                lastSlot = Math.max(lastSlot, GameTestBase.<Integer>field(machine, "currEnemyIndex"));
            }
            assertTrue("enemies of the second and third stage spawn too", lastSlot >= 5);
            assertEquals(Result.RESULT_TYPE_GAME_OVER, resultType());
            assertEquals(score(machine), GameActivity.prefs.getInt("HighestScore", 0));
        } finally {
            Global.version = Global.TYPE_LITE;
        }
    }
}
