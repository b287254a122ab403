package com.selverix.d2e.transform.component.pdf.parser.form;

import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.parser.PdfFileReader;
import com.selverix.d2e.transform.component.pdf.parser.PdfParserException;

import java.io.IOException;

/**
 * Class to provide methods for signature fields
 */
public abstract class SignatureFieldFiller extends FormFieldAppearance {
    /**
     * Place holder for special processing required for signature fields
     *
     * @param field      the field dictionary
     * @param fieldValue the value for the field
     * @param pdfReader  the source reader instance
     * @throws PdfParserException if there is a problem processing the file
     * @throws IOException        if the is a problem reading or writing the file
     */
    public static void setFieldValue(PdfDictionary field, Object fieldValue, PdfFileReader pdfReader) throws IOException, PdfParserException {
    }
}
