/*
 * Click handler for the dialog's blog button that opens a fixed web address through
 * MoreAppsDialog.openUrl.
 */
package com.belmero.echovox;

import android.view.View;

class BlogClickListener implements View.OnClickListener {
		final MoreAppsDialog dialog;

		BlogClickListener(MoreAppsDialog moreAppsDialog) {
			this.dialog = moreAppsDialog;
		}

		@Override
		public void onClick(View v) {
			dialog.openUrl("http://sampleapp.samplestudio.example/");
		}
	}
