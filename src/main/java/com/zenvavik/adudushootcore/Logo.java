package com.zenvavik.adudushootcore;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zenvavik.adudushootcore.objects.BackGround;

public class Logo extends GameStage {
    private Bitmap backGroundImage;
	private BackGround backGround;
    
	public int ticks;
	public long lastTickTime;
	
	public Logo(Resources _res, Context _context) {
		super(_res, _context);
		
		backGroundImage = BitmapFactory.decodeResource(res, R.drawable.splash_screens);
		
		backGround = new BackGround(backGroundImage);
	}

	@Override
	public void logic() {
		long currentTime = System.currentTimeMillis();
		// lastTickTime starts at 0, so the first tick counts at once. Each later tick needs more
		// than 1000 ms, so the menu opens when ticks reaches 5, about four seconds after the
		// first frame.
		if(currentTime - lastTickTime > 1000){
			lastTickTime = currentTime;
			ticks++;
			if(ticks >= 5 ){
				GameActivity.view.changeStage(MainView.GameState.MENU);
			}
		}
	}

	@Override
	public void onDraw(Canvas canvas, Paint paint) {
		backGround.drawBackGround(canvas, paint);
	}

	@Override
	public void onTouchEvent(float pressedX, float pressedY) {

	}

	@Override
	public void onDestroy() {
		
	}
}
