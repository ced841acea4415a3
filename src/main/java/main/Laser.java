/*
 * Manages the beams of one laser model, 0 to 5, each firing sideways in the set direction or
 * straight down. setFire puts a beam into the first free slot, provided the cooldown flag is
 * clear. tick moves the beams, spends their distance budget in dirt, and digs tiles through World.
 * Beams are retired past the model's maximum range, and the cooldown flag is cleared by a running
 * timer. paint draws the beams and retires those that leave the screen or hit stone. Model 5 beams
 * pass through ordinary stone.
 */
package main;

import java.io.IOException;

import platform.Graphics;
import platform.Image;

public class Laser {

	/**
	 * Tile size in pixels; a beam's tile is (pos + 8) / 16, the tile under its centre, so posx 120
	 * maps to column 8.
	 */
	static final int tilesize = 16;

	/**
	 * First index is the beam's down value (0 downward, 1 sideways), second the model; frames are
	 * 16x16 cells of lasers.png, one column per model.
	 */
	private Image[][] beamImg = new Image[2][6];
	// 6 models
	private int model;
	// is it firing?
	private boolean fire = false;
	// direction of fire; -1 left 1 right
	private int dir = -1;
	// current world object
	private World world;
	// model specific information
	private LaserType type = new LaserType();
	// beams, 5 active at any time
	private LaserBeam[] beam = new LaserBeam[6];
	// no of active laserbeams
	private int activeLasers = 0;
	// no of ms since fired
	private int time = 0;

	/**
	 * One pooled beam. The start point feeds the range check, and down == 1 moves along x by dir
	 * while any other value moves down. distance is a budget spent in tick.
	 */
	private class LaserBeam {

		float startx = 0;
		float starty = 0;
		float posx = 0;
		float posy = 0;
		float dir = -1;
		int down = 1;
		/**
		 * Budget set from the laser's current power: model 0 gives 16, model 2 gives 48. Every
		 * tick subtracts 8.33, and twice that inside dirt, so a model 2 beam digs 3 dirt tiles'
		 * worth of ticks (48 / 16.66).
		 */
		float distance = getPower() * tilesize;
		boolean fire = false;

		public LaserBeam() {

		}

	}

	/**
	 * Per-model stats in parallel arrays indexed 0 to 5.
	 */
	private class LaserType {

		private float[] power = new float[6];
		private float[] speed = new float[6];
		private float[] delay = new float[6];
		private String[] name = new String[6];
		private float[] prize = new float[6];
		private float[] distance = new float[6];

		public LaserType() {
			init();
		}

		public float getMaxDistance(int model) {
			return distance[model];
		}

		public float getPrize(int model) {
			return prize[model];
		}

		public float getPower(int model) {
			return power[model];
		}

		public float getSpeed(int model) {
			return speed[model];
		}

		public String getName(int model) {
			return name[model];
		}

		public float getDelay(int model) {
			return delay[model];
		}

		private void init() {
			power[0] = 1.0f;
			power[1] = 2.0f;
			power[2] = 3.0f;
			power[3] = 4.0f;
			power[4] = 7.0f;
			power[5] = 15.0f;
			distance[0] = 50;
			distance[1] = 100;
			distance[2] = 150;
			distance[3] = 175;
			distance[4] = 200;
			distance[5] = 400;
			name[0] = "Weak";
			name[1] = "Medium";
			name[2] = "Strong";
			name[3] = "Powerful";
			name[4] = "Incredible";
			name[5] = "Alien";
			speed[0] = 4;
			speed[1] = 5;
			speed[2] = 7;
			speed[3] = 10;
			speed[4] = 12;
			speed[5] = 15;
			delay[0] = 1000;
			delay[1] = 800;
			delay[2] = 500;
			delay[3] = 350;
			delay[4] = 250;
			delay[5] = 200;
			prize[0] = 50;
			prize[1] = 300;
			prize[2] = 1250;
			prize[3] = 5500;
			prize[4] = 16500;
			prize[5] = 100000;
		}

	}

