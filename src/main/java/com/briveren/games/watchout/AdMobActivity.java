/*
 * Builds the game activity's screen as a RelativeLayout that holds the engine's render surface,
 * centred, with an AdMob banner placed over it. onSetContentView creates both views. It requests
 * an ad only when enableAds is set, and it places the banner according to showInRightCorner, so
 * both flags must be set before that call to have any effect. Later, showAds switches the banner
 * between VISIBLE and GONE through a Handler, which applies the change on the thread that created
 * it.
 */
package com.briveren.games.watchout;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public abstract class AdMobActivity extends BaseGameActivity {

	protected AdView adView;

	protected boolean showInRightCorner = true;
	protected boolean enableAds = true;

	/**
	 * Created when the activity object is built, so it is bound to that thread's looper. msg.what
	 * carries a View visibility constant straight to setVisibility.
	 */
	private Handler handler = new Handler() { 
		@Override
		public void handleMessage(Message msg) { 
			adView.setVisibility(msg.what);
		} 
	};

	@Override
	protected void onSetContentView() {
		/* Create Layouts. */
		final RelativeLayout relativeLayout = new RelativeLayout(this);
		final FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		this.adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		adView.refreshDrawableState();
		// With ads disabled the banner is still added to the layout, but no ad is requested and
		// its visibility stays as created.
		if(enableAds){
			adView.setVisibility(View.VISIBLE);
			final AdRequest adRequest = new AdRequest();
			adRequest.setTesting(false);
			adView.loadAd(adRequest);
		}

		/* Create SurfaceView. */
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine);

		final RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
		surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		// Starts from the surface view's parameters, but the height and width are overwritten
		// below, so only the rules added here matter.
		RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
		// Without this branch the banner gets no alignment rule and sits at the top left of the
		// layout.
		if(showInRightCorner){
			adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			adView.setHorizontalGravity(Gravity.RIGHT);
		}
		adViewLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		adViewLayoutParams.width = RelativeLayout.LayoutParams.FILL_PARENT;

		/* Add SurfaceView to the Layouts. */
		relativeLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		// Added after the surface view so the banner is drawn on top of the game.
		relativeLayout.addView(adView, adViewLayoutParams);

		/* Set Layouts as ContentView. */
		this.setContentView(relativeLayout, relativeLayoutLayoutParams);
	}

	protected boolean isShowInRightCorner() {
		return showInRightCorner;
	}

	protected void setShowInRightCorner(boolean showInRightCorner) {
		this.showInRightCorner = showInRightCorner;
	}

	/**
	 * Posts the visibility instead of setting it, so a caller on any thread has the change applied
	 * on the handler's thread.
	 */
	protected void showAds(boolean show){
		if(!show)
			handler.sendEmptyMessage(View.GONE);
		else
			handler.sendEmptyMessage(View.VISIBLE);
	}
}
