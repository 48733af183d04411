/*
 * Builds a fixed set of sample game objects for exercising the game code without real level data:
 * decoded bitmaps, animations, bullets, a gun and player, enemy path seeds, and stage, enemy and
 * path data records. Static fields are created once, when the class is first used, and are shared
 * by all instances. Instance fields are rebuilt for each new MockData. Every bitmap is decoded
 * through GameActivity.activity, so that field must already be set before MockData is first
 * touched, or initialization throws. initMockGameData fills the static data records in place, so
 * each call rewrites the same shared objects.
 */
package com.zenvavik.adudushootcore.test;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenvavik.adudushootcore.GameActivity;
import com.zenvavik.adudushootcore.R;
import com.zenvavik.adudushootcore.data.EnemyData;
import com.zenvavik.adudushootcore.data.PathData;
import com.zenvavik.adudushootcore.data.StageData;
import com.zenvavik.adudushootcore.objects.Bullet;
import com.zenvavik.adudushootcore.objects.EnemyGenerator;
import com.zenvavik.adudushootcore.objects.EnemyPath;
import com.zenvavik.adudushootcore.objects.EnemyPathSeed;
import com.zenvavik.adudushootcore.objects.GameAnimation;
import com.zenvavik.adudushootcore.objects.Gun;
import com.zenvavik.adudushootcore.objects.NormalEnemy;
import com.zenvavik.adudushootcore.objects.PathGenerator;
import com.zenvavik.adudushootcore.objects.Player;
import com.zenvavik.adudushootcore.objects.ShootAction;

import java.util.ArrayList;

