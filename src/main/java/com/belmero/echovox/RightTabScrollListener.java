package com.belmero.echovox;

import android.widget.SlidingDrawer;

// closes the right tab when the left one starts moving
class RightTabScrollListener implements SlidingDrawer.OnDrawerScrollListener {
	final MainActivity activity;

	RightTabScrollListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onScrollStarted() {
		// Registered on leftTab in MainActivity.onCreate, and it acts only on rightTab.
		if(activity.rightTab.isOpened()) {
			activity.rightTab.close();
		}
	}

	@Override
	public void onScrollEnded() {
	}
}
