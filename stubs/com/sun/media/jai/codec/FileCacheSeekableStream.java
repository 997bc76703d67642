package com.sun.media.jai.codec;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the JAI codec: copies a one-way stream into a temporary file, so that it can seek,
 * and deletes the file when closed (or, left open, when the JVM exits).
 */
public class FileCacheSeekableStream extends FileSeekableStream {

	private final File cache;

	public FileCacheSeekableStream(InputStream input) throws IOException {
		this(copy(input));
	}

	private FileCacheSeekableStream(File cache) throws IOException {
		super(cache);
		this.cache = cache;
	}

	private static File copy(InputStream input) throws IOException {
		File cache = File.createTempFile("seekable", ".tmp");
		cache.deleteOnExit();
		Files.copy(input, cache.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return cache;
	}

	@Override
	public void close() throws IOException {
		super.close();
		cache.delete();
	}

}
