/*
 * Kinds of entry the file dialog lists, each with a label and an icon; the parent entry shares the
 * folder icon, and anything else falls back to the file icon.
 */
package com.evsalia.filepicker;

import com.belmero.echovox.classic.R;

public enum FileType {
	directory,
	upperdir,
	file;
	
	public final String getLabel() {
		String s;
		switch (this) {
		case directory:
			s = "[Directory]";
			break;
		case upperdir:
			s = "[Upper directory]";
			break;
		case file:
			s = "[File]";
			break;
		default:
			s = "";
			break;
		}
		return s;
	}

	public final int getIconResId() {
		int i;
		switch (this) {
		default:
			i = R.drawable.evsalia_filepicker_file72;
			break;
		case directory:
		case upperdir:
			i = R.drawable.evsalia_filepicker_folder72;
			break;
		case file:
			i = R.drawable.evsalia_filepicker_file72;
			break;
		}
		return i;
	}
}
