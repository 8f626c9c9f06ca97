/*
 * Activity that browses folders from a starting path and returns one chosen file to the caller.
 * onCreate wires the list and back button and lists the start folder; taps come back through
 * FileClickListener, which either changes currentDir and calls listDirectory again or calls
 * chooseItem. The starting path and file filter are static, so every instance shares them, and
 * callers set them through the static setters before launch.
 */
package com.evsalia.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.ListView;

import com.belmero.echovox.classic.R;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileDialogActivity extends Activity {

	/**
	 * Serves as both the first folder shown and the upper limit, because the parent entry is not
	 * offered once this folder is reached.
	 */
	private static String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
	private static FileFilter fileFilter = new DefaultFileFilter();

	FileListAdapter adapter;
	File currentDir;
	private ListView listView;

	private void cancel() {
		finish();
	}

	void chooseItem(FileItem item) {
		File file = new File(item.getPath());
		returnResult(file);
	}

	/**
	 * Null falls back to external storage. A dialog that is already open keeps its folder but uses
	 * the new root when deciding whether to show the parent entry.
	 */
	public static void setInitialDirectory(File initialDirectory) {
		if (initialDirectory == null) {
			initialDirectory = Environment.getExternalStorageDirectory();
		}
		rootPath = initialDirectory.getAbsolutePath();
	}

	/**
	 * null is replaced by DefaultFileFilter rather than stored.
	 */
	public static void setFileFilter(FileFilter fileFilter) {
		if (fileFilter == null) {
			fileFilter = new DefaultFileFilter();
		}
		FileDialogActivity.fileFilter = fileFilter;
	}

	private void returnResult(File file) {
		Intent intent = new Intent();
		// The caller reads the path back under this same key, as FilePickerHostActivity does.
		intent.putExtra("absolutepath", file.getAbsoluteFile().getAbsolutePath());
		setResult(RESULT_OK, intent);
		finish();
	}
	
	final void listDirectory(File directory) {
		File[] contents = directory.listFiles();
		String path = directory.getAbsolutePath();
		setTitle("Folder: "+path);
		List<FileItem> dirs = new ArrayList<FileItem>();
		List<FileItem> files = new ArrayList<FileItem>();
		try {
			for (File f : contents) {
				if (f.isDirectory()) {
					dirs.add(new FileItem(f.getName(), f.getAbsolutePath(), FileType.directory));
				}
				else {
					// Directories are always listed, and only plain files go through the filter.
					if (fileFilter.accept(f)) {
						files.add(new FileItem(f.getName(), f.getAbsolutePath(), FileType.file));
					}
				}
			}
		} catch (Exception e) {}
		Collections.sort(dirs);
		Collections.sort(files);
		// The parent entry is inserted after sorting so it stays first, above the sorted folders
		// and then the sorted files.
		if (directory.getParent() != null && !directory.getAbsolutePath().equals(rootPath)) {
			dirs.add(0, new FileItem("..", directory.getParent(), FileType.upperdir));
		}
		dirs.addAll(files);
		adapter = new FileListAdapter(this, dirs);
		listView.setAdapter(adapter);
	}

	@Override
	public void onBackPressed() {
		cancel();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//setup layout
		this.setContentView(R.layout.evsalia_filepicker_main);
		listView = (ListView)findViewById(R.id.listViewFiles);
		listView.setOnItemClickListener(new FileClickListener(this));
		Button buttonBack = (Button)findViewById(R.id.buttonBack);
		buttonBack.setOnClickListener(new BackButtonListener(this));
		
        // Display the first screen
        currentDir = new File(rootPath);
        listDirectory(currentDir);
	}
}
