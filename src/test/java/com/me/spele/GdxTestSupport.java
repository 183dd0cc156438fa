/*
 * Shared setup for the tests: one headless libGDX application reused across tests, with fresh
 * mocked GL, graphics and input and cleared preferences on each setUp call. Helpers advance a
 * GameWorld by whole frames, tap an input processor, and stage a run that ends in a crash. Tests
 * call setUp before building a GameWorld or Spele.
 */
package com.me.spele;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.me.spele.GameObjects.ScrollHandler;
import com.me.spele.GameObjects.TrafficCar;
import com.me.spele.GameWorld.GameWorld;
import com.me.spele.Helpers.AssetsLoader;
import com.me.spele.Helpers.IGoogleServices;

import java.nio.IntBuffer;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the tests on libGDX's headless backend with a mocked GL, a 1280x720 window, frames of
 * 1/60 s and preferences of their own under target/, never the player's.
 */
public class GdxTestSupport {

	public static final float FRAME = 1 / 60f;

	private static HeadlessApplication app;

	public static RecordingServices services;

	/**
	 * Records what the game asks of its services, namely submitted scores and counts of
	 * leaderboards and interstitials; it starts signed in, and tests flip signedIn to check both
	 * paths.
	 */
	public static class RecordingServices implements IGoogleServices {
		public boolean signedIn = true;
		public List<Long> submitted = new ArrayList<Long>();
		public int scoresShown, interstitials;

		public void signIn() { signedIn = true; }
		public void signOut() { signedIn = false; }
		public void rateGame() { }
		public void submitScore(long score) { submitted.add(score); }
		public boolean isSignedIn() { return signedIn; }
		public void showScores() { scoresShown++; }
		public void showOrLoadInterstital() { interstitials++; }
	}

	public static void setUp() {
		if (app == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			// A negative rate keeps the headless loop from calling render, so frames advance only
			// when a test calls update or render.
			config.updatesPerSecond = -1;
			// The headless backend keeps preferences relative to the home folder, as the game does.
			config.preferencesDirectory = Paths.get(System.getProperty("user.home"))
					.relativize(Paths.get("target/test-prefs").toAbsolutePath()).toString();
			// Built only once because the field is static; later setUp calls reuse it.
			app = new HeadlessApplication(new ApplicationAdapter() { }, config);
		}
		// Reassigned every time, since a test may swap Gdx.app for a mock.
		Gdx.app = app;
		Gdx.gl = Gdx.gl20 = mockGL();
		// A fixed 1280x720 window, so touches map to the 640x360 button space by halving, and a
		// 1/60 s delta for Spele.render.
		Gdx.graphics = new MockGraphics() {
			public int getWidth() { return 1280; }
			public int getHeight() { return 720; }
			public float getDeltaTime() { return FRAME; }
		};
		// Keeps the processor that Spele.create installs, so a test can fetch it with
		// getInputProcessor.
		Gdx.input = new MockInput() {
			private InputProcessor processor;
			public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
			public InputProcessor getInputProcessor() { return processor; }
		};
		// Cleared on every setUp so no high score or setting leaks between tests; music starts
		// switched on.
		AssetsLoader.prefs = app.getPreferences("Spele");
		AssetsLoader.prefs.clear();
		AssetsLoader.prefs.putBoolean("Music", true);
		AssetsLoader.prefs.flush();
		services = new RecordingServices();
		// Fresh services for every test, so counts and submitted scores start empty, also placed
		// in the static field the game reads them from.
		Spele.googleServices = services;
	}

	/**
	 * Hands out handle 1 for shaders, programs and buffers, writes 1 into any shader status and
	 * into the link status, and 16 as the texture unit limit, so GL setup code sees success
	 * without a GPU.
	 */
	private static GL20 mockGL() {
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		when(gl.glGenBuffer()).thenReturn(1);
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1))
				.when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1))
				.when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		doAnswer(call -> ((IntBuffer) call.getArgument(1)).put(0, 16))
				.when(gl).glGetIntegerv(eq(GL20.GL_MAX_TEXTURE_IMAGE_UNITS), any());
		return gl;
	}

	/**
	 * A press and release at the same window pixel, with pointer and button 0, which is what a
	 * GameButton needs to fire.
	 */
	public static void tap(InputProcessor input, int x, int y) {
		input.touchDown(x, y, 0, 0);
		input.touchUp(x, y, 0, 0);
	}

	public static void update(GameWorld world, float seconds) {
		// Runs Math.round(seconds / FRAME) frames: 0.5 s gives 30 frames, and anything under half
		// a frame gives none.
		for (int i = 0; i < Math.round(seconds / FRAME); i++) {
			world.update(FRAME);
		}
	}

	/**
	 * Gives the car and each traffic car the placeholder models' box, as the renderer does, with
	 * the traffic in the given lanes.
	 */
	public static void setBounds(GameWorld world, float... lanes) {
		world.getCar().setBound(carBox());
		ScrollHandler scroller = world.getScroller();
		TrafficCar[] traffic = { scroller.getTCar1(), scroller.getTCar2(), scroller.getTCar3(),
				scroller.getTCar4() };
		for (int i = 0; i < traffic.length; i++) {
			// Needs at least four lanes, one per traffic car; each x is set before its box is
			// attached.
			traffic[i].getPosition().x = lanes[i];
			traffic[i].setBound(carBox());
		}
	}

	private static BoundingBox carBox() {
		// 1.6 wide, 1.2 high and 3.2 deep, centred on x = 0, so the bound's centre follows the
		// car's x.
		return new BoundingBox(new Vector3(-.8f, 0, -1.7f), new Vector3(.8f, 1.2f, 1.5f));
	}

	/**
	 * Starts a run in which the first traffic car passes in another lane and the second one
	 * meets the car, and drives it to its end.
	 */
	public static void driveToCrash(GameWorld world) {
		world.start();
		// The first, third and fourth cars ride at x = 5; the second shares the player's lane at x
		// = 0.
		setBounds(world, 5, 0, 5, 5);
		// At most 3600 frames, one minute of game time, stopping as soon as the run is no longer
		// running.
		for (int i = 0; i < 60 * 60 && world.isRunning(); i++) {
			world.update(FRAME);
		}
	}

}
