// Stand-in for AndEngine's Sprite (GLES1 branch): a textured rectangle with rectangle collisions in scene coordinates.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Sprite extends Shape {
	private final float mWidth;
	private float mHeight;
	private final TextureRegion mTextureRegion;

	public Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final TextureRegion pTextureRegion) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTextureRegion = pTextureRegion;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
	}

	public TextureRegion getTextureRegion() {
		return this.mTextureRegion;
	}

	/** Whether the two rectangles overlap, each placed at its own position plus its parents'. */
	public boolean collidesWith(final Sprite pOther) {
		// Rotation and scale, of this sprite or its parents, are ignored here, unlike AndEngine,
		// which tests the transformed shapes.
		final float[] position = scenePosition(this), other = scenePosition(pOther);
		return position[0] < other[0] + pOther.mWidth && other[0] < position[0] + this.mWidth
				&& position[1] < other[1] + pOther.mHeight && other[1] < position[1] + this.mHeight;
	}

	private static float[] scenePosition(final Entity pEntity) {
		final float[] position = new float[2];
		for(Entity entity = pEntity; entity != null; entity = entity.getParent()) {
			position[0] += entity.getX();
			position[1] += entity.getY();
		}
		return position;
	}
}
