/*
 * Plays a whole in-memory WAV clip through a static AudioTrack and blocks the calling thread while
 * it plays. The header is parsed and checked for 8 or 16-bit mono or stereo PCM. The samples after
 * byte 44 are written in one call, and the track is released after a bounded sleep, before
 * onFinished runs.
 */
package com.evsalia.wav.playback;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.evsalia.wav.WavException;

public class WavPlayer {

  public static void play(byte[] data, float volume, Runnable onFinished) throws WavException, InterruptedException {
    WavHeader header = new WavHeader(data);

    int channelConfig = (header.channels == 1) ?
      AudioFormat.CHANNEL_OUT_MONO :
      AudioFormat.CHANNEL_OUT_STEREO;

    int sampleRateInHz = header.sampleRate;
    if (header.bitsPerSample != 8 && header.bitsPerSample != 16) {
      throw new WavException("Only 8/16 bps wav file may be played.");
    }
    if (header.channels != 1 && header.channels != 2) {
      throw new WavException("Only mono/stereo wav file may be played.");
    }
    int encoding = (header.bitsPerSample == 8) ?
      AudioFormat.ENCODING_PCM_8BIT :
      AudioFormat.ENCODING_PCM_16BIT;

    // A static track holds the whole clip, so its buffer is at least the clip's sample data.
    int bufferSize = Math.max(AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, encoding), header.dataSize);
    AudioTrack audioTrack = null;
    try {
      audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRateInHz, channelConfig, encoding, bufferSize, AudioTrack.MODE_STATIC);
      audioTrack.setStereoVolume(volume, volume);
      audioTrack.write(data, 44, data.length - 44);
      audioTrack.play();
      // Waits for the clip's length clamped to 24 to 2000 ms: a 0.5 s clip waits 500 ms, and a 5 s
      // clip waits only 2000 ms before the track is released.
      int sleepDuration = (int) Math.min(Math.max(Math.round(header.durationSeconds * 1000), 24), 2000);
      Thread.sleep(sleepDuration);
    } finally {
      if (audioTrack != null) {
        try {
          audioTrack.release();
        } catch (Exception e) {
        }
      }
    }

    // Runs on the calling thread, and only when playback finished without an exception.
    if (onFinished != null) {
      onFinished.run();
    }
  }
}
