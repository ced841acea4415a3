/*
 * Plays each job through Round, which runs Game.run one frame at a time with GameCanvas key bits
 * and then reads the player, the world and pixels of the last drawn frame. Menu keys go through
 * Round.menu, a 300 ms frame, and flying goes through 40 ms frames, so each assertion depends on
 * the order of these calls. Tiles are 16 px, so a tile index is a pixel coordinate divided by 16.
 */
package main;

import static main.Round.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import platform.Settings;

/**
 * One test a job of the game, each through main.Game.run as the player reaches it.
 */
public class JobsTest {

	@Test
	public void mainMenuWrapsOpensItsTabsAndStartsARound() {
		Round r = new Round();
		r.frame(40, 0);
		assertTrue(r.cursorAt(H - 127));
		// Up from the first row at H - 127 wraps to the row at H - 67.
		r.menu(UP);
		assertTrue(r.cursorAt(H - 67));
		r.menu(FIRE);
		r.frame(40, 0);
		assertTrue(r.cursorAt(H - 16));
		r.menu(FIRE);
		assertTrue(r.cursorAt(H - 127));
		r.menu(DOWN);
		r.menu(DOWN);
		r.menu(FIRE);
		assertTrue(r.cursorAt(H - 121));
		r.menu(UP);
		assertTrue(r.cursorAt(H - 16));
		r.menu(FIRE);
		// Fire on the tab's row at H - 16 returns to the menu's first row, and the next Fire
		// starts the round.
		r.menu(FIRE);
		assertEquals(SURFACE, r.p.getY(), 0);
		assertEquals(75, r.p.getMoney());
		assertEquals(FILL, r.pixel(W / 2, 10));
	}

	@Test
	public void thrustBurnsFuelGravityPullsAndALongFallDamagesTheArmour() {
		Round r = new Round().newGame();
		float fuel = r.p.getGasObj().getTank();
		// Ten 40 ms frames of thrust must lift the ship more than one tile above the surface.
		r.hold(UP, 400);
		assertTrue(r.p.getY() < SURFACE - 16);
		assertTrue(r.p.getGasObj().getTank() < fuel);
		r.fall(150);
		assertEquals(SURFACE, r.p.getY(), 0);
		assertTrue(r.p.getArmorObj().getDamage() > 0);
		assertEquals(0xff0000, r.pixel(W / 2, H - 1));
		// a frame shorter than one 25 ms step pulls for its own time
		r.put(240, SURFACE - 100);
		r.frame(10, 0);
		// From rest, 10 ms gives 10 / 90 ≈ 0.111, within 0.001.
		assertEquals(10 / 90f, r.p.forcey, 0.001);
		// falling down a shaft while steering into a side tunnel lands on the tunnel's floor
		for (int x = 12; x <= 19; x++)
			for (int y = 15; y <= 69; y++)
				if (x == 14 || y == 40 && x > 14)
					r.world.setZero(x, y);
				else
					r.world.setDirt(0, x, y);
		// 224 / 16 = 14 and 323 / 16 = 20 start the ship in shaft column 14, which is open from
		// row 15 to 69; row 40 is open only to the shaft's right, in columns 15 to 19.
		r.put(224, 323);
		for (int i = 0; i < 210; i++)
			r.frame(25, i < 200 ? RIGHT : 0);
		// 16 * 40 = 640 is the top of tile row 40, so the ship stopped in the tunnel and not at
		// the shaft's bottom.
		assertEquals(16 * 40, r.p.getY(), 0);
	}

	@Test
	public void laserDigsDirtForwardAndDownForFuel() {
		Round r = new Round().newGame();
		r.world.setDirt(1, 13, 19);
		float fuel = r.p.getGasObj().getTank();
		r.hold(FIRE, 400);
		assertFalse(r.world.checkDirt(13, 19));
		assertTrue(r.p.getGasObj().getTank() < fuel);
		r.hold(0, 1000);
		r.hold(DOWN, 400);
		// (15, 20) is the tile under the ship, one row below the surface row 304 / 16 = 19.
		assertFalse(r.world.checkDirt(15, 20));
	}

