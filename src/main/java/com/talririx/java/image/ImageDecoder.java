package com.talririx.java.image;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageDecoder;

import java.awt.image.BufferedImage;
import java.io.InputStream;

public class ImageDecoder {

	private InputStream input;

	/**
	 * The returned image is always a blank 100x100 RGB image, whatever the input.
	 */
	public BufferedImage decode() {
		JPEGImageDecoder decoder = JPEGCodec.createJPEGDecoder(input);
		decoder.getJPEGDecodeParam();
		return new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
	}

}
