/*
 * Runs one play stage of a tap-to-shoot game: setStageData loads a stage's enemy table, item
 * rates, timers and enemy animations, then logic() advances it each tick, onDraw paints it and
 * onTouchEvent feeds it taps. A tick either runs the power-up blast or runs the shoot action and
 * gameProcess, which checks for a win, spawns enemies and items on timers, expires the temporary
 * weapon, moves everything and scores hits. The shared state is stageTime and
 * currentWeaponTimeEnd, both absolute millisecond deadlines, plus currBullet and the single reused
 * currShootAction, which taps set up and shootActionProcess consumes. setStageData must run before
 * logic or onDraw, because stageData, backGround and enemyDatas are unset until then.
 */
package com.zenvavik.adudushootcore;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.zenvavik.adudushootcore.data.EnemyData;
import com.zenvavik.adudushootcore.data.PathData;
import com.zenvavik.adudushootcore.data.StageData;
import com.zenvavik.adudushootcore.objects.BackGround;
import com.zenvavik.adudushootcore.objects.BossEnemy;
import com.zenvavik.adudushootcore.objects.Bullet;
import com.zenvavik.adudushootcore.objects.ClickButton;
import com.zenvavik.adudushootcore.objects.CutInScene;
import com.zenvavik.adudushootcore.objects.EnemyGenerator;
import com.zenvavik.adudushootcore.objects.EnemyPath;
import com.zenvavik.adudushootcore.objects.EnemyPathSeed;
import com.zenvavik.adudushootcore.objects.GameAnimation;
import com.zenvavik.adudushootcore.objects.ItemTarget;
import com.zenvavik.adudushootcore.objects.NormalEnemy;
import com.zenvavik.adudushootcore.objects.PathGenerator;
import com.zenvavik.adudushootcore.objects.PauseScreen;
import com.zenvavik.adudushootcore.objects.Player;
import com.zenvavik.adudushootcore.objects.PowerUpAccumulator;
import com.zenvavik.adudushootcore.objects.ShootAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Stage screen driven through the GameStage callbacks; the res used by every bitmap loader here is
 * the one GameStage holds.
 */
public class Machine extends GameStage {

    private static final String TAG = Machine.class.getSimpleName();

    /**
     * Milliseconds between spawn attempts; setStageData replaces it with the stage's
     * enemyGenerateFrq converted from seconds.
     */
    private long enemyGeneratePeriod = 1000;
    /**
     * Absolute spawn time; 0 makes the first gameProcess tick spawn at once.
     */
    private long nextEnemyGenerateTime = 0;
    private long itemGenerationPeriod = 15 * 1000;
    private long nextItemGenerateTime = 0;
    /**
     * Absolute end of the temporary weapon; 0 while the basic bullet is in use.
     */
    private long currentWeaponTimeEnd = 0;
    /**
     * Absolute deadline at which the stage times out, not a duration.
     */
    private long stageTime = 0;
    /**
     * Delay between a win and the switch to the result screen; a resultSoundPlayTimeEnd of 0 means
     * no win has been recorded yet.
     */
    private long resultSoundPlayTime = 3000;
    private long resultSoundPlayTimeEnd = 0;
    /**
     * Durations, not deadlines, saved by pauseGame and turned back into deadlines by resume.
     */
    private long pauseTimeRemain = 0;
    private long pauseWeaponTimeRemain = 0;

    /**
     * In normal and time-attack stages this is the last random pick; in boss stages it counts
     * defeated bosses and indexes the next one, which both the win check and drawBossHp read.
     */
    private int currEnemyIndex;
    private StageData stageData;
    /**
     * Spawn weights, parallel to enemyDatas, read by getRandomIndex.
     */
    private int[] enemyRate;
    private EnemyData[] enemyDatas;
    /**
     * Ordered earth, lightning, wind, cocoa; itemsGeneration maps index 0-3 to circle, bar, line
     * and time extend.
     */
    private int[] itemRate;
    /**
     * Slot order matters: 0 point, 1 circle, 2 bar, 3 line, as processItemHit and gameProcess
     * index them directly.
     */
    private Bullet[] bullets;
    private Random random;
    /**
     * One object reused for every shot; onTouchEvent aims it and shootActionProcess checks it once
     * per tap.
     */
    private ShootAction currShootAction;

    private List<NormalEnemy> enemies = new ArrayList<>();
    /**
     * At most one item exists; each new item replaces the previous one.
     */
    private ItemTarget itemTarget;
    private BossEnemy bossEnemy;
    private Bullet currBullet;

