/*
 * Click handler for the dialog's store button that opens a fixed app listing through
 * MoreAppsDialog.openUrl.
 */
package com.belmero.echovox;

import android.view.View;

class PlayStoreClickListener implements View.OnClickListener {
		final MoreAppsDialog dialog;

		PlayStoreClickListener(MoreAppsDialog moreAppsDialog) {
			this.dialog = moreAppsDialog;
		}

		@Override
		public void onClick(View v) {
			dialog.openUrl("https://play.google.com/store/apps/details?id=com.example.samplevoice");
		}
	}
