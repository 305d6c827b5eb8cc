/*
 * A sprite with a text label attached as a child at its local origin; both use standard alpha
 * blending, so lowering their alpha fades them.
 */
package com.briveren.games.watchout;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Combo extends Sprite{
	public Text text;

	public Combo(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion, Font comboFont, String comboText) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
		
		// As a child, the text moves, scales and rotates with the sprite.
		text = new Text(0,0,comboFont,comboText);
		text.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		this.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		this.attachChild(text);
	}
}
