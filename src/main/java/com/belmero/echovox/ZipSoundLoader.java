package com.belmero.echovox;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipSoundLoader {

	/**
	 * reads a zip entry into memory and plays it on a new thread
	 */
	public static void decodeZipEntry(ZipFile zipFile,
			ZipEntry zipEntry, float volume,
			Runnable onDone) throws IOException
	{

		// The stream is closed even when reading fails, and read errors reach the caller as
		// IOException. Playback then runs on its own thread, so this returns without waiting.
		InputStream stream = zipFile.getInputStream(zipEntry);
		byte [] data;
		try
		{
			data = IOUtils.toByteArray(stream);
		}
		finally
		{
			stream.close();	
		}


		DecoderThread thread = new DecoderThread(data, volume, onDone);

		thread.start();
	}
}
