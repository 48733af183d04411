/*
 * A click-button that switches game sound. Its starting status mirrors Sound.SOUND_ON, with
 * ONCLICK meaning sound is on. click lets ClickButton update the status first and then reads it,
 * turning sound off on NORMAL and on on ONCLICK.
 */
package com.zenvavik.adudushootcore.objects;

import android.graphics.Bitmap;
import android.util.Log;

import com.zenvavik.adudushootcore.GameActivity;
import com.zenvavik.adudushootcore.Sound;

public class SoundButton extends ClickButton {

	public SoundButton(Bitmap _normal, Bitmap _onclick, int _posX, int _posY) {
		super(_normal, _onclick, _posX, _posY);
		status=Sound.SOUND_ON?ClickButtonStatus.ONCLICK:ClickButtonStatus.NORMAL;
	}
	
	@Override
	public void click(){
		super.click();
		switch (status) {
		case NORMAL:
			GameActivity.sound.soundOff();
			Log.d("DEBUG","SOUND OFF ,playing sound");
			break;
		case ONCLICK:
			GameActivity.sound.soundOn();
			Log.d("DEBUG", "SOUND ON ,playing sound");
			break;
		default:
			break;
		}
	}
	
}
