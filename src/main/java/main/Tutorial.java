/*
 * Runs a scripted demo: a timeline of simulated key presses drives the game through the shared key
 * state, while a separate timeline of captions is drawn on top. tick advances both lists by the
 * elapsed time and moves each to its next entry once the current entry's time runs out. It also
 * keeps the world ticking around the player's position. When the last action ends, stop clears
 * running and resets the game.
 */
package main;

import platform.Graphics;
import platform.KeyState;

public class Tutorial {
	
	Game game;
	long runtime = 0;
	boolean running = false;
	
	/**
	 * Must match the entries filled in the constructor, because tick indexes actions[currAction]
	 * without a null check, so every index below numActions needs an Action.
	 */
	int numActions = 39;
	Action[] actions = new Action[numActions];
	int currAction = 0;
	
	/**
	 * As with numActions, every index below numText needs a Text, since tick and paint index
	 * texts[currText] directly.
	 */
	int numText = 24;
	Text[] texts = new Text[numText];
	int currText = 0;
	
	public Tutorial(Game game){
		this.game = game;
		
		// Times are in milliseconds. A one-argument Action presses no keys, and the others press
		// the keys in a bitmask of the PLAYER_ flags.
		actions[0] = new Action(3000);
		actions[1] = new Action(500);
		actions[2] = new Action(120,PLAYER_LEFT);
		actions[3] = new Action(300);
		actions[4] = new Action(120,PLAYER_RIGHT);
		actions[5] = new Action(700);
		actions[6] = new Action(650,PLAYER_UP);
		actions[7] = new Action(300);
		actions[8] = new Action(75,PLAYER_UP);
		actions[9] = new Action(1200);
		actions[10] = new Action(1,PLAYER_DOWN);
		actions[11] = new Action(2100);
		actions[13] = new Action(100,PLAYER_RIGHT);
		actions[12] = new Action(300,PLAYER_FIRE);
		actions[13] = new Action(200,PLAYER_LEFT);
		actions[14] = new Action(800);
		actions[15] = new Action(400,PLAYER_FIRE);
		actions[16] = new Action(1800);
		actions[17] = new Action(1,PLAYER_DOWN);
		actions[18] = new Action(2500);
		actions[19] = new Action(50,PLAYER_INVENTORY);
		actions[20] = new Action(2500);
		actions[21] = new Action(50,PLAYER_RIGHT);
		actions[22] = new Action(1000);
		actions[23] = new Action(50,PLAYER_DOWN);
		actions[24] = new Action(3500);
		actions[25] = new Action(50,PLAYER_FIRE);
		actions[26] = new Action(800);
		actions[27] = new Action(50,PLAYER_UP);
		actions[28] = new Action(200);
		actions[29] = new Action(50,PLAYER_FIRE);
		actions[30] = new Action(400);
		actions[31] = new Action(400,PLAYER_UP); 
		// Combined flags press several keys at once: 2|16 = 18 holds up and right together for 600
		// ms.
		actions[32] = new Action(600,PLAYER_UP|PLAYER_RIGHT); 
		actions[33] = new Action(1,PLAYER_UP); 
		actions[34] = new Action(500,PLAYER_RIGHT); 
		actions[35] = new Action(1500);
		actions[36] = new Action(50,PLAYER_DOWN);
		actions[37] = new Action(50,PLAYER_FIRE);
		actions[38] = new Action(4000);
		
		// The boolean puts the caption band at the top when true and at the bottom when false;
		// one-argument Texts are blank pauses.
		texts[0] = new Text(3000,"Welcome to the tutorial!","This is made to learn you","play DeepDig.",true);
		texts[1] = new Text(500);
		texts[2] = new Text(2700,"Use the joystick on your","phone to move","the ship around.",false);
		texts[3] = new Text(400);
		texts[4] = new Text(2400,"Make sure you ease the","fall when landing or your","ship will get damaged.",true);
		texts[5] = new Text(1100);
		texts[6] = new Text(2000,"Press down to fire","laser downwards.","",true);
		texts[7] = new Text(1000);
		texts[8] = new Text(3000,"Press the joystick","to fire in the directon","the ship is facing.",false);
		texts[9] = new Text(1500);
		texts[10] = new Text(2000,"Your job is to dig","for minerals. You do this","using your laser.",true);
		texts[11] = new Text(2000);
		texts[12] = new Text(2500,"Press 0 on your phone","to open the inventory.","",false);
		texts[13] = new Text(500);
		texts[14] = new Text(2500,"Here you\'ll find info","about what you have","picked up or bought.",false);
		texts[15] = new Text(1);
		texts[16] = new Text(2500,"You can move through","menus, using up/down","and left/right.",false);
		texts[17] = new Text(1);
		texts[18] = new Text(2500,"If you press the joystick","after selecting an","item or mineral,",false);
		texts[19] = new Text(1);
		texts[20] = new Text(2500,"you\'ll either use the","item or drop the","mineral.",false);
		texts[21] = new Text(6500);
		texts[22] = new Text(2700,"Now when we have some","minerals, we can sell","these for money.",false);
		texts[23] = new Text(8000,"Those were the","basics of DeepDig.","Have fun!",false);
	}
	
