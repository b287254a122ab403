/*
 * Finds a 16-byte begin marker in a translated record and then reads records until the matching
 * end marker, keeping each valid record in between as a PageRecord. replaceIndexMarker then uses
 * those stored records in order. On each call it looks for command byte 0xe1 plus the number of
 * replacements made so far, checks the run of code bytes that follows, and blanks that run. It
 * reads the stored records by position, so readIndex must fill them first. reset clears only the
 * marker offset, not the record position.
 */
package com.selverix.d2e.transform.component.meta.parser.pagedata;

import com.selverix.d2e.transform.component.meta.parser.RecordReader;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.translate.Translate;

import java.io.IOException;
import java.util.ArrayList;

public class IndexBlockReader
{
    /**
     * PageRecords found between the markers, read back in order through recordIndex.
     */
    private ArrayList records;
    private int recordIndex = 0;
    /**
     * Added to 0xe1 to choose the command byte to search for; each successful replacement raises
     * it by one.
     */
    private int markerOffset = 0;
    /**
     * Both flags persist across readIndex calls: once both are set, a later call returns true
     * without entering the read loop.
     */
    private boolean startFound = false;
    private boolean endFound = false;

    public IndexBlockReader(boolean isWindowsHost)
    {
        records = new ArrayList();
    }

    public void reset()
    {
        markerOffset = 0;
    }

    public boolean readIndex(RecordReader reader)
        throws IOException
    {
        boolean readOK = false;
        int startCount;
        int endCount;
        int i;

        byte[] buff = ((DataRecord) reader).getByteArray(0,
                ((DataRecord) reader).getBytesLeft());
        // The record is translated with META_E2A before it is compared byte by byte with the
        // markers.
        byte[] abuff = Translate.bytesToBytes(Translate.META_E2A, buff);
        byte[] ostr = "%%%DMGINDXBEG%%%".getBytes();
        byte[] estr = "%%%DMGINDXEND%%%".getBytes();
        startCount = 0;
        endCount = 0;

        // The first 16 bytes, after translation, are compared with both markers. A record shorter
        // than 16 bytes matches neither marker.
        for (i = 0; (i < 16) && (i < abuff.length); i++) {
            if (abuff[i] == ostr[i]) {
                startCount++;
            }

            if (abuff[i] == estr[i]) {
                endCount++;
            }
        }

        if (startCount == 16) {
            startFound = true;
        }

        if (endCount == 16) {
            endFound = true;
        }

        if (startFound) {
            readOK = true;
        }

        // The record holding the end marker breaks out of the loop before it becomes a PageRecord,
        // so it is never stored.
        while ((startFound) && (!endFound)) {
            reader.readNext();
            buff = ((DataRecord) reader).getByteArray(0,
                    ((DataRecord) reader).getBytesLeft());
            abuff = Translate.bytesToBytes(Translate.META_E2A, buff);
            startCount = 0;
            endCount = 0;

            for (i = 0; (i < 16) && (i < abuff.length); i++) {
                if (abuff[i] == ostr[i]) {
                    startCount++;
                }

                if (abuff[i] == estr[i]) {
                    endCount++;
                }
            }

            if (startCount == 16) {
                startFound = true;
            }

            if (endCount == 16) {
                endFound = true;
            }

            if (endFound) {
                break;
            }

            PageRecord pr = new PageRecord(abuff);
            if(pr.isValid()) {
                records.add(pr);
            }
        }

        return readOK;
    }

    /**
     * Replaces the next index marker in the data with blanks.
     *
     * @param data the data that holds the marker bytes
     * @param pattern the data searched for the marker command byte
     * @return the matching index record, or null if no marker was replaced
     */
    public PageRecord replaceIndexMarker(byte[] data, byte[] pattern)
    {
        // After two replacements, for example, the search is for 0xe3.
        int markerCmd = 0xe1 + markerOffset;
        boolean found = false;
        boolean valid = false;
        PageRecord preturn = null;
        int sOffset;
        int i;

        for (i = 0, found=false; i < pattern.length; i++) {
            if ((pattern[i]&0xff) == markerCmd) {
                found = true;

                break;
            }
        }

        if (!found) {
            return preturn;
        }

        sOffset = i;

        //now find next for length
        sOffset++;

        PageRecord pr = (PageRecord)records.get(recordIndex);
        int length = pr.getNumber();
        byte marker = pr.getCode();

        // A mismatch exits with length still above zero, and so does data that ends before the run
        // is complete; both cases return null and leave the position unchanged.
        for (i = sOffset, valid=false; ((i < data.length) && (length > 0));
                i++, length--)
        {
            if (data[i] != marker) {
                valid = false;

                break;
            }
        }

        if (length == 0) {
            valid = true;
            length = pr.getNumber();
        }

        if (valid) {
            // Starting one byte back and looping while length >= 0 also blanks the command byte: a
            // number of 3 blanks 4 bytes.
            for (i = sOffset-1; ((i < data.length) && (length >= 0));
                    i++, length--)
            {
                data[i] = ' ';
            }

            // Both counters advance together, so the next call looks for the next command byte and
            // uses the next record.
            recordIndex++;
            markerOffset++;
            return pr;
        }

        return null;
    }
}
