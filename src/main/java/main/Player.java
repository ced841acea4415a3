/*
 * Simulates and draws the player's digging ship. Movement controls add force, and tick applies
 * gravity and friction, resolves collisions against 16-pixel tiles, and then handles buildings,
 * minerals, pickups and the death check. The ship owns its gas tank, armor, engine, laser and
 * cargo parts. The laser and cargo are only created in setWorld, so setWorld must run before
 * paint, fireLaser, setLaserDir, tick or raiseRandom. Money, dynamite and teleporter counts live
 * here and are changed through the public methods.
 */
package main;

import java.util.Random;

import platform.Graphics;
import platform.Sound;

public class Player {
	
	//	Player stats
	float posx, posy, forcex, forcey;
	boolean goingUp, goingRight;
	/**
	 * Milliseconds spent not moving upward; on landing it is compared with the armor's damage
	 * height to decide fall damage.
	 */
	private int fellFor = 0;
	Random rand = new Random();
	boolean dead = false, godMode = false;
	//	Variables for ownership
	int money = 75;
	float gasPrice = 0.75f, repairPrice = 1.0f, dynamitePrice = 250,
	teleporterPrice = 800;
	private int dynamites = 1, teleporters = 0;
	/**
	 * Cleared by dontPickup; while false no mineral is taken, and it is set again only once the
	 * ship's center is over no mineral, so a dropped mineral is not picked straight back up.
	 */
	private boolean canPickup = true;
	//	Links to other classes
	private World world;
	private GasTank gas;
	private Cargo cargo;
	private Armor armor;
	private Laser laser;
	private Engine engine;
	//	Images
	static int counter = 0;
	/**
	 * Set when a shop dialog opens and cleared only once the ship leaves every building tile, so
	 * standing still on a building opens its dialog just once.
	 */
	private boolean justVisited = false;
	/**
	 * Index into the engine's image array; getDir returns it as is for 0 to 2 and returns 3 for
	 * any other value.
	 */
	int image = 0;
	//	Constructor
	public Player(int startx, int starty){
		posx = startx;
		posy = starty;
		gas = new GasTank();
		armor = new Armor();
		engine = new Engine();
	}
	
	public int getDir(){
		if (image == 0)
			return 0;
		else if (image == 1)
			return 1;
		else if (image == 2)
			return 2;
		else 
			return 3;
	}
	
	/**
	 * Also builds a new laser on this world and a new cargo on its mineral manager, so calling it
	 * again replaces both.
	 */
	public void setWorld(World w){
		world = w;
		laser = new Laser(world);
		cargo = new Cargo(world.getMineralManager(), this);
	}
	
	public World getWorld(){
		return world;
	}

	/**
	 * x and y are the view center in world pixels, and subtracting half the view size gives its
	 * top-left corner: center 200 with width 160 gives istart 120, so a ship at posx 130 draws at
	 * screen x 10.
	 */
	public void paint(Graphics g, float x, float y, int w, int h){
		float istart = x - w/2;
		float jstart = y - h/2;
		//	Draw image
		g.drawImage(engine.getImages()[image], (int)(posx - istart),
				((int)(posy - jstart)), 0);
		// The label is drawn in black one pixel right and down, then in white, giving a drop
		// shadow.
		if (godMode){
			g.setColor(0,0,0);
			g.drawString("GODMODE", 3, 41, Graphics.TOP | Graphics.LEFT);
			g.setColor(255, 255, 255);
			g.drawString("GODMODE", 2, 40, Graphics.TOP | Graphics.LEFT);
		}
		laser.paint(g, x, y, w, h);
	}
	
	public void setLaserDir(int dir){
		laser.setDir(dir);
	}
	
