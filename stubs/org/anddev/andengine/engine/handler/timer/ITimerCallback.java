// Stand-in for AndEngine's ITimerCallback (GLES1 branch).
package org.anddev.andengine.engine.handler.timer;

public interface ITimerCallback {
	public void onTimePassed(final TimerHandler pTimerHandler);
}
