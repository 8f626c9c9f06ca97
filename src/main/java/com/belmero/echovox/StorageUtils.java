/*
 * Finds the app's folders on external storage and creates them when missing, shows short toasts,
 * and reports whether external storage is mounted.
 */
package com.belmero.echovox;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

public final class StorageUtils {
    public static File recordingsDir() {
	File recordingsDir = new File(echoDir(), "recordings");
	// Creates the echovox folder and recordings inside it as needed; an existing folder is left as
	// is.
	recordingsDir.mkdirs();
	return recordingsDir;
    }

	public static void showToast(Context activity, String s) {
		Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
	}

	public static boolean warnIfNoSdCard(Context activity) {
		final boolean mounted = isSdMounted();
		boolean ret = false;
		if(!mounted) {
			showToast(activity, "Please mount SD card");
			// true tells the caller not to go on; setRecording starts recording only when this
			// returns false.
			ret = true;
		}

		return ret;
	}

	public static File echoDir() {
		File extRoot = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
		File echoDir = new File(extRoot, "echovox");
		echoDir.mkdirs();

		return echoDir;
	}

	public static boolean isSdMounted() {
		String state = Environment.getExternalStorageState();
		return state.equals(Environment.MEDIA_MOUNTED);
	}
}
