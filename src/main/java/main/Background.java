package main;

import java.io.IOException;
import java.util.Random;

import platform.Graphics;
import platform.Image;

/**
 * Paints a sky colour interpolated from height stops, a surface band and drifting clouds.
 */
public class Background{
	/**
	 * Fixed room for 20 stops. A 21st call to newColor throws ArrayIndexOutOfBoundsException.
	 */
	private heightColor[] colors;
	private int colornum;
	static int numClouds = 5;
	private Cloud[] clouds;
	
	public Background(){
		colors = new heightColor[20];
		colornum = 0;
		clouds = new Cloud[numClouds];
		for(int i = 0; i < numClouds; i++)
			clouds[i] =  new Cloud();
		
	}
	
	public void paint(Graphics g, float x, float y, int w, int h){
		int fr = 0;
		int fg = 0;
		int fb = 0;
		int height = (int)y;
		//get color data for the height
		for(int i=0; i < colornum; i++){
			
			// The first stop lying above the height wins, so stops must be added in ascending
			// height order. Its colour is blended with the previous stop's. With stops at 0 (r=0)
			// and 100 (r=200), height 25 gives pc=0.25 and r=50. If no stop lies above, the fill
			// stays black.
			if(colors[i].isHigher(height)){
				float r1 = colors[i-1].r;
				float g1 = colors[i-1].g;
				float b1 = colors[i-1].b;
				float r2 = colors[i].r;
				float g2 = colors[i].g;
				float b2 = colors[i].b;
				//interpolate color for height
				float pc = ((float)height - colors[i-1].height)/((float)colors[i].height - colors[i-1].height);
				fr = (int)(r1*(1.0f-pc)+r2*pc);
				fg = (int)(g1*(1.0f-pc)+g2*pc);
				fb = (int)(b1*(1.0f-pc)+b2*pc);
				break;
			}
		}
		
		//set the color to the background
		g.setColor(fr, fg, fb);
		//paint the bg color
		g.fillRect(0, 0, w, h);
		
		height = (int)y;
		int h2 = 0;
		// Above sh the top h2 rows are painted as sky with a 1px line at their bottom edge. For
		// h=320, sh=477, so y=400 gives h2=77.
		int sh = 317+(h/2);
		
		if(height < sh){
			h2 = (sh-height);
			g.setColor(152,167,255);
			g.fillRect(0, 0, w, h2);
			g.setColor(100, 60, 50);
			g.fillRect(0, h2 - 1, w, 1);
			
		}
		
	}
	
	public void paintClouds(Graphics g, float x, float y, int w, int h){
		for(int i = 0; i < numClouds; i++){
			clouds[i].paint(g, x, y, w, h);
		}
	}
	
	public void tick(int ms){
		for(int i = 0; i < numClouds; i++){
			clouds[i].tick(ms);
		}
	}
	
	/**
	 * Adds another color to the map
	 * 
	 * @param height The height this range of colors will be in
	 * @param r The Red value
	 * @param g The Green value
	 * @param b The Blue value
	 */
	public void newColor(int height, int r, int g, int b){
		//add a new heightColor Object to the colors array
		colors[colornum++] = new heightColor(height, r, g, b);
	}
	
	/**
	 * 
	 * A simple heightColor class to keep track of the background color of the game at
	 * and around the specific height
	 *
	 */
	private class heightColor{
		public int height;
		public int r;
		public int g;
		public int b;
		
		/**
		 * Creates a color object with the given height, r, g, and b values
		 * 
		 * @param height The height this color is associated with
		 * @param r The Red value
		 * @param g The Green value
		 * @param b The Blue value
		 */
		public heightColor(int height, int r, int g, int b){
			//Set the height of this color object
			this.height = height;
			//set the red value
			this.r = r;
			//set the green value
			this.g = g;
			//set the blue value
			this.b = b;
		}
		
		/**
		 * Determines if the given height is higher than the colors found here
		 * 
		 * @param h The height to compare with
		 * @return True if this color is lower, false otherwise.
		 */
		public boolean isHigher(int h){
			//determine if the given height is higher than the current height of this object
			if(h < this.height)
				return true;
			//return false if not
			return false;
		}		
	}
	
	private class Cloud{
		private Image img = null;
		private float posx;
		private float posy;
		
		public Cloud(){
			init(true);
		}
		
		public void tick(int ms){
			// Moves 1px per 75ms. Past 560 the cloud respawns at -110, one sprite width off the
			// left edge.
			posx += ms/75f;
			if(posx > 560)
				init(false);
			
		
		}
		
		private void init(boolean start){
			Random rand = new Random();
			Image source = null;
			try{
				source = Image.createImage("/res/clouds.png");
			}
			catch(IOException e){
				e.printStackTrace();
			}
			// nextInt()%3 can be negative, so the sign is flipped to get row 0..2. The &1 picks
			// sprite column 0 or 1 of the 110x65 cells.
			int row = rand.nextInt()%3;
			if(row < 0)
				row = row*-1;
			
			img = Image.createImage(source, 110*(rand.nextInt()&1), 65*row, 110, 65, 0);
			
			if(start)
				posx = rand.nextInt()%560;
			else
				posx = -110;
			// After the sign flip and +80, posy lies in 80..239.
			posy = rand.nextInt()%160;
			
			if(start && posx < 0)
				posx *= -1;
			if(posy < 0)
				posy *= -1;
			posy += 80;
			
		}
		
		public void paint(Graphics g, float x, float y, int w, int h){
			float istart = x-w/2;
			float istop = x+w/2;
			float jstart = y-h/2;
			float jstop = y+h/2;
			
			// Draws only when the 110x65 sprite can overlap the view.
			if(posx >= istart-110){
				if(posx <= istop && posy >= jstart-65 && posy <= jstop){
					g.drawImage(img, (int)(posx-istart), (int)(posy-jstart), 0);
				}
			}
		}
	}
}
