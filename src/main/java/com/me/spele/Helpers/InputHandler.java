/*
 * Turns keyboard and touch input into car steering and game-state changes. The constructor builds
 * five buttons from textures AssetsLoader must already hold. A touch on a button, or one that
 * starts or resumes the world, sets touchDown, which keeps dragging from steering until release;
 * other touches on a running world steer by screen half. touchUp acts on button releases, stops
 * steering and clears the flag. The loaded flag, set by loaded() and cleared on retry, gates
 * starting a ready world.
 */
package com.me.spele.Helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.me.spele.GameObjects.Car;
import com.me.spele.GameWorld.GameWorld;
import com.me.spele.Spele;
import com.me.spele.UI.GameButton;

import java.util.ArrayList;
import java.util.List;

public class InputHandler implements InputProcessor{

	private Spele game;
	private GameWorld myWorld;
	private Car myCar;
	private List<GameButton> buttons;
	private GameButton retry;
	private GameButton music;
	private GameButton exit;
	private GameButton pause;
	private GameButton scores;
	private boolean loaded;
	
	private boolean touchDown = false;
	
	public InputHandler(Spele game, GameWorld myWorld) {
		loaded = false;
		this.game = game;
		this.myWorld = myWorld;
		myCar = myWorld.getCar();
		buttons = new ArrayList<GameButton>();
		retry = new GameButton(210,40, 240, 140, AssetsLoader.retryUp,
				AssetsLoader.retryDown);
		music = new GameButton(10, 300, 50, 50, AssetsLoader.musicUp,
				AssetsLoader.musicDown);
		exit = new GameButton(580, 300, 50, 50, AssetsLoader.exitUp,
				AssetsLoader.exitDown);
		pause = new GameButton(520, 300, 50, 50, AssetsLoader.pauseUp,
				AssetsLoader.pauseDown);
		scores = new GameButton(10, 240, 50, 50, AssetsLoader.scoresUp,
				AssetsLoader.scoresDown);
		buttons.add(retry);
		buttons.add(music);
		buttons.add(exit);		
		buttons.add(pause);
		buttons.add(scores);
	}
	
	
	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.LEFT) {
			myCar.turnLeft();
		} else if (keycode == Keys.RIGHT) {
			myCar.turnRight();
		}
		// Every key event is reported as handled, even keys ignored here.
		return true;
	}

	@Override
	public boolean keyUp(int keycode) {
		if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
			game.pause();
		}
		if (keycode == Keys.LEFT) {
			myCar.stopLeft();
		} else if (keycode == Keys.RIGHT) {
			myCar.stopRight();
		}
		return true;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (music.isTouchDown(screenX, screenY)) { // Buttons take the touch before steering
			touchDown = true;
		} else if (exit.isTouchDown(screenX, screenY)) {
			touchDown = true;
		} else if (Spele.googleServices.isSignedIn() && scores.isTouchDown(screenX, screenY)) 
		{
			touchDown = true;
		} else if (!myWorld.isPause() && pause.isTouchDown(screenX, screenY)) {
			touchDown = true;
		} else if(myWorld.isReady() && loaded) {
			myWorld.start();
			touchDown = true;
			return false;
		} else if(myWorld.isPause()) {
			myWorld.resume();
			touchDown = true;
			return false;
		} else {
			if (myWorld.isRunning()) {
				// The left half steers left, the right half right; on an 800 pixel wide screen
				// x=399 turns left and x=400 turns right.
				if (screenX < Gdx.graphics.getWidth() / 2 && !music.isTouchDown(screenX, screenY)) {
					myCar.turnLeft();
				} else if (screenX >= Gdx.graphics.getWidth() / 2 && !music.isTouchDown(screenX, screenY)) {
					myCar.turnRight();
				}
			}
			if (myWorld.isGameOver() || myWorld.isHighScore()) {
				if (retry.isTouchDown(screenX, screenY)) {
					touchDown = true;
				}
			}
		}
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Releasing on the music button flips the stored setting and pauses or plays the theme to
		// match.
		if (music.isTouchUp(screenX, screenY)) {
			if (AssetsLoader.getMusic()) {
				AssetsLoader.setMusic(false);
				AssetsLoader.theme.pause();
			} else {
				AssetsLoader.setMusic(true);
				AssetsLoader.theme.play();
			}
		}
		
		// Opening the leaderboard also pauses a game that is not over.
		if (Spele.googleServices.isSignedIn() && scores.isTouchUp(screenX, screenY)) 
		{
			Spele.googleServices.showScores();
			if(!myWorld.isGameOver())
			myWorld.pause();
			
		}
		if (exit.isTouchUp(screenX, screenY)) {
			Gdx.app.exit();
		}
		if (pause.isTouchUp(screenX, screenY)) {
			myWorld.pause();
		}
		// Turning stops on the half where the finger lifted, which may differ from where it went
		// down.
		if (myWorld.isRunning()) {
			if (screenX < Gdx.graphics.getWidth() / 2) {
				myCar.stopLeft();
			}
			if (screenX >= Gdx.graphics.getWidth() / 2) {
				myCar.stopRight();
			}

		}
		if (myWorld.isGameOver() || myWorld.isHighScore()) {
			if (retry.isTouchUp(screenX, screenY)) {
				// A restarted world cannot be started by touch until loaded() is called again.
				loaded = false;
				myWorld.restart();
			}
		}

		touchDown = false;
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// Dragging across the middle switches direction, stopping the opposite turn first.
		if (myWorld.isRunning() && !touchDown) {
			if (screenX < Gdx.graphics.getWidth() / 2) {
				myCar.stopRight();
				myCar.turnLeft();
			}
			if (screenX >= Gdx.graphics.getWidth() / 2) {
				myCar.stopLeft();
				myCar.turnRight();
			}

		}
		
		
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		
		return false;
	}
	public List<GameButton> getButtons() {
		return buttons;
	}
	
	public void loaded()
	{
		loaded = true;
	}
}
