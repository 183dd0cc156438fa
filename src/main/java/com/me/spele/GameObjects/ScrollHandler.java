/*
 * Moves the road scene along z: two rows of stakes, four traffic cars and two disk objects that
 * follow the player car's x. Each update sends objects that pass z 5 back by zRes. While a tween
 * ramps the stake speed up from 0, doSmoothStakesSpeed drives the stakes and the player speed and
 * holds the traffic cars still. collides scores passed cars, which speeds up the scene, and
 * reports box overlaps; onRestart repositions everything and restarts the ramp.
 */
package com.me.spele.GameObjects;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.utils.Array;
import com.me.spele.GameWorld.GameWorld;
import com.me.spele.Tween.Value;
import com.me.spele.Tween.ValueAccessor;

import java.util.Random;

public class ScrollHandler {

	// Objects to scroll:
	// 2 rows of stakes
	// 4 cars
	private TweenManager manager;
	
	private Array<RoadStake> rightStakes = new Array<RoadStake>();
	private Array<RoadStake> leftStakes = new Array<RoadStake>();
	
	private int stakesSpeed = 130;
	/**
	 * Cars move 100 slower than stakes, so 30 with the default 130, until setScrollSpeed makes the
	 * two equal.
	 */
	private int carSpeed = stakesSpeed - 100;

	private TrafficCar tCar1;
	private TrafficCar tCar2;
	private TrafficCar tCar3;
	private TrafficCar tCar4;
	
	private Disks frontDisks;
	private Disks backDisks;
	
	private Random random = new Random();

	private GameWorld gameWorld;

	//reseting position
	private float zRes = 200;
	
	private Value smoothSpeed = new Value();
	
	public ScrollHandler(GameWorld gameWorld, float zPos) {
		this.gameWorld = gameWorld;

		// Stakes initialization
		int i =0;
		// Ten stakes per side, at x 11 and -11, spaced 20 apart along z from zPos.
		while(i < 10){
			rightStakes.add(new RoadStake(11, 0, i*20 + zPos, 1, 1, 1, stakesSpeed));
		 i++;
		}
		i =0;
		while(i < 10){
			leftStakes.add(new RoadStake(-11, 0, i*20 + zPos, 1, 1, 1, stakesSpeed));
		 i++;
		} 

		
		// nextInt(10) - 5 gives an x from -5 to 4, and each car starts 50 further back on z than
		// the one before.
		tCar1 = new TrafficCar(random.nextInt(10) - 5, 0, zPos, 1, 1, 1, carSpeed);
		tCar2 = new TrafficCar(random.nextInt(10) - 5, 0, zPos - 50, 1, 1, 1, carSpeed);
		tCar3 = new TrafficCar(random.nextInt(10) - 5, 0, zPos - 100, 1, 1, 1, carSpeed);
		tCar4 = new TrafficCar(random.nextInt(10) - 5, 0, zPos - 150, 1, 1, 1, carSpeed);

		frontDisks = new Disks(gameWorld.getCar().getX(), 0.3f, -1.3f,  0);
		backDisks = new Disks(gameWorld.getCar().getX(), 0.3f, 1.05f, 0);
		
		prepareSmoothStakesSpeed(5.0f);
		
	}

	public void update(float delta) {
		
		frontDisks.setX(gameWorld.getCar().getX());
		backDisks.setX(gameWorld.getCar().getX());
		frontDisks.update(delta);
		backDisks.update(delta);
		
		// Traffic cars stay still until the speed tween has reached stakesSpeed.
		if(doSmoothStakesSpeed(delta)){
			
			tCar1.update(delta);
			if (tCar1.isScrolledDown()) {
				tCar1.reset(zRes);

			}

			tCar2.update(delta);
			if (tCar2.isScrolledDown()) {
				tCar2.reset(zRes);

			}

			tCar3.update(delta);
			if (tCar3.isScrolledDown()) {
				tCar3.reset(zRes);

			}

			tCar4.update(delta);
			if (tCar4.isScrolledDown()) {
				tCar4.reset(zRes);

			}

		}


		// Stakes move even during the ramp, and wrapping subtracts zRes (200), so a stake at z 5.5
		// goes back to -194.5.
		int i = 0;
		while(i < rightStakes.size){
			rightStakes.get(i).update(delta);
			  if (rightStakes.get(i).isScrolledDown()) {
				rightStakes.get(i).reset(zRes);
			  }
		i++;
		}
		i = 0;
		while(i < leftStakes.size){
			leftStakes.get(i).update(delta);
		 if (leftStakes.get(i).isScrolledDown()) {
			leftStakes.get(i).reset(zRes);
		}
		i++;
		}

	}