	/**
	 * An entry's time is used up during the tick it runs, and the index moves on only afterward,
	 * so an entry with time 1 still applies for one whole tick. Leftover time is not carried over:
	 * a 50 ms action run with 30 ms ticks lasts two ticks, or 60 ms.
	 */
	public void tick(int since,int w, int h,KeyState ks){
		runtime += since;
		actions[currAction].executeAction(since, ks);
		texts[currText].tick(since);
		if (actions[currAction].getTime() <= 0)
			currAction++;
		if (texts[currText].getTime() <= 0)
			currText++;
		 // Stop tutorial after actions have ran out
		 if (currAction >= numActions)
			 stop();
		 // Clamping keeps the last caption's index valid; its time is already at or below zero, so
		 // drawText shows nothing for it from then on.
		 if (currText >= numText)
			 currText--;
		 game.world.tick(since, game.player.getX(), game.player.getY());
	}
	
	public void stop(){
		running = false;
		game.reset();
	}
	
	public void paint(Graphics g, int w, int h){
		g.setColor(0,0,0);
		// Shows elapsed whole seconds, since the long division truncates, drawn in white over a
		// black copy offset by one pixel.
		g.drawString("Tutorial: "+(runtime/1000)+"s", 1, h, Graphics.BOTTOM|Graphics.LEFT);
		g.setColor(255,255,255);
		g.drawString("Tutorial: "+(runtime/1000)+"s", 0, h-1, Graphics.BOTTOM|Graphics.LEFT);
		texts[currText].drawText(g, w, h);
	}
	
	public boolean running(){
		return running;
	}
	
	public void start(){
		running = true;
	}
	
	/**
	 * Each flag is a separate bit so that actions can combine them. DO_NOTHING shares no bit with
	 * the key flags, so executeAction sets no key for it.
	 */
	public static int DO_NOTHING = 1;
	public static int PLAYER_UP = 2;
	public static int PLAYER_DOWN = 4;
	public static int PLAYER_LEFT = 8;
	public static int PLAYER_RIGHT = 16;
	public static int PLAYER_FIRE = 32;
	public static int PLAYER_INVENTORY = 64;
	
	/**
	 * A caption shown until its time runs out; the pause form has no lines and never draws.
	 */
	private class Text{
		private String line1,line2,line3;
		private int time;
		private boolean topPos;
		private boolean pause;
		
		public Text(int time){
			this.time = time;
			pause = true;
		}
		
		public Text(int time,String ln1,String ln2,String ln3,boolean top){
			this.time = time;
			line1 = ln1;
			line2 = ln2;
			line3 = ln3;
			topPos = top;
			pause = false;
		}
		
		public int getTime(){
			return time;
		}
		
		public void tick(int ms){
			time -= ms;
		}
		
		/**
		 * The bottom band spans h-61 to h-11 and the top band 10 to 60. Each line is drawn in
		 * black and then in white one pixel up and left, as a shadow.
		 */
		public void drawText(Graphics g, int w, int h){
			// Only draw if not pausing
			if (!pause && time>0)
				if (!topPos){
					g.setColor(64,64,64);
					g.fillRect(0, h-61, w, 50);
					g.setColor(0,0,0);
					g.drawString(line1, w/2, h-50, Graphics.HCENTER|Graphics.VCENTER);
					g.drawString(line2, w/2, h-35, Graphics.HCENTER|Graphics.VCENTER);
					g.drawString(line3, w/2, h-20, Graphics.HCENTER|Graphics.VCENTER);
					g.setColor(255,255,255);
					g.drawString(line1, w/2-1, h-51, Graphics.HCENTER|Graphics.VCENTER);
					g.drawString(line2, w/2-1, h-36, Graphics.HCENTER|Graphics.VCENTER);
					g.drawString(line3, w/2-1, h-21, Graphics.HCENTER|Graphics.VCENTER);
				}
				else{
					g.setColor(64,64,64);
					g.fillRect(0, 10, w, 50);
					g.setColor(0,0,0);
					g.drawString(line3, w/2, 50, Graphics.HCENTER|Graphics.VCENTER);
					g.drawString(line2, w/2, 35, Graphics.HCENTER|Graphics.VCENTER);
					g.drawString(line1, w/2, 20, Graphics.HCENTER|Graphics.VCENTER);
					g.setColor(255,255,255);
					g.drawString(line3, w/2-1, 49, Graphics.HCENTER|Graphics.VCENTER);
					g.drawString(line2, w/2-1, 34, Graphics.HCENTER|Graphics.VCENTER);
					g.drawString(line1, w/2-1, 19, Graphics.HCENTER|Graphics.VCENTER);
				}
		}
	}
	
	/**
	 * One timed step of simulated input.
	 */
	private class Action{
		
		private int action;
		private int time;
		
		public Action(int time){
			this.action = DO_NOTHING;
			this.time = time;
		}
		
		public Action(int time,int action){
			this.action = action;
			this.time = time;
		}
		
		public int getTime(){
			return time;
		}
		
		/**
		 * Without the clear, keys from the previous action would stay held into this one. Every
		 * key in the bitmask is then set for this tick, and ms is taken from the step's remaining
		 * time.
		 */
		public void executeAction(int ms, KeyState ks){
			// Remember to always clear keystate before change
			ks.clear();
			if ((action & PLAYER_UP) != 0)
				ks.setUp();
			if ((action & PLAYER_DOWN) != 0)
				ks.setDown();
			if ((action & PLAYER_LEFT) != 0)
				ks.setLeft();
			if ((action & PLAYER_RIGHT) != 0)
				ks.setRight();
			if ((action & PLAYER_FIRE) != 0)
				ks.setFire();
			if ((action & PLAYER_INVENTORY) != 0)
				ks.setInventory();
			time -= ms;
		}
	}
}
