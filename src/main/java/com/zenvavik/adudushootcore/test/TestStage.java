/*
 * Runs a playable test stage built from MockData. It spawns enemies every second, alternating
 * between two kinds, and every ten seconds it spawns an item target whose type cycles. Each tap
 * becomes a shot, which is tested against enemies, the boss and the item. An item hit swaps the
 * bullet type for ten seconds or extends the stage clock, and plays a cut-in scene. onTouchEvent
 * and enemyProcess share currShootAction through its isNewShoot flag, so each tap is resolved
 * once. The power-up accumulator, when firing, clears the field and banks every score. The pause
 * button and the cut-in scene both hold back the normal logic.
 */
package com.zenvavik.adudushootcore.test;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import com.zenvavik.adudushootcore.GameStage;
import com.zenvavik.adudushootcore.R;
import com.zenvavik.adudushootcore.Utils;
import com.zenvavik.adudushootcore.objects.BackGround;
import com.zenvavik.adudushootcore.objects.BossEnemy;
import com.zenvavik.adudushootcore.objects.Bullet;
import com.zenvavik.adudushootcore.objects.ClickButton;
import com.zenvavik.adudushootcore.objects.CutInScene;
import com.zenvavik.adudushootcore.objects.EnemyPath;
import com.zenvavik.adudushootcore.objects.GameAnimation;
import com.zenvavik.adudushootcore.objects.ItemTarget;
import com.zenvavik.adudushootcore.objects.NormalEnemy;
import com.zenvavik.adudushootcore.objects.Player;
import com.zenvavik.adudushootcore.objects.PowerUpAccumulator;
import com.zenvavik.adudushootcore.objects.ShootAction;

import java.util.ArrayList;
import java.util.Iterator;

public class TestStage extends GameStage{
	
	/**
	 * Field initialisers run in source order, and currShootAction, player and currBullet read from
	 * mockData, so this field must stay declared before them.
	 */
	MockData mockData = new MockData();
	private ArrayList<NormalEnemy> normalEnemiesList = new ArrayList<NormalEnemy>();
	private ShootAction currShootAction = mockData.shootAction;
	private BackGround backGround;
	private BackGround topBarBackGround;
	private long generateTime = 0;
	private long nextItemGenTime = 0;
	private GameAnimation sprite;
	private BossEnemy bossEnemy;
	private boolean enemyType = false;
	private boolean bossType = false;
	private Player player = mockData.mockPlayer;
	private ItemTarget itemTarget;
	private ClickButton btna;
	private ClickButton btnb;
	private ClickButton btnc;
	private ClickButton btnd;
	
	private PowerUpAccumulator powerUpAccumulator;
	
	private ArrayList<ClickButton> cheatBtns = new ArrayList<ClickButton>();
	
	private ClickButton pauseBtn;
	
	private Bullet currBullet = mockData.mockPointBullet;
	
	private CutInScene cutInScene;
	
	private ItemTarget.ItemType currentItemType = ItemTarget.ItemType.CIRCLE_BULLET;
	
	/**
	 * Countdown deadline in ms: 3,000,000 ms, or 50 minutes, after construction. A TIME_EXTEND hit
	 * adds 100,000 ms (100 s), and onDraw shows the time that remains.
	 */
	private long StageTime = System.currentTimeMillis() + 3000000;
	/**
	 * Time at which a timed bullet reverts to the point bullet; 0 counts as already past.
	 */
	private long currentWeaponTimeEnd = 0;
	
	private boolean isPause = false;
	private boolean isShowingCutIn = false;
	
	/**
	 * cutInSceneLogic advances cutInX by 300 / 25 = 12 per call, so a run ends after 25 calls,
	 * when x reaches 300.
	 */
	private int cutInX = 0, cutInY = 100, pathLength = 300;
	
	public TestDrawType testType;
	
	public enum TestDrawType{
		TEST_DRAW_BACKGOURND,
		
		
	}
	
	public void setTestType(TestDrawType type)
	{
		testType = type;
	}
	
