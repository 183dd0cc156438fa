package com.me.spele.GameWorld;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.me.spele.GameObjects.Car;
import com.me.spele.GameObjects.Disks;
import com.me.spele.GameObjects.RoadStake;
import com.me.spele.GameObjects.ScrollHandler;
import com.me.spele.GameObjects.TrafficCar;
import com.me.spele.Helpers.AssetsLoader;
import com.me.spele.Helpers.InputHandler;
import com.me.spele.Spele;
import com.me.spele.Tween.Value;
import com.me.spele.Tween.ValueAccessor;
import com.me.spele.UI.GameButton;

import java.util.List;

/*
 * This class renders all the objects in the game, user interface and handles the camera
 * motions with 3D. Uses both 2D and 3D cameras to simultaneously show 3D world and
 * user interface
 */
public class GameRenderer {
    //variables for game objects
    private static ModelInstance carInstance;
    private static ModelInstance roadInstance;
    private static ModelInstance roadSideInstance;
    private static ModelInstance frontDisksInstance;
    private static ModelInstance backDisksInstance;
    private Car car;
    private Disks frontDisks;
    private Disks backDisks;
    private List<GameButton> buttons;
    private static ModelInstance stakeInstance;
    private static ModelInstance tCar1Instance;
    private static ModelInstance tCar2Instance;
    private static ModelInstance tCar3Instance;
    private static ModelInstance tCar4Instance;
    private ScrollHandler scroller;
    private TrafficCar tCar1, tCar2, tCar3, tCar4;
    private Array<RoadStake> rightStakes = new Array<RoadStake>();
    private Array<RoadStake> leftStakes = new Array<RoadStake>();
    //variables to handle alpha transitions
    private TweenManager alphaManager;
    private Value alpha = new Value();
    //Class variable that helps to Tween road center value and instructions help
    private Value rotation = new Value();
    private Value instructions = new Value();
    //Tween used variable used to avoid duplicate tween effects
    private boolean tweenUsed = false;
    //Game world variable
    private GameWorld myWorld;
    //3D view objects
    private ModelBatch modelBatch;
    private PerspectiveCamera cam;
    //2D view objects
    private OrthographicCamera ortoCam;
    private SpriteBatch batch;
    private ShapeRenderer shapeRenderer;
    private Stage stage;
    private Table table;
    private Environment environment;
    private Color transitionColor;
    //Variable related which manage rotation tweening
    private TweenManager rotationManager;
    private TweenManager instructionManager;
    private boolean loading;
    // game score
    Label score;
    //The Renderer receives the instance of the game world in the constructor
    public GameRenderer(GameWorld world){
        myWorld = world;
        modelBatch = new ModelBatch();
        //Set the 3D camera position looking at road center.
        cam = new PerspectiveCamera(67, 1280, 720);
        cam.position.set(0, 4f, 9f);
        cam.lookAt(0, 0, -50);
        cam.near = 1f;
        cam.far = 300f;
        cam.update();
        //2D GDX view objects are initialized
        ortoCam = new OrthographicCamera();
        // The 2D space is 640x360 to match the Stage's FitViewport and the full-screen transition
        // rectangle in drawTransition, so all UI coordinates share one system.
        ortoCam.setToOrtho(false, 640, 360);
        batch = new SpriteBatch();
        batch.setProjectionMatrix(ortoCam.combined);
        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setProjectionMatrix(ortoCam.combined);
        stage = new Stage(new FitViewport(640, 360));
        table = new Table();
        environment = new Environment();
        transitionColor = new Color();
        rotationManager = new TweenManager();
        instructionManager = new TweenManager();
        //Black screen effect for transitioning the fading in of
        //the game is initialized
        prepareTransition(0, 0, 0, .5f);
        // Stays true until doneLoading finds the assets ready, so render keeps polling the loader
        // once per frame.
        loading = true;
    }

