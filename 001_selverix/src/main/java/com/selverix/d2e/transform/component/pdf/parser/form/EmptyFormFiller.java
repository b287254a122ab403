/*
 * Provides a setFieldValue with the same parameters as the other fillers that ignores its field,
 * value and reader, so the document is left as it was.
 */
package com.selverix.d2e.transform.component.pdf.parser.form;

import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.parser.PdfFileReader;
import com.selverix.d2e.transform.component.pdf.parser.PdfParserException;

import java.io.IOException;

public abstract class EmptyFormFiller extends FormFieldAppearance {
	public static void setFieldValue(PdfDictionary field, Object value, PdfFileReader reader)
			throws IOException, PdfParserException {
		// No form field changes
	}
}
