package com.me.spele;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.me.spele.GameWorld.GameRenderer;
import com.me.spele.GameWorld.GameWorld;
import com.me.spele.Helpers.AssetsLoader;
import com.me.spele.Helpers.IGoogleServices;
import com.me.spele.Helpers.InputHandler;

/**
 * The game: loads the assets, then updates the world and renders it every frame. The platform's
 * launcher hands in its game services.
 */
public class Spele extends ApplicationAdapter {

	public static IGoogleServices googleServices;

	GameWorld world;
	private GameRenderer renderer;

	public Spele(IGoogleServices googleServices) {
		// The field is static, so each new Spele replaces the services for every reader; the tests
		// also assign it directly.
		Spele.googleServices = googleServices;
	}

	@Override
	public void create() {
		AssetsLoader.load();
		AssetsLoader.loadModels();
		world = new GameWorld();
		// The renderer reads its buttons from this processor, so it is set first.
		Gdx.input.setInputProcessor(new InputHandler(this, world));
		renderer = new GameRenderer(world);
	}

	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		// The world steps before drawing, so each frame shows the state after this delta.
		world.update(delta);
		renderer.render(delta);
	}

	@Override
	public void pause() {
		world.pause();
	}

	@Override
	public void dispose() {
		AssetsLoader.dispose();
	}

}
