package platform;

import java.io.IOException;

import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class Sound {
	Player player = null;
	
	public Sound(String location){
		try {
			   // The stream is always decoded as MPEG audio. If creation fails, the error is
			   // printed and player stays null.
			   player = Manager.createPlayer(this.getClass().getResourceAsStream(location), "audio/mpeg");
		} catch (IOException e) {
			   e.printStackTrace();
		} catch (MediaException e) {
			   e.printStackTrace();
		}
	}
	
	
	public static void playTone(int note, int duration, int volume){
		
		try {
			// Tones are skipped while sound is off. Player playback does not check this setting.
			if(Settings.getSound())
				Manager.playTone(note, duration, volume);
		} catch (MediaException e) {
			e.printStackTrace();
		}
		
	}
	
	public void close(){
		player.close();
	}
	
	public void setMute(boolean mute){
		VolumeControl vc = (VolumeControl)((Controllable) player).getControl("VolumeControl");
		vc.setMute(mute);
	}
	
	public void play(){
		try {
			player.start();
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}
	
	public void play(int loop){
	
		// Must be set before start. Under MMAPI, -1 loops without end and 0 is rejected.
		player.setLoopCount(loop);
		
		try {
			player.start();
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}
	
	public void stop(){
		try {
			player.stop();
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}
	
	public boolean stopped(){
		long d = player.getDuration();
		long mt = player.getMediaTime();
		// True once media time reaches the duration. An unknown duration comes back as -1, which
		// also makes this true.
		if(d<=mt){
			return true;
		}
		else
			return false;
	}
}
