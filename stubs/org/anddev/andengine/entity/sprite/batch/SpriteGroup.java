// Stand-in for AndEngine's SpriteGroup (GLES1 branch): an entity holding sprites that share one atlas; not drawn.
package org.anddev.andengine.entity.sprite.batch;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class SpriteGroup extends Entity {
	public SpriteGroup(final BitmapTextureAtlas pBitmapTextureAtlas, final int pCapacity) {
		super(0, 0);
	}
}