    private EnemyGenerator enemyGenerator;
    private PathGenerator pathGenerator;

    private CutInScene cutInScene;
    private PowerUpAccumulator powerUpAccumulator;
    private BackGround backGround;
    private BackGround topBarBackGround;

    private ClickButton pauseBtn;

    private Bitmap bossHpBar;
    private Bitmap bossHpBarBg;
    private Bitmap happy;

    private PauseScreen pauseScreen;
    private Player player;
    /**
     * Enemy animations loaded once per stage, indexed like the enemy data.
     */
    private ArrayList<GameAnimation> gameAnimationList;

    /**
     * -1 matches none of the stage constants, so every per-type branch is skipped until a stage is
     * loaded.
     */
    private int stageType = -1;
    private boolean isPause = false;
    /**
     * True from a win until the result screen; it hides the timer, draws the happy bitmap and
     * stops the time-out in logic().
     */
    private boolean isShowingHappy = false;

    /**
     * initBullets must run before currBullet is set from bullets[0]; no stage is loaded here, so
     * setStageData is still required.
     */
    public Machine(Resources res, Context context) {
        super(res, context);
        initBullets();
        enemyGenerator = new EnemyGenerator();
        pathGenerator = new PathGenerator();

        topBarBackGround = new BackGround(BitmapFactory.decodeResource(res, R.drawable.top_bar));
        Bitmap pauseButtonON = BitmapFactory.decodeResource(res, R.drawable.pause_button_on);
        Bitmap pauseButtonOFF = BitmapFactory.decodeResource(res, R.drawable.pause_button);
        pauseBtn = new ClickButton(pauseButtonON, pauseButtonOFF, 5, 5);

        bossHpBar = BitmapFactory.decodeResource(res, R.drawable.boss_bar_full);
        bossHpBarBg = BitmapFactory.decodeResource(res, R.drawable.boss_bar);

        happy = BitmapFactory.decodeResource(res, R.drawable.happy);

        cutInScene = new CutInScene();

        pauseScreen = new PauseScreen(this);

        powerUpAccumulator = new PowerUpAccumulator(20);

        currBullet = bullets[0];

        random = new Random();
        player = new Player();
        gameAnimationList = new ArrayList<>();
    }

    /**
     * Reloads the current stage by its ID, so setStageData must have succeeded at least once.
     */
    public synchronized void restart() {
        setStageData(stageData.stageID);
        isPause = false;
    }

    /**
     * Rebuilds both deadlines from the saved durations. With the basic bullet,
     * currentWeaponTimeEnd was 0, so the saved duration is negative and the rebuilt deadline is
     * already past, which keeps the basic bullet.
     */
    public synchronized void resume() {
        isPause = false;
        stageTime = System.currentTimeMillis() + pauseTimeRemain;
        currentWeaponTimeEnd = System.currentTimeMillis() + pauseWeaponTimeRemain;
    }

    /**
     * Builds the four weapons once; they are reused across stages and only swapped through
     * currBullet.
     */
    private void initBullets() {
        bullets = new Bullet[4];

        //Setup normal bullet
        Bitmap pointBulletBitmap = BitmapFactory.decodeResource(res, R.drawable.basic_hit);
        GameAnimation pointBulletEffect = new GameAnimation(pointBulletBitmap, 5);
        bullets[0] = new Bullet(Bullet.ShootType.POINT, 100, 0, 0, pointBulletEffect);

        //Setup circle bullet
        Bitmap circleBulletBitmap = BitmapFactory.decodeResource(res, R.drawable.stone_export);
        GameAnimation circleBulletEffect = new GameAnimation(circleBulletBitmap, 4);
        bullets[1] = new Bullet(Bullet.ShootType.CIRCLE, 100, 200, 200, circleBulletEffect);

        //Setup bar bullet
        Bitmap barBulletBitmap = BitmapFactory.decodeResource(res, R.drawable.red_light_export);
        GameAnimation barBulletEffect = new GameAnimation(barBulletBitmap, 10);
        bullets[2] = new Bullet(Bullet.ShootType.BAR, 100, 200, 100, barBulletEffect);

        //Setup line bullet
        Bitmap lineBulletBitmap = BitmapFactory.decodeResource(res, R.drawable.tornado);
        GameAnimation lineBulletEffect = new GameAnimation(lineBulletBitmap, 4);
        bullets[3] = new Bullet(Bullet.ShootType.LINE, 100, 200, 807, lineBulletEffect);

        //The action only emphasize on type and demage, so create by any x , y
        currShootAction = new ShootAction(bullets[0], 0, 0);

    }

