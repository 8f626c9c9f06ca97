/*
 * Builds the cancelable more-apps dialog from the popup layout and gives each of its five link
 * buttons a listener that calls openUrl with a fixed address. openUrl starts an ACTION_VIEW intent
 * on the stored context, so that context must be able to start activities.
 */
package com.belmero.echovox;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belmero.echovox.classic.R;

public final class MoreAppsDialog {
	private final Context context;

	public MoreAppsDialog(Context context) {
		this.context = context;
	}

	final void openUrl(String url)
	{
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		context.startActivity(i);
	}

	public Dialog createDialog() {
		final Dialog popupDialog = new Dialog(this.context);

		// Content must be set before the findViewById calls below, or the buttons would not be
		// found.
		popupDialog.setContentView(R.layout.popup);
		popupDialog.setTitle("More ghost hunting apps");
		popupDialog.setCancelable(true);

		View btnSoundCloud = popupDialog.findViewById(R.id.pbSoundCloud);
		btnSoundCloud.setOnClickListener(new SoundCloudClickListener(this));

		View btnPlayStore = popupDialog.findViewById(R.id.pbGetMore);
		btnPlayStore.setOnClickListener(new PlayStoreClickListener(this));

		View btnBlog = popupDialog.findViewById(R.id.pbBlog);
		btnBlog.setOnClickListener(new BlogClickListener(this));

		View btnTwitter = popupDialog.findViewById(R.id.pbTwitter);
		btnTwitter.setOnClickListener(new TwitterClickListener(this));

		View btnYoutube = popupDialog.findViewById(R.id.pbYoutube);
		btnYoutube.setOnClickListener(new YoutubeClickListener(this));

		return popupDialog;
	}
}
