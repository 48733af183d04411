/*
 * Checks the result screen: MainView.setResult gives it the level, result type, score and needed
 * score, and from these it picks its layout, updates LastStage and HighestScore in the preferences
 * and routes its buttons to the next stage, a retry, the buy screen, home or the share dialog.
 * Tests run in the free build unless one switches Global.version, and the @After method switches
 * it back.
 */
package com.zenvavik.adudushootcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.widget.WebDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ResultTest extends GameTestBase {

    @After
    public void freeBuild() {
        Global.version = Global.TYPE_LITE;
    }

    /**
     * Values are set before the switch so the new result screen is built from them, then one frame
     * runs it.
     */
    private void result(int level, int type, int score, int needed) {
        GameActivity.view.setResult(level, type, score, needed);
        go(MainView.GameState.RESULT);
        frame(20);
    }

    private static int lastStage() {
        return GameActivity.prefs.getInt("LastStage", 0);
    }

    @Test
    public void clearSavesProgressAndOffersNextStageHomeAndFailOffersTryAgain() {
        result(3, Result.RESULT_TYPE_CLEAR, 150, 120);
        assertEquals(3, lastStage());
        tap(579, 236);
        assertEquals(MainView.GameState.GAME, state());
        assertEquals(4, level());

        // A fail keeps LastStage at 3, and the same button replays stage 4.
        result(4, Result.RESULT_TYPE_FAIL, 20, 130);
        assertEquals(3, lastStage());
        tap(579, 236);
        assertEquals(MainView.GameState.GAME, state());
        assertEquals(4, level());

        // In the free build clearing stage 5 saves nothing, and its next button opens the buy
        // screen.
        result(5, Result.RESULT_TYPE_CLEAR, -1, -1);
        assertEquals("the free build saves below stage 5 only", 3, lastStage());
        tap(579, 236);
        assertEquals(MainView.GameState.RESULT, state());
        assertEquals(Result.RESULT_BUY_FULLVERSION, resultType());
        tap(40, 32);
        assertEquals(MainView.GameState.MENU, state());
    }

    @Test
    public void shareLogsInAndShowsTheStageInTheFeedDialog() {
        result(7, Result.RESULT_TYPE_CLEAR, 200, 160);
        tap(569, 153);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WebDialog);
        assertTrue(dialog.isShowing());
        // The post text is read from the first child view of the dialog's content.
        String post = ((TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
        assertTrue(post, post.contains("stage 7"));
    }

    @Test
    public void resultTypesFollowTheLevelAndTheBuild() {
        // Clearing stage 30 shows the congratulations layout and saves 30.
        result(30, Result.RESULT_TYPE_CLEAR, -1, -1);
        assertEquals(Result.RESULT_TYPE_CONGRATULATIONS, resultType());
        assertEquals(30, lastStage());
        result(30, Result.RESULT_TYPE_FAIL, -1, -1);
        assertEquals(Result.RESULT_TYPE_FAIL, resultType());
        result(4, Result.RESULT_TYPE_FAIL, 50, 130);
        // One frame after the screen opens, the shown currScore is still 0 rather than the 50
        // passed in.
        assertEquals(0, (int) field(MainView.getCurrStage(), "currScore"));

        // Stage 997 results end in game over; HighestScore only rises, so 200 after 300 leaves it
        // at 300.
        result(997, Result.RESULT_TYPE_GAME_OVER, 300, 0);
        assertEquals(Result.RESULT_TYPE_GAME_OVER, resultType());
        assertEquals(300, GameActivity.prefs.getInt("HighestScore", 0));
        result(997, Result.RESULT_TYPE_GAME_OVER, 200, 0);
        assertEquals(300, GameActivity.prefs.getInt("HighestScore", 0));

        GameActivity.prefs.edit().putInt("LastStage", 4).commit();
        result(2, Result.RESULT_TYPE_CLEAR, 120, 110);
        assertEquals("progress never goes down", 4, lastStage());
        // The paid build saves stage 5 and its next button opens stage 6.
        Global.version = Global.TYPE_PAID;
        result(5, Result.RESULT_TYPE_CLEAR, -1, -1);
        assertEquals(5, lastStage());
        tap(579, 236);
        assertEquals(6, level());
    }
}
