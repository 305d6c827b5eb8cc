// Stand-in for AndEngine's IUpdateHandler (GLES1 branch).
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}
