/*
 * Starts the picker in two steps: it first puts the directory and filter into FileDialogActivity's
 * static settings, then launches it. The Intent carries no extras, so only those static values
 * carry the choices.
 */
package com.evsalia.filepicker;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.io.FileFilter;

public final class FilePickerLauncher {

  /**
   * Opens FileDialogActivity in initialDir with filter; the picked file comes back to the
   * activity's onActivityResult under requestCode.
   */
  public static void launch(Activity activity, int requestCode, File initialDir, FileFilter filter) {
    FileDialogActivity.setInitialDirectory(initialDir);
    FileDialogActivity.setFileFilter(filter);
    activity.startActivityForResult(new Intent(activity, FileDialogActivity.class), requestCode);
  }
}
