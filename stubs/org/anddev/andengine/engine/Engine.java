// Stand-in for AndEngine's Engine (GLES1 branch): runs the update loop on the main Looper; renders nothing.
package org.anddev.andengine.engine;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * Each frame first runs the runnables queued since the last frame, then a copy of the update
 * handlers, then the scene, then the camera's HUD. It passes the measured uptime gap as elapsed
 * seconds and posts the next frame after getFrameMillis. Touches go straight to the scene, scaled
 * to camera units.
 */
public class Engine implements View.OnTouchListener {
	private final EngineOptions mEngineOptions;
	private final Camera mCamera;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;

	/** One frame: the seconds since the last one, then the next frame is posted. */
	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			onUpdate((now - mLastTick) / 1000f);
			mLastTick = now;
			if(mRunning) mHandler.postDelayed(this, getFrameMillis());
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
		this.mCamera = pEngineOptions.getCamera();
	}

	/** Time between frames; about 60 frames per second unless a subclass limits it. */
	protected long getFrameMillis() {
		return 16;
	}

	public void start() {
		if(!this.mRunning) {
			this.mRunning = true;
			this.mLastTick = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mFrame, getFrameMillis());
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mFrame);
	}

	public EngineOptions getEngineOptions() {
		return this.mEngineOptions;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.remove(pUpdateHandler);
	}

	/** Queued for the start of the next frame. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mUpdateThreadRunnables.add(pRunnable);
	}

	protected void onUpdate(final float pSecondsElapsed) {
		final ArrayList<Runnable> runnables = new ArrayList<Runnable>(this.mUpdateThreadRunnables);
		this.mUpdateThreadRunnables.clear();
		for(Runnable runnable : runnables) runnable.run();
		for(IUpdateHandler handler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) handler.onUpdate(pSecondsElapsed);
		if(this.mScene != null) this.mScene.onUpdate(pSecondsElapsed);
		if(this.mCamera.getHUD() != null) this.mCamera.getHUD().onUpdate(pSecondsElapsed);
	}

	/** Touches on the render surface, scaled from the view's pixels to the camera's units. */
	@Override
	public boolean onTouch(final View pView, final MotionEvent pEvent) {
		if(this.mScene != null) {
			this.mScene.onSceneTouchEvent(new TouchEvent(pEvent.getX() * this.mCamera.getWidth() / pView.getWidth(),
					pEvent.getY() * this.mCamera.getHeight() / pView.getHeight(), pEvent.getAction()));
		}
		return true;
	}
}
