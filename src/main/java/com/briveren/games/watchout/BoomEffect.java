/*
 * An explosion sprite that grows from 0.1x to 5x and fades from 0.3 alpha to nothing over 2 s,
 * drawn with additive blending and a dark 0.1 tint. It carries a fire sprite and a dust sprite as
 * children, each at a random start angle. A timer at lifetime seconds starts fading the fire over
 * 2 s and the dust over 1 s. It then registers a second 2 s timer that sets delete, 6 s after
 * construction. The effect never detaches itself.
 */
package com.briveren.games.watchout;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BoomEffect extends Sprite {
	public Sprite fire;
	public Sprite dust;
	
	public ScaleModifier scaleM;
	public AlphaModifier alphaM;
	public boolean delete = false;
	
	/**
	 * In seconds; both the fade timer and the rotation durations are derived from it.
	 */
	private static float lifetime = 4f; //sekunder
	
	public AlphaModifier fireAlpha;
	public AlphaModifier dustAlpha;
	public RotationModifier fireRotation;
	public RotationModifier dustRotation;
	public TimerHandler destroyTimer;
	
	public BoomEffect(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion, TextureRegion fireTexture, TextureRegion dustTexture) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
		
		this.registerEntityModifier(scaleM = new ScaleModifier(2f, 0.1f, 5f));
		this.registerEntityModifier(alphaM = new AlphaModifier(2f, 0.3f, 0));
		this.mRed = 0.1f;
		this.mBlue = 0.1f;
		this.mGreen = 0.1f;
		
		// Quarter size, offset by a quarter of the parent's size in its local space.
		this.fire = new Sprite(pWidth/4, pHeight/4, pWidth/4, pHeight/4, fireTexture);
		this.fire.setRotation((float) (Math.random()*360));
		this.fireAlpha = new AlphaModifier(2f, 1f, 0);
		this.dustAlpha = new AlphaModifier(1f, 1f, 0);
		this.dustRotation = new RotationModifier(lifetime + 1f, 0, 45);
		// Spans 6 s (lifetime + 2) and runs from the fire's random start angle to 90 degrees less.
		this.fireRotation = new RotationModifier(lifetime + 2f, this.fire.getRotation(),this.fire.getRotation() -90);
		
		// The callback uses dust, which is assigned further down. It only runs after lifetime
		// seconds, by which time the constructor has finished.
		this.destroyTimer = new TimerHandler(lifetime,new ITimerCallback()
	    {                      
	        public void onTimePassed(final TimerHandler pTimerHandler)
	        {
	        	fire.registerEntityModifier(fireAlpha);
	        	dust.registerEntityModifier(dustAlpha);
	             BoomEffect.this.registerUpdateHandler(new TimerHandler(2f,new ITimerCallback()
	             {                      
	                 public void onTimePassed(final TimerHandler pTimerHandler)
	                 {
	                	 BoomEffect.this.delete = true;
	                 }
	             }));
	        }
	    });

		this.registerUpdateHandler(destroyTimer);
		
		// GL_ONE, GL_ONE adds the sprite's colour to what lies behind it, so with the 0.1 tint it
		// only brightens the scene slightly.
		this.setBlendFunction(GL10.GL_ONE, GL10.GL_ONE);
		
		this.attachChild(fire);
		
		// Half size at half offset, attached after fire so it is drawn above it.
		this.dust = new Sprite(pWidth/2, pHeight/2, pWidth/2, pHeight/2, dustTexture);
		this.dust.setRotation((float) (Math.random()*360));
		this.attachChild(dust);
	}
}
