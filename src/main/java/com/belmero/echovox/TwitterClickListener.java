/*
 * Click handler for the dialog's social-feed button that opens a fixed address through
 * MoreAppsDialog.openUrl.
 */
package com.belmero.echovox;

import android.view.View;

class TwitterClickListener implements View.OnClickListener {
		final MoreAppsDialog dialog;

		TwitterClickListener(MoreAppsDialog moreAppsDialog) {
			this.dialog = moreAppsDialog;
		}

		@Override
		public void onClick(View v) {
			dialog.openUrl("https://twitter.com/sampleappdev");
		}
	}
