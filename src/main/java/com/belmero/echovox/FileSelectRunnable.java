package com.belmero.echovox;

import java.io.File;

class FileSelectRunnable implements Runnable {
    final MainActivity activity;
    private final int requestCode;
    private final File file;

    FileSelectRunnable(MainActivity activity, int requestCode, File file) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.file = file;
    }

    @Override
    public void run() {
        // Selecting sets the playback file even when file is null, sharing takes only a non-null
        // file, and other codes do nothing.
        if (requestCode == MainActivity.selectRecordRequest) {
            activity.getAudioSource().recorder.setOutputFile(file);
            StorageUtils.showToast(activity, "Selected file for playback.");
        } else if (requestCode == MainActivity.shareRecordRequest && file != null) {
            activity.shareFile(file);
        }
    }
}
