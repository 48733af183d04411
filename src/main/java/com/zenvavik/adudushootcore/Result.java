/*
 * Shows the end-of-stage screen for one of five outcomes and handles taps on its buttons. A caller
 * first invokes setResultType with the level, outcome and scores. That call stops all sound,
 * updates the saved last-cleared stage or best score in the shared preferences, and plays an
 * effect. onDraw then picks a draw method from resultType, and the draw methods enable or disable
 * the try-again and next-level buttons, which share one position. onTouchEvent reads the same
 * fields to replay a level, advance, switch to the buy-full-version screen, or post a feed story
 * through the Facebook SDK, logging in first when no open session exists.
 */
package com.zenvavik.adudushootcore;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.zenvavik.adudushootcore.objects.BackGround;
import com.zenvavik.adudushootcore.objects.ClickButton;
import com.zenvavik.adudushootcore.objects.MenuButton;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.flurry.android.FlurryAgent;

public class Result extends GameStage {

  /**
   * Class tag
   */
  private static final String TAG = Result.class.getSimpleName();

  /**
   * Outcome codes stored in resultType; onDraw and onTouchEvent switch on them. The default 0
   * matches none of them, so until setResultType runs nothing is drawn and touches go to the
   * non-buy branch.
   */
  public static final int RESULT_TYPE_CLEAR = 1;
  public static final int RESULT_TYPE_FAIL = 2;
  public static final int RESULT_TYPE_CONGRATULATIONS = 3;
  public static final int RESULT_TYPE_GAME_OVER = 4;
  public static final int RESULT_BUY_FULLVERSION = 5;
  private int resultType = 0;

  /**
   * Set only by setResultType; scoreNeeded is shown as the target score on the clear and fail
   * screens.
   */
  private int currScore;
  private int highestScore;
  private int scoreNeeded; // or highest score
  private int lastLevel;
  private int currLevel;

  /**
   * Shared-preferences keys; StageSelect reads the same LastStage key to find the next playable
   * stage.
   */
  private String highScore = "HighestScore";
  private String lastStage = "LastStage";

  private ClickButton facebookBtn;
  private MenuButton homeButton;
  private ClickButton tryAgain;
  private ClickButton nextLevel;
  /**
   * Taken from GameActivity.prefs when this object is built, so that field must already be set.
   * The writes below use commit(), which saves synchronously.
   */
  private SharedPreferences sharedPreferences = GameActivity.prefs;
  /**
   * These initializers use res, which the GameStage constructor must assign, since it runs before
   * them. Each draw method replaces both fields with its own screen's background.
   */
  private Bitmap backGroundImage = BitmapFactory.decodeResource(res, R.drawable.background_mainmenu);
  private BackGround backGround = new BackGround(backGroundImage);

  public Result(Resources _res, Context _context) {
    super(_res, _context);

    /* Init facebook button */
    Bitmap shareBtnBitmap = BitmapFactory.decodeResource(_res, R.drawable.button_share);
    // Share button, drawn only on the clear, congratulations and game-over screens.
    facebookBtn = new ClickButton(shareBtnBitmap, shareBtnBitmap, 519, 123);



    /* Init next level button */
    Bitmap nextLevelBtnBitmap = BitmapFactory.decodeResource(_res, R.drawable.next_stage);
    Bitmap nextLevelBtnBitmapOff = BitmapFactory.decodeResource(_res, R.drawable.next_stage_on);
    nextLevel = new ClickButton(nextLevelBtnBitmap, nextLevelBtnBitmapOff, 534, 206);


    /* Init try again button */
    Bitmap tryAgainBtnBitmap = BitmapFactory.decodeResource(_res, R.drawable.try_again);
    Bitmap tryAgainBtnBitmapOff = BitmapFactory.decodeResource(_res, R.drawable.try_again_on);
    // Next-level and try-again share a position; each draw method enables the one it shows and
    // disables the other.
    tryAgain = new ClickButton(tryAgainBtnBitmap, tryAgainBtnBitmapOff, 534, 206);


    /* Init home button */
    Bitmap home_normal = BitmapFactory.decodeResource(_res, R.drawable.main_menu_button);
    Bitmap home_onclick = BitmapFactory.decodeResource(_res, R.drawable.main_menu_button_on);
    // Built with MainView.GameState.MENU; every result screen draws it.
    homeButton = new MenuButton(home_normal, home_onclick, 10, 12, "", MainView.GameState.MENU);

  }

  @Override
  public void logic() {
  }

  @Override
  public void onDestroy() {
    // Stops any background music still playing when this stage is torn down.
    GameActivity.sound.stopAll();
  }

