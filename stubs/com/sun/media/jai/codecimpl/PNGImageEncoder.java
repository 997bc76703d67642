package com.sun.media.jai.codecimpl;

import com.sun.media.jai.codec.PNGEncodeParam;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the JAI codec (com.sun.media.jai.codecimpl, served by no registry here): writes a
 * PNG through javax.imageio, the pixels as they are.
 */
public class PNGImageEncoder {

	private final OutputStream out;

	/**
	 * param is ignored here, while JAI's encoder writes with its settings.
	 */
	public PNGImageEncoder(OutputStream out, PNGEncodeParam param) {
		this.out = out;
	}

	public void encode(RenderedImage image) throws IOException {
		if (!ImageIO.write(image, "png", out)) {
			throw new IOException("No PNG writer takes this image");
		}
	}

}
