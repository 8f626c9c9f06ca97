/*
 * Click handler for the picker's on-screen back button. It keeps no state besides its activity.
 */
package com.evsalia.filepicker;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
	final FileDialogActivity activity;

	BackButtonListener(FileDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Cancels the picker as the back key does.
		activity.onBackPressed();
	}
}
