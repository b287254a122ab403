package com.selverix.d2e.transform.component.pdf.parser.form;

import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.parser.PdfFileReader;
import com.selverix.d2e.transform.component.pdf.parser.PdfParserException;

import java.io.IOException;
import java.util.Enumeration;

/**
 * Appearance filler for combo fields
 */
public abstract class ComboFieldFiller extends FormFieldAppearance {
    /**
     * Set Value for Combo field
     *
     * @param field      the field dictionary
     * @param fieldValue the value for the field
     * @param pdfReader  the source reader instance
     * @throws PdfParserException if there is a problem processing the file
     * @throws IOException        if the is a problem reading or writing the file
     */
    public static void setFieldValue(PdfDictionary field, Object fieldValue, PdfFileReader pdfReader) throws IOException, PdfParserException {
        // extract the current
        PdfName vKeySet = (PdfName) field.get(PdfName.V);
        // V must be a name here; a string V would throw ClassCastException.
        PdfName vKey = vKeySet;
        // set the new value
        if (vKey != null && vKey.equals(fieldValue)) {
            // no change
            return;
        }
        String keyFind = fieldValue.toString();
        // if no sub-Kids then only one widget
        if (!field.containsKey(PdfName.KIDS)) {
            // With no kids, N is read through the field dictionary's AP.
            PdfDictionary fieldAp = (PdfDictionary) pdfReader.resolve(field.get(PdfName.AP));
            PdfDictionary ap = (PdfDictionary) pdfReader.resolve(fieldAp.get(PdfName.N));
            boolean found = false;
            Enumeration keys = ap.keys();
            while (!found && keys.hasMoreElements()) {
                PdfName key = (PdfName) keys.nextElement();
                // Matching compares a PdfName with a String through PdfName.equals.
                if (key.equals(keyFind)) {
                    found = true;
                }
            }
            if (found) {
                // update the key reference
                field.put(PdfName.AS_, new PdfName(keyFind));
                // V copies the AS name that was just set, so both hold the same object.
                field.put(PdfName.V, ((PdfName) field.get(PdfName.AS_)));
            }
        } else {
            // for multiple children for widget
            PdfArray kidsList = (PdfArray) pdfReader.resolve(field.get(PdfName.KIDS));
            boolean dropped = false;
            boolean set = false;
            // The scan stops once the old state is cleared and the new one is set, or once the
            // kids run out.
            for (int i = 0; i < kidsList.itemCount() && (!dropped || !set); i++) {
                PdfDictionary widget = (PdfDictionary) pdfReader.resolve(kidsList.getItem(i));
                // if current value not set and current state is current one then reset state to off
                if (!dropped && ((PdfName) widget.get(PdfName.AS_)).equals(vKey)) {
                    PdfDictionary ap = (PdfDictionary) pdfReader.resolve(widget.get(PdfName.AP));
                    PdfDictionary apn = (PdfDictionary) pdfReader.resolve(ap.get(PdfName.N));
                    // find a different key (non-current value key now is OFF)
                    Enumeration keys = apn.keys();
                    while (keys.hasMoreElements()) {
                        PdfName key = (PdfName) keys.nextElement();
                        // The first N key that differs from the current value is taken as the off
                        // state.
                        if (!key.equals(vKey)) {
                            // set the state to the OFF one
                            widget.put(PdfName.AS_, key);
                            break;
                        }
                    }
                    dropped = true;
                }
                if (!set) {
                    PdfDictionary ap = (PdfDictionary) pdfReader.resolve(widget.get(PdfName.AP));
                    PdfDictionary apn = (PdfDictionary) pdfReader.resolve(ap.get(PdfName.N));
                    Enumeration keys = apn.keys();
                    while (keys.hasMoreElements()) {
                        PdfName key = (PdfName) keys.nextElement();
                        if (key.equals(keyFind)) {
                            // turn on the one now selected
                            widget.put(PdfName.AS_, key);
                            // update current selected value
                            field.put(PdfName.V, new PdfName(keyFind));
                            // The parent field's AS is set as well as the widget's.
                            field.put(PdfName.AS_, key);
                            set = true;
                            break;
                        }
                    }
                }
            }
        }
    }
}
