/*
 * Checks a run's course through GameWorld: the road speeding up for five seconds before traffic
 * moves, and a crash that ends the run, scores the car passed in another lane, and decides between
 * storing the high score and showing an interstitial. Each test starts from the cleared
 * preferences and fresh recording services of GdxTestSupport.setUp.
 */
package com.me.spele;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.me.spele.GameObjects.ScrollHandler;
import com.me.spele.GameWorld.GameWorld;
import com.me.spele.Helpers.AssetsLoader;

import org.junit.Before;
import org.junit.Test;

public class GameWorldTest {

	private GameWorld world;

	@Before
	public void setUp() {
		GdxTestSupport.setUp();
		world = new GameWorld();
	}

	@Test
	public void roadSpeedsUpOverFiveSecondsBeforeTrafficComes() {
		world.start();
		ScrollHandler scroller = world.getScroller();
		float trafficZ = scroller.getTCar1().getPosition().z;

		// 4.9 s is Math.round(4.9 × 60) = 294 frames of 1/60 s, just short of five seconds, so the
		// stakes are still below 130 and the traffic has not yet moved.
		GdxTestSupport.update(world, 4.9f);
		assertTrue(scroller.getRightStakes().first().getSpeed().z < 130);
		assertEquals(trafficZ, scroller.getTCar1().getPosition().z, 0);

		// Twelve more frames make 306, or 5.1 s, past the mark where the stakes reach 130.
		GdxTestSupport.update(world, .2f);
		assertEquals(130, scroller.getLeftStakes().first().getSpeed().z, 0);
		assertEquals(5.2f, world.getCar().getSpeed(), 0.001f);
		GdxTestSupport.update(world, .5f);
		assertTrue(scroller.getTCar1().getPosition().z > trafficZ);
	}

	@Test
	public void carInAnotherLaneScoresAndCarInTheLaneEndsTheRun() {
		// A stored best of 5 beats this run's score of 1, so it stays in place and no leaderboard
		// is shown.
		AssetsLoader.setHighScore(5);
		GdxTestSupport.driveToCrash(world);

		assertTrue(world.isGameOver());
		assertEquals(1, world.getScore());
		assertEquals(5.3f, world.getCar().getSpeed(), 0.001f);
		assertEquals(0, world.getScroller().getRightStakes().first().getSpeed().z, 0);
		assertEquals(0, world.getScroller().getTCar2().getSpeed().z, 0);
		assertEquals(5, AssetsLoader.getHighScore());
		assertEquals(0, GdxTestSupport.services.scoresShown);
		assertEquals(1, GdxTestSupport.services.interstitials);
	}

	@Test
	public void crashAboveTheHighScoreStoresAndShowsIt() {
		// From a cleared best of 0, the run's score of 1 becomes the new high score.
		GdxTestSupport.driveToCrash(world);

		assertTrue(world.isHighScore());
		assertEquals(1, AssetsLoader.getHighScore());
		assertTrue(GdxTestSupport.services.submitted.contains(1L));
		assertEquals(1, GdxTestSupport.services.scoresShown);
	}

}
