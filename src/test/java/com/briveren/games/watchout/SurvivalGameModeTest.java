/*
 * Checks SurvivalGameMode's level setup and counters directly, using a GameHUD built from nulls
 * whose notification text can still be read.
 */
package com.briveren.games.watchout;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SurvivalGameModeTest {
	private final GameHUD hud = new GameHUD(null, null, null, null);
	private final SurvivalGameMode mode = new SurvivalGameMode(hud);

	private void assertLevel(int enemies, int atOnce, int type2, int type3) {
		assertEquals(enemies, mode.enemiesLeft);
		assertEquals(enemies, mode.baseEnemies);
		assertEquals(atOnce, mode.maxSpawn);
		assertEquals(type2, mode.maxType2Spawn);
		assertEquals(type3, mode.maxType3Spawn);
		assertEquals(0, mode.currentEnemiesCount);
	}

	@Test
	public void levelNHasTwiceNEnemiesAndAtMostMinNAndEightAtOnce() {
		mode.startLevel(3);
		// At level 3 there are 2 × 3 = 6 enemies, min(3, 8) = 3 at once, and no type 2 or type 3
		// below level 5.
		assertLevel(6, 3, 0, 0);
		assertEquals("LEVEL: 3", GameTestBase.text(hud.notificationText));
		mode.startLevel(9);
		// At level 9 there are 18 enemies and 8 at once; type 2 is capped at 5, which is the level
		// minus four, as at levels 5 and 10.
		assertLevel(18, 8, 5, 0);
	}

	@Test
	public void typeTwoComesFromLevelFiveAndTypeThreeFromLevelTen() {
		mode.startLevel(4);
		assertLevel(8, 4, 0, 0);
		mode.startLevel(5);
		assertLevel(10, 5, 1, 0);
		mode.startLevel(10);
		assertLevel(20, 8, 6, 1);
	}

	@Test
	public void levelFifteenIsTheBossAlone() {
		mode.startLevel(15);
		assertEquals(1, mode.enemiesLeft);
		assertEquals(1, mode.maxSpawn);
		assertEquals("World 1 BOSS", GameTestBase.text(hud.notificationText));
	}

	@Test
	public void aKillLowersTheLevelsCountAndTheCountOnScreen() {
		mode.startLevel(2);
		mode.enemySpawned();
		mode.enemySpawned();
		mode.enemyKilled();
		// Level 2 sets 4 enemies; after two spawns, one kill lowers both counts by one: 4 to 3
		// left and 2 to 1 on screen.
		assertEquals(3, mode.enemiesLeft);
		assertEquals(1, mode.currentEnemiesCount);
	}
}
