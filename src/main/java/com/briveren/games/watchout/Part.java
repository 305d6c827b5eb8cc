/*
 * A debris sprite that flies out from a blast and slows to a stop. explode sets its direction and
 * starting speed. Each frame, onManagedUpdate cuts the speed by 3% and passes the new velocity to
 * the PhysicsHandler, and it stops updating once the speed falls below 5.
 */
package com.briveren.games.watchout;

import android.util.FloatMath;

import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.MathUtils;

public class Part extends Sprite {
	private PhysicsHandler ph;
	private float speed;
	private float angle;
	public int sg_group;
	public int type;

	// ===========================================================
	// Constructors
	// ===========================================================
	public Part(final float pX, final float pY, final float pWidth,
			final float pHeight,
			final TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);

		ph = new PhysicsHandler(this);
		speed = 0;
		angle = 0;
		sg_group = 0;
		type = 0;
		registerUpdateHandler(ph);
	}

	public void explode(float pAngle, float pSpeed) {
		this.angle = MathUtils.degToRad(pAngle);
		this.speed = pSpeed;

		// The cos and sin are negated, so the part moves opposite to the given angle.
		float speed_x = -FloatMath.cos(this.angle) * this.speed;
		float speed_y = -FloatMath.sin(this.angle) * this.speed;

		ph.setVelocity(speed_x, speed_y);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed){

		// The decay is per frame, not per second: a speed of 100 becomes 97 after one update and
		// about 4.8 after 100.
		this.speed = this.speed * 0.97f;
		// Casting to int drops the fraction, so components below 1 become zero.
		int speed_x = (int)(-FloatMath.cos(this.angle) * this.speed);
		int speed_y = (int)(-FloatMath.sin(this.angle) * this.speed);

		ph.setVelocity(speed_x,speed_y);

		//Unregister all
		if (speed<5) {
			mIgnoreUpdate=true;
			ph.setEnabled(false);
			unregisterUpdateHandler(ph);
		}

		super.onManagedUpdate(pSecondsElapsed);

	}
}
