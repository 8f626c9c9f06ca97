/*
 * File browser button handler: opens the picker with the select-record request code, which stops
 * echo, playback and recording first.
 */
package com.belmero.echovox;

import android.view.View;

class SelectRecordClickListener implements View.OnClickListener {
	final MainActivity activity;

	SelectRecordClickListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(View view) {
		activity.openFilePicker(MainActivity.selectRecordRequest);
	}
}