	@Test
	public void aMineralFlownIntoGoesIntoTheHoldAndTheTopBarShowsIt() {
		Round r = new Round().newGame();
		Mineral iron = r.world.getMineralManager().getMineral(245, 340);
		r.put(240, 480);
		iron.setPos(240, 480);
		r.frame(20, 0);
		assertFalse(iron.isActive());
		assertEquals(1, r.p.getCargoObj().getLoad());
		// one of five: 3 of the cargo bar's 15 px
		assertEquals(9, r.count(GREEN, W - 72, 15, W - 57, 18));
		assertEquals(FILL, r.pixel(W - 3, 5));
		r.p.getGasObj().useGas(60000);
		r.frame(40, 0);
		assertFalse(r.pixel(W - 3, 5) == FILL);
	}

	@Test
	public void sellAllAtTheRightHandBuildingPaysForTheHold() {
		Round r = new Round().newGame();
		Cargo hold = r.p.getCargoObj();
		hold.addMineral(r.world.getMineralManager().getMineral(245, 340));
		hold.addMineral(r.world.getMineralManager().getMineral(245, 340));
		r.put(380, SURFACE);
		r.frame(40, 0);
		r.menu(DOWN);
		r.menu(FIRE);
		// Two units at 13 raise the starting 75 to 101.
		assertEquals(75 + 2 * 13, r.p.getMoney());
		assertEquals(0, hold.getLoad());
	}

	@Test
	public void anUpgradeCostsItsPriceLessHalfTheFittedModelsAndIsRefusedWhenShort() {
		Round r = new Round().newGame();
		r.p.money = 1000;
		r.put(150, SURFACE);
		r.frame(40, 0);
		r.menu(RIGHT);
		r.menu(DOWN);
		r.menu(DOWN);
		r.menu(FIRE);
		assertEquals(1, r.p.getArmorObj().getModel());
		// 300 - 50 / 2 = 275, leaving 725.
		assertEquals(1000 - (300 - 50 / 2), r.p.getMoney());
		r.menu(DOWN);
		r.menu(FIRE);
		assertEquals(1, r.p.getArmorObj().getModel());
		assertEquals(725, r.p.getMoney());
	}

	@Test
	public void fillMaxAtTheMiddleBuildingFillsTheTankForItsPrice() {
		Round r = new Round().newGame();
		r.p.getGasObj().useGas(20000);
		r.put(290, SURFACE);
		r.frame(40, 0);
		r.menu(DOWN);
		r.menu(FIRE);
		assertEquals(35, r.p.getGasObj().getTank(), 0.01);
		// useGas(20000) leaves 25, as RulesTest asserts; 10 litres at 0.75 to reach 35 cost 7.5,
		// hence 68 within 1.
		assertEquals(75 - 7, r.p.getMoney(), 1);
	}

	@Test
	public void reserveFuelFromTheInventoryAddsTwentyFiveLitres() {
		Round r = new Round().newGame();
		GasTank tank = r.p.getGasObj();
		tank.addExtraGas();
		tank.useGas(60000);
		r.press(Canvas.KEY_NUM0);
		r.menu(DOWN);
		r.menu(FIRE);
		assertEquals(5 + 25, tank.getTank(), 0.1);
		assertEquals(0, tank.getExtraGas());
	}

