/*
 * An enemy entity built from a shadow sprite and a tinted body sprite, moved by a PhysicsHandler.
 * moveToPoint sets a velocity of 150 per second toward a target, and onManagedUpdate stops the
 * enemy within 10 units of that target and marks it reached. setType sets hit points, shot
 * interval, shot type and colour. It also starts a repeating timer that raises shoot once the
 * enemy has arrived, and for type 4 picks a new random target each time. hitHP and unkillable
 * change health and a short kill block, exposed through the public HP and killable fields.
 */
package com.briveren.games.watchout;

import android.util.FloatMath;

import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.MathUtils;

public class Enemy extends Entity{
	public Sprite spr_enemy;
	public Sprite spr_shadow;
	/**
	 * Last velocity set by moveToPoint, reapplied by onManagedUpdate after a pause.
	 */
	private float speed_x;
	private float speed_y;
	public boolean shoot = false;
	private float shootTime;
	private final PhysicsHandler ph;
	/**
	 * Target of the current move; it is (0, 0) until moveToPoint is first called.
	 */
	private float destination_x;
	private float destination_y;
	private boolean reached = false;
	public boolean killable = true;
	private float unkillableTime = 0.3f;
	
	public int type;
	/*
	 * Types:
	 * 
	 * 1 = svagast
	 * 2 = helt ok
	 * 3 = snabb
	 * 4 = boss
	 * 
	 * */
	public int shotType;
	public int HP;
	
	public boolean pause = false;
	
	private float colorChange = 0.2f;
	
	public Enemy(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion, TextureRegion pTextureShadow) {
		super(pX, pY);
		
		this.ph = new PhysicsHandler(this);
		this.registerUpdateHandler(ph);

		// The shadow is attached first so it is drawn beneath the body, offset 10 left and 5 down
		// and 20% larger.
		this.spr_shadow = new Sprite(-10, 5, pWidth * 1.2f, 1.2f * pHeight, pTextureShadow);
		this.spr_shadow.setAlpha(0.4f);
		this.attachChild(this.spr_shadow);

		this.spr_enemy = new Sprite(0,0, pWidth, pHeight, pTextureRegion);
		this.attachChild(this.spr_enemy);
	}

	public void setType(final int type) {
		// Unknown types fall back to the values of type 1.
		switch(type){
		case 1:
			this.HP = 5;
			this.shootTime = 3.0f;
			this.shotType = 1;
			this.spr_enemy.setColor(0.9f, 0.2f, 0.2f);
			break;
		case 2:
			this.HP = 10;
			this.shootTime = 3.0f;
			this.shotType = 1;
			this.spr_enemy.setColor(0.2f, 0.2f, 0.9f);
			break;
		case 3:
			this.HP = 10;
			this.shootTime = 1f;
			this.shotType = 2;
			this.spr_enemy.setColor(0.2f, 0.9f, 0.2f);
			break;
		case 4:
			this.HP = 50;
			this.shootTime = 1f;
			this.shotType = 3;
			this.unkillableTime = 0.5f;
			this.colorChange = 0.05f;
			this.spr_enemy.setScale(1.5f);
			this.spr_enemy.setColor(0.46f, 0f, 0.74f);
			break;
		default:
			this.HP = 5;
			this.shootTime = 3.0f;
			this.shotType = 1;
			this.spr_enemy.setColor(0.9f, 0.2f, 0.2f);
			break;
		}

		// Each call registers another repeating timer, so calling setType twice makes two timers
		// raise shoot. shoot is only ever set to true here; this class never clears it.
		this.registerUpdateHandler(new TimerHandler(this.shootTime, true, new ITimerCallback()
		{
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				if(!pause){
					if(Enemy.this.reached){
						Enemy.this.shoot = true;
						if(type == 4){
							// Boss targets fall within x 40 to 410 and y 20 to 240.
							float move_x = (float) (40 + (Math.random() * 370));
							float move_y = (float) (20 + (Math.random() * 220));
							Enemy.this.moveToPoint(move_x, move_y);
						}
					}
				}

			}
		}));

		this.type = type;
	}

	public void moveToPoint(float x, float y){
		float tmp_x;
		float tmp_y;
		float speed = 150;

		// This vector points from the target to the enemy, so negating its cosine and sine gives a
		// velocity toward the target. Example: from (0, 0) to (100, 0) the angle is pi, so speed_x
		// is 150 and speed_y is 0.
		float distance_x = this.getX() - x;
		float distance_y = this.getY() - y;
		float angle = (float)Math.atan2(distance_y, distance_x);

		tmp_x = -FloatMath.cos(angle) * speed;
		tmp_y = -FloatMath.sin(angle) * speed;

		this.speed_x = tmp_x;
		this.speed_y = tmp_y;
		
		this.ph.setVelocityX(tmp_x);
		this.ph.setVelocityY(tmp_y);
		
		// Both sprites turn to the same angle, which is 180 degrees in that example.
		this.spr_enemy.setRotation(MathUtils.radToDeg(angle));
		this.spr_shadow.setRotation(MathUtils.radToDeg(angle));
		
		this.destination_x = x;
		this.destination_y = y;
	}

	/**
	 * Blocks kills for unkillableTime (0.3 s, or 0.5 s for the boss). Each call adds its own
	 * timer, which unregisters itself when it fires.
	 */
	public void unkillable(){
		this.killable = false;
		this.registerUpdateHandler(new TimerHandler(unkillableTime, false, new ITimerCallback()
		{
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				Enemy.this.killable = true;
				Enemy.this.unregisterUpdateHandler(pTimerHandler);
			}
		}));
	}

	public void hitHP(int hp_change){
		this.HP += hp_change;
		// Each hit darkens all three channels by colorChange. A type 2 enemy's blue drops from 0.9
		// to 0.7 after one hit, while a boss drops by 0.05 per hit.
		this.spr_enemy.setColor(spr_enemy.getRed()- colorChange, spr_enemy.getGreen() - colorChange, spr_enemy.getBlue() - colorChange);
	}


	@Override
	protected void onManagedUpdate(float pSecondsElapsed){
		// Pause zeroes the velocity every frame. Until the first arrival, and always for the boss,
		// the velocity is reapplied, so unpausing resumes the trip.
		if(this.pause){
			this.ph.setVelocity(0);
		}else{
			if(!this.reached || this.type == 4) this.ph.setVelocity(speed_x, speed_y);	
		}
		
		// A strict window of 10 units on each axis: with destination x at 100, an mX of 91 passes
		// and an mX of 90 does not. This check runs after the velocity is reapplied, so arrival
		// wins and the boss stops too.
		if(this.mX + 10 > this.destination_x && this.mX - 10 < this.destination_x && this.mY + 10 > this.destination_y && this.mY - 10 < this.destination_y){	
			this.ph.setVelocity(0);
			this.reached = true;
		}
		
		// Called last so the physics handler moves the entity with the velocity chosen in this
		// frame.
		super.onManagedUpdate(pSecondsElapsed);
	}
}
