/*
 * Decodes a TIFF from a stream, file or URL with JAI and returns it as RGB, reading bands 0 to 3
 * as 8-bit C, M, Y and K. The constructor opens the seekable stream and decode closes it, so each
 * reader decodes once.
 */
package com.talririx.java.image;

import com.sun.media.jai.codec.FileCacheSeekableStream;
import com.sun.media.jai.codec.FileSeekableStream;
import com.sun.media.jai.codec.SeekableStream;
import com.sun.media.jai.codec.TIFFDecodeParam;
import com.sun.media.jai.codecimpl.TIFFImageDecoder;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class TiffImageReader {

	private final SeekableStream input;

	public TiffImageReader(InputStream input) throws IOException {
		// The decoder needs to seek, so the plain stream is cached in a temporary file.
		this.input = new FileCacheSeekableStream(input);
	}
	
	public TiffImageReader(File file) throws IOException {
		this.input = new FileSeekableStream(file);
	}
	
	public TiffImageReader(URL url) throws IOException {
		this.input = new URLSeekableStream(url);
	}
	

	public BufferedImage decode() throws IOException {
		TIFFDecodeParam param = new TIFFDecodeParam();
		TIFFImageDecoder decoder = new TIFFImageDecoder(input, param);
		RenderedImage render = decoder.decodeAsRenderedImage();
		Raster cmykRaster = render.getData();
		// Every sample is read now, so the stream (and a cache file behind it) is released.
		input.close();
		// Prints the colour space's component count to standard output.
		System.out.println("NumComponents:"
				+ render.getColorModel().getColorSpace().getNumComponents());
		BufferedImage buffer = new BufferedImage(render.getWidth(),
				render.getHeight(), BufferedImage.TYPE_INT_RGB);
		int width = render.getWidth();
		int height = render.getHeight();
		WritableRaster rgbRaster = buffer.getRaster();
		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {
				// k is 255 minus K, and each channel is (255 − C)·k/255; with C=0, M=255, Y=0,
				// K=51, k=204 gives R=204, G=0, B=204. An image with fewer than four bands fails
				// here.
				int k = 255 - cmykRaster.getSample(i, j, 3);
				rgbRaster.setSample(i, j, 0,
						(255 - cmykRaster.getSample(i, j, 0)) * k / 255);
				rgbRaster.setSample(i, j, 1,
						(255 - cmykRaster.getSample(i, j, 1)) * k / 255);
				rgbRaster.setSample(i, j, 2,
						(255 - cmykRaster.getSample(i, j, 2)) * k / 255);
			}
		}
		return buffer;
	}
	
}
