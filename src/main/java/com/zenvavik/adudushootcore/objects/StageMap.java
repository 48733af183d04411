package com.zenvavik.adudushootcore.objects;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.zenvavik.adudushootcore.GameActivity;
import com.zenvavik.adudushootcore.Global;
import com.zenvavik.adudushootcore.MainView;
import com.zenvavik.adudushootcore.R;
import com.zenvavik.adudushootcore.StageSelect;
import com.zenvavik.adudushootcore.Utils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Class for Stage Map. Make the choosing stage much easier for user
 * 
 */
public class StageMap
{
	private StageSelect scene;
	private BackGround backGround;
	private int startStage;
	private static Point [] stagePoints;
	private StageButton[] stageButtons;
	private MenuButton homeButton;
	private ClickButton nextButton;
	private ClickButton previousButton;
	
	private ArrayList<BossStageIcon> bossStageIcons = new ArrayList<BossStageIcon>();
	/**
	 * Resolved when the class loads, so GameActivity.activity must already be set before StageMap
	 * is first touched.
	 */
	private static final String TXT_TITLE = GameActivity.activity.getResources().getString(R.string.select_stage);
	
	private Bitmap bit_aim;

	public StageMap(StageSelect _scene, Resources _res, Bitmap _backGroundImage, int _startStage)
	{
		scene = _scene;
		backGround = new BackGround(_backGroundImage);
		// Must run before the button loop: it fills stagePoints and bossStageIcons, and getBoss()
		// there would find no boss slots otherwise.
		prepareStageMapData(_res);
		startStage = _startStage;
		
		// Make Stage Button
			
		Bitmap btn_normal_stage = BitmapFactory.decodeResource(_res, R.drawable.stage_select_yellow);
		Bitmap btn_normal_passed = BitmapFactory.decodeResource(_res, R.drawable.stage_select_green);
		
		Bitmap btn_boss_stage = BitmapFactory.decodeResource(_res, R.drawable.stage_select_boss_blue);
		Bitmap btn_boss_passed = BitmapFactory.decodeResource(_res, R.drawable.stage_select_boss_green);
		
		// One button per point. Slot i+1 gets stage number startStage + i, so a startStage of 16
		// gives buttons 16 to 30.
		stageButtons = new StageButton[stagePoints.length];
		for(int i = 0; i < stagePoints.length; i++)
		{
			StageButton button;
			// Slots count from 1. A slot with a boss icon gets the boss bitmaps.
			if(null != getBoss(i+1))
			{
				button = new StageButton(btn_boss_stage, btn_boss_passed, stagePoints[i].x, stagePoints[i].y, startStage + i);
			}
			else
			{
				button = new StageButton(btn_normal_stage, btn_normal_passed, stagePoints[i].x, stagePoints[i].y, startStage + i);
			}
			
			stageButtons[i] = button;
		}

		// Make Menu Button to go to back
		Bitmap home_normal = BitmapFactory.decodeResource(_res, R.drawable.main_menu_button);
		Bitmap home_onclick = BitmapFactory.decodeResource(_res, R.drawable.main_menu_button_on);
		homeButton = new MenuButton(home_normal, home_onclick, 10, 12, "", MainView.GameState.MENU);
		
		// Make Menu Button to go to next stage map
		Bitmap next_normal = BitmapFactory.decodeResource(_res, R.drawable.next);
		Bitmap next_onclick = BitmapFactory.decodeResource(_res, R.drawable.next_on);
		Bitmap next_disable = BitmapFactory.decodeResource(_res, R.drawable.next_disable);
		// Placed against a 640x360 layout, 15 px from the right and 20 px from the bottom edge. A
		// 64x48 bitmap would land at (561, 292).
		nextButton = new ClickButton(next_normal, next_onclick, next_disable, Global.BASE_WIDTH-next_normal.getWidth()-15, Global.BASE_HEIGHT-next_normal.getHeight()-20);
		
		// Make Menu Button to go to previous stage map
		Bitmap previous_normal = BitmapFactory.decodeResource(_res, R.drawable.previous);
		Bitmap previous_onclick = BitmapFactory.decodeResource(_res, R.drawable.previous_on);
		Bitmap previous_disable = BitmapFactory.decodeResource(_res, R.drawable.previous_disable);
		// Mirrors the next button, but 15 px in from the left edge.
		previousButton = new ClickButton(previous_normal, previous_onclick, previous_disable, 15, Global.BASE_HEIGHT-previous_normal.getHeight()-20);
		
		bit_aim = BitmapFactory.decodeResource(_res, R.drawable.stage_select_aim);
	}
	
