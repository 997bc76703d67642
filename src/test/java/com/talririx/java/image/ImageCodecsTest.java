/*
 * Encodes a two-colour picture through JpegImageEncoder, PngImageEncoder and TiffImageEncoder,
 * then reads the bytes back to check both the colours and the file structure. For JPEG the test
 * walks the marker segments itself, reading JFIF density, the Adobe segment and per-component
 * sampling from the raw bytes. TIFF is read back from a stream, a file URL and a jar URL, and
 * ImageDecoder is checked to accept a JPEG and to refuse a PNG.
 */
package com.talririx.java.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.talririx.java.swing.CMYKColorSpace;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageCodecsTest {

	private static final int RED = 0xC81E28;
	private static final int BLUE = 0x336699;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Columns 0 to 7 are red and columns 8 to 15 are blue, so (2, 2) and (13, 13) are sampled well
	 * away from the seam, where JPEG smears the two colours together.
	 */
	private static BufferedImage picture() {
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 16; x++) {
			for (int y = 0; y < 16; y++) {
				image.setRGB(x, y, x < 8 ? RED : BLUE);
			}
		}
		return image;
	}

	/**
	 * Checks the blue, green and red bytes in turn and ignores alpha; a failure message shows the
	 * actual colour in hex.
	 */
	private static void assertColor(int expected, int actual, int tolerance) {
		for (int shift = 0; shift <= 16; shift += 8) {
			assertEquals(Integer.toHexString(actual), expected >> shift & 0xFF, actual >> shift & 0xFF, tolerance);
		}
	}

	/** The segments of a JPEG with the given marker, up to the start of the scan. */
	private static List<byte[]> segments(byte[] jpeg, int marker) {
		List<byte[]> found = new ArrayList<>();
		// Starts at 2, just past SOI. Each length is big-endian and counts its own two bytes but
		// not the marker, so a segment of length 16 ends at at + 18 and its data starts at at + 4.
		// The walk stops at SOS (0xDA).
		for (int at = 2; (jpeg[at + 1] & 0xFF) != 0xDA; ) {
			int end = at + 2 + ((jpeg[at + 2] & 0xFF) << 8 | jpeg[at + 3] & 0xFF);
			if ((jpeg[at + 1] & 0xFF) == marker) {
				found.add(Arrays.copyOfRange(jpeg, at + 4, end));
			}
			at = end;
		}
		return found;
	}

	private static byte[] jpeg(ColorSpace colorSpace) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new JpegImageEncoder(picture(), colorSpace).encode(out);
		return out.toByteArray();
	}

	/**
	 * Returns the samples as they are stored in the file, with no colour conversion, which is how
	 * the four CMYK bands can be checked.
	 */
	private static Raster readRaster(byte[] jpeg) throws Exception {
		ImageReader reader = ImageIO.getImageReadersByFormatName("jpeg").next();
		reader.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(jpeg)));
		return reader.readRaster(0, null);
	}

	@Test
	public void jpegEncodeWritesGrayRgbAndInvertedAdobeCmyk() throws Exception {
		byte[] gray = jpeg(ColorSpace.getInstance(ColorSpace.CS_GRAY));
		assertEquals(1, readRaster(gray).getNumBands());
		// 300 dpi is 0x012C, so each density is stored as the two bytes 1 and 44 after version 1.2
		// and unit 1.
		byte[] jfif = segments(gray, 0xE0).get(0);
		// JFIF, version, unit 1 (dots per inch), 300 x 300
		assertArrayEquals(new byte[]{'J', 'F', 'I', 'F', 0, 1, 2, 1, 1, 44, 1, 44}, Arrays.copyOf(jfif, 12));

		BufferedImage rgb = ImageIO.read(new ByteArrayInputStream(jpeg(ColorSpace.getInstance(ColorSpace.CS_sRGB))));
		// A tolerance of 4 per channel allows for JPEG loss.
		assertColor(RED, rgb.getRGB(2, 2), 4);
		assertColor(BLUE, rgb.getRGB(13, 13), 4);

		byte[] cmyk = jpeg(CMYKColorSpace.CS_sCMYK);
		assertEquals(0, segments(cmyk, 0xE0).size());
		List<byte[]> adobe = segments(cmyk, 0xEE);
		assertEquals(1, adobe.size());
		// After "Adobe" and a zero come version 100, two flag words that are zero, and transform
		// 0, which means the four channels are stored directly and not as YCCK.
		assertArrayEquals(new byte[]{'A', 'd', 'o', 'b', 'e', 0, 100, 0, 0, 0, 0, 0}, adobe.get(0));
		// every component sampled 1x1
		byte[] frame = segments(cmyk, 0xC0).get(0);
		// The SOF0 data holds the precision, two bytes of height, two bytes of width and then the
		// component count at index 5. Each component takes three bytes, so its sampling byte is at
		// 7 + 3 * i.
		assertEquals(4, frame[5]);
		for (int i = 0; i < 4; i++) {
			assertEquals(0x11, frame[7 + 3 * i]);
		}
		// red 200, 30, 40 is C 0, M 217, Y 204, K 55, stored as 255 less the ink
		int[] samples = readRaster(cmyk).getPixel(2, 2, (int[]) null);
		// K = 255 - max(200, 30, 40) = 55 and M = (1 - 30 / 200) * 255 ≈ 217; each value stored is
		// 255 less the ink.
		int[] expected = {255, 38, 51, 200};
		for (int i = 0; i < 4; i++) {
			assertEquals(expected[i], samples[i], 4);
		}
	}

	@Test
	public void jpegCompressKeepsRgbColours() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new JpegImageEncoder(picture(), ColorSpace.getInstance(ColorSpace.CS_sRGB)).compress(out);
		BufferedImage read = ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
		assertColor(RED, read.getRGB(2, 2), 4);
		assertColor(BLUE, read.getRGB(13, 13), 4);
	}

	@Test
	public void pngEncodeAndCompressKeepThePixels() throws Exception {
		ByteArrayOutputStream encoded = new ByteArrayOutputStream();
		new PngImageEncoder(picture()).encode(encoded);
		ByteArrayOutputStream compressed = new ByteArrayOutputStream();
		new PngImageEncoder(picture()).compress(compressed);
		for (ByteArrayOutputStream png : Arrays.asList(encoded, compressed)) {
			BufferedImage read = ImageIO.read(new ByteArrayInputStream(png.toByteArray()));
			// PNG is lossless, so the colours must match exactly once alpha is masked off.
			assertEquals(RED, read.getRGB(2, 2) & 0xFFFFFF);
			assertEquals(BLUE, read.getRGB(13, 13) & 0xFFFFFF);
		}
	}

	@Test
	public void cmykTiffRoundTripsFromAStreamAFileUrlAndAJarUrl() throws Exception {
		ByteArrayOutputStream tiff = new ByteArrayOutputStream();
		new TiffImageEncoder(picture(), CMYKColorSpace.CS_sCMYK).encode(tiff);
		// a TIFF in a folder whose name holds a space and Chinese characters
		File file = new File(folder.newFolder("打印 文件"), "cmyk.tif");
		try (FileOutputStream out = new FileOutputStream(file)) {
			tiff.writeTo(out);
		}
		File zip = folder.newFile("images.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("cmyk.tif"));
			tiff.writeTo(out);
		}
		// Covers three sources: bytes in memory, a file URL whose path has its space escaped, and
		// a jar: URL to the entry inside the zip.
		List<TiffImageReader> readers = Arrays.asList(
				new TiffImageReader(new ByteArrayInputStream(tiff.toByteArray())),
				new TiffImageReader(file.toURI().toURL()),
				new TiffImageReader(new URL("jar:" + zip.toURI() + "!/cmyk.tif")));
		for (TiffImageReader reader : readers) {
			BufferedImage read = reader.decode();
			// A tolerance of 2 allows for rounding from RGB to CMYK and back.
			assertColor(RED, read.getRGB(2, 2), 2);
			assertColor(BLUE, read.getRGB(13, 13), 2);
		}
	}

	@Test
	public void imageDecoderReadsAJpeg() throws Exception {
		BufferedImage read = new ImageDecoder(new ByteArrayInputStream(jpeg(ColorSpace.getInstance(ColorSpace.CS_sRGB)))).decode();
		assertEquals(16, read.getWidth());
		assertColor(BLUE, read.getRGB(13, 13), 4);
	}

	/**
	 * The PNG is written by ImageIO itself, so this test fails only on ImageDecoder.
	 */
	@Test(expected = IOException.class)
	public void imageDecoderRefusesAPng() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(picture(), "png", png);
		new ImageDecoder(new ByteArrayInputStream(png.toByteArray())).decode();
	}
}
