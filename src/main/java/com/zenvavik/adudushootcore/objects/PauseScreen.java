/*
 * Builds and runs the pause overlay. The constructor decodes the panel and the four button bitmaps
 * and places the buttons in a column at x 6. draw paints a dim layer, then the panel, then the
 * buttons. checkBtnClick routes a touch to at most one button. Resume and restart also call the
 * Machine given to the constructor, so that Machine is what those buttons act on.
 */
package com.zenvavik.adudushootcore.objects;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zenvavik.adudushootcore.GameActivity;
import com.zenvavik.adudushootcore.Machine;
import com.zenvavik.adudushootcore.MainView;
import com.zenvavik.adudushootcore.R;
import com.zenvavik.adudushootcore.Utils;

public class PauseScreen {
	private Machine parent;
	
	private MenuButton homeBtn;
	private ClickButton resumeBtn;
	private ClickButton restartBtn;
	private SoundButton soundBtn;
	private Bitmap backGround;
	public PauseScreen(Machine parent){
		this.parent=parent;
		Bitmap homeBtnImg=BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.main_menu_button);
		Bitmap homeBtnImgDown=BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.main_menu_button_on);
		homeBtn=new MenuButton(homeBtnImg,homeBtnImgDown, 6, 111,"",MainView.GameState.MENU);
		
		Bitmap resumeBtnImg=BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.resume_button);
		Bitmap resumeBtnImgDown=BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.resume_button_on);
		resumeBtn=new ClickButton(resumeBtnImg,resumeBtnImgDown, 6, 173);
		
		Bitmap restartBtnImg=BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.restart_button);
		Bitmap restartBtnImgDown=BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.restart_button_on);
		restartBtn=new ClickButton(restartBtnImg,restartBtnImgDown, 6, 235);
		
		Bitmap soundBtnImg=BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.sound_on_button);
		Bitmap soundBtnImgDown=BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.sound_off_button);
		// The sound-off image is passed as the normal state and the sound-on image as the pressed
		// state, because SoundButton shows ONCLICK while sound is on.
		soundBtn=new SoundButton(soundBtnImgDown,soundBtnImg, 6, 293);
		
		
		// The panel is drawn at y 94 behind the buttons, which run from y 111 down to y 293.
		backGround=BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.pause_ui);
	}
	
	/**
	 * Draw the pause UI with the home, resume, restart and sound buttons.
	 * Arrangement is vertical. 
	 * 
	 */
	public void draw(Canvas canvas,Paint paint){
		//Draw black semi-transparency on the screen.
		canvas.drawARGB(90,0,0,0);
		
		//Draw the UI background.
		canvas.drawBitmap(backGround, 0, 94,paint);
		
		//Draw the home button for going back to the main menu.
		homeBtn.drawButton(canvas, paint);
		
		//Draw the resume button for going back to the game.
		resumeBtn.drawButton(canvas, paint);
		
		restartBtn.drawButton(canvas, paint);
		
		//Draw the sound button
		soundBtn.drawButton(canvas, paint);
		
	}
	
	/**
	 * Touch coordinates are truncated to int and tested in the order home, resume, restart, sound.
	 * Because of the else-if chain, only the first button hit reacts, and a touch outside all of
	 * them does nothing.
	 */
	public void checkBtnClick(float pressedX, float pressedY){
		if (Utils.isButtonClicked(homeBtn,(int) pressedX, (int) pressedY)) {
			homeBtn.click();
		}
		else if (Utils.isButtonClicked(resumeBtn,(int) pressedX, (int) pressedY)) {
			resumeBtn.click();
			// The button's own click runs first and then the parent resumes; the home button gets
			// no parent call here.
			parent.resume();
		}
		else if (Utils.isButtonClicked(restartBtn,(int) pressedX, (int) pressedY)) {
			restartBtn.click();
			parent.restart();
		}
		else if(Utils.isButtonClicked(soundBtn, (int) pressedX, (int) pressedY))
		{
			soundBtn.click();
		}
	}
}
