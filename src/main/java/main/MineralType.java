/*
 * Holds one mineral kind's id, name, value and three pixel depths, and cuts three 16 by 16 frames
 * for it from a shared sprite sheet so paint can draw any of them.
 */
package main;

import java.io.IOException;

import platform.Graphics;
import platform.Image;

/*	Mineral
 * 0 Iron 336
 * 1 Copper 720
 * 2 Silver 1280
 * 3 Gold 4800
 * 4 Emerald 9120
 * 5 Amethyst 12800
 * 6 Ruby 17600
 */

//Class to create minerals
public class MineralType {
	private Image[] minImg = new Image[3];
	private String name = null;
	private int id;
	private int value = 0;
	private int startDeep = 0;
	private int commonDeep = 0;
	private int endDeep = 0;

	/**
	 * The img argument is both the id and the sheet row: id 3 takes frames at x 0, 16 and 32 on
	 * row y 48.
	 */
	public MineralType(int img, String name, int value, int startDeep, int commonDeep, int endDeep) {
		id = img;
		this.name = name;
		this.value = value;
		this.startDeep = startDeep;
		this.commonDeep = commonDeep;
		this.endDeep = endDeep;
		Image source = null;
			try {
				source = Image.createImage("/res/minerals.png");
			} catch (IOException e) {
				e.printStackTrace();
			}
		minImg[0] = Image.createImage(source,0,img*16,16,16,0);
		minImg[1] = Image.createImage(source,16,img*16,16,16,0);
		minImg[2] = Image.createImage(source,32,img*16,16,16,0);
	}
	public int getStartDeep(){
		return startDeep;
	}
	public int getCommonDeep(){
		return commonDeep;
	}
	public int getEndDeep(){
		return endDeep;
	}
	public String getName(){
		return name;
	}
	public int getValue(){
		return value;
	}
	public int getId(){
		return id;
	}
	/**
	 * img picks a frame and must be 0, 1 or 2.
	 */
	public void paint(Graphics g, int screenX, int screenY, int img) {
		g.drawImage(minImg[img], screenX, screenY, 0);
	}
}
