package platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;

public class StartTest {

	/**
	 * The host starts the MIDlet; its Game canvas takes the screen and the first frames draw the
	 * main menu with the cursor (red) on New Game.
	 */
	@Test
	public void startShowsTheMainMenu() throws Exception {
		Headless.main(new String[] { "--appclassloader", "system", "platform.DeepDig" });
		Image screen = ((J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay()).getDisplayImage();
		int w = screen.getWidth();
		int[] px = new int[w * screen.getHeight()];
		int cursor = 0;
		for (int tries = 0; tries < 100 && cursor == 0; tries++) {
			Thread.sleep(50);
			screen.getRGB(px, 0, w, 0, 0, w, screen.getHeight());
			for (int i = 0; i < px.length; i++)
				if ((px[i] & 0xffffff) == 0xff6464)
					cursor++;
		}
		Display display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
		assertTrue(display.getCurrent() instanceof Game);
		assertTrue(cursor > 0);
		// the menu's own fill, left of the rows
		assertEquals(0x928c82, px[w * 150 + 5] & 0xffffff);
		// paused and resumed by the host, as when its window is minimised, the game goes on
		Game game = (Game) display.getCurrent();
		MIDletBridge.getMIDletAccess().pauseApp();
		MIDletBridge.getMIDletAccess().startApp();
		assertSame(game, display.getCurrent());
	}
}
