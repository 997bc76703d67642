/*
 * Base for encoders that write a RenderedImage to a stream or file. It holds the image, a colour
 * space and a colour model. Subclasses supply encode(OutputStream), and the File form wraps it.
 */
package com.talririx.java.image;

import java.awt.color.ColorSpace;
import java.awt.image.ColorModel;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class ImageEncoder {

	
	protected final RenderedImage image;
	protected final ColorSpace colorSpace;
	protected final ColorModel colorModel;
	
	protected final RasterConverter converter;
	

	public ImageEncoder(RenderedImage image, ColorSpace colorSpace) {
		this.image = image;
		this.colorSpace = colorSpace;
		converter = new RasterConverter(image, colorSpace);
		colorModel = converter.getColorModel();
	}

	/**
	 * No converter is made here, so converter stays null; this form fits only a subclass whose
	 * encode does not use it.
	 */
	public ImageEncoder(RenderedImage image) {
		if (image == null) {
			throw new IllegalArgumentException(
					"Source Image Must Be Non Null!");
		}
		this.image = image;
		colorModel = image.getColorModel();
		colorSpace = colorModel.getColorSpace();
		converter = null;
	}
	
	

	public abstract void encode(OutputStream out) throws IOException;

	public void encode(File file) throws IOException {
		try (OutputStream out = new FileOutputStream(file)) {
			this.encode(out);
		}
	}

}
