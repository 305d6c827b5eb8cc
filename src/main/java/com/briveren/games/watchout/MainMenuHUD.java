/*
 * A scene with one full-screen menu sprite and no background, so whatever is drawn before it shows
 * through the transparent parts. in zooms the sprite from 10x to 1x while fading it in over 0.3 s,
 * and out runs the reverse. Neither attaches nor removes the scene.
 */
package com.briveren.games.watchout;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class MainMenuHUD extends Scene {
	private Sprite spr_menu;

	public MainMenuHUD(TextureRegion textureMenu){
		this.spr_menu = new Sprite(0, 0, 480, 320, textureMenu);
		this.spr_menu.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Opaque from the start, so the sprite is visible even before in runs.
		this.spr_menu.setAlpha(1);

		this.attachChild(this.spr_menu);
				
		this.setBackgroundEnabled(false);
	}
	
	public void in(){
		this.spr_menu.registerEntityModifier(new ScaleModifier(0.3f, 10f, 1f));
		this.spr_menu.registerEntityModifier(new AlphaModifier(0.3f, 0f, 1f));
	}
	
	public void out(){
		this.spr_menu.registerEntityModifier(new ScaleModifier(0.3f, 1f, 10f));
		this.spr_menu.registerEntityModifier(new AlphaModifier(0.3f, 1f, 0f));
	}


}
