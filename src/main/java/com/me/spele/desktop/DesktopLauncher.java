/*
 * Opens the game in a 1280x720 window on libGDX's LWJGL3 desktop backend, with game services that
 * log scores, leaderboard, rating and ad calls.
 */
package com.me.spele.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.me.spele.Spele;

public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Spele");
		config.setWindowedMode(1280, 720);
		new Lwjgl3Application(new Spele(new DesktopGoogleServices()), config);
	}

}
