/*
 * Drives the menus through taps at camera x positions. On the main menu, 80 opens scores, 200
 * plays, 370 exits and 140 does nothing; 300 leaves scores. On the pause menu, 210 resumes, 120
 * restarts and 380 exits. On game over, 100 restarts and 350 goes to the main menu. Each test
 * checks the child scene shown, the highscore texts, the calibration screen or the banner's
 * visibility.
 */
package com.briveren.games.watchout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;

public class MenuTest extends GameTestBase {
	private void assertHighscoreMenu(String points, String better) {
		HighscoreMenu menu = game("obj_highscore_menu");
		assertSame(menu, childScene());
		assertEquals(points, text(get(menu, "txt_points")));
		assertEquals("You are better than: " + better + "%", text(get(menu, "txt_better")));
	}

	/** True while exactly one calibration screen shows: a tap that started a game twice would leave two. */
	private boolean calibrating() {
		int shown = 0;
		for(Entity child : this.<List<Entity>>get(scene(), "mChildren")) {
			if(child instanceof Sprite && ((Sprite) child).getTextureRegion() == game("txtr_calibration") && child.isVisible()) shown++;
		}
		// Any child scene, such as a menu, would sit over the screen, so calibrating also requires
		// that there is none.
		return !scene().hasChildScene() && shown == 1;
	}

	@Test
	public void scoresShowTheSavedHighscoreAndATouchGoesBack() {
		touch(80);
		play(0.6);
		assertHighscoreMenu("0", "0");
		touch(300);
		// The scores menu is still shown 0.3 s after the touch, and the main menu replaces it
		// within 0.6 s.
		play(0.3);
		assertSame(game("obj_highscore_menu"), childScene());
		play(0.3);
		assertSame(game("obj_main_menu_hud"), childScene());

		activity.getSharedPreferences("WathcOut", Context.MODE_PRIVATE).edit().putInt("highscore", 75000).commit();
		touch(80);
		play(0.6);
		// The percentage follows the saved highscore: 75000 shows 50% and 450000 shows 100%.
		assertHighscoreMenu("75000", "50");
		touch(300);
		play(0.6);
		activity.getSharedPreferences("WathcOut", Context.MODE_PRIVATE).edit().putInt("highscore", 450000).commit();
		touch(80);
		play(0.6);
		assertHighscoreMenu("450000", "100");
	}

	@Test
	public void playStartsANewGameAndTheCalibrationTouchStartsLevelOne() {
		touch(200);
		GameHUD hud = game("obj_hud");
		assertEquals("Points: 0", text(hud.points));
		assertEquals(240, player().getX(), 0);
		assertEquals(160, player().getY(), 0);
		assertEquals(100, player().HP);
		assertSame(hud, ((Camera) game("mCamera")).getHUD());
		play(0.6);
		assertTrue(calibrating());

		// The tilt at the calibration touch becomes the baseline, which is read back from
		// baseSensor_x and baseSensor_y.
		tilt(1.5f, -2f);
		touch(200);
		assertTrue(this.<Boolean>game("startGame"));
		assertEquals(1.5f, (float) game("baseSensor_x"), 0);
		assertEquals(-2f, (float) game("baseSensor_y"), 0);
		assertFalse(calibrating());
		assertEquals("LEVEL: 1", text(hud.notificationText));
		assertEquals(1, ((SurvivalGameMode) game("obj_game_mode")).currentLevel);
	}

	@Test
	public void exitFinishesTheActivity() {
		touch(370);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aTouchOutsideEveryBandChangesNothing() {
		touch(140);
		play(1);
		assertSame(game("obj_main_menu_hud"), childScene());
		assertNull(((Camera) game("mCamera")).getHUD());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void backPausesPlayAndThePauseMenuResumesRestartsOrExits() {
		back();
		// Back on the main menu leaves it shown, and back on the calibration screen leaves that
		// screen up.
		play(0.6);
		assertSame(game("obj_main_menu_hud"), childScene());
		touch(200);
		play(0.6);
		back();
		play(0.6);
		assertTrue(calibrating());

		touch(200);
		final ArrayList<Enemy> enemies = game("list_enemy");
		final ArrayList<Shot> shots = game("list_shot");
		// In a corner, no enemy can stand on the player and take its shots at once.
		tilt(5, 5);
		playUntil(() -> !shots.isEmpty(), 20);
		back();
		assertSame(game("obj_pause_menu_hud"), childScene());
		Enemy enemy = enemies.get(0);
		Shot shot = shots.get(0);
		float enemyX = enemy.getX(), shotX = shot.getX(), shotY = shot.getY();
		// With the pause menu up, a second of frames moves neither the enemy nor the shot.
		play(1);
		assertEquals(enemyX, enemy.getX(), 0);
		assertEquals(shotX, shot.getX(), 0);
		assertEquals(shotY, shot.getY(), 0);

		touch(210);
		play(0.6);
		assertFalse(scene().hasChildScene());
		assertTrue(this.<Boolean>game("startGame"));

		back();
		set(activity, "points", 500);
		touch(120);
		play(0.6);
		assertTrue(calibrating());
		assertTrue(enemies.isEmpty());
		assertEquals("Points: 0", text(((GameHUD) game("obj_hud")).points));

		touch(200);
		back();
		touch(380);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void gameOverShowsTheScoreAndRestartsOrGoesToTheMainMenu() {
		startPlaying();
		set(activity, "points", 75000);
		player().HP = 0;
		// HP 0 brings up the game-over menu within 1.1 s, showing the score and 50% for 75000.
		play(1.1);
		GameOverMenu menu = game("obj_game_over_menu");
		assertSame(menu, childScene());
		assertEquals("Your score: 75000", text(get(menu, "txt_score")));
		assertEquals("You are better than: 50%", text(get(menu, "txt_better")));

		touch(100);
		play(0.6);
		assertTrue(calibrating());
		assertEquals(100, player().HP);

		touch(200);
		player().HP = 0;
		play(1.1);
		touch(350);
		play(0.3);
		assertSame(menu, childScene());
		play(0.3);
		assertSame(game("obj_main_menu_hud"), childScene());
	}

	@Test
	public void theBannerShowsAtStartOnPauseAndGameOverAndHides10SecondsAfterPlayResumeOrRestart() {
		View ad = game("adView");
		assertEquals(View.VISIBLE, ad.getVisibility());
		// PLAY on the main menu starts the banner's count: it is still visible at 9.5 s and gone
		// by 10.1 s.
		touch(200);
		play(9.5);
		assertEquals(View.VISIBLE, ad.getVisibility());
		play(0.6);
		assertEquals(View.GONE, ad.getVisibility());

		touch(200);
		back();
		// Pausing shows the banner again within 0.1 s.
		play(0.1);
		assertEquals(View.VISIBLE, ad.getVisibility());
		touch(210);
		play(10.1);
		assertEquals(View.GONE, ad.getVisibility());

		player().HP = 0;
		play(1.1);
		assertEquals(View.VISIBLE, ad.getVisibility());
		// A restart from game over hides it again after 10 s.
		touch(100);
		play(10.1);
		assertEquals(View.GONE, ad.getVisibility());
	}
}
