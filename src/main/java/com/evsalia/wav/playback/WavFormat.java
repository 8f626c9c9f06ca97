/*
 * Holds the channel count, sample rate and bit depth that WavHeader's parser reads.
 */
package com.evsalia.wav.playback;

class WavFormat {
  public final int channels;
  public final int sampleRate;
  public final int bitsPerSample;

  public WavFormat(int channels, int sampleRate, int bitsPerSample) {
    this.channels = channels;
    this.sampleRate = sampleRate;
    this.bitsPerSample = bitsPerSample;
  }
}
