/*
 * Checks the limits the jobs rest on, each driven through Round's frames and menu keys as in
 * JobsTest. Settings holds static toggles that all tests share, so a test that flips cheats or
 * sound turns them back before it ends. Several tests place the ship deep in the world with
 * Round.put, and its pixel coordinates divided by 16 give the tiles asserted on.
 */
package main;

import static main.Round.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import platform.Settings;

/**
 * The rules the jobs rest on, each through main.Game.run.
 */
public class RulesTest {

	@Test
	public void theShopRefusesALowerModelAndWhatTheMoneyDoesNotCover() {
		Round r = new Round().newGame();
		r.p.getArmorObj().newModel(2);
		r.p.money = 100000;
		r.put(150, SURFACE);
		r.frame(40, 0);
		r.menu(RIGHT);
		r.menu(DOWN);
		r.menu(DOWN);
		r.menu(FIRE);
		// Model 2 is fitted, so the model-1 row is refused and the 100000 stays.
		assertEquals(2, r.p.getArmorObj().getModel());
		assertEquals(100000, r.p.getMoney());
		// 799 does not cover the row chosen on the left tab, so no teleporter is added.
		r.p.money = 799;
		r.menu(LEFT);
		r.menu(DOWN);
		r.menu(DOWN);
		r.menu(FIRE);
		assertEquals(0, r.p.getTeleporters());
		assertEquals(799, r.p.getMoney());
	}

	@Test
	public void fillMaxIsCappedByTheMoneyAndTheShopClosesWhenNothingIsLeftToBuy() {
		Round r = new Round().newGame();
		r.p.money = 3;
		r.p.getGasObj().useGas(20000);
		r.p.getArmorObj().increaseDamage(10);
		r.put(290, SURFACE);
		r.frame(40, 0);
		r.menu(DOWN);
		r.menu(FIRE);
		// 3 money at 0.75 a litre buys 4 litres on top of the 25 left, 29 in all.
		assertEquals(25 + 3 / 0.75f, r.p.getGasObj().getTank(), 0.01);
		assertEquals(0, r.p.getMoney());
		r.p.money = 100;
		r.menu(FIRE);
		assertEquals(35, r.p.getGasObj().getTank(), 0.01);
		assertEquals(FILL, r.pixel(30, 150));
		r.menu(RIGHT);
		r.menu(FIRE);
		assertEquals(0, r.p.getArmorObj().getDamage(), 0);
		// Right and Fire repaired the 10 damage; with nothing left to buy, this frame closes the
		// shop and (30, 150) loses the fill.
		r.frame(40, 0);
		assertFalse(r.pixel(30, 150) == FILL);
	}

	@Test
	public void aFullHoldLeavesTheMineralInPlace() {
		Round r = new Round().newGame();
		Mineral first = r.world.getMineralManager().getMineral(245, 340);
		// Six adds leave a load of 5, the hold's limit, so the second mineral stays active.
		for (int i = 0; i < 6; i++)
			r.p.getCargoObj().addMineral(first);
		Mineral second = r.world.getMineralManager().getMineral(245, 340);
		r.put(240, 480);
		second.setPos(240, 480);
		r.frame(20, 0);
		assertTrue(second.isActive());
		assertEquals(5, r.p.getCargoObj().getLoad());
	}

	@Test
	public void theLaserRemovesDirtButNotStoneAndTheTopModelBreaksSoftStone() {
		Round r = new Round().newGame();
		// The ship is in column 240 / 16 = 15 with row 1438 cleared under it, so Down aims at the
		// stone in row 1439.
		r.put(240, 16 * 1437);
		r.world.removeDirt(true, 15, 1438);
		r.hold(DOWN, 400);
		assertTrue(r.world.checkStone(15, 1439));
		r.p.getLaserObj().newModel(5);
		r.hold(0, 1000);
		r.hold(DOWN, 400);
		assertFalse(r.world.checkStone(15, 1439));
	}

	@Test
	public void aBeamEndsAtItsRangeAndInTheFirstDirtItsPowerReaches() {
		Round r = new Round().newGame();
		// The ship stands in column 15, since JobsTest's Down clears (15, 20), so 11 is four tiles
		// off and out of range, while 13, two off, stops the beam before it reaches 12.
		r.world.setDirt(1, 11, 19);
		r.hold(FIRE, 400);
		r.hold(0, 1000);
		assertTrue(r.world.checkDirt(11, 19));
		r.world.setDirt(1, 12, 19);
		r.world.setDirt(1, 13, 19);
		r.hold(FIRE, 400);
		assertFalse(r.world.checkDirt(13, 19));
		assertTrue(r.world.checkDirt(12, 19));
	}

	@Test
	public void dynamiteClearsFiveByFiveAndItsOuterRingSparesSoftStone() {
		Round r = new Round().newGame();
		r.put(240, 16 * 1441);
		r.world.setDirt(1, 17, 1441);
		r.press(Canvas.KEY_NUM0);
		r.menu(DOWN);
		r.menu(DOWN);
		r.menu(DOWN);
		r.menu(FIRE);
		assertEquals(0, r.p.getDynamites());
		// Around the centre (15, 1441), tiles one off are cleared; (13, 1439) and (15, 1443), two
		// off, keep their stone, while dirt at (17, 1441), also two off, goes.
		assertFalse(r.world.checkStone(14, 1440));
		assertFalse(r.world.checkStone(16, 1442));
		assertTrue(r.world.checkStone(13, 1439));
		assertTrue(r.world.checkStone(15, 1443));
		assertFalse(r.world.checkDirt(17, 1441));
	}

