/*
 * Plays real games from a calibrated start and checks tilt movement and its clamps, waves against
 * the level caps, shots closing in and dealing damage, kill scoring with combos, health kits,
 * level changes, and game over with the saved best score. Enemies act on their own timers, so most
 * tests push the player into a corner and wait, within a time limit, for the state they need.
 * leadShotsIntoEnemies puts chosen enemies onto shots in flight so that the game's own collision
 * checks make the kill.
 */
package com.briveren.games.watchout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;

public class PlayTest extends GameTestBase {
	private ArrayList<Enemy> enemies() {
		return game("list_enemy");
	}

	private ArrayList<Shot> shots() {
		return game("list_shot");
	}

	private SurvivalGameMode mode() {
		return game("obj_game_mode");
	}

	private GameHUD hud() {
		return game("obj_hud");
	}

	/** Where the game stood just before the last shots were led into enemies. */
	private int leftBefore, pointsBefore;

	/** Calibrated at rest, then the player held in the bottom right corner, out of every enemy's way. */
	private void startInTheCorner() {
		startPlaying();
		tilt(5, 5);
	}

	/**
	 * Waits for as many shots in flight, apart from each other and from the player, as there are
	 * killable enemies to put on them, and for no combo to be running, then puts them there, as if
	 * the player had led each shot into an enemy. The game's own collision checks follow.
	 */
	private List<Enemy> leadShotsIntoEnemies(int count) {
		for(double t = 0; t < 30; t += 0.02) {
			// Dodging: the player keeps to the corner farthest from the first enemy, and is kept alive.
			player().HP = 100;
			// Tilts 20 toward the half of the 480 by 320 screen away from the first enemy; for
			// example, an enemy at x < 240 sends the player right, since positive x tilt raises x.
			if(!enemies().isEmpty()) tilt(enemies().get(0).getX() < 240 ? 20 : -20, enemies().get(0).getY() < 160 ? 20 : -20);
			List<Shot> free = new ArrayList<Shot>();
			for(Shot shot : shots()) {
				// A shot counts only if it is more than 30 from the player on at least one axis.
				boolean apart = Math.abs(shot.getX() - player().getX()) > 30 || Math.abs(shot.getY() - player().getY()) > 30;
				// It must also be more than 40 from each shot already picked, so that no two
				// targets end up on one spot.
				for(Shot other : free) apart &= Math.abs(shot.getX() - other.getX()) > 40 || Math.abs(shot.getY() - other.getY()) > 40;
				if(apart) free.add(shot);
			}
			List<Enemy> targets = new ArrayList<Enemy>();
			for(Enemy enemy : enemies()) if(enemy.killable && targets.size() < count) targets.add(enemy);
			// Waiting until no combo is running makes the first kill score at combo 1, which the
			// scoring test relies on.
			if(free.size() >= count && targets.size() == count && this.<ComboCounter>game("obj_combo_counter").getComboLength() == 0) {
				leftBefore = mode().enemiesLeft;
				pointsBefore = game("points");
				for(int i = 0; i < count; i++) targets.get(i).setPosition(free.get(i).getX(), free.get(i).getY());
				// One frame lets the collision checks register the kills before the targets are
				// returned.
				play(0.02);
				return targets;
			}
			play(0.02);
		}
		throw new AssertionError("no " + count + " shots to lead into enemies");
	}

	@Test
	public void tiltMovesThePlayerFromTheBaselineAndTheClampsKeepItOnScreen() {
		tilt(1, 2);
		startPlaying();
		float x = player().getX(), y = player().getY();
		play(0.5);
		assertEquals(x, player().getX(), 0);
		assertEquals(y, player().getY(), 0);

		tilt(3, 2);
		play(0.2);
		// The x tilt is 2 above the baseline and 0.2 s is 10 frames, so x grows by 10 × 2 × speed,
		// about 49 at speed 2.45. The y tilt equals its baseline, so y stays put.
		assertEquals(x + 10 * 2 * player().speed, player().getX(), 0.1f);
		assertEquals(y, player().getY(), 0);

		tilt(-20, -20);
		play(1);
		// Full tilt pins the player at 1,1 in the top left corner and at 447,287 in the bottom
		// right.
		assertEquals(1, player().getX(), 0.1f);
		assertEquals(1, player().getY(), 0.1f);
		tilt(30, 30);
		play(1);
		assertEquals(447, player().getX(), 0);
		assertEquals(287, player().getY(), 0);
	}

