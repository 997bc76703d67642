package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Stand-in for the Sun JPEG codec: reads a JPEG through javax.imageio's JPEG plug-in.
 */
public class JPEGImageDecoder {

	private final InputStream input;
	private JPEGDecodeParam param;

	JPEGImageDecoder(InputStream input) {
		this.input = input;
	}

	/** The parameters of the last decode; null before one. */
	public JPEGDecodeParam getJPEGDecodeParam() {
		return param;
	}

	/** Throws an IOException when the input is not a JPEG. */
	public BufferedImage decodeAsBufferedImage() throws IOException {
		ImageReader reader = ImageIO.getImageReadersByFormatName("jpeg").next();
		try (ImageInputStream stream = ImageIO.createImageInputStream(input)) {
			reader.setInput(stream);
			BufferedImage image = reader.read(0);
			param = new JPEGDecodeParam();
			return image;
		} finally {
			reader.dispose();
		}
	}

}
