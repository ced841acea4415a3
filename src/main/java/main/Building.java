/*
 * Loads three building sprites cut from one sheet, fixes their world pixel positions, draws them
 * relative to a view centred on the given point, and maps tile coordinates to a building index.
 */
package main;

import java.io.IOException;

import platform.Graphics;
import platform.Image;

public class Building{
	private Image[] buildingImg = new Image[3];
	private int[][] bPos = new int[3][2];
	
	public Building(){
		Image source = null;
		try{
			source = Image.createImage("/res/buildings.png");
		}
		catch(IOException e){
			e.printStackTrace();
		}
		
		buildingImg[0] = Image.createImage(source, 0, 0, 48, 32, 0);
		buildingImg[1] = Image.createImage(source, 0, 32, 48, 32, 0);
		buildingImg[2] = Image.createImage(source, 0, 64, 48, 32, 0);
		
		bPos[0][0] = 150;//X
		bPos[0][1] = 285;//Y
		bPos[2][0] = 290;//X
		bPos[2][1] = 286;//Y
		bPos[1][0] = 380;//X
		bPos[1][1] = 285;//Y
		
	}
	
	/**
	 * Tile coordinates are pixels divided by 16, so only rows 18 and 19 count, and each building
	 * covers two columns; building 0 at x 150 covers columns 9 and 10; otherwise -1.
	 */
	public int buildingAtPos(int x, int y){
		int b = -1;
		if(y < 20 && y > 17){
			if(x >= bPos[0][0]/16 && x <= (bPos[0][0]/16)+1)
				b = 0;
			else if(x >= bPos[1][0]/16 && x <= (bPos[1][0]/16)+1)
				b = 1;
			else if(x >= bPos[2][0]/16 && x <= (bPos[2][0]/16)+1)
				b = 2;
		}
		return b;
	}
	
	public void paint(Graphics g, float x, float y, int w, int h){
		// istart and jstart are the view's top-left corner in world pixels; with x 200 and w 240,
		// istart is 80, so building 0 draws at screen x 70.
		float istart = x-w/2;
		float jstart = y-h/2;
		
		g.drawImage(buildingImg[1], (int)(bPos[1][0]-istart), (int)(bPos[1][1]-jstart), 0);
		
		g.drawImage(buildingImg[0], (int)(bPos[0][0]-istart), (int)(bPos[0][1]-jstart), 0);
		g.drawImage(buildingImg[2], (int)(bPos[2][0]-istart), (int)(bPos[2][1]-jstart), 0);
		
	}

}