	/**
	 * Adds increase to the z velocity of every stake and car, and a fixed 0.1 to the player car
	 * speed; collides calls it with 2 for each passed car.
	 */
	private void increaseSpeed(float increase) { 
		int i = 0;
		while(i < rightStakes.size){
			rightStakes.get(i).velocity.add(0, 0, increase); 
		i++;
		}
		i = 0;
		while(i < leftStakes.size){
			leftStakes.get(i).velocity.add(0, 0, increase);
		i++;
		}

		tCar1.velocity.add(0, 0, increase); 
		tCar2.velocity.add(0, 0, increase); 
		tCar3.velocity.add(0, 0, increase); 
		tCar4.velocity.add(0, 0, increase);

		gameWorld.getCar().setSpeed(gameWorld.getCar().getSpeed() + 0.1f);
		
	}
	public void prepareSmoothStakesSpeed(float duration){
		smoothSpeed.setValue(0f);
		// The accessor is registered and a new manager is created here, so this must run before
		// doSmoothStakesSpeed, which updates the manager.
		Tween.registerAccessor(Value.class, new ValueAccessor());
		manager = new TweenManager();
 		Tween.to(smoothSpeed, 0, duration).target(stakesSpeed).start(manager);
	}
	
	public boolean doSmoothStakesSpeed(float delta) {
		
		// Checks against the current stakesSpeed; once the tween reaches it, this branch stops and
		// the velocities keep their last ramped value.
		if(smoothSpeed.getValue() < stakesSpeed){
			manager.update(delta); 
			int i = 0;
			while(i < rightStakes.size){
				rightStakes.get(i).velocity.z = smoothSpeed.getValue();
				i++;
			}
			i = 0;
			while(i < leftStakes.size){
				leftStakes.get(i).velocity.z = smoothSpeed.getValue();
				i++;
			}
			// Player speed follows the ramp at 0.04 per unit, so 130 gives 5.2.
			gameWorld.getCar().setSpeed(smoothSpeed.getValue() * 0.04f);
			return false;
		}else{
			return true;
		}
		
	}

	public boolean collides(Car car) {

		// A car counts as passed once its z is greater than the player's; the scored flag limits
		// this to one count until TrafficCar.reset clears it.
		if (!tCar1.isScored()   && tCar1.getPosition().z > car.getPosition().z) {
			addScore(1);
			increaseSpeed(2);
			

			tCar1.setScored(true);

		}
		if (!tCar2.isScored()   && tCar2.getPosition().z > car.getPosition().z) {
			addScore(1);
			increaseSpeed(2);
			

			tCar2.setScored(true);

		}
		if (!tCar3.isScored()  && tCar3.getPosition().z > car.getPosition().z) {
			addScore(1);
			increaseSpeed(2);
			

			tCar3.setScored(true);

		}
		if (!tCar4.isScored()   && tCar4.getPosition().z > car.getPosition().z) {
			addScore(1);
			increaseSpeed(2);
			

			tCar4.setScored(true);

		}
		
		

		if (tCar1.intersectsWith(car) || tCar2.intersectsWith(car) || tCar3.intersectsWith(car) || tCar4.intersectsWith(car)) {
			
			return true;
		}

		return false;
	}

	private void addScore(int increment) { 
		gameWorld.addScore(increment);
	}
	
	public void stopScroll() {
		int i = 0;
		while(i < rightStakes.size){
			rightStakes.get(i).setSpeed(0);
		i++;
		}
		i = 0;
		while(i < leftStakes.size){
			leftStakes.get(i).setSpeed(0);
		i++;
		}
		tCar1.setSpeed(0);
		tCar2.setSpeed(0);
		tCar3.setSpeed(0);
		tCar4.setSpeed(0);
	}

	public Array<RoadStake> getRightStakes() {
		return rightStakes;
	}
	
	public Array<RoadStake> getLeftStakes() {
		return leftStakes;
	}

	public TrafficCar getTCar1() {
		return tCar1;
	}

	public TrafficCar getTCar2() {
		return tCar2;
	}

	public TrafficCar getTCar3() {
		return tCar3;
	}

	public TrafficCar getTCar4() {
		return tCar4;
	}
	
	public Disks getFrontDisks(){
		return frontDisks;
	}
	
	public Disks getBackDisks(){
		return backDisks;
	}
	
	/**
	 * Sets both speeds equal; the values are read by the next onRestart and by the check in
	 * doSmoothStakesSpeed, not by objects already moving.
	 */
	public void setScrollSpeed(int speed){
		this.stakesSpeed = speed;
		this.carSpeed = speed;
		
	}

	public void onRestart() {

		int i = 0;
		while(i < rightStakes.size){
			// Places stakes at zRes + i*20 (200 to 380) with the current stakesSpeed;
			// RoadStake.onRestart leaves their scrolled-down flag as it was.
			rightStakes.get(i).onRestart(zRes + i * 20, stakesSpeed);
		i++;
		}
		i = 0;
		while(i < leftStakes.size){
			leftStakes.get(i).onRestart(zRes + i * 20, stakesSpeed);
		i++;
		}
		// TrafficCar.onRestart resets by position.z + offset, so the cars end at z -200, -250,
		// -300 and -350, each with a new random x and the scored flag cleared.
		tCar1.onRestart(zRes, carSpeed);
		tCar2.onRestart(zRes + 50, carSpeed); 
		tCar3.onRestart(zRes + 100, carSpeed); 
		tCar4.onRestart(zRes + 150, carSpeed); 
		
		frontDisks.setSpeed(0);
		backDisks.setSpeed(0);
		smoothSpeed.setValue(0f);
		
		// Restarts the ramp on the existing manager, so the traffic cars stay still again until
		// smoothSpeed reaches stakesSpeed.
		Tween.to(smoothSpeed, -1, 5.0f).target(stakesSpeed).start(manager);
		
	}



}
