/*
 * Drives the menu screens (stage select, tutorial, help, the buy screen, the sound toggle and the
 * back key) by tapping design-space points and checking which GameState MainView lands in. Stage
 * unlocking and the sound setting come from the activity's preferences, so tests write those first
 * and then open the screen that reads them. Store links are checked through the intents
 * Robolectric records, and analytics through the log lines under the agent's tag.
 */
package com.zenvavik.adudushootcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class MenuTest extends GameTestBase {

    /**
     * One frame runs the new screen's logic and draw before any tap reaches it.
     */
    private void menu() {
        go(MainView.GameState.MENU);
        frame(20);
    }

    private void back() {
        // Sent through the activity, so it reaches MainView only while the view holds the focus
        // that GameActivity requests at start.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private String marketPage() {
        // Takes the next started activity off Robolectric's record, so each store tap is matched
        // by exactly one call.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void stageSelectOpensStagesUpToTheSavedOneAndTheNext() {
        // With LastStage 3, stages 1 to 4 are open and stage 5 is locked.
        GameActivity.prefs.edit().putInt("LastStage", 3).commit();
        menu();
        tap(215, 308);
        assertEquals(MainView.GameState.STAGE_SELECT, state());
        frame(20);
        tap(176, 175);
        assertEquals("stage 5 is locked", MainView.GameState.STAGE_SELECT, state());
        // Moves to the next map page, where stage 16 stays locked too, then back to the first page
        // to open stage 4.
        tap(600, 320);
        frame(20);
        tap(84, 91);
        assertEquals("stage 16 is locked", MainView.GameState.STAGE_SELECT, state());
        tap(40, 320);
        frame(20);
        tap(176, 258);
        assertEquals(MainView.GameState.GAME, state());
        assertEquals(4, level());

        go(MainView.GameState.STAGE_SELECT);
        frame(20);
        tap(40, 32);
        assertEquals(MainView.GameState.MENU, state());
    }

    @Test
    public void stageOneOpensTheTutorialWhoseTapStartsStageOne() {
        go(MainView.GameState.STAGE_SELECT);
        frame(20);
        // Stage 1 opens the tutorial first, and a tap there starts the stage.
        tap(84, 91);
        assertEquals(MainView.GameState.TUTORIAL, state());
        frame(20);
        tap(320, 180);
        assertEquals(MainView.GameState.GAME, state());
        assertEquals(1, level());
    }

    @Test
    public void timeModeInTheFreeBuildShowsTheBuyScreenWhoseLinkOpensTheStore() {
        menu();
        // This menu tap goes straight to the store; the analytics test logs it as
        // GO_BUY_FULL_VERSION.
        tap(200, 228);
        assertEquals("market://details?id=" + activity.getString(R.string.package_name), marketPage());
        // In the free build the time mode button leads to the buy-full-version result screen,
        // whose link opens the store as well.
        tap(365, 308);
        assertEquals(MainView.GameState.RESULT, state());
        assertEquals(Result.RESULT_BUY_FULLVERSION, (int) field(MainView.getCurrStage(), "resultType"));
        frame(20);
        tap(330, 246);
        assertEquals("market://details?id=" + activity.getString(R.string.package_name), marketPage());
        tap(40, 32);
        assertEquals(MainView.GameState.MENU, state());
    }

    @Test
    public void helpShowsFivePagesWithNextPreviousAndHome() {
        menu();
        tap(515, 308);
        assertEquals(MainView.GameState.HELP, state());
        List<Object> seen = new ArrayList<>();
        // Six next taps over five pages; if the last one wrapped to page one, the previous tap
        // below would land on the first page, but it lands on the fourth, so next on the last page
        // stays put.
        for (int page = 0; page < 6; page++) {
            frame(20);
            Object current = field(MainView.getCurrStage(), "currentPage");
            if (!seen.contains(current)) {
                seen.add(current);
            }
            tap(609, 330);
        }
        assertEquals(5, seen.size());
        frame(20);
        tap(31, 330);
        assertEquals(seen.get(3), field(MainView.getCurrStage(), "currentPage"));
        tap(40, 32);
        assertEquals(MainView.GameState.MENU, state());
    }

    @Test
    public void soundToggleMutesTheMusicAndIsReadAgainAtTheNextStart() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        menu();
        // The toggle both mutes the music stream and saves false under Sound.SoundStatus.
        tap(95, 308);
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertFalse(GameActivity.prefs.getBoolean(Sound.SoundStatus, true));

        // A second activity reads the saved setting again at start, so SOUND_ON comes up false
        // before the toggle turns it back on.
        Robolectric.buildActivity(GameActivity.class).setup();
        assertFalse(Sound.SOUND_ON);
        menu();
        tap(95, 308);
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertTrue(GameActivity.prefs.getBoolean(Sound.SoundStatus, false));
    }

    @Test
    public void analyticsEventsReachFlurry() {
        // With LastStage 1, stage 2 is open, so the stage tap below starts stage 2.
        GameActivity.prefs.edit().putInt("LastStage", 1).commit();
        menu();
        tap(215, 308);
        frame(20);
        tap(84, 175);
        menu();
        tap(200, 228);
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            events.add(item.msg);
        }
        // Exact and in order: story mode, the stage start with its number, then the buy link.
        assertEquals(List.of("Story_Mode", "Start_Stage {Stage=2}", "GO_BUY_FULL_VERSION"), events);
    }

    @Test
    public void backKeyLeavesFromTheMenuReturnsToItFromOtherScreensAndPausesTheGame() {
        go(MainView.GameState.STAGE_SELECT);
        back();
        assertEquals(MainView.GameState.MENU, state());
        go(MainView.GameState.HELP);
        back();
        assertEquals(MainView.GameState.MENU, state());
        // The result values must be set before switching to RESULT, since the screen shows them.
        GameActivity.view.setResult(2, Result.RESULT_TYPE_FAIL, 0, 110);
        go(MainView.GameState.RESULT);
        back();
        assertEquals(MainView.GameState.MENU, state());
        Machine machine = play(2);
        back();
        // In a game the back key pauses instead of leaving.
        assertTrue(GameTestBase.<Boolean>field(machine, "isPause"));
        go(MainView.GameState.TUTORIAL);
        back();
        assertEquals(MainView.GameState.TUTORIAL, state());
        assertFalse(activity.isFinishing());
        go(MainView.GameState.MENU);
        KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        // onKeyDown returns false for other keys so the system still handles them.
        assertFalse("other keys are left to the system", GameActivity.view.onKeyDown(volume.getKeyCode(), volume));
        back();
        // Only the back key on the menu finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
