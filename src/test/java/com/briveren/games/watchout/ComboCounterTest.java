/*
 * Checks, with real game frames, when a ComboCounter's length drops to zero: after a second hit,
 * between 1.4 and 1.6 s after it; after a lone hit, between 2.9 and 3.1 s.
 */
package com.briveren.games.watchout;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ComboCounterTest extends GameTestBase {
	@Test
	public void theFirstHitOpensAThreeSecondWindowAndEachLaterHitResetsItToOneAndAHalf() {
		ComboCounter combo = new ComboCounter(game("mEngine"));
		combo.addCombo();
		play(2);
		combo.addCombo();
		assertEquals(2, combo.getComboLength());
		play(1.4);
		assertEquals(2, combo.getComboLength());
		play(0.2);
		assertEquals(0, combo.getComboLength());

		combo.addCombo();
		play(2.9);
		assertEquals(1, combo.getComboLength());
		play(0.2);
		assertEquals(0, combo.getComboLength());
	}
}
