/*
 * Places a fixed number of alien and artifact pickups at random tile positions outside stone
 * within a depth band, then finds, ticks and paints the active ones. tick updates only pickups
 * near a given point, while tickstart updates every active one.
 */
package main;

import java.util.Random;

import platform.Graphics;

public class PickupManager {
	private static int antalAliens = 5; //Number of aliens to create
	private static int antalArtifacts = 5; //Number of artifacts to create

	private Pickup[] aliens = new Pickup[antalAliens];
	private Pickup[] artifacts = new Pickup[antalArtifacts];
	
	int width;
	int height;
	
	World world = null;
	Random rand = new Random();
	private boolean stone = true; //Make sure no spawns in stone
	private int[] starty = new int[2]; //Diff depth for diff pick up
	private int[] endy = new int[2];
	//First is alien
	private static int alienType = 0; 
	private static int artifactType = 1;

	//Places aliens and artifacts on the map
	public PickupManager(int w, int h, World world) {
		int posx = 0;
		int posy = 0;
		width = w*16;
		height = h;
		this.world = world;
		int randInt = 0;
		// Bounds are pixel depths; placement divides them by 16 into tile rows.
		starty[alienType] = 9*1000;
		endy[alienType] = 15*1000;
		//Second is artifact 
		starty[artifactType] = 9*1000;
		endy[artifactType] = 15*1000;
		
		for (int i = 0; i < antalAliens ; i++) { //Create enough aliens
			while(stone){ //Find a position not in stone
				// Picks a tile column from 1 to 34, since nextInt(34) yields 0 to 33.
				do{
				randInt = rand.nextInt(34);
			    randInt = Math.abs(randInt);
			    randInt=randInt+1;
		    	posx = randInt;
				}while(posx < 1 || posx >34);
				
				do{
					// Row is r + 562 with r from 0 to 936, but rows past 937 are redrawn, so
					// accepted rows run 562 to 937, or pixel depths 8992 to 14992.
					randInt = rand.nextInt((endy[alienType]) / 16);
				    randInt = Math.abs(randInt)+starty[alienType]/16-1;
				    randInt=randInt+1;
			    	posy = randInt;
				}while(posy < starty[alienType]/16 || posy >endy[alienType]/16);
				// Checks in tile units; only stone rejects a spot.
				if(world.checkStone(posx, posy) == false){
		    		stone = false;
				}
			}
			// The stone flag is shared by both placement loops, so it is set back to true here for
			// the next pickup's search to run.
			stone = true;
		    // Tile coordinates are turned into pixels here.
		    aliens[i] = new Pickup(world, alienType, posx*16, posy*16);
		}
		for (int i = 0; i < antalArtifacts ; i++) {
			while(stone){ //Find a position not in stone
				do{
				randInt = rand.nextInt(34);
			    randInt = Math.abs(randInt);
			    randInt=randInt+1;
		    	posx = randInt;
				}while(posx < 1 || posx >34);
				
				do{
					randInt = rand.nextInt((endy[artifactType]) / 16);
				    randInt = Math.abs(randInt)+starty[artifactType]/16-1;
				    randInt=randInt+1;
			    	posy = randInt;
				}while(posy < starty[artifactType]/16 || posy >endy[artifactType]/16);
				if(world.checkStone(posx, posy) == false){
		    		stone = false;
				}
			}
			stone = true;
			artifacts[i] = new Pickup(world, artifactType, posx*16, posy*16);
		}
	}
	//Get pickup from pixel pos
	public Pickup getPickup(float x, float y)
	{
		// Aliens are searched before artifacts, so where both cover the point the alien is
		// returned; only active pickups count.
		for (int i = 0; i < antalAliens; i++) {
			if(aliens[i].inPos(x, y) && aliens[i].isActive() == true)
				return(aliens[i]);
		}
		for (int i = 0; i < antalArtifacts; i++) {
			if(artifacts[i].inPos(x, y) && artifacts[i].isActive() == true)
				return(artifacts[i]);
		}
		return null; //Not pickup
	}
	public void tick(int ms, float x, float y) {
		for (int i = 0; i < antalAliens; i++) {
			// Only pickups strictly inside the 600 by 600 pixel square centred on the given point
			// are updated.
			if(aliens[i].isActive() && aliens[i].isWithin((int)x-300,(int)y-300,(int)x+300,(int)y+300) == true)
				aliens[i].tick(ms);
		}
		for (int i = 0; i < antalArtifacts; i++) {
			if(artifacts[i].isActive() && artifacts[i].isWithin((int)x-300,(int)y-300,(int)x+300,(int)y+300) == true)
				artifacts[i].tick(ms);
		}
	}
	/**
	 * Ticks every active pickup regardless of distance.
	 */
	public void tickstart(int ms) {
		for (int i = 0; i < antalAliens; i++) {
			if(aliens[i].isActive())
				aliens[i].tick(ms);
		}
		for (int i = 0; i < antalArtifacts; i++) {
			if(artifacts[i].isActive())
				artifacts[i].tick(ms);
		}
	}
	public void paint(Graphics g, float x, float y, int w, int h) {
		// Builds the visible rectangle around the centre; for x 500 and w 240, columns run from
		// 380 to 620.
		float istart = x-w/2;
		float istop = x+w/2;
		float jstart = y-h/2;
		float jstop = y+h/2;
		for (int i = 0; i < antalAliens; i++) {
			if(aliens[i].isActive())
				aliens[i].paint(g,istart,jstart,istop,jstop);
		}
		for (int i = 0; i < antalArtifacts; i++) {
			if(artifacts[i].isActive())
				artifacts[i].paint(g,istart,jstart,istop,jstop);
		}
	}
}
