/*
 * Stand-in for the stream helper of an outside library that no package registry serves; it keeps
 * only the call that ZipSoundLoader makes.
 */
package a.a.a.a;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class a_2 {

	/** Reads the stream to its end and returns all of its bytes. */
	public static byte[] a(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