	@Test
	public void wavesFollowTheLevelCapsAndEnemiesFlyInFromOffScreen() {
		startInTheCorner();
		// Level 10 allows 20 enemies, 8 at once, 6 of type 2 and 1 of type 3, which are the caps
		// asserted below.
		mode().startLevel(10);
		Set<Enemy> seen = new HashSet<Enemy>();
		int type2 = 0, type3 = 0;
		for(int frame = 0; frame < 500; frame++) {
			play(0.02);
			assertTrue(enemies().size() <= 8);
			for(Enemy enemy : enemies()) {
				if(seen.add(enemy)) {
					assertFalse(enemy.getX() >= 0 && enemy.getX() <= 480 && enemy.getY() >= 0 && enemy.getY() <= 320);
					assertTrue(enemy.type >= 1 && enemy.type <= 3);
					if(enemy.type == 2) type2++;
					if(enemy.type == 3) type3++;
				}
			}
		}
		// Enemies hit by other enemies' shots die and are replaced, up to the level's 20.
		assertTrue(seen.size() >= 8 && seen.size() <= 20);
		assertTrue(type2 <= 6 && type3 <= 1);
		int arrived = 0;
		for(Enemy enemy : enemies()) {
			// Only enemies that have reached their point are checked against the 30..420 by
			// 10..250 box.
			if(this.<Boolean>get(enemy, "reached")) {
				arrived++;
				assertTrue(enemy.getX() >= 30 && enemy.getX() <= 420 && enemy.getY() >= 10 && enemy.getY() <= 250);
			}
		}
		assertTrue(arrived > 0);

		back();
		touch(120);
		play(0.6);
		touch(200);
		tilt(10, 10);
		mode().startLevel(15);
		assertEquals("World 1 BOSS", text(hud().notificationText));
		play(3);
		assertEquals(1, enemies().size());
		Enemy boss = enemies().get(0);
		assertEquals(4, boss.type);
		// The boss's own type-3 shots deal 8, which is more than its 5 HP, so one shot kills it.
		boss.HP = 5;
		assertSame(boss, leadShotsIntoEnemies(1).get(0));
		play(0.6);
		assertEquals(16, mode().currentLevel);
		List<String> texts = new ArrayList<String>();
		for(Entity child : this.<List<Entity>>get(scene(), "mChildren")) if(child instanceof Text) texts.add(text(child));
		assertTrue(texts.contains("Next week, NEW WORLD,"));
	}

	@Test
	public void shotsFlyAtThePlayerAndAHitCostsTheirDamage() {
		startInTheCorner();
		playUntil(() -> !shots().isEmpty(), 20);
		Shot shot = shots().get(0);
		float before = Math.abs(shot.getX() - player().getX()) + Math.abs(shot.getY() - player().getY());
		play(0.1);
		assertTrue(Math.abs(shot.getX() - player().getX()) + Math.abs(shot.getY() - player().getY()) < before);

		playUntil(() -> player().HP < 100, 5);
		// 93 is 100 minus a type-1 shot's 7, and the life bar is 186 high, which is twice the HP.
		assertEquals(93, player().HP);
		assertEquals(186, hud().spr_life.getHeight(), 0);
		List<Part> parts = game("list_part");
		assertEquals(1, parts.size());
		Part part = parts.get(0);
		// Once it is moved past the left edge, the part is detached and dropped from the list
		// within two frames.
		part.setPosition(-20, part.getY());
		play(0.04);
		assertNull(part.getParent());
		assertTrue(parts.isEmpty());

		playUntil(() -> !shots().isEmpty(), 5);
		shot = shots().get(0);
		int puffs = this.<List<PuffEffect>>game("list_puff_effect").size();
		// A shot flagged for deletion leaves the list on the next frame and adds one puff.
		shot.delete = true;
		play(0.02);
		assertFalse(shots().contains(shot));
		assertEquals(puffs + 1, this.<List<PuffEffect>>game("list_puff_effect").size());
	}

