/*
 * Wraps an lcdui image so game code handles images only through this type; each factory wraps a
 * newly created lcdui image.
 */
package platform;

import java.io.IOException;

public class Image {
	javax.microedition.lcdui.Image img = null;
	
	public Image(javax.microedition.lcdui.Image image){
		img = image;
	}
	
	
	public static Image createImage(Image source, int x, int y, int w, int h, int transform){
		return new Image(javax.microedition.lcdui.Image.createImage(source.getImg(),x,y,w,h,transform));
	}
	public static Image createImage(String location) throws IOException{
		try{
			return new Image(javax.microedition.lcdui.Image.createImage(location));
		}
		catch(IOException e){
			// The IOException reaches the caller unchanged.
			throw e;
		}
	}
	
	public javax.microedition.lcdui.Image getImg(){
		return img;
	}
}
