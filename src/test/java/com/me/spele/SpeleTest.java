/*
 * Runs Spele the way the platform would, create and then render frame by frame, with models loaded
 * in the background and checked once the car's bound is set. It then starts, pauses and resumes a
 * run by tapping and by Escape. A second test checks AssetsLoader.doneLoading against a mocked
 * AssetManager.
 */
package com.me.spele;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.me.spele.Helpers.AssetsLoader;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class SpeleTest {

	@Before
	public void setUp() {
		GdxTestSupport.setUp();
	}

	@Test
	public void startLoadsTheGameAndATapAfterTheFadeStartsARun() throws InterruptedException {
		// A best of 7 stored before create is sent to the services when the game starts.
		AssetsLoader.prefs.putInteger("highScore", 7);
		Spele game = new Spele(GdxTestSupport.services);
		game.create();
		assertEquals(Arrays.asList(7L), GdxTestSupport.services.submitted);

		BoundingBox carBound = game.world.getCar().getBound();
		// The car's bound stays an empty box until the loaded model's box is given to it; up to
		// 1000 frames with 5 ms sleeps, about five seconds, are allowed.
		for (int i = 0; i < 1000 && carBound.getHeight() == 0; i++) {
			game.render();
			Thread.sleep(5);
			carBound = game.world.getCar().getBound();
		}
		assertNotNull(AssetsLoader.theme);
		assertEquals(1.6f, carBound.getWidth(), 0.01f);
		assertEquals(1.2f, game.world.getScroller().getTCar4().getBound().getHeight(), 0.01f);

		InputProcessor input = Gdx.input.getInputProcessor();
		// (640, 600) maps to (320, 60) in button space.
		GdxTestSupport.tap(input, 640, 600);
		game.render();
		assertTrue("a tap during the fade starts nothing", game.world.isReady());

		// 40 frames of 1/60 s, about 0.67 s, let the fade finish.
		for (int i = 0; i < 40; i++) {
			game.render();
		}
		GdxTestSupport.tap(input, 640, 600);
		assertTrue(game.world.isRunning());
		// Releasing Escape pauses the run, and a tap resumes it.
		input.keyUp(Keys.ESCAPE);
		assertTrue(game.world.isPause());
		GdxTestSupport.tap(input, 640, 600);
		assertTrue(game.world.isRunning());
	}

	@Test
	public void loadingIsDoneOnlyOnTheUpdateThatCopiedTheModels() {
		AssetsLoader.car = null;
		AssetsLoader.assets = mock(AssetManager.class);
		// update() reports unfinished and then finished; the car model must be copied on the same
		// call that returns true.
		when(AssetsLoader.assets.update()).thenReturn(false, true);
		when(AssetsLoader.assets.get(anyString(), eq(Model.class))).thenReturn(new Model());
		assertFalse(AssetsLoader.doneLoading());
		assertTrue(AssetsLoader.doneLoading());
		assertNotNull(AssetsLoader.car);
	}

}
