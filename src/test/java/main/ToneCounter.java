package main;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

/**
 * A test mixer, made the default for tone lines by Round: it counts the lines that the handset's
 * tone player asks for, one a tone, and plays nothing.
 */
public class ToneCounter extends MixerProvider implements InvocationHandler {
	static int tones = 0;
	static final Mixer.Info INFO = new Mixer.Info("tones", "test", "counts tones", "1") {
	};

	public Mixer.Info[] getMixerInfo() {
		return new Mixer.Info[] { INFO };
	}

	public Mixer getMixer(Mixer.Info info) {
		return (Mixer) Proxy.newProxyInstance(Mixer.class.getClassLoader(), new Class[] { Mixer.class }, this);
	}

	public Object invoke(Object mixer, Method m, Object[] args) throws LineUnavailableException {
		if (m.getName().equals("getLine")) {
			tones++;
			throw new LineUnavailableException("counted");
		}
		if (m.getName().equals("getMixerInfo"))
			return INFO;
		if (m.getReturnType() == int.class)
			return 0;
		return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
	}
}
