/*
 * Generates 16-bit noise at 8000 Hz on its own thread and streams it to an AudioTrack. fill writes
 * one block in the current mode: white noise at half volume, leaky-integrated white noise, or, for
 * mode -99, a running sum of seven randomly refreshed rows plus a white term. A SampleFeeder
 * thread calls fill to keep a ring of blocks ahead, while run takes ready blocks and writes them
 * to the track until stopped. Built with -1, the mode is re-picked between 0 and 1 after each
 * random interval of 0.5 to 5 seconds of samples.
 */
package com.evsalia.app.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.evsalia.app.AudioListener;

import java.util.Random;

public class NoiseGeneratorThread extends Thread implements SampleSource {

	private static final String TAG = NoiseGeneratorThread.class.getSimpleName();

	/**
	 * Row values for mode -99; with the 7-bit mask only rows 0 to 6 are ever touched.
	 */
	private final long[] vk = new long[32];
	private final int sampleRate;
	private final int mask;
	private final boolean autoSwitch;
	private int k;
	private long nextToggleSample;
	private float scale;
	private long stateCount;
	private long stateSum;
	private int mode = 0;
	private final Random random = new Random();
	private final Random modeRandom = new Random();
	private boolean stopped = true;

	private AudioListener listener = null;
	private volatile float volume = 1.0f;
	private final SampleFeeder feeder;

	public NoiseGeneratorThread() {
		this(-1);
	}
	
	public NoiseGeneratorThread(int mode) {
		autoSwitch = (mode==-1);
		sampleRate = 8000;
		k = 0;
		// Wraps the row counter k within 0..127.
		mask = (1<<7)-1;
		if (autoSwitch) {
			chooseMode();
		} else {
			this.mode = mode;
		}
		// Seven rows and the white term, each within -2^29..2^29, so the sum scales into -1..1.
		scale = 1.0f/(8L<<29);
		for (int i=0; i<7; i++) {
			vk[i] = 0;
		}
		stateSum = 0;
		stateCount = 0;
		
		feeder = new SampleFeeder(this, sampleRate);
	}

	/**
	 * Marks the generator stopped, which ends the run loop, and reports the result to any
	 * listener, then drops it so it is not told twice.
	 */
	public synchronized void stop(boolean success) {
		stopped = true;
		if (listener != null) {
			listener.onFinished(success);
			listener = null;
		}
	}

	private void chooseMode() {
		mode = modeRandom.nextInt(2);
	}
	
	private void pickToggleInterval() {
		// Interval in seconds from 0.5 up to 5; at 8000 Hz, 2.0 gives a threshold of 16000
		// samples.
		float interval = 0.5f+modeRandom.nextFloat()*4.5f;
		nextToggleSample = (long)( (interval)*sampleRate );
	}


	@Override
	public final void fill(short[] sound, int n) {
		// Read once so a whole block uses one volume value.
		float curVolume = volume;
		switch (mode) {
		// Reached only when the constructor is given -99, since chooseMode yields 0 or 1.
		case -99:
			for (int sample = 0; sample<n; sample++) {
				k = (k+1)&mask;
				if (k!=0) {
					int k2 = k;
					int i = 0;
					// The row index is the number of trailing zero bits of k, e.g. k = 12 (1100)
					// refreshes row 2, so row 0 changes every second sample and row 6 only at k =
					// 64.
					while ( (k2&1)==0) {
						k2 = k2 >> 1;
						i++;
					}
					// Swapping one row's old value for its new one keeps stateSum equal to the sum
					// of all rows without re-adding them.
					stateSum -= vk[i];
					long v = random.nextLong() >> 34;
					stateSum += v;
					vk[i] = v;
				}
				long v = (random.nextLong() >> 34)+stateSum;
				sound[sample] = (short)(scale*v*curVolume*(Short.MAX_VALUE-1));
			}
			break;
		case 1:
			// Leaky-integrated white noise
			float scale = 0.0625f;
			// Starts at zero on each call, so the integration restarts with every block.
			double last = 0;
			for (int sample = 0; sample<n; sample++) {
				double white = random.nextLong();
				white *= (1f/Long.MAX_VALUE);
				white = last+white;
				// Each step keeps 31/32 of the running value, so a steady input of 1 settles at
				// 31.
				white -= 0.03125*white;
				last = white;
				sound[sample] = (short)(scale*last*curVolume*(Short.MAX_VALUE-1));
			}
			break;
		default:
			float half = 0.5f*curVolume;
			for (int sample = 0; sample<n; sample++) {
				int r = random.nextInt();
				// Divides by 2^31 so f lies from -1 up to just under 1.
				float f = r/((float)Integer.MAX_VALUE+1);
				f *= half;
				sound[sample] = (short)(f*(Short.MAX_VALUE-1));
			}
			break;
		}

		// nextToggleSample starts at 0, so with autoSwitch the first fill already resets the count
		// and re-picks the mode.
		stateCount += n;
        if (autoSwitch && stateCount> nextToggleSample) {
            stateCount = 0;
            pickToggleInterval();
            chooseMode();
        }
	}

	public synchronized boolean isRunning() {
		return !stopped;
	}
	
	public void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);

		Log.d(TAG, "Starting Noise Thread");

		AudioTrack track = null;
		boolean failed = false;
		
		try {
			int bufferSize = AudioTrack.getMinBufferSize(sampleRate,  AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
			track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, 
				AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT,
				bufferSize, AudioTrack.MODE_STREAM);
			
			// One block is produced before play so the first take can find data.
			if (feeder.hasCapacity()) 
				feeder.produceOne();
			track.play();
			feeder.start();
		        
	        while (isRunning()) {
	        	short[] buffer = feeder.take();
	        	// The feeder has no block ready; waiting 25 ms avoids a busy loop.
	        	if (buffer==null) {
	        		Log.d(TAG, "buffer not ready");
	        		try {
	        			Thread.sleep(25);
	        		} catch (Exception e) {
	        			
	        		}
	        		continue;
	        	}
		        track.write(buffer, 0, buffer.length);
	        }
		} catch (Throwable t) {
			failed = true;
			Log.w(TAG, "Error reading voice audio", t);
		} finally {
			// Cleanup runs on both normal exit and failure, and each step swallows its own
			// exception so the rest still runs.
			if (feeder != null) {
				try {
					feeder.close();
				} catch (Exception e) {
				}
			}
			if (track != null) {
				try {
					track.stop();
				} catch (Exception e) {
				}
				try {
					track.release();
				} catch (Exception e) {
				}
			}

		}
		
		stop(!failed);
	}


	
    public synchronized void start() {
    	// Cleared before the thread starts so isRunning is already true when run enters its loop.
    	stopped = false;
    	super.start();
    }
	
	
}
