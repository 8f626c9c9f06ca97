/*
 * Records 16-bit mono microphone audio at 8000 Hz, scales each chunk by the Float held in a
 * Dispatcher, and passes it to a VoiceRecorder built on the output file. With playback on, each
 * chunk is also copied into a queue and played through an AudioTrack once the configured delay has
 * passed. The loop runs until requestClose or stop sets the stopped flag, then one last chunk is
 * handled before the audio resources are closed and the listener is told whether the run
 * succeeded.
 */
package com.evsalia.app.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder.AudioSource;
import android.util.Log;

import com.belmero.echovox.DelayPreferences;
import com.evsalia.app.AudioListener;
import com.evsalia.app.events.Dispatcher;

import java.io.File;
import java.util.LinkedList;

public class VoiceRelayThread extends Thread {
	
	private static final String TAG = VoiceRelayThread.class.getSimpleName();

	private final File outputFile;
	private boolean stopped = false;
	private AudioListener listener = null;
	private final boolean playback;

	private final DelayPreferences settings;
	private final Dispatcher volume;
	private final int sampleRate = 8000;

	/**
	 * Only when playback is true is an AudioTrack created and delayed audio played.
	 */
	public VoiceRelayThread(File outputFile, boolean playback, DelayPreferences settings, Dispatcher volume) {
		this.outputFile = outputFile;
		this.playback = playback;
		this.settings = settings;
		this.volume = volume;
	}
	
	private static Object pollChunk(LinkedList chunks) {
		return chunks.poll();
	}

    /**
     * Shared by stop and the end of run; the listener is cleared so only the first call notifies
     * it.
     */
    private synchronized void finish(boolean success) {
        stopped = true;
        if (listener != null) {
            listener.onFinished(success);
            listener = null;
        }
    }

    /**
     * Sets given listener to get notification when this action finishes.
     * If Action has already finished, it does not fire
     */
    public void setListener(AudioListener listener) {
        this.listener = listener;
    }
	
	public synchronized void stop(boolean success) {
		finish(success);
	}
	
	public synchronized boolean isRunning() {
		return !stopped;
	}

	/**
	 * Ends the loop without notifying the listener, which run does when it finishes; returns false
	 * if already stopped.
	 */
	public synchronized boolean requestClose() {

		if (stopped) {
			Log.d(TAG, "cannot close, thread is stopped");
			return false;
		} else {
			Log.d(TAG, "close");
			stopped = true;
			return true;
		}
	}

	/**
	 * Each 16-bit little-endian sample is scaled and truncated toward zero, e.g. 300 at 0.5 gives
	 * 150, and -3 at 0.5 gives -1.
	 */
	private static void scaleSamples(byte[] buffer, float volume) {
		// Stopping at length-1 keeps i+1 in range, so an odd last byte is left unscaled.
		int n = buffer.length - 1;
		for (int i=0; i<n; i+=2) {
			// The low byte is masked to avoid sign extension, while the high byte carries the sign
			// of the sample.
			int sample = (int) ((short) ((buffer[i] & 0xff) | (buffer[i+1] << 8)) * volume);
			buffer[i] = (byte) sample;
			buffer[i+1] = (byte) (sample >> 8);
		}
	}
	
	public void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);

		Log.d(TAG, "Starting Audio Thread");

		try {
			Log.d(TAG, "Waiting 10ms");
			Thread.sleep(10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		Log.d(TAG, "Audio Thread: begin work");

		AudioRecord record = null;
		VoiceRecorder recorder = null;
		LinkedList chunks = new LinkedList();
		// The 128 recording slots are reused in turn.
		int chunkCount = 128;
		AudioTrack track = null;
		boolean failed = false;
		
		try {
			byte buffer[][] = new byte[chunkCount][AudioRecord.getMinBufferSize(sampleRate,  AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)];
			
			int bufferSize = buffer[0].length;
			
			// The raw file sits next to the output file with ".raw" appended.
			File rawFile = new File(outputFile.getAbsolutePath()+".raw");
			rawFile.deleteOnExit();
			
			recorder = new VoiceRecorder(outputFile, rawFile, bufferSize, sampleRate);
			recorder.open();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			record = new AudioRecord(AudioSource.MIC, sampleRate,
	                AudioFormat.CHANNEL_IN_MONO,
	                AudioFormat.ENCODING_PCM_16BIT,
	                bufferSize);
			if (playback)
				track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
					AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT,
					bufferSize, AudioTrack.MODE_STREAM);
	        
	        // The delay is counted from just after recording and playback start.
	        record.startRecording();
            if (playback) {
                track.play();
                track.setStereoVolume(1.0f, 1.0f);
            }
	        
	        // recorded chunks are played back only after the configured delay
	        long playTime = System.currentTimeMillis()+settings.getDelaySeconds()*1000;

	        byte[] bytes;
	        int index=0;
	        while (isRunning()) {
	        	// index starts at 0 but is advanced first, so slot 1 is filled first.
	        	index = (index+1)%buffer.length;
	        	bytes = buffer[index];
	        	record.read(bytes, 0, bytes.length);
		        // The volume must hold a Float; null or another type throws, which ends the loop
		        // as a failure.
		        scaleSamples(bytes, (Float) volume.read());
		        if (playback) {
		        	long dtime = System.currentTimeMillis()-playTime;
		        	// Once the delay has passed, up to two queued chunks are played per chunk read
		        	// while one is added, so the backlog shrinks by one each pass until playback
		        	// runs one chunk behind.
		        	if (dtime > 0) {
		        		if (!chunks.isEmpty()) {
		        			AudioChunk c = (AudioChunk) pollChunk(chunks);
		        			byte[] bits = c.bits;
		        			track.write(bits, 0, bits.length);
		        		}
		        		if (!chunks.isEmpty()) {
		        			AudioChunk c = (AudioChunk) pollChunk(chunks);
		        			byte[] bits = c.bits;
		        			track.write(bits, 0, bits.length);
		        		}
		        	}
		        }
		        recorder.write(bytes);
		        if (playback) {
					// A copy is queued because this slot is read into again 128 passes later.
					chunks.add(new AudioChunk(bytes));
		        }
				
	        }
			// One last chunk after closing is scaled like the others, played at once, not queued,
			// and still recorded.
			index = (index+1)%buffer.length;
			bytes = buffer[index];
			record.read(bytes, 0, bytes.length);
			scaleSamples(bytes, (Float) volume.read());
            if (playback) {
                track.write(bytes, 0, bytes.length);
            }
			recorder.write(bytes);
		} catch (Throwable t) {
			failed = true;
			Log.w(TAG, "Error reading voice audio", t);
		} finally {
		    // Resources are released whether the loop ended normally or by a Throwable; stop and
		    // release errors are ignored.
		    if (recorder!=null)
		        recorder.close();
			if (record != null) {
				try {
					record.stop();
				} catch (Exception e) {
				}
				try {
					record.release();
				} catch (Exception e) {
				}
			}
			if (playback && track != null) {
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
		
		finish(!failed);
	}
}