  /**
   * Called by game loop for drawing
   * 
   * @param canvas
   * @param paint
   */
  @Override
  public void onDraw(Canvas canvas, Paint paint) {
    // Dispatches on resultType each frame. The game-over case passes 0 for the best-score
    // argument, because drawGameOverScreen prints highestScore instead.
    switch (resultType) {
      case RESULT_TYPE_CLEAR:
        drawStageClear(currScore, scoreNeeded, canvas, paint);
        break;
      case RESULT_TYPE_FAIL:
        drawStageFail(currScore, scoreNeeded, canvas, paint);
        break;
      case RESULT_TYPE_CONGRATULATIONS:
        drawCongratulation(currScore, scoreNeeded, canvas, paint);
        break;
      case RESULT_TYPE_GAME_OVER:
        drawGameOverScreen(currScore, 0, canvas, paint);
        break;
      case RESULT_BUY_FULLVERSION:
        drawBuyFullVersion(canvas, paint);
        break;
    }
  }

  @Override
  public void onTouchEvent(float pressedX, float pressedY) {

    // The buy screen has only the home button and a purchase area; the other buttons are not
    // tested, so taps there cannot start a level.
    if (resultType == RESULT_BUY_FULLVERSION) {

      // A tap inside a fixed rectangle of the promotion image logs a Flurry event and opens the
      // store page through GameActivity.
      if (Utils.isInside((int) pressedX, (int) pressedY, 163, 167, 337, 159)) {
        FlurryAgent.logEvent("GO_BUY_FULL_VERSION");
        GameActivity.activity.gotoMarket();
      }

      if (Utils.isButtonClicked(homeButton, (int) pressedX, (int) pressedY)) {
        homeButton.click();
      }



    } else {

      if (Utils.isButtonClicked(homeButton, (int) pressedX, (int) pressedY)) {
        homeButton.click();
      }

      // Replays the same level by passing currLevel to the view before switching to GAME.
      if (Utils.isButtonClicked(tryAgain, (int) pressedX, (int) pressedY)) {
        tryAgain.click();

        GameActivity.view.setGameLevel(currLevel);
        GameActivity.view.changeStage(MainView.GameState.GAME);
      }

      if (Utils.isButtonClicked(nextLevel, (int) pressedX, (int) pressedY)) {
        nextLevel.click();

        // Paid builds always advance, while lite builds past level 4 show the buy screen instead.
        // Example: lite with currLevel 5 gives 5 > 4, so setResultType switches this screen to
        // RESULT_BUY_FULLVERSION with zero scores. With currLevel 4, level 5 starts.
        if (Global.version == Global.TYPE_PAID) {
          GameActivity.view.setGameLevel(currLevel + 1);
          GameActivity.view.changeStage(MainView.GameState.GAME);
        } else if (Global.version == Global.TYPE_LITE) {
          if (currLevel > 4) {
            setResultType(currLevel, RESULT_BUY_FULLVERSION, 0, 0);
          } else {
            GameActivity.view.setGameLevel(currLevel + 1);
            GameActivity.view.changeStage(MainView.GameState.GAME);
          }
        }
      }

      // The fail screen does not draw the share button, so its case ignores the tap. Clear and
      // congratulations share the level reached, and game over shares the score.
      if (Utils.isButtonClicked(facebookBtn, (int) pressedX, (int) pressedY)) {
        switch (resultType) {
          case RESULT_TYPE_FAIL:
            break;
          case RESULT_TYPE_CLEAR:
            shareFinishStage(currLevel);
            break;
          case RESULT_TYPE_CONGRATULATIONS:
            shareFinishStage(currLevel);
            break;
          case RESULT_TYPE_GAME_OVER:
            shareHighScore(currScore);
            break;
        }
      }
    }
  }

  public void drawGameOverScreen(int score, int highscore, Canvas canvas, Paint paint) {
    // Each draw method decodes and wraps its background on every call. It then draws text and
    // buttons in that order, so they appear on top.
    backGroundImage = BitmapFactory.decodeResource(res, R.drawable.background_result_gameover);
    backGround = new BackGround(backGroundImage);

    backGround.drawBackGround(canvas, paint);

    paint.setTypeface(Global.GAME_FONT);
    paint.setColor(Color.WHITE);
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setTextSize(24);
    canvas.drawText(res.getString(R.string.your_score) + score, 320, 100, paint);
    // setResultType has already loaded highestScore and raised it if needed, so it includes this
    // run's score when that is a new best.
    canvas.drawText(res.getString(R.string.highest_score) + highestScore, 320, 150, paint);

    // Neither level button is drawn here, so both are disabled; only home and share remain.
    nextLevel.disable();
    tryAgain.disable();

    homeButton.drawButton(canvas, paint);
    facebookBtn.drawButton(canvas, paint);
  }


