/*
 * Checks that setup alone reaches the main menu: textures and fonts are loaded, the menu HUD is
 * the child scene, and the layout puts the render surface before the banner. It also checks that
 * running frames sets the player speed.
 */
package com.briveren.games.watchout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.google.ads.AdView;

import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.junit.Test;

public class LaunchTest extends GameTestBase {
	@Test
	public void launchReachesTheMainMenu() {
		assertNotNull(get(activity, "txtr_main_menu"));
		assertNotNull(get(activity, "fnt_result_combo"));
		assertSame(get(activity, "obj_main_menu_hud"), childScene());

		ViewGroup content = activity.findViewById(android.R.id.content);
		ViewGroup layout = (ViewGroup) content.getChildAt(0);
		assertTrue(layout.getChildAt(0) instanceof RenderSurfaceView);
		assertTrue(layout.getChildAt(1) instanceof AdView);

		// Frames run: the FPS logger sets the player speed from the measured 50 frames a second.
		play(0.6);
		Player player = get(activity, "obj_player");
		// 2.5 × 50 / 51 is about 2.45.
		assertEquals(2.5f * 50 / 51, player.speed, 0.01f);
	}
}
