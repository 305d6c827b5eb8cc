// Stand-in for AndEngine's Camera (GLES1 branch): the visible area's size and its HUD; nothing is drawn.
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.engine.camera.hud.HUD;

public class Camera {
	private final float mWidth;
	private final float mHeight;
	private HUD mHUD;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public void setZClippingPlanes(final float pNearZClippingPlane, final float pFarZClippingPlane) {
	}

	public HUD getHUD() {
		return this.mHUD;
	}

	/** The engine updates this HUD after the scene each frame. */
	public void setHUD(final HUD pHUD) {
		this.mHUD = pHUD;
		if(pHUD != null) pHUD.setCamera(this);
	}
}
