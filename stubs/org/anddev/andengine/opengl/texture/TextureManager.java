// Stand-in for AndEngine's TextureManager (GLES1 branch): accepts atlases; there is no GPU to upload them to.
package org.anddev.andengine.opengl.texture;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureManager {
	public void loadTextures(final BitmapTextureAtlas... pBitmapTextureAtlases) {
	}
}
