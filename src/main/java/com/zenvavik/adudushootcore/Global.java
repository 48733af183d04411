/*
 * Holds static values shared across the game: screen and picture size fields, the base resolution,
 * frame rate, direction signs, lite or paid type, bullet effect durations, fonts, and tables that
 * map numeric IDs to drawable resources. The first value in each spriteBitmapIndex row is a
 * drawable ID and the second is its frame count, so spriteBitmapIndex[10] gives enemy_10 with 8
 * frames.
 */
package com.zenvavik.adudushootcore;

import android.graphics.Typeface;

public class Global {

	/**
	 * No value is set here, so these size fields and the fonts below stay 0 or null until
	 * assigned.
	 */
	public static int deviceWidth;

	public static int deviceHeight;

	public static float picSizeX;

	public static float picSizeY;

	/**
	 * 640 by 360 is a 16:9 landscape reference size.
	 */
	public static final int BASE_WIDTH = 640;

	public static final int BASE_HEIGHT = 360;

	/**
	 * 50 frames per second is 1000 / 50 = 20 ms per frame.
	 */
	public static final int GAME_FPS = 50;

	public static final int DIRECTION_LEFT_TO_RIGHT = -1;

	public static final int DIRECTION_RIGHT_TO_LEFT = 1;
	
	public static int version = 1;  //1：免費 2：付費
	/**
	 * version starts equal to TYPE_LITE, and none of these three are final.
	 */
	public static int TYPE_LITE = 1;
	public static int TYPE_PAID = 2;
	
	public static long BAR_BULLET_EFFECT_TIME = 330;
	public static long LINE_BULLET_EFFECT_TIME = 500;
	public static long CIRCLE_BULLET_EFFECT_TIME = 300;
	public static long POINT_BULLET_EFFECT_TIME = 250;

	public static Typeface GAME_FONT;
	
	public static Typeface SYSTEM_DEFAULT_FONT;
	
	/**
	 * The 0 at index 0 lets IDs from 1 map straight to background_01 onward, so index 13 gives
	 * background_13.
	 */
	public static int[] backGroundIndex = { 
		/* 
		 * 0 = error;
		 * 1 = default background;
		 * 2.. = other background;   photoID  
		 */
			0, R.drawable.background_01, R.drawable.background_02,
			R.drawable.background_03, R.drawable.background_04,
			R.drawable.background_05, R.drawable.background_06,
			R.drawable.background_07, R.drawable.background_08,
			R.drawable.background_09, R.drawable.background_10,
			R.drawable.background_11, R.drawable.background_12,
			R.drawable.background_13
	};
	/*
	 * enemyType =  photoID | 0 = error; 1.. = enemy;
	 * frameNum  =  Number of drawable frames
	 */
	public static int[][] spriteBitmapIndex = {  
		{ 0, 0 },
		{ R.drawable.enemy_01, 5 },{ R.drawable.enemy_02, 5 },
		{ R.drawable.enemy_03, 5 },{ R.drawable.enemy_04, 5 },
		{ R.drawable.enemy_05, 5 },{ R.drawable.enemy_06, 5 },
		{ R.drawable.enemy_07, 5 },{ R.drawable.enemy_08, 5 },
		{ R.drawable.enemy_09, 5 },{ R.drawable.enemy_10, 8 },
		{ R.drawable.enemy_11, 5 },{ R.drawable.enemy_12, 5 },
		{ R.drawable.enemy_13, 5 },{ R.drawable.enemy_14, 8 },
		{ R.drawable.enemy_15, 5 },{ R.drawable.enemy_16, 5 },
		{ R.drawable.enemy_17, 5 },{ R.drawable.enemy_18, 6 },
		{ R.drawable.enemy_19, 5 },{ R.drawable.enemy_20, 10 },
		{ R.drawable.enemy_21, 6 },{ R.drawable.enemy_22, 2 },
		{ R.drawable.enemy_23, 1 }
	};
}
