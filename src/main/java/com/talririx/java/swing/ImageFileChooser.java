/*
 * A single-file chooser limited to image files, with an ImagePreviewPanel shown as its accessory.
 * The panel is registered as a property-change listener so that it hears about the chooser's
 * changes, such as a new selected file.
 */
package com.talririx.java.swing;

import java.awt.Dimension;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ImageFileChooser extends ReadOnlyFileChooser {

    private final ImagePreviewPanel preview;

    public ImageFileChooser() {
        preview = new ImagePreviewPanel();
        FileNameExtensionFilter filter = new FileNameExtensionFilter("JPG,GIF,PNG,BMP Images", "jpg", "jpeg", "gif", "png", "bmp", "wbmp");
        // Adding the filter also makes it the active filter. Extension matching ignores case.
        addChoosableFileFilter(filter);

        setPreferredSize(new Dimension(760, 480));
        // 只能文件
        setFileSelectionMode(JFileChooser.FILES_ONLY);
        // 不可以选中多张图片
        setMultiSelectionEnabled(false);
        setAccessory(preview);
        addPropertyChangeListener(preview);
    }
}
