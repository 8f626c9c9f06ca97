/*
 * Holds its own copy of a byte array, unaffected by later writes to the source.
 */
package com.evsalia.app.audio;

class AudioChunk {
	final byte[] bits;

	public AudioChunk(byte[] bytes) {
		this.bits = new byte[bytes.length];
		System.arraycopy(bytes, 0, this.bits, 0, bytes.length);
	}
}
