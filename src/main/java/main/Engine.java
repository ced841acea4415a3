package main;

import java.io.IOException;

import platform.Image;

/**
 * Model 0..5 selects max speed, name, price and four sprite frames.
 */
public class Engine{
	private int model;
	private EngineType type = new EngineType();
	
	
	public Engine(){
		model = 0;
	}
	
	public Engine(int engineModel){
		model = engineModel;
	}
	
	
	
	public float getMaxSpeed(){
		return type.getMaxSpeed(model);
	}
	
	public int getModel(){
		return model;
	}
	
	/**
	 * No range check here. An index outside 0..5 throws on the next getter that uses the current
	 * model.
	 */
	public void newModel(int newModel){
		model = newModel;
	}
	
	public String getName(){
		//returns the name of the current model
		return type.getName(model);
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
	
	public float getMaxSpeed(int modelIndex){
		//returns maxSpeed value if the model number is valid
		if(modelIndex >= 0 && modelIndex <= 5)
			return type.getMaxSpeed(modelIndex);
		//returns -1 if the model number is invalid
		return -1;
	}
	
	/**
	 * Returns the table's own array, so a caller's changes alter this engine's frames.
	 */
	public Image[] getImages(){
		return type.getImages(model);
	}
	
	
	/**
	 * 
	 * Inner Class used for Creating and keeping track of all the different
	 * Engine Upgrade Data
	 *
	 */
	private class EngineType {
		private float[] maxSpeed = new float[6];
		private String[] name = new String[6];
		private float[] prize = new float[6];	
		private Image[][] engineImg;
		
		/**
		 * Constructor used to call the initialize method which creates
		 * all of the current engine model data
		 * 
		 */
		public EngineType(){
			// Six models, four 16x16 frames each.
			engineImg = new Image[6][4];
			
			
			init();
		}
		
		/**
		 * Gets the Prize Value of the Engine with the given model
		 * 
		 * @param model The model to use
		 * @return The money value associated with the model id given
		 */
		public float getPrize(int model){
			//returns the prize value for the model 
			return prize[model];
		}
		
		/**
		 * Gets the maxSpeed value of the Engine with the given model
		 * 
		 * @param model The model to use
		 * @return The maximum speed value associated with the model id given
		 */
		public float getMaxSpeed(int model){
			//returns the maximum speed value for the model
			return maxSpeed[model];
		}
		
		/**
		 * Gets the Name of the Engine with the given model
		 * 
		 * @param model The model to use
		 * @return The name associated with the model id given
		 */
		public String getName(int model){
			//returns the name of the model
			return name[model];
		}
		
		/**
		 * Gets the images from the active engine model
		 * 
		 * @param model The model to use
		 * @return The images from the active model
		 */
		public Image[] getImages(int model){
			return engineImg[model];
		}
		
		/**
		 * Creates and fills the Arrays with all the Engine Upgrades
		 */
		private void init(){
			//Create the source image from which the engine images will be sliced
			Image source = null;
			// If loading fails, source stays null and the slicing below receives null.
			try{
				source = Image.createImage("/res/craft.png");
			}
			catch(IOException e){
				e.printStackTrace();
			}
			
			// Each model takes a 32x32 block in column 0..31, starting at y=32·model. The frames
			// are top-left, top-right, bottom-left and bottom-right, so model 3 uses y=96 and
			// y=112.
			engineImg[0][0] = Image.createImage(source, 0, 0, 16, 16, 0);
			engineImg[0][1] = Image.createImage(source, 16, 0, 16, 16, 0);
			engineImg[0][2] = Image.createImage(source, 0, 16, 16, 16, 0);
			engineImg[0][3] = Image.createImage(source, 16, 16, 16, 16, 0);
			
			engineImg[1][0] = Image.createImage(source, 0, 32, 16, 16, 0);
			engineImg[1][1] = Image.createImage(source, 16, 32, 16, 16, 0);
			engineImg[1][2] = Image.createImage(source, 0, 48, 16, 16, 0);
			engineImg[1][3] = Image.createImage(source, 16, 48, 16, 16, 0);
			
			engineImg[2][0] = Image.createImage(source, 0, 64, 16, 16, 0);
			engineImg[2][1] = Image.createImage(source, 16, 64, 16, 16, 0);
			engineImg[2][2] = Image.createImage(source, 0, 80, 16, 16, 0);
			engineImg[2][3] = Image.createImage(source, 16, 80, 16, 16, 0);
			
			engineImg[3][0] = Image.createImage(source, 0, 96, 16, 16, 0);
			engineImg[3][1] = Image.createImage(source, 16, 96, 16, 16, 0);
			engineImg[3][2] = Image.createImage(source, 0, 112, 16, 16, 0);
			engineImg[3][3] = Image.createImage(source, 16, 112, 16, 16, 0);
			
			engineImg[4][0] = Image.createImage(source, 0, 128, 16, 16, 0);
			engineImg[4][1] = Image.createImage(source, 16, 128, 16, 16, 0);
			engineImg[4][2] = Image.createImage(source, 0, 144, 16, 16, 0);
			engineImg[4][3] = Image.createImage(source, 16, 144, 16, 16, 0);
			
			engineImg[5][0] = Image.createImage(source, 0, 160, 16, 16, 0);
			engineImg[5][1] = Image.createImage(source, 16, 160, 16, 16, 0);
			engineImg[5][2] = Image.createImage(source, 0, 176, 16, 16, 0);
			engineImg[5][3] = Image.createImage(source, 16, 176, 16, 16, 0);
			
			//load the maximum speed data
			maxSpeed[0] = 1.5f;
			// Max speed rises with the model index.
			maxSpeed[1] = 1.9f;
			maxSpeed[2] = 2.4f;
			maxSpeed[3] = 2.8f;
			maxSpeed[4] = 3.0f;
			maxSpeed[5] = 3.5f;
			
			//load the names
			name[0] = "Weak";
			name[1] = "Medium";
			name[2] = "Strong";
			name[3] = "Powerful";
			name[4] = "Incredible";
			name[5] = "Alien";
			
			//load the money values
			prize[0] = 50;
			// Prices line up with the maxSpeed and name indices.
			prize[1] = 300;
			prize[2] = 1250;
			prize[3] = 6300;
			prize[4] = 17000;
			prize[5] = 100000;
		}
	}
}
