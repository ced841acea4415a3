/*
 * Runs one frame of the game per run call. It scales the elapsed time by the speed setting and
 * handles the death screen and restart. It swaps the start music for a looping track once the
 * start track stops. It routes keys to the player only while no dialog is open, then ticks and
 * paints the world and GUI. It draws a red warning border, runs the dialog chosen by the static
 * showDialog id, and overlays the tutorial and end screen. run returns false only when a dialog
 * returns -2, and any code can open a dialog through the static showDialog(int).
 */
package main;

import platform.Graphics;
import platform.KeyState;
import platform.Settings;
import platform.Sound;

public class Game {

	Player player;
	World world;
	GUI gui;
	Dialog dialog;
	Tutorial tutorial;
	Sound sndBg;
	/**
	 * Dialog id shared by all code; 0 means none, and any other value is passed to
	 * dialog.startDialog on every frame until the dialog returns a nonzero result.
	 */
	private static int showDialog = 0;
	boolean showMainMenu = true;
	private boolean bgLooping = false;
	/**
	 * Warning countdown in milliseconds, reduced by the frame time while the border is drawn; its
	 * border thickness is warn / 50, so 1000 gives a 20-pixel border.
	 */
	static int warn = 0;

	public Game() {

		reset();

		sndBg = new Sound("/res/bgstart.mp3");
		sndBg.play();

		Settings.load();

	}

	public void reset() {

		// Start position in pixels on the 16-pixel grid: x = 16 * 14 + 14 = 238, y = 304.
		player = new Player(16 * 14 + 14, 16 * 19);
		world = new World(player, 35, 1500);
		player.setWorld(world);
		gui = new GUI();
		dialog = new Dialog();
		tutorial = new Tutorial(this);
		showDialog = 0;
		showMainMenu = true;
		world.tickstart(5000);

	}

	public boolean run(Graphics g, int w, int h, int since, KeyState ks) {

		// Speed is a percentage: a 40 ms frame at speed 150 becomes (40 * 150) / 100 = 60 ms for
		// every tick below.
		since = (since * Settings.getSpeed()) / 100;

		// The first frame after a reset opens dialog 5; if that dialog returns 1, the tutorial
		// starts further down.
		if (showMainMenu) {
			showDialog = 5;
			showMainMenu = false;
		}

		if (player.dead) {
			// The death text is drawn at any depth above 16 * 1450; below it the end screen,
			// painted further down, stays instead.
			if (player.getY() < 16 * 1450) {
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, w, h);
				g.setColor(55, 0, 0);
				g.drawString("You are dead!", w / 2, h / 2 - 50, Graphics.HCENTER);
				g
						.drawString("Press fire to restart", w / 2, h / 2 - 80,
								Graphics.HCENTER);
				g.setColor(255, 0, 0);
				g.drawString("You are dead!", w / 2, h / 2 - 51, Graphics.HCENTER);
				g.drawString("Press fire to restart", w / 2, h / 2 - 81,
						Graphics.HCENTER);
			}
			// Fire while dead rebuilds the whole game, and reset sets showMainMenu, so dialog 5
			// opens again on the next frame.
			if (ks.getFire())
				reset();
			return true;
		}

		sndBg.setMute(!Settings.getMusic());
		// bgLooping makes the switch happen once; play(-1) repeats the loop track, and the mute
		// flag is reapplied every frame so a settings change takes effect at once.
		if (!bgLooping && sndBg.stopped()) {
			bgLooping = true;
			sndBg.close();
			sndBg = new Sound("/res/bgloop.mp3");
			sndBg.play(-1);
		}

		if (tutorial.running()) {
			tutorial.tick(since, w, h, ks);
		}

		// Input and world ticks run only while no dialog is open, so a dialog pauses the game
		// while it is still painted underneath.
		if (showDialog == 0) {
			if (ks.getUp()) {
				// Keeps the facing when climbing: image 0 (left) becomes 2, and 1 (right) becomes
				// 3.
				if (player.image == 0)
					player.image = 2;
				else if (player.image == 1)
					player.image = 3;
				player.up(since);
			}
			if (ks.getRight()) {
				player.setLaserDir(1);
				player.image = 1;
				player.right(since);
			}
			if (ks.getLeft()) {
				player.setLaserDir(-1);
				player.image = 0;
				player.left(since);
			}
			if (ks.getDown()) {
				player.fireLaser(true, 0, player.getX(), player.getY());
			}
			if (ks.getFire()) {
				player.fireLaser(true, 1, player.getX(), player.getY());
			}
			if (ks.getInventory())
				showDialog = 4;
			if (ks.getSettings())
				showDialog = 7;

			world.tick(since, player.getX(), player.getY());
		}
		paint(g, w, h);

		// Thickness is the larger of the gas shortfall / 2 and warn / 50: gas 10 gives 5, warn 500
		// gives 10, so a 10-pixel bar is drawn. The side bars start at y 20, below the GUI strip.
		if (player.getGas() <= 20 || warn > 0) {
			g.setColor(255, 0, 0);
			int gw = (20 - player.getGas()) / 2;
			int ww = warn / 50;
			int thickness = gw > ww ? gw : ww;
			g.fillRect(0, h - thickness, w, thickness);
			g.fillRect(0, 20, thickness, h);
			g.fillRect(w - thickness, 20, thickness, h);
			warn -= since;
		}

		// ks.clear() after the dialog stops keys it consumed from also moving the player on the
		// next frame.
		if (showDialog != 0) {
			dialog.startDialog(showDialog);
			int ret = dialog.run(g, w, h, since, player, ks);

			if (ret == 1 && showDialog == 5)
				tutorial.start();

			if (ret != 0) {
				showDialog = 0;
			}
			if (ret == -2) {
				return false;
			}
			ks.clear();
		}

		if (tutorial.running())
			tutorial.paint(g, w, h);

		if (player.dead && player.getY() > 16 * 1450) {
			world.paintEnd(g, w, h);
		}

		return true;
	}

	/**
	 * The world is drawn centred on the player, and the GUI fills the top 20-pixel strip.
	 */
	public void paint(Graphics g, int w, int h) {

		world.paint(g, player.getX(), player.getY(), w, h);
		gui.paint(g, 0, 0, w, 20, player.getMoney(), player.getCargo(), player
				.getCargoObj().getModel(), player.getGas(), player.getGasObj()
				.getModel(), player.getArmor(), player.getArmorObj().getModel(),
				player.getY());

	}

	public static void showDialog(int id) {
		showDialog = id;
	}

}
