package com.zenvavik.adudushootcore.objects;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Region;

import com.zenvavik.adudushootcore.GameActivity;
import com.zenvavik.adudushootcore.Sound;

/**
 * Enemy that takes hp hits to die, then shows "+score" where it died for showScoreTime ms before
 * finishing.
 */
public class NormalEnemy extends Enemy{
	private long showScoreTime=1000;
	private long showScoreEnd=0;	
	
	private float diePosX;
	private float diePosY;
	
	private int hp;
	
	private boolean isKill=false;
	public boolean isShowingScore=false;

	public NormalEnemy(GameAnimation _sprite,int enemyImg,boolean isFlip, EnemyPath _path,int _hp,int _score){	
		super(_sprite,enemyImg,isFlip,_path,_score);
		hp=_hp;
	}
	
	
	@Override
	public void logic(long currTime) {
		//Invoke first time.
		//Set up initial position.
		if(travelStartTime==-1){
			travelStartTime=currTime;				
		}
		
		
		// Kill checks come before movement, so a killed enemy neither moves nor flees.
		// showScoreEnd comes from System.currentTimeMillis in getKill, so currTime must be on the
		// same clock.
		if(isKill&&showScoreEnd>currTime){
			//Do nothing while showing score.
		} else if(isKill&&showScoreEnd<currTime){
			//NOW REALLY DIE.
			isFinishLoop=true;
		}
		else if (travelStartTime+path.travelTime<=currTime&&!isFinishMoving) {
			//Enemy arrive it's destinated location. start stop.
			stopTime=path.stayTime+currTime;
			isFinishMoving=true;
			
			//freeze the enemy animation.
			animationPlayer.pause();
			
		} else if(!isFinishMoving){
			
			//Enemy keep moving.
			processMovement();
			animationPlayer.playLogic(currTime);
		} 
		else {
			//Enemy stayed.
			if(stopTime-currTime<=0){	
				
				//enemy should flee.
				isFinishLoop=true;
				animationPlayer.dismiss();
			}
			
		}
		
	}

	
	/**
	 * Only the first call records the death position and end time. Later calls return true without
	 * restarting the score display.
	 */
	public boolean getKill(){
		if(!isShowingScore){
			showScoreEnd=System.currentTimeMillis()+showScoreTime;
			diePosX=currPosX;
			diePosY=currPosY;
			isShowingScore=true;
			isKill=true;
		}
		
		return isShowingScore;
	}
	
	
	@Override
	public void onDraw(Canvas canvas, Paint paint) {
		if(!isFinishLoop){
			if(isShowingScore){
				
				//store previous paint data.
				int prevColor=paint.getColor();
				float prevSize=paint.getTextSize();
				Align prevAlign=paint.getTextAlign();
				
				//set new param.
				paint.setTextSize(30);
				paint.setColor(Color.RED);
				paint.setTextAlign(Align.CENTER);
				
				//draw.
				canvas.drawText("+"+score, diePosX+enemySprite.animationWidth/2, diePosY+enemySprite.animationHeight/2,paint);
				
				
				//restore paint data.
				paint.setTextAlign(prevAlign);
				paint.setColor(prevColor);
				paint.setTextSize(prevSize);
				
				//move text up.
				diePosY=diePosY-1;
			}
			else {
				animationPlayer.playDraw(canvas,paint,currPosX,currPosY);
			}
		}
	}

	@Override
	public boolean checkHit(ShootAction shootAction) {	
		// A killed enemy ignores further shots, so it loses no more hp and plays no hit sound.
		if(isKill){
			return false;
		}
		
		// Put currEnemy region into a rectangle through region.
		Rect currTargetRegion = new Rect((int) currPosX, (int) currPosY,
				(int) currPosX + animationPlayer.getCurrRect().width(),
				(int) currPosY + animationPlayer.getCurrRect().height());

		// Check whether current enemy intersects the bullet's cover area.
		boolean isHit = checker.op(currTargetRegion,shootAction.getCoverArea(),Region.Op.INTERSECT);
		
		//Each hit costs one hp; play the hit sound for the enemy's kind.
		if(isHit){
			hp--;
			// enemyImg 1-3 and 4-6 play different hit sounds; any other value plays none.
			if (enemyImg >= 1
					&& enemyImg <= 3) {
				GameActivity.sound.playSe(Sound.SE_HIT_MINIONS);
			} else if (enemyImg >= 4
					&& enemyImg <= 6) {
				GameActivity.sound.playSe(Sound.SE_HIT_MONSTERS);
			} 
			
			
			if(hp<=0){
				getKill();
			}
		}
		// Returns true only once hp has reached 0 or below.
		return isKill;
		
	}	
}