	/**
	 * The value returned by setFire is passed to the gas tank as the amount to use, so firing
	 * costs fuel except in god mode, where the laser still fires.
	 */
	public void fireLaser(boolean f, int d, float x, float y){
		if (!godMode)
			gas.useGas(laser.setFire(f, d, x, y));
		else
			laser.setFire(f, d, x, y);
	}
	//	Ticks player
	public void tick(int ms){
		//	Gravity force
		forcey += (ms / 90.f);
		// Downward speed is capped at 4.5; with ms 16, gravity adds about 0.18 per tick, so a ship
		// starting from rest hits the cap after about 25 ticks.
		if (forcey >= 4.5)
			forcey = 4.5f;
		//	Friction force
		forcex -= (forcex * 0.03f) * ms / 15.f;
		//	Update looking directions
		goingRight = forcex > 0;
		// These flags choose which collision branches run below; a force of exactly zero counts as
		// falling and as moving left.
		goingUp = forcey < 0;
		//	Register falling
		if (!goingUp)
			fellFor += ms;
		else
			fellFor = 0;
		//	Collision detection
		//	Moving up
		float fy = (forcey * (ms / 20.f)), fx = (forcex * (ms / 20.f));
		// Each branch samples tile corners 2 and 14 pixels into the 16-pixel sprite at the
		// position after this step, and a blocked tile zeroes that axis's force instead of moving.
		// fy and fx are recomputed before each branch because an earlier branch may have zeroed a
		// force.
		if (goingUp){
			if ((!checkNotPassable((int)((posx + 2) / 16),
						((int)((posy + fy + 1) / 16))) &&
				(!checkNotPassable((int)((posx + 14) / 16),
						((int)((posy + fy + 1) / 16))))))
				posy += (forcey) * (ms / 20.f);
			else{
				forcey = 0f;
			}
		}
		//	Moving down
		fy = (forcey * (ms / 20.f));
		fx = (forcex * (ms / 20.f));
		if (!goingUp){
			if (!checkNotPassable((int)((posx + 2) / 16),
					(((int)((posy + 16 + fy) / 16)))) &&
				!checkNotPassable((int)((posx + 14) / 16),
					(((int)((posy + 16 + fy) / 16)))))
				posy += (forcey) * (ms / 20.f);
			else{
				// Damage grows with fall time past the armor's threshold: with a damage height of
				// 1000 and fellFor 1000, the damage is 8 + 250/80, truncated to 11.
				if (fellFor >= armor.getDamageHeight()){
					if (!godMode){
						armor.increaseDamage((int)(8 + (fellFor - (armor.getDamageHeight() - 250f)) / 80f));
						Game.warn = 500;
					}
					Sound.playTone(60, 75, 100);
				}
				// Snaps the ship so its bottom edge rests on the blocked row: posy 30 with fy 4
				// gives floor(34/16)*16 = 32, and the blocked row 3 starts at 48.
				posy = (float)Math.floor((posy + fy) / 16) * 16;
				fellFor = 0;
				forcey = 0f;
				// Extra ground friction applies only while resting on a surface.
				forcex -= (forcex * 0.06f) * (ms / 80.f);
			}
		}
		//	Moving right
		fy = (forcey * (ms / 20.f));
		fx = (forcex * (ms / 20.f));
		if (goingRight){
			if (!checkNotPassable((int)((posx + 2 + fx) / 16),
					(int)((posy + 2) / 16)) &&
				!checkNotPassable((int)((posx + 14 + fx) / 16),
					(((int)((posy + 14) / 16)))) &&
				!checkNotPassable((int)((posx + 14 + fx) / 16),
					(((int)((posy + 2) / 16)))) &&
				!checkNotPassable((int)((posx + 2 + fx) / 16),
					(((int)((posy + 14) / 16)))))
				posx += (forcex) * (ms / 20.f);
			else
				forcex = 0f;
		}
		//	Moving left
		fy = (forcey * (ms / 20.f));
		fx = (forcex * (ms / 20.f));
		if (!goingRight){
			if (!checkNotPassable((int)((posx + 14 + fx) / 16),
					(int)((posy + 2) / 16)) &&
				!checkNotPassable((int)((posx + 2 + fx) / 16),
					(((int)((posy + 14) / 16)))) &&
				!checkNotPassable((int)((posx + 2 + fx) / 16),
					(((int)((posy + 2) / 16)))) &&
				!checkNotPassable((int)((posx + 14 + fx) / 16),
					(((int)((posy + 14) / 16)))))
				posx += (forcex) * (ms / 20.f);
			else{
				forcex = 0f;
			}
		}
		//	Update laser
		laser.tick(ms);
		//	Check for buildings
		int b;
		// checkForBuilding returns -1 off buildings; 0, 1 and 2 open the upgrade, mineral and fuel
		// shops.
		if ((b = world.checkForBuilding((int)(posx/16), (int)(posy/16))) > -1){
			if (!justVisited){
				if (b == 0)
					upgradeShop();
				else if (b == 1)
					mineralShop();
				else if (b == 2)
					fuelShop();
			}
		}
		else
			justVisited = false;
		//	Check for minerals
		Mineral m;
		if (canPickup){
			// Minerals and pickups are sampled at posx+8, posy+8, the center of the 16-pixel
			// sprite.
			if ((m = world.pickupMineral(posx + 8, posy + 8)) != null)
				cargo.addMineral(m);
		}
		else if (world.pickupMineral(posx + 8, posy + 8) == null)
			canPickup = true;
		//	Check for pickups
		Pickup p;
		if ((p = world.pickupPickup(posx + 8, posy + 8)) != null)
			p.action(this);
		//	Check if dead
		if (!godMode){
			// Death needs armor at or below zero, or both the main tank and the extra gas empty.
			// God mode skips the check, leaving dead unchanged.
			if (armor.getArmorRating() <= 0 || 
					(gas.getTank() <= 0 && gas.getExtraGas() <= 0)){
				dead = true;
			}
		}
	}
	
