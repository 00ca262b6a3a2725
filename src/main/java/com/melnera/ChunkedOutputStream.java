/*
 * Wraps another stream and frames the bytes written through it as chunked data. Each array write
 * becomes one or more chunks, each a hexadecimal length line, the bytes and a line break, flushed
 * at once. finish, or close when finish was not called, appends the terminating chunk. The
 * single-byte write is refused, so callers must pass arrays.
 */
package com.melnera;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ChunkedOutputStream extends FilterOutputStream {
	private static final byte[] CRLF = new byte[] { 13, 10 };
	private static final byte[] LAST_CHUNK = new byte[] { 48, 13, 10, 13, 10 };
	/**
	 * Set by finish so that close does not append the terminating chunk a second time.
	 */
	private boolean finished = false;

	public ChunkedOutputStream(OutputStream out) {
		super(out);
	}

	// writes one chunk: hex length, CRLF, data, CRLF
	private void writeChunk(byte[] b, int off, int len) throws IOException {
		// A zero-length write produces no output, because a zero-size chunk would be read as the
		// end of the chunked body.
		if (len > 0) {
			this.out.write(Integer.toHexString(len).getBytes());
			this.out.write(CRLF);
			this.out.write(b, off, len);
			this.out.write(CRLF);
			this.out.flush();
		}
	}

	public final void finish() throws IOException {
		this.out.write(LAST_CHUNK);
		this.out.flush();
		this.finished = true;
	}

	@Override
	public final void close() throws IOException {
		if (!this.finished) {
			finish();
		}
		super.close();
	}

	@Override
	public final void write(int b) {
		throw new UnsupportedOperationException("Not implemented");
	}

	@Override
	public final void write(byte[] b) throws IOException {
		int remaining = b.length;
		int off = 0;

		// split into chunks of at most 2048 bytes
		while (remaining > 0) {
			// For example, a 5000-byte array goes out as chunks of 2048, 2048 and 904 bytes. The
			// offset/length overload does not split and writes one chunk however large.
			int chunk = 2048 > remaining ? remaining : 2048;
			writeChunk(b, off, chunk);
			off += chunk;
			remaining -= chunk;
		}
	}

	@Override
	public final void write(byte[] b, int off, int len) throws IOException {
		writeChunk(b, off, len);
	}
}
