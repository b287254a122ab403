package com.selverix.d2e.transform.component.pdf.parser.form;

import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.parser.PdfFileReader;
import com.selverix.d2e.transform.component.pdf.parser.PdfParserException;

import java.io.IOException;

/**
 * This is a fallback class for anything else not implemented
 */
public abstract class UnsupportedFieldFiller extends FormFieldAppearance {
    /**
     * Handles Unsupported field types
     *
     * @param field      the field dictionary
     * @param fieldValue the value for the field
     * @param pdfReader  the source reader instance
     * @throws PdfParserException if there is a problem processing the file
     * @throws IOException        if the is a problem reading or writing the file
     */
    public static void setFieldValue(final PdfDictionary field, final Object fieldValue, final PdfFileReader pdfReader) throws IOException, PdfParserException {
    }
}
