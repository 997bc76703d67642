/*
 * Converts an RGB raster pixel by pixel into a new 8-bit raster of the same width and height. The
 * result is either a four-band CMYK raster built on CS_sCMYK or a single-band gray raster. Both
 * methods read bands 0, 1 and 2 as red, green and blue on a 0 to 255 scale, so the source needs at
 * least three bands. The source is only sampled and is never written.
 */
package com.talririx.java.swing;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.IOException;

public class CmykUtil {
    // 获取CMYK Raster
    public static Raster toCmykRaster(Raster srgbRaster) throws IOException {
        int w = srgbRaster.getWidth();
        int h = srgbRaster.getHeight();
        // 创建CMYK颜色模型
        ColorModel cmykModel = new ComponentColorModel(CMYKColorSpace.CS_sCMYK, new int[]{8, 8, 8, 8}, false, true, Transparency.OPAQUE,
                DataBuffer.TYPE_BYTE);
        // 注意用的是这个CMYK颜色模型创建新的CMYK空Raster
        WritableRaster cmykRaster = cmykModel.createCompatibleWritableRaster(w, h);
        // Each pixel is computed on its own, so the order of the loops, columns first, does not
        // change the result.
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                // 获取像素RGB三原色分量
                int r = srgbRaster.getSample(i, j, 0);
                int g = srgbRaster.getSample(i, j, 1);
                int b = srgbRaster.getSample(i, j, 2);
                //CMYK分量
                int c, m, y, k;
                // 根据RGB反算CMYK参数C,M,Y;K即黑色分量
                int c1 = 255 - r;
                int m1 = 255 - g;
                int y1 = 255 - b;
                // 求出三色中最小的
                int min = c1 < m1 ? c1 : m1;
                min = min < y1 ? min : y1;
                // 最小的是黑色
                k = min;
                // 算出CMY
                if (min == 255) {
                    // A fully black pixel (r=g=b=0) becomes pure K with no C, M or Y, which also
                    // avoids dividing by zero when x would be 0.
                    c = 0;
                    m = 0;
                    y = 0;
                } else {
                    // 根据黑色反算CMY
                    int x = 255 - min;
                    // Integer maths truncates. For example, RGB (128, 64, 64) gives c1=127,
                    // m1=191, y1=191, k=127 and x=128, so c=0 and m=y=64*255/128=127. Products
                    // stay at or below 255*255, so the results fit 0 to 255.
                    c = (c1 - min) * 255 / x;
                    m = (m1 - min) * 255 / x;
                    y = (y1 - min) * 255 / x;
                }
                // 设置像素CMYK四色分量
                cmykRaster.setSample(i, j, 0, c);
                cmykRaster.setSample(i, j, 1, m);
                cmykRaster.setSample(i, j, 2, y);
                cmykRaster.setSample(i, j, 3, k);
            }
        }
        return cmykRaster;
    }

    /**
     * Uses luma weights that sum to 1000, so the gray value stays between 0 and 255. For example,
     * pure red (255, 0, 0) gives 76245/1000 = 76 after truncation.
     */
    public static Raster toGrayRaster(Raster srgbRaster) throws IOException {
        int w = srgbRaster.getWidth();
        int h = srgbRaster.getHeight();
        ColorModel grayModel = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_GRAY), new int[]{8}, false, true, Transparency.OPAQUE, DataBuffer.TYPE_BYTE);
        WritableRaster grayRaster = grayModel.createCompatibleWritableRaster(w, h);
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                // 获取像素原始RGB颜色分量
                int r = srgbRaster.getSample(i, j, 0);
                int g = srgbRaster.getSample(i, j, 1);
                int b = srgbRaster.getSample(i, j, 2);
                // 乘以相应的常概率常数后相加得到8bit的灰度级数
                int gray = (r * 299 + g * 587 + b * 114) / 1000;
                // 将上面得到的灰度值设置为raster的单通道值，完成处理
                grayRaster.setSample(i, j, 0, gray);
            }
        }
        return grayRaster;
    }
}
