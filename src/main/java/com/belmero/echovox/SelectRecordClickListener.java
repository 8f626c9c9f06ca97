package com.belmero.echovox;

import android.view.View;

class SelectRecordClickListener implements View.OnClickListener {
	final MainActivity activity;

	SelectRecordClickListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(View view) {
		// 108 equals MainActivity.selectRecordRequest, and the two must stay in step.
		activity.openFilePicker(108);
	}
}
