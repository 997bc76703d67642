package com.sun.image.codec.jpeg;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Stand-in for the Sun JPEG codec: the settings that JPEGImageEncoder hands to javax.imageio.
 */
public class JPEGEncodeParam {

	public static final int COLOR_ID_GRAY = 1;
	public static final int COLOR_ID_RGB = 2;
	public static final int COLOR_ID_CMYK = 4;

	/** JFIF's density unit for dots per inch. */
	public static final int DENSITY_UNIT_DOTS_INCH = 1;

	final int colorID;
	final int[] horizontalSubsampling;
	final int[] verticalSubsampling;
	/** The segments added by addMarkerData, ready to be written. */
	final ByteArrayOutputStream markers = new ByteArrayOutputStream();
	int densityUnit = 0;
	int xDensity = 1;
	int yDensity = 1;
	float quality = 0.75f;

	JPEGEncodeParam(int colorID, int numComponents) {
		this.colorID = colorID;
		horizontalSubsampling = new int[numComponents];
		verticalSubsampling = new int[numComponents];
		Arrays.fill(horizontalSubsampling, 1);
		Arrays.fill(verticalSubsampling, 1);
	}

	/** Adds a segment with the marker 0xFF00 | marker (238 is APP14) that holds data. */
	public void addMarkerData(int marker, byte[] data) {
		int length = data.length + 2;
		markers.write(0xFF);
		markers.write(marker);
		markers.write(length >> 8);
		markers.write(length);
		markers.write(data, 0, data.length);
	}

	/** A factor of 1 keeps the component at full resolution, 2 halves it. */
	public void setHorizontalSubsampling(int component, int factor) {
		horizontalSubsampling[component] = factor;
	}

	public void setVerticalSubsampling(int component, int factor) {
		verticalSubsampling[component] = factor;
	}

	public void setDensityUnit(int unit) {
		densityUnit = unit;
	}

	public void setXDensity(int density) {
		xDensity = density;
	}

	public void setYDensity(int density) {
		yDensity = density;
	}

	/** javax.imageio's tables are always baseline, so forceBaseline changes nothing. */
	public void setQuality(float quality, boolean forceBaseline) {
		this.quality = quality;
	}

}
