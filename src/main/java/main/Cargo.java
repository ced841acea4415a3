package main;

public class Cargo{
	
	private int model;
	private int currentLoad = 0;
	/**
	 * Count per mineral type id 0..6. Their sum always equals currentLoad.
	 */
	private int[] inLoad = new int[7];
	private CargoType type = new CargoType();
	private MineralManager manager;
	private Player player;
	
	/**
	 * Only this constructor sets player. newModel dereferences it when the load exceeds the new
	 * capacity.
	 */
	public Cargo(MineralManager mineralManager, Player p){
		player = p;
		manager = mineralManager;
		model = 0;
	}
	
	public Cargo(MineralManager mineralManager, int cargoModel){
		manager = mineralManager;
		model = cargoModel;
	}
	
	/**
	 * When full, the mineral is left untouched and stays active.
	 */
	public void addMineral(Mineral mineral){
		if(currentLoad < type.getCapacity(model)){
			mineral.makeInactive();
			currentLoad++;
			inLoad[mineral.getType().getId()] += 1;
		}
	}
	
	public void removeMineral(int type){
		if(inLoad[type] > 0 && currentLoad > 0){
			inLoad[type] -= 1;
			this.currentLoad -= 1;
		}
	}
	
	/**
	 * Value is the sum of count times type value. The hold is emptied as it is totalled.
	 */
	public int sellCargo(){
		int value = 0;
		currentLoad = 0;
		for(int i = 0; i < 7; i++){
			value += (inLoad[i]*manager.getMineralType(i).getValue());
			inLoad[i] = 0;
		}
		
		return value;
	}
	
	public String getName(int modelIndex){
		//returns the name if the model number is valid
		if(modelIndex >= 0 && modelIndex <= 5)
			return type.getName(modelIndex);
		//returns null if the model number is invalid
		return null;
	}
	
	public float getPrice(int modelIndex){
		//returns prize value if the model number is valid
		if(modelIndex >= 0 && modelIndex <= 5)
			return type.getPrize(modelIndex);
		//returns -1 if the model number is invalid
		return -1;
	}
	
	public float getMaxCapacity(int modelIndex){
		//returns capacity value if the model number is valid
		if(modelIndex >= 0 && modelIndex <= 5)
			return type.getCapacity(modelIndex);
		//returns -1 if the model number is invalid
		return -1;
	}
	
	public int getValue(){
		int value = 0;
		for(int i = 0; i < 7; i++){
			value += (inLoad[i]*manager.getMineralType(i).getValue());	
		}
		
		return value;
	}
	
	public String getMineralName(int index){
		return manager.getMineralType(index).getName();
	}
	
	public int getMineralValue(int index){
		return manager.getMineralType(index).getValue();
	}
	
	public int getLoad(){
		return currentLoad;
	}
	
	public int getInLoad(int index){
		return inLoad[index];
	}
	
	public int getModel(){
		return model;
	}
	
	public int getCapacity(){
		return type.getCapacity(model);
	}
	
	public void newModel(int newModel){
		//assign the Cargo to the chosen model
		model = newModel;
		//remove extra cargo if there is not enough extra cargo space with the new cargo
		if(currentLoad > type.getCapacity(model)){
			// Excess minerals are reactivated at the player's position, taking lower type ids
			// first. For example, 12 loaded with a new capacity of 5 drops 7.
			int diff = currentLoad - type.getCapacity(model);
			
			player.dontPickup();
			
			for(int i = 0; i < 7; i++){
				while(diff > 0 && inLoad[i] > 0){
					manager.activateInactiveMineral(i, player.getX()/16.0f*16.0f, (player.getY()+1.0f)/16.0f*16.0f);
					removeMineral(i);
					diff--;
				}
				if(diff == 0)
					return;
			}
		}
	}
	
	/**
	 * Gets the name of the current Cargo Model
	 * 
	 * @return The name
	 */
	public String getName(){
		//returns the name of the current model
		return type.getName(model);
	}
	
	private class CargoType{
		private int[] maxCapacity = new int[6];
		private String[] name = new String[6];
		private float[] prize = new float[6];
		
		public CargoType(){
			init();
		}
		
		public float getPrize(int model){
			return prize[model];
		}
		
		public int getCapacity(int model){
			return maxCapacity[model];
		}
		
		public String getName(int model){
			return name[model];
		}
		
		private void init(){
			
			//load the maximum capacity data
			maxCapacity[0] = 5;
			maxCapacity[1] = 10;
			maxCapacity[2] = 15;
			maxCapacity[3] = 20;
			maxCapacity[4] = 25;
			maxCapacity[5] = 40;
			
			//load the names
			name[0] = "Small";
			name[1] = "Medium";
			name[2] = "Large";
			name[3] = "Extra Large";
			name[4] = "Super Large";
			name[5] = "Alien";
			
			//load the money values
			prize[0] = 50;
			prize[1] = 350;
			prize[2] = 1500;
			prize[3] = 7900;
			prize[4] = 18000;
			prize[5] = 100000;
		}
	}
}
