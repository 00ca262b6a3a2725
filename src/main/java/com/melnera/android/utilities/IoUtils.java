/*
 * Closes any Closeable, swallowing IOException so cleanup in finally blocks cannot throw; null is
 * accepted.
 */
package com.melnera.android.utilities;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {

	/**
	 * Closes the stream, reader or socket, if any, and ignores a failure.
	 */
	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException e) {
			e.getMessage();
		}
	}
}
