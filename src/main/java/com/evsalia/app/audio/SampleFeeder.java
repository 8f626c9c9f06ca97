/*
 * Keeps a ring of ten sample blocks filled from a SampleSource on its own thread, each a fifth of
 * the given block size long, so 1600 samples for 8000. take hands out the oldest filled block, and
 * the producer sleeps 200 ms whenever half the ring or more is full.
 */
package com.evsalia.app.audio;

import android.util.Log;

public final class SampleFeeder extends Thread {

	private static final String TAG = SampleFeeder.class.getSimpleName();
	private final SampleSource source;
	private final int size = 10;
	private final short[][] buffer;
	private int filled = 0;
	/**
	 * offset is the next block to take, index the next to fill.
	 */
	private int offset = 0;
	private int index = 0;
	private volatile boolean closed = false;

	public SampleFeeder(SampleSource source, int blockSize) {
		this.source = source;
		buffer = new short[size][blockSize/5];
	}
	
	// fills one block; returns true once at least half of the blocks are ready
	private synchronized boolean produce() {
		boolean pause = true;
		if (filled<size) {
			source.fill(buffer[index], buffer[index].length);
			index = (index+1)%buffer.length;
			filled++;
			// With ten slots, pause becomes true from the fifth filled block on.
			pause = (filled>=buffer.length/2);
		}
		return pause;
	}
	
	public boolean hasCapacity() {
		return filled<buffer.length;
	}

	public void produceOne() {
		produce();
	}

	public synchronized short[] take() {
		short[] result = null;
		if (filled>0) {
			filled--;
			result = buffer[offset];
			offset = (offset+1)%buffer.length;
		}
		return result;
	}
	
	public void close() {
		closed = true;
		Log.d(TAG, "closed");
	}
	
	public void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		while (!closed) {
			boolean pause = produce();
			if (pause)
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
		}
	}
	
}
