/*
 * Paints the chooser's preview accessory off screen after selecting a real PNG and then a text
 * file named .png, to check that the image is scaled with its aspect kept and that a file that is
 * not an image clears the preview.
 */
package com.talririx.java.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import javax.swing.JComponent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageFileChooserTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static BufferedImage paint(JComponent preview) {
        // A component that is never shown has size 0, and a zero-sized BufferedImage cannot be
        // made.
        preview.setSize(preview.getPreferredSize());
        BufferedImage shown = new BufferedImage(preview.getWidth(), preview.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = shown.createGraphics();
        preview.paint(g);
        g.dispose();
        return shown;
    }

    @Test
    public void previewShowsTheSelectedImageAndNothingElse() throws Exception {
        // The image is 2:1, so a 200 x 200 preview would show it 200 x 100, from row 50 to row
        // 150.
        BufferedImage red = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = red.createGraphics();
        g.setColor(java.awt.Color.RED);
        g.fillRect(0, 0, 40, 20);
        g.dispose();
        File png = folder.newFile("red.png");
        ImageIO.write(red, "png", png);
        // Its name ends in .png, so only its content shows that it is not an image.
        File text = folder.newFile("notes.png");
        Files.writeString(text.toPath(), "not an image");

        ImageFileChooser chooser = new ImageFileChooser();
        JComponent preview = chooser.getAccessory();
        // setSelectedFile fires the chooser's selected-file property change, which is how a
        // preview that listens for it finds out about the new file.
        chooser.setSelectedFile(png);
        BufferedImage shown = paint(preview);
        int middle = shown.getHeight() / 2;
        // scaled to the width, the aspect kept: red across the middle, background above and below
        assertEquals(0xFF0000, shown.getRGB(shown.getWidth() / 2, middle) & 0xFFFFFF);
        // Red at x 1 shows that the image fills the full width.
        assertEquals(0xFF0000, shown.getRGB(1, middle) & 0xFFFFFF);
        int background = preview.getBackground().getRGB() & 0xFFFFFF;
        assertEquals(background, shown.getRGB(shown.getWidth() / 2, 2) & 0xFFFFFF);

        // Selecting the text file must clear the red left from before, so every pixel in the
        // middle row must be background.
        chooser.setSelectedFile(text);
        shown = paint(preview);
        for (int x = 0; x < shown.getWidth(); x++) {
            assertTrue(x + "", (shown.getRGB(x, middle) & 0xFFFFFF) == background);
        }
    }
}
