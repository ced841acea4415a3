/*
 * Builds, edits, paints and advances a tile map stored as a column-major grid of byte codes: 0 is
 * empty, 1 and 2 are dirt, 3 is indestructible stone, 98 and 99 are soft stone, and negative codes
 * are empty tiles whose value picks a border image from the solid tiles around them. The
 * constructor fills the grid with random dirt and fixed stone rows, scatters soft stone through
 * doStones, gives every empty tile a border code with refreshTile, then loads the tile images.
 * removeDirt and destroyAll clear tiles and recompute the border codes of their neighbours. paint
 * draws the visible tiles and then hands the same camera offset to the buildings, minerals,
 * pickups, player and clouds, while tick advances minerals, pickups, player and background in
 * steps of at most 25 ms.
 */
package main;

import java.io.IOException;
import java.util.Random;

import platform.Graphics;
import platform.Image;

public class World {

	/**
	 * Side of one square tile in pixels; pixel coordinates divided by it give board indices.
	 */
	static final int tilesize = 16;

	private int width;
	private int height;

	/**
	 * Indexed as board[x][y] with x the column, so each inner array is one column of the map.
	 */
	private byte[][] board;
	
	private MineralManager minerals;
	private Player player;
	private PickupManager pickups;
	Building buildings = new Building();
	
	private Image dirt1 = null;
	private Image dirt2 = null;
	private Image end = null;
	/**
	 * Index is the negated border code, 1 to 46; slot 0 is never filled.
	 */
	private Image[] ndirt = new Image[47];
	/**
	 * Slots 0 to 3 are loaded and drawn for codes 3, -47, 99 and 98 in that order.
	 */
	private Image[] stone = new Image[5];
		
	/**
	 * Reduced inside doStones by the stones used for the bottom rows, so afterwards it counts only
	 * the randomly scattered stones.
	 */
	private int stonesMax = 1000;
	private int stonesLeft = stonesMax;
	private int linesOfEndStone = 12;
	/**
	 * Depths are in pixels: 6400 and 14400 are rows 400 and 900.
	 */
	private int stonesStartDeep = 6400;
	private int stonesCommonDeep = 14400;
	/**
	 * With 12 end lines this is (1450 - 12) * 16 = 23008 pixels, the top of row 1438.
	 */
	private int stonesEndDeep = (1450 - linesOfEndStone) * tilesize;
	
	private Random rand = new Random();
	
	Background background;
	
