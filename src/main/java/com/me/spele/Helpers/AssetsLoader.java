/*
 * Loads and holds the game's fonts, textures, models and music in static fields, and keeps the
 * high score and music setting in preferences. load() opens the preferences and creates the fonts
 * and button textures at once. loadModels() queues files on an AssetManager and builds two box
 * models directly. doneLoading() is polled until the manager finishes, then copies the queued
 * assets into fields. load() must run before the preference accessors and dispose(), and
 * loadModels() before doneLoading(), since each uses fields the earlier call sets.
 */
package com.me.spele.Helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.me.spele.Spele;

public class AssetsLoader {
	public static Preferences prefs;

	// Set once load() has finished
	public static boolean load = false;

	// Font
	public static BitmapFont gameFont, menuFont;

	// Textures
	public static Texture retryUp, retryDown, musicDown, musicUp, introTexture,
			exitDown, exitUp, pauseDown, pauseUp, scoresUp, scoresDown;
	public static TextureAtlas buttons;

	// Models
	public static Model car, otherCar, sky, road, roadSide, disks, stake;

	public static AssetManager assets;

	// Music
	public static Music theme;

	public static void load() {
		prefs = Gdx.app.getPreferences("Spele");
		// A fresh install gets a stored score of 0; an existing score is resubmitted to the
		// leaderboard service each time load() runs.
		if (!prefs.contains("highScore")) {
			prefs.putInteger("highScore", 0);
		} else {

			Spele.googleServices.submitScore(getHighScore());

		}

		if (!prefs.contains("Music")) {
			prefs.putBoolean("Music", true);
		}
		gameFont = new BitmapFont(Gdx.files.internal("data/gameFont.fnt"),
				false);
		retryUp = new Texture(Gdx.files.internal("data/RetryUp.png"));
		retryDown = new Texture(Gdx.files.internal("data/RetryDown.png"));
		musicUp = new Texture(Gdx.files.internal("data/MusicUp.png"));
		musicDown = new Texture(Gdx.files.internal("data/MusicDown.png"));
		exitUp = new Texture(Gdx.files.internal("data/ExitUp.png"));
		exitDown = new Texture(Gdx.files.internal("data/ExitDown.png"));

		pauseUp = new Texture(Gdx.files.internal("data/PauseUp.png"));
		pauseDown = new Texture(Gdx.files.internal("data/PauseDown.png"));

		scoresDown = new Texture(Gdx.files.internal("data/ScoresDown.png"));
		scoresUp = new Texture(Gdx.files.internal("data/ScoresUp.png"));

		menuFont = new BitmapFont(Gdx.files.internal("data/menuFont.fnt"),
				false);
		introTexture = new Texture(Gdx.files.internal("data/intro.png"));
		// Nearest filtering keeps the intro image's pixels sharp when scaled instead of blurring
		// them.
		introTexture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		load = true;
	}

	public static void loadModels() {
		assets = new AssetManager();
		assets.load("data/Psykick.mp3", Music.class);
		assets.load("data/carNoDisks.g3db", Model.class);
		assets.load("data/otherCar.g3db", Model.class);
		assets.load("data/disks.g3db", Model.class);
		assets.load("data/stake.g3db", Model.class);
		ModelBuilder modelBuilder = new ModelBuilder();

		// The road is a grey box 20 wide and 200 deep; the roadside box below is ten times wider
		// and green, and both are built here so they need no waiting on the manager.
		road = modelBuilder.createBox(20, 1, 200, new Material(
				ColorAttribute.createDiffuse(0.2f, 0.2f, 0.2f, 1f)),
				Usage.Position | Usage.Normal);
		roadSide = modelBuilder.createBox(200, 1, 200, new Material(
				ColorAttribute.createDiffuse(0.f, .6f, .33f, 1f)),
				Usage.Position | Usage.Normal);

	}

	public static void setHighScore(int val) {
		prefs.putInteger("highScore", val);
		// Flushing writes the value to storage right away, so the score persists after the app
		// exits.
		prefs.flush();
	}

	public static int getHighScore() {
		return prefs.getInteger("highScore");
	}

	public static void setMusic(boolean val) {
		prefs.putBoolean("Music", val);
		prefs.flush();
	}

	public static boolean getMusic() {
		return prefs.getBoolean("Music");
	}

	public static boolean doneLoading() {
		// update() loads a slice per call and returns true once every queued asset is ready; the
		// get calls run only then, because the manager fails on assets not yet loaded.
		boolean done = assets.update();
		if (done) {
			disks = assets.get("data/disks.g3db", Model.class);
			stake = assets.get("data/stake.g3db", Model.class);
			theme = assets.get("data/Psykick.mp3", Music.class);
			otherCar = assets.get("data/otherCar.g3db", Model.class);
			car = assets.get("data/carNoDisks.g3db", Model.class);

		}
		return done;
	}

	public static void dispose() {
		// Disposing the manager also frees the models and music it loaded, so only the directly
		// created fonts, textures and boxes are freed below.
		assets.dispose();
		prefs.clear();
		gameFont.dispose();
		menuFont.dispose();
		retryUp.dispose();
		retryDown.dispose();
		musicUp.dispose();
		musicDown.dispose();
		introTexture.dispose();
		pauseDown.dispose();
		pauseUp.dispose();
		exitUp.dispose();
		exitDown.dispose();
		scoresUp.dispose();
		scoresDown.dispose();
		road.dispose();
		roadSide.dispose();
	}

}
