/*
 * Abstract base for a game screen that keeps the Resources and Context passed in for subclasses,
 * which implement drawing, touch handling at a point, per-tick logic and teardown.
 */
package com.zenvavik.adudushootcore;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class GameStage {
	private static final String TAG = GameStage.class.getSimpleName();
	protected Resources res ;
    protected Context context ;
	
	public GameStage(Resources _res, Context _context) {
        res = _res ;
        context = _context ;
    }
	public abstract void onDraw(Canvas canvas, Paint paint);

	public abstract void onTouchEvent(float x, float y);
	
	public abstract void onDestroy();
	
	public abstract void logic();
}
