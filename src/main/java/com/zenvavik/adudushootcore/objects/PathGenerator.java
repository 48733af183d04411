/*
 * Turns an EnemyPathSeed into an EnemyPath: it picks an off-screen start on the side named by the
 * seed's direction, draws a random start height from the seed's y range, and scales the speeds
 * and, for PATH_TYPE_2 only, the curve values.
 */
package com.zenvavik.adudushootcore.objects;

import android.util.Log;

import com.zenvavik.adudushootcore.Global;

import java.util.Random;

public class PathGenerator {
	private int BUFFER=150;
	private Random random=new  Random();
	
	//Return null if the path seed is null.
	public  EnemyPath generatePath(EnemyPathSeed seed){
		EnemyPath path=null;
		if(seed==null){
			Log.e("PathGenerator Error","Path seed is null");
		}
		else{
			int startPointX=0;
			int vx=0;
			// The start is 150 beyond the entering edge, and speeds use integer division, so a
			// seed vx of 120 gives 2; an unknown direction leaves x and vx at 0.
			if(seed.direction==Global.DIRECTION_LEFT_TO_RIGHT)
			{
				startPointX=-BUFFER;
				vx=seed.vx/50;	
			}
			else if(seed.direction==Global.DIRECTION_RIGHT_TO_LEFT)
			{
				startPointX=BUFFER+Global.BASE_WIDTH;
				vx=-seed.vx/50;
			}
			else
			{
				Log.e("PathGenerator Error","illegal path direction");
			}
			
			int startPointY=seed.yRange[1];
			// Example: yRange {100, 200} gives nextInt(100), which is 0 to 99, shifted to 100 to
			// 199; equal bounds keep the fixed value yRange[1].
			if(seed.yRange[1]!=seed.yRange[0]){
				startPointY=random.nextInt(seed.yRange[1]-seed.yRange[0]);
				startPointY=startPointY+seed.yRange[0];
			}
			
			float a=0;
			float b=0;
			float c=0;
			
			// Other path types pass zeros for a, b and c.
			if(EnemyPathSeed.PathType.PATH_TYPE_2==seed.pathType){
				a=seed.a/40.0F;
				b=seed.b/1.0F;
				c=seed.c*40.0F;
			}
			
			path=new EnemyPath(seed.pathType,startPointX,startPointY,seed.travelTime,seed.stayTime,seed.peak,vx,seed.vy/50,a,b,c);
		}
		
		return path;
	}

}
