package com.sun.media.jai.codec;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the JAI codec (com.sun.media.jai.codec, served by no registry here): an InputStream
 * that can be moved to any byte.
 */
public abstract class SeekableStream extends InputStream {

	public abstract long getFilePointer() throws IOException;

	public abstract void seek(long pos) throws IOException;

}
