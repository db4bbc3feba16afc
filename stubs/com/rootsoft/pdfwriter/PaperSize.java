// Stand-in for the PDF library's paper sizes, written from the app's calls: the app only creates it and passes page sizes in points to myPDFWriter.Initialize.
package com.rootsoft.pdfwriter;

/**
 * Holds no sizes, unlike the library's PaperSize, whose constants give page widths and heights.
 */
public class PaperSize {
}
