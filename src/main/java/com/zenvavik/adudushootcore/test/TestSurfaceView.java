/*
 * Hosts a test GameStage on a SurfaceView and drives it from its own thread, which calls the
 * stage's logic and then draws it once per frame at Global.GAME_FPS. Touch-down positions are
 * converted by Utils.transFormTouchPos and passed on to the stage. setupTestStage should be called
 * before the surface is created, because the loop calls logic on the stage without checking for
 * null.
 */
package com.zenvavik.adudushootcore.test;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zenvavik.adudushootcore.GameStage;
import com.zenvavik.adudushootcore.Global;
import com.zenvavik.adudushootcore.Utils;

public class TestSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable{

	private Resources res;
	private Context context;
	private SurfaceHolder holder;
	private volatile boolean isRun = false;
	private Thread thread;
	private int fps = Global.GAME_FPS;
	/**
	 * Integer division; at 30 fps, for example, this gives 1000 / 30 = 33 ms, dropping the
	 * fraction.
	 */
	private final long framePeriod = 1000 / fps;
	private Paint paint;
	private Canvas canvas;
	public GameStage testStage;
	
	public TestSurfaceView(Context context) {
		super(context);
		this.setKeepScreenOn(true);
		this.setFocusable(true);
	    this.setFocusableInTouchMode(true);
		holder = this.getHolder();
		holder.addCallback(this);
		paint = new Paint();
		this.res = context.getResources();
		
		testStage = null;
	}
	
	public void setupTestStage(GameStage _testStage)
	{
		testStage = _testStage;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the press starts a shot; moves and releases are ignored, but returning true still
		// consumes the whole gesture.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			float[] pos = Utils.transFormTouchPos(event.getX(), event.getY());
			testStage.onTouchEvent(pos[0], pos[1]);
		}
		return true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		Log.d("Debug", "surfaceCreated");
		// The flag keeps it to one loop thread. surfaceDestroyed clears it and waits for the loop
		// to end after the current frame.
		if (isRun == false)
		{
			isRun = true;
			thread = new Thread(this);
			thread.start();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format,
			int width, int height) {
		Log.d("Debug", "surfaceChanged");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		Log.d("Debug", "surfaceDestroyed");
		if (isRun == true)
		{
			isRun = false;
			// Waits for the loop, so it never draws on the destroyed surface.
			try {
				thread.join();
			} catch (InterruptedException e) {
			}
		}
	}

	@Override
	public void run() {
		long diff = 0;
		while (isRun) {
			long currTime = System.currentTimeMillis();
			// The deadline is fixed before the work, so logic and drawing time is taken out of the
			// sleep. With a 33 ms period and 10 ms of work the thread sleeps about 23 ms; an
			// overrun skips the sleep.
			long nextTime = currTime + framePeriod;
			logic();
			draw();
			try{
				diff = nextTime - System.currentTimeMillis();
				if (diff > 0)
				{
					Thread.sleep(nextTime - System.currentTimeMillis());
				}
			} catch (InterruptedException e) {

			} catch (IllegalArgumentException e) {
				Log.d("Debug", "Time diff = " + diff);
				Log.d("Debug", e.getLocalizedMessage());
			}
		}
	}

	private void logic() {
		testStage.logic();
	}

	private void draw() {
		canvas = holder.lockCanvas();
		
		if (canvas != null)
		{
			if (testStage != null)
			{
				canvas.save();
				// The stage draws in its own coordinates, which are scaled here by the Global
				// picture-size factors.
				canvas.scale(Global.picSizeX, Global.picSizeY);
				testStage.onDraw(canvas, paint);
				holder.unlockCanvasAndPost(canvas);		
			}
		}
	}
}
