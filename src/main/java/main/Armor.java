package main;

/**
 * Holds the fitted armor model and the damage taken so far. Per-model stats come from ArmorType
 * tables indexed 0..5.
 */
public class Armor{

	private int model;
	/**
	 * Damage taken, not armor left. The rating is the model's max damage minus this, so it is
	 * never kept below 0.
	 */
	private float currentDamage = 0;
	/**
	 * Repair bots owned. Each use removes 20 damage.
	 */
	private int repairBots = 0;
	private int repairBotsPrice = 450;
	/**
	 * Each Armor builds its own copy of the model tables.
	 */
	private ArmorType type = new ArmorType();
	
	/**
	 * Creates a new Armor object with the default Armor model
	 * 
	 */
	public Armor(){
		model = 0;
	}
	
	/**
	 * Creates a new Armor object with the given Armor model
	 * 
	 * @param armorModel The Armor Model
	 */
	public Armor(int armorModel){
		//call super (empty constructor)
		super();
		//save the model
		model = armorModel;
	}
	
	/**
	 * Gets the current Damaged the Armor has
	 * 
	 * @return The current Damage
	 */
	public float getDamage(){
		//return the current Damage
		return currentDamage;
	}
	
	public int getRepairBots(){
		return repairBots;
	}
	
	public int getRepairBotsPrice(){
		return repairBotsPrice;
	}
	
	
	/**
	 * Lowers damage by 20 and clamps at 0, so 15 damage becomes 0, not -5. Nothing happens when
	 * no bot is left.
	 */
	public void useRepairBot(){
		if(repairBots <= 0)
			return;
		repairBots--;
		currentDamage -= 20;
		if(currentDamage < 0)
			currentDamage = 0;
	}
	
	public void addRepairBot(){
		repairBots++;
	}
	
	/**
	 * Always follows the current model, because ArmorType reads the enclosing model field.
	 */
	public float getDamageHeight(){
		return type.getDamageHeight();
	}
	
	/**
	 * Gets the max damage the Armor can have
	 * 
	 * @return The max damage
	 */
	public float getMaxDamage(){
		//return max health from the specified model
		return type.getMaxDamage(model);
	}
	
	/**
	 * Gets the current rating of the Armor
	 * 
	 * @return the Rating
	 */
	public float getArmorRating(){
		//return Armor Rating
		return type.getMaxDamage(model) - currentDamage;
	}
	
	public int getModel(){
		return model;
	}
	
	/**
	 * Sets the Armor to a new Model and resets the currentDamage
	 * 
	 * @param newModel The Model to switch to
	 */
	public void newModel(int newModel){
		//assign the Armor to the chosen model
		model = newModel;
		//reset the Damage
		currentDamage = 0;
	}
	
	/**
	 * Gets the name of the current Armor Model
	 * 
	 * @return The name
	 */
	public String getName(){
		//returns the name of the current model
		return type.getName(model);
	}
	
	/**
	 * Gets the Name of the Armor with the given model
	 * 
	 * @param modelIndex The model id to use
	 * @return The name associated with the model id given
	 */
	public String getName(int modelIndex){
		//returns the name if the model number is valid
		if(modelIndex >= 0 && modelIndex <= 5)
			return type.getName(modelIndex);
		//returns null if the model number is invalid
		return null;
	}
	
	/**
	 * Gets the Prize Value of the Armor with the given ModelIndex
	 * 
	 * @param modelIndex The model id to use
	 * @return The money value associated with the model id given
	 */
	public float getPrice(int modelIndex){
		//returns prize value if the model number is valid
		if(modelIndex >= 0 && modelIndex <= 5)
			return type.getPrize(modelIndex);
		//returns -1 if the model number is invalid
		return -1;
	}
	
	/**
	 * Gets the Maximum Damage value of the Armor with the given ModelIndex
	 * 
	 * @param modelIndex The model id to use
	 * @return The maximum damage value associated with the model id given
	 */
	public float getMaxDamage(int modelIndex){
		//returns maxDamage value if the model number is valid
		if(modelIndex >= 0 && modelIndex <= 5)
			return type.getMaxDamage(modelIndex);
		//returns -1 if the model number is invalid
		return -1;
	}
	
	/**
	 * Increases the total Damage taken by the specified ammount
	 * 
	 * @param damage The damage done
	 */
	public boolean increaseDamage(float damage){
		//increase current Damage by the specified ammount
		currentDamage += damage;
		//make sure the true is returned if the armor is destroyed
		if(currentDamage >= type.getMaxDamage(model))
			return true;
		//return false
		return false;
	}
	
	/**
	 * Clamps at 0 like useRepairBot. A negative argument raises the damage instead.
	 */
	public void decreaseDamage(float damage){
		currentDamage -= damage;
		if(currentDamage < 0)
			currentDamage = 0;
	}
	
	/**
	 * 
	 * Inner Class used for Creating and keeping track of all the different
	 * Armor Upgrade Data
	 *
	 */
	private class ArmorType {
		/**
		 * All four arrays share the model index 0..5. The indexed Armor wrappers reject other
		 * values, but the no-argument getters pass the current model straight through.
		 */
		private float[] maxDamage = new float[6];
		private String[] name = new String[6];
		private float[] prize = new float[6];
		private int[] height = new int[6];
		
		/**
		 * Constructor used to call the initialize method which creates
		 * all of the current armor model data
		 * 
		 */
		public ArmorType(){
			init();
		}
		
		/**
		 * Gets the Prize Value of the Armor with the given model
		 * 
		 * @param model The model to use
		 * @return The money value associated with the model id given
		 */
		public float getPrize(int model){
			//returns the prize value for the model 
			return prize[model];
		}
		
		/**
		 * Gets the Maximum Damage value of the Armor with the given model
		 * 
		 * @param model The model to use
		 * @return The maximum damage value associated with the model id given
		 */
		public float getMaxDamage(int model){
			//returns the maximum damage value for the model
			return maxDamage[model];
		}
		
		/**
		 * Gets the Name of the Armor with the given model
		 * 
		 * @param model The model to use
		 * @return The name associated with the model id given
		 */
		public String getName(int model){
			//returns the name of the model
			return name[model];
		}
		
		/**
		 * Reads the enclosing Armor's model field, not a parameter, so it changes as soon as
		 * newModel runs.
		 */
		public int getDamageHeight() {
			return height[model];
		}
		
		/**
		 * Creates and fills the Arrays with all the Armor Upgrades
		 */
		private void init(){
			//load the maximum damage data
			//used for deciding when the armor is totalled
			maxDamage[0] = 30;
			// increaseDamage reports destruction once damage reaches this value. With model 1, 30
			// damage plus 25 gives 55 ≥ 50, which is true.
			maxDamage[1] = 50;
			maxDamage[2] = 75;
			maxDamage[3] = 100;
			maxDamage[4] = 125;
			maxDamage[5] = 250;
			
			// Read only through getDamageHeight, one value per model.
			height[0] = 500;
			height[1] = 600;
			height[2] = 800;
			height[3] = 1000;
			height[4] = 1200;
			height[5] = 2000;
			
			//load the names
			name[0] = "Weak";
			name[1] = "Medium";
			name[2] = "Strong";
			name[3] = "Powerful";
			name[4] = "Incredible";
			name[5] = "Alien";
			
			//load the money values
			prize[0] = 50f;
			// Shop prices, rising with the model index.
			prize[1] = 300f;
			prize[2] = 1350f;
			prize[3] = 6300f;
			prize[4] = 16500f;
			prize[5] = 100000f;
		}
	}
}
