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
		final float x = sceneX(this), y = sceneY(this);
		final float otherX = sceneX(pOther), otherY = sceneY(pOther);
		return x < otherX + pOther.mWidth && otherX < x + this.mWidth
				&& y < otherY + pOther.mHeight && otherY < y + this.mHeight;
	}

	private static float sceneX(final Entity pEntity) {
		float x = 0;
		for(Entity entity = pEntity; entity != null; entity = entity.getParent()) x += entity.getX();
		return x;
	}

	private static float sceneY(final Entity pEntity) {
		float y = 0;
		for(Entity entity = pEntity; entity != null; entity = entity.getParent()) y += entity.getY();
		return y;
	}
}
