/*
 * Routes taps in the file dialog's list: a directory or the parent entry becomes the dialog's
 * current folder and is listed, while any other entry is handed back to the caller as the chosen
 * file.
 */
package com.evsalia.filepicker;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class FileClickListener implements AdapterView.OnItemClickListener {
	final FileDialogActivity activity;
	FileClickListener(FileDialogActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		FileItem file = activity.adapter.getFileItem(position);
		if (file.getType() == FileType.directory || file.getType() == FileType.upperdir) {
			activity.currentDir = new File(file.getPath());
			activity.listDirectory(activity.currentDir);
		}
		else {
			activity.chooseItem(file);
		}
	}
}
