package com.zenvavik.adudushootcore;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.zenvavik.adudushootcore.data.StageData;
import com.zenvavik.adudushootcore.objects.Enemy;

import java.lang.reflect.Field;

/**
 * Builds GameActivity as the host does and drives the current stage from the test thread: a frame
 * is the stage's logic and draw, a tap goes through MainView in device pixels. The game's classes
 * are instrumented so that their clock is Robolectric's, which the tests move on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi", instrumentedPackages = "com.zenvavik.adudushootcore")
public abstract class GameTestBase {

    protected GameActivity activity;
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888));
    private final Paint paint = new Paint();

    @Before
    public void startGame() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // A phone's window starts in touch mode, where no view takes focus by itself.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    protected static void go(MainView.GameState state) {
        GameActivity.view.changeStage(state);
    }

    protected static MainView.GameState state() {
        return MainView.getCurrGameState();
    }

    /** Runs the current stage's logic and draw once, then moves the clock on by ms. */
    protected void frame(long ms) {
        GameStage stage = MainView.getCurrStage();
        stage.logic();
        stage.onDraw(canvas, paint);
        SystemClock.sleep(ms);
    }

    protected void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame(20);
        }
    }

    /** Taps at a point of the 640x360 design space. */
    protected void tap(float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x * Global.picSizeX, y * Global.picSizeY, 0);
        GameActivity.view.onTouchEvent(event);
        event.recycle();
    }

    /** Starts a stage as the stage map and the result screen do. */
    protected Machine play(int level) {
        GameActivity.view.setGameLevel(level);
        go(MainView.GameState.GAME);
        return (Machine) MainView.getCurrStage();
    }

    /** Runs frames until the enemy's centre is on screen, then taps it. */
    protected void shoot(Enemy enemy) {
        for (int i = 0; i < 500 && !onScreen(centreX(enemy), centreY(enemy)); i++) {
            frame(20);
        }
        tap(centreX(enemy), centreY(enemy));
        frame(20);
    }

    protected static float centreX(Enemy enemy) {
        return enemy.currPosX + enemy.animationPlayer.frameWidth / 2f;
    }

    protected static float centreY(Enemy enemy) {
        return enemy.currPosY + enemy.animationPlayer.frameHeight / 2f;
    }

    protected static boolean onScreen(float x, float y) {
        return x > 20 && x < 620 && y > 50 && y < 340;
    }

    /** The result layout the result screen shows. */
    protected static int resultType() {
        return field(MainView.getCurrStage(), "resultType");
    }

    /** The stage the game screen plays. */
    protected static int level() {
        return GameTestBase.<StageData>field(MainView.getCurrStage(), "stageData").stageID;
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