    //Scene2D and its table are created, plus a font is chosen for the score label.
    private void initScreenObjects() {
        table.setFillParent(true);
        stage.addActor(table);
        Label.LabelStyle textStyle = new Label.LabelStyle();
        textStyle.font = AssetsLoader.gameFont;
        score = new Label("", textStyle);
        table.add(score);
        table.center().top();
        // The current input processor must be an InputHandler or this cast throws. Later code
        // reads buttons by index 0 to 4, so the list needs at least five entries.
        buttons = ((InputHandler) Gdx.input.getInputProcessor()).getButtons();
    }

    //Common initializing method for all the objects displayed in 3D
    //The Model objects are taken from AssetsLoader
    //Color attribute is attached to each cars material
    private void initAssets() {
        carInstance = new ModelInstance(AssetsLoader.car);
        roadInstance = new ModelInstance(AssetsLoader.road);
        roadSideInstance = new ModelInstance(AssetsLoader.roadSide);
        // Ambient light at 40% plus a light at 80% pointing down, left and slightly forward. Every
        // model is rendered with this one environment.
        environment.set(new ColorAttribute(ColorAttribute.AmbientLight, .4f, .4f, .4f, 1f));
        environment.add(new DirectionalLight().set(.8f, .8f, .8f, -1f, -.8f, -.2f));
        stakeInstance = new ModelInstance(AssetsLoader.stake);
        tCar1Instance = new ModelInstance(AssetsLoader.otherCar);
        // Each traffic car gets its own diffuse colour on material 0. Materials 1 and 3 get the
        // same red and near-black on all four cars. The model must have at least four materials.
        tCar1Instance.materials.first().set(ColorAttribute.createDiffuse(new Color(
                0, 0, .2f, 1)));
        tCar1Instance.materials.get( 1).set(ColorAttribute.createDiffuse(new Color(
                .7f, 0, 0, 1)));
        tCar1Instance.materials.get( 3).set(ColorAttribute.createDiffuse(new Color(
                .1f, .1f, .1f, 1)));
        tCar2Instance = new ModelInstance(AssetsLoader.otherCar);
        tCar2Instance.materials.first().set(ColorAttribute.createDiffuse(new Color(
                0, .2f, 0, 1)));
        tCar2Instance.materials.get( 1).set(ColorAttribute.createDiffuse(new Color(
                .7f, 0, 0, 1)));
        tCar2Instance.materials.get( 3).set(ColorAttribute.createDiffuse(new Color(
                .1f, .1f, .1f, 1)));
        tCar3Instance = new ModelInstance(AssetsLoader.otherCar);
        tCar3Instance.materials.first().set(ColorAttribute.createDiffuse(new Color(
                .2f, 0, 0, 1)));
        tCar3Instance.materials.get( 1).set(ColorAttribute.createDiffuse(new Color(
                .7f, 0, 0, 1)));
        tCar3Instance.materials.get( 3).set(ColorAttribute.createDiffuse(new Color(
                .1f, .1f, .1f, 1)));
        tCar4Instance = new ModelInstance(AssetsLoader.otherCar);
        tCar4Instance.materials.first().set(ColorAttribute.createDiffuse(new Color(
                .2f, .2f, .8f, 1)));
        tCar4Instance.materials.get( 1).set(ColorAttribute.createDiffuse(new Color(
                .7f, 0, 0, 1)));
        tCar4Instance.materials.get( 3).set(ColorAttribute.createDiffuse(new Color(
                .1f, .1f, .1f, 1)));
        carInstance.materials.first().set(ColorAttribute.createDiffuse(.2f, .1f,
                .3f, 1f));
        frontDisksInstance = new ModelInstance(AssetsLoader.disks);
        backDisksInstance = new ModelInstance(AssetsLoader.disks);

    }

    //This method initialize all the game objects which are rendered by the class
    private void initGameObjects(){
        car = myWorld.getCar();
        scroller = myWorld.getScroller();
        rightStakes = scroller.getRightStakes();
        leftStakes = scroller.getLeftStakes();
        tCar1 = scroller.getTCar1();
        tCar2 = scroller.getTCar2();
        tCar3 = scroller.getTCar3();
        tCar4 = scroller.getTCar4();
        frontDisks = scroller.getFrontDisks();
        backDisks = scroller.getBackDisks();
    }

