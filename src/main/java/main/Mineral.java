/*
 * Models one mineral at a pixel position whose status is derived from the dirt tiles at and below
 * it, queried through World.checkDirt. tick lets a falling mineral drop, undoes any step that ends
 * inside dirt, and snaps it onto the tile grid when it lands. paint draws it only when it lies in
 * or just beside the view rectangle. The active flag is only stored here, for callers to toggle
 * and read.
 */
package main;

import platform.Graphics;

public class Mineral {

	static final int tilesize = 16;

	private MineralType type;
	private int posx;
	private int posy;
	/**
	 * Cached result of calcStatus, refreshed only by tick or changeStatus, so callers call
	 * changeStatus after dirt changes.
	 */
	private int status;
	private boolean active;
	private World world;

	public Mineral(World w, MineralType type, int x, int y) {
		this .type = type;
		world = w;
		posx = x;
		posy = y;
		active = true;
		status = calcStatus();
	}

	public int getStatus() {
		return status;
	}

	public void paint(Graphics g, float istart, float jstart, float istop, float jstop) {
		// The view test allows one tile beyond the left and top edges, so partly visible minerals
		// are still drawn.
		if (posx >= istart - tilesize && posx <= istop && posy >= jstart - tilesize
				&& posy <= jstop) {
			type.paint(g, (int) (posx - istart), (int) (posy - jstart), status);
		}
	}

	// check support, fall more and adjust pos
	public void tick(int ms) {
		if (status == 1) {
			// A 40 ms tick drops 5 pixels; ticks under 8 ms drop nothing. On landing at posy 37,
			// the position snaps to 32, the tile top.
			posy = posy + ms / 8;
			int newStatus = calcStatus();
			if (newStatus == 0)
				posy = posy - ms / 8;
			else if (newStatus == 2)
				posy = posy - (posy % tilesize);
		}
		status = calcStatus();
	}

	public void changeStatus() {
		status = calcStatus();
	}

	// 0 inside dirt, 1 no dirt below (falling), 2 resting on dirt
	private int calcStatus() {
		if (world.checkDirt(posx / tilesize, posy / tilesize)) {
			return 0;
		}
		if (world.checkDirt(posx / tilesize, (posy + tilesize) / tilesize)) {
			return 2;
		}
		return 1;
	}

	/**
	 * Strict bounds, so a mineral exactly on an edge is outside, while inPos includes the whole
	 * 16x16 box edges.
	 */
	public boolean isWithin(int x1, int y1, int x2, int y2) {
		if (posx > x1 && posx < x2 && posy > y1 && posy < y2) {
			return true;
		}
		return false;
	}

	public boolean inPos(float x, float y) {
		if (x >= posx && x <= posx + tilesize && y >= posy && y <= posy + tilesize) {
			return true;
		}
		return false;
	}

	/**
	 * The float position is truncated to whole pixels.
	 */
	public void setPos(float x, float y) {
		posx = (int) x;
		posy = (int) y;
	}

	public MineralType getType() {
		return type;
	}

	public boolean isActive() {
		return active;
	}

	public void makeInactive() {
		active = false;
	}

	public void makeActive() {
		active = true;
	}

}
