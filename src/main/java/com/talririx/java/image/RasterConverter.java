/*
 * Converts an image's pixels into 8-bit samples per component in a target colour space, with no
 * alpha. The constructor builds the source raster, target model and target raster once. convert
 * fills the target through ColorConvertOp and returns it. invert flips the target in place, so it
 * has to follow convert, and a later convert overwrites the inversion.
 */
package com.talririx.java.image;

import java.awt.color.ColorSpace;
import java.awt.image.ColorConvertOp;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;

public class RasterConverter {
	
	private final Raster source;
	private final WritableRaster target;
	private final ColorSpace sourceCS;
	private final ColorSpace targetCS;
	private final ColorModel targetCM;
	
	public final int numComponents;
	
	
	public RasterConverter(RenderedImage image, ColorSpace targetCS) {
		if (image == null) {
			throw new IllegalArgumentException(
					"Source Image Must Be Non Null!");
		}
		if (targetCS == null) {
			throw new IllegalArgumentException(
					"Target ColorSpace Image Must Be Non Null!");
		}
		ColorModel sourceCM = image.getColorModel();
		sourceCS = sourceCM.getColorSpace();
		// An indexed image is expanded to its colours and an alpha band is left out, so the source
		// has one band for each component of sourceCS.
		Raster data = sourceCM instanceof IndexColorModel ? ((IndexColorModel) sourceCM)
				.convertToIntDiscrete(image.getData(), false).getRaster() : image.getData();
		// These are bands 0 to n−1 for the source colour components, so an alpha band after the
		// colour bands is dropped.
		int[] colorBands = new int[sourceCS.getNumComponents()];
		for (int i = 0; i < colorBands.length; i++) {
			colorBands[i] = i;
		}
		source = data.createChild(data.getMinX(), data.getMinY(), data.getWidth(),
				data.getHeight(), data.getMinX(), data.getMinY(), colorBands);
		this.targetCS = targetCS;
		numComponents = targetCS.getNumComponents();
		int[] bits = new int[numComponents];
		for (int i = 0; i < numComponents; i++ ) {
			bits[i] = 8;
		}
		targetCM = new ComponentColorModel(targetCS, bits,
				false, true, ComponentColorModel.OPAQUE,
				DataBuffer.TYPE_BYTE);
		 // The target has the source's width and height and starts at 0,0.
		 target = this.getColorModel().createCompatibleWritableRaster(
				source.getWidth(), source
				.getHeight());
	}
	
	public ColorModel getColorModel() {
		return targetCM;
	}
	
	/**
	 * Each call makes a new op and writes into the same target raster, so the returned raster is
	 * shared and its earlier contents are lost.
	 */
	public WritableRaster convert() {
		ColorConvertOp colorConvertOp = new ColorConvertOp(sourceCS, targetCS,
				null);
		colorConvertOp.filter(source, target);
		return target;
	}
	
	/**
	 * 反转颜色值，主要实现反向cmyk的结果
	 * @return 结果集
	 */
	public WritableRaster invert() {
		// Each 8-bit sample s becomes 255 − s, so 200 becomes 55, and calling it twice restores
		// the values.
		int width = source.getWidth();
		int height = source.getHeight();
		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {
				for (int k = 0; k < numComponents; k ++) {
					target.setSample(i, j, k, 255 - target.getSample(i, j, k));
				}
			}
		}
		return target;
	}

}
