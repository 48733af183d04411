/*
 * Builds the same path, enemy and story-stage maps as the SQLite loader, but from three text
 * sources that FileProcessor reads by name, and stores them in this class's own static Hashtables.
 * Each source is split into lines, each line is trimmed and split on semicolons, and the fields
 * are read by position in the same order as the database columns. Loading runs in the constructor:
 * paths first, then enemies, which link to paths, then stages, which link to enemies.
 */
package com.zenvavik.adudushootcore;

import android.content.Context;
import android.util.Log;

import com.zenvavik.adudushootcore.data.EnemyData;
import com.zenvavik.adudushootcore.data.PathData;
import com.zenvavik.adudushootcore.data.StageData;

import java.util.Hashtable;

public class GameDataFromTxt {
	private FileProcessor fp;
	public static Hashtable<Integer, PathData> pathData2 = null;
	/**
	 * Private, so enemies are reachable from outside only through the stages that reference them.
	 */
	private static Hashtable<Integer, EnemyData> enemyData2 = null;
	public static Hashtable<Integer, StageData> stageStoryData2 = null;
	public static Hashtable<Integer, StageData> stageTimeAtkData2 = null;

	public GameDataFromTxt(Context context) {
		fp = new FileProcessor();
		loadData();
	}

	private void loadData() {
		loadPath();
		loadEnemy();
		loadStageStory();

	}

	private void loadPath() {
		String pathString = fp.readFile("path");
		if (pathString == null) {
			Log.d("gameData", "pathString is null ");
		}

		String pathStrings[] = pathString.split("\n");

		pathData2 = new Hashtable<Integer, PathData>();
		for (int i = 0; i < pathStrings.length; i++) {
			// trim drops a trailing carriage return and spaces. split on newline drops trailing
			// empty strings, so a final newline adds no record, but an empty line in the middle
			// fails in parseInt.
			String[] path = pathStrings[i].trim().split(";");
			PathData data = new PathData();

			// Any field that is not a number throws NumberFormatException and stops the whole
			// load.
			data.pathID = Integer.parseInt(path[0]);
			data.type = Integer.parseInt(path[1]);
			data.startingPt = Integer.parseInt(path[2]);
			data.rangeY1 = Integer.parseInt(path[3]);
			data.rangeY2 = Integer.parseInt(path[4]);
			data.speed = Integer.parseInt(path[5]);
			data.vY = Integer.parseInt(path[6]);
			data.a = Float.parseFloat(path[7]);
			data.b = Float.parseFloat(path[8]);
			data.c = Float.parseFloat(path[9]);
			data.travelTime = Float.parseFloat(path[10]);			
			data.radius = Integer.parseInt(path[11]);
			data.cc_acc = Integer.parseInt(path[12]);
			data.peak = Integer.parseInt(path[13]);
			data.stayTime = Integer.parseInt(path[14]);

			pathData2.put(data.pathID, data);
		}

	}

	private void loadEnemy() {
		String enemyString = fp.readFile("enemy");
		if (enemyString == null) {
			Log.d("gameData", "pathString is null ");
		}

		String enemyDatas[] = enemyString.split("\n");

		enemyData2 = new Hashtable<Integer, EnemyData>();
		for (int i = 0; i < enemyDatas.length; i++) {
			// A line needs 8 + 4 * nTarget fields. Target n reads fields 8+4n to 11+4n, so nTarget
			// 2 uses fields 8 to 15.
			String[] enemy = enemyDatas[i].trim().split(";");
			EnemyData data = new EnemyData();

			data.enemyID = Integer.parseInt(enemy[0]);
			data.type = Integer.parseInt(enemy[1]);
			data.img = Integer.parseInt(enemy[2]);
			int intFlip = Integer.parseInt(enemy[3]);
			data.flip = (intFlip == 1 ? true : false);
			data.pathID = Integer.parseInt(enemy[4]);
			data.score = Integer.parseInt(enemy[5]);
			data.hp = Integer.parseInt(enemy[6]);
			data.nTarget = Integer.parseInt(enemy[7]);

			data.target = new EnemyData.Target[data.nTarget];
			for (int n = 0; n < data.nTarget; n++) {
				EnemyData.Target target = new EnemyData.Target();
				target.damage = Integer.parseInt(enemy[8 + n * 4]);
				target.hp = Integer.parseInt(enemy[9 + n * 4]);
				target.posX = Integer.parseInt(enemy[10 + n * 4]);
				target.posY = Integer.parseInt(enemy[11 + n * 4]);
				data.target[n] = target;
			}
			// Null when no path line has this pathID.
			data.path = pathData2.get(data.pathID);
			enemyData2.put(data.enemyID, data);
		}
	}

