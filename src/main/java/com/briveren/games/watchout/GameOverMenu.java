/*
 * A game over scene laid over whatever is drawn before it, showing the score and a "better than"
 * percentage on a full 480x320 menu sprite. in sets both texts, then zooms everything from 10x to
 * 1x while fading it in over 0.3 s. out plays the reverse; it only animates and leaves the scene
 * attached.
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

public class GameOverMenu extends Scene {
	private Sprite spr_menu;
	private ChangeableText txt_score;
	private ChangeableText txt_better;
	
	public GameOverMenu(TextureRegion textureMenu, Font fnt){
		this.spr_menu = new Sprite(0, 0, 480, 320, textureMenu);
		this.spr_menu.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// The menu sprite starts opaque while the texts start hidden; in still fades all three up
		// from 0.
		this.spr_menu.setAlpha(1);

		// A capacity of 22 characters: the length of "Your score: " plus ten digits.
		this.txt_score = new ChangeableText(120, 130, fnt, "Your score: ", "Your score: XXXXXXXXXX".length());
		this.txt_score.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.txt_score.setAlpha(0);
		
		// 25 characters, which exactly fits the widest result, "You are better than: 100%".
		this.txt_better = new ChangeableText(90, 160, fnt, "You are better than:", "You are better than: XXXX".length());
		this.txt_better.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.txt_better.setAlpha(0);
		
		this.attachChild(this.spr_menu);
		this.attachChild(this.txt_score);
		this.attachChild(this.txt_better);

		
		// No background is drawn, so the scene underneath stays visible around the menu.
		this.setBackgroundEnabled(false);
	}
	
	public void in(int points){
		// Integer division against 150000 points: 45000 gives 30, 149 gives 0, and 200000 gives
		// 133, which the cap turns into 100.
		int percent = (points*100)/150000;
		if(percent > 100){
			percent = 100;
		}
		
		this.txt_better.setText("You are better than: "+percent+"%");
		this.txt_score.setText("Your score: "+points);
		this.spr_menu.registerEntityModifier(new ScaleModifier(0.3f, 10f, 1f));
		this.spr_menu.registerEntityModifier(new AlphaModifier(0.3f, 0f, 1f));
		this.txt_score.registerEntityModifier(new ScaleModifier(0.3f, 10f, 1f));
		this.txt_score.registerEntityModifier(new AlphaModifier(0.3f, 0f, 1f));
		this.txt_better.registerEntityModifier(new ScaleModifier(0.3f, 10f, 1f));
		this.txt_better.registerEntityModifier(new AlphaModifier(0.3f, 0f, 1f));
	}
	
	public void out(){
		this.spr_menu.registerEntityModifier(new ScaleModifier(0.3f, 1f, 10f));
		this.spr_menu.registerEntityModifier(new AlphaModifier(0.3f, 1f, 0f));
		this.txt_score.registerEntityModifier(new ScaleModifier(0.3f, 1f, 10f));
		this.txt_score.registerEntityModifier(new AlphaModifier(0.3f, 1f, 0f));
		this.txt_better.registerEntityModifier(new ScaleModifier(0.3f, 1f, 10f));
		this.txt_better.registerEntityModifier(new AlphaModifier(0.3f, 1f, 0f));
	}
	

}
