package com.talririx.java.swing;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

/**
 * Shows the file selected in a JFileChooser as an image, scaled to fit with its aspect kept; shows
 * nothing for no file, a folder or a file that isn't an image.
 */
public class ImagePreviewPanel extends JPanel implements PropertyChangeListener {

    private BufferedImage image;

    public ImagePreviewPanel() {
        setPreferredSize(new Dimension(200, 200));
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // The chooser fires other properties too, and only a new selection changes what is shown.
        if (!JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(evt.getPropertyName())) {
            return;
        }
        File file = (File) evt.getNewValue();
        // Cleared first, so no file, a folder, or a file that fails or reads as null leaves the
        // panel empty rather than showing the last image.
        image = null;
        if (file != null && file.isFile()) {
            try {
                image = ImageIO.read(file);
            } catch (IOException e) {
                // not an image: nothing to show
            }
        }
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (image == null) {
            return;
        }
        // The tighter side decides: 40 x 20 in 200 x 200 takes min(5, 10) = 5 and is drawn 200 x
        // 100 at y 50.
        double scale = Math.min((double) getWidth() / image.getWidth(),
                (double) getHeight() / image.getHeight());
        int w = (int) (image.getWidth() * scale);
        int h = (int) (image.getHeight() * scale);
        g.drawImage(image, (getWidth() - w) / 2, (getHeight() - h) / 2, w, h, null);
    }
}
