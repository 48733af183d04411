/*
 * Builds and draws a help page made of a background, an ordered list of styled text lines, a home
 * button and next/previous page buttons. Lines are added with addText and drawn top to bottom.
 * Each style sets its own font, size and alignment, then moves a y cursor down by the line height
 * minus a small per-style tightening. The page asks the Help scene whether more pages exist and
 * tells it to turn the page when a button is tapped. That scene reference is static, so building
 * any HelpPage repoints every instance to the newest scene.
 */
package com.zenvavik.adudushootcore.objects;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.zenvavik.adudushootcore.Global;
import com.zenvavik.adudushootcore.Help;
import com.zenvavik.adudushootcore.MainView;
import com.zenvavik.adudushootcore.R;
import com.zenvavik.adudushootcore.Utils;

import java.util.ArrayList;

public class HelpPage {

    private static Help scene;

    /**
     * TITLE is drawn at a fixed y of 22 and does not move the cursor. All other styles draw at the
     * cursor and advance it.
     */
    public enum TextStyle {
        TITLE,
        SUB_TITLE,
        SECTION_TITLE,
        CONTENT,
        COPYRIGHT
    }

    private class HelpText {
        String text;
        TextStyle style;
        private HelpText(String text, TextStyle style) {
            this.text = text;
            this.style = style;
        }
    }

    private static int currentPage = 1;

    private String title = "";
    private ArrayList<HelpText> texts = new ArrayList<HelpText>();
    private BackGround backGround;
    private Bitmap backGroundImage;
    private MenuButton homeButton;
    private ClickButton nextButton;
    private ClickButton previousButton;

    /**
     * Home sits at (10, 12). Next is placed 6 px from the right edge and previous 6 px from the
     * left edge, both with their bottoms 10 px above the base height.
     */
    public HelpPage(Help _scene, Resources _res, Context _context) {
        scene = _scene;

        backGroundImage = BitmapFactory.decodeResource(_res, R.drawable.background_help);
        backGround = new BackGround(backGroundImage);

        Bitmap home_normal = BitmapFactory.decodeResource(_res,R.drawable.main_menu_button);
        Bitmap home_onclick = BitmapFactory.decodeResource(_res,R.drawable.main_menu_button_on);

        homeButton = new MenuButton(home_normal, home_onclick, 10, 12, "", MainView.GameState.MENU);

        // create next and previous button
        Bitmap next_normal = BitmapFactory.decodeResource(_res, R.drawable.next);
        Bitmap next_onclick = BitmapFactory.decodeResource(_res, R.drawable.next_on);
        Bitmap next_disable = BitmapFactory.decodeResource(_res, R.drawable.next_disable);
        nextButton = new ClickButton(next_normal, next_onclick, next_disable, Global.BASE_WIDTH - next_normal.getWidth() - 6, Global.BASE_HEIGHT - next_normal.getHeight() - 10);

        Bitmap previous_normal = BitmapFactory.decodeResource(_res, R.drawable.previous);
        Bitmap previous_onclick = BitmapFactory.decodeResource(_res, R.drawable.previous_on);
        Bitmap previous_disable = BitmapFactory.decodeResource(_res, R.drawable.previous_disable);
        previousButton = new ClickButton(previous_normal, previous_onclick, previous_disable,  6, Global.BASE_HEIGHT - previous_normal.getHeight() - 10);

    }

    public void addText(String content, TextStyle style) {
        texts.add(new HelpText(content, style));
    }

    public void drawPage(Canvas canvas, Paint paint) {

        backGround.drawBackGround(canvas, paint);

        // x is the left margin for left-aligned lines and y is the first baseline. Centered styles
        // use canvasCenterX as their anchor instead.
        int x = 115;
        int y = 57;
        float gap = 0;
        int canvasCenterX = 320;

        // Each case overwrites typeface, colour, alignment and size on the caller's paint, and the
        // last settings remain afterwards.
        for (HelpText text: texts) {
            switch(text.style) {
                case TITLE:
                    paint.setTypeface(Global.GAME_FONT);
                    paint.setColor(Color.BLACK);
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setTextSize(20);
                    canvas.drawText(text.text, canvasCenterX, 22, paint);
                    break;

                case SUB_TITLE:
                    paint.setTypeface(Global.GAME_FONT);
                    paint.setColor(Color.BLACK);
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setTextSize(22);
                    canvas.drawText(text.text, canvasCenterX, y, paint);
                    // The line height is -ascent + descent because ascent is negative. Example:
                    // ascent -20 and descent 5 give 25, minus 5 gives a step of 20.
                    gap = -paint.ascent() + paint.descent() - 5;
                    y += gap;
                    break;

                case SECTION_TITLE:
                    paint.setTypeface(Global.GAME_FONT);
                    paint.setColor(Color.BLACK);
                    paint.setTextAlign(Paint.Align.LEFT);
                    paint.setTextSize(22);
                    canvas.drawText(text.text, x, y, paint);
                    gap = -paint.ascent() + paint.descent() - 4;
                    y += gap;
                    break;

                case CONTENT:
                    paint.setTypeface(Global.SYSTEM_DEFAULT_FONT);
                    paint.setColor(Color.BLACK);
                    paint.setTextAlign(Paint.Align.LEFT);
                    paint.setTextSize(19);
                    canvas.drawText(text.text, x, y, paint);
                    gap = -paint.ascent() + paint.descent() - 2;
                    y += gap;
                    break;

                case COPYRIGHT:
                    paint.setTypeface(Global.SYSTEM_DEFAULT_FONT);
                    paint.setColor(Color.BLACK);
                    paint.setTextAlign(Paint.Align.LEFT);
                    paint.setTextSize(15);
                    canvas.drawText(text.text, x, y, paint);
                    gap = -paint.ascent() + paint.descent();
                    y += gap;
                    break;

                default:
                    paint.setTypeface(Global.SYSTEM_DEFAULT_FONT);
                    paint.setColor(Color.BLACK);
                    paint.setTextAlign(Paint.Align.LEFT);
                    paint.setTextSize(19);
                    canvas.drawText(text.text, x, y, paint);
                    gap = -paint.ascent() + paint.descent() - 2;
                    y += gap;
                    break;

            }
        }

        // Buttons are drawn after the text so they sit on top of it.
        homeButton.drawButton(canvas, paint);

        // When there is no next page, the button is disabled and not drawn at all. The previous
        // button below follows the same rule.
        if (scene.hasNextPage()) {
            nextButton.enable();
            nextButton.drawButton(canvas, paint);
        } else {
            nextButton.disable();
        }

        if (scene.hasPreviousPage()) {
            previousButton.enable();
            previousButton.drawButton(canvas, paint);
        } else {
            previousButton.disable();
        }
    }

    /**
     * Each button is tested on its own, with tap coordinates truncated to int. The home button's
     * click switches the stage through MenuButton.
     */
    public void onTouchEvent(float pressedX, float pressedY) {
        if (Utils.isButtonClicked(homeButton, (int)pressedX ,(int)pressedY)) {
            homeButton.click();
        }

        if (Utils.isButtonClicked(nextButton, (int)pressedX ,(int)pressedY)) {
            nextButton.click();
            scene.nextPage();
        }

        if (Utils.isButtonClicked(previousButton, (int)pressedX ,(int)pressedY)) {
            previousButton.click();
            scene.previousPage();
        }
    }
}
