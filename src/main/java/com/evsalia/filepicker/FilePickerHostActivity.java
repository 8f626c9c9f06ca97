/*
 * Base activity for screens that open the file picker and receive the chosen file through
 * onFilePicked.
 */
package com.evsalia.filepicker;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.io.FileFilter;

public abstract class FilePickerHostActivity extends Activity {

  protected void launchFilePicker(int requestCode, File initialDir, FileFilter filter) {
    FilePickerLauncher.launch(this, requestCode, initialDir, filter);
  }

  abstract protected void onFilePicked(File f, int requestCode, Intent data);

  /**
   * Override and return true to consume a result before it is treated as a pick.
   */
  protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
    return false;
  }

  @Override
  protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Otherwise any RESULT_OK is read as a pick, whatever the request code.
    if (!handleActivityResult(requestCode, resultCode, data)) {
      if (resultCode == RESULT_OK) {
        onFilePicked(new File(data.getStringExtra("absolutepath")), requestCode, data);
      }
    }
  }
}
