/*
 * Static table of the five raw clips of sound bank B, read both by the audio source and by tests
 * that check which clips play.
 */
package com.belmero.echovox;

import com.belmero.echovox.classic.R;

/**
 * Raw resource ids of sound bank B, which MainAudioSource.setMode(2) gives every channel.
 */
public class ResourceIdTable {

    public static final int[] resourceIds = {
            R.raw.bank_b_0,
            R.raw.bank_b_1,
            R.raw.bank_b_2,
            R.raw.bank_b_3,
            R.raw.bank_b_4
    };
}
