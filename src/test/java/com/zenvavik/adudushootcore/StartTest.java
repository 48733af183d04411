/*
 * Checks the start sequence on the activity that GameTestBase prepares, using that base's state
 * and field helpers. It checks the stage data count, that the logo appears once the surface
 * exists, the switch to the menu with its music playing, and that recreating the surface leaves
 * exactly one render loop while destroying it leaves none. SystemClock.sleep advances
 * Robolectric's clock for game timing, and real sleeps give the render thread time to run.
 */
package com.zenvavik.adudushootcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.Arrays;
import java.util.Map;

public class StartTest extends GameTestBase {

    @Test
    public void startLoadsTheStagesAndGoesFromTheLogoToTheMenu() throws Exception {
        assertEquals(33, GameData.stageStoryData.size());

        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(GameActivity.view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, Global.deviceWidth, Global.deviceHeight);
        // Waits up to 250 × 20 ms = 5 s of real time; the assert then checks that the state enum
        // agrees with the stage object.
        for (int i = 0; i < 250 && !(MainView.getCurrStage() instanceof Logo); i++) {
            Thread.sleep(20);
        }
        assertEquals(MainView.GameState.LOGO, state());
        int seconds = 0;
        // Each round moves the clock 1001 ms, so rounds count game seconds: a logo lasting four
        // seconds needs at least 4 rounds, and 40 rounds bounds the wait.
        for (; seconds < 40 && !(MainView.getCurrStage() instanceof Menu); seconds++) {
            Thread.sleep(100);
            SystemClock.sleep(1001);
        }
        assertEquals(MainView.GameState.MENU, state());
        assertTrue("about four seconds of logo", seconds >= 4);
        Map<Integer, MediaPlayer> music = field(GameActivity.sound, "mediaPlayerPoolMap");
        assertTrue(music.get(Sound.BGM_MAIN_MENU).isPlaying());

        // Destroying and recreating the surface must restart the loop once, not leave an old
        // thread beside a new one.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
            callback.surfaceCreated(holder);
        }
        // The pause lets the stopping thread leave run and the new one enter it before counting.
        Thread.sleep(200);
        assertEquals("one render loop after the surface comes back", 1, renderLoops());
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        // Counted without waiting, so surfaceDestroyed must return only after the render thread
        // has left run.
        assertEquals(0, renderLoops());
    }

    /**
     * Counts live threads that have MainView.run on their stack; a thread that hasn't entered run
     * yet, or has left it, isn't counted.
     */
    private static long renderLoops() {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> Arrays.stream(thread.getStackTrace())
                .anyMatch(frame -> frame.getClassName().equals(MainView.class.getName()) && frame.getMethodName().equals("run"))).count();
    }
}
