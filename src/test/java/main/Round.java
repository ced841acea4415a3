package main;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Player;

import org.microemu.app.Headless;

import platform.Graphics;
import platform.KeyState;
import platform.Settings;
import platform.Sound;

/**
 * A round of the game on MicroEmulator's headless device, run frame by frame as platform.Game
 * runs it: main.Game.run with a real KeyState and a Graphics over a MicroEmulator image.
 */
class Round {
	static final int W = 176, H = 220;
	static final int UP = GameCanvas.UP_PRESSED, DOWN = GameCanvas.DOWN_PRESSED,
			LEFT = GameCanvas.LEFT_PRESSED, RIGHT = GameCanvas.RIGHT_PRESSED,
			FIRE = GameCanvas.FIRE_PRESSED;
	/** colours the game draws: the menu cursor, the dialogs' fill, the top bar's green */
	static final int CURSOR = 0xff6464, FILL = 0x928c82, GREEN = 0x32c832;
	/** the surface the ship starts on, in pixels */
	static final int SURFACE = 16 * 19;

	static {
		// the landing tone goes to the test mixer, which counts it
		System.setProperty("javax.sound.sampled.SourceDataLine", ToneCounter.class.getName());
		Headless.main(new String[] { "--appclassloader", "system" });
	}

	final Game game = new Game();
	final KeyState ks = new KeyState();
	final Image screen = Image.createImage(W, H);
	main.Player p;
	World world;

	Round() {
		// game time runs at frame time
		Settings.setSpeed(100);
		p = game.player;
		world = game.world;
	}

	/** One frame of ms with these GameCanvas key bits held. */
	void frame(int ms, int keys) {
		game.run(new Graphics(screen.getGraphics()), W, H, ms, ks.convertStates(keys));
		p = game.player;
		world = game.world;
	}

	void hold(int keys, int ms) {
		for (int t = 0; t < ms; t += 40)
			frame(40, keys);
	}

	/** A key for an open dialog: one frame past its key delay. */
	void menu(int keys) {
		frame(300, keys);
	}

	/** A number key, as keyPressed and keyReleased report it around a frame. */
	void press(int keyCode) {
		ks.addStates(keyCode);
		frame(40, 0);
		ks.removeStates(keyCode);
	}

	/** Fire on New Game in the main menu. */
	Round newGame() {
		frame(40, 0);
		menu(FIRE);
		return this;
	}

	/** Puts the ship at pixel (x, y) in a cleared tile, at rest. */
	void put(int x, int y) {
		world.removeDirt(true, x / 16, y / 16);
		p.posx = x;
		p.posy = y;
		p.forcex = 0;
		p.forcey = 0;
	}

	/** Drops the ship from this height above the surface and runs frames until it lands. */
	void fall(int height) {
		p.posy = SURFACE - height;
		for (int i = 0; i < 200 && (p.forcey > 0 || p.posy < SURFACE - 16); i++)
			frame(40, 0);
	}

	/** How many pixels of the last frame have this colour in the box x0..x1, y0..y1. */
	int count(int rgb, int x0, int y0, int x1, int y1) {
		int[] px = new int[(x1 - x0) * (y1 - y0)];
		screen.getRGB(px, 0, x1 - x0, x0, y0, x1 - x0, y1 - y0);
		int n = 0;
		for (int i = 0; i < px.length; i++)
			if ((px[i] & 0xffffff) == rgb)
				n++;
		return n;
	}

	int pixel(int x, int y) {
		int[] px = new int[1];
		screen.getRGB(px, 0, 1, x, y, 1, 1);
		return px[0] & 0xffffff;
	}

	/** Whether the menu cursor colour stands in the text line around y. */
	boolean cursorAt(int y) {
		return count(CURSOR, 0, y - 6, W, y + 6) > 0;
	}

	/** The player behind the game's background music. */
	Player music() throws Exception {
		Field f = Sound.class.getDeclaredField("player");
		f.setAccessible(true);
		return (Player) f.get(game.sndBg);
	}
}
