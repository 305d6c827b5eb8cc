// Stand-in for AndEngine's PhysicsHandler (GLES1 branch): moves its entity by velocity times seconds.
package org.anddev.andengine.engine.handler.physics;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;

/**
 * Applies no acceleration or angular velocity, which AndEngine's PhysicsHandler also applies.
 */
public class PhysicsHandler implements IUpdateHandler {
	private final Entity mEntity;
	private boolean mEnabled = true;
	private float mVelocityX;
	private float mVelocityY;

	public PhysicsHandler(final Entity pEntity) {
		this.mEntity = pEntity;
	}

	public void setEnabled(final boolean pEnabled) {
		this.mEnabled = pEnabled;
	}

	public void setVelocity(final float pVelocity) {
		setVelocity(pVelocity, pVelocity);
	}

	public void setVelocity(final float pVelocityX, final float pVelocityY) {
		this.mVelocityX = pVelocityX;
		this.mVelocityY = pVelocityY;
	}

	public void setVelocityX(final float pVelocityX) {
		this.mVelocityX = pVelocityX;
	}

	public void setVelocityY(final float pVelocityY) {
		this.mVelocityY = pVelocityY;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if(this.mEnabled) {
			this.mEntity.setPosition(this.mEntity.getX() + this.mVelocityX * pSecondsElapsed, this.mEntity.getY() + this.mVelocityY * pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
		setVelocity(0);
	}
}
