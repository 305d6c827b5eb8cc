/*
 * Checks Enemy on its own, without the activity: each test builds enemies directly, advances them
 * with fixed 0.02 s frames, and reads their fields for HP, shot type, flight, shooting, hit tint
 * and the unkillable window.
 */
package com.briveren.games.watchout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.anddev.andengine.entity.Entity;
import org.junit.Test;

public class EnemyTest {
	static void run(Entity entity, double seconds) {
		// Frames are whole 0.02 s steps, so the time rounds to the nearest frame: 2.9 s is 145
		// frames and 1.02 s is 51.
		for(long frame = Math.round(seconds / 0.02); frame > 0; frame--) entity.onUpdate(0.02f);
	}

	private static Enemy arrived(int type) {
		Enemy enemy = new Enemy(100, 100, 30, 30, null, null);
		enemy.setType(type);
		// The target is the enemy's own position, so it has no distance to fly before the timed
		// behaviour the tests check.
		enemy.moveToPoint(100, 100);
		return enemy;
	}

	@Test
	public void theTypeSetsHPAndShotTypeAndAnUnknownOneIsTypeOne() {
		int[][] typeHPShot = {{1, 5, 1}, {2, 10, 1}, {3, 10, 2}, {4, 50, 3}, {7, 5, 1}};
		for(int[] expected : typeHPShot) {
			Enemy enemy = arrived(expected[0]);
			assertEquals(expected[1], enemy.HP);
			assertEquals(expected[2], enemy.shotType);
		}
	}

	@Test
	public void anEnemyFliesToItsPointAt150AndStopsThere() {
		Enemy enemy = new Enemy(0, 0, 30, 30, null, null);
		enemy.setType(1);
		enemy.moveToPoint(300, 0);
		run(enemy, 1);
		// At 150 units a second, 1 s covers half of the 300 and about 1 s more reaches the point.
		// So by 2.5 s x is within 10 of 300, and a further second leaves it where it stopped.
		assertEquals(150, enemy.getX(), 0.5f);
		run(enemy, 1.5);
		float x = enemy.getX();
		assertEquals(300, x, 10);
		run(enemy, 1);
		assertEquals(x, enemy.getX(), 0);
	}

	@Test
	public void onceThereItShootsEveryThreeSecondsOrEverySecondForTypesThreeAndFour() {
		Enemy weak = arrived(1);
		run(weak, 2.9);
		assertFalse(weak.shoot);
		run(weak, 0.2);
		assertTrue(weak.shoot);

		Enemy fast = arrived(3);
		run(fast, 1.02);
		assertTrue(fast.shoot);

		Enemy paused = arrived(1);
		paused.pause = true;
		run(paused, 3.1);
		assertFalse(paused.shoot);

		Enemy boss = arrived(4);
		run(boss, 1.02);
		assertTrue(boss.shoot);
		run(boss, 0.1);
		assertTrue(boss.getX() != 100 || boss.getY() != 100);
	}

	@Test
	public void aHitCostsHPAndDarkensAndAShotMakesItUnkillableForAWhile() {
		Enemy enemy = arrived(1);
		enemy.hitHP(-5);
		assertEquals(0, enemy.HP);
		assertEquals(0.7f, enemy.spr_enemy.getRed(), 0.001f);

		enemy.unkillable();
		assertFalse(enemy.killable);
		run(enemy, 0.32);
		assertTrue(enemy.killable);

		Enemy boss = arrived(4);
		boss.unkillable();
		// The boss stays unkillable past 0.32 s but not past 0.52 s, which is longer than type
		// one.
		run(boss, 0.32);
		assertFalse(boss.killable);
		run(boss, 0.2);
		assertTrue(boss.killable);
	}
}
