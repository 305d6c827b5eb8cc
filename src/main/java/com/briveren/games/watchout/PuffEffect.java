/*
 * A short puff sprite that grows from almost nothing and fades out over lifetime seconds, then
 * sets delete so its owner can remove it. Set lifetime before activating, because both modifiers
 * and the timer read it at that moment.
 */
package com.briveren.games.watchout;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class PuffEffect extends Sprite {

	public float lifetime;
	public boolean delete;

	public PuffEffect(final float pX, final float pY, final float pWidth,
			final float pHeight,
			final TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
		lifetime = 0.5f;
		delete = false;
	}

	public void activate() {
		// The default puff grows to twice its size while fading from an alpha of 0.6.
		registerEntityModifier(new ScaleModifier(lifetime,0.01f,2.0f));
		registerEntityModifier(new AlphaModifier(lifetime,0.6f,0.0f));

		registerUpdateHandler(
				new TimerHandler(lifetime,
						new ITimerCallback() {
							@Override
							public void onTimePassed(final TimerHandler pTimerHandler) {
								// This only raises the flag: the sprite itself stays attached.
								delete = true;
							}
						})
				);
	}

	/**
	 * Same as activate(), but the caller picks the final scale and the starting alpha.
	 */
	public void activate(float toScale, float fromAlpha) {
		registerEntityModifier(new ScaleModifier(lifetime,0.01f,toScale));
		registerEntityModifier(new AlphaModifier(lifetime,fromAlpha,0.0f));

		registerUpdateHandler(
				new TimerHandler(lifetime,
						new ITimerCallback() {
							@Override
							public void onTimePassed(final TimerHandler pTimerHandler) {
								delete = true;
							}
						})
				);
	}

}
