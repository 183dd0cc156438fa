/*
 * Drives GameWorld through InputHandler with keys, held touches and taps on the on-screen buttons,
 * checking steering, music, pause, leaderboard, exit and retry. Each test builds a fresh world and
 * handler after GdxTestSupport.setUp, with a mocked theme so its play and pause calls can be
 * verified.
 */
package com.me.spele;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.me.spele.GameObjects.Car;
import com.me.spele.GameWorld.GameWorld;
import com.me.spele.Helpers.AssetsLoader;
import com.me.spele.Helpers.InputHandler;

import org.junit.Before;
import org.junit.Test;

/**
 * Touches are in the pixels of the 1280x720 window, twice the 640x360 space of the buttons.
 */
public class InputHandlerTest {

	private GameWorld world;
	private InputHandler input;
	private Car car;

	@Before
	public void setUp() {
		GdxTestSupport.setUp();
		AssetsLoader.theme = mock(Music.class);
		world = new GameWorld();
		car = world.getCar();
		// The Spele is never created; it is only handed to the handler.
		input = new InputHandler(new Spele(GdxTestSupport.services), world);
	}

	@Test
	public void arrowKeysSteerUntilReleasedAndNeverPastTheRoad() {
		world.start();
		input.keyDown(Keys.LEFT);
		// Two seconds holding left moves the car left of the centre; after keyUp it holds still.
		GdxTestSupport.update(world, 2);
		float x = car.getX();
		assertTrue(x < 0);
		input.keyUp(Keys.LEFT);
		GdxTestSupport.update(world, 1);
		assertEquals(x, car.getX(), 0);

		input.keyDown(Keys.RIGHT);
		GdxTestSupport.update(world, 1);
		assertTrue(car.getX() > x);
		// Ten seconds to the right pins the car at the right road edge: a further second leaves x
		// unchanged and within x = 10, and the bound, shifted with each move, stays centred on it.
		GdxTestSupport.update(world, 10);
		x = car.getX();
		GdxTestSupport.update(world, 1);
		assertEquals(x, car.getX(), 0);
		assertTrue(x <= 10);
		assertEquals(x, car.getBound().getCenterX(), .001f);
	}

	@Test
	public void heldTouchSteersToItsHalfAndDragSwitchesSides() {
		world.start();
		GdxTestSupport.update(world, 5);
		// x = 200 lies in the left half of the 1280-wide window, so the car steers left; dragging
		// to 1000 crosses into the right half.
		input.touchDown(200, 500, 0, 0);
		GdxTestSupport.update(world, 1);
		float x = car.getX();
		assertTrue(x < 0);
		input.touchDragged(1000, 500, 0);
		GdxTestSupport.update(world, .5f);
		assertTrue(car.getX() > x);
		// Lifting the touch stops the car.
		input.touchUp(1000, 500, 0, 0);
		x = car.getX();
		GdxTestSupport.update(world, .5f);
		assertEquals(x, car.getX(), 0);
	}

	@Test
	public void musicButtonTurnsTheThemeOffAndOn() {
		// (70, 70) in the window is (35, 325) in the 640x360 y-up space: halve both, then take 360
		// − 35 for y.
		GdxTestSupport.tap(input, 70, 70);
		assertFalse(AssetsLoader.getMusic());
		verify(AssetsLoader.theme).pause();
		// No press came before this release, so GameButton.isTouchUp returns false.
		input.touchUp(70, 70, 0, 0);
		assertFalse("a release without a press does nothing", AssetsLoader.getMusic());
		GdxTestSupport.tap(input, 70, 70);
		assertTrue(AssetsLoader.getMusic());
		verify(AssetsLoader.theme).play();
	}

	@Test
	public void pauseButtonPausesARunningGame() {
		world.start();
		// Pause button: (1090, 70) maps to (545, 325).
		GdxTestSupport.tap(input, 1090, 70);
		assertTrue(world.isPause());
	}

	@Test
	public void scoresButtonShowsTheLeaderboardOnlyWhileSignedIn() {
		world.start();
		GdxTestSupport.services.signedIn = false;
		// Leaderboard button at (35, 265); while signed out, the run keeps running.
		GdxTestSupport.tap(input, 70, 190);
		assertEquals(0, GdxTestSupport.services.scoresShown);
		assertTrue(world.isRunning());

		GdxTestSupport.services.signedIn = true;
		GdxTestSupport.tap(input, 70, 190);
		assertEquals(1, GdxTestSupport.services.scoresShown);
		assertTrue(world.isPause());
	}

	@Test
	public void exitButtonExitsTheApp() {
		Gdx.app = mock(Application.class);
		// Exit button at (605, 325), with a mocked Gdx.app so the exit call can be verified.
		GdxTestSupport.tap(input, 1210, 70);
		verify(Gdx.app).exit();
	}

	@Test
	public void retryButtonStartsANewRunFromScoreZero() {
		world.start();
		input.keyDown(Keys.LEFT);
		GdxTestSupport.update(world, 2);
		// each run starts from the middle of the road with no turn held
		GdxTestSupport.driveToCrash(world);
		assertEquals(1, world.getScore());
		// Retry button: (660, 500) maps to (330, 110); the tap leaves the world in motion until
		// start begins the next run.
		GdxTestSupport.tap(input, 660, 500);
		assertTrue(world.isMotion());
		world.start();
		assertTrue(world.isRunning());
		assertEquals(0, world.getScore());
		assertEquals(0, car.getX(), 0);
		// Traffic returns to its starting z of −200.
		assertEquals(-200, world.getScroller().getTCar1().getPosition().z, 0);
	}

}