public class MockData
{
	/*****Data*****/
	public static Bitmap mockSpriteBitmapFire5 = BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.stone_export);
	public static Bitmap cutIn1 = BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.earthquake_emblem);
	public static Bitmap cutIn2 = BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.cyclone_emblem);
	public static Bitmap cutIn3 = BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.lightning_emblem);

	public static Bitmap pointBulletBitmap = BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.a);
	public static Bitmap circleBulletBitmap = BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.icon_earth);
	public static Bitmap barBulletBitmap = BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.icon_lightning);
	public static Bitmap lineBulletBitmap = BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.icon_wind);
	public static Bitmap timeBulletBitmap = BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.icon_time_extend);

	/**
	 * This static animation wraps the static bitmap declared above it and must stay below it,
	 * because Java rejects a forward reference to a static field by simple name in an initializer.
	 */
	public static GameAnimation mockSpriteFire5 = new GameAnimation(mockSpriteBitmapFire5, 4);
	public static ArrayList<Bitmap> tornadoAni = new ArrayList<Bitmap>();
	public static ArrayList<Bitmap> wind = new ArrayList<Bitmap>();

	/**
	 * Unlike the static bitmaps above, these are decoded again for every MockData instance, so
	 * each instance holds its own Bitmap objects.
	 */
	public Bitmap mockSpriteBitmap1 = BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.adudu_fly);
	public Bitmap mockSpriteBitmap2 = BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.minions1);
	public Bitmap mockSpriteBitmap3 = BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.minions2);
	public Bitmap mockSpriteBitmap4 = BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.enemy_probe3);
	public Bitmap mockSpriteBitmap5 = BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.enemy_probe4);
	public Bitmap mockSpriteBitmapFire = BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.basic_hit);
	public Bitmap mockSpriteBitmapFire3 = BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.tornado);
	public Bitmap mockSpriteBitmapFire4 = BitmapFactory.decodeResource(GameActivity.activity.getResources(), R.drawable.red_light_export);

	/**
	 * Instance initializers run in declaration order, so each animation here receives a bitmap
	 * that has already been decoded above.
	 */
	public GameAnimation mockSprite1 = new GameAnimation(mockSpriteBitmap1, 6);
	public GameAnimation mockSprite2 = new GameAnimation(mockSpriteBitmap2, 5);
	public GameAnimation mockSprite3 = new GameAnimation(mockSpriteBitmap3, 5);
	public GameAnimation mockSprite4 = new GameAnimation(mockSpriteBitmap4, 8);
	public GameAnimation mockSprite5 = new GameAnimation(mockSpriteBitmap5, 5);
	public GameAnimation mockSpriteFire = new GameAnimation(mockSpriteBitmapFire, 5);
	public GameAnimation mockSpriteFire3 = new GameAnimation(mockSpriteBitmapFire3, 4);
	public GameAnimation mockSpriteFire4 = new GameAnimation(mockSpriteBitmapFire4, 10);

	public static EnemyData mockEnemyData1 = new EnemyData();
	public static EnemyData mockEnemyData2 = new EnemyData();
	public static EnemyData mockEnemyData3 = new EnemyData();

	public static PathData mockPathDataType1 = new PathData();
	public static PathData mockPathDataType2 = new PathData();
	public static PathData mockPathDataType3 = new PathData();

	public static StageData mockStageData1 = new StageData();
	public static StageData mockStageData2 = new StageData();

	public EnemyPath mockPath = new EnemyPath();
	/**
	 * The same range array object is passed to all six path seeds below, while rangeBoss is a
	 * separate pair.
	 */
	private int range[] = { 0, 240 };
	private int rangeBoss[] = { 50, 190 };
	/**
	 * mockEnemy is built from mockSprite1 and mockPath, both declared earlier, so both already
	 * exist when this initializer runs.
	 */
	public NormalEnemy mockEnemy = new NormalEnemy(mockSprite1, 1, false,
			mockPath, 1, 100);

	public Bullet mockPointBullet = new Bullet(Bullet.ShootType.POINT, 100, 0, 0,
			mockSpriteFire);
	public Bullet mockBullet2 = new Bullet(Bullet.ShootType.BAR, 100, 0, 100,
			mockSpriteFire);
	public Bullet mockBullet3 = new Bullet(Bullet.ShootType.CIRCLE, 100, 400,
			400, mockSpriteFire);
	public Bullet mockLineBullet4 = new Bullet(Bullet.ShootType.LINE, 100,
			200, 807, mockSpriteFire3);
	public Bullet mockBarBullet5 = new Bullet(Bullet.ShootType.BAR, 100, 200, 100,
			mockSpriteFire4);
	public Bullet mockCircleBullet6 = new Bullet(Bullet.ShootType.CIRCLE, 100,
			200, 200, mockSpriteFire5);
	/**
	 * mockPointBullet is handed to both shootAction and mockGun, so both receive the same Bullet
	 * reference.
	 */
	public ShootAction shootAction = new ShootAction(mockPointBullet, 0,
			0);
	/**
	 * Gun wraps mockPointBullet, and Player takes this same Gun in both of its slots.
	 */
	public Gun mockGun = new Gun(mockPointBullet, 10000);
	public Player mockPlayer = new Player(mockGun, mockGun);
	public EnemyGenerator enemyGenerator = new EnemyGenerator();
	public PathGenerator pathGenerator = new PathGenerator();
	/**
	 * Seeds 1 and 2 use PATH_TYPE_1 and PATH_TYPE_2, while seeds 3 to 6 all use PATH_TYPE_4 and
	 * differ only in their numeric arguments.
	 */
	public EnemyPathSeed mockEnemyPathSeed1 = new EnemyPathSeed(
			EnemyPathSeed.PathType.PATH_TYPE_1, range, 128, 30, -1, 1000 * 12,
			1000 * 2, 0, 0, 0, 0);
	public EnemyPathSeed mockEnemyPathSeed2 = new EnemyPathSeed(
			EnemyPathSeed.PathType.PATH_TYPE_2, range, 128, 0, -1, 1000 * 8,
			1000 * 1, 0, 0.2f, -2.2f,
			5.0f);
	public EnemyPathSeed mockEnemyPathSeed4 = new EnemyPathSeed(
			EnemyPathSeed.PathType.PATH_TYPE_4, range, 128, 30, 1, 1000 * 8,
			1000 * 1, 0, 0.2f, -2.2f,
			5.0f);
	public EnemyPathSeed mockEnemyPathSeed5 = new EnemyPathSeed(
			EnemyPathSeed.PathType.PATH_TYPE_4, range, 128, 60, 1, 1000 * 15,
			1000 * 0, 100, 0.2f, -2.2f,
			5.0f);
	public EnemyPathSeed mockEnemyPathSeed6 = new EnemyPathSeed(
			EnemyPathSeed.PathType.PATH_TYPE_4, range, 128, 100, -1, 1000 * 15,
			1000 * 0, 150, 0.2f, -2.2f,
			5.0f);
	/**
	 * Seed 3 is declared last despite its number, and it is the only seed with a negative fourth
	 * argument, -150; the others use 30, 0, 30, 60 and 100.
	 */
	public EnemyPathSeed mockEnemyPathSeed3 = new EnemyPathSeed(
			EnemyPathSeed.PathType.PATH_TYPE_4, range, 128, -150, -1,
			1000 * 15, 1000 * 2, 150, 0, 0, 0);

	/**
	 * Assigns every field of the static stage, enemy and path records directly. Because those
	 * records are static, the values become visible through every MockData instance, and calling
	 * this again simply reassigns the same values.
	 */
	private void initMockGameData()
	{
		// Mock Game Data
		// mocking data for stage1
		mockStageData1.stageID = 1;
		mockStageData1.img = 7;
		mockStageData1.type = 1;
		mockStageData1.score = 200;
		mockStageData1.totalTime = 60;
		mockStageData1.enemyGenerateFrq = 30F;
		// The array is built before the enemy fields below are assigned. This order works because
		// the array holds references to the same three EnemyData objects that the later lines fill
		// in.
		mockStageData1.enemy = new EnemyData[] { mockEnemyData1,
				mockEnemyData2, mockEnemyData3 };
		// The five rate entries add up to 30 + 30 + 17 + 17 + 6 = 100.
		mockStageData1.rate = new int[] { 30, 30, 17, 17, 6 };
		mockStageData1.itemDrawFreq = 25;
		// The four element rates add up to 0 + 100 + 0 + 0 = 100, and earthRate holds the whole
		// amount.
		mockStageData1.windRate = 0;
		mockStageData1.earthRate = 100;
		mockStageData1.lightningRate = 0;
		mockStageData1.cocoaRate = 0;

		// mocking enemy data
		mockEnemyData1.enemyID = 1;
		mockEnemyData1.type = 0;
		mockEnemyData1.img = 1;
		mockEnemyData1.flip = false;
		mockEnemyData1.pathID = 1;
		mockEnemyData1.hp = 1;
		mockEnemyData1.score = 10;
		mockEnemyData1.nTarget = 0;

		// The three enemy records differ only in enemyID, img and pathID, each of which is 1, 2 or
		// 3; type 0, flip false, hp 1, score 10 and nTarget 0 are the same for all three.
		mockEnemyData2.enemyID = 2;
		mockEnemyData2.type = 0;
		mockEnemyData2.img = 2;
		mockEnemyData2.flip = false;
		mockEnemyData2.pathID = 2;
		mockEnemyData2.score = 10;
		mockEnemyData2.hp = 1;
		mockEnemyData2.nTarget = 0;

		mockEnemyData3.enemyID = 3;
		mockEnemyData3.type = 0;
		mockEnemyData3.img = 3;
		mockEnemyData3.flip = false;
		mockEnemyData3.pathID = 3;
		mockEnemyData3.score = 10;
		mockEnemyData3.hp = 1;
		mockEnemyData3.nTarget = 0;

		// mocking data for type 1 path
		mockPathDataType1.pathID = 1;
		mockPathDataType1.type = 1;
		mockPathDataType1.startingPt = -1;
		// Each path record sets rangeY1 and rangeY2 40 apart: 420 to 460 here, 560 to 600 and 60
		// to 100 below.
		mockPathDataType1.rangeY1 = 420;
		mockPathDataType1.rangeY2 = 460;
		mockPathDataType1.speed = 256;
		mockPathDataType1.vY = 0;
		mockPathDataType1.travelTime = 9.0f;

		// mocking data for type 2 path
		mockPathDataType2.pathID = 3;
		mockPathDataType2.type = 2;
		mockPathDataType2.startingPt = -1;
		mockPathDataType2.rangeY1 = 560;
		mockPathDataType2.rangeY2 = 600;
		mockPathDataType2.speed = 270;
		// Unlike the other two path records, this one assigns a, b and c and leaves vY unassigned
		// here.
		mockPathDataType2.a = 0.2f;
		mockPathDataType2.b = -2.3f;
		mockPathDataType2.c = 7.6f;
		mockPathDataType2.travelTime = 9.0f;

		// mocking data for type 3 path
		mockPathDataType3.pathID = 5;
		// This record uses type 4 and is the only one that assigns peak.
		mockPathDataType3.type = 4;
		mockPathDataType3.startingPt = -1;
		mockPathDataType3.rangeY1 = 60;
		mockPathDataType3.rangeY2 = 100;
		mockPathDataType3.speed = 220;
		mockPathDataType3.vY = 80;
		mockPathDataType3.travelTime = 13.0f;
		mockPathDataType3.peak = 60;
	}

}
