/*
 * Tracks a power gauge that powerAdd fills one step at a time up to maxPower, drawn as a growing
 * red bar; once the gauge is full, a blinking fire button is drawn instead. A touch on that button
 * sets isFire and an end time, and logic then runs a timed sequence: a sprite slides in, the
 * background shakes, reallyDie is raised, and finally the gauge empties and the flags reset.
 * drawEarthquake renders the slide and the shake from the same shared fields. clearData resets
 * this state and sets y to 10.
 */
package com.zenvavik.adudushootcore.objects;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.zenvavik.adudushootcore.GameActivity;
import com.zenvavik.adudushootcore.Global;
import com.zenvavik.adudushootcore.R;
import com.zenvavik.adudushootcore.Sound;
import com.zenvavik.adudushootcore.Utils;

public class PowerUpAccumulator {
	private int currentPower;
	private int maxPower;

	private int posIndex;

	// When user click the fire botton, actually it will fire after 2 secs.
	// At this time, animation will play. called power up.

	private float x;// the x axis of the birds when moving.
	private float y;// the y axis of the birds when moving.
	private boolean blinkStatus;

	/**
	 * Four background offsets of plus or minus 10 in x and y, which posIndex cycles through to
	 * shake the scene.
	 */
	private int[][] position;

	private Bitmap powerRedBar;
	private Bitmap powerFireBtn_1;
	private Bitmap powerFireBtn_2;
	private Bitmap fingerBitmap;
	private GameAnimation fireEffect;
	private AnimationPlayer animationPlayer;

	public PowerUpAccumulator(int maxPower) {
		currentPower = 0;
		this.maxPower = maxPower;
		position = new int[4][2];
		position[0][0] = 10;
		position[0][1] = 10;
		position[1][0] = -10;
		position[1][1] = -10;
		position[2][0] = -10;
		position[2][1] = 10;
		position[3][0] = 10;
		position[3][1] = -10;
		powerRedBar = BitmapFactory.decodeResource(
				GameActivity.activity.getResources(), R.drawable.power_red_bar);
		powerFireBtn_1 = BitmapFactory.decodeResource(
				GameActivity.activity.getResources(), R.drawable.power_button_01);
		powerFireBtn_2 = BitmapFactory.decodeResource(
				GameActivity.activity.getResources(), R.drawable.power_button_02);
		fingerBitmap = BitmapFactory.decodeResource(
				GameActivity.activity.getResources(), R.drawable.hand);

		fireEffect = new GameAnimation(
				BitmapFactory.decodeResource(
						GameActivity.activity.getResources(),
						R.drawable.elemental_split), 1);
		animationPlayer = new AnimationPlayer(fireEffect, 40, false);
	}

	public void clearData() {
		x = 0;
		y = 10;
		currentPower = 0;		
		isFire = false;
		effectEndTime = 0;
		effectLastTime = 2000;
		blinkStatus = false;
		showEffect = false;
		reallyDie = false;
	}

	public void powerAdd() {
		if (maxPower > currentPower) {
			currentPower++;
		}
	}

	public void logic(long currentTime) {
		if (maxPower == currentPower) {
			if (!isFire) {
				blinkStatus = !blinkStatus;
			}

			// With effectLastTime 2000 and a touch at time T, effectEndTime is T+3000. Until
			// T+2000 the sprite moves 20 per call up to x 140 (seven calls from 0). Until T+2800
			// the shake cycles posIndex 0,1,2,3,0. Until T+3000 reallyDie is set, and after that
			// the fired state resets. While not fired, effectEndTime is 0 or already past, so only
			// the reset branch can match, and isFire blocks it.
			if (currentTime < effectEndTime - 1000) {
				if (x < 107 + 33) {
					x += 20;
				}
			} else if (currentTime < effectEndTime - 200) {
				showEffect = true;
				if (posIndex <= 2)
					posIndex++;
				else
					posIndex = 0;
			} else if (currentTime < effectEndTime) {
				reallyDie = true;
			} else if (isFire && currentTime > effectEndTime) {
				isFire = false;
				x = 0;
				currentPower = 0;
				showEffect = false;
				reallyDie = false;
			}
		}
		// The sprite animation advances on every call, whether or not the gauge is full.
		animationPlayer.playLogic(currentTime);
	}

	public void checkTouch(float pressedX, float pressedY) {
		// Only a full, unfired gauge reacts, so a second touch during the sequence is ignored.
		if (maxPower == currentPower&&!isFire) {
			if (Utils.isInside((int) pressedX, (int) pressedY, Global.BASE_WIDTH - 136,
					0, 136,
					41)) {
				isFire = true;
				effectEndTime = System.currentTimeMillis()
						+ effectLastTime + 1000/*
											 * because for the first animation of
											 * earth quake. birds flying
											 */;
				GameActivity.sound.playSe(Sound.VOICE_COMBO);
			}
		}

	}
	/**
	 * These are the timing fields for the fire sequence; clearData restores the same starting
	 * values.
	 */
	private long effectEndTime = 0;
	private long effectLastTime = 2000;
	private boolean isFire = false;
	
	public boolean showEffect = false;
	public boolean reallyDie = false;
	public boolean isFire(){
		return isFire;
	}
	public void drawEarthquake(Canvas canvas, Paint paint, BackGround backGround) {
		// While sliding in, the sprite is drawn at x; it is then held at 107 until the shake
		// starts. During the shake the background is drawn shifted and the sprite is not drawn.
		if (x < 107) {
			backGround.drawBackGround(canvas, paint, 0, 0);
			animationPlayer.playDraw(canvas, paint, x, y);
		} else {
			if (showEffect) {
				backGround.drawBackGround(canvas, paint, position[posIndex][0],
						position[posIndex][1]);
			} else {
				backGround.drawBackGround(canvas, paint, 0, 0);
				animationPlayer.playDraw(canvas, paint, 107, y);
			}
		}

	}

	public void draw(Canvas canvas, Paint paint) {
		if (maxPower == currentPower) {
			if (!isFire) {

				if (blinkStatus) {
					canvas.drawBitmap(powerFireBtn_1, Global.BASE_WIDTH - 143, 5, paint);
				} else {
					canvas.drawBitmap(powerFireBtn_2, Global.BASE_WIDTH - 143, 5, paint);
				}
				canvas.drawBitmap(fingerBitmap, Global.BASE_WIDTH - 143 + 10, 11, paint);
			}
		} else {
			// Shows the right-hand part of the bar image in proportion to the power: with a
			// 100-pixel bar, maxPower 10 and power 3, source x runs from 70 to 100. The
			// destination's right edge is fixed at 612 while its left edge moves left as power
			// grows. maxPower 0 always takes the full branch, so these divisions never divide by
			// zero.
			Rect srcRect = new Rect(
					powerRedBar.getWidth() - currentPower
					* powerRedBar.getWidth() / maxPower, 0,
					powerRedBar.getWidth(), powerRedBar.getHeight());

			canvas.drawBitmap(powerRedBar, srcRect, new Rect(
					(int) (Global.BASE_WIDTH - (float) currentPower
							/ maxPower
							* powerRedBar.getWidth()) - 28,
							9,
							612,
							9 + powerRedBar.getHeight()), paint);

		}

	}
}
