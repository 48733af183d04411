/*
 * Represents one shot on screen. setupAction binds a bullet and a position, creates or reuses the
 * AnimationPlayer for the bullet's effect, sets the frame rate and effect duration by shoot type,
 * and plays the matching sound. logic keeps the animation running until effectEndTime and then
 * clears isDrawEffect. drawEffect places the animation according to the shoot type, and
 * getCoverArea gives the bullet's region at the shot position for hit tests such as
 * NormalEnemy.checkHit.
 */
package com.zenvavik.adudushootcore.objects;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Region;

import com.zenvavik.adudushootcore.GameActivity;
import com.zenvavik.adudushootcore.Global;
import com.zenvavik.adudushootcore.Sound;

public class ShootAction {
	public Bullet bullet;
	public float posX;
	public float posY;
	public AnimationPlayer animationPlayer;
	public long effectEndTime=0;
	public long effectLastTime=1000;
	public boolean isDrawEffect;
	public boolean isNewShoot;
	
	public ShootAction(){
		setupAction(null, 0, 0);
	}
	
	public ShootAction(Bullet _bullet,float _posX,float _posY){
		setupAction(_bullet, _posX, _posY);
		isDrawEffect=false;
	}
	
	/**
	 * Can be called again to reuse the same object for a new shot; the existing AnimationPlayer is
	 * switched to the new effect and restarted rather than replaced.
	 */
	public void setupAction(Bullet _bullet,float _posX,float _posY){
		bullet = _bullet;
		posX = _posX;
		posY = _posY;
		// Without a bullet there is no effect or sound yet; drawEffect skips such an action.
		if(bullet==null){
			return;
		}
		
		//Set shoot action status.
		isDrawEffect=true;
		isNewShoot=true;
		
		//Init or change animation
		if(animationPlayer==null){
			animationPlayer=new AnimationPlayer(bullet.effect);
		}else{
			animationPlayer.changeAnimation(bullet.effect);		
		}
		
		//Init animation play			
		animationPlayer.restart();
		
		//Set bullet effect data.
		setBulletEffectData();
		
		//Play shoot sound.
		playShootingSound();		
	}	
	
	private void setBulletEffectData(){		
		switch (bullet.getShootType()) {
		case POINT:
			animationPlayer.setFps(20);
			effectLastTime=Global.POINT_BULLET_EFFECT_TIME;
			break;
		case BAR:
			animationPlayer.setFps(30);
			effectLastTime=Global.BAR_BULLET_EFFECT_TIME;
			break;
		case LINE:
			animationPlayer.setFps(32);
			effectLastTime=Global.LINE_BULLET_EFFECT_TIME;
			break;
		case CIRCLE:
			animationPlayer.setFps(8);
			effectLastTime=Global.CIRCLE_BULLET_EFFECT_TIME;
			break;
		// An unlisted type keeps the previous effectLastTime, which is 1000 at first.
		default:
			break;
		}
		
		// The end time is taken from the wall clock at setup and later compared in logic against
		// the currentTime passed in.
		effectEndTime=System.currentTimeMillis()+effectLastTime;
	}
	
	private void playShootingSound(){
		switch (bullet.getShootType()) {
		case POINT:
			GameActivity.sound.playSe(Sound.SE_SHOOT_LIGHT_BALL);
			break;
		case BAR:
			GameActivity.sound.playSe(Sound.SE_SHOOT_LIGHT_SWORD);
			break;
		case LINE:
			GameActivity.sound.playSe(Sound.SE_SHOOT_HURRICANE);
			break;
		case CIRCLE:
			GameActivity.sound.playSe(Sound.SE_SHOOT_ROCK);
			break;
		default:
			break;
		}
	
	}
	
	
	public Region getCoverArea(){
		return bullet.getCoverArea(posX,posY);
	}	
		
	/**
	 * Once currentTime reaches effectEndTime, the effect stops drawing and the animation is no
	 * longer advanced.
	 */
	public void logic(long currentTime){
		//If still in effect time frame.
		if(currentTime<effectEndTime){
			animationPlayer.playLogic(currentTime);
		}else{
			//Effect time frame is over.
			isDrawEffect=false;
		}
		
	}
	
	
	public void drawEffect(Canvas canvas, Paint paint){
		if(isDrawEffect&&bullet!=null){
			if(Bullet.ShootType.LINE==bullet.getShootType()){
				animationPlayer.playDraw(canvas, paint, bullet.currMatrix, bullet.currLineLength);
			}else if (Bullet.ShootType.BAR==bullet.getShootType()){
				// Bar effects start at the left edge, x 0, centred vertically on the shot.
				animationPlayer.playDraw(canvas, paint, 0, posY-animationPlayer.getCurrRect().height()/2);
			}else{
				// Other types centre the frame on the shot: a 64-pixel frame at (200, 100) is
				// drawn from (168, 68).
				animationPlayer.playDraw(canvas, paint, posX-animationPlayer.getCurrRect().width()/2, posY-animationPlayer.getCurrRect().height()/2);
			}					
		}
	}	
}
