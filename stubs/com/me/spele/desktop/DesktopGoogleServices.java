package com.me.spele.desktop;

import com.badlogic.gdx.Gdx;
import com.me.spele.Helpers.IGoogleServices;

/**
 * Stand-in for the phone's Google Play Games sign-in, leaderboard, rating and ad services, which
 * can't be had on the desktop. It is signed in from the start, keeps the best score it was sent
 * as its leaderboard and prints what each call would do to the console.
 */
public class DesktopGoogleServices implements IGoogleServices {

	private boolean signedIn = true;
	private long bestScore = 0;

	@Override
	public void signIn() {
		signedIn = true;
	}

	@Override
	public void signOut() {
		signedIn = false;
	}

	@Override
	public void rateGame() {
		Gdx.app.log("GoogleServices", "Rate the game");
	}

	@Override
	public void submitScore(long score) {
		bestScore = Math.max(bestScore, score);
		Gdx.app.log("GoogleServices", "Score submitted: " + score);
	}

	@Override
	public boolean isSignedIn() {
		return signedIn;
	}

	@Override
	public void showScores() {
		Gdx.app.log("GoogleServices", "Leaderboard: best score " + bestScore);
	}

	@Override
	public void showOrLoadInterstital() {
		Gdx.app.log("GoogleServices", "Interstitial ad shown");
	}

}
