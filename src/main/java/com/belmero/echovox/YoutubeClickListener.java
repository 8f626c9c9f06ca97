/*
 * Click handler for the dialog's video channel button that opens a fixed address through
 * MoreAppsDialog.openUrl.
 */
package com.belmero.echovox;

import android.view.View;

class YoutubeClickListener implements View.OnClickListener {
		final MoreAppsDialog dialog;

		YoutubeClickListener(MoreAppsDialog moreAppsDialog) {
			this.dialog = moreAppsDialog;
		}

		@Override
		public void onClick(View v) {
			dialog.openUrl("http://www.youtube.com/user/samplestudio");
		}
	}
