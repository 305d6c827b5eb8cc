/*
 * A scene with a transparent background that lays a 480x320 overlay under a menu sprite. The menu
 * starts invisible. in() shrinks it from ten times its size while fading it in over 0.3 s, and
 * out() plays the reverse.
 */
package com.briveren.games.watchout;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class PauseMenuHUD extends Scene {

	private Sprite spr_menu;

	public PauseMenuHUD(final TextureRegion textureMenu,
			final TextureRegion textureOverlay) {

		spr_menu = new Sprite(0,0,480,320,textureMenu);
		spr_menu.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		// The menu stays hidden until in() adds its fade modifier.
		spr_menu.setAlpha(0f);

		Sprite spr_overlay = new Sprite(0,0,480,320,textureOverlay);
		spr_overlay.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);

		attachChild(spr_overlay);
		// The menu is attached after the overlay, so it draws on top of it.
		attachChild(spr_menu);
		setBackgroundEnabled(false);
	}

	public void in() {
		spr_menu.registerEntityModifier(new ScaleModifier(0.3f,10f,1f));
		spr_menu.registerEntityModifier(new AlphaModifier(0.3f,0f,1f));
	}

	public void out() {
		spr_menu.registerEntityModifier(new ScaleModifier(0.3f,1f,10f));
		spr_menu.registerEntityModifier(new AlphaModifier(0.3f,1f,0f));
	}

}