    /**
     * An unknown stageId leaves every field as it was; otherwise score, weapon, power meter,
     * timers and entities are reset.
     */
    public synchronized void setStageData(int stageId) {

        stageData = GameData.stageStoryData.get(stageId);

        if (stageData != null) {
            currBullet = bullets[0];
            powerUpAccumulator.clearData();
            currEnemyIndex = 0;

            player.score = 0;
            nextEnemyGenerateTime = 0;
            currentWeaponTimeEnd = 0;
            resultSoundPlayTimeEnd = 0;

            isPause = false;
            isShowingHappy = false;

            Log.d("setData","img is " + stageData.img);
            // The stage's img field indexes Global.backGroundIndex for the background resource.
            backGround = new BackGround(BitmapFactory.decodeResource(res, Global.backGroundIndex[stageData.img]));

            stageType = stageData.type;

            // Boss stages get their own music; normal and time-attack stages share one track.
            if (NORMAL_STAGE == stageType || TIME_ATTACK_STAGE == stageType) {
                GameActivity.sound.playBgm(Sound.BGM_GAME_NORMAL);
            } else if (BOSS_STAGE == stageType) {
                GameActivity.sound.playBgm(Sound.BGM_GAME_BOSS);
            }

            //Time attack stage takes the enemies of three consecutive stages
            if (TIME_ATTACK_STAGE == stageType) {
                // Stage i's enemy k goes to slot i*5+k, so the third stage's second enemy lands at
                // 11; stages stageId to stageId+2 must exist with at most five enemies each, and
                // unfilled slots keep rate 0, so getRandomIndex never lands on them.
                enemyDatas = new EnemyData[15];
                enemyRate = new int[15];
                for (int i = 0; i < 3; i++) {
                    StageData tmp = GameData.stageStoryData.get(stageId + i);
                    for (int k = 0; k < tmp.enemy.length; k++) {
                        enemyDatas[i * 5 + k] = tmp.enemy[k];
                        enemyRate[i * 5 + k] = tmp.rate[k];
                    }
                }
            } else {
                enemyDatas = stageData.enemy;
                enemyRate = stageData.rate;
            }

            // This order must match the index switch in itemsGeneration.
            itemRate = new int[]{stageData.earthRate, stageData.lightningRate, stageData.windRate, stageData.cocoaRate};
            // Seconds to milliseconds, for example 15 gives 15000; the first item comes only after
            // one full period.
            itemGenerationPeriod = stageData.itemDrawFreq * 1000;
            nextItemGenerateTime = System.currentTimeMillis() + itemGenerationPeriod;
            // The stage clock starts here, so the time spent loading animations below counts
            // against it.
            stageTime = System.currentTimeMillis() + stageData.totalTime * 1000;

            // The list is cleared before reloading so that index i matches enemyDatas[i].
            // enemiesGeneration looks animations up with the same index as the enemy data.
            gameAnimationList.clear();
            initResource();
            // A fractional rate is allowed: 1.5 seconds gives 1500 ms.
            enemyGeneratePeriod = (long) (stageData.enemyGenerateFrq * 1000f);

            // Drops entities left from a previous run or stage.
            if (enemies != null) {
                enemies.clear();
            }
            if (itemTarget != null) {
                itemTarget = null;
            }
            if (bossEnemy != null) {
                bossEnemy = null;
            }
        }
    }

    /**
     * Initialize resource for this stage. Load bitmap into memory.
     */
    private void initResource() {
        // Each Global.spriteBitmapIndex row gives a resource id at [0] and the GameAnimation's
        // second argument at [1]; the list must be empty beforehand so positions match enemyDatas.
        for (int i = 0; i < enemyDatas.length; i++) {

            GameAnimation enemyAnimation = new GameAnimation(BitmapFactory.decodeResource(res, Global.spriteBitmapIndex[enemyDatas[i].img][0]), Global.spriteBitmapIndex[enemyDatas[i].img][1]);
            gameAnimationList.add(enemyAnimation);
        }
    }


