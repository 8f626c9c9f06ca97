package com.belmero.echovox;

import android.widget.SlidingDrawer;

// closes the left tab when the right one starts moving
class LeftTabScrollListener implements SlidingDrawer.OnDrawerScrollListener {
	final MainActivity activity;

	LeftTabScrollListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onScrollStarted() {

		// Registered on rightTab in MainActivity.onCreate, and it acts only on leftTab.
		if(activity.leftTab.isOpened()) {
			activity.leftTab.close();
		}
	}

	@Override
	public void onScrollEnded() {	
	}
}