    //After assets are loaded, screen objects, game objects and models are initialized
    //and the bounds used for collision checks are set
    private void doneLoading() {
        // Order matters here. Screen objects need the input handler's buttons, and bounds need
        // both the game objects from initGameObjects and the model instances from initAssets.
        if (AssetsLoader.doneLoading()) {
            initScreenObjects();
            initGameObjects();
            initAssets();
            //Set Bounds for car and rival cars to be used in the Scroll Handler collision check
            BoundingBox bounds = new BoundingBox();
            carInstance.calculateBoundingBox(bounds);
            car.setBound(bounds);
            bounds = new BoundingBox();
            tCar1Instance.calculateBoundingBox(bounds);
            tCar1.setBound(bounds);
            bounds = new BoundingBox();
            tCar2Instance.calculateBoundingBox(bounds);
            tCar2.setBound(bounds);
            bounds = new BoundingBox();
            tCar3Instance.calculateBoundingBox(bounds);
            tCar3.setBound(bounds);
            bounds = new BoundingBox();
            tCar4Instance.calculateBoundingBox(bounds);
            tCar4.setBound(bounds);
            // Cleared only after everything is set up, so a frame before that never uses
            // uninitialized instances.
            loading = false;
            if(AssetsLoader.getMusic()){
                AssetsLoader.theme.play();
            }
            // Looping is set even when music is off, so a later play call from elsewhere also
            // loops.
            AssetsLoader.theme.setLooping(true);
            // The 5-second instruction fade starts once, when loading finishes.
            setInstructions();

        }
    }

    private void renderStakes(){
        for (int i = 0; i < rightStakes.size; i++) {
            stakeInstance.transform.setTranslation(rightStakes.get(i).getPosition());
            modelBatch.render(stakeInstance, environment);
        }
        for (int i = 0; i < leftStakes.size; i++) {
            stakeInstance.transform.setTranslation(leftStakes.get(i).getPosition());
            modelBatch.render(stakeInstance, environment);
        }
    }

    private void renderRoad(){
        //Both sides of the road are rendered with one model instance, then the road surface
        modelBatch.render(roadSideInstance, environment);
        roadSideInstance.transform.setTranslation(-110, -.5f, -95);
        modelBatch.render(roadSideInstance, environment);
        roadSideInstance.transform.setTranslation(110, -.5f, -95);
        modelBatch.render(roadInstance, environment);
        roadInstance.transform.setTranslation(0, -.5f, -95);
    }

    private void renderTraffic(){
        //rival cars are positioned and rendered to create traffic,
        //only when they are in front of the far end of the road
        if(tCar1.getPosition().z>-195){
            tCar1Instance.transform.setTranslation(tCar1.getPosition());
            modelBatch.render(tCar1Instance, environment);
        }
        if(tCar2.getPosition().z>-195){
            tCar2Instance.transform.setTranslation(tCar2.getPosition());
            modelBatch.render(tCar2Instance, environment);
        }
        if(tCar3.getPosition().z>-195){
            tCar3Instance.transform.setTranslation(tCar3.getPosition());
            modelBatch.render(tCar3Instance, environment);
        }
        if(tCar4.getPosition().z>-195){
            tCar4Instance.transform.setTranslation(tCar4.getPosition());
            modelBatch.render(tCar4Instance, environment);
        }
    }