    /**
     * The win check comes first and returns early while a win is pending, so no spawning, weapon
     * expiry, movement or hit checks run during the result delay. Time-attack stages have no win
     * check and end only through the time-out in logic().
     */
    private void gameProcess(long currentTime) {

        if (NORMAL_STAGE == stageType) {
            if (player.score >= stageData.score) {
                // The guard makes setResult fire once: a win at time t records the result and
                // switches screens on the first tick after t+3000.
                if(resultSoundPlayTimeEnd<=0) {

                    isShowingHappy = true;
                    resultSoundPlayTimeEnd = resultSoundPlayTime + currentTime;
                    GameActivity.view.setResult(stageData.stageID, Result.RESULT_TYPE_CLEAR, player.score, stageData.score);
                }
                if (currentTime > resultSoundPlayTimeEnd) {
                    GameActivity.view.changeStage(MainView.GameState.RESULT);
                }
                return;
            }
        } else if (BOSS_STAGE == stageType) {
            if (currEnemyIndex >= enemyDatas.length) {
                if(resultSoundPlayTimeEnd<=0) {

                    isShowingHappy = true;
                    resultSoundPlayTimeEnd = resultSoundPlayTime + currentTime;
                    GameActivity.view.setResult(stageData.stageID, Result.RESULT_TYPE_CLEAR, -1, -1);
                }
                if (currentTime > resultSoundPlayTimeEnd) {
                    GameActivity.view.changeStage(MainView.GameState.RESULT);
                }
                return;
            }

        } else if (TIME_ATTACK_STAGE == stageType) {

        }

        // The next time is measured from now, not from the old deadline, so a long stall produces
        // one spawn rather than a burst.
        if (nextEnemyGenerateTime < currentTime) {
            nextEnemyGenerateTime = enemyGeneratePeriod + currentTime;
            enemiesGeneration();
        }

        if (nextItemGenerateTime < currentTime) {
            nextItemGenerateTime = itemGenerationPeriod + currentTime;
            itemsGeneration();
        }

        // With a deadline of 0 this is always true, which just keeps the basic bullet.
        if (currentTime > currentWeaponTimeEnd) {
            currentWeaponTimeEnd = 0;
            currBullet = bullets[0];
        }

        // Enemies move before the shot is checked, so hits are tested against their positions for
        // this tick.
        enemiesLogic(currentTime);
        shootActionProcess();

    }

    /**
     * Handles enemy generate in this games
     */
    private void enemiesGeneration() {
        // Spawning stops once stageTime passes; normal and time-attack stages cap the screen at 10
        // enemies.
        if (System.currentTimeMillis() <= stageTime) {
            if (NORMAL_STAGE == stageType) {
                if (enemies.size() < 10) {
                    currEnemyIndex = getRandomIndex(enemyRate);
                    EnemyPathSeed pathSeed = getPathSeed(enemyDatas[currEnemyIndex]);
                    // Reuses the animation loaded by initResource at the same index as the enemy
                    // data.
                    GameAnimation enemyAnimation = gameAnimationList.get(currEnemyIndex);
                    EnemyPath enemyPath = pathGenerator.generatePath(pathSeed);
                    NormalEnemy enemy = enemyGenerator.generateNormalEnemy(enemyAnimation, enemyDatas[currEnemyIndex].img, enemyDatas[currEnemyIndex].flip, enemyPath, enemyDatas[currEnemyIndex].hp, enemyDatas[currEnemyIndex].score);
                    if (enemy != null) {
                        enemies.add(enemy);
                    }
                }
            } else if (BOSS_STAGE == stageType) {
                // Bosses come one at a time in table order; the next one spawns only after the
                // current one is gone, and its bitmap is decoded on each spawn rather than taken
                // from gameAnimationList.
                if (bossEnemy == null && currEnemyIndex < enemyDatas.length) {

                    GameAnimation enemyAnimation = new GameAnimation(BitmapFactory.decodeResource(res, Global.spriteBitmapIndex[enemyDatas[currEnemyIndex].img][0]), Global.spriteBitmapIndex[enemyDatas[currEnemyIndex].img][1]);
                    EnemyPathSeed pathSeed = getPathSeed(enemyDatas[currEnemyIndex]);
                    EnemyPath enemyPath = pathGenerator.generatePath(pathSeed);
                    BossEnemy enemy = enemyGenerator.generateBossEnemy(enemyAnimation, enemyDatas[currEnemyIndex].img, enemyDatas[currEnemyIndex].flip, enemyPath, 100, enemyDatas[currEnemyIndex].hp, enemyDatas[currEnemyIndex].target);
                    if (enemy != null) {
                        bossEnemy = enemy;
                    }
                }
            } else if (TIME_ATTACK_STAGE == stageType) {
                if (enemies.size() < 10) {
                    currEnemyIndex = getRandomIndex(enemyRate);
                    EnemyPathSeed pathSeed = getPathSeed(enemyDatas[currEnemyIndex]);
                    GameAnimation enemyAnimation = gameAnimationList.get(currEnemyIndex);
                    EnemyPath enemyPath = pathGenerator.generatePath(pathSeed);
                    NormalEnemy enemy = enemyGenerator.generateNormalEnemy(enemyAnimation, enemyDatas[currEnemyIndex].img, enemyDatas[currEnemyIndex].flip, enemyPath, enemyDatas[currEnemyIndex].hp, enemyDatas[currEnemyIndex].score);
                    if (enemy != null) {
                        enemies.add(enemy);
                    }
                }
            }
        }
    }

