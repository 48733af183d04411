/*
 * Logs Android geometry results for a circle path and asserts nothing, so results only appear in
 * the log under the "Result" tag. Test1 logs the circle's bounding box. Test2 also turns the
 * circle into a Region and logs whether each of four small rectangles overlaps it.
 */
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
		Path path = new Path();
		RectF bounds = new RectF();
		path.addCircle(20, 20, 15, Path.Direction.CCW);
		// For a circle centred at (20, 20) with radius 15, the bounds are left 5, top 5, right 35
		// and bottom 35.
		path.computeBounds(bounds, true);
		Log.i("Result", " rectf" + bounds.left + " " + bounds.top + " " + bounds.right
				+ " " + bounds.bottom);
	}

	public static void Test2()
	{
		Path path = new Path();
		RectF bounds = new RectF();
		path.addCircle(20, 20, 15, Path.Direction.CCW);
		path.computeBounds(bounds, true);
		Log.i("Result", " rectf" + bounds.left + " " + bounds.top + " " + bounds.right
				+ " " + bounds.bottom);

		Region region = new Region();
		Region intersection = new Region();
		Rect clip = new Rect(0, 0, 200, 200);
		boolean isNonEmpty = region.setPath(path, new Region(clip));
		Log.i("Result", "Result0 is " + isNonEmpty);

		/*****Check for the first square****/

		Region region1 = new Region(new Rect(0, 0, 5, 5));
		// Each op replaces intersection's contents and returns whether the intersection is non-empty.
		isNonEmpty = intersection.op(region1, region, Region.Op.INTERSECT);
		// region1 covers pixels up to 4 on each axis, but the circle's bounding box only starts at
		// 5, so they do not overlap.
		Log.i("Result", "Result is " + isNonEmpty);

		Region region2 = new Region(new Rect(0, 0, 15, 15));//should be true;
		// The corner (15, 15) is about 7.1 from the centre, well inside the radius of 15.
		isNonEmpty = intersection.op(region2, region, Region.Op.INTERSECT);
		Log.i("Result", "Result2 is " + isNonEmpty);

		Region region3 = new Region(new Rect(50, 0, 70, 20));//should be false;
		isNonEmpty = intersection.op(region3, region, Region.Op.INTERSECT);
		Log.i("Result", "Result3 is " + isNonEmpty);

		Region region4 = new Region(new Rect(20, 20, 25, 25));// should be true;
		isNonEmpty = intersection.op(region4, region, Region.Op.INTERSECT);
		Log.i("Result", "Result4 is " + isNonEmpty);
	}

}