    private void drawInterface(float delta){
        stage.draw();
        batch.begin();
        // Buttons 2 and 1 are always drawn. Button 4 is drawn only when signed in to the game
        // services, button 3 only while running, and button 0 only on the game-over screens.
        buttons.get(2).draw(batch);
        buttons.get(1).draw(batch);
        if(Spele.googleServices.isSignedIn()){
            buttons.get(4).draw(batch);
        }
        if (myWorld.isRunning()){
            buttons.get(3).draw(batch);
        }
        //Sound option, changes its name when sound are on or off
        if (AssetsLoader.getMusic()){
            AssetsLoader.menuFont.draw(batch, "On", 65, 340);
        } else {
            AssetsLoader.menuFont.draw(batch, "Off", 65, 340);
        }
        //If game is on ready state, the start hint is rendered
        //Otherwise, the actual score is rendered
        if (myWorld.isReady()) {
            AssetsLoader.gameFont.draw(batch, "Tap to start", 180, 250);
        } else  {
            // While the state is READY the label is not updated, so it keeps whatever text it last
            // had.
            score.setText("" + myWorld.getScore());
        }
        //Restart transition
        if (myWorld.isMotion()) {
            tweenUsed = false;
            //Restart method is called
            if (!tweenUsed){
                restart();
                prepareTransition(0, 0, 0, .5f);
                tweenUsed = true;
            }
            myWorld.start();
            tweenUsed = false;
        }
        //When game is paused, any touch on the screen continues the game
        if (myWorld.isPause()) {
            AssetsLoader.gameFont.draw(batch, "PAUSE", 232, 250);
            AssetsLoader.gameFont.draw(batch, "Tap to resume", 160, 180);
        }
        // Two game over renderings are made in two different states which are merged in an if.
        // When game is over, the screen is fading out and the camera is rotated.
        // The TweenUsed variable keeps this from being done twice
        if (myWorld.isGameOver() || myWorld.isHighScore()) {
            AssetsLoader.gameFont.draw(batch, "GAME OVER", 170, 290);

            if (!tweenUsed){
                //prepareTransition with all colors 0 is a fade out transition
                //Rotation is used to move the road center back to 45 in y axis
                //TweenUsed=true avoids doing this rendering twice
                prepareTransition(0, 0, 0,.5f);
                // Set directly with no tween, so moveCamera keeps the camera looking up at y = 45
                // until restart tweens it back to 0.
                rotation.setValue(45);
                tweenUsed = true;
            }
            buttons.get(0).draw(batch);
            if (myWorld.isHighScore()) {
                AssetsLoader.gameFont.draw(batch, "NEW HIGH SCORE!", 120,
                        240);
            } else {
                AssetsLoader.gameFont.draw(batch, "High Score: " + AssetsLoader.getHighScore(), 150, 240);

            }
        }
        batch.end();
    }
    //Main render function
    public void render(float delta) {
        Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT |GL20.GL_DEPTH_BUFFER_BIT);
        //While loading, doneLoading checks whether the assets are ready
        //and initializes everything once they are, then 3D objects display begins
        if (loading) {
            doneLoading();
        }

