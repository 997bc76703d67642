package com.sun.media.jai.codec;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Stand-in for the JAI codec: a seekable stream over a file.
 */
public class FileSeekableStream extends SeekableStream {

	private final RandomAccessFile file;

	public FileSeekableStream(File file) throws IOException {
		this.file = new RandomAccessFile(file, "r");
	}

	public FileSeekableStream(String name) throws IOException {
		this(new File(name));
	}

	@Override
	public int read() throws IOException {
		return file.read();
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		return file.read(b, off, len);
	}

	@Override
	public long getFilePointer() throws IOException {
		return file.getFilePointer();
	}

	@Override
	public void seek(long pos) throws IOException {
		file.seek(pos);
	}

	@Override
	public void close() throws IOException {
		file.close();
	}

}
