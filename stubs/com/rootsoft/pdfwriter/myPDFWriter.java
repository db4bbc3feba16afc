// Stand-in for the app's PDF writer, written from its calls: it hands the drawing on to Apache PDFBox (standard 14 fonts, pages in points, origin bottom-left).
package com.rootsoft.pdfwriter;

import anywheresoftware.b4a.BA;

import org.apache.pdfbox.pdfwriter.compress.CompressParameters;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Draws text, lines and rectangles on pages of the size given to Initialize, at x/y in points from
 * the bottom-left corner, y being the text's baseline. ConverseDocument finishes the document and
 * raises eventName_ConversionDone(content) on the main thread: content is the PDF itself as text
 * (uncompressed, so ASCII only), which outputToFile writes to a file.
 */
public class myPDFWriter {
	private BA ba;
	private String eventName;
	private float width, height;
	private PDDocument document;
	private PDPageContentStream page;
	private PDType1Font font;

	public void Initialize(BA ba, String eventName, int width, int height) throws IOException {
		this.ba = ba;
		this.eventName = eventName;
		this.width = width;
		this.height = height;
		document = new PDDocument();
		font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
		newPage();
	}

	/** The font is a standard 14 one named by baseFont (Helvetica when not one of them). */
	public void setFont(String subtype, String baseFont) {
		Standard14Fonts.FontName name = Standard14Fonts.getMappedFontName(baseFont);
		font = new PDType1Font(name == null ? Standard14Fonts.FontName.HELVETICA : name);
	}

	public void newPage() throws IOException {
		if (page != null)
			page.close();
		PDPage p = new PDPage(new PDRectangle(width, height));
		document.addPage(p);
		page = new PDPageContentStream(document, p, PDPageContentStream.AppendMode.APPEND, false);
	}

	public void addText(double x, double y, double size, String text) throws IOException {
		page.beginText();
		page.setFont(font, (float) size);
		page.newLineAtOffset((float) x, (float) y);
		try {
			page.showText(text);
		} catch (IllegalArgumentException e) {
			page.showText(printable(text));
		}
		page.endText();
	}

	public void addLine(double x1, double y1, double x2, double y2) throws IOException {
		page.moveTo((float) x1, (float) y1);
		page.lineTo((float) x2, (float) y2);
		page.stroke();
	}

	/** A rectangle outline whose bottom-left corner is at x, y. */
	public void addRectangle(double x, double y, double width, double height) throws IOException {
		page.addRect((float) x, (float) y, (float) width, (float) height);
		page.stroke();
	}

	public void ConverseDocument() throws IOException {
		page.close();
		page = null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		document.save(out, CompressParameters.NO_COMPRESSION);
		document.close();
		byte[] pdf = out.toByteArray();
		// PDFBox marks the header with a comment of binary bytes; plain ones keep the text ASCII.
		for (int i = 0; i < pdf.length && i < 32; i++)
			if (pdf[i] < 0)
				pdf[i] = '~';
		ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_ConversionDone", false, new Object[] {new String(pdf, StandardCharsets.ISO_8859_1)});
	}

	public void outputToFile(String dir, String fileName, String content, String encoding) throws IOException {
		OutputStream out = new FileOutputStream(new File(dir, fileName));
		try {
			out.write(content.getBytes(encoding));
		} finally {
			out.close();
		}
	}

	/** The text with control characters as spaces and those the font cannot show as '?'. */
	private String printable(String text) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			try {
				font.encode(String.valueOf(c < ' ' ? ' ' : c));
				sb.append(c < ' ' ? ' ' : c);
			} catch (IllegalArgumentException e) {
				sb.append('?');
			}
		}
		return sb.toString();
	}
}
