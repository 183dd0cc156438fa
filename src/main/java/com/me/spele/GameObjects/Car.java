package com.me.spele.GameObjects;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

/*
 * Car class - the player's car
 * It stays at the same z while the road scrolls towards it, and only slides
 * left and right across the road while a turn is held
 */

public class Car {

	// The road box is 20 wide and centred on x = 0
	private static final float ROAD_EDGE = 10;

	private Vector3 position;
	private float startX;
	private float width;

	// sideways speed in units a second
	private float speed;

	private boolean turningLeft = false;
	private boolean turningRight = false;

	/**
	 * Stays an empty box until setBound is called; update and onRestart then shift it together
	 * with x.
	 */
	private BoundingBox bound = new BoundingBox();

	public Car(float x, float y, float z, int width, int height, int depth) {
		position = new Vector3(x, y, z);
		startX = x;
		// width is stored as a float so width / 2 in update is not integer division; a width of 3
		// keeps x within [-8.5, 8.5].
		this.width = width;
	}

	public void update(float delta) {
		float x = position.x;
		// Holding both turns moves the car left and then right by the same amount, so it stays
		// where it was.
		if (turningLeft) {
			x -= speed * delta;
		}
		if (turningRight) {
			x += speed * delta;
		}
		//the car never leaves the road
		moveTo(MathUtils.clamp(x, -ROAD_EDGE + width / 2, ROAD_EDGE - width / 2));
	}

	// Moves the car and its boundary sideways to x
	private void moveTo(float x) {
		// Both edges move by the gap to the old x, so position.x may only change after them.
		bound.min.x += x - position.x;
		bound.max.x += x - position.x;
		// set() recomputes the box's centre and size from the shifted min and max; without it
		// getCenterX would still give the old centre.
		bound.set(bound.min, bound.max);
		position.x = x;
	}

	/**
	 * Takes the given box in local coordinates and moves it to world space by adding the current
	 * position; the passed object itself is changed.
	 */
	public void setBound(BoundingBox bound) {
		this.bound = bound;
		// add() changes min and max in place, so each call shifts the box by the position once
		// more.
		bound.set(bound.min.add(position), bound.max.add(position));
	}

	public BoundingBox getBound() {
		return bound;
	}

	public void turnLeft() {
		turningLeft = true;
	}

	public void turnRight() {
		turningRight = true;
	}

	public void stopLeft() {
		turningLeft = false;
	}

	public void stopRight() {
		turningRight = false;
	}

	public void onRestart() {
		turningLeft = false;
		turningRight = false;
		moveTo(startX);
	}

	public Vector3 getPosition() {
		return position;
	}

	public float getX() {
		return position.x;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

}
