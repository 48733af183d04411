package com.zenvavik.adudushootcore;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * The start: sets the statics every screen reads, loads the game data and shows the MainView.
 */
public class GameActivity extends Activity {

    public static GameActivity activity;
    public static MainView view;
    public static Sound sound;
    public static SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        prefs = getPreferences(MODE_PRIVATE);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Global.deviceWidth = metrics.widthPixels;
        Global.deviceHeight = metrics.heightPixels;
        Global.picSizeX = (float) Global.deviceWidth / Global.BASE_WIDTH;
        Global.picSizeY = (float) Global.deviceHeight / Global.BASE_HEIGHT;
        Global.GAME_FONT = Typeface.DEFAULT_BOLD;
        Global.SYSTEM_DEFAULT_FONT = Typeface.DEFAULT;

        new GameData(this);
        sound = new Sound();
        view = new MainView(this);
        setContentView(view);
        // In touch mode nothing takes focus by itself; the back key reaches MainView only with it.
        view.requestFocus();
    }

    /**
     * Opens the store page of the full version.
     */
    public void gotoMarket() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getString(R.string.package_name))));
    }
}