        // Drawing the world needs every one of these assets. Until all are present, the loading
        // text is shown instead.
        if(!loading && AssetsLoader.car!=null && AssetsLoader.disks!=null
                && AssetsLoader.stake!=null && AssetsLoader.otherCar!=null &&
                AssetsLoader.theme!=null) {

            Gdx.gl.glClearColor(0f, 0f, 1f, 1f);
            modelBatch.begin(cam);
            //Car is rendered
            carInstance.transform.setTranslation(car.getPosition());
            modelBatch.render(carInstance, environment);
            //rotation does not happen when game is paused so there is an isPause if
            if (!myWorld.isPause()){
                // rotate multiplies into the existing transform, so the wheel angle builds up
                // frame by frame. setTranslation then replaces only the position and keeps that
                // rotation. While paused the angle is frozen.
                frontDisksInstance.transform.rotate(1f, 0f, 0f, frontDisks.getRotation());}
            frontDisksInstance.transform.setTranslation(frontDisks.getPosition());
            modelBatch.render(frontDisksInstance, environment);
            backDisksInstance.transform.setTranslation(backDisks.getPosition());
            if (!myWorld.isPause()){
                backDisksInstance.transform.rotate(1f, 0f, 0f, backDisks.getRotation());}
            modelBatch.render(backDisksInstance, environment);
            renderTraffic();
            // Render game road and surrounding area
            renderRoad();
            renderStakes();
            modelBatch.end();
            // With 3D being rendered. 2D UI is rendered and appears on top own camera projected
            // view
            drawInterface(delta);
            // Drawing transitions while they are running
            drawTransition(delta);
            //The camera used for 3D World is rotated while the 2d camera stays fixed
            moveCamera(delta);
            //If game has just started, instructions showing touch controls fade out
            drawInstructions(delta);

        } else {
            // loading Screen
            Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
            batch.begin();
            AssetsLoader.gameFont.draw(batch, "Loading...", 200, 220);
            batch.end();
        }
    }
    // Color parameters from 0 to 255 and duration in seconds
    // This method constructs a colored box which changes its transparency smoothly
    // in time. The screen is covered by the box
    public void prepareTransition(int r, int g, int b, float duration) {

        // Channels are 0 to 255, scaled to 0 to 1. For example, 255 gives 1.0 and 0 gives 0, which
        // is black. The box colour is opaque, and alpha.getValue() supplies the transparency.
        transitionColor.set(r / 255.0f, g / 255.0f, b / 255.0f, 1f);
        alpha.setValue(1);
        //AlphaManager controls the transition
        Tween.registerAccessor(Value.class, new ValueAccessor());
        // A new manager drops any fade still running, so a new call restarts from alpha 1 instead
        // of stacking tweens.
        alphaManager = new TweenManager();
        TweenCallback cb = new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                ((InputHandler) Gdx.input.getInputProcessor()).loaded();
                //tell the input handler that tween is finished
            }

        };
        //Alpha goes from 1 to 0 over the given duration
        Tween.to(alpha, -1, duration)
                .target(0).setCallback(cb).start(alphaManager);
    }

    private void drawTransition(float delta) {
        //If tweenManagers color value is higher than 0, this mean somebody used prepareTransition
        //And than the transition has to be drawn
        if (alpha.getValue() > 0) {
            //Update manager for the AlphaManager value
            alphaManager.update(delta);
            //Drawing a semi transparent screen
            Gdx.gl.glEnable(GL20.GL_BLEND);
            // Standard alpha blending, so the box darkens the scene by its alpha. At 0.5, half of
            // the underlying colour shows through.
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.setColor(transitionColor.r, transitionColor.g,
                    transitionColor.b, alpha.getValue());
            shapeRenderer.rect(0, 0, 640, 360);
            shapeRenderer.end();
            Gdx.gl.glDisable(GL20.GL_BLEND);

        }
    }
    //Camera moves in Y
    private void moveCamera(float delta) {
        // At 0 the camera stays looking at (0, 0, -50), and this block skips its update.
        if (rotation.getValue() > 0) {
            rotationManager.update(delta);
            cam.lookAt(0, rotation.getValue(), -50);
            cam.update();
        }
    }
    //Instruction texts are shown while the game runs, until their 5 second tween ends
    public void drawInstructions(float delta) {
        // The countdown advances only while running, so pausing or a game over freezes the
        // remaining time of the 5-second fade.
        if (instructions.getValue() > 0 && myWorld.isRunning()){
            instructionManager.update(delta);
            batch.begin();
            AssetsLoader.menuFont.draw(batch, "Touch here", 50, 170);
            AssetsLoader.menuFont.draw(batch, "to move left", 40, 120);
            AssetsLoader.menuFont.draw(batch, "Touch here", 415, 170);
            AssetsLoader.menuFont.draw(batch, "to move right", 400, 120);
            batch.end();
        }
    }

    public void setInstructions(){
        instructions.setValue(1);
        // The value goes from 1 to 0 over 5 seconds, and the texts are hidden once it reaches 0.
        Tween.to(instructions, -1, 5f).target(0).start(instructionManager);
    }
    //When player restart the game, rotation movements occours
    public void restart(){
        // Starts the camera looking up at y = 45, then tweens down to the road in half a second.
        // In this way the game-over view swings back when play resumes.
        rotation.setValue(45);
        Tween.to(rotation, -1, .5f).target(0).start(rotationManager);
    }
}
