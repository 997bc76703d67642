package com.sun.media.jai.codec;

import java.awt.image.RenderedImage;

/**
 * Stand-in for the JAI codec: PNG settings. javax.imageio's PNG writer, which does the work, takes
 * them from the image itself, so there are none to set.
 */
public class PNGEncodeParam {

	/**
	 * JAI picks a Gray, Palette or RGB param from image, but this stub ignores it.
	 */
	public static PNGEncodeParam getDefaultEncodeParam(RenderedImage image) {
		return new PNGEncodeParam();
	}

}