	private void initTestData()
	{
		Bitmap testBackGround = 
				BitmapFactory.decodeResource(res, R.drawable.background);
		backGround = new BackGround(testBackGround);
		topBarBackGround = new BackGround(BitmapFactory.decodeResource(res, R.drawable.top_bar));
		Bitmap cheatBtna = BitmapFactory.decodeResource(res, R.drawable.a);
		Bitmap cheatBtnb = BitmapFactory.decodeResource(res, R.drawable.b);
		Bitmap cheatBtnc = BitmapFactory.decodeResource(res, R.drawable.c);
		Bitmap cheatBtnd = BitmapFactory.decodeResource(res, R.drawable.d);
		btna = new ClickButton(cheatBtna, cheatBtna, 10, 10);
		btnb = new ClickButton(cheatBtnb, cheatBtnb, -10, -10);
		btnc = new ClickButton(cheatBtnc, cheatBtnc, -10, 10);
		btnd = new ClickButton(cheatBtnd, cheatBtnd, 10, -10);
		powerUpAccumulator = new PowerUpAccumulator(20);
		
		Bitmap pauseOn = BitmapFactory.decodeResource(res, R.drawable.pause_button_on);
		Bitmap pauseOff = BitmapFactory.decodeResource(res, R.drawable.pause_button);
		pauseBtn = new ClickButton(pauseOn, pauseOff, 10 , 10);
		
		cutInScene = new CutInScene();
	}
	
	public TestStage(Resources _res, Context _context) {
		super(_res, _context);
		initTestData();
	}
	
	private void gamePause()
	{
		isPause = true;
	}
	
	private void gameRestart()
	{
		isPause = false;
	}
	
	private void enemyProcess(long currentTime)
	{
		if (generateTime < currentTime)
		{
			// Spawning is throttled to one pass per second, whatever the frame rate.
			generateTime = currentTime + 1000;

			//if no more than 10 enemy, generate one enemy
			if (normalEnemiesList.size() < 10)
			{	
				NormalEnemy currEnemy;
				// enemyType flips on every spawn, so the seed3 enemies (score 10) and the seed4
				// enemies (score 5) alternate. The item branch below reads the value after this
				// flip.
				if (enemyType)
				{
					EnemyPath mockPath = mockData.pathGenerator.generatePath(mockData.mockEnemyPathSeed3);
					currEnemy = mockData.enemyGenerator.generateNormalEnemy(mockData.mockSprite2, 1, false, mockPath, 1, 10);
				}
				else
				{
					EnemyPath mockPath = mockData.pathGenerator.generatePath(mockData.mockEnemyPathSeed4);
					currEnemy = mockData.enemyGenerator.generateNormalEnemy(mockData.mockSprite3, 1, false, mockPath, 1, 5);
				}
				enemyType = !enemyType;
				normalEnemiesList.add(currEnemy);
			}

			if (bossEnemy == null)
			{
				if (bossType)
				{
					mockData.pathGenerator.generatePath(mockData.mockEnemyPathSeed2);
				}
				else
				{
					mockData.pathGenerator.generatePath(mockData.mockEnemyPathSeed2);
				}
				bossType = !bossType;
			}
			// Only one item target exists at a time, and spawns are at least 10 s apart; the gap
			// is counted from when an item spawns, not from when it leaves.
			if (itemTarget == null)
			{
				if (currentTime > nextItemGenTime)
				{
					nextItemGenTime = 10000 + currentTime;
					if (enemyType)
					{
						EnemyPath mockPath = mockData.pathGenerator.generatePath(mockData.mockEnemyPathSeed5);
						itemTarget = mockData.enemyGenerator.generateItem(mockPath, currentItemType);
					}
					else
					{
						EnemyPath mockPath = mockData.pathGenerator.generatePath(mockData.mockEnemyPathSeed6);
						itemTarget = mockData.enemyGenerator.generateItem(mockPath, currentItemType);
					}
				}
			}
		}
		
		if(itemTarget != null)
		{
			itemTarget.logic(currentTime);
			// An item whose path ends unhit still moves currentItemType along the same cycle a hit
			// would: CIRCLE to BAR to LINE to TIME_EXTEND and back to CIRCLE, with POINT leading
			// to CIRCLE.
			if (itemTarget.isFinishLoop)
			{
				switch(itemTarget.getType()) {
					case POINT_BULLET: 
						currentItemType = ItemTarget.ItemType.CIRCLE_BULLET; 
						break;
					case CIRCLE_BULLET: 
						currentItemType = ItemTarget.ItemType.BAR_BULLET; 
						break;
					case BAR_BULLET: 
						currentItemType = ItemTarget.ItemType.LINE_BULLET; 
						break;
					case LINE_BULLET: 
						currentItemType = ItemTarget.ItemType.TIME_EXTEND; 
						break;
					case TIME_EXTEND: 
						currentItemType = ItemTarget.ItemType.CIRCLE_BULLET; 
						Log.d("ItemTarget", "TIME_EXTEND");
						break;
				}
				itemTarget = null;
			}
		}
		//check new shooting
		if (currShootAction.isNewShoot)
		{
			Iterator<NormalEnemy> it = normalEnemiesList.iterator();
			while (it.hasNext())
			{
				NormalEnemy normalEnemy = it.next();
				// Hits are removed through the iterator, which allows removal during the loop;
				// every hit enemy adds its score and one power unit.
				if (normalEnemy.checkHit(currShootAction))
				{
					player.addScore(normalEnemy.score);
					it.remove();
					powerUpAccumulator.powerAdd();
				}
			}
			if (bossEnemy != null)
			{
				if (bossEnemy.checkHit(currShootAction))
				{
					player.addScore(bossEnemy.getScore());
					bossEnemy = null;
					powerUpAccumulator.powerAdd();
				}
			}
			
			if (itemTarget != null)
			{
				if (itemTarget.checkHit(currShootAction))
				{
					processItemHit(itemTarget);
					itemTarget = null;
				}
			}
			
			currShootAction.isNewShoot = false;
		}
		
		// This check runs on every call, not only after shots. Once the deadline has passed, or
		// while it is 0, currBullet is set back to the point bullet each time.
		if (currentTime > currentWeaponTimeEnd)
		{
			currentWeaponTimeEnd = 0;
			currBullet = mockData.mockPointBullet;
		}
	}
	
