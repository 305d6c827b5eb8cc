/*
 * Counts hits that arrive close together. The first hit opens a 3 s window on the engine, and each
 * further hit raises the count and restarts the window at 1.5 s. When a window runs out, the count
 * drops to 0.
 */
package com.briveren.games.watchout;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

public class ComboCounter {
	public int combolength = 0;
	private Engine mEngine;
	
	private TimerHandler timeLeft;
	
	public ComboCounter(Engine pEngine) {
		this.mEngine = pEngine;
	}
	
	public void addCombo(){
		// Relies on timeLeft having been set by an earlier first hit. Example: hits at 0 s and 1 s
		// give a length of 2 and a window that ends at 2.5 s.
		if(this.combolength > 0){
			this.combolength += 1;
			this.timeLeft.setTimerSeconds(1.5f);
			this.timeLeft.reset();
		}else{
			this.combolength += 1;
			this.mEngine.registerUpdateHandler(timeLeft = new TimerHandler(3f,new ITimerCallback()
		     {                      
		         public void onTimePassed(final TimerHandler pTimerHandler)
		         {
		        	 endCombo();
		        	 // Unregistered after it fires, so the next first hit registers a fresh timer.
		        	 ComboCounter.this.mEngine.unregisterUpdateHandler(pTimerHandler);
		         }
		     }));
		}
	}
	
	private void endCombo(){
		this.combolength = 0;
	}
	
	public int getComboLength(){
		return this.combolength;
	}
}
