/*
 * Copies a bundled SQLite file from the app assets onto the app's database path, opens it, and
 * loads three tables into static Hashtables that other code reads: paths, enemies and story
 * stages. The constructor does all the work. initDatabase copies and reopens the file, then
 * loadData reads the tables in a fixed order, because each later table links to entries of the one
 * before. Enemies hold their PathData objects and stages hold their EnemyData objects, so the maps
 * share objects, and every construction replaces all three maps.
 */
package com.zenvavik.adudushootcore;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zenvavik.adudushootcore.data.EnemyData;
import com.zenvavik.adudushootcore.data.PathData;
import com.zenvavik.adudushootcore.data.StageData;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class GameData extends SQLiteOpenHelper {

	/**
	 * Raising this makes the helper call onUpgrade on the next open, which here only sets a flag.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * The same name is used for the asset to copy and for the database file, so the asset must
	 * ship under exactly this name.
	 */
	private static final String DATABASE_NAME = "adudu.db";
	private SQLiteDatabase db;

	/**
	 * Set by onCreate or onUpgrade during the first getWritableDatabase call in initDatabase.
	 */
	private boolean createDatabase = false;
	private boolean upgradeDatabase = false;
	/**
	 * Taken from getDatabasePath, so the copy is written to the same file the helper opens.
	 */
	private String DATABASE_PATH;
	private Context context;

	public GameData(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		DATABASE_PATH = context.getDatabasePath(DATABASE_NAME).getAbsolutePath();
		this.context = context;
		// Must run before loadData, since the loaders query the db field that initDatabase sets.
		initDatabase();
		loadData();
	}

	/**
	 * The first getWritableDatabase makes the helper create or open the file and run onCreate or
	 * onUpgrade if needed.
	 */
	private void initDatabase() {
		getWritableDatabase();

		// Set unconditionally, so the asset copy runs on every construction whatever onCreate
		// reported, and the upgrade branch below is not reached.
		createDatabase = true;
		if (createDatabase == true) {
			Log.d("Debug", "need to create database");
			try {
				copyDatabase();
			} catch (IOException e) {
				// Error is unchecked, so a failed copy makes the constructor throw it.
				throw new Error("Error copying database " + e.getLocalizedMessage());
			}
		} else if (upgradeDatabase == true) {
			Log.d("Debug", "need to update database");
		}

		// Reopens after copyDatabase closed the helper, so db refers to the copied file.
		db = getWritableDatabase();
	}

	/**
	 * If the asset cannot be opened, this logs and returns without copying, leaving whatever file
	 * the helper created.
	 */
	private void copyDatabase() throws IOException {
		InputStream myInput = null;
		OutputStream myOutput = null;
		// Releases the helper's open connection before its file is overwritten.
		close();
		try {
			myInput = context.getAssets().open(DATABASE_NAME);
		} catch (IOException e) {
			Log.d("Debug", e.getMessage());
			return;
		}

		myOutput = new FileOutputStream(DATABASE_PATH);
		copyFile(myInput, myOutput);
		// Opens the newly written file through the helper once and closes it again; initDatabase
		// opens it for use afterwards.
		getWritableDatabase().close();
	}

	/**
	 * Copies 1024 bytes at a time until read returns -1 at end of stream. Both streams are closed
	 * here even on failure: the output is flushed and then closed, and the input is closed after
	 * it.
	 */
	private void copyFile(InputStream fromFile, OutputStream toFile) throws IOException {
		try {
			byte[] buffer = new byte[1024];
			int length;
			while ((length = fromFile.read(buffer)) > 0) {
				toFile.write(buffer, 0, length);
			}
		} finally {
			try {
				if (toFile != null) {
					try {
						toFile.flush();
					} finally {
						toFile.close();
					}
				}
			} finally {
				if (fromFile != null)
					fromFile.close();
			}
		}
	}

	/**
	 * loadEnemy needs pathData and loadStageStory needs enemyData; each one skips loading while
	 * the map before it is still null.
	 */
	private void loadData() {
		loadPath();
		loadEnemy();
		loadStageStory();
		// stageStoryData is non-null here unless a query threw, since loadPath always sets its map
		// and each later loader then runs.
		Iterator<Map.Entry<Integer, StageData>> iter = stageStoryData.entrySet().iterator();
		while(iter.hasNext()){
			Map.Entry<Integer, StageData> entry = iter.next();
			Log.d("Debug","Stage Key"+String.valueOf(entry.getKey()));
		}
	}

	/**
	 * Keyed by pathID. A later row with the same pathID replaces the earlier one, and an empty
	 * table gives an empty map, not null.
	 */
	public static Hashtable<Integer, PathData> pathData = null;

	private void loadPath() {

		// The order of this list fixes the cursor indices read below, so a column added or moved
		// here must be matched in the getInt and getFloat calls.
		String columns[] = new String[]
		{ // [DB_Path]
				"pathID", // [0]
				"type", // [1]
				"startingPt", // [2]
				"rangeY1", // [3]
				"rangeY2", // [4]
				"speed", // [5]
				"vY", // [6]
				"a", // [7]
				"b", // [8]
				"c", // [9]
				"travelTime", // [10]
				"radius", // [11]
				"cc_acc", // [12]
				"peak", // [13]
				"stayTime", // [14]
		};
		Cursor rows;
		rows = db.query("tbl_path", columns, null, null, null, null, null);

		pathData = new Hashtable<Integer, PathData>();
		if (rows.moveToFirst()) {
			do {
				PathData data = new PathData();
				data.pathID = rows.getInt(0);
				data.type = rows.getInt(1);
				data.startingPt = rows.getInt(2);
				data.rangeY1 = rows.getInt(3);
				data.rangeY2 = rows.getInt(4);
				data.speed = rows.getInt(5);
				data.vY = rows.getInt(6);
				// a, b, c and travelTime are read as floats; every other field is read as an int.
				data.a = rows.getFloat(7);
				data.b = rows.getFloat(8);
				data.c = rows.getFloat(9);
				data.travelTime = rows.getFloat(10);				
				data.radius = rows.getInt(11);
				data.cc_acc = rows.getInt(12);
				data.peak = rows.getInt(13);
				data.stayTime = rows.getInt(14);

				pathData.put(data.pathID, data);
			} while (rows.moveToNext());
		}
		rows.close();
		Log.d("Debug", "Load path done");
	}

	public static Hashtable<Integer, EnemyData> enemyData = null;

	private void loadEnemy() {

		// Each target group is four columns in the order damage, hp, posX, posY; the list holds
		// three groups, columns 8 to 19.
		String columns[] = new String[]
		{ // [DB_Enemy]
				"enemyID",
				"type",
				"img",
				"flip",
				"pathID",
				"score",
				"hp",
				"nTarget",
				"target1_damage",
				"target1_hp",
				"target1_posX",
				"target1_posY",
				"target2_damage",
				"target2_hp",
				"target2_posX",
				"target2_posY",
				"target3_damage",
				"target3_hp",
				"target3_posX",
				"target3_posY",
		};
		Cursor rows;

		if (pathData != null) {
			rows = db.query("tbl_enemy", columns, null, null, null, null, null);

			enemyData = new Hashtable<Integer, EnemyData>();

			if (rows.moveToFirst()) {
				do {
					EnemyData data = new EnemyData();
					data.enemyID = rows.getInt(0);
					data.type = rows.getInt(1);
					data.img = rows.getInt(2);
					// Only 1 counts as flipped; 0 or any other value gives false.
					data.flip = rows.getInt(3) == 1 ? true : false;
					data.pathID = rows.getInt(4);
					data.score = rows.getInt(5);
					data.hp = rows.getInt(6);
					data.nTarget = rows.getInt(7);

					// Target i reads columns 8+4i to 11+4i, so for i = 1 that is 12 to 15, the
					// target2 group; nTarget 0 gives an empty array.
					data.target = new EnemyData.Target[data.nTarget];
					for (int i = 0; i < data.nTarget; i++) {
						EnemyData.Target t = new EnemyData.Target();
						t.damage = rows.getInt(8 + i * 4);
						t.hp = rows.getInt(9 + i * 4);
						t.posX = rows.getInt(10 + i * 4);
						t.posY = rows.getInt(11 + i * 4);
						data.target[i] = t;
					}
					// Hashtable.get returns null when no path has this pathID.
					data.path = pathData.get(data.pathID);
					enemyData.put(data.enemyID, data);
				} while (rows.moveToNext());
			}
			rows.close();
			Log.d("Debug", "Load enemy done");
		}
	}

	public static Hashtable<Integer, StageData> stageStoryData = null;
	public static Hashtable<Integer, StageData> stageTimeAtkData = null;

	private void loadStageStory() {

		String columns[] = new String[]
		{ // [DB_Stage_Story]
				"stageID", // 0
				"img", // 1
				"type", // 2
				"score", // 3
				"totalTime", // 4
				"enemyGenerateFrq", // 5
				"enemyID1", // 6
				"enemyRate1", // 7
				"enemyID2",
				"enemyRate2",
				"enemyID3",
				"enemyRate3",
				"enemyID4",
				"enemyRate4",
				"enemyID5",
				"enemyRate5", // 15
				"itemDrawFreq", // 16
				"windRate", // 17
				"earthRate", // 18
				"lightningRate", // 19
				"cocoaRate", // 20
		};
		Cursor rows;

		if (enemyData != null) {
			rows = db.query("tbl_stage_story", columns, null, null, null, null, null);

			stageStoryData = new Hashtable<Integer, StageData>();

			if (rows.moveToFirst()) {
				do {
					StageData data = new StageData();
					data.stageID = rows.getInt(0);
					data.img = rows.getInt(1);
					data.type = rows.getInt(2);
					data.score = rows.getInt(3);
					data.totalTime = rows.getInt(4);
					data.enemyGenerateFrq = rows.getFloat(5);

					// preprocessing for enemy
					int enemyID[] = new int[5];
					int rate[] = new int[5];
					// index ends one past the last positive enemy ID, and zero IDs before it stay
					// as gaps. Example: IDs 3, 0, 7, 0, 0 give index 3, arrays of length 3, and
					// enemy[1] null with rate[1] 0.
					int index = 0;
					enemyID[0] = rows.getInt(6);
					rate[0] = rows.getInt(7);
					enemyID[1] = rows.getInt(8);
					rate[1] = rows.getInt(9);
					enemyID[2] = rows.getInt(10);
					rate[2] = rows.getInt(11);
					enemyID[3] = rows.getInt(12);
					rate[3] = rows.getInt(13);
					enemyID[4] = rows.getInt(14);
					rate[4] = rows.getInt(15);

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
					// enemyID has been preprocessing
					data.enemy = new EnemyData[index];
					data.rate = new int[index];
					// A positive ID in slot k means index is at least k+1, so the ID check alone
					// decides which slots are filled.
					if (enemyID[0] > 0 && index >= 1) {
						// An ID with no matching enemy row stores null in its slot.
						data.enemy[0] = enemyData.get(enemyID[0]);
						data.rate[0] = rate[0];
					}
					if (enemyID[1] > 0 && index >= 2) {
						data.enemy[1] = enemyData.get(enemyID[1]);
						data.rate[1] = rate[1];
					}
					if (enemyID[2] > 0 && index >= 3) {
						data.enemy[2] = enemyData.get(enemyID[2]);
						data.rate[2] = rate[2];
					}
					if (enemyID[3] > 0 && index >= 4) {
						data.enemy[3] = enemyData.get(enemyID[3]);
						data.rate[3] = rate[3];
					}
					if (enemyID[4] > 0 && index >= 5) {
						data.enemy[4] = enemyData.get(enemyID[4]);
						data.rate[4] = rate[4];
					}

					data.itemDrawFreq = rows.getInt(16);
					data.windRate = rows.getInt(17);
					data.earthRate = rows.getInt(18);
					data.lightningRate = rows.getInt(19);
					data.cocoaRate = rows.getInt(20);

					// A repeated stageID replaces the earlier stage.
					stageStoryData.put(data.stageID, data);
				} while (rows.moveToNext());
			}
			rows.close();
			Log.d("Debug", "Load stage done");
		}
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		Log.d("Debug", "Log onOpen");
	}

	/**
	 * Runs when the file has no schema version yet; it creates no tables itself, so the tables
	 * come from the copied asset.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d("Debug", "Log onCreate");
		createDatabase = true;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d("Debug", "Log onUpgrade");
		upgradeDatabase = true;
	}

}