	@Test
	public void killsScoreFiftyTimesTypeTimesComboAndShowTheComboLabel() {
		startInTheCorner();
		mode().startLevel(3);
		// Enemies also kill each other with their shots, so count from where the game stood.
		List<Enemy> killed = leadShotsIntoEnemies(2);
		assertFalse(enemies().contains(killed.get(0)) || enemies().contains(killed.get(1)));
		assertEquals(leftBefore - 2, mode().enemiesLeft);
		// Level 3 has only type 1, so the two kills score 50 × 1 × 1 and 50 × 1 × 2, which is 150
		// in all.
		assertEquals("Points: " + (pointsBefore + 50 * 1 + 50 * 2), text(hud().points));
		boolean label = false;
		for(Entity child : this.<List<Entity>>get(scene(), "mChildren")) label |= child instanceof Combo && "2x".equals(text(((Combo) child).text));
		assertTrue(label);
	}

	@Test
	public void aHealthKitPuffsAndHealsTwentyUpToAHundred() throws Exception {
		startInTheCorner();
		java.lang.reflect.Method addHealthkit = WatchOutActivity.class.getDeclaredMethod("addHealthkit", float.class, float.class);
		addHealthkit.setAccessible(true);
		// addHealthkit is private, so it is called by reflection; a puff with lifetime 2 must
		// appear within 1.6 s.
		addHealthkit.invoke(activity, 100f, 100f);
		play(1.6);
		boolean puff = false;
		for(PuffEffect effect : this.<List<PuffEffect>>game("list_puff_effect")) puff |= effect.lifetime == 2f;
		assertTrue(puff);

		List<Healthkit> kits = game("list_healthkit");
		player().HP = 70;
		addHealthkit.invoke(activity, player().getX() + 10, player().getY());
		play(0.04);
		// A kit spawned 10 from the player is taken at once: 70 + 20 = 90, and the list keeps one
		// kit. A second kit is then capped: 90 + 20 stops at 100.
		assertEquals(90, player().HP);
		assertEquals(1, kits.size());
		addHealthkit.invoke(activity, player().getX() + 10, player().getY());
		play(0.04);
		assertEquals(100, player().HP);
	}

	@Test
	public void aLevelsLastKillStartsTheNextLevel() {
		startInTheCorner();
		leadShotsIntoEnemies(1);
		// Level 1 has 2 enemies, so one kill leaves the level unchanged, and the second starts
		// level 2 within 0.6 s.
		assertEquals(1, mode().currentLevel);
		leadShotsIntoEnemies(1);
		play(0.6);
		assertEquals(2, mode().currentLevel);
		assertEquals("LEVEL: 2", text(hud().notificationText));
	}

	@Test
	public void atZeroHPThePlayerBreaksUpAndTheGameOverMenuKeepsTheBestScore() {
		SharedPreferences prefs = activity.getSharedPreferences(WatchOutActivity.PREFS_NAME, 0);
		prefs.edit().putInt("highscore", 1000).commit();
		// Points below the saved 1000 keep 1000, and points above it replace it; 7 HP is exactly
		// one type-1 shot.
		for(int points : new int[] {500, 2000}) {
			startInTheCorner();
			set(activity, "points", points);
			player().HP = 7;
			playUntil(() -> player().HP <= 0, 20);
			play(0.04);
			assertFalse(player().isVisible());
			assertFalse(this.<Boolean>game("startGame"));
			assertTrue(this.<List<Part>>game("list_part").size() >= 50);
			play(1.1);
			assertSame(game("obj_game_over_menu"), childScene());
			assertEquals(Math.max(points, 1000), prefs.getInt("highscore", 0));
			touch(100);
			play(0.6);
		}
	}
}
