package com.sun.media.jai.codec;

/**
 * Stand-in for the JAI codec: the compression that TIFFImageEncoder hands to javax.imageio.
 */
public class TIFFEncodeParam {

	/** TIFF's tag value for Deflate. */
	public static final int COMPRESSION_DEFLATE = 32946;

	/** TIFF's tag value for no compression. */
	private int compression = 1;
	/** zlib's default level. */
	private int deflateLevel = 6;

	public int getCompression() {
		return compression;
	}

	public void setCompression(int compression) {
		this.compression = compression;
	}

	public int getDeflateLevel() {
		return deflateLevel;
	}

	public void setDeflateLevel(int level) {
		deflateLevel = level;
	}

}
