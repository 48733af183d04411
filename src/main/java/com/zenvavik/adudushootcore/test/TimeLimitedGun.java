/*
 * Wraps a Gun with a frame budget taken as validTime; valid reports whether a given frame count is
 * still within that budget.
 */
package com.zenvavik.adudushootcore.test;

import com.zenvavik.adudushootcore.objects.Bullet;
import com.zenvavik.adudushootcore.objects.Gun;

public class TimeLimitedGun extends Gun{

	/**
	 * Budget in frames, inclusive, taken from the constructors' validTime argument.
	 */
	private int validFrames;
	private int passedFrames;
	
	public TimeLimitedGun(Bullet bullet, int capacity, int max_capacity, int validTime) {
		super(bullet, capacity, max_capacity);
		this.validFrames = validTime;
	}
	
	public TimeLimitedGun(Bullet bullet, int capacity, int validTime) {
		super(bullet, capacity);
		this.validFrames = validTime;
	}
	
	public void setPassedFrames(int passedFrames)
	{
		this.passedFrames = passedFrames;
	}
	
	public boolean valid(int frame)
	{
		// Inclusive test: with validFrames 30, frame 30 is valid and frame 31 is not.
		return this.validFrames >= frame;
	}
}
