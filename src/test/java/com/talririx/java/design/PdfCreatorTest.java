/*
 * Builds a PDF from two small CMYK JPEGs at a trimmed size of 210 x 297 mm, reads it back with
 * PdfReader and checks that there is one page per JPEG and that each page has the expected media,
 * trim, art and bleed boxes in points.
 */
package com.talririx.java.design;

import static org.junit.Assert.assertEquals;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;
import com.talririx.java.image.JpegImageEncoder;
import com.talririx.java.swing.CMYKColorSpace;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import org.junit.Test;

public class PdfCreatorTest {

    /**
     * Encodes an 8 x 8 picture, black but for one pixel, as a CMYK JPEG held in memory.
     */
    private static InputStream cmykJpeg(int rgb) throws Exception {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new JpegImageEncoder(image, CMYKColorSpace.CS_sCMYK).encode(out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    /**
     * Compares left, bottom, right and top within 0.01 pt, enough for millimetres rounded to
     * points.
     */
    private static void assertBox(float[] expected, Rectangle box) {
        assertEquals(expected[0], box.getLeft(), 0.01f);
        assertEquals(expected[1], box.getBottom(), 0.01f);
        assertEquals(expected[2], box.getRight(), 0.01f);
        assertEquals(expected[3], box.getTop(), 0.01f);
    }

    @Test
    public void laysOutOnePageAnImageWithItsBoxes() throws Exception {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        // the second page comes in two parts, so available() at first tells only of the first
        InputStream jpeg = cmykJpeg(0x336699);
        PdfCreator.create(210, 297, pdf, cmykJpeg(0xC81E28), new SequenceInputStream(new ByteArrayInputStream(jpeg.readNBytes(10)), jpeg));

        PdfReader reader = new PdfReader(pdf.toByteArray());
        assertEquals(2, reader.getNumberOfPages());
        for (int page = 1; page <= 2; page++) {
            // 210 mm is 210 / 25.4 * 72 = 595.28 pt and 297 mm is 841.89 pt; the media box adds 33
            // pt on each side, so 661.28 and 907.89.
            assertBox(new float[]{0, 0, 661.28f, 907.89f}, reader.getPageSize(page));
            assertBox(new float[]{33, 33, 628.28f, 874.89f}, reader.getBoxSize(page, "trim"));
            assertBox(new float[]{33, 33, 628.28f, 874.89f}, reader.getBoxSize(page, "art"));
            // The bleed lies 8.5 pt, about 3 mm, outside the trim: 33 - 8.5 = 24.5 and 628.28 +
            // 8.5 = 636.78.
            assertBox(new float[]{24.50f, 24.50f, 636.78f, 883.39f}, reader.getBoxSize(page, "bleed"));
        }
    }
}