    /**
     * Handles items generate in this stage.
     */
    private void itemsGeneration() {
        // The chosen item replaces any item still on screen.
        int itemIndex = getRandomIndex(itemRate);
        ItemTarget.ItemType type;
        switch (itemIndex) {
            case 0:
                type = ItemTarget.ItemType.CIRCLE_BULLET;
                break;
            case 1:
                type = ItemTarget.ItemType.BAR_BULLET;
                break;
            case 2:
                type = ItemTarget.ItemType.LINE_BULLET;
                break;
            case 3:
                type = ItemTarget.ItemType.TIME_EXTEND;
                break;
            default:
                type = ItemTarget.ItemType.CIRCLE_BULLET;
                break;
        }

        // Items follow one of two fixed path entries, keys 998 and 999, with equal chance.
        boolean itemPathDirection = random.nextBoolean();
        if(itemPathDirection){
            EnemyPathSeed pathSeed = parseDataToPathSeed(GameData.pathData.get(998));
            EnemyPath itemPath = pathGenerator.generatePath(pathSeed);
            itemTarget = enemyGenerator.generateItem(itemPath, type);
        } else {
            EnemyPathSeed pathSeed = parseDataToPathSeed(GameData.pathData.get(999));
            EnemyPath itemPath = pathGenerator.generatePath(pathSeed);
            itemTarget = enemyGenerator.generateItem(itemPath, type);
        }
    }

    /**
     * Calculate a random index for watch category object will be instance.
     *
     * @param rate An array about the watch ratio will be instance under this object.
     * @return A random index correspond to the array parameter give.
     */
    private int getRandomIndex(int[] rate) {

        // The draw covers 0..99, or all of the rates where they add up to more, as the time
        // attack's three stages do (300).
        int rateTotal = 0;
        for (int r : rate) {
            rateTotal += r;
        }
        // With the time-attack total of 300, a draw of 150 falls in the second stage's slots 5-9.
        int randomNumber = random.nextInt(Math.max(rateTotal, 100));
        rateTotal = 0;
        for (int i = 0; i < rate.length; i++) {
            // Each entry owns a slice of the draw. With rates {30, 50, 20}, draws 0-29 give 0,
            // 30-79 give 1 and 80-99 give 2. If the rates add up to less than 100, a draw past the
            // total falls through to -1.
            if (randomNumber >= rateTotal && randomNumber < rate[i] + rateTotal) {
                return i;
            } else {
                rateTotal += rate[i];
            }
        }
        return -1;
    }

    /**
     * Get enemy's path information by a enemy data.
     *
     * @param enemyData The data structure which contain the sprite and path information for a enemy.
     * @return A EnmeyPathSeed instance which contain the path data., using for Path Generator.
     */
    private EnemyPathSeed getPathSeed(EnemyData enemyData) {
        // Enemies take their path from their own data; items use fixed entries in itemsGeneration.
        return parseDataToPathSeed(enemyData.path);
    }


    /**
     * Parses a PathData to a EnemyPathSeed object,.
     *
     * @param seedData PathData which will be parsed to a EnemyPathSeed
     * @return A EnemyPathSeed instance.
     */
    private EnemyPathSeed parseDataToPathSeed(PathData seedData) {
        // Type values outside 1-4 keep PATH_TYPE_1.
        EnemyPathSeed.PathType pathType = EnemyPathSeed.PathType.PATH_TYPE_1;
        int[] range = {seedData.rangeY1, seedData.rangeY2};
        switch (seedData.type) {
            case 1:
                pathType = EnemyPathSeed.PathType.PATH_TYPE_1;
                break;
            case 2:
                pathType = EnemyPathSeed.PathType.PATH_TYPE_2;
                break;
            case 3:
                pathType = EnemyPathSeed.PathType.PATH_TYPE_3;
                break;
            case 4:
                pathType = EnemyPathSeed.PathType.PATH_TYPE_4;
                break;
        }
        // travelTime is converted from float seconds, so 2.5 gives 2500 ms; range carries the two
        // Y bounds from the data.
        return new EnemyPathSeed(pathType, range, seedData.speed, seedData.vY, seedData.startingPt, (int) (seedData.travelTime * 1000f), seedData.stayTime * 1000, seedData.peak, seedData.a, seedData.b, seedData.c);
    }

