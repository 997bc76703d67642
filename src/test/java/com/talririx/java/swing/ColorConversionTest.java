/*
 * Checks CMYKColorSpace's float conversion both ways, CmykUtil's raster conversions and the CMYK
 * samples that RasterConverter gives for plain, alpha and indexed images.
 */
package com.talririx.java.swing;

import static org.junit.Assert.assertArrayEquals;

import com.talririx.java.image.RasterConverter;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import org.junit.Test;

public class ColorConversionTest {

    @Test
    public void convertsBetweenRgbGrayAndCmyk() throws Exception {
        CMYKColorSpace cmyk = CMYKColorSpace.CS_sCMYK;
        // K = 1 - max(0.2, 0.4, 0.6) = 0.4, and C = (1 - 0.2 - 0.4) / (1 - 0.4) = 0.667, M =
        // 0.333, Y = 0.
        assertArrayEquals(new float[]{0.667f, 0.333f, 0, 0.4f}, cmyk.fromRGB(new float[]{0.2f, 0.4f, 0.6f}), 0.001f);
        assertArrayEquals(new float[]{0, 0, 0, 0}, cmyk.fromRGB(new float[]{1, 1, 1}), 0);
        // For black 1 - K is zero, yet C, M and Y come out 0.
        assertArrayEquals(new float[]{0, 0, 0, 1}, cmyk.fromRGB(new float[]{0, 0, 0}), 0);
        // R = (1 - C) * (1 - K) = 0.3333 * 0.6 = 0.2.
        assertArrayEquals(new float[]{0.2f, 0.4f, 0.6f}, cmyk.toRGB(new float[]{0.6667f, 0.3333f, 0, 0.4f}), 0.001f);

        BufferedImage image = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0x336699);
        image.setRGB(1, 0, 0xFF0000);
        // C 170, M 85, Y 0, K 102, stored as the ink, as CS_sCMYK reads it
        assertArrayEquals(new int[]{170, 85, 0, 102}, CmykUtil.toCmykRaster(image.getRaster()).getPixel(0, 0, (int[]) null));
        // (51 * 299 + 102 * 587 + 153 * 114) / 1000
        assertArrayEquals(new int[]{92}, CmykUtil.toGrayRaster(image.getRaster()).getPixel(0, 0, (int[]) null));

        RasterConverter converter = new RasterConverter(image, cmyk);
        Raster converted = converter.convert();
        // Pure red needs full magenta and yellow ink, with no cyan and no black.
        assertArrayEquals(new int[]{0, 255, 255, 0}, converted.getPixel(1, 0, (int[]) null));
        // invert, called after convert on the same converter, gives 255 less each ink sample.
        assertArrayEquals(new int[]{255, 0, 0, 255}, converter.invert().getPixel(1, 0, (int[]) null));

        // an alpha band or an indexed colour model leaves the colours to convert
        for (int type : new int[]{BufferedImage.TYPE_INT_ARGB, BufferedImage.TYPE_BYTE_INDEXED}) {
            BufferedImage red = new BufferedImage(1, 1, type);
            // The default palette of TYPE_BYTE_INDEXED holds pure red, so the pixel stays exactly
            // 255, 0, 0.
            red.setRGB(0, 0, 0xFFFF0000);
            assertArrayEquals(new int[]{0, 255, 255, 0}, new RasterConverter(red, cmyk).convert().getPixel(0, 0, (int[]) null));
        }
    }
}
