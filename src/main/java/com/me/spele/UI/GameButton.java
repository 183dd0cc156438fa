package com.me.spele.UI;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

/**
 * An on-screen button. Its bounds are in the 640x360 space, y up, in which the renderer draws
 * the interface; touches come in window pixels with y down and are mapped into that space.
 */
public class GameButton {

	private Rectangle bounds;
	private Texture buttonUp;
	private Texture buttonDown;

	private boolean isPressed = false;

	public GameButton(float x, float y, float width, float height, Texture buttonUp,
			Texture buttonDown) {
		bounds = new Rectangle(x, y, width, height);
		this.buttonUp = buttonUp;
		this.buttonDown = buttonDown;
	}

	private boolean isTouched(int screenX, int screenY) {
		// In a 1280x720 window a touch at (70, 70) maps to (35, 325), because y is flipped.
		return bounds.contains(screenX * 640f / Gdx.graphics.getWidth(),
				360 - screenY * 360f / Gdx.graphics.getHeight());
	}

	/**
	 * A touch inside the bounds presses the button until the next isTouchUp.
	 */
	public boolean isTouchDown(int screenX, int screenY) {
		if (isTouched(screenX, screenY)) {
			isPressed = true;
			return true;
		}
		return false;
	}

	/**
	 * True only for a release inside the bounds of a press that started on this button.
	 */
	public boolean isTouchUp(int screenX, int screenY) {
		// A release with no press before it gives false.
		boolean released = isPressed && isTouched(screenX, screenY);
		// Cleared on every release, inside the bounds or not, so the button is drawn up again.
		isPressed = false;
		return released;
	}

	public void draw(SpriteBatch batch) {
		batch.draw(isPressed ? buttonDown : buttonUp, bounds.x, bounds.y, bounds.width,
				bounds.height);
	}

}
