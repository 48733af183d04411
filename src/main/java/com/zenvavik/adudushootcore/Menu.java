/*
 * Main menu stage. It draws a background, three mode buttons and a sound toggle, plus, in the lite
 * version, a buy button that logic slides back and forth. Each touch is tested against the buy
 * area and then the buttons. The time-mode press is handled here before each hit button's own
 * click runs.
 */
package com.zenvavik.adudushootcore;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.zenvavik.adudushootcore.objects.BackGround;
import com.zenvavik.adudushootcore.objects.ClickButton;
import com.zenvavik.adudushootcore.objects.MenuButton;
import com.zenvavik.adudushootcore.objects.SoundButton;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class Menu extends GameStage {
    private final static String TAG = Menu.class.getSimpleName();

    /**
     * Indexes matter: onTouchEvent treats index 1 as the time-mode button and index 0 as the story
     * button.
     */
    private ClickButton[] menuButtons;
    private ClickButton buyBtn;
    private Bitmap backGroundImage;
    private BackGround backGround;

    //Animation==========================
    private long animationTime = 0;
    private int index = 0;
    private EasyTracker easyTracker = EasyTracker.getInstance(GameActivity.activity);

    public Menu(Resources _res, Context _context) {
		super(_res, _context);

		/**
		 * 載入圖片
		 */
		backGroundImage = BitmapFactory.decodeResource(res, R.drawable.background_mainmenu);
        Bitmap menu_normal = BitmapFactory.decodeResource(_res, R.drawable.button_off);
        Bitmap menu_onclick = BitmapFactory.decodeResource(_res, R.drawable.button_on);
        Bitmap sound_off = BitmapFactory.decodeResource(_res, R.drawable.sound_off);
        Bitmap sound_on = BitmapFactory.decodeResource(_res, R.drawable.sound_on);
        Bitmap buyBtnImg = BitmapFactory.decodeResource(_res, R.drawable.promotion_screen_button);
        buyBtn = new ClickButton(buyBtnImg, buyBtnImg, 10, 190);
		backGround = new BackGround(backGroundImage);
        menuButtons = new ClickButton[4];
        menuButtons[0] = new MenuButton(menu_normal, menu_onclick, 150, 288, res.getString(R.string.story), MainView.GameState.STAGE_SELECT);
        menuButtons[1] = new MenuButton(menu_normal, menu_onclick, 300, 288, res.getString(R.string.time_mode), MainView.GameState.GAME);
        menuButtons[2] = new MenuButton(menu_normal, menu_onclick, 450, 288, res.getString(R.string.help_text), MainView.GameState.HELP);
        menuButtons[3] = new SoundButton(sound_off, sound_on, 50, 288);
        Log.d("DEBUG", "START playing menu bgm");
        // Menu music starts on construction, and onDestroy stops all sound.
        GameActivity.sound.playBgm(Sound.BGM_MAIN_MENU);
	}

	@Override
	public void logic() {
        //Animation
        long currentTime = System.currentTimeMillis();
        // During the first 300 ms of a cycle the button moves right one pixel per call, up to x
        // 40. During the next 300 ms it moves left, down to 10, and then a new cycle begins. With
        // 20 ms frames that is about 15 steps each way, so the button swings roughly between 10
        // and 25.
        if(animationTime - 300 > currentTime) {
            if(buyBtn.getX() < 40)
                buyBtn.setX(buyBtn.getX() +1);
        } else if(animationTime > currentTime){
            if(buyBtn.getX() > 10) {
                buyBtn.setX(buyBtn.getX() - 1);
            }
        }else{
            animationTime = currentTime + 600;
        }
	}

	@Override
	public void onDraw(Canvas canvas, Paint paint) {
        paint.setTypeface(Global.GAME_FONT);
		backGround.drawBackGround(canvas, paint);
        for(ClickButton button : menuButtons){
            button.drawButton(canvas, paint);
        }
        // The buy button is drawn only in the lite version, the same condition under which its
        // touch area is checked.
        if(Global.version == Global.TYPE_LITE){
            buyBtn.drawButton(canvas, paint);
        }
	}

	@Override
	public void onTouchEvent(float pressedX, float pressedY) {
        if (Global.version == Global.TYPE_LITE) {
            // The buy hit test uses a fixed rectangle, not the sliding button's current position.
            if (Utils.isInside((int) pressedX, (int) pressedY, 47, 198, 380, 60)) {
                // FLURRY
                FlurryAgent.logEvent("GO_BUY_FULL_VERSION");
                // Market
                GameActivity.activity.gotoMarket();
            }
        }
        // In the lite version, time mode redirects to the buy-full-version result and returns
        // early, so the loop below never clicks the button. In the full version, setGameLevel(997)
        // loads the time-attack data first, and the loop then clicks the button that was built
        // with the GAME state.
        if (Utils.isButtonClicked(menuButtons[1], (int)pressedX, (int)pressedY)) {
            if (Global.version == Global.TYPE_LITE) {
                // Time mode
                GameActivity.view.setResult(0, Result.RESULT_BUY_FULLVERSION, 0, 0);
                GameActivity.view.changeStage(MainView.GameState.RESULT);
                return;
            } else {
                FlurryAgent.logEvent("Time_Attack");
                easyTracker.send(MapBuilder.createEvent("ui_action", "button_press", "time_button", null).build());
                GameActivity.view.setGameLevel(997);
            }
        } else if (Utils.isButtonClicked(menuButtons[0], (int)pressedX, (int)pressedY)) {
            // FLURRY
            FlurryAgent.logEvent("Story_Mode");
        }
        // Every button under the press is clicked, including the ones handled above, so their
        // analytics events are sent before each button's own action.
        for (ClickButton button : menuButtons) {
            if (Utils.isButtonClicked(button, (int)pressedX, (int)pressedY)) {
                button.click();
            }
        }
	}

	@Override
	public void onDestroy() {
        GameActivity.sound.stopAll();
	}
}
