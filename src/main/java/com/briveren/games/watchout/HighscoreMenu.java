/*
 * A scene that shows a point total and a "better than" percentage over a full-screen overlay, with
 * no background of its own. Only the two texts animate: in sets them and zooms them from 10x to 1x
 * while fading in over 0.3 s, and out reverses that. The overlay stays fully shown throughout.
 */
package com.briveren.games.watchout;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class HighscoreMenu extends Scene {
	private ChangeableText txt_points;
	private ChangeableText txt_better;
	
	public HighscoreMenu(Font gameNormalFont, TextureRegion textureOverlay){
		//Text
		this.txt_points = new ChangeableText(200, 100, gameNormalFont, "0", "XXXXXXXXXX".length());
		this.txt_points.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.txt_points.setAlpha(0);
		
		// Room for 29 characters, more than "You are better than: 100%" needs.
		this.txt_better = new ChangeableText(90, 160, gameNormalFont, "You are better than:", "You are better than: XXXXXXXX".length());
		this.txt_better.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.txt_better.setAlpha(0);
		
		// Attached before the texts so they are drawn on top of it.
		Sprite spr_overlay = new Sprite(0, 0, 480, 320, textureOverlay);
		spr_overlay.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.attachChild(spr_overlay);
		
		this.attachChild(this.txt_points);
		this.attachChild(this.txt_better);
		
		this.setBackgroundEnabled(false);
	}
	
	public void in(int points){
		// Same scale as the game over screen: a percent of 150000 points by integer division,
		// capped at 100, so 75000 gives 50.
		int percent = (points*100)/150000;
		if(percent > 100){
			percent = 100;
		}
		
		this.txt_better.setText("You are better than: "+percent+"%");
		this.txt_points.setText(""+points);
		this.txt_points.registerEntityModifier(new ScaleModifier(0.3f, 10f, 1f));
		this.txt_points.registerEntityModifier(new AlphaModifier(0.3f, 0f, 1f));
		this.txt_better.registerEntityModifier(new ScaleModifier(0.3f, 10f, 1f));
		this.txt_better.registerEntityModifier(new AlphaModifier(0.3f, 0f, 1f));
	}
	
	public void out(){
		this.txt_points.registerEntityModifier(new ScaleModifier(0.3f, 1f, 10f));
		this.txt_points.registerEntityModifier(new AlphaModifier(0.3f, 1f, 0f));
		this.txt_better.registerEntityModifier(new ScaleModifier(0.3f, 1f, 10f));
		this.txt_better.registerEntityModifier(new AlphaModifier(0.3f, 1f, 0f));
	}
}
