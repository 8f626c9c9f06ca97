/*
 * Fills the first n entries of a buffer with 16-bit samples.
 */
package com.evsalia.app.audio;

public interface SampleSource {
	void fill(short[] buffer, int n);
}
