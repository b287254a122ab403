/*
 * Declares an empty public class with no members of its own.
 */
package com.selverix.d2e.transform.component.pdf.parser.reader;

public class PdfReaderStub {
}
