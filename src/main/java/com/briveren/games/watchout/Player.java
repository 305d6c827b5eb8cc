/*
 * A player shown as a shadow sprite 1.5 times the given size, with a child sprite for the player
 * texture shifted 10 px right. HP starts at 100.
 */
package com.briveren.games.watchout;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Player extends Sprite {

	public Sprite spr_player;
	public int HP;
	public float speed;

	public Player(float pX, float pY, float pWidth,
			float pHeight,
			final TextureRegion pTextureRegion,
			final TextureRegion pTextureShadow) {
		super(pX,pY,pWidth*1.5f,pHeight*1.5f, pTextureShadow);
		HP = 100;
		speed = 0;

		spr_player = new Sprite(10,0,pWidth,pHeight,pTextureRegion);

		this.attachChild(spr_player);
	};

}
