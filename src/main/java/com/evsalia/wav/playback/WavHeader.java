/*
 * Reads the fixed 44-byte header of an in-memory PCM WAV clip and derives its rate, frame size and
 * duration. The constructor checks the length, lets parseFormat read and validate the format
 * fields, then computes the derived values. Any failure is logged and rethrown as WavException,
 * including a read past the header.
 */
package com.evsalia.wav.playback;

import android.util.Log;

import com.evsalia.wav.WavException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WavHeader {

  private static final String TAG = WavHeader.class.getSimpleName();

  public final int channels;
  public final int sampleRate;
  public final int bitsPerSample;
  public final int bytesPerSecond;
  public final double durationSeconds;
  public final int dataSize;
  public final int bitsPerFrame;
  final int bytesPerFrame;

  public WavHeader(byte[] data) throws WavException {
    try {
      if (data.length < 44) {
        throw new Exception("Header size too small");
      }

      WavFormat format = parseFormat(data);
      this.channels = format.channels;
      this.sampleRate = format.sampleRate;
      this.bitsPerSample = format.bitsPerSample;

      // Sample bytes are taken as everything after the 44-byte header; the size stored in the file
      // is only checked to be positive.
      this.dataSize = data.length - 44;
      // For example, 44100 Hz stereo 16-bit gives 176400 bytes per second, 352800 sample bytes
      // last 2.0 seconds, and bytesPerFrame is 4.
      this.bytesPerSecond = sampleRate * channels * bitsPerSample / 8;
      this.durationSeconds = (double) dataSize / bytesPerSecond;
      this.bitsPerFrame = bitsPerSample * channels;
      this.bytesPerFrame = bitsPerFrame / 8;
    } catch (Throwable e) {
      Log.w(TAG, "failed reading wav bytes");
      throw new WavException("Invalid WAV file", e);
    }
  }

  private static WavFormat parseFormat(byte[] data) throws Exception {
    ByteBuffer header = ByteBuffer.allocate(44);
    header.order(ByteOrder.LITTLE_ENDIAN);
    header.put(data, 0, header.capacity());
    header.rewind();

    // Jumps to offset 20, where the format code, channel count and sample rate follow in that
    // order.
    header.position(header.position() + 20);
    int format = header.getShort();
    // WAV file with format that is not 1 (uncompressed PCM) is not supported
    if (format != 1) throw new Exception("non-linear pcm");
    int channels = header.getShort();
    int sampleRate = header.getInt();

    // Skips the byte rate and block align to reach bits per sample at offset 34.
    header.position(header.position() + 6);
    int bitsPerSample = header.getShort();
    while (header.getInt() != 0x61746164) {}; // data
    int dataSize = header.getInt();
    // WAV file with empty size of data is not supported
    if (dataSize <= 0) throw new Exception("empty wav file");

    return new WavFormat(channels, sampleRate, bitsPerSample);
  }
}