	@Test
	public void fallDamageStartsAtTheArmoursDamageHeightAndSparesGodMode() {
		Round r = new Round().newGame();
		r.p.getArmorObj().newModel(5);
		r.fall(150);
		assertEquals(0, r.p.getArmorObj().getDamage(), 0);
		r.p.getArmorObj().newModel(0);
		r.p.godMode = true;
		r.fall(150);
		assertEquals(0, r.p.getArmorObj().getDamage(), 0);
		r.p.godMode = false;
		r.fall(150);
		assertTrue(r.p.getArmorObj().getDamage() > 0);
	}

	@Test
	public void aShipDiesWhenTankAndReserveAreEmptyButNotInGodMode() {
		Round r = new Round().newGame();
		GasTank gas = r.p.getGasObj();
		gas.useGas(1000000);
		gas.addExtraGas();
		// With the tank empty, the reserve keeps the ship alive for this frame.
		r.frame(40, 0);
		assertFalse(r.p.dead);
		gas.useExtraGas();
		gas.useGas(1000000);
		r.p.godMode = true;
		r.frame(40, 0);
		assertFalse(r.p.dead);
		r.p.godMode = false;
		r.frame(40, 0);
		assertTrue(r.p.dead);
	}

	@Test
	public void theCheatRowsShowAndCanBeReachedOnlyWithCheatsOn() {
		Round r = new Round().newGame();
		// Cheats are a static setting that another test may have left on.
		if (Settings.getCheat())
			Settings.toggleCheat();
		r.press(Canvas.KEY_NUM0);
		r.menu(UP);
		// the cursor on Teleporters, grey for none
		assertTrue(r.count(0x646464, 0, 99, W, 111) > 0);
		assertEquals(0, r.count(0xffffff, 14, 172, 120, 200));
		r.menu(FIRE);
		// a cheat row's slot carried over from the Cargo tab
		r.press(Canvas.KEY_NUM0);
		r.menu(RIGHT);
		for (int i = 0; i < 5; i++)
			r.menu(DOWN);
		r.menu(LEFT);
		// Fire on that hidden row must change nothing, so the money stays 75.
		r.menu(FIRE);
		assertEquals(75, r.p.getMoney());
		Settings.toggleCheat();
		r.press(Canvas.KEY_NUM0);
		assertTrue(r.count(0xffffff, 14, 172, 120, 200) > 0);
		// With cheats on, Up from the first row wraps to a cheat row that turns on god mode.
		r.menu(UP);
		r.menu(FIRE);
		assertTrue(r.p.godMode);
		Settings.toggleCheat();
	}

	@Test
	public void aRepairBotRepairsTwentyOnceAndNoneLeftDoesNothing() {
		Round r = new Round().newGame();
		Armor armor = r.p.getArmorObj();
		armor.increaseDamage(5);
		useInventoryRow(r, 2);
		assertEquals(5, armor.getDamage(), 0);
		assertEquals(0, armor.getRepairBots());
		armor.addRepairBot();
		armor.increaseDamage(20);
		// 25 damage less 20 repaired leaves 5, and the bot is spent.
		useInventoryRow(r, 2);
		assertEquals(5, armor.getDamage(), 0);
		assertEquals(0, armor.getRepairBots());
	}

	@Test
	public void aTeleporterTakesTheShipUpOnceAndIsUsedUp() {
		Round r = new Round().newGame();
		r.p.addTeleporter();
		r.put(240, 2000);
		useInventoryRow(r, 4);
		assertEquals(SURFACE, r.p.getY(), 0);
		assertEquals(0, r.p.getTeleporters());
		r.put(240, 2000);
		useInventoryRow(r, 4);
		assertTrue(r.p.getY() > 1900);
	}

	/**
	 * Opens the inventory with key 0, moves down row times from its first row and fires.
	 */
	private static void useInventoryRow(Round r, int row) {
		r.press(Canvas.KEY_NUM0);
		for (int i = 0; i < row; i++)
			r.menu(DOWN);
		r.menu(FIRE);
	}

	@Test
	public void aMineralDroppedFromTheCargoTabIsNotTakenBack() {
		Round r = new Round().newGame();
		Mineral iron = r.world.getMineralManager().getMineral(245, 340);
		r.p.getCargoObj().addMineral(iron);
		r.put(240, 480);
		// The ship's tile is (15, 30), so the dirt goes in the tile below it.
		r.world.setDirt(1, 15, 31);
		r.press(Canvas.KEY_NUM0);
		// what the opening frame may have taken from the carved tile stays in the hold
		int load = r.p.getCargoObj().getLoad();
		r.menu(RIGHT);
		r.menu(DOWN);
		r.menu(FIRE);
		assertTrue(iron.isActive());
		assertEquals(load - 1, r.p.getCargoObj().getLoad());
		r.menu(UP);
		r.menu(FIRE);
		// 200 ms over the dropped mineral must not put it back in the hold.
		r.hold(0, 200);
		assertEquals(load - 1, r.p.getCargoObj().getLoad());
	}

	@Test
	public void theLandingToneIsSkippedWhileSoundEffectsAreOff() {
		Round r = new Round().newGame();
		Settings.toggleSound();
		int tones = ToneCounter.tones;
		r.fall(150);
		Settings.toggleSound();
		assertTrue(r.p.getArmorObj().getDamage() > 0);
		assertEquals(tones, ToneCounter.tones);
	}
}
