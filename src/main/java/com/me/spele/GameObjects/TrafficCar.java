package com.me.spele.GameObjects;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

import java.util.Random;

/*
 * TrafficCar class - acting as a obstacles that man must try and avoid
 * It moves static and it is common object that moves towards player
 * So it extends Scrollable class
 * So that ScrollHandler class would have easier work
 */

public class TrafficCar extends Scrollable {

	
	private boolean isScored = false;
	
	/**
	 * Stays an empty box until setBound is called; update and reset then shift it together with
	 * the position.
	 */
	private BoundingBox bound = new BoundingBox();
	
	//randomise TraffikCar X position
	private Random random = new Random();
 
	public TrafficCar(float x, float y, float z, int width, int height, int depth, float scrollSpeed) {
		super(x, y, z, width, height, depth, scrollSpeed);
		
		
		
	}
	
	/**
	 * Takes the given box in local coordinates and moves it to world space by adding the current
	 * position; the passed object itself is changed.
	 */
	public void setBound(BoundingBox bound){
		
		this.bound = bound;
		Vector3 minVec = new Vector3(this.bound.min); //non mutated (for later use for setting new min position)
		Vector3 maxVec = new Vector3(this.bound.max); //non mutated (for later use for setting new max position)
		minVec.add(this.position);
		maxVec.add(this.position);
		
		bound.set(minVec, maxVec);
	
		
	}
	
	public BoundingBox getBound(){
		return bound;
	}
	
	public void update(float delta){
		super.update(delta);
		Vector3 minVec = new Vector3(this.bound.min); //non mutated
		Vector3 maxVec = new Vector3(this.bound.max); //non mutated
		// Only z is shifted, which matches the position as long as velocity has no x or y part.
		minVec.z += this.velocity.z * delta;
		maxVec.z += this.velocity.z * delta;
		
		//moves boundary
		this.bound.set(minVec, maxVec);
		
		
	}
	
	public void reset(float newZ){
		//we need to reset bound dimensions changing min and max vectors:
		super.reset(newZ);
		Vector3 minVec = new Vector3(this.bound.min); //non mutated
		Vector3 maxVec = new Vector3(this.bound.max); //non mutated
		
		int rnd = random.nextInt(10) - 5;
		// Moves the box by the same x offset as the position, so the box keeps its width around
		// the new random x.
		minVec.x += rnd - this.position.x;
		maxVec.x += rnd - this.position.x;
		this.position.x = rnd;
		
		
		
		minVec.z -= newZ; 
		maxVec.z -= newZ; 
		
		this.bound.set(minVec, maxVec);
		
		//in any case the car would not be scored
		isScored = false;
		
	}

	public boolean isScored(){
		return isScored;
	}
	
	public void setScored(boolean scored){
		isScored = scored;
	}

	
	/**
	 * Axis-aligned overlap test with strict comparisons, so boxes that only touch do not count.
	 */
	public boolean intersectsWith(Car car){
				
		Vector3 minCar = car.getBound().min;
		Vector3 maxCar = car.getBound().max;
				
		Vector3 minVec = this.bound.min;	
		Vector3 maxVec = this.bound.max;
		
		return (minVec.x < maxCar.x && maxVec.x > minCar.x) && (minVec.y < maxCar.y && maxVec.y > minCar.y) && (minVec.z < maxCar.z && maxVec.z > minCar.z); 
				
		
	}

	public void onRestart(float zPos, int carSpeed) {	
		// Subtracting current z plus zPos puts z at -zPos, whatever the car's position was.
		this.reset(this.position.z + zPos);
		this.velocity.z = carSpeed;
	}
	
}
