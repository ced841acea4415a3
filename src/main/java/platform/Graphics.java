package platform;

/**
 * Passed to main.Game so the game code draws without touching lcdui types. Only the operations
 * below are passed through.
 */
public class Graphics {
	/**
	 * this is the graphic context of the platform (GUI)
	 */
	javax.microedition.lcdui.Graphics g;
	
	/*
	 * constants for making a layout of the dispaly.
	 * the can be combined with a binary OR operation.
	 * By doing so the graphic object will be properly
	 * arranged on the disply (every java GUI context has these functions)
	 */
	/**
	 * constant for describing the position on a device
	 */
	public static int BOTTOM = javax.microedition.lcdui.Graphics.BOTTOM;
	
	/**
	 * constant for describing the position on a device
	 */
	public static int LEFT = javax.microedition.lcdui.Graphics.LEFT;
	
	/**
	 * constant for describing the position on a device
	 */
	public static int RIGHT = javax.microedition.lcdui.Graphics.RIGHT;
	
	/**
	 * constant for describing the position on a device
	 */
	public static int TOP = javax.microedition.lcdui.Graphics.TOP;
	
	/**
	 * constant for describing the position on a device
	 */
	public static int HCENTER = javax.microedition.lcdui.Graphics.HCENTER;
	
	/**
	 * constant for describing the position on a device
	 */
	public static int VCENTER = javax.microedition.lcdui.Graphics.VCENTER;
	
	/**
	 * Constructor for the Graphic Context of the GUI
	 * @param graphics the graphic context of the platform, which should be passed into main.Game
	 */
	public Graphics(javax.microedition.lcdui.Graphics graphics){
		g = graphics;
	}
	
	/**
	 * Method for drawing a filled rectangle on the graphic context
	 */
	public void fillRect(int x, int y, int w, int h){
		g.fillRect(x,y,w,h);
	}
	
	/**
	 * Method for drawing a filled round rectangle on the graphic context
	 */
	public void fillRoundRect(int x, int y, int w, int h, int arcWidth, int arcHeight){
		g.fillRoundRect(x,y,w,h,arcWidth,arcHeight);
	}
	
	/**
	 * Method for drawing a string on the graphic context. It is also possible to set a layout position.
	 */
	public void drawString(String str, int x, int y, int anchor){
		// Centering is done here by hand: the flag is cleared and the point moved back by half the
		// text size. For example, text 40 px wide drawn with HCENTER at x=100 starts at x=80. An
		// anchor left with one axis gets LEFT or TOP for the other, as lcdui wants both.
		if((anchor & HCENTER) != 0){
			anchor ^= HCENTER;
			if(anchor != 0) anchor |= LEFT;
			x -= g.getFont().stringWidth(str)/2;
		}
		if((anchor & VCENTER) != 0){
			anchor ^= VCENTER;
			if(anchor != 0) anchor |= TOP;
			// Centers on the full font height, not on the baseline.
			y -= g.getFont().getHeight()/2;
		}
			
		
		
		g.drawString(str,x,y,anchor);
	}
	
	/**
	 * Method for drawing a Image on the graphic context. It is also possible to set a layout position.
	 */
	public void drawImage(Image img, int x, int y, int anchor){
		// The anchor goes to lcdui unchanged, so HCENTER and VCENTER here get none of the shifting
		// drawString does.
		g.drawImage(img.getImg(),x,y,anchor);
	}
	
	/**
	 * Method for setting a color of the graphic context (order: red,green,blue)
	 */
	public void setColor(int red, int green, int blue){
		g.setColor(red,green,blue);
	}
}