	/**
	 * Weapon items set their bullet for 10,000 ms and start a cut-in, then set the next item type.
	 * TIME_EXTEND leaves the bullet alone and adds 100 s to StageTime instead.
	 */
	private void processItemHit(ItemTarget itemTarget)
	{
		switch(itemTarget.getType()) {
			case POINT_BULLET:
				currBullet = mockData.mockPointBullet;
				currentItemType = ItemTarget.ItemType.CIRCLE_BULLET;
				break;
			case CIRCLE_BULLET:
				currBullet = mockData.mockCircleBullet6;
				currentItemType = ItemTarget.ItemType.BAR_BULLET;
				cutInScene.setupScene(itemTarget.getType());
				currentWeaponTimeEnd = System.currentTimeMillis() + 10000;
				isShowingCutIn = true;
				break;
			case BAR_BULLET:
				currBullet = mockData.mockBarBullet5;
				currentItemType = ItemTarget.ItemType.LINE_BULLET;
				cutInScene.setupScene(itemTarget.getType());
				currentWeaponTimeEnd = System.currentTimeMillis() + 10000;
				isShowingCutIn = true;
				break;
			case LINE_BULLET:
				currBullet = mockData.mockLineBullet4;
				currentItemType = ItemTarget.ItemType.TIME_EXTEND;
				cutInScene.setupScene(itemTarget.getType());
				currentWeaponTimeEnd = System.currentTimeMillis() + 10000;
				isShowingCutIn = true;
				break;
			case TIME_EXTEND: 
				currentItemType = ItemTarget.ItemType.CIRCLE_BULLET; 
				cutInScene.setupScene(itemTarget.getType());
				StageTime += 100000;
				isShowingCutIn = true;
									Log.d("ItemTarget", "TIME_EXTEND");
				break;
		}
	}
	
	private void enemyDraw(Canvas canvas, Paint paint)
	{
		for (NormalEnemy normalEnemy : normalEnemiesList)
		{
			normalEnemy.onDraw(canvas, paint);
		}
		
		if (bossEnemy != null) bossEnemy.onDraw(canvas, paint);
		if (itemTarget != null) itemTarget.onDraw(canvas, paint);
	}
	
	private void checkCheat(float x, float y)
	{
		if (btna.checkOnClick(x, y))
		{
			currBullet = mockData.mockPointBullet;
		}
		else if (btnb.checkOnClick(x, y))
		{
			currBullet = mockData.mockCircleBullet6;
		}
		else if (btnc.checkOnClick(x, y))
		{
			currBullet = mockData.mockBarBullet5;
		}
		else if (btnd.checkOnClick(x, y))
		{
			currBullet = mockData.mockLineBullet4;
		}
	}
	