    /**
     * Draw all enemy currently exist in the stage.
     */
    private void enemyDraw(Canvas canvas, Paint paint) {
        // The item is drawn after the enemies, so it stays on top of them.
        if (NORMAL_STAGE == stageType) {
            for (NormalEnemy normalEnemy : enemies) {
                normalEnemy.onDraw(canvas, paint);
            }

        } else if (BOSS_STAGE == stageType) {
            if (bossEnemy != null) {
                bossEnemy.onDraw(canvas, paint);
            }
        } else if (TIME_ATTACK_STAGE == stageType) {
            for (NormalEnemy normalEnemy : enemies) {
                normalEnemy.onDraw(canvas, paint);
            }
        }
        if (itemTarget != null) {
            itemTarget.onDraw(canvas, paint);
        }
    }

    /**
     * Runs the logic of each enemy and item and removes the finished ones.
     */
    private void enemiesLogic(long currentTime) {
        // Finished enemies are removed through the iterator, which avoids a
        // ConcurrentModificationException while walking the list.
        if (NORMAL_STAGE == stageType) {
            Iterator<NormalEnemy> it = enemies.iterator();
            while (it.hasNext()) {
                NormalEnemy normalEnemy = it.next();
                normalEnemy.logic(currentTime);

                if (normalEnemy.isFinishLoop) {
                    it.remove();
                }
            }
        } else if (BOSS_STAGE == stageType) {
            if (bossEnemy != null) {
                bossEnemy.logic(currentTime);
                // A boss that finishes its path is dropped without advancing currEnemyIndex, so
                // the same boss entry spawns again on a later spawn tick.
                if (bossEnemy.isFinishLoop) {
                    bossEnemy = null;
                }
            }
        } else if (TIME_ATTACK_STAGE == stageType) {
            Iterator<NormalEnemy> it = enemies.iterator();
            while (it.hasNext()) {
                NormalEnemy normalEnemy = it.next();
                normalEnemy.logic(currentTime);

                if (normalEnemy.isFinishLoop) {
                    it.remove();
                }
            }
        }
        if (itemTarget != null) {
            itemTarget.logic(currentTime);
            if (itemTarget.isFinishLoop) {
                itemTarget = null;
            }
        }
    }

    /**
     * Check if the current shooting actions has hit enemy/item.
     */
    private void shootActionProcess() {
        // Each tap is checked once: the flag is cleared at the end, so later ticks do not score
        // the same shot again. One shot can hit several normal enemies, and each hit adds its
        // score and one power unit.
        if (currShootAction.isNewShoot) {
            Iterator<NormalEnemy> it = enemies.iterator();
            while (it.hasNext()) {
                NormalEnemy normalEnemy = it.next();
                // A hit does not remove the enemy here; enemiesLogic drops it once isFinishLoop is
                // set.
                if (normalEnemy.checkHit(currShootAction)) {
                    player.addScore(normalEnemy.score);
                    powerUpAccumulator.powerAdd();

                }
            }

            if (bossEnemy != null) {
                // A boss hit removes it and advances currEnemyIndex, which drives both the
                // boss-stage win check and the HP bar.
                if (bossEnemy.checkHit(currShootAction)) {
                    player.addScore(bossEnemy.getScore());
                    bossEnemy = null;
                    currEnemyIndex++;
                }
            }

            if (itemTarget != null) {
                if (itemTarget.checkHit(currShootAction)) {
                    processItemHit(itemTarget);
                    itemTarget = null;
                }
            }

            currShootAction.isNewShoot = false;
        }
    }

    /**
     * Handles the item hit logic
     */
    private void processItemHit(ItemTarget itemTarget) {
        // Each weapon item gives 10 s of that bullet and restarts the 10 s if a weapon is already
        // active; a time extend pushes the stage deadline by 10 s and leaves the weapon unchanged.
        switch (itemTarget.getType()) {
            case POINT_BULLET:
                currBullet = bullets[0];
                break;
            case BAR_BULLET:
                currBullet = bullets[2];
                cutInScene.setupScene(itemTarget.getType());
                currentWeaponTimeEnd = System.currentTimeMillis() + 10 * 1000;
                break;
            case CIRCLE_BULLET:
                currBullet = bullets[1];
                cutInScene.setupScene(itemTarget.getType());
                currentWeaponTimeEnd = System.currentTimeMillis() + 10 * 1000;
                break;
            case LINE_BULLET:
                currBullet = bullets[3];
                cutInScene.setupScene(itemTarget.getType());
                currentWeaponTimeEnd = System.currentTimeMillis() + 10 * 1000;
                break;
            case TIME_EXTEND:
                cutInScene.setupScene(itemTarget.getType());
                stageTime = stageTime + 10 * 1000;
                break;
        }
    }

