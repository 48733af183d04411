/*
 * Builds a five-page help screen and lets the player page through it one page at a time. The
 * constructor fills a shared list of HelpPage objects with localized strings in display order and
 * points currentPage at the first one. Drawing and touches go straight to currentPage. Each
 * HelpPage is handed this stage, and hasNextPage, hasPreviousPage, nextPage and previousPage move
 * currentPage along the list by its index, stopping at either end.
 */
package com.zenvavik.adudushootcore;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zenvavik.adudushootcore.objects.HelpPage;
import com.zenvavik.adudushootcore.objects.HelpPage.TextStyle;

import java.util.LinkedList;

public class Help extends GameStage {
    private static final String TAG = Help.class.getSimpleName();
    /**
     * Both fields are static, so every Help instance shares them; building a new Help replaces the
     * list and resets currentPage, so each entry to the help screen through
     * MainView.changeStage(HELP) starts again at page one.
     */
    private static LinkedList<HelpPage> helpPages;
    private static HelpPage currentPage;
	
	public Help(Resources _res, Context _context) {
		super(_res, _context);
        helpPages = new LinkedList<HelpPage>();
        addHelpPages();
        // Needs at least one page in the list, which addHelpPages guarantees by adding five; with
        // an empty list get(0) would throw.
        currentPage = helpPages.get(0);
	}
    /**
     * Builds the pages in the order they are shown, so list order alone decides page numbering;
     * each page gets a TITLE entry, usually a SUB_TITLE, then entries added top to bottom, with
     * empty CONTENT strings placed between blocks.
     */
    private void addHelpPages(){
        /**
         * Page 1
         */
        HelpPage helpPage = new HelpPage(this, res, context);
        helpPage.addText(res.getString(R.string.how_to_play), TextStyle.TITLE);
        helpPage.addText(res.getString(R.string.game_object), TextStyle.SUB_TITLE);
        helpPage.addText("", TextStyle.CONTENT);
        helpPage.addText(res.getString(R.string.hi_boboiboy), TextStyle.CONTENT);
        helpPage.addText(res.getString(R.string.adudu_plan_to), TextStyle.CONTENT);
        helpPage.addText(res.getString(R.string.you_text), TextStyle.CONTENT);
        helpPage.addText(res.getString(R.string.it_is_time), TextStyle.CONTENT);
        helpPage.addText(res.getString(R.string.your_friends_now), TextStyle.CONTENT);
        helpPages.add(helpPage);

        /**
         * Page 2
         */
        HelpPage helpPage2 = new HelpPage(this, res, context);
        helpPage2.addText(res.getString(R.string.how_to_play), TextStyle.TITLE);
        helpPage2.addText(res.getString(R.string.game_mode), TextStyle.SUB_TITLE);
        helpPage2.addText("", TextStyle.CONTENT);
        helpPage2.addText(res.getString(R.string.story_mode), TextStyle.SECTION_TITLE);
        helpPage2.addText(res.getString(R.string.shoot_as_many), TextStyle.CONTENT);
        helpPage2.addText(res.getString(R.string.target_score_there_are), TextStyle.CONTENT);
        helpPage2.addText(res.getString(R.string.total), TextStyle.CONTENT);
        helpPage2.addText("", TextStyle.CONTENT);
        helpPage2.addText(res.getString(R.string.time_attack_mode), TextStyle.SECTION_TITLE);
        helpPage2.addText(res.getString(R.string.shoot_as_many_as_aliens), TextStyle.CONTENT);
        helpPage2.addText(res.getString(R.string.within_60_sec), TextStyle.CONTENT);
        helpPages.add(helpPage2);

        /**
         * Page 3
         */
        HelpPage helpPage3 = new HelpPage(this, res, context);
        helpPage3.addText(res.getString(R.string.how_to_play), TextStyle.TITLE);
        helpPage3.addText(res.getString(R.string.emblems_and_items), TextStyle.SUB_TITLE);
        helpPage3.addText("", TextStyle.CONTENT);
        helpPage3.addText(res.getString(R.string.shoot_at_following_items), TextStyle.CONTENT);
        helpPage3.addText(res.getString(R.string.effect), TextStyle.CONTENT);
        helpPage3.addText("", TextStyle.CONTENT);
        helpPage3.addText(res.getString(R.string.wind_earth_lightning), TextStyle.SECTION_TITLE);
        helpPage3.addText(res.getString(R.string.Evolved_to_cyclone), TextStyle.CONTENT);
        helpPage3.addText(res.getString(R.string.and_got_special), TextStyle.CONTENT);
        helpPage3.addText("", TextStyle.CONTENT);
        helpPage3.addText(res.getString(R.string.cocoa_drink), TextStyle.SECTION_TITLE);
        helpPage3.addText(res.getString(R.string.extend_for_ten_sec), TextStyle.CONTENT);
        helpPages.add(helpPage3);

        /**
         * Page 4
         */
        HelpPage helpPage4 = new HelpPage(this, res, context);
        helpPage4.addText(res.getString(R.string.how_to_play), TextStyle.TITLE);
        helpPage4.addText(res.getString(R.string.boboiboy_split), TextStyle.SUB_TITLE);
        helpPage4.addText("", TextStyle.CONTENT);
        helpPage4.addText(res.getString(R.string.boboiboy_cn_use), TextStyle.CONTENT);
        helpPage4.addText(res.getString(R.string.in_once), TextStyle.CONTENT);
        helpPage4.addText(res.getString(R.string.shoot_aliens_to_gain), TextStyle.CONTENT);
        helpPage4.addText(res.getString(R.string.activate_the_combo), TextStyle.CONTENT);
        helpPage4.addText(res.getString(R.string.when_it_max), TextStyle.CONTENT);
        helpPages.add(helpPage4);

        /**
         * Page 5
         */
        HelpPage helpPage5 = new HelpPage(this, res, context);
        helpPage5.addText(res.getString(R.string.about), TextStyle.TITLE);
        helpPage5.addText("", TextStyle.CONTENT);
        helpPage5.addText("", TextStyle.CONTENT);
        helpPage5.addText(res.getString(R.string.boboiboy), TextStyle.SUB_TITLE);
        helpPage5.addText(res.getString(R.string.adudu_attacks), TextStyle.SUB_TITLE);
        helpPage5.addText("", TextStyle.CONTENT);
        helpPage5.addText("", TextStyle.CONTENT);
        helpPage5.addText("", TextStyle.CONTENT);
        helpPage5.addText("\u00a9 2010 - 2013 Sample Games Co.", TextStyle.COPYRIGHT);
        helpPage5.addText("\u00a9 2013 Demo Software Co.", TextStyle.COPYRIGHT);
        helpPages.add(helpPage5);
    }
	@Override
	public void logic() {
	}

