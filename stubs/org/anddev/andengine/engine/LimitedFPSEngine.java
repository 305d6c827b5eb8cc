// Stand-in for AndEngine's LimitedFPSEngine (GLES1 branch): an Engine whose frames come every 1/fps seconds.
package org.anddev.andengine.engine;

import org.anddev.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {
	private final long mFrameMillis;

	public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		super(pEngineOptions);
		this.mFrameMillis = 1000 / pFramesPerSecond;
	}

	@Override
	protected long getFrameMillis() {
		return this.mFrameMillis;
	}
}
