import com.talririx.java.design.PdfCreator;
import com.talririx.java.image.JpegImageEncoder;
import com.talririx.java.image.PngImageEncoder;
import com.talririx.java.image.TiffImageEncoder;
import com.talririx.java.image.TiffImageReader;
import com.talririx.java.swing.CMYKColorSpace;
import com.talririx.java.swing.ImageFileChooser;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import javax.imageio.ImageIO;
import javax.swing.JFileChooser;

/**
 * The library's example, in its caller's place: writes an image as a CMYK JPEG and as a CMYK TIFF,
 * reads the TIFF back and writes it as a PNG, and lays the JPEG out as a print PDF at 300 dpi.
 * Arguments: an input image, or --choose to pick it in an ImageFileChooser; and an output folder.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: Example <image> | --choose <output folder>");
            System.exit(2);
        }
        // With --choose this File is replaced by the chosen one, and a cancelled dialog ends the
        // run with no output.
        File input = new File(args[0]);
        if (args[0].equals("--choose")) {
            ImageFileChooser chooser = new ImageFileChooser();
            if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            input = chooser.getSelectedFile();
        }
        // ImageIO.read gives null when no installed reader knows the format, and every step below
        // needs an image.
        BufferedImage image = ImageIO.read(input);
        if (image == null) {
            System.err.println("not an image: " + input);
            System.exit(1);
        }
        File folder = new File(args[1]);
        folder.mkdirs();

        File jpeg = new File(folder, "cmyk.jpg");
        new JpegImageEncoder(image, CMYKColorSpace.CS_sCMYK).encode(jpeg);
        System.out.println(jpeg);

        File tiff = new File(folder, "cmyk.tif");
        new TiffImageEncoder(image, CMYKColorSpace.CS_sCMYK).encode(tiff);
        System.out.println(tiff);

        File png = new File(folder, "from-tiff.png");
        // The PNG comes from the TIFF read back, not from image, so it shows what the CMYK TIFF
        // holds.
        new PngImageEncoder(new TiffImageReader(tiff).decode()).encode(png);
        System.out.println(png);

        File pdf = new File(folder, "print.pdf");
        try (OutputStream out = new FileOutputStream(pdf)) {
            // Pixels at 300 dpi become millimetres at 25.4 to the inch: 2480 px gives 209.97 mm.
            PdfCreator.create(image.getWidth() * 25.4f / 300, image.getHeight() * 25.4f / 300, out,
                    new FileInputStream(jpeg));
        }
        System.out.println(pdf);
    }
}