	@Test
	public void anAlienRaisesAPartAndAnArtifactPaysTenThousand() {
		Round r = new Round().newGame();
		Pickup alien = null, artifact = null;
		// Keeps the last pickup of type 0 and of type 1 found at tile centres between pixel rows
		// 8000 and 16000; if either is missing, setPos below throws a NullPointerException.
		for (int y = 8000; y < 16000; y += 16)
			for (int x = 0; x < 35 * 16; x += 16) {
				Pickup q = r.world.pickupPickup(x + 8, y + 8);
				if (q != null && q.getType() == 0)
					alien = q;
				if (q != null && q.getType() == 1)
					artifact = q;
			}
		int models = models(r.p);
		alien.setPos(r.p.getX(), r.p.getY());
		r.frame(40, 0);
		assertEquals(models + 1, models(r.p));
		assertEquals(FILL, r.pixel(30, 60));
		r.menu(FIRE);
		artifact.setPos(r.p.getX(), r.p.getY());
		r.frame(40, 0);
		assertEquals(75 + 10000, r.p.getMoney());
		assertEquals(FILL, r.pixel(30, 60));
	}

	/**
	 * Sums the five parts' model numbers, so one part raised by one model adds one.
	 */
	private static int models(Player p) {
		return p.getArmorObj().getModel() + p.getCargoObj().getModel() + p.getEngineObj().getModel()
				+ p.getGasObj().getModel() + p.getLaserObj().getModel();
	}

	@Test
	public void aDeadShipShowsTheDeathTextAtAnyDepthAndFireStartsOver() {
		Round r = new Round().newGame();
		r.put(240, 2000);
		r.p.getArmorObj().increaseDamage(30);
		r.frame(40, 0);
		r.frame(40, 0);
		assertEquals(0, r.pixel(0, H - 1));
		assertTrue(r.count(0xff0000, 0, 0, W, H) > 0);
		r.frame(40, FIRE);
		r.frame(40, 0);
		assertTrue(r.cursorAt(H - 127));
	}

	@Test
	public void fallingPastTheBottomShowsTheEndPicture() {
		Round r = new Round().newGame();
		r.put(240, 16 * 1452);
		r.frame(40, 0);
		assertEquals(0x46145a, r.pixel(W / 2, H / 2));
	}

	@Test
	public void theTutorialPlaysWithHelpAndTimeThenStartsOver() {
		Round r = new Round();
		r.frame(40, 0);
		r.menu(DOWN);
		r.menu(FIRE);
		assertTrue(r.game.tutorial.running());
		int help = 0, time = 0;
		// Runs at most 2000 frames and stops once the tutorial ends; help counts dark grey in two
		// 5 px strips at the left edge, and time counts white at the bottom left.
		for (int i = 0; i < 2000 && r.game.tutorial.running(); i++) {
			r.frame(40, 0);
			help += r.count(0x404040, 0, 10, 5, 60) + r.count(0x404040, 0, H - 61, 5, H - 11);
			time += r.count(0xffffff, 0, H - 14, 60, H);
		}
		assertFalse(r.game.tutorial.running());
		assertTrue(help > 0 && time > 0);
		r.frame(40, 0);
		assertTrue(r.cursorAt(H - 127));
	}

	@Test
	public void theStartTrackGivesWayToTheLoopMutedWhileMusicIsOffAndLandingsSound() throws Exception {
		Round r = new Round();
		javax.microedition.media.Player start = r.music();
		r.frame(40, 0);
		// the start track, 0.6 s long, plays to its end before the loop takes over
		assertSame(start, r.music());
		assertEquals(javax.microedition.media.Player.STARTED, start.getState());
		Thread.sleep(1000);
		r.newGame();
		assertNotSame(start, r.music());
		Thread.sleep(1000);
		assertEquals(javax.microedition.media.Player.STARTED, r.music().getState());
		Settings.toggleMusic();
		r.frame(40, 0);
		assertTrue(mute(r));
		Settings.toggleMusic();
		r.frame(40, 0);
		assertFalse(mute(r));
		int tones = ToneCounter.tones;
		// The landing asks the test mixer for a line, which ToneCounter counts as a tone.
		r.fall(150);
		assertTrue(ToneCounter.tones > tones);
	}

	static boolean mute(Round r) throws Exception {
		return ((javax.microedition.media.control.VolumeControl) r.music().getControl("VolumeControl")).isMuted();
	}
}
