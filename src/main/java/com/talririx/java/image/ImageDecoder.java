package com.talririx.java.image;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageDecoder;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

public class ImageDecoder {

	private InputStream input;

	public ImageDecoder(InputStream input) {
		this.input = input;
	}

	/**
	 * Returns the JPEG read from the input; throws the IOException of an input that is not a JPEG.
	 */
	public BufferedImage decode() throws IOException {
		JPEGImageDecoder decoder = JPEGCodec.createJPEGDecoder(input);
		decoder.getJPEGDecodeParam();
		return decoder.decodeAsBufferedImage();
	}

}