	/**
	 * Starts at a random part and steps through the five parts in a cycle, raising the first one
	 * below model 5 and then naming it in a dialog. If all five parts are at model 5, it returns
	 * without a message.
	 */
	public void raiseRandom(){
		// Math.abs leaves Integer.MIN_VALUE negative, so the sign check below keeps part in 0..4.
		int randInt = Math.abs(rand.nextInt());
		int part = (randInt % 5);
		if (part < 0)
			part *= -1;
		String upgraded = "";
		while (true){
			if (part == 0){
				if (armor.getModel() < 5){
					armor.newModel(armor.getModel() + 1);
					upgraded = "armor";
					break;
				}
			}
			else if (part == 1){
				if (cargo.getModel() < 5){
					cargo.newModel(cargo.getModel() + 1);
					upgraded = "cargo";
					break;
				}
			}
			else if (part == 2){
				if (engine.getModel() < 5){
					engine.newModel(engine.getModel() + 1);
					upgraded = "engine";
					break;
				}
			}
			else if (part == 3){
				if (gas.getModel() < 5){
					gas.newModel(gas.getModel() + 1);
					upgraded = "fuel tank";
					break;
				}
			}
			else if (part == 4){
				if (laser.getModel() < 5){
					laser.newModel(laser.getModel() + 1);
					upgraded = "laser";
					break;
				}
			}
			if (armor.getModel() == 5 && cargo.getModel() == 5 &&
					engine.getModel() == 5 && gas.getModel() == 5 &&
					laser.getModel() == 5)
				return;
			part++;
			part %= 5;
		}
		Dialog.showMessage("", "You found some unknown", 
				"pieces of electronics", "and with it managed",
				"to upgrade your", upgraded + ".");
	}
	
	/**
	 * Tiles in the outer one-tile border count as blocked, as do indestructible stone, stone and
	 * dirt; in a 40-wide world only x values 1 to 38 can be open.
	 */
	private boolean checkNotPassable(int x, int y){
		if (x < 1 || y < 1 || x > (world.getWidth() - 2) ||
				y > (world.getHeight() - 2))
			return true;
		if (world.checkIndestructibleStone(x, y))
			return true;
		else if (world.checkStone(x, y))
			return true;
		else
			return world.checkDirt(x, y);
	}
	
	public void dontPickup(){
		canPickup = false;
	}
	//	Manage dynamites
	
	public int getDynamites(){
		return dynamites;
	}
	
	public void addDynamite(int d){
		dynamites += d;
	}
	public void addDynamite(){
		dynamites++;
	}
	
	public float getDynamitePrice(){
		return dynamitePrice;
	}
	
