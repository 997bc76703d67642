package com.sun.image.codec.jpeg;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the Sun JPEG codec: writes a raster through javax.imageio's JPEG plug-in.
 */
public class JPEGImageEncoder {

	private static final String FORMAT = "javax_imageio_jpeg_image_1.0";

	private final OutputStream out;

	JPEGImageEncoder(OutputStream out) {
		this.out = out;
	}

	public JPEGEncodeParam getDefaultJPEGEncodeParam(Raster raster, int colorID) {
		return new JPEGEncodeParam(colorID, raster.getNumBands());
	}

	/**
	 * Gray and RGB samples are written as a JFIF JPEG with the param's density and sampling. CMYK
	 * samples are written as given, a bare raster with every component sampled 1x1 and no segment
	 * of javax.imageio's own. The segments added to the param follow SOI and any JFIF APP0.
	 */
	public void encode(Raster raster, JPEGEncodeParam param) throws IOException {
		ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
		ImageWriteParam iwp = writer.getDefaultWriteParam();
		iwp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		iwp.setCompressionQuality(param.quality);
		IIOImage image;
		if (param.colorID == JPEGEncodeParam.COLOR_ID_CMYK) {
			image = new IIOImage(raster, null, null);
		} else {
			// Handed over bare, three bands would be taken for YCbCr.
			ColorSpace cs = ColorSpace.getInstance(param.colorID == JPEGEncodeParam.COLOR_ID_GRAY
					? ColorSpace.CS_GRAY : ColorSpace.CS_sRGB);
			ColorModel cm = new ComponentColorModel(cs, false, false, Transparency.OPAQUE,
					DataBuffer.TYPE_BYTE);
			BufferedImage buffered = new BufferedImage(cm, Raster.createWritableRaster(
					raster.getSampleModel(), raster.getDataBuffer(), null), false, null);
			IIOMetadata metadata = writer.getDefaultImageMetadata(new ImageTypeSpecifier(buffered),
					iwp);
			Element tree = (Element) metadata.getAsTree(FORMAT);
			Element jfif = (Element) tree.getElementsByTagName("app0JFIF").item(0);
			jfif.setAttribute("resUnits", String.valueOf(param.densityUnit));
			jfif.setAttribute("Xdensity", String.valueOf(param.xDensity));
			jfif.setAttribute("Ydensity", String.valueOf(param.yDensity));
			int maxH = Arrays.stream(param.horizontalSubsampling).max().getAsInt();
			int maxV = Arrays.stream(param.verticalSubsampling).max().getAsInt();
			NodeList components = tree.getElementsByTagName("componentSpec");
			for (int i = 0; i < components.getLength(); i++) {
				Element component = (Element) components.item(i);
				component.setAttribute("HsamplingFactor",
						String.valueOf(maxH / param.horizontalSubsampling[i]));
				component.setAttribute("VsamplingFactor",
						String.valueOf(maxV / param.verticalSubsampling[i]));
			}
			metadata.setFromTree(FORMAT, tree);
			image = new IIOImage(buffered, null, metadata);
		}
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		try (ImageOutputStream stream = new MemoryCacheImageOutputStream(jpeg)) {
			writer.setOutput(stream);
			writer.write(null, image, iwp);
		} finally {
			writer.dispose();
		}
		byte[] bytes = jpeg.toByteArray();
		int at = 2;
		if ((bytes[2] & 0xFF) == 0xFF && (bytes[3] & 0xFF) == 0xE0) {
			at += 2 + ((bytes[4] & 0xFF) << 8 | (bytes[5] & 0xFF));
		}
		out.write(bytes, 0, at);
		param.markers.writeTo(out);
		out.write(bytes, at, bytes.length - at);
	}

}
