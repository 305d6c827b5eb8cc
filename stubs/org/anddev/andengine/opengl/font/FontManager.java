// Stand-in for AndEngine's FontManager (GLES1 branch): accepts fonts; there is no GPU to upload them to.
package org.anddev.andengine.opengl.font;

public class FontManager {
	public void loadFont(final Font pFont) {
	}
}
