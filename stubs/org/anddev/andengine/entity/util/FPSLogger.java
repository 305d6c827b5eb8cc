// Stand-in for AndEngine's FPSLogger (GLES1 branch): counts frames and reports them each period.
package org.anddev.andengine.entity.util;

import android.util.Log;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class FPSLogger implements IUpdateHandler {
	protected final float mAverageDuration;
	protected int mFrames;
	protected float mSecondsElapsed;

	public FPSLogger(final float pAverageDuration) {
		this.mAverageDuration = pAverageDuration;
	}

	protected void onLogFPS() {
		Log.d("AndEngine", "FPS: " + this.mFrames / this.mSecondsElapsed);
	}

	/** Once the period has passed, reports and counts again from 0. */
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mFrames++;
		this.mSecondsElapsed += pSecondsElapsed;
		if(this.mSecondsElapsed >= this.mAverageDuration) {
			onLogFPS();
			reset();
		}
	}

	@Override
	public void reset() {
		this.mFrames = 0;
		this.mSecondsElapsed = 0;
	}
}
