package com.me.spele.GameObjects;

public class RoadStake extends Scrollable{
	
	public RoadStake(float x, float y, float z, int width, int height, int depth, float scrollSpeed) {
		super(x, y, z, width, height, depth, scrollSpeed);
	}
	
	/**
	 * Places the stake at zPos with scroll speed stakesSpeed, leaving x and the scrolled-down
	 * flag as they were.
	 */
	public void onRestart(float zPos, int stakesSpeed){
		position.z = zPos;
		velocity.z = stakesSpeed;
	}
	
}
