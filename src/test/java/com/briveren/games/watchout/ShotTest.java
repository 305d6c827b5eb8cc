/*
 * Checks Shot on its own with 0.02 s frames: each type's damage, speed and lifetime, and that
 * pausing freezes the lifetime left.
 */
package com.briveren.games.watchout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ShotTest {
	private static Shot shot(int type) {
		Shot shot = new Shot(0, 0, 20, 20, null, null);
		shot.setType(type);
		return shot;
	}

	private static void assertLifetime(Shot shot, double seconds) {
		// The lifetime is pinned between 0.1 s before and 0.1 s after the given time.
		EnemyTest.run(shot, seconds - 0.1);
		assertFalse(shot.delete);
		EnemyTest.run(shot, 0.2);
		assertTrue(shot.delete);
	}

	@Test
	public void theTypeSetsDamageAndSpeedAndTypesTwoAndThreeLiveThreeSeconds() {
		int[][] typeDamageSpeed = {{1, 7, 200}, {2, 3, 230}, {3, 8, 250}};
		for(int[] expected : typeDamageSpeed) {
			Shot shot = shot(expected[0]);
			assertEquals(expected[1], shot.HPdmg);
			assertEquals(expected[2], shot.speed);
			assertLifetime(shot, expected[0] == 1 ? 5 : 3);
		}
	}

	@Test
	public void aPausedShotKeepsTheTimeItHadLeft() {
		for(int type = 1; type <= 2; type++) {
			Shot shot = shot(type);
			EnemyTest.run(shot, 2);
			shot.pause = true;
			EnemyTest.run(shot, 6);
			assertFalse(shot.delete);
			shot.pause = false;
			// After 2 s of its 5, type 1 has 3 s left; type 2 has 1 s left of its 3.
			assertLifetime(shot, type == 1 ? 3 : 1);
		}
	}
}
