package platform;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class Sound {
	Player player = null;
	
	public Sound(String location){
		try {
			   // The stream is always decoded as MPEG audio. If creation fails, the error is
			   // printed and player stays null, and every call below then does nothing. It is
			   // realized at once, since setMute needs its controls before it is started.
			   player = Manager.createPlayer(this.getClass().getResourceAsStream(location), "audio/mpeg");
			   player.realize();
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
		if(player == null) return;
		player.close();
	}
	
	public void setMute(boolean mute){
		if(player == null) return;
		VolumeControl vc = (VolumeControl) player.getControl("VolumeControl");
		vc.setMute(mute);
	}
	
	public void play(){
		if(player == null) return;
		try {
			player.start();
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}
	
	public void play(int loop){
		if(player == null) return;
	
		// Must be set before start. Under MMAPI, -1 loops without end and 0 is rejected.
		player.setLoopCount(loop);
		
		try {
			player.start();
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}
	
	public void stop(){
		if(player == null) return;
		try {
			player.stop();
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}
	
	public boolean stopped(){
		if(player == null) return true;
		long d = player.getDuration();
		long mt = player.getMediaTime();
		// True once media time reaches the duration. An unknown duration comes back as -1; then
		// it is true once the player has left the started state, as it does at the end of media.
		if(d == Player.TIME_UNKNOWN ? player.getState() != Player.STARTED : d<=mt){
			return true;
		}
		else
			return false;
	}
}