	public Laser(World w) {
		world = w;
		model = 0;
		init();
	}

	public Laser(World w, int m) {
		world = w;
		model = m;
		init();
	}

	private void init() {
		createImage();
		// Only slots 0 to 4 are created, and every beam loop covers exactly those.
		for (int i = 0; i < 5; i++)
			beam[i] = new LaserBeam();
	}

	private void createImage() {
		Image source = null;
		try {
			source = Image.createImage("/res/lasers.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		beamImg[0][0] = Image.createImage(source, 0, 0, 16, 16, 0);
		beamImg[1][0] = Image.createImage(source, 0, 16, 16, 16, 0);
		beamImg[0][1] = Image.createImage(source, 16, 0, 16, 16, 0);
		beamImg[1][1] = Image.createImage(source, 16, 16, 16, 16, 0);
		beamImg[0][2] = Image.createImage(source, 32, 0, 16, 16, 0);
		beamImg[1][2] = Image.createImage(source, 32, 16, 16, 16, 0);
		beamImg[0][3] = Image.createImage(source, 48, 0, 16, 16, 0);
		beamImg[1][3] = Image.createImage(source, 48, 16, 16, 16, 0);
		beamImg[0][4] = Image.createImage(source, 64, 0, 16, 16, 0);
		beamImg[1][4] = Image.createImage(source, 64, 16, 16, 16, 0);
		beamImg[0][5] = Image.createImage(source, 80, 0, 16, 16, 0);
		beamImg[1][5] = Image.createImage(source, 80, 16, 16, 16, 0);
	}

	public void paint(Graphics g, float x, float y, int w, int h) {
		// World coordinates of the screen's top-left corner, with the player centred.
		float istart = x - w / 2;
		float jstart = y - h / 2;
		for (int i = 0; i < 5; i++) {
			if (beam[i].fire) {
				g.drawImage(beamImg[beam[i].down][model], (int) (beam[i].posx - istart),
						(int) (beam[i].posy - jstart), 0);
				// Retirement also happens here, so beams end only while painted. Model 5 stops
				// only off screen (x < -16 or > w) or at indestructible stone, while other models
				// also stop at ordinary stone.
				if (model == 5 && (beam[i].posx - istart < -tilesize
						|| beam[i].posx - istart > w || world.checkIndestructibleStone(
						(int) (beam[i].posx + tilesize / 2) / tilesize, (int) (beam[i].posy + tilesize / 2)
								/ tilesize))) {
					beam[i].distance = getPower() * tilesize;
					beam[i].fire = false;
					activeLasers--;
				} else if (beam[i].posx - istart < -tilesize || beam[i].posx - istart > w
						|| world.checkIndestructibleStone((int) (beam[i].posx + tilesize / 2) / tilesize,
								(int) (beam[i].posy + tilesize / 2) / tilesize)
						|| world.checkStone((int) (beam[i].posx + tilesize / 2) / tilesize, (int) (beam[i].posy
								+ tilesize / 2) / tilesize)) {
					beam[i].distance = getPower() * tilesize;
					beam[i].fire = false;
					activeLasers--;
				}
			}
		}
	}

	public void tick(int ms) {
		time += ms;
		for (int i = 0; i < 5; i++) {
			if (beam[i].fire) {
				if (beam[i].down == 1) {
					// ms / 20 is integer division: a 45 ms tick gives 2 steps, so model 0 moves 8
					// pixels, and frames under 20 ms move nothing. Vertical beams always move
					// toward larger y.
					beam[i].posx += type.getSpeed(model) * (ms / 20) * beam[i].dir;
				} else {
					beam[i].posy += type.getSpeed(model) * (ms / 20);
				}
				// This flat cost per tick does not depend on ms.
				beam[i].distance -= 8.33;
				// collision detection
				if (world.checkDirt((int) (beam[i].posx + tilesize / 2) / tilesize,
						(int) (beam[i].posy + tilesize / 2) / tilesize)) {
					beam[i].distance -= 8.33;
					// Model 5 removes any dirt tile except indestructible stone and passes true;
					// other models also skip stone.
					if (model == 5) {
						if (!world.checkIndestructibleStone((int) (beam[i].posx + tilesize / 2)
								/ tilesize, (int) (beam[i].posy + tilesize / 2) / tilesize))
							world.removeDirt(true, (int) (beam[i].posx + tilesize / 2) / tilesize,
									(int) (beam[i].posy + tilesize / 2) / tilesize);
					} else {
						if (!world.checkIndestructibleStone((int) (beam[i].posx + tilesize / 2)
								/ tilesize, (int) (beam[i].posy + tilesize / 2) / tilesize)
								&& !world.checkStone((int) (beam[i].posx + tilesize / 2) / tilesize,
										(int) (beam[i].posy + tilesize / 2) / tilesize))
							world.removeDirt(false, (int) (beam[i].posx + tilesize / 2) / tilesize,
									(int) (beam[i].posy + tilesize / 2) / tilesize);
					}
					if (beam[i].distance <= 0) {
						activeLasers--;
						beam[i].distance = getPower() * tilesize;
						beam[i].fire = false;
					}
				}
			}
			// test maxdistance
			if (beam[i].fire) {
				float diffx = beam[i].posx - beam[i].startx;
				float diffy = beam[i].posy - beam[i].starty;
				if (diffx < 0)
					diffx *= -1;
				if (diffy < 0)
					diffy *= -1;
				if (diffx > type.getMaxDistance(model) || diffy > type.getMaxDistance(model)) {
					activeLasers--;
					beam[i].fire = false;
					beam[i].distance = getPower() * tilesize;
				}
			}
		}
		// The timer runs whether or not a shot was fired, so the wait after a shot is whatever
		// remains of the current period, anywhere from near 0 up to the delay.
		if (time > type.getDelay(model)) {
			time = 0;
			fire = false;
		}
	}

	public boolean isFire() {
		return fire;
	}

	/**
	 * Needs fire true and the cooldown flag clear. It returns 750 when these hold, even if all
	 * five slots are busy and no beam starts, and 0 otherwise.
	 */
	public int setFire(boolean fire, int down, float x, float y) {
		if (fire && !this .fire && activeLasers <= 5) {
			for (int i = 0; i < 5; i++) {
				if (!beam[i].fire) {
					beam[i].startx = beam[i].posx = x;
					beam[i].starty = beam[i].posy = y;
					beam[i].dir = dir;
					beam[i].down = down;
					beam[i].fire = true;
					beam[i].distance = getPower() * tilesize;
					activeLasers++;
					break;
				}
			}
			this .fire = fire;
			return 750;
		}
		return 0;
	}

	/**
	 * tick, paint and getPower read the current model, so beams already in flight take on the new
	 * speed and image at once.
	 */
	public void newModel(int m) {
		model = m;
	}

	public int getModel() {
		return model;
	}

	public void setDir(int dir) {
		this .dir = dir;
	}

	public float getPower() {
		return type.getPower(model);
	}

	public String getName(int i) {
		if (i < 0 || i > 5)
			return null;
		return type.getName(i);
	}

	public float getPrice(int i) {
		if (i < 0 || i > 5)
			return -1;
		return type.getPrize(i);
	}

	public float getDelay(int i) {
		if (i < 0 || i > 5)
			return -1;
		return type.getDelay(i);
	}

	public float getDistance(int i) {
		if (i < 0 || i > 5)
			return -1;
		return type.getMaxDistance(i);
	}

	public float getMaxPower(int i) {
		if (i < 0 || i > 5)
			return -1;
		return type.getPower(i);
	}

	public float getMaxSpeed(int i) {
		if (i < 0 || i > 5)
			return -1;
		return type.getSpeed(i);
	}

}
