/*
 * Reads the header of a PDF object stream into a table of object numbers and absolute data
 * offsets, and parses one object at a given offset. The offsets from getObjectOffsets are the
 * offset argument for getObjectAt. Both work on the stream's current data, so callers decode its
 * filters first, as XrefStreamReader does.
 */
package com.selverix.d2e.transform.component.pdf.parser.reader;

import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberInt;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;
import com.selverix.d2e.transform.component.pdf.parser.PdfParserException;
import com.selverix.d2e.transform.component.pdf.parser.PdfObjectParser;

import java.io.IOException;

/**
 * Reads the objects of a PDF object stream.
 */
public class ObjectStreamUtil {
    public static int[][] getObjectOffsets(PdfStream objects) throws IOException, PdfParserException {
        PdfDictionary dict = objects.getDictionary();
        byte[] data = objects.getData();
        // N is clamped between zero and the data length, so a negative or oversized count cannot
        // size the table past the bytes present.
        int count = Math.max(0, Math.min(((PdfNumberInt)dict.get(PdfName.N)).getIntValue(), data.length));
        int[][] offsets = new int[count][2];
        int first = ((PdfNumberInt)dict.get(PdfName.FIRST)).getIntValue();
        int[] pos = new int[]{0};

        int i=0;
        int size = 0;

        // Stops at the end of the input, once parsing has passed the First offset into the object
        // bodies, or after count pairs. Results that are not arrays are skipped, and rows that are
        // never reached stay {0, 0}.
        for (;;) {
            PdfObject type1 = PdfObjectParser.parseObjectAt(data, pos, 4);
            if (type1 == null || pos[0] > first) {
                break;
            } else if (type1 instanceof PdfArray) {
                if (i >= count) {
                    break;
                }
                PdfArray array = (PdfArray)type1;
                offsets[i][0] = ((PdfNumberInt)array.getItem(0)).getIntValue();
                // Header offsets are relative to First; example: First 40 and the pair 12 0 give
                // the row {12, 40}.
                offsets[i][1] = ((PdfNumberInt)array.getItem(1)).getIntValue()+first;
                if ((++i) == count) {
                    break;
                }
            }
        }

        return offsets;
    }

    public static PdfObject getObjectAt(PdfStream objects, int offset) throws IOException, PdfParserException {
        return PdfObjectParser.parseObjectAt(objects.getData(), new int[]{offset}, 2);
    }

}