  public void drawStageFail(int score, int highscore, Canvas canvas, Paint paint) {
    backGroundImage = BitmapFactory.decodeResource(res, R.drawable.background_result_stage_fail);
    backGround = new BackGround(backGroundImage);

    backGround.drawBackGround(canvas, paint);


    paint.setTypeface(Global.GAME_FONT);
    paint.setColor(Color.WHITE);
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setTextSize(24);
    // A value of -1 for either score hides both score lines, leaving just the background and
    // buttons.
    if (-1 == highscore || -1 == score) {
      // Don't draw


    } else {
      canvas.drawText(res.getString(R.string.target_score) + highscore, 320, 100, paint);
      canvas.drawText(res.getString(R.string.your_score) + score, 320, 150, paint);
    }
    // The fail screen offers a retry: try-again is enabled and drawn, and next-level is disabled.
    nextLevel.disable();
    tryAgain.enable();

    tryAgain.drawButton(canvas, paint);
    homeButton.drawButton(canvas, paint);

  }

  public void drawStageClear(int score, int highscore, Canvas canvas, Paint paint) {
    backGroundImage = BitmapFactory.decodeResource(res, R.drawable.background_result_stage_clear);
    backGround = new BackGround(backGroundImage);

    backGround.drawBackGround(canvas, paint);

    paint.setTypeface(Global.GAME_FONT);
    paint.setColor(Color.WHITE);
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setTextSize(24);

    if (-1 == highscore || -1 == score) {
      // Don't draw

    } else {
      canvas.drawText(res.getString(R.string.target_score) + highscore, 320, 100, paint);
      canvas.drawText(res.getString(R.string.your_score) + score, 320, 150, paint);
    }

    // The clear screen offers advancing, the reverse of the fail screen, and adds the share
    // button.
    tryAgain.disable();
    nextLevel.enable();

    nextLevel.drawButton(canvas, paint);
    homeButton.drawButton(canvas, paint);
    facebookBtn.drawButton(canvas, paint);
  }

  public void drawCongratulation(int score, int highscore, Canvas canvas, Paint paint) {
    backGroundImage = BitmapFactory.decodeResource(res, R.drawable.background_result_congratulation);
    backGround = new BackGround(backGroundImage);

    backGround.drawBackGround(canvas, paint);

    // The text paint is set up, but this screen draws only the background and the home and share
    // buttons.
    paint.setTypeface(Global.GAME_FONT);
    paint.setColor(Color.WHITE);
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setTextSize(24);

    homeButton.drawButton(canvas, paint);
    facebookBtn.drawButton(canvas, paint);

  }

  /**
   * onTouchEvent switches to this screen when a lite build tries to go past level 4. Its purchase
   * area is hit-tested by coordinates rather than by a button.
   */
  public void drawBuyFullVersion(Canvas canvas, Paint paint) {
    backGroundImage = BitmapFactory.decodeResource(res, R.drawable.promotion_screen);
    backGround = new BackGround(backGroundImage);

    backGround.drawBackGround(canvas, paint);

    homeButton.drawButton(canvas, paint);
  }

  /**
   * Must be called before this stage is shown. It stores the arguments, stops every sound, then
   * applies the outcome's saved-data changes and effect.
   */
  public void setResultType(final int currLevel, final int result, final int currScore,
      final int scoreNeeded) {
    this.currLevel = currLevel;
    this.resultType = result;
    this.currScore = currScore;
    this.scoreNeeded = scoreNeeded;
    GameActivity.sound.stopAll();
    switch (resultType) {

      // On Clear stage
      case RESULT_TYPE_CLEAR:
        /* save last level */
        lastLevel = sharedPreferences.getInt(lastStage, 0);

        // Saved progress only moves forward. Example: with 3 stored, clearing 4 writes 4, and
        // replaying 2 leaves 3. A lite build writes only levels below 5, so clearing level 5 or
        // higher there leaves the stored value unchanged.
        if (currLevel >= lastLevel) {

          if (Global.version == Global.TYPE_LITE) {
            if (currLevel < 5) {
              sharedPreferences.edit().putInt(lastStage, currLevel).commit();
              lastLevel = currLevel;
            }
          } else if (Global.version == Global.TYPE_PAID) {
            sharedPreferences.edit().putInt(lastStage, currLevel).commit();
            lastLevel = currLevel;
          }
        }

        GameActivity.sound.playSe(Sound.SE_STAGE_CLEAR);
        break;

      // On stage Fail
      case RESULT_TYPE_FAIL:
        GameActivity.sound.playSe(Sound.SE_STAGE_FAIL);
        break;

      // set next level with last level
      case RESULT_TYPE_CONGRATULATIONS:

        /* save last level */
        lastLevel = sharedPreferences.getInt(lastStage, 0);
        // Unlike the clear case, this path records the level with no lite limit.
        if (currLevel >= lastLevel) {
          sharedPreferences.edit().putInt(lastStage, currLevel).commit();
          lastLevel = currLevel;
        }

        GameActivity.sound.playSe(Sound.SE_STAGE_CLEAR);
        break;


      case RESULT_TYPE_GAME_OVER:
        highestScore = sharedPreferences.getInt(highScore, 0);
        // The best score only rises. Example: with 1200 stored, a currScore of 1500 writes and
        // shows 1500, and 900 leaves 1200.
        if (currScore > highestScore) {
          sharedPreferences.edit().putInt(highScore, currScore).commit();
          highestScore = currScore;
        }
        GameActivity.sound.playSe(Sound.SE_STAGE_CLEAR);
        break;

      case RESULT_BUY_FULLVERSION:
        break;
    }
  }

