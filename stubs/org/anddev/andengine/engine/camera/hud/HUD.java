// Stand-in for AndEngine's HUD (GLES1 branch): a scene that a camera updates over the game scene.
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;

public class HUD extends Scene {
	private Camera mCamera;

	public void setCamera(final Camera pCamera) {
		this.mCamera = pCamera;
	}
}
