/*
 * Click handler for the dialog's audio-sharing button that opens a fixed address through
 * MoreAppsDialog.openUrl.
 */
package com.belmero.echovox;

import android.view.View;

class SoundCloudClickListener implements View.OnClickListener {
		final MoreAppsDialog dialog;

		SoundCloudClickListener(MoreAppsDialog moreAppsDialog) {
			this.dialog = moreAppsDialog;
		}

		@Override
		public void onClick(View v) {
			dialog.openUrl("http://soundcloud.com/sampleapp");
		}
	}
