/*
 * A projectile sprite moved by a PhysicsHandler. A timer flags it for deletion after 5 s, or 3 s
 * for types 2 and 3. setType picks the colour, damage, speed and trail particles, and move sets
 * the velocity and aims the particle spray. While pause is set, onManagedUpdate keeps extending
 * the timer so that the remaining lifetime does not shrink.
 */
package com.briveren.games.watchout;

import android.util.FloatMath;

import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.MathUtils;

public class Shot extends Sprite {

	private final PhysicsHandler ph;
	/**
	 * Only set by the timer callback. Removing the shot is left to its owner.
	 */
	public boolean delete;
	public boolean pause;
	private float	timer_seconds;
    /**
     * The timer does not auto-repeat. After it fires once, delete stays true until something
     * resets it.
     */
    private TimerHandler timer;

	public int HPdmg;
	public int speed;
	
	public ParticleSystem particles;
	private VelocityInitializer particles_velocity;
	public int type;

	// ===========================================================
	// Constructors
	// ===========================================================
	public Shot(final float pX, final float pY,
			final float pWidth, final float pHeight,
			final TextureRegion pTextureRegion,
			final TextureRegion particlesTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);

		ph = new PhysicsHandler(this);
	    delete = false;
	    pause = false;
	    
	    timer = new TimerHandler(5.f,false,
	            new ITimerCallback()
	            {
	                    public void onTimePassed(final TimerHandler pTimerHandler)
	                    {
	                    	delete = true;
	                    }
	            });
	    
	    registerUpdateHandler(timer);

	    type = 0;
	    HPdmg = 0;
	    speed = 0;
	    
	    // This reads the rotation during construction, before any caller has had a chance to
	    // rotate the shot. The spray direction is set again in move.
	    float angle = MathUtils.degToRad(this.mRotation);
	    
	    // Particle systems
	    particles = new ParticleSystem(
	    		new PointParticleEmitter(0,0),
	    		4.0f, 8.0f,
	    		4,
	    		particlesTextureRegion);
	    
	    // The arguments are minimum and maximum X speed, then minimum and maximum Y speed, so
	    // particles leave at 30 to 80 along the angle.
	    particles_velocity = new VelocityInitializer
	    	(30*FloatMath.cos(angle),80*FloatMath.cos(angle),30*FloatMath.sin(angle),80*FloatMath.sin(angle));  
	    particles.addParticleInitializer(particles_velocity);
	    particles.addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
	    particles.addParticleInitializer(new ColorInitializer(0.9f, 0.9f, 0.2f));
	    // Each particle shrinks from scale 1 to 0.1 over its first 0.5 s, and the ExpireModifier
	    // removes it at that same moment.
	    particles.addParticleModifier(new ScaleModifier(1,0.1f,0f,0.5f));
	    particles.addParticleModifier(new ExpireModifier(0.5f));
	
		registerUpdateHandler(ph);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public void setType(int type)	{
		// Other values leave colour, damage, speed and timer unchanged. The speed field is stored
		// here, but move does not read it.
		switch (type) {
		case 1:
			// Only type 1 gets the particle trail. The other types keep the 5 s lifetime.
			this.attachChild(particles);
			this.setColor(0.9f, 0.9f, 0.2f);
			this.HPdmg = 7;
			this.speed = 200;
			break;
		case 2:
			// This removes any trail attached by an earlier setType(1).
			this.detachChildren();
			this.setColor(0.4f, 0.4f, 1f);
			this.HPdmg = 3;
			this.speed = 230;
			// The reset restarts the count, so the 3 s run from this call, not from construction.
			timer.setTimerSeconds(3f);
			timer.reset();
			break;
		case 3:
			this.detachChildren();
			this.setColor(0.4f, 0.4f, 1f);
			this.HPdmg = 8;
			this.speed = 250;
			timer.setTimerSeconds(3f);
			timer.reset();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * The velocity is taken as given. The particle speed is fixed at 120 along the rotation, with
	 * equal minimum and maximum, so the spray has no spread.
	 */
	public void move(float speedX, float speedY, float rotation)	{
		ph.setVelocityX(speedX);
		ph.setVelocityY(speedY);
		
		float angle = MathUtils.degToRad(rotation);
		particles_velocity.setVelocity
		(120*FloatMath.cos(angle),120*FloatMath.cos(angle),120*FloatMath.sin(angle),
				120*FloatMath.sin(angle));

	}
	
	@Override
	protected void  onManagedUpdate(final float pSecondsElapsed)
  	{ 
	    // While paused, the timer restarts every update with the time it had left plus this
	    // update's, which the timer then counts, so the time left stays as it was.
	    if(pause)
	    {
		    // Example: with a 5 s timer, 2 s elapsed and a 0.016 s update, the timer is set to 5 −
		    // 2 + 0.016 = 3.016 and restarted at 0. The update then counts 0.016, which leaves
		    // 3.0.
		    timer_seconds = timer.getTimerSecondsElapsed();
	    	timer.setTimerSeconds(timer.getTimerSeconds()-timer_seconds+pSecondsElapsed);
	    	timer.reset();
	    }
	    
    	super.onManagedUpdate(pSecondsElapsed);
  	} 
	    
	
}
