// Stand-in for the PDF library's font names, written from the app's calls: the app only creates it and names fonts as strings in myPDFWriter.setFont.
package com.rootsoft.pdfwriter;

/**
 * Holds no names, unlike the library's StandardFonts, whose constants name the subtype and fonts.
 */
public class StandardFonts {
}