    /**
     * Draw a HP bar for boss enemy.
     */
    private void drawBossHp(Canvas canvas, Paint paint) {
        // The bar width tracks the bosses still left: with a 300 px bar, 3 bosses and 1 defeated,
        // 300*2/3 gives 200. Multiplying before dividing keeps integer precision, and the bar is
        // centred on x 320.
        int currHpRatio = bossHpBar.getWidth() * (enemyDatas.length - currEnemyIndex) / enemyDatas.length;
        Rect src = new Rect(0, 0, currHpRatio, bossHpBar.getHeight());
        Rect dst = new Rect(320 - bossHpBar.getWidth() / 2, 41, 320 - bossHpBar.getWidth() / 2 + currHpRatio, bossHpBar.getHeight() + 41);

        canvas.drawBitmap(bossHpBarBg, 320 - bossHpBar.getWidth() / 2, 41, paint);
        canvas.drawBitmap(bossHpBar, src, dst, paint);
    }

    /**
     * Draw current weapon's mark at top.
     */
    public void drawCurrentEmblem(Canvas canvas, Paint paint) {
        // The basic bullet returns early, so it shows neither an emblem nor a countdown.
        switch (currBullet.getShootType()) {
            case POINT:
                return;
            case CIRCLE:
                canvas.drawBitmap(enemyGenerator.circleBulletBitmapMark, 582, 47, paint);
                break;
            case BAR:
                canvas.drawBitmap(enemyGenerator.barBulletBitmapMark, 582, 47, paint);
                break;
            case LINE:
                canvas.drawBitmap(enemyGenerator.lineBulletBitmapMark, 582, 47, paint);
                break;
        }
        // The difference is cast to int and then divided, so integer division truncates: 9500 ms
        // left shows 9 s.
        Utils.drawText(Utils.convertSecondToTime2((int) (currentWeaponTimeEnd - System.currentTimeMillis()) / 1000), 634, 108, 18, Paint.Align.CENTER, Color.WHITE, canvas, paint);

    }

    /**
     * Call to let game to know pause event happened.
     */
    public void pauseGame() {
        // Only the remaining durations are kept while paused. resume() rebuilds both deadlines
        // from the current clock, so paused time is never charged. If 42 s remain at pause,
        // stageTime becomes now + 42000 on resume. A second pause keeps the stored durations.
        if (isPause) {
            return;
        }
        pauseTimeRemain = stageTime - System.currentTimeMillis();
        pauseWeaponTimeRemain = currentWeaponTimeEnd - System.currentTimeMillis();
        isPause = true;
    }


    @Override
    public void onDestroy() {

    }

    /**
     * While the power-up fires, only the shaking background and, in its effect phase, the enemies
     * are drawn. Otherwise layers go background, enemies, top bar, button, score or boss bar,
     * timer, power meter, then one overlay.
     */
    @Override
    public void onDraw(Canvas canvas, Paint paint) {

        if (!powerUpAccumulator.isFire()) {
            backGround.drawBackGround(canvas, paint);
            enemyDraw(canvas, paint);
            topBarBackGround.drawBackGround(canvas, paint);

            pauseBtn.drawButton(canvas, paint);
            if (stageType == NORMAL_STAGE) {
                Utils.drawText(String.valueOf(player.score) + " / " + stageData.score, 341, 25, 20, Paint.Align.CENTER, Color.BLACK, canvas, paint);
            } else if (stageType == TIME_ATTACK_STAGE) {
                Utils.drawText(String.valueOf(player.score), 341, 25, 20, Paint.Align.CENTER, Color.BLACK, canvas, paint);
            } else if (stageType == BOSS_STAGE) {
                drawBossHp(canvas, paint);
            }

            if (!isShowingHappy) {
                if (isPause) {
                    // While paused, the timer shows the frozen remaining time instead of the
                    // running deadline.
                    Utils.drawText(Utils.convertSecondToTime2((int) pauseTimeRemain / 1000), 81, 32, 16, Paint.Align.LEFT, Color.WHITE, canvas, paint);
                } else {
                    Utils.drawText(Utils.convertSecondToTime2((int) (stageTime - System.currentTimeMillis()) / 1000), 81, 32, 16, Paint.Align.LEFT, Color.WHITE, canvas, paint);
                    currShootAction.drawEffect(canvas, paint);
                }
            }

            powerUpAccumulator.draw(canvas, paint);

            if (isPause) {
                pauseScreen.draw(canvas, paint);
            } else if (!cutInScene.isFinishCutInAnimation()) {
                // Dims the scene behind the cut-in.
                canvas.drawARGB(90, 0, 0, 0);
                cutInScene.onDraw(canvas, paint);
            } else {
                // The weapon emblem shows only when there is neither a pause screen nor a cut-in.
                drawCurrentEmblem(canvas, paint);
            }
            if (isShowingHappy) {
                canvas.drawBitmap(happy, 107, 10, paint);
            }
        } else {

            powerUpAccumulator.drawEarthquake(canvas, paint, backGround);
            if (powerUpAccumulator.showEffect) {
                enemyDraw(canvas, paint);
            }
        }
    }

