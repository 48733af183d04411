/*
 * Hosts the game on a SurfaceView. Once the surface exists, a render thread runs a fixed-period
 * loop that calls the current stage's logic and then draws it onto a scaled canvas. changeStage
 * swaps which GameStage is current, and setGameLevel and setResult prepare the reused Machine and
 * Result stages beforehand. isLoading is raised around these changes; while it is set, a dimmed
 * overlay with a looping loading animation is drawn and touches are ignored. Key and touch input
 * from the view either goes to the current stage or changes the stage.
 */
package com.zenvavik.adudushootcore;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zenvavik.adudushootcore.objects.AnimationPlayer;
import com.zenvavik.adudushootcore.objects.GameAnimation;
import com.zenvavik.adudushootcore.test.TestStage;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class MainView extends SurfaceView implements SurfaceHolder.Callback,
		Runnable {
    private static final String TAG = MainView.class.getSimpleName();

	private SurfaceHolder holder;
	private Canvas canvas;
	private Paint paint;
	private Context context;

	/**
	 * volatile because surfaceDestroyed clears it on the UI thread while the render thread polls
	 * it in run.
	 */
	private volatile boolean isRun = false;
	private Thread renderThread;

	private Resources res;
    /**
     * Static so other classes can read the active stage and state through the getters below;
     * changeStage is the only method that assigns currStage.
     */
    private static GameStage currStage;
    private static GameState currGameState;

    private Result result;
	private Machine machine;
    public TestStage testStage;

    //Loading
    private GameAnimation loadingAnimation;
    private AnimationPlayer animationPlayer;
    private boolean isLoading;

	public static enum GameState {
		LOGO, MENU, STAGE_SELECT, GAME, HELP, RESULT, TUTORIAL
	};

	public MainView(Context _context) {
		super(_context);

        context = _context;

		setKeepScreenOn(true);
		setFocusable(true);
		setFocusableInTouchMode(true);

		holder = getHolder();
		holder.addCallback(this);

		/**
		 * 畫圖
		 */
		paint = new Paint();
        res = context.getResources();
        currGameState = null;

        //Loading
        loadingAnimation = new GameAnimation(
                BitmapFactory.decodeResource(res, R.drawable.loading),
                5);
        animationPlayer = new AnimationPlayer(loadingAnimation,10,true);
        // Starts true so the loading overlay shows until the first changeStage, made by run,
        // finishes.
        isLoading = true;
	}
    public static GameStage getCurrStage(){
        return currStage;
    }
    public static GameState getCurrGameState(){
        return currGameState;
    }
    /**
     * Prepares the shared Result stage without switching to it, so the caller changes to RESULT
     * afterwards. A failed result always has its scores dropped to zero. Otherwise level 30
     * becomes CONGRATULATIONS, level 997 (the value Menu passes to setGameLevel for time-attack
     * mode) becomes GAME_OVER, and any other level keeps the given type. For example,
     * setResult(997, t, 1200, 0) with t not FAIL shows GAME_OVER with score 1200.
     */
    public void setResult(int level, int resultType, int currScore,
            int scoreNeeded) {
        isLoading = true;
        if (result == null) {
            result = new Result(res, context);
        }
        if (resultType == Result.RESULT_TYPE_FAIL) {
            result.setResultType(level, Result.RESULT_TYPE_FAIL, 0, 0);
            isLoading = false;
        } else {
            if (level == 30) {
                if (resultType != Result.RESULT_TYPE_FAIL) {
                    result.setResultType(level, Result.RESULT_TYPE_CONGRATULATIONS, currScore, scoreNeeded);
                } else {
                    result.setResultType(level, Result.RESULT_TYPE_FAIL, currScore, scoreNeeded);
                }
            } else if (level == 997) {
                result.setResultType(level, Result.RESULT_TYPE_GAME_OVER, currScore, scoreNeeded);
            } else {
                result.setResultType(level, resultType, currScore,
                        scoreNeeded);
            }
            isLoading = false;
        }
    }
    /**
     * Logs the chosen stage to Flurry as a timed event. It then loads that level's data into the
     * Machine, which is created on first use and kept for later levels so that changeStage(GAME)
     * shows it.
     */
    public void setGameLevel(int gameLevel) {
        Log.d("setGameLevel", "level is " + gameLevel);
        Map<String,String> articleParams = new HashMap<String, String>();
        articleParams.put("Stage", String.valueOf(gameLevel));
        FlurryAgent.logEvent("Start_Stage", articleParams, true);
        isLoading = true;
        if (machine == null) {
            machine = new Machine(res, context);
        }
        machine.setStageData(gameLevel);
        isLoading = false;
    }

	/**
	 * GAME and RESULT reuse the single Machine and Result, so data set by setGameLevel or
	 * setResult carries over. Every other state builds a fresh stage on each call.
	 */
	public void changeStage(GameState state) {
        isLoading = true;
        currGameState = state;
        Log.d("Debug", "state = " + state.name());
		switch (state) {
            case GAME:
                if (machine != null) {
                    currStage = machine;
                } else {
                    machine = new Machine(res, context);
                    currStage = machine;
                }
                break;
            case LOGO:
                currStage = new Logo(res, context);
                break;
            case MENU:
                currStage = new Menu(res, context);
                break;
            case RESULT:
                if (result != null) {
                    currStage = result;
                } else {
                    result = new Result(res, context);
                    currStage = result;
                }
                break;
            case STAGE_SELECT:
                currStage = new StageSelect(res, context);
                break;
            case HELP:
                currStage = new Help(res, context);
                break;
            case TUTORIAL:
                currStage = new TutorialStage(res, context);
                break;
            default:
                break;
		}
        isLoading = false;
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		Log.d("Debug", "surfaceCreated");
		// Guarding on isRun stops a second surfaceCreated from starting another loop while one is
		// already running.
		if (!isRun) {
			isRun = true;
			renderThread = new Thread(this);
			renderThread.start();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width,
			int height) {
		Log.d("Debug", "surfaceChanged");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		Log.d("Debug", "surfaceDestroyed");
		if (isRun) {
			// Clearing isRun ends the run loop after the frame in progress. The join waits for
			// it, so a new surface never gets a second loop beside the old one.
			isRun = false;
			try {
				renderThread.join();
			} catch (InterruptedException e) {
			}
		}
	}
    /**
     * Target frame length in milliseconds, about 50 frames per second; run sleeps through whatever
     * part of it logic and draw leave unused.
     */
    private final long framePeriod = 20;

    @Override
    public void run() {
        long nextTime = 0, diff = 0;
        // The first stage is built on the render thread before the loop starts, so currStage is
        // set by the time logic first runs.
        changeStage(GameState.LOGO);
        while (isRun) {
            // Example: if logic and draw take 7 ms, diff is 13 and the thread sleeps about 13 ms;
            // a frame taking 25 ms gives a negative diff, and the next frame starts at once with
            // no catch-up.
            nextTime = System.currentTimeMillis() + framePeriod;
            logic();
            draw();


            try {
                diff = nextTime - System.currentTimeMillis();
                if (diff > 0) {
                    // The time is read again here, so nextTime may already have passed since the
                    // check; a negative sleep argument throws IllegalArgumentException, which is
                    // caught and logged.
                    Thread.sleep(nextTime - System.currentTimeMillis());
                }
            } catch (InterruptedException e) {
            } catch (IllegalArgumentException e) {
                Log.d("Debug", "Time diff = " + diff);
                Log.d("Debug", e.getLocalizedMessage());
            }

        }
    }
	/**
	 * Stage logic runs every frame even while loading; only the loading animation's frame advance
	 * depends on isLoading.
	 */
	private void logic() {
        currStage.logic();
        if(isLoading){
            animationPlayer.playLogic(System.currentTimeMillis());
        }
	}

	private void draw() {
		// lockCanvas returns null when the surface is not available, and then the frame is
		// skipped.
		canvas = holder.lockCanvas();
		if (canvas != null && currStage != null) {
			/**
			 * 縮放畫布至螢幕尺寸
			 */
			canvas.save();
			// Stages draw in unscaled coordinates, and so does the loading animation at 268,128
			// below; this one scale maps all of them to the screen.
			canvas.scale(Global.picSizeX, Global.picSizeY);
            currStage.onDraw(canvas, paint);
            if(isLoading){
                // A black fill at alpha 95 of 255 dims the stage under the loading animation.
                canvas.drawARGB(95,0,0,0);
                animationPlayer.playDraw(canvas,paint,268, 128);
            }
			holder.unlockCanvasAndPost(canvas);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("Debug", "onKeyDown");
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back leaves the activity from MENU, pauses in GAME, and returns to MENU from the
			// other listed states. LOGO and TUTORIAL ignore it. Returning true consumes the back
			// key; other keys, such as volume, go on to the default handling.
			switch (currGameState) {
			case MENU:
				GameActivity.activity.onBackPressed();
				break;
			case STAGE_SELECT:
                GameActivity.view.changeStage(GameState.MENU);
				break;
			case GAME:
				// machine is non-null here, because changeStage(GAME) creates it when needed
				// before the state becomes GAME.
				machine.pauseGame();
				break;
			case RESULT:
				GameActivity.view.changeStage(GameState.MENU);
				break;
			case HELP:
				GameActivity.view.changeStage(GameState.MENU);
				break;
            default:
                break;
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
        if (isLoading) {
            // Ignore all touch if loading
            return false;
        }
		// Only the initial press reaches the stage; moves and releases are dropped, so stages act
		// on touch-down.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			/**
			 * 轉換觸碰點座標
			 */
			float[] pos = Utils.transFormTouchPos(event.getX(), event.getY());
            if(currStage != null){
			    currStage.onTouchEvent(pos[0], pos[1]);
            }
		}
        // The main view will never consume any event
		return false;
	}
}
