/*
 * Maps the position of a chosen menu item to one activity action: showing the popup dialog,
 * opening the file picker to share or to select a recording, setting the audio source mode,
 * opening a web page, or shutting down.
 */
package com.belmero.echovox;

import android.content.DialogInterface;

// handle a selection from the menu

class MenuClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Positions run from 0 to 6 in menu order; any other position does nothing.
        switch(which) {
            case 0:
                activity.popupDialog.show();
                break;
            case 1:
                activity.openFilePicker(MainActivity.shareRecordRequest);
                break;
            case 2:
                activity.openFilePicker(MainActivity.selectRecordRequest);
                break;
            case 3:
                activity.getAudioSource().setMode(1);
                break;
            case 4:
                activity.getAudioSource().setMode(2);
                break;
            case 5:
                activity.openUrl("http://privacy.example/policy/?android_app_id=" + activity.getPackageName());
                break;
            case 6:
                // Audio is shut down before the process exits, and the break after System.exit is
                // never reached.
                activity.shutdownAudio();
                System.exit(0);
                break;
        }
    }
}
