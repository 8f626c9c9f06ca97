/*
 * Records in two stages. open makes a buffered stream over rawFile, write appends sample bytes to
 * it, and close ends the stream, builds outputFile from a header plus the raw bytes and deletes
 * rawFile. write before open throws NullPointerException, and close without a prior open does
 * nothing. sampleRate only fills the header, so it must match the bytes written.
 */
package com.evsalia.app.audio;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes 16-bit mono PCM to a raw file while recording; close turns it into a canonical PCM WAV
 * file (44-byte header, then the samples) and deletes the raw file.
 */
public class VoiceRecorder {

	private static final String TAG = VoiceRecorder.class.getSimpleName();

	private final File outputFile;
	private final File rawFile;
	private final int bufferSize;
	private final int sampleRate;
	/**
	 * Null before open and after close, which turns a second close into a no-op.
	 */
	private OutputStream raw = null;

	public VoiceRecorder(File outputFile, File rawFile, int bufferSize, int sampleRate) {
		this.outputFile = outputFile;
		this.rawFile = rawFile;
		this.bufferSize = bufferSize;
		this.sampleRate = sampleRate;
	}

	public void open() throws IOException {
		raw = new BufferedOutputStream(new FileOutputStream(rawFile), bufferSize);
	}

	public void write(byte[] bytes) throws IOException {
		raw.write(bytes);
	}

	/**
	 * Also runs after a failed recording, so it keeps whatever was written.
	 */
	public void close() {
		if (raw == null)
			return;
		try {
			raw.close();
			raw = null;
			writeWav();
		} catch (IOException ex) {
			Log.w(TAG, "cannot write " + outputFile, ex);
		}
		rawFile.delete();
	}

	private void writeWav() throws IOException {
		int dataSize = (int) rawFile.length();
		ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
		// The RIFF size counts every byte after its own field: 36 more header bytes plus the data.
		// For example, 1000 sample bytes give 1036.
		header.put("RIFF".getBytes("US-ASCII")).putInt(36 + dataSize).put("WAVE".getBytes("US-ASCII"));
		// fmt chunk: PCM, mono, 16 bits per sample
		header.put("fmt ".getBytes("US-ASCII")).putInt(16).putShort((short) 1).putShort((short) 1);
		// The byte rate is sampleRate times 2 bytes per mono 16-bit frame, so 8000 Hz gives 16000.
		// The block align of 2 and the 16 bits per sample follow from the same format.
		header.putInt(sampleRate).putInt(sampleRate * 2).putShort((short) 2).putShort((short) 16);
		header.put("data".getBytes("US-ASCII")).putInt(dataSize);

		OutputStream out = new FileOutputStream(outputFile);
		InputStream in = new FileInputStream(rawFile);
		try {
			out.write(header.array());
			byte[] buffer = new byte[bufferSize];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
