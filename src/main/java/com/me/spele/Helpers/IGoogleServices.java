/*
 * Declares platform calls for sign-in, rating, score submission, leaderboards and interstitials.
 */
package com.me.spele.Helpers;

public interface IGoogleServices
{
	public void signIn();
	public void signOut();
	public void rateGame();
	public void submitScore(long score);
	public boolean isSignedIn();
	public void showScores();
	public void showOrLoadInterstital();
}
