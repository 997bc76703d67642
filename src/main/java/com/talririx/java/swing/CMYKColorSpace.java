/*
 * A four-component CMYK ColorSpace, with values from 0 to 1, that converts to and from RGB using
 * the simple subtractive formula. CIEXYZ conversions go through the shared sRGB instance, so CMYK
 * to XYZ passes through RGB. Callers use the single shared CS_sCMYK instance.
 */
package com.talririx.java.swing;

import java.awt.color.ColorSpace;

public class CMYKColorSpace extends ColorSpace {

    public static final CMYKColorSpace CS_sCMYK = new CMYKColorSpace();
    private static final ColorSpace cs_sRGB = ColorSpace.getInstance(CS_sRGB);

    protected CMYKColorSpace() {
        super(TYPE_CMYK, 4);

    }

    @Override
    public float[] toRGB(float[] colorvalue) {
        // x is the share of colour left after black, so every RGB channel is scaled by 1 - K.
        float x = 1 - colorvalue[3];
        return new float[]{(1 - colorvalue[0]) * x, (1 - colorvalue[1]) * x, (1 - colorvalue[2]) * x};
    }

    @Override
    public float[] fromRGB(float[] rgbvalue) {
        // 根据RGB反算CMYK参数C,M,Y;K即黑色分量
        float c1 = 1 - rgbvalue[0];
        float m1 = 1 - rgbvalue[1];
        float y1 = 1 - rgbvalue[2];
        // 求出三色中最小的
        float min = c1 < m1 ? c1 : m1;
        min = min < y1 ? min : y1;
        // 最小的是黑色
        if (min == 1) {
            return new float[]{0, 0, 0, 1};
        } else {
            // 根据黑色反算CMY
            float x = 1 - min;
            // Example: RGB (0.5, 0.25, 0.25) gives c1=0.5, m1=0.75, y1=0.75, min=0.5 and x=0.5, so
            // the result is CMYK (0, 0.5, 0.5, 0.5). Passing that back through toRGB returns the
            // same RGB.
            return new float[]{(c1 - min) / x, (m1 - min) / x, (y1 - min) / x, min};
        }
    }

    @Override
    public float[] toCIEXYZ(float[] colorvalue) {
        return cs_sRGB.toCIEXYZ(cs_sRGB.fromRGB(toRGB(colorvalue)));
    }

    @Override
    public float[] fromCIEXYZ(float[] colorvalue) {
        return fromRGB(cs_sRGB.toRGB(cs_sRGB.fromCIEXYZ(colorvalue)));
    }

}
