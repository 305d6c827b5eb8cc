/*
 * A heads-up display drawn over the game, made of a full 480x320 overlay, a points text, a red
 * health bar, and a notification sprite and text that both start invisible. addNotification zooms
 * and fades the notification in, schedules its zoom out and clears notificationShown when that
 * ends. setHP resizes the bar. Children are attached in drawing order, so the overlay lies beneath
 * everything and the text sits above its notification sprite.
 */
package com.briveren.games.watchout;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class GameHUD extends HUD{
	public ChangeableText fps;
	public ChangeableText points;
	
	public Sprite spr_life;
	public Sprite spr_notification;
	public ChangeableText notificationText;
	
	public final boolean showFPS = false;
	public final int BASE_FPS = 50;
	public boolean notificationShown = false;
	
	public GameHUD(TextureRegion txtr_menu, TextureRegion txtr_notify, TextureRegion txtr_hp_bar, Font fnt){
		Sprite spr_overlay = new Sprite(0, 0, 480, 320, txtr_menu);
		this.attachChild(spr_overlay);
		
		// The capacity is the length of "Points: XXXXXXXXXX", 18 characters, which limits any
		// later setText.
		this.points = new ChangeableText(160, 5, fnt, "Points:", "Points: XXXXXXXXXX".length());
		this.attachChild(this.points);
		
		// Shares the 18 character limit, so notification texts must fit within it.
		this.notificationText = new ChangeableText(160, 140, fnt, "Points:", "Points: XXXXXXXXXX".length());
		this.notificationText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Hidden until addNotification fades it in.
		this.notificationText.setAlpha(0);
		
		this.spr_notification = new Sprite(160, 120, 128, 128, txtr_notify);
		this.spr_notification.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.spr_notification.setAlpha(0);
		
		// 200 pixels tall at the start, which matches setHP(100).
		this.spr_life = new Sprite(440, 60, 20, 200, txtr_hp_bar);
		this.spr_life.setColor(1f, 0f, 0f);
		
		this.attachChild(this.spr_notification);
		this.attachChild(this.notificationText);
		this.attachChild(this.spr_life);

	}
	
	/**
	 * Zooms from 10x to 1x while fading in over 0.3 s. After timeShown it reverses over 0.3 s.
	 * notificationShown stays true until the fade ends: with timeShown 2 it clears at 2.3 s. With
	 * overlapping calls, the earlier call's timer clears the flag first.
	 */
	public void addNotification(String text, float timeShown){
			
			this.notificationShown = true;
			
			this.notificationText.setText(text);
			
			// Each call adds new modifiers alongside any still running from an earlier call.
			this.spr_notification.registerEntityModifier(new ScaleModifier(0.3f, 10f, 1f));
			this.spr_notification.registerEntityModifier(new AlphaModifier(0.3f, 0f, 1f));
			this.notificationText.registerEntityModifier(new ScaleModifier(0.3f, 10f, 1f));
			this.notificationText.registerEntityModifier(new AlphaModifier(0.3f, 0f, 1f));
			
			this.registerUpdateHandler(new TimerHandler(timeShown, false, new ITimerCallback()
			{
			   public void onTimePassed(final TimerHandler pTimerHandler)
			   {
				   GameHUD.this.spr_notification.registerEntityModifier(new ScaleModifier(0.3f, 1f, 10f));
				   GameHUD.this.spr_notification.registerEntityModifier(new AlphaModifier(0.3f, 1f, 0f));
				   GameHUD.this.notificationText.registerEntityModifier(new ScaleModifier(0.3f, 1f, 10f));
				   GameHUD.this.notificationText.registerEntityModifier(new AlphaModifier(0.3f, 1f, 0f));
				   GameHUD.this.unregisterUpdateHandler(pTimerHandler);
			   }
			}));
			
			// Fires only after the 0.3 s zoom out has also finished.
			this.registerUpdateHandler(new TimerHandler(timeShown + 0.3f, false, new ITimerCallback()
			{
			   public void onTimePassed(final TimerHandler pTimerHandler)
			   {
				   GameHUD.this.notificationShown = false;
				   GameHUD.this.unregisterUpdateHandler(pTimerHandler);
			   }
			}));
			
	}
	
	public void setHP(int hp){
		// Two pixels per hit point, so hp 50 gives 100 pixels. The bar keeps its top at y 60 and
		// loses length from the bottom.
		this.spr_life.setHeight(hp*2);
	}
}
