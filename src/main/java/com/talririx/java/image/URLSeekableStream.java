/*
 * Gives seekable access to a URL's content by passing every call to an inner SeekableStream chosen
 * by protocol.
 */
package com.talririx.java.image;

import com.sun.media.jai.codec.FileCacheSeekableStream;
import com.sun.media.jai.codec.FileSeekableStream;
import com.sun.media.jai.codec.SeekableStream;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;

public class URLSeekableStream extends SeekableStream {

	private final SeekableStream peer;
	
	public URLSeekableStream(URL url) throws IOException {
		if (url == null) {
			throw new IllegalArgumentException("Url must be non null.");
		}
		String protocol = url.getProtocol();
		// A file URL is read in place through a random-access file; any other protocol is copied
		// into a file cache so its content can be seeked.
		if (protocol.equalsIgnoreCase("file")) {
			// The URI decodes escaped characters such as %20 in the path.
			try {
				peer = new FileSeekableStream(new File(url.toURI()));
			} catch (URISyntaxException e) {
				throw new IOException(e);
			}
		} else {
			// The cache has read the whole stream, so it is closed at once.
			try (InputStream stream = url.openStream()) {
				peer = new FileCacheSeekableStream(stream);
			}
		}
	}

	/**
	 * Each override forwards to peer, which holds the open file or cache.
	 */
	@Override
	public int read() throws IOException {
		return peer.read();
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		return peer.read(b, off, len);
	}

	@Override
	public long getFilePointer() throws IOException {
		return peer.getFilePointer();
	}

	@Override
	public void seek(long pos) throws IOException {
		peer.seek(pos);
	}

	/**
	 * Closing releases the peer's file or cache.
	 */
	@Override
	public void close() throws IOException {
		peer.close();
	}

}
