/*
 * Lets the player pick a stage across a list of stage maps, each covering a consecutive range of
 * stage numbers. The constructor builds two maps and selects the one holding the stage after the
 * saved LastStage value. Drawing and touches go to the selected map, and the next/previous methods
 * move the selection along the list.
 */
package com.zenvavik.adudushootcore;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zenvavik.adudushootcore.objects.StageMap;

import java.util.LinkedList;
import java.util.ListIterator;

public class StageSelect extends GameStage {

  /**
   * Class tag
   */
  private static final String TAG = StageSelect.class.getSimpleName();

  private LinkedList<StageMap> stageMaps = new LinkedList<StageMap>();
  /**
   * Static, so the selection is shared across StageSelect instances; each constructor resets it
   * through initStageMap.
   */
  private static StageMap currStageMap = null;

  private String lastStage = "LastStage";
  private SharedPreferences sharedPreferences = GameActivity.prefs;

  public StageSelect(Resources _res, Context _context) {
    super(_res, _context);

    int startStage = 1;
    for (int i = 0; i < 2; i++) {
      /* Load stage map bitmap */
      Bitmap backGroundImage = BitmapFactory.decodeResource(res, (R.drawable.background_stage_1 + i));
      StageMap newStage = new StageMap(this, _res, backGroundImage, startStage);
      stageMaps.add(newStage);
      // Each map starts right after the previous one ends. Example: if the first holds 10 stages,
      // the second starts at 11.
      startStage += newStage.getStageCount();
    }

    initStageMap();

  }

  /**
   * Called to free any resources used by the game stage
   */
  @Override
  public void onDestroy() {
  }

  /**
   * Called by game loop for drawing
   * 
   * @param canvas
   * @param paint
   */
  @Override
  public void onDraw(Canvas canvas, Paint paint) {
    // Passes the next stage's position within this map, counting from 1. Example: saved 12 and
    // start 11 give 12 + 1 - 11 + 1 = 3.
    currStageMap.drawStageMap(canvas, paint, sharedPreferences.getInt(lastStage, 0) + 1 - currStageMap.getStartStage()
        + 1);
  }

  @Override
  public void onTouchEvent(float pressedX, float pressedY) {
    // Unlike onDraw, this passes the absolute next stage number.
    currStageMap.onTouchEvent(pressedX, pressedY, sharedPreferences.getInt(lastStage, 0) + 1);
  }

  @Override
  public void logic() {
    System.currentTimeMillis();
  }

  private void initStageMap() {
    // Walks the maps, subtracting each map's stage count until the next stage fits. Example: with
    // counts 10 and 10 and 12 saved, 13 > 10 leaves 3, which fits the second map. If the stage
    // fits none, the loop ends on the last map.
    int tempStageIndex = sharedPreferences.getInt(lastStage, 0) + 1;
    ListIterator<StageMap> itr = stageMaps.listIterator();
    StageMap thisMap = stageMaps.getFirst();
    while (itr.hasNext()) {
      thisMap = itr.next();
      if (tempStageIndex <= thisMap.getStageCount()) {
        currStageMap = thisMap;
        break;
      } else
        tempStageIndex -= thisMap.getStageCount();
    }
    // Reassigning thisMap gives the same map when the loop broke, and the last map when nothing
    // matched.
    currStageMap = thisMap;
  }


  /**
   * True while the current map is not the last. Example: with two maps, index 0 gives 1 <= 1.
   */
  public boolean hasNextStageMap() {
    if (stageMaps.indexOf(currStageMap) + 1 <= stageMaps.size() - 1)
      return true;
    else
      return false;
  }

  public boolean hasPreviousStageMap() {
    if (stageMaps.indexOf(currStageMap) - 1 >= 0)
      return true;
    else
      return false;
  }

  public void nextStageMap() {
    try {
      // Past the end, get throws and the selection falls back to the last map.
      currStageMap = stageMaps.get(stageMaps.indexOf(currStageMap) + 1);
    } catch (IndexOutOfBoundsException e) {
      currStageMap = stageMaps.getLast();
    }

  }

  public void previousStageMap() {
    try {
      // On the first map, get(-1) throws and the catch keeps the first map.
      currStageMap = stageMaps.get(stageMaps.indexOf(currStageMap) - 1);
    } catch (IndexOutOfBoundsException e2) {
      currStageMap = stageMaps.getFirst();
    }
  }
}
