/*
 * Runs a boss-stage test that spawns normal enemies from a StageData description and draws them
 * over the stage background. setupStageData must run before logic or onDraw, because it creates
 * the background, the random source and the stage data that both of them read. Each logic call
 * passes the wall-clock time to enemyProcess. That method spawns at most one enemy per second, up
 * to ten alive, and picks each enemy's kind by the stage's percentage rates. It then advances
 * every enemy and drops those whose path has finished.
 */
package com.zenvavik.adudushootcore.test;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.zenvavik.adudushootcore.GameStage;
import com.zenvavik.adudushootcore.Global;
import com.zenvavik.adudushootcore.data.EnemyData;
import com.zenvavik.adudushootcore.data.PathData;
import com.zenvavik.adudushootcore.data.StageData;
import com.zenvavik.adudushootcore.objects.BackGround;
import com.zenvavik.adudushootcore.objects.BossEnemy;
import com.zenvavik.adudushootcore.objects.EnemyGenerator;
import com.zenvavik.adudushootcore.objects.EnemyPathSeed;
import com.zenvavik.adudushootcore.objects.GameAnimation;
import com.zenvavik.adudushootcore.objects.NormalEnemy;
import com.zenvavik.adudushootcore.objects.PathGenerator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class TestBossStage extends GameStage{

	private BackGround backGround;
	private Random random;
	private StageData stageData;
	private BossEnemy bossEnemy;
	
	/**
	 * Earliest wall-clock time, in ms, for the next spawn attempt; starting at 0 lets the first
	 * call spawn at once.
	 */
	private long generateTime = 0;
	
	private ArrayList<NormalEnemy> normalEnemiesList = new ArrayList<NormalEnemy>();
	
	private PathGenerator pathGenerator = new PathGenerator();
	private EnemyGenerator enemyGenerator = new EnemyGenerator();
	
	public TestBossStage(Resources _res, Context _context) {
		super(_res, _context);
	}
	
	public void setupStageData(StageData stageData)
	{
		this.stageData = stageData;
		
		backGround = new BackGround(BitmapFactory.decodeResource(res, Global.backGroundIndex[this.stageData.img]));
		
		random = new Random();
	}
	
	private void enemyProcess(long currentTime)
	{
		int currEnemyIndex = 0;
		PathData pathData;
		
		
		// Normal enemy part
		if (generateTime < currentTime)
		{
			// The next attempt moves a full second ahead even when the list is full, so a slot
			// freed later is refilled on the next one-second tick rather than immediately.
			generateTime = currentTime + 1000;
			
			if (normalEnemiesList.size() < 10)
			{	
				
				EnemyData[] enemies = stageData.enemy;
				
				// Walks the cumulative rates to pick an enemy. With rates {50, 30, 20} and a roll
				// of 65: 65 is not in [0,50), so the total becomes 50; 65 is in [50,80), so index
				// 1 is chosen. A roll past the sum of all rates leaves the index at its default 0.
				int randomNumber = random.nextInt(100);
				int rateTotal = 0;
				//find out which enemy
				for (int i = 0; i < stageData.rate.length; i++)
				{
					if (randomNumber >= rateTotal && randomNumber < stageData.rate[i] + rateTotal)
					{
						currEnemyIndex = i;
						break;
					}
					rateTotal += stageData.rate[i];
				}
				pathData = enemies[currEnemyIndex].path;
				
				// Vertical range handed to the path seed as a two-element array, lower bound
				// first.
				int[] range = {pathData.rangeY1, pathData.rangeY2};
				
				Log.d("TestBoss", "y1 = " + pathData.rangeY1 + " y2 = " + pathData.rangeY2);
				
				// Path type codes 1 to 4 map to the matching enum; any other code keeps
				// PATH_TYPE_1.
				EnemyPathSeed.PathType pathType = EnemyPathSeed.PathType.PATH_TYPE_1;
				switch (pathData.type){
					case 1: pathType = EnemyPathSeed.PathType.PATH_TYPE_1;break;
					case 2: pathType = EnemyPathSeed.PathType.PATH_TYPE_2;break;
					case 3: pathType = EnemyPathSeed.PathType.PATH_TYPE_3;break;
					case 4: pathType = EnemyPathSeed.PathType.PATH_TYPE_4;break;
				}
				// Times arrive in seconds and are scaled to milliseconds, so 1.5 s of travel gives
				// 1500 ms.
				EnemyPathSeed enemyPathSeed = new EnemyPathSeed(pathType, range, enemies[currEnemyIndex].path.speed, 
																	pathData.vY, pathData.startingPt,
																	(int)(pathData.travelTime * 1000), pathData.stayTime * 1000,
																	pathData.peak, pathData.a, pathData.b, pathData.c);
				
				
				// Global.spriteBitmapIndex[img] holds a drawable resource id in slot 0, and slot 1
				// is passed to GameAnimation as its second argument; each spawn decodes the bitmap
				// again.
				GameAnimation sprite = new GameAnimation(BitmapFactory.decodeResource(res, Global.spriteBitmapIndex[enemies[currEnemyIndex].img][0]), Global.spriteBitmapIndex[enemies[currEnemyIndex].img][1]);
				normalEnemiesList.add(enemyGenerator.generateNormalEnemy(sprite, enemies[currEnemyIndex].img, enemies[currEnemyIndex].flip,
						pathGenerator.generatePath(enemyPathSeed), enemies[currEnemyIndex].hp, enemies[currEnemyIndex].score));
			}
		}
		
		//normal enemy update
		Iterator<NormalEnemy> it = normalEnemiesList.iterator();
		// Removal goes through the iterator, so the list can shrink during the walk without a
		// ConcurrentModificationException.
		while (it.hasNext())
		{
			NormalEnemy normalEnemy = it.next();
			normalEnemy.logic(currentTime);
			if (normalEnemy.isFinishLoop)
				it.remove();
		}
	}
	
	private void enemyDraw(Canvas canvas, Paint paint)
	{
		for (NormalEnemy normalEnemy : normalEnemiesList)
		{
			normalEnemy.onDraw(canvas, paint);
		}
	}
	
	@Override
	public void onDestroy() {

	}

	@Override
	public void onDraw(Canvas canvas, Paint paint) {
		// The background is drawn first so the enemies appear on top of it.
		backGround.drawBackGround(canvas, paint);
		enemyDraw(canvas, paint);
	}

	@Override
	public void onTouchEvent(float pressedX, float pressedY) {

	}

	@Override
	public void logic() {
		enemyProcess(System.currentTimeMillis());
	}

}
