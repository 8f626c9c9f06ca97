/*
 * Accepts a file only when its absolute path ends in .wav, so case matters and a .WAV file is
 * rejected.
 */
package com.belmero.echovox;

import java.io.File;
import java.io.FileFilter;

class WavFileFilter implements FileFilter {
    final MainActivity activity;

    WavFileFilter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(File file) {
        return file.getAbsolutePath().endsWith(".wav");
    }
}
