package com.zenvavik.adudushootcore.objects;

public class Player {
	//Data structures for attributes
	public int score;
	Gun currentGun;//Default gun
	Gun superpower;//Superpower
	Gun basicGun;//Basic gun

	
	/**
	 * Default player with an unlimited circle gun. superpower and basicGun stay null here, so
	 * getSuperpower returns null.
	 */
	public Player(){
		Bullet b = new Bullet(Bullet.ShootType.CIRCLE,1,1,1,null);
		currentGun = new Gun(b,Gun.CAPACITY_UNLIMITED);
		new Bullet(Bullet.ShootType.BAR,9999,800,480,null);
	
	}
	
	/**
	 * The basic gun is both current and stored as basicGun, so it stays reachable after changeGun.
	 */
	public Player(Gun superpower,Gun basicGun){
		this.superpower = superpower;
		this.currentGun = basicGun;
		this.basicGun = basicGun;
	}
	
	/**
	 * Method to add player's score
	 */
	public void addScore(int _addScore){
		score += _addScore;
	}
	
	/**
	 * Method to make players change guns
	 */
	public void changeGun(Gun newGun){
		this.currentGun = newGun;
	}
	
	/**
	 * Method to get the player's current gun
	 * */
	public Gun getCurrentGun(){
		return this.currentGun;
	}
	
	public Gun getSuperpower(){
		return this.superpower;
	}
	
}
