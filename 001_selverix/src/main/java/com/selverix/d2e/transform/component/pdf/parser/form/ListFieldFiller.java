package com.selverix.d2e.transform.component.pdf.parser.form;

import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberInt;
import com.selverix.d2e.transform.component.pdf.common.PdfString;
import com.selverix.d2e.transform.component.pdf.parser.PdfFileReader;
import com.selverix.d2e.transform.component.pdf.parser.PdfParserException;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Appearance filler for list fields
 */
public abstract class ListFieldFiller extends FormFieldAppearance {

    /**
     * Set Value for List field
     *
     * @param field      the field dictionary
     * @param fieldValue the value for the field
     * @param pdfReader  the source reader instance
     * @throws PdfParserException if there is a problem processing the file
     * @throws IOException        if the is a problem reading or writing the file
     */
    public static void setFieldValue(final PdfDictionary field, final Object fieldValue, final PdfFileReader pdfReader) throws IOException, PdfParserException {

        // For a list field we normally expect a list of values to set current state (one for each appearance) however it can be a rare exception that there is just a single value.  Need to cater for both
        Hashtable alt = new Hashtable();
        // alt2 maps each export value to its option index.
        Hashtable alt2 = new Hashtable();
        PdfArray opts = ((PdfArray) pdfReader.resolve(field.get(PdfName.OPT)));
        int optSize = opts.itemCount();
        int selected = -1;
        // An entry of reqVals holds its own index when the option is selected and -1 when it is
        // not.
        int[] reqVals = new int[optSize];
        // for multiselect option must be set as bit in ff
        PdfObject ffObj = field.containsKey(PdfName.FF) ? pdfReader.resolve(field.get(PdfName.FF)) : null;
        int ff = (ffObj instanceof PdfNumberInt) ? ((PdfNumberInt) ffObj).getIntValue() : 0;
        // Bit 2097152 (1<<21) in Ff marks a multi-select list.
        boolean multiSelect = ((ff & 2097152) != 0);
        // For multi select then value is PdfArray
        PdfObject values = null;
        // if exists then resolve
        if (field.containsKey(PdfName.V)) {
            // need to handle this as both array and string in this don't know how to deal with
            values = pdfReader.resolve(field.get(PdfName.V));
            // if multi select then
            if (multiSelect) {
                // clear default selection
                if (values instanceof PdfArray) {
                    ((PdfArray) values).clearItems();
                } else {
                    // A single non-array V is replaced with an empty array, because multi-select
                    // values are kept as arrays.
                    values = new PdfArray();
                    field.put(PdfName.V, values);
                }
            }
        } else {
            // handle case where list box with no value items
            if (multiSelect) {
                values = new PdfArray();
                field.put(PdfName.V, values);
            }
        }
        // build maps for quick processing
        for (int j = 0; j < optSize; j++) {
            PdfObject entry = opts.getItem(j);
            String exportValue = null;
            String displayValue = null;
            if (entry instanceof PdfArray) {
                // Option pairs are matched on their display text, but V stores the export value.
                exportValue = (((PdfString) ((PdfArray) entry).getItem(0)).toString());
                displayValue = (((PdfString) ((PdfArray) entry).getItem(1)).toString());
                alt.put(exportValue, displayValue);
            } else {
                exportValue = (((PdfString) entry).toString());
                displayValue = (exportValue);
                alt.put(exportValue, displayValue);
            }
            alt2.put(exportValue, new Integer(j));
            // set all options that are ON
            if (!(fieldValue instanceof String)) {
                // multiple values
                String[] entries = (String[]) fieldValue;
                reqVals[j] = -1;
                for (int i = 0; i < entries.length; i++) {
                    if (displayValue.equals(entries[i])) {
                        // Matching ends at the first hit; an empty entries array leaves the slot
                        // at -1, which counts as not selected.
                        reqVals[j] = j;
                        break;
                    } else {
                        reqVals[j] = -1;
                    }
                }
            } else {
                // single value
                if (displayValue.equals(fieldValue)) {
                    reqVals[j] = j;
                    selected = j;
                } else {
                    reqVals[j] = -1;
                }
            }
        }
        // for multi select add each selected option to the value array
        if (multiSelect) {
            // Selected options are added in option order, not the order the values were given in.
            for (int i = 0; i < reqVals.length; i++) {
                if (reqVals[i] != -1) {
                    PdfObject entry = opts.getItem(i);
                    if (entry instanceof PdfArray) {
                        ((PdfArray) values).addItem(((PdfArray) entry).getItem(0));
                    } else {
                        ((PdfArray) values).addItem(entry);
                    }
                }
            }
            return;
        }
        // for single select V holds the export value of the matching option
        if (selected != -1) {
            PdfObject entry = opts.getItem(selected);
            field.put(PdfName.V, (entry instanceof PdfArray) ? ((PdfArray) entry).getItem(0) : entry);
        }
    }
}
