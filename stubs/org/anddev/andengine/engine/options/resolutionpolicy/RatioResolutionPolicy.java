// Stand-in for AndEngine's RatioResolutionPolicy (GLES1 branch): accepted; the view simply fills the screen.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