	public void useDynamite(){
		if (dynamites > 0){
			world.destroyAll(posx + 8, posy + 8);
			dynamites--;
		}
	}
	//	Manage teleporters
	public int getTeleporters(){
		return teleporters;
	}
	
	public void addTeleporters(int t){
		teleporters += t;
	}
	public void addTeleporter(){
		teleporters++;
	}
	
	public float getTeleporterPrice(){
		return teleporterPrice;
	}
	
	/**
	 * Zeroing both forces keeps the old speed from carrying over after the jump to the fixed spot
	 * at x 250, y 304 pixels.
	 */
	public void useTeleporter(){
		if (teleporters > 0){
			forcex = 0;
			forcey = 0;
			//	Regular teleporter position
			posx = 5*50;
			posy = 19*16;
			teleporters--;
		}
	}
	//	Change money
	public boolean changeMoney(float v){
		if (v < 0){
			if (money + v >= 0)
				money += v;
			else
				return false;
		}
		else
			money += v;
		return true;
	}
	
	public int getMoney(){
		return money;
	}
	//	Get cargo info
	public int getCargo(){
		// Cargo fill as a percentage truncated to int, so a load of 30 out of 120 gives 25.
		return (int)(((float)cargo.getLoad() / (float)cargo.getCapacity()) * 100.f);
	}
	
	public Cargo getCargoObj(){
		return cargo;
	}
	//	Get gas tank info
	public GasTank getGasObj(){
		return gas;
	}
	
	/**
	 * Like getArmor, scales the current over maximum ratio by 100 and truncates it to int.
	 */
	public int getGas(){
		return (int)(((gas.getTank() / gas.getSize())) * 100.f);
	}
	//	Get armor info
	public Armor getArmorObj(){
		return armor;
	}
	
	public int getArmor(){
		return (int)((armor.getArmorRating() / armor.getMaxDamage()) * 100.f);
	}
	
	public float getArmorPrice(){
		return repairPrice;
	}
	//	Return engine info
	public Engine getEngineObj(){
		return engine;
	}
	//	Return laser info
	public Laser getLaserObj(){
		return laser;
	}
	//	Methods for buildings
	//	Returns gas price
	public float getGasPrice(){
		return gasPrice;
	}
	//	Upgrades from shop
	public void upgradeShop(){
		// The number passed to Game selects which dialog opens, and justVisited keeps tick from
		// reopening it every frame.
		Game.showDialog(2);
		justVisited = true;
	}
	
	public void fuelShop(){
		Game.showDialog(3);
		justVisited = true;
	}
	
	public void mineralShop(){
		Game.showDialog(1);
		justVisited = true;
	}
	//	Movement
	public void up(int ms){
		// Upward thrust of ms/12 per call is 7.5 times gravity's ms/90 in tick, and upward speed
		// is capped at 1.5 times the engine's max speed. If the tank cannot supply ms of gas, the
		// same amount is added back.
		forcey -= (ms / 12.f);
		if (forcey <= -(engine.getMaxSpeed() * 1.5f))
			forcey = -(engine.getMaxSpeed() * 1.5f);
		if (!godMode)
			if (!gas.useGas(ms))
				forcey += (ms / 12.f);
	}
	
	public void right(int ms){
		// Horizontal thrust builds more slowly, at ms/60 per call, and is capped at the engine's
		// max speed. With no gas, the horizontal force drops to zero instead of losing only this
		// call's thrust.
		forcex += (ms / 60.f);
		if (forcex >= engine.getMaxSpeed())
			forcex = engine.getMaxSpeed();
		if (!godMode)
			if (!gas.useGas(ms))
				forcex = 0;
	}
	
	public void left(int ms){
		// Mirror of right, with the cap on the negative side.
		forcex -= (ms / 60.f);
		if (forcex <= -engine.getMaxSpeed())
			forcex = -engine.getMaxSpeed();
		if (!godMode)
			if (!gas.useGas(ms))
				forcex = 0;
	}
	//	Get position
	public float getX(){
		return posx;
	}
	
	public float getY(){
		return posy;
	}
}
