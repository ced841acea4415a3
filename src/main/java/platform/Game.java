package platform;

import javax.microedition.lcdui.game.GameCanvas;

/**
 * Class for running the Game on the machine.
 * For each specific machine this Class must be adjusted.
 * 
 *
 */
public class Game extends GameCanvas{
	
	/**
	 * the real Game Class from main
	 */
	main.Game game;
	
	/**
	 * stores the states of the key. Another class called KeyState holds the methods for this.
	 * Also tracks key press and release events.
	 * @see KeyState
	 */
	KeyState ks;
	
	/**
	 * stores if the game should run
	 */
	boolean play = true;
	
	/**
	 * this variable is used to calculate the time since the last call of the run-method
	 */
	int since;
	
	/**
	 * this variable is a timestamp from the last run of the run-method
	 */
	long then = System.currentTimeMillis();
	
	/**
	 * constructor for the Game class.
	 * Creates the GameCanvas, which called the super class from javax.microedition.lcdui.game.GameCanvas
	 */
	public Game(){
		// false keeps keyPressed and keyReleased events coming, which KeyState needs for the
		// inventory and settings keys.
		super(false);
		game = new main.Game();
		ks = new KeyState();
		this.setFullScreenMode(true);
	}
	
	/**
	 * Method for painting the Game on the screen.
	 * This model is just a wrapper for the main.Game, which is all GUI independed 
	 */
	public void paint(javax.microedition.lcdui.Graphics g){
		/*
		 * this is a timer,
		 * which forces busy waiting to get a desired delay between each repaint
		 */
		since = (int)(System.currentTimeMillis() - then);
		// Waits until at least 30 ms have passed since the last frame ended, so frames come about
		// 33 times a second at most. since holds the real elapsed time for game.run.
		while(since < 30){
			since = (int)(System.currentTimeMillis() - then);
		}
		
		/*
		 * This is the code to set up the graphic context for main,
		 * get the actual key states of the device,
		 * and pass the time since the last method call to the real game
		 */
		if(!game.run(new platform.Graphics(getGraphics()),this.getWidth(),this.getHeight(),since,
				ks.convertStates(getKeyStates()))){
			// Nothing sets play back to true, so once main returns false the repaint chain below
			// ends for good.
			play=false; //this is needed: If main wants the game to stop, it sends back a false, this is stored here
		}
		// Taken after run and before the flush, so the next frame's wait counts from here and not
		// from the start of paint.
		then = System.currentTimeMillis();  //this is used to calculate the time since the last method call
		super.paint(g);						//draws the off-screen buffer on the screen
		
		/*
		 * repaint is only called when the game is still running
		 */
		if(play)
			repaint();
	}
	
	
	/**
	 * This method tracks when a key was pressed and forwards the event to the KeyState-class
	 */
	protected void keyPressed(int keyCode){
		ks.addStates(keyCode);
	}
	
	/**
	 * This method tracks when a key was released and forwards the event to the KeyState-class
	 */
	protected void keyReleased(int keyCode){
		ks.removeStates(keyCode);
	}
}
