package com.sun.media.jai.codecimpl;

import com.sun.media.jai.codec.SeekableStream;
import com.sun.media.jai.codec.TIFFDecodeParam;

import java.awt.image.RenderedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Stand-in for the JAI codec: reads the first image of a TIFF through javax.imageio, from the
 * stream that it is given.
 */
public class TIFFImageDecoder {

	private final SeekableStream stream;

	public TIFFImageDecoder(SeekableStream stream, TIFFDecodeParam param) {
		this.stream = stream;
	}

	public RenderedImage decodeAsRenderedImage() throws IOException {
		ImageReader reader = ImageIO.getImageReadersByFormatName("tiff").next();
		try (ImageInputStream input = ImageIO.createImageInputStream(stream)) {
			reader.setInput(input);
			return reader.read(0);
		} finally {
			reader.dispose();
		}
	}

}