	/*
	 * Hard Code all stage premade data. (Ugly, not extensible, but usable)
	 */
	private void prepareStageMapData(Resources _res)
	{
		// Init All stage position and IDs
		stagePoints = new Point[15];
		stagePoints[0] = new Point(59, 66);
		stagePoints[1] = new Point(59, 150);
		stagePoints[2] = new Point(59, 233);
		stagePoints[3] = new Point(151, 233);
		stagePoints[4] = new Point(151, 150);
		stagePoints[5] = new Point(246, 107);
		stagePoints[6] = new Point(246, 191);
		stagePoints[7] = new Point(246, 275);
		stagePoints[8] = new Point(340, 233);
		stagePoints[9] = new Point(340, 150);
		stagePoints[10] = new Point(340, 66);
		stagePoints[11] = new Point(431, 107);
		stagePoints[12] = new Point(431, 192);
		stagePoints[13] = new Point(525, 192);
		stagePoints[14] = new Point(525, 66);
		
		// add all boss stage
		Bitmap bossProbe = BitmapFactory.decodeResource(_res, R.drawable.stage_select_boss_probe);
		// Boss slots 5, 10 and 15. The icon position is separate from the slot's button position.
		addBossStage(5, bossProbe, 132,122);
		
		Bitmap bossSuperprobe = BitmapFactory.decodeResource(_res, R.drawable.stage_select_boss_superprobe);
		addBossStage(10, bossSuperprobe, 311,125);
		
		Bitmap bossAdudu = BitmapFactory.decodeResource(_res, R.drawable.stage_select_boss_adudu);
		addBossStage(15, bossAdudu, 523,14);
	}
	
	/**
	 * Linear scan that returns the first icon whose slot matches, so with duplicates the first one
	 * added wins. Returns null when the slot has no boss.
	 */
	private BossStageIcon getBoss(int now)
	{
		Iterator<BossStageIcon> itr = bossStageIcons.iterator();
		
		BossStageIcon icon;
		while(itr.hasNext())
		{
			icon = itr.next();
			if(now == icon.getStage())
				return icon;
		}
		return null;
	}
	
	/*
	 * Add a boss stage icon to the stage map. 
	 * _stage is the stage slot on this map (counted from 1) that the icon belongs to.
	 */
	public void addBossStage(int _stage, Bitmap _bossBitmap, int _posx, int _posy)
	{
		BossStageIcon newBossStageIcon = new BossStageIcon(_stage, _bossBitmap, _posx, _posy);
		bossStageIcons.add(newBossStageIcon);
	}
	
	public int getStageCount()
	{
		return stagePoints.length;
	}
	
	public int getStartStage()
	{
		return startStage;
	}
	
