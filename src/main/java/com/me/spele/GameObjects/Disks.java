/*
 * Holds a position and a rotation value that update keeps lowering, while ScrollHandler sets x
 * from outside every frame.
 */
package com.me.spele.GameObjects;

import com.badlogic.gdx.math.Vector3;

public class Disks {

	Vector3 position = new Vector3();
	float speed;
	
	public Disks(float x, float y, float z, float speed){
		position.x = x;
		position.y = y;
		position.z = z;
		this.speed = speed;
	}
	
	public void setX(float x){
		position.x = x;
	}
	
	public void setSpeed(float speed) {
		this.speed = -1*speed;
	}

	public Vector3 getPosition() {
		return position;
	}
	
	public float getRotation(){
		return speed;
	}
	
	public void update(float delta){
			// 80*0.02 is 1.6, so the returned rotation falls by 1.6 per second of delta, with no
			// lower bound.
			speed -= 80*0.02f*delta;
	}
}
