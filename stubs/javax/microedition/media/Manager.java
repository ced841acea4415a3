/*
 * Stand-in for the handset's audio (MMAPI), not MicroEmulator's own Manager: MicroEmulator hands
 * back players without a VolumeControl, and its full media package is not served. This one
 * decodes nothing. Its player only keeps its state (started, stopped or closed), the loop count,
 * a media time counted by the clock from start() and the mute flag; it reads the stream's MPEG
 * audio frame headers with JLayer for the playing time, and stops at the end of media once its
 * loops are played. Tones go on to MicroEmulator's own tone player.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.control.VolumeControl;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.BitstreamException;
import javazoom.jl.decoder.Header;

import org.microemu.midp.media.audio.PCTone;

public final class Manager {

	private static PCTone pcTone = new PCTone();

	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
		return new StandInPlayer(type, length(stream));
	}

	/**
	 * The stream's playing time in milliseconds, added up from its frame headers.
	 */
	private static long length(InputStream stream) throws MediaException {
		Bitstream bits = new Bitstream(stream);
		float millis = 0;
		try {
			for (Header frame = bits.readFrame(); frame != null; frame = bits.readFrame()) {
				millis += frame.ms_per_frame();
				bits.closeFrame();
			}
		} catch (BitstreamException e) {
			throw new MediaException(e.getMessage());
		}
		return (long) millis;
	}

	public static synchronized void playTone(int note, int duration, int volume) throws MediaException {
		pcTone.play(note, duration, volume);
	}

	/**
	 * A player that keeps its state and the time since start() only; it knows its playing time,
	 * but reports the duration as unknown, as for a stream.
	 */
	private static class StandInPlayer implements Player, VolumeControl {
		private String type;
		private long length;
		private int state = PREFETCHED;
		private int loopCount = 1;
		private boolean muted = false;
		private int level = 100;
		/**
		 * Media time gathered before the last start, and the clock at that start.
		 */
		private long playedMillis = 0;
		private long startedAt = 0;

		StandInPlayer(String type, long length) {
			this.type = type;
			this.length = length;
		}

		/**
		 * Ends the media once the loops are played (a loop count of -1 never ends).
		 */
		private void checkEnd() {
			if (state == STARTED && loopCount > 0
					&& playedMillis + System.currentTimeMillis() - startedAt >= length * loopCount) {
				playedMillis = length;
				state = PREFETCHED;
			}
		}

		public void realize() {
		}

		public void prefetch() {
		}

		public void start() {
			if (state != STARTED && state != CLOSED) {
				startedAt = System.currentTimeMillis();
				state = STARTED;
			}
		}

		public void stop() {
			if (state == STARTED) {
				playedMillis += System.currentTimeMillis() - startedAt;
				state = PREFETCHED;
			}
		}

		public void deallocate() {
			stop();
		}

		public void close() {
			stop();
			state = CLOSED;
		}

		public long setMediaTime(long now) {
			playedMillis = now / 1000;
			startedAt = System.currentTimeMillis();
			return now;
		}

		/**
		 * In microseconds, as MMAPI counts it.
		 */
		public long getMediaTime() {
			checkEnd();
			long millis = playedMillis;
			if (state == STARTED)
				millis += System.currentTimeMillis() - startedAt;
			return millis * 1000;
		}

		public int getState() {
			checkEnd();
			return state;
		}

		public long getDuration() {
			return TIME_UNKNOWN;
		}

		public String getContentType() {
			return type;
		}

		public void setLoopCount(int count) {
			loopCount = count;
		}

		public void addPlayerListener(PlayerListener listener) {
		}

		public void removePlayerListener(PlayerListener listener) {
		}

		public Control[] getControls() {
			return new Control[] { this };
		}

		public Control getControl(String name) {
			if (name.endsWith("VolumeControl"))
				return this;
			return null;
		}

		public void setMute(boolean mute) {
			muted = mute;
		}

		public boolean isMuted() {
			return muted;
		}

		public int setLevel(int level) {
			this.level = level;
			return level;
		}

		public int getLevel() {
			return level;
		}
	}
}
