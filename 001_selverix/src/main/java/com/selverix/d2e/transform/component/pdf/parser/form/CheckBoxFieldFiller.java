package com.selverix.d2e.transform.component.pdf.parser.form;

import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.parser.PdfFileReader;
import com.selverix.d2e.transform.component.pdf.parser.PdfParserException;

import java.io.IOException;
import java.util.Enumeration;

/**
 * Appearance filler for checkbox fields
 */
public abstract class CheckBoxFieldFiller extends FormFieldAppearance {
    /**
     * Return Yes
     */
    public static final PdfName YES = new PdfName("Yes");
    /**
     * Return On
     */
    public static final PdfName ON = new PdfName("On");
    /**
     * Return No
     */
    public static final PdfName NO = new PdfName("No");
    /**
     * Return Off
     */
    public static final PdfName OFF = new PdfName("Off");

    /**
     * Set value for Checkbox field
     *
     * @param field      the field dictionary
     * @param fieldValue the value for the field
     * @param pdfReader  the source reader instance
     * @throws PdfParserException if there is a problem processing the file
     * @throws IOException        if the is a problem reading or writing the file
     */
    public static void setFieldValue(final PdfDictionary field, final Object fieldValue, final PdfFileReader pdfReader) throws IOException, PdfParserException {
        // get appearance which may be a reference
        final PdfDictionary appearance = (PdfDictionary) pdfReader.resolve(field.get(PdfName.AP));
        // N is current stream
        final PdfDictionary normal = (PdfDictionary) pdfReader.resolve(appearance.get(PdfName.N));
        // found is shared: a Boolean with no matching state falls through to the string match on
        // "true" or "false".
        boolean found = false;
        // check if boolean true
        if (fieldValue instanceof Boolean) {
            if (((Boolean) fieldValue)) {
                // if not explicit Yes then will be On
                if (normal.containsKey(YES)) {
                    // Yes is preferred over On when both appearance states exist.
                    field.put(PdfName.AS_, YES);
                    found = true;
                } else {
                    if (normal.containsKey(ON)) {
                        field.put(PdfName.AS_, ON);
                        found = true;
                    }
                }
            } else {
                // Boolean False can be No or Off
                if (normal.containsKey(NO)) {
                    // No is preferred over Off.
                    field.put(PdfName.AS_, NO);
                    found = true;
                } else {
                    if (normal.containsKey(OFF)) {
                        field.put(PdfName.AS_, OFF);
                        found = true;
                    }
                }
            }
            if (found) {
                // V is kept equal to the chosen AS state.
                field.put(PdfName.V, ((PdfName) field.get(PdfName.AS_)));
                return;
            }
        }
        // other cases will be a string retrieved from value
        String vKey = fieldValue.toString();
        // set the new value if it exists as a key, individual or kids may have different states
        Enumeration keys = normal.keys();
        // check if key exists
        while (!found && keys.hasMoreElements()) {
            PdfName key = (PdfName) keys.nextElement();
            // The string value is set only when it names an existing appearance state; otherwise
            // the field is left unchanged.
            if (key.equals(vKey)) {
                // update the key reference
                found = true;
            }
        }
        if (found) {
            // update the key reference
            field.put(PdfName.AS_, new PdfName(vKey));
            field.put(PdfName.V, (PdfName) field.get(PdfName.AS_));
        }
    }
}
