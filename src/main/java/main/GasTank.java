/*
 * Holds the fuel state of one tank model, 0 to 5, whose capacity, name and price come from a fixed
 * inner table. useGas drains fuel at a scaled rate, and fillTank adds fuel but caps it at the
 * model's capacity. Spare canisters are counted separately, and each one used adds 25 units. The
 * index-taking getters return null or -1 outside 0 to 5, while the model-based ones index the
 * table directly.
 */
package main;

public class GasTank {

	
	/**
	 * Index into the GasTankType arrays; the constructors and newModel do not range-check it.
	 */
	private int model;
	/**
	 * Current fuel, kept between 0 and capacity by fillTank and useGas.
	 */
	private float inTank;
	private int extraGas = 0;
	private int extraGasPrice = 300;
	private GasTankType type = new GasTankType();
	
	public GasTank() {
		model = 0;
		inTank = type.getSize(model);
	}
	
	public GasTank(int m) {
		model = m;
		inTank = type.getSize(model);
	}
	
	public int getExtraGas() {
		return extraGas;
	}
	
	public void addExtraGas() {
		this.extraGas += 1; 
	}
	
	public void addExtraGas(int no) {
		this.extraGas += no; 
	}
	
	/**
	 * Does nothing with no canisters left; otherwise the 25 units are capped, so a Small tank (35)
	 * at 20 ends at 35, not 45.
	 */
	public void useExtraGas() {
		if(extraGas > 0) {
			extraGas--;
			fillTank(25);
		}
	}
	
	public int getExtraGasPrice() {
		return extraGasPrice;
	}
	
	public float getPrize() {
		return  type.getPrize(model);
	}
	
	public float getAmountMissing() {
		return type.getSize(model)-inTank;
	}
	
	public void fillTank(float amount) {
		inTank += amount;
		if(inTank > type.getSize(model))
			inTank = type.getSize(model);
	}
	
	public String getName(int i) {
		if(i < 0 || i > 5)
			return null;
		return type.getName(i);
	}
	
	public float getPrice(int i) {
		if(i < 0 || i > 5)
			return -1;
		return type.getPrize(i);
	}
	
	public float getSize(int i) {
		if(i < 0 || i > 5)
			return -1;
		return type.getSize(i);
	}
	
	/**
	 * Consumption is scaled by 0.0005, so an amount of 2000 removes 1 unit. It returns false when
	 * the tank reaches or passes 0, after clamping to 0.
	 */
	public boolean useGas(float amount) {
		inTank -= amount*0.0005;
		if(inTank <= 0) {
			inTank = 0;
			return false;
		}
		return true;
	}
	
	public float getTank() {
		return inTank;
	}
	
	public int getModel() {
		return model;
	}
	
	public float getSize() {
		return type.getSize(model);
	}
	
	/**
	 * A newly chosen model always starts full.
	 */
	public void newModel(int i) {
		model = i;
		inTank = type.getSize(model);
	}
	
	public String getName() {
		return type.getName(model);
	}
	
	/**
	 * Parallel arrays indexed by model number; prize holds the price.
	 */
	private class GasTankType {
		
		private float[] maxSize = new float[6];
		private String[] name = new String[6];
		private float[] prize = new float[6];
		
		public GasTankType() {
			init();
		}
		
		public float getPrize(int model) {
			return prize[model];
		}
		
		public float getSize(int model) {
			return maxSize[model];
		}
		
		public String getName(int model) {
			return name[model];
		}
		
		private void init() {
			maxSize[0] = 35;
			maxSize[1] = 75;
			maxSize[2] = 170;
			maxSize[3] = 230;
			maxSize[4] = 450;
			maxSize[5] = 600;
			name[0] = "Small";
			name[1] = "Medium";
			name[2] = "Large";
			name[3] = "Extra Large";
			name[4] = "Super Large";
			name[5] = "Alien";
			prize[0] = 50;
			prize[1] = 350;
			prize[2] = 2000;
			prize[3] = 7500;
			prize[4] = 20000;
			prize[5] = 100000;
		}
		
	}
	
	
}
