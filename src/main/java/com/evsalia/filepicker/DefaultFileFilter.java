/*
 * Accept-everything filter with no state, so directories and files of any name pass.
 */
package com.evsalia.filepicker;

import java.io.File;
import java.io.FileFilter;

/**
 * The picker's filter until one is set, and what setFileFilter(null) puts in its place: every
 * file is accepted.
 */
class DefaultFileFilter implements FileFilter {
	@Override
	public boolean accept(File file) {
		return true;
	}
}
