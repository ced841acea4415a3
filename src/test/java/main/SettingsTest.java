package main;

import static main.Round.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import platform.Settings;

/**
 * The settings dialog and the record store behind it; a class of its own, since the store lives
 * as long as the handset.
 */
public class SettingsTest {

	@Test
	public void settingsChangedInARoundAreSavedAndLoadedAtTheNextStart() throws Exception {
		Round r = new Round().newGame();
		r.press(Canvas.KEY_POUND);
		r.menu(DOWN);
		r.menu(FIRE);
		r.menu(DOWN);
		r.menu(DOWN);
		r.menu(FIRE);
		r.menu(DOWN);
		for (int i = 0; i < 5; i++)
			r.frame(40, RIGHT);
		r.menu(DOWN);
		r.menu(FIRE);
		assertEquals(1, RecordStore.openRecordStore("DeepDigSettings", false).getNumRecords());
		// as the next start finds them before it loads the store
		Settings.toggleMusic();
		Settings.toggleCheat();
		Settings.setSpeed(150);
		new Game();
		assertFalse(Settings.getMusic());
		assertTrue(Settings.getSound());
		assertTrue(Settings.getCheat());
		assertEquals(105, Settings.getSpeed());
	}

	@Test
	public void speedStaysWithinTenToTwoHundredFiftyAndReadsBackUnsigned() {
		new Round();
		Settings.setSpeed(5);
		assertEquals(10, Settings.getSpeed());
		Settings.setSpeed(300);
		Settings.save();
		Settings.setSpeed(100);
		Settings.load();
		assertEquals(250, Settings.getSpeed());
	}
}
