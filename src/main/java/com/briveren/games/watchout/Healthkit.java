/*
 * A health kit entity made of a shadow sprite at 0.3 alpha, drawn beneath and offset 10 left and 5
 * down, plus the kit sprite. A repeating 1.5 s timer sets puff to true each time it fires. This
 * class never sets it back, so the flag has to be reset elsewhere before the next tick can be
 * seen.
 */
package com.briveren.games.watchout;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Healthkit extends Entity{
	public Sprite spr_healthkit;
	public Sprite spr_shadow;
	public boolean puff = false;
	
	public Healthkit(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion, TextureRegion pTextureShadow) {
		super(pX, pY);
		
		this.spr_shadow = new Sprite(-10, 5, pWidth * 1.2f, 1.2f * pHeight, pTextureShadow);
		this.spr_shadow.setAlpha(0.3f);
		this.attachChild(this.spr_shadow);

		this.spr_healthkit = new Sprite(0,0, pWidth, pHeight, pTextureRegion);
		this.attachChild(this.spr_healthkit);
		
		this.registerUpdateHandler(new TimerHandler(1.5f, true, new ITimerCallback()
	    {                      
	        public void onTimePassed(final TimerHandler pTimerHandler)
	        {
	        	Healthkit.this.puff = true;
	        }
	    }));
	}
}
