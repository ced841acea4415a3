package main;

import java.util.Random;

import platform.Graphics;

public class MineralManager {
		
	private MineralType iron = new MineralType(0, "Iron", 13, 336, 800 , 2560);
	private MineralType copper = new MineralType(1, "Copper", 45, 720, 1920, 5280);
	private MineralType silver = new MineralType(2, "Silver", 80, 1280, 2560, 8480);
	private MineralType gold = new MineralType(3, "Gold", 150, 4800, 7200, 11200);
	private MineralType emerald = new MineralType(4, "Emerald", 375, 9120, 11200, 15200);
	private MineralType amethyst = new MineralType(5, "Amethyst", 725, 12800, 14400, 19200);
	private MineralType ruby = new MineralType(6, "Ruby", 1200, 17600, 20000, 22400);
	/**
	 * One row per mineral id 0..6, 250 slots each. The constructor fills every slot, and the other
	 * methods use them without null checks.
	 */
	private Mineral[][] minerals = new Mineral[7][250];
	
	int width;
	int height;
	
	World world = null;
	Random rand = new Random();

	//Spreads the minerals of every type over the map
	public MineralManager(int w, int h, World world) {
		int posx = 0;
		int posy = 0;
		int left = 250;
		width = w*16;
		height = h;
		this.world = world;
		int i;
		boolean stone = true;
		int randInt = 0;
		// Iron slots 0 and 1 get a fixed spot at x 240, y 336. The loop starts iron at slot 2 so
		// these two are kept.
		minerals[0][0] = new Mineral(world,iron,240,336);
		minerals[0][1] = new Mineral(world, iron,240,336);
		for (int j = 0; j < 7; j++) {
			left = 250;
			MineralType type;
			if(j==0)
				type = iron;
			else if(j==1)
				type = copper;
			else if(j==2)
				type = silver;
			else if(j==3)
				type = gold;
			else if(j==4)
				type = emerald;
			else if(j==5)
				type = amethyst;
			else
				type = ruby;
		for (i = 0; i < 250; i++) {
			if(j==0 && i==0)
				i=2; //Don't do two first tests
			while(stone){
				do {
					// nextInt(34) gives 0..33, so posx is always 16..544 and the retry condition
					// never holds.
					randInt = rand.nextInt(34);
					randInt = Math.abs(randInt);
					randInt=randInt+1;
			    	posx = randInt*16;
				} while (posx < 16 || posx>544);
				
				// left restarts at 250 for each type, so the first 50 placements of a type fall
				// between start and common depth and the rest between common and end depth.
				if(left > 200){ //First 50 between start and common depth, the rest between common and end depth
					do{
						// For iron, commonDeep 800 gives nextInt(49) and posy 16..784. Draws above
						// 336 are retried. commonDeep must be at least 32, and startDeep below
						// commonDeep minus 16, or this loop cannot finish.
						randInt = rand.nextInt((type.getCommonDeep()) / 16-1);
					    randInt = Math.abs(randInt);
					    randInt=randInt+1;
				    	posy = randInt*16;
					}while(posy < type.getStartDeep() || posy >type.getCommonDeep());
				}
				else{
					do{
						// For iron, endDeep 2560 gives posy 16..2544, and draws above 800 are
						// retried.
						randInt = rand.nextInt((type.getEndDeep()) / 16-1);
					    randInt = Math.abs(randInt);
					    randInt=randInt+1;
				    	posy = randInt*16;
					}while(posy < type.getCommonDeep() || posy >type.getEndDeep());
				}
			    // Looks up to 50 tiles downward for the first non-stone tile, so a mineral may end
			    // up as much as 784 px below the drawn depth, but not past endDeep, where getMineral
			    // stops looking for its type. If no such tile is found, a new spot is drawn.
			    for(int k = 0; k< 50; k++)
			    {
			    	if(world.checkStone((posx)/16, (posy+k*16)/16) == false && posy+k*16 < type.getEndDeep()){
			    		posy += k*16; //Move space down to make sure no incorrect spawn. May increase stepwise until returns valid place
			    		stone = false;
			    		break;
			    	}
			    }
			}
			minerals[j][i] = new Mineral(world, type, posx, posy);
			stone = true;
			left--;
		}
	}
	}
	/**
	 * Returns null for any id outside 0..6.
	 */
	public MineralType getMineralType(int i){
		if(i == 0)
			return iron;
		if(i == 1)
			return copper;
		if(i == 2)
			return silver;
		if (i == 3)
			return gold;
		if(i == 4)
			return emerald;
		if(i == 5)
			return amethyst;
		if(i == 6)
			return ruby;
		return null; //shouldn't happen
	}
	//Get mineral from pixel pos
	public Mineral getMineral(float x, float y)
	{
		for (int j = 0; j < 7; j++) {
			MineralType type;
			if(j==0)
				type = iron;
			else if(j==1)
				type = copper;
			else if(j==2)
				type = silver;
			else if(j==3)
				type = gold;
			else if(j==4)
				type = emerald;
			else if(j==5)
				type = amethyst;
			else
				type = ruby;
			// Only types whose depth band holds y, with a 1 px margin, are searched. The first
			// active match is returned.
			if(y-1 > type.getStartDeep() && y+1 < type.getEndDeep())
				for (int i = 0; i < 250; i++) {
					if(minerals[j][i].inPos(x, y) && minerals[j][i].isActive() == true)
						return(minerals[j][i]);
				}
		}
		return null; //No active mineral at position
	}
	/**
	 * Reuses the first inactive slot of the type; if all 250 are active, nothing is placed. type
	 * must be 0..6.
	 */
	public void activateInactiveMineral(int type ,float x, float y)
	{
			for (int i = 0; i < 250; i++) {
				if(minerals[type][i].isActive() == false)
				{
					minerals[type][i].setPos(x, y);
					minerals[type][i].makeActive();
					minerals[type][i].changeStatus(); //To make mineral fall from place created
					break;
				}
			}
	}
	public void tick(int ms, float x, float y) {
		for (int j = 0; j < 7; j++) {
			MineralType type;
			if(j==0)
				type = iron;
			else if(j==1)
				type = copper;
			else if(j==2)
				type = silver;
			else if(j==3)
				type = gold;
			else if(j==4)
				type = emerald;
			else if(j==5)
				type = amethyst;
			else
				type = ruby;
			// Types whose band lies more than 150 px from y are skipped. Within a band, only
			// active minerals inside a 600 px square around (x,y) are updated.
			if(y+150 > type.getStartDeep() && y-150 < type.getEndDeep())
			for (int i = 0; i < 250; i++) {
				if(minerals[j][i].isActive() && minerals[j][i].isWithin((int)x-300,(int)y-300,(int)x+300,(int)y+300) == true)
					minerals[j][i].tick(ms);
			}
		}
	}
	/**
	 * Ticks every mineral, active or not, at any distance.
	 */
	public void tickstart(int ms) {
		for (int j = 0; j < 7; j++) {
			for(int i=0; i<250;i++)
			minerals[j][i].tick(ms);
		}
	}
	
	public void paint(Graphics g, float x, float y, int w, int h) {
		// View rectangle centred on (x,y): w=240 and x=500 give 380..620.
		float istart = x-w/2;
		float istop = x+w/2;
		float jstart = y-h/2;
		float jstop = y+h/2;
	    for (int j = 0; j < 7; j++) {
	    	MineralType type;
	    	
			if(j==0)
				type = iron;
			else if(j==1)
				type = copper;
			else if(j==2)
				type = silver;
			else if(j==3)
				type = gold;
			else if(j==4)
				type = emerald;
			else if(j==5)
				type = amethyst;
			else
				type = ruby;
			
			if(jstop > type.getStartDeep() && jstart < type.getEndDeep())
	        for (int i = 0; i < 250; i++) {
	        	if(minerals[j][i].isActive())
	                minerals[j][i].paint(g,istart,jstart,istop,jstop);
	        }
	    }
	}
}