  private void shareHighScore(int score) {
    // Builds the feed-dialog parameters, with the store link formed from the package_name string.
    // It shows the dialog at once when an open session exists; otherwise it logs in first and
    // shows the dialog later.
    Bundle params = new Bundle();
    params.putString("name", "I have got " + score + " scores in BoBoiBoy Adudu Attacks!");
    params.putString("link",
        "https://play.google.com/store/apps/details?id=" + context.getString(R.string.package_name));
    params.putString("caption", "BoBoiBoy Adudu Attacks time attack score!");
    params.putString("description", "Can you beat my score? Get BoBoiBoy Adudu Attacks on the Google Play Store now.");

    if (null != Session.getActiveSession() && !Session.getActiveSession().isClosed()) {
      showDialogWithoutNotificationBar("feed", params);
    } else {
      // login
      doFbLogin(params);
    }

  }

  /**
   * Same flow as shareHighScore, with the stage number in the story title.
   */
  private void shareFinishStage(int stage) {
    Bundle params = new Bundle();
    params.putString("name", "I have achieved to stage " + stage + " in BoBoiBoy Adudu Attacks!");
    params.putString("link",
        "https://play.google.com/store/apps/details?id=" + context.getString(R.string.package_name));
    params.putString("caption", "This is a highly addictive game for BoBoiBoy fans. ");
    params.putString("description", "Get BoBoiBoy Adudu Attacks on the Google Play Store now.");

    if (null != Session.getActiveSession() && !Session.getActiveSession().isClosed()) {
      showDialogWithoutNotificationBar("feed", params);
    } else {
      // login
      doFbLogin(params);
    }

  }

  private void shareCongratulation() {
    Bundle params = new Bundle();
    params.putString("name", "I have achieved to stage in BoBoiBoy Adudu Attacks!");
    params.putString("link",
        "https://play.google.com/store/apps/details?id=" + context.getString(R.string.package_name));
    params.putString("caption", "This is a highly addictive game for BoBoiBoy fans. ");
    params.putString("description", "Get BoBoiBoy Adudu Attacks on the Google Play Store now.");

    if (null != Session.getActiveSession() && !Session.getActiveSession().isClosed()) {
      showDialogWithoutNotificationBar("feed", params);
    } else {
      // login
      doFbLogin(params);
    }

  }

  /**
   * Opens a session with the login UI allowed. For any state other than a failed login it fetches
   * the current user asynchronously, and it shows the feed dialog only when a user comes back.
   */
  private void doFbLogin(final Bundle params) {
    Session.openActiveSession(GameActivity.activity, true, new Session.StatusCallback() {
      @Override
      public void call(Session session, SessionState state, Exception exception) {
        Log.d("Session state", state.toString());
        if (!state.equals(SessionState.CLOSED_LOGIN_FAILED)) {
          Request.executeMeRequestAsync(session, new Request.GraphUserCallback() {
            @Override
            public void onCompleted(GraphUser user, Response response) {
              if (user != null) {
                showDialogWithoutNotificationBar("feed", params);
              }
            }
          });
        }
      }
    });
  }


  /* Show share dialog without the status bar popping up on the game screen */
  private void showDialogWithoutNotificationBar(String action, Bundle params) {
    // The listener separates success, cancellation and other errors; only the last is logged.
    WebDialog dialog =
        (new WebDialog.Builder(GameActivity.activity, Session.getActiveSession(), action, params)).setOnCompleteListener(new WebDialog.OnCompleteListener() {
          @Override
          public void onComplete(Bundle values, FacebookException error) {
            if (error == null) {
            } else if (error instanceof FacebookOperationCanceledException) {
              // User clicked the "x" button
            } else {
              // Generic, ex: network error
              Log.e("Error", "network error");
            }
          }
        }).build();

    // Keep the dialog fullscreen so the status bar stays hidden
    Window dialog_window = dialog.getWindow();
    // The flag is set before show(), so the window is already fullscreen when it first appears.
    dialog_window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    dialog.show();
  }

}
