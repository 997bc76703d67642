/*
 * Builds a PDF with one page for each input image. Each page is the image size plus a TRIM margin
 * on every side. The size comes in millimetres and is turned into points. Each stream is read
 * whole and closed. Its image is stretched over the bleed box, and eight short crop-mark lines are
 * drawn twice around the trim box.
 */
package com.talririx.java.design;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PdfCreator {

	public static final float BLEED = 24.4961f;
	public static final float TRIM = 33f;
	public static final float bleed = 3f;

	/**
	 * Points per millimetre, that is 72 divided by 25.4, so a 210 mm width gives about 595.28
	 * points.
	 */
	public static final float PointPerMM = 2.8346457f;

	public static void create(float width, float height, OutputStream output,
			InputStream... pages) throws DocumentException, IOException {
		float imgWidth = width * PointPerMM;
		float imgHeight = height * PointPerMM;
		// The page adds TRIM on both sides, so a 210 mm image gives 595.28 + 2 × 33 ≈ 661.28
		// points of page width.
		float pageWidth = imgWidth + 2 * TRIM;
		float pageHeight = imgHeight + 2 * TRIM;

		// This is a static switch, so it turns off stream compression for every Document in the
		// process, not just this one.
		Document.compress = false;
		Document document = new Document();
		PdfWriter writer = PdfWriter.getInstance(document, output);
		writer.setPdfVersion(PdfWriter.PDF_VERSION_1_4);
		writer.setCropBoxSize(new Rectangle(pageWidth, pageHeight));
		// The bleed box is inset BLEED on every side: the area the image is drawn in.
		writer.setBoxSize("bleed", new Rectangle(BLEED, BLEED, pageWidth
				- BLEED, pageHeight - BLEED));
		// The trim box runs from TRIM to TRIM plus the image size, between the crop marks.
		Rectangle trimSize = new Rectangle(TRIM, TRIM, TRIM + imgWidth, TRIM + imgHeight);
		writer.setBoxSize("art", trimSize);
		writer.setBoxSize("trim", trimSize);

		document.open();
		document.setPageSize(new Rectangle(pageWidth, pageHeight));

		PdfContentByte cb = writer.getDirectContent();
		byte[] bytes = null;
		for (InputStream page : pages) {
			/* 新的PDF页面 ******************************************************************/
			document.newPage();

			/* 添加图片 *********************************************************************/
			bytes = page.readAllBytes();
			page.close();
			Image image = Image.getInstance(bytes);
			// The transform scales the image to pageWidth − 2·BLEED by pageHeight − 2·BLEED and
			// puts it at (BLEED, BLEED), so it fills the bleed box whatever its own aspect ratio.
			cb.addImage(image, pageWidth - 2 * BLEED, 0, 0, pageHeight - 2
					* BLEED, BLEED, BLEED);

			/* 添加裁边框以及裁边框阴影 *********************************************************/
			// set stroke color base on CMYK colorspace
			cb.setCMYKColorStrokeF(0, 0, 0, 0);

			// set linewidth of the stroke color above
			cb.setLineWidth(1.5f);

			// real cut frame
			cb.moveTo(TRIM, 0);
			// Each mark runs from the page edge 27 points inward and stops 6 short of the trim
			// line at 33, so the marks stay outside the trim box; two lines mark each of the four
			// corners.
			cb.lineTo(TRIM, 27);
			cb.moveTo(0, TRIM);
			cb.lineTo(27, TRIM);

			cb.moveTo(pageWidth - TRIM, 0);
			cb.lineTo(pageWidth - TRIM, 27);
			cb.moveTo(pageWidth, TRIM);
			cb.lineTo(pageWidth - 27, TRIM);

			cb.moveTo(TRIM, pageHeight);
			cb.lineTo(TRIM, pageHeight - 27);
			cb.moveTo(0, pageHeight - TRIM);
			cb.lineTo(27, pageHeight - TRIM);

			cb.moveTo(pageWidth - TRIM, pageHeight);
			cb.lineTo(pageWidth - TRIM, pageHeight - 27);
			cb.moveTo(pageWidth, pageHeight - TRIM);
			cb.lineTo(pageWidth - 27, pageHeight - TRIM);
			cb.stroke();

			// add a shadow
			cb.setCMYKColorStrokeF(0.7f, 0.4f, 0.15f, 1f);
			// The same eight paths are stroked again, thinner and in a dark colour, over the
			// 1.5-point ink-free lines, so each mark shows as a dark line with a white edge.
			cb.setLineWidth(0.3f);

			cb.moveTo(TRIM, 0);
			cb.lineTo(TRIM, 27);
			cb.moveTo(0, TRIM);
			cb.lineTo(27, TRIM);

			cb.moveTo(pageWidth - TRIM, 0);
			cb.lineTo(pageWidth - TRIM, 27);
			cb.moveTo(pageWidth, TRIM);
			cb.lineTo(pageWidth - 27, TRIM);

			cb.moveTo(TRIM, pageHeight);
			cb.lineTo(TRIM, pageHeight - 27);
			cb.moveTo(0, pageHeight - TRIM);
			cb.lineTo(27, pageHeight - TRIM);

			cb.moveTo(pageWidth - TRIM, pageHeight);
			cb.lineTo(pageWidth - TRIM, pageHeight - 27);
			cb.moveTo(pageWidth, pageHeight - TRIM);
			cb.lineTo(pageWidth - 27, pageHeight - TRIM);
			cb.stroke();
		}
		// Closing the document finishes the PDF and writes it to output.
		document.close();
	}

}
