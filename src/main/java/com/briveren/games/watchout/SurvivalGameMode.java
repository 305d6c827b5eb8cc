/*
 * Tracks enemy counts for survival mode. startLevel sets the totals and spawn caps and posts a HUD
 * notice. enemySpawned and enemyKilled keep the on-screen and remaining counts, update raises
 * ready once none remain, and nextLevel starts the next level and clears ready.
 */
package com.briveren.games.watchout;

public class SurvivalGameMode {

	public int enemiesLeft;
	public int baseEnemies;
	public int currentLevel;
	public int currentEnemiesCount;
	public int maxSpawn;
	public int maxType2Spawn;
	public int maxType3Spawn;
	
	public boolean ready;
	
	private GameHUD hud;
	
	public SurvivalGameMode(GameHUD hud) {
		enemiesLeft = 0;
		baseEnemies = 0;
		currentLevel = 0;
		currentEnemiesCount = 0;
		maxSpawn = 0;
		maxType2Spawn = 0;
		maxType3Spawn = 0;
		
		ready = false;
		
		this.hud = hud;
	}
	
	public void startLevel(int level) {
		
		// Level N has 2N enemies and at most min(N, 8) on screen at once. Level 6 gives 12
		// enemies, 6 at once, and a type-2 cap of 2.
		enemiesLeft = level * 2;
		
		if(level != 15)	hud.addNotification("LEVEL: " + level, 1.5f);
		
		currentLevel = level;
		baseEnemies = enemiesLeft;
		currentEnemiesCount = 0;
		
		if(level < 8)	maxSpawn = level;
		else	maxSpawn = 8;
		
		// Both caps are assigned only above their thresholds and are never reset here. Level 10
		// gives a type-2 cap of 6 and a type-3 cap of 1.
		if(level > 4) maxType2Spawn = level - 4;
		if(level > 9) maxType3Spawn = level - 9;
		
		// Level 15 replaces the usual notice and counts with a single boss enemy.
		if(level == 15)	{
			maxSpawn = 1;
			enemiesLeft = 1;
			hud.addNotification("World 1 BOSS", 1.5f);
		}
	}
	
	public void update() {
		// ready stays true until nextLevel clears it, even if update is called again.
		if(enemiesLeft < 1) ready = true;
	}
	
	public void nextLevel() {
		startLevel(currentLevel + 1);
		ready = false;
	}
	
	public void enemyKilled() {
		enemiesLeft--;
		currentEnemiesCount--;
	}

	public void enemySpawned() {
		currentEnemiesCount++;
	}
	
}
