package main;

import java.io.IOException;

import platform.Graphics;
import platform.Image;

/**
 * 
 * The Player Agents GUI class. This class paints the Players necessary info to the view
 *
 */
public class GUI{
	private Image moneyImg, barImg, warningImg;
	private Image[] cargoImg = new Image[6];
	private Image[] gasImg = new Image[6];
	private Image[] armorImg = new Image[6];
	
	/**
	 * Icons are 15x20 cells of one sheet. Row 0 holds money, bar and warning. Rows at y=20, 40 and
	 * 60 hold cargo, gas and armor, with the column equal to the upgrade level 0..5.
	 */
	public GUI(){
		//create the source image from which all icons are generated
		Image source = null;
		try{
			source = Image.createImage("/res/gui.png");
		}
		catch(IOException e){
			e.printStackTrace();
		}
		
		//generate the image used to display the money in the GUI
		moneyImg = Image.createImage(source, 0, 0, 15, 20, 0);
		//generate the image drawn over each status icon
		barImg = Image.createImage(source, 15, 0, 15, 20, 0);
		//generate the warning image
		warningImg = Image.createImage(source, 30, 0, 15, 20, 0);
		
		//generate the images for the cargo upgrades
		cargoImg[0] = Image.createImage(source, 0, 20, 15, 20, 0);
		cargoImg[1] = Image.createImage(source, 15, 20, 15, 20, 0);
		cargoImg[2] = Image.createImage(source, 30, 20, 15, 20, 0);
		cargoImg[3] = Image.createImage(source, 45, 20, 15, 20, 0);
		cargoImg[4] = Image.createImage(source, 60, 20, 15, 20, 0);
		cargoImg[5] = Image.createImage(source, 75, 20, 15, 20, 0);
		
		//generate the images for the gas upgrades
		gasImg[0] = Image.createImage(source, 0, 40, 15, 20, 0);
		gasImg[1] = Image.createImage(source, 15, 40, 15, 20, 0);
		gasImg[2] = Image.createImage(source, 30, 40, 15, 20, 0);
		gasImg[3] = Image.createImage(source, 45, 40, 15, 20, 0);
		gasImg[4] = Image.createImage(source, 60, 40, 15, 20, 0);
		gasImg[5] = Image.createImage(source, 75, 40, 15, 20, 0);
		
		//generate the images for the armor upgrades
		armorImg[0] = Image.createImage(source, 0, 60, 15, 20, 0);
		armorImg[1] = Image.createImage(source, 15, 60, 15, 20, 0);
		armorImg[2] = Image.createImage(source, 30, 60, 15, 20, 0);
		armorImg[3] = Image.createImage(source, 45, 60, 15, 20, 0);
		armorImg[4] = Image.createImage(source, 60, 60, 15, 20, 0);
		armorImg[5] = Image.createImage(source, 75, 60, 15, 20, 0);
	}
	
	/**
	 * Paints the GUI to the screen to the given location
	 * @param g The graphics handler
	 * @param x1 The start x
	 * @param y1 The start y
	 * @param x2 The stop x
	 * @param y2 The stop y
	 * @param money The amount of money the player has
	 * @param cargo The current load the player has
	 * @param cargoLvl The cargo upgrade level
	 * @param gas The current gas the player has
	 * @param gasLvl The gas upgrade level
	 * @param armor The current armor the player has
	 * @param armorLvl The armor upgrade level
	 * @param depth The depth of the player
	 */
	public void paint(Graphics g, int x1, int y1, int x2, int y2, int money, int cargo, int cargoLvl, int gas, int gasLvl, int armor, int armorLvl, float depth){
		//convert the position into the displayed depth in feet
		depth-=304;
		// Shown depth is (y-304)·0.8, so y=504 reads as 160 ft.
		depth*=.8f;
		
		//write the players depth
		//font color
		g.setColor(0,0,0);
		//write it twice with different colors so it pops out
		g.drawString(""+(int)depth+" ft", 3, 21, Graphics.TOP|Graphics.LEFT);
		//font color
		g.setColor(255,255,255);
		//write it twice with different colors so it pops out
		g.drawString(""+(int)depth+" ft", 2, 20, Graphics.TOP|Graphics.LEFT);
		
		
		//set the GUI Main Color
		g.setColor(146, 140, 130);
		//draw the background
		g.fillRect(x1, y1, x2, y2);
		//draw the bottom highlight
		g.setColor(198, 189, 176);
		// Highlight on the last row of the GUI strip.
		g.fillRect(x1, y1+y2-1, x2, 1);
	
		//draw the money
		g.drawImage(moneyImg, -3, 0, 0);
		//color the money light so it pops out
		g.setColor(191, 240, 113);
		// Drawn 1px right and down first so the darker copy on top looks raised.
		g.drawString("" + money, 12, 1, Graphics.TOP|Graphics.LEFT);
		//color the money a little darker beneath it so it pops out
		g.setColor(57,153,70);
		g.drawString("" + money, 11, 0, Graphics.TOP|Graphics.LEFT);
				
		//draw the cargo level image
		g.drawImage(cargoImg[cargoLvl], x2-72, 0, 0);
		//draw its main bar
		g.drawImage(barImg, x2-72, 0, 0);
		//draw the armor level image
		g.drawImage(armorImg[armorLvl], x2-48, 0, 0);
		//draw its main bar
		g.drawImage(barImg, x2-48, 0, 0);
		//draw the gas level image
		g.drawImage(gasImg[gasLvl], x2-24, 0, 0);
		//draw its main bar
		g.drawImage(barImg, x2-24, 0, 0);
		
		//if warnings need to be drawn then do so
		if(cargo >= 80)
			g.drawImage(warningImg, x2-55, 0, 0);
		// cargo, armor and gas are on a 0..100 scale. Each warning sits near the right edge of its
		// 24px slot.
		if(armor <= 20)
			g.drawImage(warningImg, x2-31, 0, 0);
		if(gas <= 20)
			g.drawImage(warningImg, x2-7, 0, 0);

		//set the color to a light green
		g.setColor(50,200,50);
		
		//draw the histogram of the current gas, armor, and cargo
		g.fillRect(x2-24, 15, (gas*15/100), 3);
		// Bar width is value·15/100 with integer division, so 100 fills 15px and 60 gives 9px.
		g.fillRect(x2-48, 15, (armor*15/100), 3);
		g.fillRect(x2-72, 15, (cargo*15/100), 3);
	}
}
