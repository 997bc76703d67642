/*
 * Writes an image as PNG in two ways. encode uses the JAI PNG encoder with default parameters
 * taken from the image, while compress uses the ImageIO PNG writer. Both close the stream they
 * write to.
 */
package com.talririx.java.image;

import com.sun.media.jai.codec.PNGEncodeParam;
import com.sun.media.jai.codecimpl.PNGImageEncoder;

import java.awt.image.RenderedImage;
import java.io.File;
import java.io.FileOutputStream;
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

public class PngImageEncoder {

	protected final RenderedImage image;

	public PngImageEncoder(RenderedImage image) {
		this.image = image;
	}

	public void encode(OutputStream out) throws IOException {
		PNGEncodeParam param = PNGEncodeParam.getDefaultEncodeParam(image);
		PNGImageEncoder encoder = new PNGImageEncoder(out, param);
		encoder.encode(image);
		out.close();
	}

	/**
	 * encode(OutputStream) already closes the stream; the try closes it again, or closes it on its
	 * own when encoding throws.
	 */
	public void encode(File file) throws IOException {
		try (OutputStream out = new FileOutputStream(file)) {
			this.encode(out);
		}
	}
	
	public void compress(File file) throws IOException {
		this.compress(new FileImageOutputStream(file));
	}

	public void compress(OutputStream out) throws IOException {
		// Closing a MemoryCacheImageOutputStream flushes its cache into out but leaves out open
		// for the caller.
		this.compress(new MemoryCacheImageOutputStream(out));
	}
	
	private void compress(ImageOutputStream output) throws IOException {
        Iterator<ImageWriter> iter = ImageIO.getImageWritersByFormatName("png");
        // next() throws NoSuchElementException when no PNG writer is registered.
        ImageWriter writer = iter.next();
        // The default parameters are used; PNG is lossless, so no quality is set.
        ImageWriteParam iwp = writer.getDefaultWriteParam();

        writer.setOutput(output);
        IIOImage iioimage = new IIOImage(image, null, null);
       
        try {
            writer.write(null, iioimage, iwp);
        } finally {
            writer.dispose();
            // Closing the ImageOutputStream when done, or when the write fails.
            output.close();
        }
	}
}
