/*
 * Base for objects that move along z at a per-second velocity. update adds velocity times delta
 * and flags the object once z reaches 5, and the owner then calls reset to move it back and clear
 * the flag.
 */
package com.me.spele.GameObjects;

import com.badlogic.gdx.math.Vector3;

/*
 * Base class for all scrollable objects
 * 
 */

public class Scrollable {
	
	// scrollable object attributes
	protected Vector3 position;
	protected Vector3 velocity;
	protected float width;
	protected float height;
	protected float depth;
	
	protected boolean isScrolledDown;
	
	public Scrollable(float x, float y, float z, int width, int height, int depth, float scrollSpeed){
		position = new Vector3(x, y, z);
		velocity = new Vector3(0, 0, scrollSpeed);
		
		this.width = width;
		this.height = height;
		this.depth = depth;
		
		
		isScrolledDown = false;
	}
	
	public void update(float delta){
		position.add(velocity.cpy().scl(delta));	
		
		//once scrollable passes z = 5 - call it scrolledDown
		if(position.z >= 5)
			isScrolledDown = true;
		

	}
	
	public void reset(float newZ){
		// Subtracts rather than assigns, so an object at z 6 reset with 200 ends at -194 and keeps
		// its overshoot past 5.
		position.z -= newZ;
		isScrolledDown = false;
		
	}
	
	public boolean isScrolledDown(){
		return isScrolledDown;
	}
	
	public Vector3 getPosition() {
		return position;
	}
	
	public void setSpeed(float speed){
		velocity.z = speed;
	}
	
	public Vector3 getSpeed(){
		return velocity;
	}


}
