package com.sun.media.jai.codecimpl;

import com.sun.media.jai.codec.TIFFEncodeParam;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Stand-in for the JAI codec: writes a TIFF through javax.imageio, in the colour model given (a
 * CMYK one gives a separated TIFF, four samples a pixel).
 */
public class TIFFImageEncoder {

	private final OutputStream out;
	private final TIFFEncodeParam param;

	public TIFFImageEncoder(OutputStream out, TIFFEncodeParam param) {
		this.out = out;
		this.param = param;
	}

	public void encode(Raster raster, ColorModel colorModel) throws IOException {
		BufferedImage image = new BufferedImage(colorModel, Raster.createWritableRaster(
				raster.getSampleModel(), raster.getDataBuffer(), null), false, null);
		ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
		ImageWriteParam iwp = writer.getDefaultWriteParam();
		if (param.getCompression() == TIFFEncodeParam.COMPRESSION_DEFLATE) {
			iwp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			iwp.setCompressionType("Deflate");
			// javax.imageio deflates at level 1 + 8 * quality.
			iwp.setCompressionQuality((param.getDeflateLevel() - 1) / 8f);
		}
		try (ImageOutputStream stream = ImageIO.createImageOutputStream(out)) {
			writer.setOutput(stream);
			writer.write(null, new IIOImage(image, null, null), iwp);
		} finally {
			writer.dispose();
		}
	}

}