	private void drawCheatBtns(Canvas canvas, Paint paint)
	{
		btna.drawButton(canvas, paint);
		btnb.drawButton(canvas, paint);
		btnc.drawButton(canvas, paint);
		btnd.drawButton(canvas, paint);
	}
	
	/**
	 * Only the BAR shoot type draws an image here, at (cutInX, cutInY); CIRCLE and LINE draw
	 * nothing.
	 */
	private void drawCutInScene(Canvas canvas, Paint paint)
	{
		if (currBullet.getShootType() == Bullet.ShootType.CIRCLE)
		{
			
		}
		else if (currBullet.getShootType() == Bullet.ShootType.LINE)
		{
			
		}
		else if (currBullet.getShootType() == Bullet.ShootType.BAR)
		{
			canvas.drawBitmap(MockData.cutIn3, cutInX, cutInY, paint);
		}
	}
	
	private void cutInSceneLogic()
	{
		cutInX += pathLength / 25;
		if (cutInX >= pathLength)
		{
			cutInX = 0;
			isShowingCutIn = false;
		}
	}
	
	@Override
	public void onDestroy() {

	}

	@Override
	public void onDraw(Canvas canvas, Paint paint) {
		// While the accumulator fires, the whole play scene is skipped and only the accumulator
		// and any overlay are drawn.
		if (powerUpAccumulator.isFire() == false)
		{
			backGround.drawBackGround(canvas, paint);
			enemyDraw(canvas, paint);
			topBarBackGround.drawBackGround(canvas, paint);
			pauseBtn.drawButton(canvas, paint);
			
			// Show current Score
			Utils.drawText(String.valueOf(this.player.score) + " / 9999", 
							682, 
							50, 
							40, 
							Paint.Align.CENTER, 
							Color.BLACK, 
							canvas, 
							paint);
			
			// Show CountDowns
			Utils.drawText(Utils.convertSecondToTime2((int)(StageTime - System.currentTimeMillis()) / 1000), 
							162, 
							63, 
							33, 
							Paint.Align.LEFT, 
							Color.WHITE, 
							canvas, 
							paint);
			
			currShootAction.drawEffect(canvas, paint);
		}
		
		powerUpAccumulator.draw(canvas, paint);
		
		// The pause dim takes priority, so while paused an unfinished cut-in is neither drawn nor
		// dimmed twice.
		if (isPause)
		{
			canvas.drawARGB(90, 0, 0, 0);
		}else if(cutInScene.isFinishCutInAnimation() == false)
		{
			canvas.drawARGB(90, 0, 0, 0);
			cutInScene.onDraw(canvas, paint);
		}
	}

	@Override
	public void onTouchEvent(float pressedX, float pressedY) {
		// The toggle is checked before the shot. A tap that pauses makes no shot, but a tap on the
		// button that unpauses also fires at the button's position.
		if(pauseBtn.isOnClick((int)pressedX, (int)pressedY) == true)
		{
			isPause= !isPause;
		}
		if (!isPause)
		{
			powerUpAccumulator.checkTouch(pressedX, pressedY);
			currShootAction.setupAction(currBullet, pressedX, pressedY);
		}
	}

	@Override
	public void logic() {
		// Normal play runs only when the game is unpaused and no cut-in is active. Otherwise only
		// an unfinished cut-in advances, and it does so even while paused.
		if (!isPause && cutInScene.isFinishCutInAnimation())
		{
			powerUpAccumulator.logic(System.currentTimeMillis());
			if(powerUpAccumulator.isFire())
			{
				// Firing the power-up banks the score of everything on screen and then empties the
				// field; the normal shot and enemy logic are skipped for this frame.
				for(NormalEnemy enemy : normalEnemiesList)
				{
					player.score += enemy.score;
				}
				
				if(bossEnemy != null)
					player.score += bossEnemy.score;
				normalEnemiesList.clear();
				bossEnemy = null;
			}else{
				currShootAction.logic(System.currentTimeMillis());
				enemyProcess(System.currentTimeMillis());
			}
		}else
		{
			if(cutInScene.isFinishCutInAnimation() == false)
				cutInScene.logic(System.currentTimeMillis());
		}
	}

	
}
