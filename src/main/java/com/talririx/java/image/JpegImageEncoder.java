package com.talririx.java.image;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.FileImageOutputStream;
import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

public class JpegImageEncoder extends ImageEncoder {

	// writed into appn seg of jpeg file to identify a reversed cmykjpeg file
	private static final byte[] appeData = new byte[] { 65, 100, 111, 98, 101, 0, 100, 0, 0,
			0, 0, 0 };
	
	private float quality = 1F;
	private int DPI = 300;

	public JpegImageEncoder(RenderedImage image, ColorSpace colorSpace) {
		super(image, colorSpace);
	}

	@Override
	public void encode(OutputStream out) throws IOException {
		// Any colour space type other than gray or CMYK is written as RGB.
		int colorID = JPEGEncodeParam.COLOR_ID_RGB;
		boolean isCmyk = false;
		switch (colorSpace.getType()) {
		case ColorSpace.TYPE_GRAY:
			colorID = JPEGEncodeParam.COLOR_ID_GRAY;
			break;
		case ColorSpace.TYPE_CMYK:
			colorID = JPEGEncodeParam.COLOR_ID_CMYK;
			isCmyk = true;
			break;
		default:
			break;
		}
		
		Raster raster = converter.convert();

		JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
		JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(raster, colorID);
		// CMYK samples are inverted in the same raster that is then encoded, and an APP14 marker
		// (238) is added so readers treat the data as inverted CMYK.
		if (isCmyk) {
			converter.invert();
			param.addMarkerData(238, appeData);
		}
		// A subsampling of 1 for every channel means no chroma subsampling, so all components keep
		// full resolution.
		for (int i = 0; i < converter.numComponents; i++) {
			param.setHorizontalSubsampling(i, 1);
			param.setVerticalSubsampling(i, 1);
		}
		param.setDensityUnit(JPEGEncodeParam.DENSITY_UNIT_DOTS_INCH);
		param.setXDensity(DPI);
		param.setYDensity(DPI);
		// The quality of 1 is not tied to any baseline table limit because the flag is false.
		param.setQuality(quality, false);
		encoder.encode(raster, param);
		out.close();
	}
	
	public void compress(File file) throws IOException {
		this.compress(new FileImageOutputStream(file));
	}

	public void compress(OutputStream out) throws IOException {
		this.compress(new MemoryCacheImageOutputStream(out));
	}
	
	/**
	 * This path writes converter.convert() through ImageIO, with no CMYK inversion or marker; gray
	 * and RGB go as an image in converter's colour model, as ImageIO takes a bare three-band raster
	 * for YCbCr. next() throws if no JPEG writer is registered.
	 */
	private void compress(ImageOutputStream output) throws IOException {
        Iterator<ImageWriter> iter = ImageIO.getImageWritersByFormatName("jpeg");
        ImageWriter writer = iter.next();
        ImageWriteParam iwp = writer.getDefaultWriteParam();
        iwp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        // quality is 1, the highest, so compression is the least lossy.
        iwp.setCompressionQuality(quality);   // a float between 0 and 1

        writer.setOutput(output);
        IIOImage iioimage = colorSpace.getType() == ColorSpace.TYPE_CMYK
                ? new IIOImage(converter.convert(), null, null)
                : new IIOImage(new BufferedImage(colorModel, converter.convert(), false, null), null, null);
       
        try {
            writer.write(null, iioimage, iwp);
        } finally {
            writer.dispose();
            output.close();
        }
	}
}
