package com.sun.image.codec.jpeg;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the Sun JPEG codec (com.sun.image.codec.jpeg, gone from the JDK since Java 7): the
 * encoder and decoder hand the work to javax.imageio's JPEG plug-in.
 */
public class JPEGCodec {

	public static JPEGImageEncoder createJPEGEncoder(OutputStream out) {
		return new JPEGImageEncoder(out);
	}

	public static JPEGImageDecoder createJPEGDecoder(InputStream in) {
		return new JPEGImageDecoder(in);
	}

}