	/*
	 * Draw method. A simple draw will do.
	 * 
	 * @param canvas, the canvas need to draw on
	 * @param paint, the paint accessory
	 * @param stageNow, the stage the player has reached
	 */
	public void drawStageMap(Canvas canvas, Paint paint, int stageNow)
	{
		backGround.drawBackGround(canvas, paint);
		
		// Title
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(19);
		canvas.drawText(TXT_TITLE, 320, 23, paint);
		
		// Menu to home button
		homeButton.drawButton(canvas, paint);
		
		// Menu to next stage map
		if(scene.hasNextStageMap())
		{
			// Enabled state is refreshed every frame from the scene. A disabled button is not
			// drawn at all.
			nextButton.enable();
			nextButton.drawButton(canvas, paint);
		}
		else
		{
			nextButton.disable();
		}
		
		// Menu to previous stage map
		if(scene.hasPreviousStageMap())
		{
			previousButton.enable();
			previousButton.drawButton(canvas, paint);
		}
		else
		{
			previousButton.disable();
		}
		
		boolean isPassed;
		for(int i = 0; i < stageButtons.length; i++)
		{
			// A slot counts as passed only when stageNow is past it. With stageNow 6, slots 1 to 5
			// are passed, slot 6 gets the aim, and the slot 5 boss icon shows.
			isPassed = (stageNow > (i+1))?true:false;
			
			// draw boss icon if passed
			BossStageIcon boss = getBoss(i+1);
			if(isPassed && null != boss)
			{
				boss.drawBossIcon(canvas, paint);
			}
			
			// draw aim
			if(stageNow == (i+1))
			{
				// Drawn before the button so the button sits on top. It is shifted up and left by
				// half the button's size from the button's x,y.
				Utils.drawBitmap(canvas, paint, bit_aim, stageButtons[i].getX() - stageButtons[i].getW() / 2,
						stageButtons[i].getY() - stageButtons[i].getH() / 2);
			}
			
			// draw main button
			stageButtons[i].setPassed(isPassed);
			stageButtons[i].drawButton(canvas, paint);
		}
	}
	
	/*
	 * Method to handle touch event between on this StageMap. There are 4 main functions here:
	 *  - Go back to home
	 *  - Switch page to next StageMap
	 *  - Switch page to previous StageMap
	 *  - Go to select level
	 * 
	 * @param pressedX, the position on X axis of touch position
	 * @param pressedY, the position on Y axis of touch position
	 * @param stageNow, the stage the player has reached
	 */
	public void onTouchEvent(float pressedX, float pressedY, int stageNow)
	{
		// Back To Home
		if (Utils.isButtonClicked(homeButton, (int) pressedX, (int) pressedY))
		{
			homeButton.click();
		}
		
		// Next button
		if (Utils.isButtonClicked(nextButton, (int) pressedX, (int) pressedY))
		{
			nextButton.click();
			scene.nextStageMap();
		}
		
		// Previous button
		if (Utils.isButtonClicked(previousButton, (int) pressedX, (int) pressedY))
		{
			previousButton.click();
			scene.previousStageMap();
		}

		// Checking level select
		for (StageButton button : stageButtons)
		{
			if (Utils.isButtonClicked(button, (int) pressedX, (int) pressedY))
			{
				button.click();
				int currStage = button.getStage();
				// Only stages the player has reached can be opened.
				if(stageNow >= currStage)
				{
					// Stage 1 opens the tutorial
					if(1 == currStage)
					{
						// Returns at once, so no later button is checked in this touch.
						GameActivity.view.changeStage(MainView.GameState.TUTORIAL);
						return;
					}
					else
					{
						// The level has to be set before the state change that starts the game.
						GameActivity.view.setGameLevel(currStage);
						GameActivity.view.changeStage(MainView.GameState.GAME);
					}
				}
			}
		}
	}
	
	/*
	 * Sub class, handling boss stage icon which will appear after choose map.
	 */
	class BossStageIcon
	{
		/**
		 * Slot number on this map, as matched by getBoss().
		 */
		int stage;
		Bitmap bossBitmap;
		Point bossPosition;

		public BossStageIcon(int _stage, Bitmap _bossBitmap, int _posx, int _posy)
		{
			stage = _stage;
			bossBitmap = _bossBitmap;
			bossPosition = new Point(_posx, _posy);
		}
		
		public int getStage()
		{
			return stage;
		}
		
		public void drawBossIcon(Canvas canvas, Paint paint)
		{
			Utils.drawBitmap(canvas, paint, bossBitmap, bossPosition.x, bossPosition.y);
		}
	}
}