	private void loadStageStory() {
		String stageString = fp.readFile("stage_story");
		if (stageString == null) {
			Log.d("gameData", "pathString is null ");
		}

		String stageDatas[] = stageString.split("\n");

		stageStoryData2 = new Hashtable<Integer, StageData>();
		for (int i = 0; i < stageDatas.length; i++) {
			String[] stage = stageDatas[i].trim().split(";");
			StageData data = new StageData();
			data.stageID = Integer.parseInt(stage[0]);
			data.img = Integer.parseInt(stage[1]);
			data.type = Integer.parseInt(stage[2]);
			data.score = Integer.parseInt(stage[3]);
			data.totalTime = Integer.parseInt(stage[4]);
			data.enemyGenerateFrq = Float.parseFloat(stage[5]);

			// preprocessing for enemy
			int enemyID[] = new int[5];
			int rate[] = new int[5];
			// index ends one past the last positive enemy ID. Example: IDs 0, 4, 0, 0, 0 give
			// index 2, with enemy[0] null and enemy[1] the enemy whose ID is 4.
			int index = 0;
			enemyID[0] = Integer.parseInt(stage[6]);
			rate[0] = Integer.parseInt(stage[7]);
			enemyID[1] = Integer.parseInt(stage[8]);
			rate[1] = Integer.parseInt(stage[9]);
			enemyID[2] = Integer.parseInt(stage[10]);
			rate[2] = Integer.parseInt(stage[11]);
			enemyID[3] = Integer.parseInt(stage[12]);
			rate[3] = Integer.parseInt(stage[13]);
			enemyID[4] = Integer.parseInt(stage[14]);
			rate[4] = Integer.parseInt(stage[15]);

			// get the number of enemies
			if (enemyID[4] > 0) {
				index = 5;
			} else if (enemyID[3] > 0) {
				index = 4;
			} else if (enemyID[2] > 0) {
				index = 3;
			} else if (enemyID[1] > 0) {
				index = 2;
			} else if (enemyID[0] > 0) {
				index = 1;
			} else {
				// A stage without enemies is skipped; the stages after it still load.
				continue;
			}
			data.enemy = new EnemyData[index];
			data.rate = new int[index];
			if (enemyID[0] > 0 && index >= 1) {
				data.enemy[0] = enemyData2.get(enemyID[0]);
				data.rate[0] = rate[0];
			}
			if (enemyID[1] > 0 && index >= 2) {
				data.enemy[1] = enemyData2.get(enemyID[1]);
				data.rate[1] = rate[1];
			}
			if (enemyID[2] > 0 && index >= 3) {
				data.enemy[2] = enemyData2.get(enemyID[2]);
				data.rate[2] = rate[2];
			}
			if (enemyID[3] > 0 && index >= 4) {
				data.enemy[3] = enemyData2.get(enemyID[3]);
				data.rate[3] = rate[3];
			}
			if (enemyID[4] > 0 && index >= 5) {
				data.enemy[4] = enemyData2.get(enemyID[4]);
				data.rate[4] = rate[4];
			}
			// Fields 16 to 20 are parsed only for stages with an enemy, since the continue above
			// skips them.
			data.itemDrawFreq = Integer.parseInt(stage[16]);
			data.windRate = Integer.parseInt(stage[17]);
			data.earthRate = Integer.parseInt(stage[18]);
			data.lightningRate = Integer.parseInt(stage[19]);
			data.cocoaRate = Integer.parseInt(stage[20]);

			Log.d("GameData", "stage is " + data.toString());
			// A repeated stageID replaces the earlier stage.
			stageStoryData2.put(data.stageID, data);
		}
	}

}
