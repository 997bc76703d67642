/*
 * Converts the image to the chosen colour space and writes it as a TIFF with Deflate compression
 * at level 9, the strongest, then closes the stream.
 */
package com.talririx.java.image;

import com.sun.media.jai.codec.TIFFEncodeParam;
import com.sun.media.jai.codecimpl.TIFFImageEncoder;

import java.awt.color.ColorSpace;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

public class TiffImageEncoder extends ImageEncoder {
	
	public TiffImageEncoder(RenderedImage image, ColorSpace colorSpace) {
		super(image, colorSpace);
	}

	@Override
	public void encode(OutputStream out) throws IOException {
		Raster raster = converter.convert();
		TIFFEncodeParam param = new TIFFEncodeParam();
		param.setCompression(TIFFEncodeParam.COMPRESSION_DEFLATE);
		param.setDeflateLevel(9);
		TIFFImageEncoder encoder = new TIFFImageEncoder(out, param);
		// The converter's colour model tells the encoder how to read the 8-bit bands.
		encoder.encode(raster, colorModel);
		out.close();
	}

}
