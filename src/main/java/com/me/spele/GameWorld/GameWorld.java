package com.me.spele.GameWorld;

import com.me.spele.GameObjects.Car;
import com.me.spele.GameObjects.ScrollHandler;
import com.me.spele.Helpers.AssetsLoader;
import com.me.spele.Spele;

/*
 *This class holds all object data and the game state that the renderer draws on the
 *Screen
 */
public class GameWorld {
    //Var to hold actual score
    private int score;
    //Create a Car to move and become in instance to use through the code
    private Car car;
    //Create a ScrollHandler to handle all scroll related operation, such as scroll, rival
    //cars apparition, rival cars position update and car collisions
    private ScrollHandler scroller;
    //State enum stablished are used in the game flow
    public enum GameState {
        /**
         * MOTION is a one-frame handoff state. The renderer plays the restart effects on it and
         * then calls start().
         */
        RUNNING, GAMEOVER, HIGHSCORE, READY, PAUSE, MOTION
    }
    //We initially set the GameState to Ready
    private GameState currentState = GameState.READY;

    public GameWorld() {
        car = new Car(0, 0,  0, 1, 1, 1);
        // -195 is the far end of the road, the same cutoff the renderer uses to decide which
        // traffic is visible.
        scroller = new ScrollHandler(this, -195);
        score = 0;

    }
    //In each render loop GameWorld receives the delta off time between current rendering loop
    //and last one and uses this time as a value to determine updates in value
    //this time may differ in some devices, but its common behavior in all GDX games
    public void update(float delta) {
        // Only RUNNING advances the simulation. READY, PAUSE, MOTION, GAMEOVER and HIGHSCORE all
        // leave the car and scroller frozen.
        switch (currentState) {
        case READY:
            break;
        case PAUSE:
            break;
        case MOTION:
            break;
        case RUNNING:
            updateRunning(delta);
            break;
        default:
            break;
        }
    }
    //When GameState is set to "RUNNING", then this method updates Car and ScrollHandler
    //When car and scroller colides, the game change its state and show Game Over screens
    //Through the renderer. The high score is updated if a new high score is reached
    private void updateRunning(float delta) {
        car.update(delta);
        scroller.update(delta);
        // Scrolling stops first, so nothing moves on the game-over screen. The score is compared
        // with the stored high score before setHighScore replaces it. HIGHSCORE then overrides
        // GAMEOVER for this run.
        if (scroller.collides(car)) {
            scroller.stopScroll();
            currentState = GameState.GAMEOVER;
            Spele.googleServices.submitScore(score);
            if (score > AssetsLoader.getHighScore()) {
                AssetsLoader.setHighScore(score);
                Spele.googleServices.submitScore(score);
                currentState = GameState.HIGHSCORE;
                Spele.googleServices.showScores();
            }
            Spele.googleServices.showOrLoadInterstital();
        }
    }
    //Auxiliar methods use renderer to be able to acces to certain data in the model
    public Car getCar() {
        return car;
    }
    public ScrollHandler getScroller() {
        return scroller;
    }
    public void restart() {
        // Only the state changes here. Score and objects are reset later by start(), after the
        // renderer sees MOTION.
        currentState = GameState.MOTION;
    }
    public int getScore() {
        return score;
    }
    public void addScore(int increment) {
        score += increment;
    }
    public void start() {
        // Resets score, car and scroller together so a new run begins from the initial layout.
        currentState = GameState.RUNNING;
        score = 0;
        car.onRestart();
        scroller.onRestart();
    }
    public void pause(){currentState = GameState.PAUSE;}
    /**
     * Goes to RUNNING whatever the current state is. Callers decide when resuming is valid.
     */
    public void resume(){currentState = GameState.RUNNING;}
    //Auxiliar methods used buy renderer to check gamestate
    public boolean isRunning() {
        return currentState == GameState.RUNNING;
    }
    public boolean isGameOver() {
        return currentState == GameState.GAMEOVER;
    }
    public boolean isHighScore() {
        return currentState == GameState.HIGHSCORE;
    }
    public boolean isReady() {
        return currentState == GameState.READY;
    }
    public boolean isMotion(){return currentState == GameState.MOTION;}
    public boolean isPause(){return currentState == GameState.PAUSE;}

}
