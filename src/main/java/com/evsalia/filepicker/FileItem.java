/*
 * Immutable row of the picker holding a name, a path and a type. The icon and description come
 * from the type.
 */
package com.evsalia.filepicker;

/**
 * One row of the picker, sorted by name.
 */
public class FileItem implements Comparable {
	private final String name;
	private final String path;
	private final FileType type;

	public FileItem(String name, String path, FileType type) {
		this.name = name;
		this.path = path;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public FileType getType() {
		return type;
	}

	public int getIconResId() {
		return type.getIconResId();
	}

	public String getDescription() {
		return type.getLabel();
	}

	@Override
	public int compareTo(Object o) {
		// String.compareTo is case-sensitive, so "B.wav" sorts before "a.wav". Comparing with
		// anything other than a FileItem throws ClassCastException.
		return name.compareTo(((FileItem) o).name);
	}
}
