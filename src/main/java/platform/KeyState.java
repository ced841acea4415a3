/*
 * Holds seven input flags from two sources: inventory and settings follow key press and release
 * events, while the four directions and fire are overwritten from the polled key bitmask on each
 * frame. Each update method returns this so its result can be passed straight to the game.
 */
package platform;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * This class is a state-machine for handling the user input.
 * simply check in each method call, which states are enabled
 * 
 *
 */
public class KeyState {
	private boolean up, down, left, right, fire, inventory, settings;
	
	public KeyState addStates(int keyCode){
		
		// Only the 0 key and the pound key are tracked; any other key code leaves every flag as it
		// was.
		if(keyCode==Canvas.KEY_NUM0)
			inventory = true;
		
		
		if(keyCode==Canvas.KEY_POUND)
			settings = true;
		
		return this;
	}
	
	public KeyState removeStates(int keyCode){
		if(keyCode==Canvas.KEY_NUM0)
			inventory = false;
		
		if(keyCode==Canvas.KEY_POUND)
			settings = false;
		
		return this;
	}
	
	//converts the key states of the GameCanvas to the states of this class
	public KeyState convertStates(int keyState){
		// Directions and fire are reset first, so each call reflects only the bitmask passed in;
		// inventory and settings keep their event-driven values.
		up = false;
		down = false;
		left = false;
		right = false;
		fire = false;
		
		if((keyState & GameCanvas.UP_PRESSED)!=0)			
			up = true;
		
		if((keyState & GameCanvas.RIGHT_PRESSED)!=0)		
			right = true;
		
		if((keyState & GameCanvas.LEFT_PRESSED)!=0)		
			left = true;
		
		if((keyState & GameCanvas.DOWN_PRESSED)!=0)		
			down = true;
		
		if((keyState & GameCanvas.FIRE_PRESSED)!=0)		
			fire = true;
		
		return this;
	}
	
	public void clear(){
		up = false;
		down = false;
		left = false;
		right = false;
		fire = false;
		inventory = false;
		settings = false;
	}
	
	
	
	public boolean getUp(){
		return up;
	}
	
	public boolean getLeft(){
		return left;
	}
	
	public boolean getRight(){
		return right;
	}
	
	public boolean getDown(){
		return down;
	}
	
	public boolean getFire(){
		return fire;
	}
	
	public boolean getInventory(){
		return inventory;
	}
	
	public boolean getSettings(){
		return settings;
	}
	
	/**
	 * These setters only switch a flag on; clear or the next convertStates switches it off again.
	 */
	public void setUp(){
		up = true;
	}
	
	public void setLeft(){
		left = true;
	}
	
	public void setRight(){
		right = true;
	}
	
	public void setDown(){
		down = true;
	}
	
	public void setFire(){
		fire = true;
	}
	
	public void setInventory(){
		inventory = true;
	}
}
