/*
 * Keeps music, sound, cheat and speed in static fields that hold their defaults until load
 * replaces them. load and save move them to and from one record of the DeepDigSettings store; a
 * store error is printed and swallowed. Toggles and setSpeed change only memory until save runs.
 */
package platform;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class Settings{
	
	static boolean music = true;
	static boolean sound = true;
	static boolean cheat = false;
	static int speed = 150;
	
	public static void load(){
		try {
			  //gets current record-store 
			  RecordStore rs = RecordStore.openRecordStore("DeepDigSettings", false);
			  if (rs != null) {
				  
				 // Record 1 holds four bytes: music, sound, cheat, speed; a flag is on only when
				 // its byte is exactly 1.
				 if(rs.getRecord(1)[0] == 1)
					 music = true;
				 else
					 music = false;
				 
				 if(rs.getRecord(1)[1] == 1)
					 sound = true;
				 else
					 sound = false;
				 
				 if(rs.getRecord(1)[2] == 1)
					 cheat = true;
				 else
					 cheat = false;
				 
				 // The mask undoes Java's signed byte: speed 200 is saved as -56 and read back as
				 // 200.
				 speed = rs.getRecord(1)[3] & 0xFF;
				 
				 rs.closeRecordStore();
			  }
			} catch (RecordStoreFullException e) {
			   e.printStackTrace();
			} catch (RecordStoreNotFoundException e) {
			   e.printStackTrace();
			} catch (RecordStoreException e) {
			   e.printStackTrace();
			}
	}
	
	public static void save(){

			try {
				  //gets current record-store 
				  RecordStore rs = RecordStore.openRecordStore("DeepDigSettings", true);
				  
				  // An empty store gets this record added as record 1; later saves overwrite it.
				  byte[] record = new byte[4];
				  
				  record[0] = (byte)(music ? 1 : 0);
				  record[1] = (byte)(sound ? 1 : 0);
				  record[2] = (byte)(cheat ? 1 : 0);
				  record[3] = (byte)speed;
				  
				  //first add only
				  if(rs.getNumRecords()<=0)
					  rs.addRecord(record, 0, record.length);
				  else
					  rs.setRecord(1, record, 0, record.length);
				  
				  rs.closeRecordStore();
				} catch (RecordStoreFullException e) {
				   e.printStackTrace();
				} catch (RecordStoreNotFoundException e) {
				   e.printStackTrace();
				} catch (RecordStoreException e) {
				   e.printStackTrace();
				}
	}
	
	public static void toggleMusic(){
		music = !music;
	}
	
	public static void toggleSound(){
		sound = !sound;
	}
	
	public static void toggleCheat(){
		cheat = !cheat;
	}

	public static boolean getMusic(){
		return music;
	}
	
	public static boolean getSound(){
		return sound;
	}
	
	public static boolean getCheat(){
		return cheat;
	}
	
	/**
	 * sets the new Speed of the character
	 * @param s speed between 10 and 250
	 */
	public static void setSpeed(int s){
		// Clamping keeps speed within one unsigned byte: 5 becomes 10, 300 becomes 250.
		if(s<10)
			s = 10;
		if(s>250)
			s = 250;
		speed = s;
	}
	
	public static int getSpeed(){
		return speed;
	}
}
