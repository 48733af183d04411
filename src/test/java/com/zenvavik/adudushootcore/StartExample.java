/*
 * Drives game start-up without a device and saves one rendered frame. The test thread stands in
 * for the Android surface lifecycle and polls the state that MainView exposes statically while the
 * game advances it. Once polling ends, the test draws the current stage itself onto an offscreen
 * bitmap. Calls keep the platform's order: media info is set before the activity is built, the
 * surface is created before its size change, and it is destroyed last.
 */
package com.zenvavik.adudushootcore;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.FileOutputStream;

/**
 * Starts the game under Robolectric as its host: builds GameActivity, gives the host's MediaPlayer
 * media info, creates the surface so MainView's render thread runs, prints each screen the game
 * reaches until the menu opens and saves that frame to target/start-frame.png.
 * Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class StartExample {

    @Test
    public void start() throws Exception {
        // Robolectric's MediaPlayer shadow rejects data sources it has no media info for, so every
        // source gets a 1000 ms length and no preparation delay before the activity is built.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Robolectric.buildActivity(GameActivity.class).setup();

        // The shadow's fake holder keeps the callbacks the view registered, and Robolectric never
        // fires them on its own, so the loop calls them by hand.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(GameActivity.view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The reported size is the game's own device size, which also sizes the bitmap below.
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, Global.deviceWidth, Global.deviceHeight);

        // shown starts as null, so the first state read counts as a change and is printed; polling
        // every 20 ms stops at MENU or after 20 s, and a timeout goes unreported, so the saved
        // frame may show an earlier stage.
        MainView.GameState shown = null;
        long end = System.currentTimeMillis() + 20000;
        while (shown != MainView.GameState.MENU && System.currentTimeMillis() < end) {
            if (MainView.getCurrGameState() != shown) {
                shown = MainView.getCurrGameState();
                if (shown != null) {
                    System.out.println(shown);
                }
            }
            Thread.sleep(20);
        }

        Bitmap frame = Bitmap.createBitmap(Global.deviceWidth, Global.deviceHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        // Scaling first multiplies every stage coordinate by the picSize factors on the
        // device-sized bitmap.
        canvas.scale(Global.picSizeX, Global.picSizeY);
        MainView.getCurrStage().onDraw(canvas, new Paint());
        try (FileOutputStream out = new FileOutputStream("target/start-frame.png")) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Destroying the surface last lets the game stop its render loop before the test ends.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
    }
}
