package main;

import java.io.IOException;

import platform.Graphics;
import platform.Image;

public class Pickup {
	private int type;
	private Image[] img = new Image[3];
	private float posx;
	private float posy;
	/** The size of the tiles in the map */
	static final int tilesize = 16;
	/** The current status for the pickup. 0 means stuck in dirt, 1 means falling, 2 means resting on dirt*/
	private int status;
	private World world;
	private boolean active;

	// Creates a pickup of the given type at the given pixel position
	public Pickup(World w, int type, float x, float y) {
		world = w;
		this.type = type;
		posy = y;
		posx = x;
		active = true;
		Image source = null;
		try {
			source = Image.createImage("/res/pickups.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Frames are indexed by status, from sprite row type*16.
		img[0] = Image.createImage(source, 0, type * 16, 16, 16, 0);
		img[1] = Image.createImage(source, 16, type * 16, 16, 16, 0);
		img[2] = Image.createImage(source, 32, type * 16, 16, 16, 0);
	}

	// Action when player picks up pickup
	public void action(Player p) {
		// Only types 0 and 1 deactivate the pickup. Any other type does nothing and stays active.
		if (type == 0){
			active = false;
			p.raiseRandom();
		}
		else if (type == 1){
			active = false;
			p.changeMoney(10000);
			Dialog.showMessage("","You just found","an alien artifact","easily worth","$10,000","");
		}
	}

	/**
	 * Paints the pickup on the map if it is not outside the screen
	 * 
	 * @param g
	 *            The graphics platform to draw and paint
	 */
	public void paint(Graphics g, float istart,
			float jstart, float istop, float jstop) {
		// The left and top edges allow one tile of overhang, so a partly visible pickup is still
		// drawn.
		if (posx >= istart - tilesize && posx <= istop
				&& posy >= jstart - tilesize && posy <= jstop) {
			g.drawImage(img[status], (int)(posx-istart), (int)(posy-jstart), 0);
		}
	}

	// Metod called at every tick.
	// If it is not standing still, it will fall
	public void tick(int ms) {
		
		//Only move pickup while it is falling
		if(status == 1){ 
			// Integer division: 40 ms moves 5 px, and under 8 ms nothing moves.
			posy += ms / 8;
			int newStatus = calcStatus();
			if (newStatus == 0) { //Pickup "eaten" by ground on downtick
				posy -= ms / 8;
			}
			else if(newStatus == 2) { //Pickup fall straight into position without passing through ground
				// Snaps to the tile top, e.g. 37 becomes 32, so the pickup rests on the dirt
				// below.
				posy -= posy%tilesize ;
			}
		}
			// Recomputed every tick, even when not falling. status starts at 0, and a resting
			// pickup falls again once the tile under it clears.
			status = calcStatus();
		}
	
	//Allows changing of pickup status to calculate position (!direct call if map change underneath!)
	public void changeStatus()
	{
		status = calcStatus();
	}
	/** Calculates the current pickup/status position status
	 * @return calculated status
	 */
	private int calcStatus()
	{	//Calculate status
		// (int)posx is divided, giving tile coordinates.
		if(world.checkDirt((int)posx/tilesize,(int)posy/tilesize)){
			return 0; //Stuck, do not update pos, created or placed in ground
		}
		else{
			if(world.checkDirt((int)posx/tilesize,((int)posy+tilesize)/tilesize)) {
				return 2; //Standing still (dirt below)
			}
			else{
				return 1; //Falling, update 
			}
		}
	}
	/** Checks if pickup is within given area
	 * @param x1 top x of area
	 * @param y1 top y of area
	 * @param x2 bottom x of area
	 * @param y2 bottom y of area
	 * @return true if pickup is within area
	 */
	public boolean isWithin(int x1,int y1,int x2,int y2)
	{
		// Strict bounds: a pickup exactly on the border counts as outside.
		if(posx > x1 && posx < x2 && posy > y1 && posy < y2)
			return true;
		else
			return false;
	}

	/** Checks if the location is within this pickup tile
	 * @param x location X-position
	 * @param y location Y-position
	 * @return true if the location is within the pickup tile
	 */
	public boolean inPos(float x, float y) {
		// Inclusive bounds, so the tile spans 17 px each way.
		if (x >= posx && x <= posx + tilesize && y >= posy
				&& y <= posy + tilesize) {
			return true;
		} else {
			return false;
		}
	}
	/** Sets pickup pos to (x,y) given position
	 * @param x new X-position
	 * @param y new Y-position
	 */
	public void setPos(float x, float y) {
		posx = (int)x;
		posy = (int)y;
	}
	/** Returns what type the pickup is
	 * @return the type of pickup
	 */
	public int getType(){
		return type;
	}
	/** Returns if the pickup is active
	 * @return is the pickup active
	 */
	public boolean isActive(){
		return active;
	}
	/** Deactivate pickup
	 */
	public void makeInactive(){
		active = false;
	}
	/** Activate pickup
	 */
	public void makeActive(){
		active = true;
	}
}
