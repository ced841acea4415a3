package platform;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The Main Class for the Deep Dig Game
 * 
 *
 */
public class DeepDig extends MIDlet {
	/**
	 * Loads the LoadScreen and the Game (platform)
	 */
	protected void startApp() throws MIDletStateChangeException {
		if(Display.getDisplay(this).getCurrent() != null)	//resumed: the running Game goes on
			return;
		// Both screens are requested in a row, so the Game canvas replaces the LoadScreen as the
		// current display. The LoadScreen shows only while the Game constructor builds main.Game.
		Display.getDisplay(this).setCurrent(new LoadScreen(this));	//jumps to the LoadScreen
		Display.getDisplay(this).setCurrent(new Game());			//calls Game (platform)
	}
	
	/**
	 * Pauses the MIDlet
	 */
	protected void pauseApp() {
	}

	/**
	 * Destroys the MIDlet
	 */
	protected void destroyApp(boolean arg0) throws MIDletStateChangeException {
	}
	
	/**
	 * Loading Screen Class which shows a small loadscreen until the game is ready to play.
	 * This class shows simply "Loading".
	 * 
	 */
	public static class LoadScreen extends Canvas{
		/**
		 * Keeps a reference to the MIDlet that made this screen. paint never reads it.
		 */
		final DeepDig midlet;
		
		/**
		 * Constructor for the LoadScreen
		 * @param midlet a DeepDig Class which called it.
		 */
		public LoadScreen(DeepDig midlet){
			this.midlet = midlet;
		}
		
		/**
		 * Paints the LoadScreen
		 */
		protected void paint(javax.microedition.lcdui.Graphics g) {
			g.setColor(0,0,0);
			g.fillRect(0,0,this.getWidth(),this.getHeight());
			g.setColor(255,255,255);
			// With the anchor BOTTOM|RIGHT at (width, height), the text's bottom-right corner sits
			// on the screen's bottom-right corner.
			g.drawString("Loading",this.getWidth(),this.getHeight(),
					javax.microedition.lcdui.Graphics.BOTTOM|javax.microedition.lcdui.Graphics.RIGHT);
		}
	}
}