	@Override
	public void onDraw(Canvas canvas, Paint paint) {
        // currentPage is never null after construction, since the constructor sets it and the
        // paging methods only ever assign elements taken from the list.
        currentPage.drawPage(canvas, paint);
	}

	@Override
	public void onTouchEvent(float pressedX, float pressedY) {
        currentPage.onTouchEvent(pressedX, pressedY);
	}

	@Override
	public void onDestroy() {
		
	}
    /**
     * Compares the next index with the last valid index: with five pages, index 3 gives 4 <= 4,
     * true, while index 4 gives 5 <= 4, false.
     */
    public boolean hasNextPage(){
        return helpPages.indexOf(currentPage) + 1 <= helpPages.size() - 1;
    }
    /**
     * True for any page after the first; index 0 gives -1 >= 0, false.
     */
    public boolean hasPreviousPage(){
        return helpPages.indexOf(currentPage) - 1 >= 0;
    }
    /**
     * Finds currentPage's index and takes the following element; past the end get throws
     * IndexOutOfBoundsException, which is caught to stay on the last page, so calling this on page
     * five leaves page five showing.
     */
    public void nextPage(){
        try {
            currentPage = helpPages.get(helpPages.indexOf(currentPage) + 1);
        } catch (IndexOutOfBoundsException ioobe){
            currentPage = helpPages.getLast();
        }
    }
    /**
     * Mirrors nextPage: on the first page get(-1) throws and currentPage is set back to the first
     * page.
     */
    public void previousPage(){
        try{
            currentPage = helpPages.get(helpPages.indexOf(currentPage) - 1);
        } catch (IndexOutOfBoundsException ioobe){
            currentPage = helpPages.getFirst();
        }
    }
}
