package com.zenvavik.adudushootcore.test;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;

public class NormalTest
{
	public NormalTest()
	{
	}

	public static void Test1()
	{
		Path paPath = new Path();
		RectF recF = new RectF();
		// Circle at (20,20) with radius 15, so the logged bounds should be 5, 5, 35, 35.
		paPath.addCircle(20, 20, 15, Path.Direction.CCW);
		paPath.computeBounds(recF, true);
		Log.i("Result", " rectf" + recF.left + " " + recF.top + " " + recF.right
				+ " " + recF.bottom);
	}

	public static void Test2()
	{
		Path paPath = new Path();
		RectF recF = new RectF();
		paPath.addCircle(20, 20, 15, Path.Direction.CCW);
		paPath.computeBounds(recF, true);
		Log.i("Result", " rectf" + recF.left + " " + recF.top + " " + recF.right
				+ " " + recF.bottom);

		Region region = new Region();
		Region checkva = new Region();
		Rect rec = new Rect(0, 0, 200, 200);
		// The circle is clipped to 0..200. The returned flag tells whether the region came out
		// non-empty.
		boolean dd = region.setPath(paPath, new Region(rec));
		Log.i("Result", "Result0 is " + dd);

		/*****Check for the first square****/

		Region regio1 = new Region(new Rect(0, 0, 5, 5));
		// Each op replaces checkva's contents and returns whether the intersection is non-empty.
		dd = checkva.op(regio1, region, Region.Op.INTERSECT);
		Log.i("Result", "Result is " + dd);

		Region regio2 = new Region(new Rect(0, 0, 15, 15));//should be true;
		dd = checkva.op(regio2, region, Region.Op.INTERSECT);
		Log.i("Result", "Result2 is " + dd);

		Region regio3 = new Region(new Rect(50, 0, 70, 20));//should be false;
		dd = checkva.op(regio3, region, Region.Op.INTERSECT);
		Log.i("Result", "Result3 is " + dd);

		Region regio4 = new Region(new Rect(20, 20, 25, 25));// should be true;
		dd = checkva.op(regio4, region, Region.Op.INTERSECT);
		Log.i("Result", "Result4 is " + dd);
	}

}