    @Override
    public void onTouchEvent(float pressedX, float pressedY) {
        if (pauseBtn.isOnClick((int) pressedX, (int) pressedY)) {
            pauseGame();
        }

        if (isPause) {
            pauseScreen.checkBtnClick(pressedX, pressedY);
        }

        if (!isPause) {
            powerUpAccumulator.checkTouch(pressedX, pressedY);
            currShootAction.setupAction(currBullet, pressedX, pressedY);
        }
    }

    /**
     * Compared with stageData.type to pick the per-type behaviour.
     */
    private static final int NORMAL_STAGE = 1;
    private static final int BOSS_STAGE = 2;
    private static final int TIME_ATTACK_STAGE = 3;

    @Override
    public void logic() {
        if (!isPause && cutInScene.isFinishCutInAnimation()) {
            // isShowingHappy blocks the time-out once a stage is already won, so a win during the
            // result delay is not turned into a failure. The second argument to setResult is 4
            // for a finished time attack and 2 for a failure.
            if (!isShowingHappy && System.currentTimeMillis() > stageTime) {
                if (TIME_ATTACK_STAGE == stageType) {
                    GameActivity.view.setResult(stageData.stageID, Result.RESULT_TYPE_GAME_OVER, player.score, stageData.score);
                    GameActivity.view.changeStage(MainView.GameState.RESULT);
                } else if (BOSS_STAGE == stageType) {
                    GameActivity.view.setResult(stageData.stageID, Result.RESULT_TYPE_FAIL, -1, -1);
                    GameActivity.view.changeStage(MainView.GameState.RESULT);
                } else if (NORMAL_STAGE == stageType) {
                    Log.d("Fail", "what the fuck");

                    if(GameActivity.view==null){
                        Log.d("Fail", "view is null");
                        return;
                    }
                    if(stageData ==null){
                        Log.d("Fail","stageData is null");
                        return;
                    }
                    GameActivity.view.setResult(stageData.stageID, Result.RESULT_TYPE_FAIL, player.score, stageData.score);

                    Log.d("Fail", "what the fuck2");
                    GameActivity.view.changeStage(MainView.GameState.RESULT);
                }
            }
            // During the blast, the spawn, movement and shot steps are skipped. The isShowingScore
            // check skips enemies already showing a score, so each one is scored once. The boss is
            // cleared with its score added but without advancing currEnemyIndex.
            powerUpAccumulator.logic(System.currentTimeMillis());
            if (powerUpAccumulator.isFire()) {
                if (powerUpAccumulator.showEffect) {
                    for (NormalEnemy enemy : enemies) {
                        if (!enemy.isShowingScore && powerUpAccumulator.reallyDie) {
                            player.score += enemy.score;
                            enemy.getKill();
                        }
                    }
                }
                if (bossEnemy != null) {
                    player.score += bossEnemy.score;
                }
                bossEnemy = null;

            } else {

                // The shot advances before gameProcess, so its hit test sees the current state of
                // the action.
                currShootAction.logic(System.currentTimeMillis());
                gameProcess(System.currentTimeMillis());
            }
        } else if (!cutInScene.isFinishCutInAnimation()) {
            // Only the cut-in advances here; game timers are not moved.
            cutInScene.logic(System.currentTimeMillis());
        } else if (isPause) {
        }
    }
}