	//Constructor
	public World(Player p, int w, int h) {
		width = w;
		height = h;

		// Every cell starts at 0, so rows that the fill loop leaves alone stay empty.
		board = new byte[width][height];
		player = p;
		
		// Colour stops are added in ascending order of their first argument, from 0 up to 20000.
		background = new Background();
		background.newColor(    0, 200, 152, 68);
		background.newColor(  600, 200, 152, 68);
		background.newColor( 1200, 180, 35, 35);
		background.newColor( 1800, 100, 100, 35);
		background.newColor( 2500, 160, 180, 100);
		background.newColor( 3500, 50, 50, 120);
		background.newColor( 4500, 50, 160, 140);
		background.newColor( 5500, 130, 20, 20);
		background.newColor( 7000, 20, 20, 130);
		background.newColor( 9000, 20, 20, 140);
		background.newColor(11000, 20, 100, 60);
		background.newColor(13000, 20, 120, 40);
		background.newColor(15000, 160, 20, 20);
		background.newColor(17000, 120, 0, 80);
		background.newColor(20000, 0, 0, 0);
				
		//Create the Map for use.
		for (int i=0;i<width;i++){
			for(int j=0;j<height;j++){
				if (j >= 20 && ((j <= 1450) || (j >= 1481))) // rows between 1450 and 1481 stay empty
				{	
					if(j == 20 || j == 21 || j == 22) // the top three rows are solid dirt
					{
						setDirt(1,i,j);
					}
					else if (j == 1481) {
						// Row 1481 is a floor of indestructible stone directly below the empty
						// band of rows 1451 to 1480.
						board[i][j]= 3;
					}
					else if (rand.nextInt() % 3 == 0) // 33% of the cells will be empty
					{
						// nextInt() can be negative, so the remainder is one of -2 to 2; only 0
						// leaves the cell empty, about one cell in three.
						board[i][j] = 0;
					}
					else
					{
						setDirt(1,i,j);
					}
				}
				else							
					board[i][j] = 0;
				// Put stones at entry1
				if (j == 20 && (i>8 && i<13)){					
					// Both entry rules overwrite the dirt already set on row 20, in columns 9 to
					// 12 and 18 to 26.
					board[i][j]= 3;
				}
				// Put stones at entry2
				if (j == 20 && (i> 17 && i < 27)){					
					board[i][j]= 3;
				}
			}
		}
		// Runs after the fill so its soft stones replace dirt or holes, and before the refresh
		// loop so border codes take those stones into account.
		doStones();
		// Only tiles still equal to 0 get a border code here; solid tiles are left as they are.
		for (int i=0;i<width;i++){
			for(int j=0;j<height;j++){				
				refreshTile(i,j);
			}
		}
		// Both managers receive this world only after the board is fully built.
		minerals = new MineralManager(width, height, this);
		pickups = new PickupManager(width, height, this);
		Image dirtsource = null;
		try {
			// If loading fails, the stack trace is printed and dirtsource stays null for the cuts
			// below.
			dirtsource = Image.createImage("/res/dirt.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Each cut is a 16 by 16 region at the given pixel offset in the sheet; the index of each
		// ndirt slot matches the negated border code that paint uses to look it up.
		dirt1 = Image.createImage(dirtsource,0, 0, 16, 16,  0);
		dirt2 = Image.createImage(dirtsource,0, 16, 16, 16,  0);
		ndirt[1] = Image.createImage(dirtsource,16, 48, 16, 16,  0);ndirt[2] = Image.createImage(dirtsource,48, 0, 16, 16,  0);
		ndirt[3] = Image.createImage(dirtsource,48, 16, 16, 16,  0);ndirt[4] = Image.createImage(dirtsource,64, 0, 16, 16,  0);
		ndirt[5] = Image.createImage(dirtsource,64, 16, 16, 16,  0);ndirt[6] = Image.createImage(dirtsource,64, 32, 16, 16,  0);
		ndirt[7] = Image.createImage(dirtsource,48, 32, 16, 16,  0);ndirt[8] = Image.createImage(dirtsource,16, 0, 16, 16,  0);
		ndirt[9] = Image.createImage(dirtsource,32, 16, 16, 16,  0);ndirt[10] = Image.createImage(dirtsource,32, 0, 16, 16,  0);
		ndirt[11] = Image.createImage(dirtsource,16, 16, 16, 16,  0);ndirt[12] = Image.createImage(dirtsource,32, 48, 16, 16,  0);
		ndirt[13] = Image.createImage(dirtsource,0, 48, 16, 16,  0);ndirt[14] = Image.createImage(dirtsource,16, 64, 16, 16,  0);
		ndirt[15] = Image.createImage(dirtsource,16, 32, 16, 16,  0);ndirt[16] = Image.createImage(dirtsource,32, 64, 16, 16,  0);
		ndirt[17] = Image.createImage(dirtsource,0, 32, 16, 16,  0);ndirt[18] = Image.createImage(dirtsource,0, 64, 16, 16,  0);
		ndirt[19] = Image.createImage(dirtsource,32, 32, 16, 16,  0);ndirt[20] = Image.createImage(dirtsource,48, 48, 16, 16, 0);
		ndirt[21] = Image.createImage(dirtsource,64, 48, 16, 16, 0);ndirt[22] = Image.createImage(dirtsource,48, 64, 16, 16, 0);
		ndirt[23] = Image.createImage(dirtsource,64, 64, 16, 16, 0);ndirt[24] = Image.createImage(dirtsource,0, 80, 16, 16, 0);
		ndirt[25] = Image.createImage(dirtsource,16, 80, 16, 16, 0);ndirt[26] = Image.createImage(dirtsource,32, 80, 16, 16, 0);
		ndirt[27] = Image.createImage(dirtsource,0, 96, 16, 16, 0);ndirt[28] = Image.createImage(dirtsource,16, 96, 16, 16, 0);
		ndirt[29] = Image.createImage(dirtsource,32, 96, 16, 16, 0);ndirt[30] = Image.createImage(dirtsource,0, 112, 16, 16,0);
		ndirt[31] = Image.createImage(dirtsource,16, 112, 16, 16,0);ndirt[32] = Image.createImage(dirtsource,32, 112, 16, 16, 0);
		ndirt[33] = Image.createImage(dirtsource,0, 128, 16, 16, 0);ndirt[34] = Image.createImage(dirtsource,16, 128, 16, 16, 0);
		ndirt[35] = Image.createImage(dirtsource,32, 128, 16, 16, 0);ndirt[36] = Image.createImage(dirtsource,48, 80, 16, 16, 0);
		ndirt[37] = Image.createImage(dirtsource,64, 80, 16, 16, 0);ndirt[38] = Image.createImage(dirtsource,48, 96, 16, 16, 0);
		ndirt[39] = Image.createImage(dirtsource,64, 96, 16, 16, 0);ndirt[40] = Image.createImage(dirtsource,48, 112, 16, 16, 0);
		ndirt[41] = Image.createImage(dirtsource,64, 112, 16, 16, 0);ndirt[42] = Image.createImage(dirtsource,48, 128, 16, 16,0);
		ndirt[43] = Image.createImage(dirtsource,64, 128, 16, 16,0);ndirt[44] = Image.createImage(dirtsource,48, 144, 16, 16,0);
		ndirt[45] = Image.createImage(dirtsource,64, 144, 16, 16,0);ndirt[46] = Image.createImage(dirtsource,32, 144, 16, 16,0);
		
		Image stonesource = null;
		try{
			stonesource = Image.createImage("/res/stone.png");
		}catch(IOException e){
			e.printStackTrace();
		}
		stone[0] = Image.createImage(stonesource,0,0,16,16,0);
		stone[1] = Image.createImage(stonesource,0,16,16,16,0);
		stone[2] = Image.createImage(stonesource,0,32,16,16,0);
		stone[3] = Image.createImage(stonesource,0,48,16,16,0);
		
		Image endsource = null;
		try{
			endsource = Image.createImage("/res/end.png");
		}catch(IOException e){
			e.printStackTrace();
		}
		// The end screen is one 176 by 220 image taken whole from its sheet.
		end = Image.createImage(endsource,0,0,176,220,0);
	}
	
	/**
	 * The type argument is ignored; the low bit of a random int picks dirt code 1 or 2.
	 */
	public void setDirt(int type, int x, int y)
	{
		board[x][y]= (byte)((rand.nextInt() & 1) + 1);
	}
	
	/**
	 * Coordinates outside the board are ignored silently, so callers may pass neighbours of edge
	 * tiles.
	 */
	public void setZero(int x,int y){
		if(x>=0&&y>=0&&x<=width-1&&y<=height-1)
			board[x][y]=0;
	}

	/**
	 * Clears one tile in tile coordinates unless it holds indestructible stone, or soft stone
	 * while stonesToo is false, then recomputes the border codes of the 3 by 3 block around it.
	 */
	public void removeDirt(boolean stonesToo, int x, int y){
		if(!stonesToo&&checkStone(x,y))// soft stone is only removed when stonesToo is set
			return;
		if(checkIndestructibleStone(x,y))
			return;
		setZero(x,y);
		// Non-solid neighbours, either 0 or negative border codes, are reset to 0 because
		// refreshTile only recomputes tiles that equal 0; without this reset their old border
		// images would stay.
		if(!checkDirt(x - 1, y - 1))
			setZero(x-1,y-1);
		if(!checkDirt(x,y - 1))
			setZero(x,y-1);
		if(!checkDirt(x + 1, y - 1))
			setZero(x+1,y-1);
		if(!checkDirt(x - 1, y))
			setZero(x-1,y);
		if(!checkDirt(x + 1, y))
			setZero(x+1,y);
		if(!checkDirt(x - 1, y + 1))
			setZero(x-1,y+1);
		if(!checkDirt(x, y + 1))
			setZero(x,y+1);
		if(!checkDirt(x + 1, y + 1))
			setZero(x+1,y+1);
        // Out-of-range positions are skipped by the bounds check inside refreshTile.
        refreshTile(x - 1, y - 1);
        refreshTile(x, y - 1);
        refreshTile(x + 1, y - 1);
        refreshTile(x - 1, y);
		refreshTile(x, y);
        refreshTile(x + 1, y);
		refreshTile(x - 1, y + 1);
		refreshTile(x, y + 1);
		refreshTile(x + 1, y + 1);		
	}

	/**
	 * Takes pixel coordinates: it first deactivates any active minerals one tile away in the eight
	 * directions, then clears a 5 by 5 block of tiles around the centre tile.
	 */
	public void destroyAll(float x,float y) { 
		Mineral[] m=new Mineral[8];
		m[0]=pickupMineral(x-tilesize,y-tilesize);
		m[1]=pickupMineral(x,y-tilesize);
		m[2]=pickupMineral(x+tilesize,y-tilesize);
		m[3]=pickupMineral(x-tilesize,y);
		m[4]=pickupMineral(x+tilesize,y);
		m[5]=pickupMineral(x-tilesize,y+tilesize);
		m[6]=pickupMineral(x,y+tilesize);
		m[7]=pickupMineral(x+tilesize,y+tilesize);
		for(int i=0;i<8;i++){
			if(m[i]!=null)
				m[i].makeInactive();
		}
        // The cast applies to x before the integer division, so x = 100, y = 50 gives centre tile
        // (6, 3).
        int x2 = (int)x/tilesize;
        int y2 = (int)y/tilesize;
        // The outer ring of the 5 by 5 block removes only dirt, while the inner ring of eight
        // tiles also removes soft stone; the centre tile itself is not cleared, and indestructible
        // stone always survives.
        removeDirt(false,x2 - 2, y2 - 2);	 
        removeDirt(false,x2 - 1, y2 - 2);		
        removeDirt(false,x2, y2 - 2);		
        removeDirt(false,x2 + 1, y2 - 2);		
        removeDirt(false,x2 + 2, y2 - 2);		
        removeDirt(false,x2 - 2, y2 - 1);		
        removeDirt(true,x2 - 1, y2 - 1);		
        removeDirt(true,x2, y2 - 1);		
        removeDirt(true,x2 + 1, y2 - 1);		
        removeDirt(false,x2 + 2, y2 - 1);
        removeDirt(false,x2 - 2, y2);		
        removeDirt(true,x2 - 1, y2);		
        removeDirt(true,x2 + 1, y2);		
        removeDirt(false,x2 + 2, y2);		
        removeDirt(false,x2 - 2, y2 + 1);		
        removeDirt(true,x2 - 1, y2 + 1);		
        removeDirt(true,x2, y2 + 1);		
        removeDirt(true,x2 + 1, y2 + 1);		
        removeDirt(false,x2 + 2, y2 + 1);		
        removeDirt(false,x2 - 2, y2 + 2);		
        removeDirt(false,x2 - 1, y2 + 2);		
        removeDirt(false,x2, y2 + 2);		
        removeDirt(false,x2 + 1, y2 + 2);		
        removeDirt(false,x2 + 2, y2 + 2);		
	}	
	
	public int getWidth(){
		return width;
	}
	
	public int getHeight(){
		return height;
	}
	
	/**
	 * Counts any positive code as solid, which includes stone codes 3, 98 and 99; positions
	 * outside the board count as not solid.
	 */
	public boolean checkDirt(int x, int y){
		if(x>=0&&y>=0&&x<=width-1&&y<=height-1){
			if(board[x][y] > 0)
				return true;
			else
				return false;
		}
		return false;
	}

	/**
	 * Used by refreshTile to test neighbours, so a tile beyond the board edge never adds a border.
	 */
	public boolean checkDirtOrStone(int x, int y){
		if(checkDirt(x,y))
			return true;
		if(checkStone(x,y))
			return true;
		return false;
	}

	public boolean checkIndestructibleStone(int x, int y){
		if(x>=0&&y>=0&&x<=width-1&&y<=height-1){
			if(board[x][y]==3)
				return true;
			else
				return false;
		}
		return false;
	}
	
	/**
	 * 98 and 99 are the two soft stone codes written by doStones.
	 */
	public boolean checkStone(int x,int y){
		if(x>=0&&y>=0&&x<=width-1&&y<=height-1){
			if(board[x][y]==99||board[x][y]==98)//soft stone
				return true;
			else
				return false;
		}

		return false;
	}
		
	/**
	 * Applies the constructor's entry-stone rules to one tile only.
	 */
	public void doStones(int x,int y){
		// Put stones at entry1
		if (y == 20 && (x>8 && x<13))
			board[x][y]= 3;
		// Put stones at entry2
		if (y == 20 && (x> 17 && x < 27))
			board[x][y]= 3;
	}
	
	/**
	 * Pixel coordinates outside the board give null; because the division is in floating point,
	 * any x past the left edge of the last column, for example 16 * (width - 1) + 1, already
	 * counts as outside.
	 */
	public Mineral pickupMineral(float x,float y){
		if(x<0|y<0||x/tilesize>width-1|y/tilesize>height-1)
			return null;
		
		Mineral m=minerals.getMineral(x, y);
		// A mineral found with status 0 is treated as absent; otherwise the result of a second
		// lookup at the same position is returned.
		if(m!=null&&m.getStatus()==0){
			return null;
		}
		return minerals.getMineral(x,y);
	}
	
	/**
	 * Same bounds rule as pickupMineral, with no status filter.
	 */
	public Pickup pickupPickup(float x,float y){
		if(x<0|y<0||x/tilesize>width-1|y/tilesize>height-1)
			return null;
		
		return pickups.getPickup(x, y);
	}
	
	public int checkForBuilding(int x, int y){
		return buildings.buildingAtPos(x,y);
	}
		
	/**
	 * Gives an empty tile a negative code from the first pattern of solid neighbours that matches,
	 * trying patterns with more orthogonal neighbours before fewer and orthogonal neighbours
	 * before diagonal ones; for example, solid on all four sides gives -1, while solid only to the
	 * left and above gives -8.
	 */
	public void refreshTile(int x, int y) {
		if(x>=0&&y>=0&&x<=width-1&&y<=height-1){
			// Solid tiles and tiles that already carry a border code are left unchanged, which is
			// why callers reset a tile to 0 before refreshing it.
			if(board[x][y]!=0)
				return;

			if(board[x][y]==99||board[x][y]==98||board[x][y]==3)//Bottom
				return;
			else if(checkDirtOrStone(x-1 , y)&&checkDirtOrStone(x+1 , y)&&checkDirtOrStone(x, y-1)&&checkDirtOrStone(x, y+1))
				board[x][y]=-1;
			else if (checkDirtOrStone( x-1 , y)&&checkDirtOrStone( x+1 , y)&&checkDirtOrStone( x, y+1))
				board[x][y]=-2;      	 
			else if (checkDirtOrStone( x-1 , y)&&checkDirtOrStone( x+1 , y)&&checkDirtOrStone( x, y-1))
				board[x][y]=-3;      	 
			else if (checkDirtOrStone( x-1 , y)&&checkDirtOrStone( x, y-1)&&checkDirtOrStone( x, y+1))
				board[x][y]=-4;           	 	   	   
			else if (checkDirtOrStone( x+1 , y)&&checkDirtOrStone( x, y-1)&&checkDirtOrStone( x, y+1))
				board[x][y]=-5;           	 
			else if (checkDirtOrStone( x-1 , y)&&checkDirtOrStone( x, y-1)&&checkDirtOrStone( x+1 , y+1))
				board[x][y]=-20;
			else if (checkDirtOrStone( x+1 , y)&&checkDirtOrStone( x, y+1)&&checkDirtOrStone( x-1 , y-1))
				board[x][y]=-23;           	 	   	   
			else if (checkDirtOrStone( x+1 , y)&&checkDirtOrStone( x, y-1)&&checkDirtOrStone( x-1 , y+1))
				board[x][y]=-21;           	 	   	    
			else if (checkDirtOrStone( x-1 , y)&&checkDirtOrStone( x, y+1)&&checkDirtOrStone( x+1 , y-1))
				board[x][y]=-22;           	 	   	                  
			else if (checkDirtOrStone( x+1 , y)&&checkDirtOrStone( x-1 , y))
				board[x][y]=-6;            	 	   	  
			else if (checkDirtOrStone( x , y+1)&&checkDirtOrStone( x , y-1))
				board[x][y]=-7;
			else if (checkDirtOrStone( x-1 , y)&&checkDirtOrStone( x+1 , y-1)&&checkDirtOrStone( x+1 , y+1))
				board[x][y]=-28;            	 	   	   
			else if (checkDirtOrStone( x+1 , y)&&checkDirtOrStone( x-1 , y-1)&&checkDirtOrStone( x-1 , y+1))
				board[x][y]=-25;             	 	   	   
			else if (checkDirtOrStone( x , y-1)&&checkDirtOrStone( x-1 , y+1)&&checkDirtOrStone( x+1 , y+1))
				board[x][y]=-34;             	 	   	   
			else if (checkDirtOrStone( x , y+1)&&checkDirtOrStone( x-1 , y-1)&&checkDirtOrStone( x+1 , y-1))
				board[x][y]=-31;            	 	   	   
			else if (checkDirtOrStone( x-1 , y)&&checkDirtOrStone( x , y-1))
				board[x][y]=-8;              	 	  
			else if (checkDirtOrStone( x+1 , y)&&checkDirtOrStone( x , y+1))
				board[x][y]=-9;             	 	   	     
			else if (checkDirtOrStone( x+1 , y)&&checkDirtOrStone( x , y-1))
				board[x][y]=-10;            	 	   	    
			else if (checkDirtOrStone( x-1 , y)&&checkDirtOrStone( x , y+1))
				board[x][y]=-11;            	 	   	    
			else if (checkDirtOrStone( x-1 , y)&&checkDirtOrStone( x+1 , y-1))
				board[x][y]=-27;            	 	   	    
			else if (checkDirtOrStone( x-1 , y)&&checkDirtOrStone( x+1 , y+1))
				board[x][y]=-29;             	 	   	    
			else if (checkDirtOrStone( x+1 , y)&&checkDirtOrStone( x-1 , y-1))
				board[x][y]=-24;            	 	   	    
			else if (checkDirtOrStone( x+1 , y)&&checkDirtOrStone( x-1 , y+1))
				board[x][y]=-26;             	 	   	    
			else if (checkDirtOrStone( x , y-1)&&checkDirtOrStone( x-1 , y+1))
				board[x][y]=-33;             	 	   	    
			else if (checkDirtOrStone( x , y-1)&&checkDirtOrStone( x+1 , y+1))
				board[x][y]=-35;
			else if (checkDirtOrStone( x , y+1)&&checkDirtOrStone( x-1 , y-1))
				board[x][y]=-30;             	 	   	    
			else if (checkDirtOrStone( x , y+1)&&checkDirtOrStone( x+1 , y-1))
				board[x][y]=-32;             	 	   	
			else if (checkDirtOrStone( x-1 , y))
				board[x][y]=-12;            	 	   	    
			else if (checkDirtOrStone( x+1 , y))
				board[x][y]=-13;             	 	   	    
			else if (checkDirtOrStone( x , y-1))
				board[x][y]=-14;             	 	   	   
			else if (checkDirtOrStone( x , y+1))
				board[x][y]=-15;             	 	   	    
			else if (checkDirtOrStone( x-1,y-1)&&checkDirtOrStone( x+1,y-1)&&checkDirtOrStone( x-1,y+1)&&checkDirtOrStone( x+1,y+1))
				board[x][y]=-46;             	 	   	 
			else if (checkDirtOrStone( x-1,y-1)&&checkDirtOrStone( x+1,y-1)&&checkDirtOrStone( x+1,y+1))
				board[x][y]=-36;             	 	   	
			else if (checkDirtOrStone( x-1,y+1)&&checkDirtOrStone( x+1,y-1)&&checkDirtOrStone( x+1,y+1))
				board[x][y]=-37;             	 	   	  
			else if (checkDirtOrStone( x-1,y-1)&&checkDirtOrStone( x-1,y+1)&&checkDirtOrStone( x+1,y+1))
				board[x][y]=-38;           	 	   	    
			else if (checkDirtOrStone( x-1,y-1)&&checkDirtOrStone( x-1,y+1)&&checkDirtOrStone( x+1,y-1))
				board[x][y]=-39;           	 	   	   
			else if (checkDirtOrStone( x-1,y-1)&&checkDirtOrStone( x+1,y-1))
				board[x][y]=-40;          	 	   	      
			else if (checkDirtOrStone( x+1,y+1)&&checkDirtOrStone( x+1,y-1))
				board[x][y]=-41;          	 	   	      
			else if (checkDirtOrStone( x-1,y-1)&&checkDirtOrStone( x-1,y+1))
				board[x][y]=-42;           	 	   	    
			else if (checkDirtOrStone( x+1,y+1)&&checkDirtOrStone( x-1,y+1))
				board[x][y]=-43;           	 	   	    
			else if (checkDirtOrStone( x-1,y+1)&&checkDirtOrStone( x+1,y-1))
				board[x][y]=-44;            	 	   	   
			else if (checkDirtOrStone( x-1,y-1)&&checkDirtOrStone( x+1,y+1))
				board[x][y]=-45;                   	 	   	  
			else if (checkDirtOrStone( x-1,y-1))
				board[x][y]=-16;                 	 	    
			else if (checkDirtOrStone( x+1,y+1))
				board[x][y]=-17;                	 	     
			else if (checkDirtOrStone( x+1,y-1))
				board[x][y]=-18;                	 	    
			else if (checkDirtOrStone( x-1,y+1))
				board[x][y]=-19;          
			// Indestructible stone directly below overrides any earlier choice with -47, even when
			// no other pattern matched and the tile would otherwise stay 0.
			if (checkIndestructibleStone(x,y+1))
				board[x][y]=-47;
		}
	}
	public boolean getGameEnd() {
		return player.dead;
	}
	
	/**
	 * x and y give the camera centre in pixels and w and h give the viewport size; the tile range
	 * covers the view plus one extra tile on each side.
	 */
	public void paint(Graphics g,float x,float y,int w,int h){
		float istart=(x-(w/2))/tilesize-1;
		float istop=(x+(w/2))/tilesize+1;
		float jstart=(y-(h/2))/tilesize-1;
		float jstop=(y+(h/2))/tilesize+1;
		
		// Moving the camera to 16 + w/2 makes istart exactly 0, so the left edge never reads a
		// negative column.
		if (istart < 0) {
			x=(tilesize+w/2);
			istart=(x-(w/2))/tilesize-1;
			istop=(x+(w/2))/tilesize+1;
		}
		else  if (istop > width) {
			// With this x, istop becomes (width - 1) + 1 = width, so the loop stops at the last
			// column.
			x=(width-1)*tilesize - w/2 ;
			istart=(x-(w/2))/tilesize-1;
			istop=(x+(w/2))/tilesize+1;
		}
			
		if (jstart < 0) {
			// As for the columns, this makes jstart 0; the bottom of the range is not clamped.
			y=(tilesize+h/2);
			jstart=(y-(h/2))/tilesize-1;
			jstop=(y+(h/2))/tilesize+1;
		}
		
		// The clamped x and y are passed to every painter below, so all layers share one screen
		// offset.
		background.paint(g,x,y,w,h);
		
		// A tile's screen position is its pixel position minus the camera centre plus half the
		// viewport; for tile i = 10, x = 200 and w = 176 that gives 160 - 200 + 88 = 48.
		for(int i=(int)istart;i<istop;i++){
			for(int j=(int)jstart;j<jstop;j++){
				// Code -47 is matched before the general negative branch because ndirt has no slot
				// 47.
				if(board[i][j]!=0){
					if(board[i][j]==1)
						g.drawImage(dirt1,(int)(i*tilesize-x+(w/2)),
								   (int)(j*tilesize-y+(h/2)),0);
					else if(board[i][j]==2)
						g.drawImage(dirt2,(int)(i*tilesize-x+(w/2)),
								   (int)(j*tilesize-y+(h/2)),0);
					else if(board[i][j]==3)
						g.drawImage(stone[0],(int)(i*tilesize-x+(w/2)),
								   (int)(j*tilesize-y+(h/2)),0);
					else if(board[i][j]==-47)
						g.drawImage(stone[1],(int)(i*tilesize-x+(w/2)),
								   (int)(j*tilesize-y+(h/2)),0);
					else if(board[i][j]==98)
						g.drawImage(stone[3],(int)(i*tilesize-x+(w/2)),
								   (int)(j*tilesize-y+(h/2)),0);
					else if(board[i][j]==99)
						g.drawImage(stone[2],(int)(i*tilesize-x+(w/2)),
								   (int)(j*tilesize-y+(h/2)),0);
					else if(board[i][j]<0)
						g.drawImage(ndirt[board[i][j]*-1],(int)(i*tilesize-x+(w/2)),
								   (int)(j*tilesize-y+(h/2)),0);
				}
			}
		}
		// Drawing order sets layering: tiles, then buildings, minerals, pickups and the player,
		// with clouds on top.
		buildings.paint(g,x,y,w,h);
		minerals.paint(g,x,y,w,h);
		pickups.paint(g,x,y,w,h);		
		player.paint(g,x,y,w,h);
		background.paintClouds(g,x,y,w,h);
		// 23200 pixels is 1450 rows of 16; a player lower than that is marked dead, which
		// getGameEnd then reports.
		if ( player.getY() > 23200) {
			player.dead = true;
		}
	}
	
	public void tick(int ms, float x, float y) {
		// Splits ms into steps of at most 25 that add up to ms, for example 60 becomes 25, 25 and
		// 10; zero or negative ms runs no step.
		int j=ms<25?ms:25;
		int i=0;
		while(i<ms){
			minerals.tick(j, x, y);
			pickups.tick(j, x, y);
			player.tick(j);
			background.tick(j);
			i+=j;
			if(ms-i<25)
				j=ms-i;
		}
	}
	
	/**
	 * Same 25 ms slicing as tick, but only minerals and pickups advance.
	 */
	public void tickstart(int ms){
		int j=ms<25?ms:25;
		int i=0;
		while(i<ms){
			minerals.tickstart(j);
			pickups.tickstart(j);
			i+=j;
			if(ms-i<25)
				j=ms-i;
		}
	}
	
	public void paintEnd(Graphics g, int w, int h) {
		g.fillRect(0, 0, w, h);
		// Offsets of 88 and 110 are half of the 176 by 220 image, which centres it on the filled
		// screen.
		g.drawImage(end, w/2-88, h/2-110, 0);
	}

	public MineralManager getMineralManager() {
		return minerals;
	}
	/**
	 * Fills the rows just above the empty band with soft stone, then scatters the rest of the
	 * stone budget at random, with the shallow band filled first and the deep band after.
	 */
	public void doStones() {
		int i;
		int posx = 0, posy = 0; 
		int randInt = 0;		
		// 1451 - 12 = 1439, so the filled rows are 1439 to 1450.
		int yDeep = 1451 - linesOfEndStone;
		// For a width of 35 this gives 1000 - 12 * 35 = 580 stones to scatter; a budget of zero or
		// less scatters none.
		stonesMax = stonesMax - (linesOfEndStone * width);
		
		for ( int l = 0; l < linesOfEndStone; l++) //fill the bottom lines with soft stone
			for( int k = 0; k < width; k++){				
				// Each cell gets 99 or 98 from the low bit of a random int, and the count of
				// stones left drops by one per cell, so after this loop stonesLeft equals the new
				// stonesMax.
				board[k][yDeep + l] = (byte)(99 - (rand.nextInt() & 1));
				stonesLeft--;
			}
		
		for(i = 0; i < stonesMax; i++) {
				do {
					// Columns 1 to 34 are the only ones used, so the board needs at least 35
					// columns; the range check never rejects these values.
					randInt = Math.abs(rand.nextInt(34));
					posx = (randInt + 1) * tilesize;
				} while ((posx < tilesize) || (posx > 544));
				
				// With a budget of 580, stones are placed in the shallow band while more than 435
				// are left, which is the first 145 stones.
				if (stonesLeft > stonesMax * 0.75) //the first quarter of stones is placed from stonesStartDeep to stonesCommonDeep 
					do{						
						// Candidate rows run from 1 to 899 and anything above row 400 is drawn
						// again, so accepted rows are 400 to 899.
						randInt = Math.abs(rand.nextInt(stonesCommonDeep / tilesize - 1));
						posy = (randInt + 1) * tilesize;
					} while((posy < stonesStartDeep) || (posy > stonesCommonDeep));				
				else if (stonesLeft <= stonesMax * 0.75) //remaining stones are placed from stonesCommonDeep to stonesEndDeep  
					do{						
						// Candidate rows run from 1 to 1437, and those above row 900 are drawn
						// again.
						randInt = Math.abs(rand.nextInt(stonesEndDeep / tilesize - 1));
						posy = (randInt + 1) * tilesize;
					} while((posy < stonesCommonDeep) || (posy > stonesEndDeep));				
				// Two stones may land on the same cell; the count still drops for each, so fewer
				// distinct cells can end up as stone.
				board[posx/tilesize][posy/tilesize] = (byte)(99 - (rand.nextInt() & 1)); //we use byte 99..98 as soft stone code
				stonesLeft--;
			}		
	}
}
