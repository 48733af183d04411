/*
 * A stage-select button labelled with its stage number. Its click only plays the press sound, and
 * the status field doubles as a passed marker: setPassed chooses ONCLICK for a passed stage, so
 * drawButton draws the pressed image under the number.
 */
package com.zenvavik.adudushootcore.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.zenvavik.adudushootcore.GameActivity;
import com.zenvavik.adudushootcore.Sound;
import com.zenvavik.adudushootcore.Utils;

public class StageButton extends ClickButton {

	int stage;

	public StageButton(Bitmap _normal, Bitmap _onclick, int _posX, int _posY,
			int _stage) {
		super(_normal, _onclick, _posX, _posY);
		stage = _stage;
	}

	@Override
	/*
	 * Event for selecting the stage will be taken after the user's click is
	 * released
	 */
	public void click() {
		GameActivity.sound.playSe(Sound.SE_BUTTON_PRESS);
	}

	@Override
	public void drawButton(Canvas canvas, Paint paint) {

		// The paint stays black after drawing, so later draws that share this paint get black too.
		paint.setColor(Color.BLACK);
		
		switch (status) {
		case ONCLICK:			
			Utils.drawBitmapWithText(canvas, paint, image_onclick,
					Integer.toString(stage), x, y,24, 32);
			break;
		default:
			Utils.drawBitmapWithText(canvas, paint, image_normal,
					Integer.toString(stage), x, y,24, 32);
			break;
		}		
	}
				
	public int getStage() {
		return stage;
	}

	public void setPassed(boolean passed) {
		status = passed ? ClickButtonStatus.ONCLICK : ClickButtonStatus.NORMAL;
	}

}
