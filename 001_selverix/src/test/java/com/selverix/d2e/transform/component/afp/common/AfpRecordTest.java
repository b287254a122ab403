package com.selverix.d2e.transform.component.afp.common;

import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.transform.component.afp.common.triplet.FullyQualifiedName;
import com.selverix.d2e.transform.component.afp.common.triplet.ResolutionTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.TripletBase;
import com.selverix.d2e.transform.component.afp.common.triplet.UnknownTriplet;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Reading structured fields: record length, SFID, data offset, NOP handling and triplets.
 */
public class AfpRecordTest {

    /** Hands out one prepared record per read, as a record-oriented input does. */
    static class RecordStream extends D2EInputStream {
        private final List records;
        private int count = 0;

        RecordStream(List records) {
            this.records = records;
        }

        public int read(byte[] buffer) {
            if (count >= records.size()) {
                return -1;
            }
            byte[] r = (byte[]) records.get(count++);
            System.arraycopy(r, 0, buffer, 0, r.length);
            return r.length;
        }

        public int getRecordCount() {
            return count;
        }

        public String getLocationName() {
            return "test";
        }

        public String getFileDefName() {
            return "FdTest";
        }
    }

    /** An MVS structured field: 0x5A, length, SFID, flags, sequence number, then data. */
    static byte[] field(int sfid, int flags, byte[] extension, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int length = 8 + (extension == null ? 0 : extension.length) + data.length;
        out.write(0x5a);
        out.write(length >> 8);
        out.write(length);
        out.write(sfid >> 16);
        out.write(sfid >> 8);
        out.write(sfid);
        out.write(flags);
        out.write(0);
        out.write(0);
        if (extension != null) {
            out.write(extension, 0, extension.length);
        }
        out.write(data, 0, data.length);
        return out.toByteArray();
    }

    static byte[] ebcdic(String s) throws Exception {
        return s.getBytes("Cp037");
    }

    static AfpRecord reader(byte[][] fields) {
        List records = new ArrayList();
        for (int i = 0; i < fields.length; i++) {
            records.add(fields[i]);
        }
        AfpRecord record = new AfpRecord();
        record.setInputStream(new RecordStream(records));
        return record;
    }

    @Test
    public void readsSfidLengthAndDataOfAField() throws Exception {
        AfpRecord record = reader(new byte[][] { field(0xd3a8af, 0, null, ebcdic("PAGE0001")) });

        assertTrue(record.readNextRecord());
        assertSame(StructuredFieldId.BEGIN_PAGE, record.currentSfid);
        assertEquals(8, record.getBytesLeft());
        assertEquals("PAGE0001", record.readName());
    }

    @Test
    public void linkLogicalElementFieldReadsAsLle() throws Exception {
        AfpRecord record = reader(new byte[][] { field(0xd3b490, 0, null, new byte[4]) });

        record.readNextRecord();
        assertSame(StructuredFieldId.LINK_LOGICAL_ELEMENT, record.currentSfid);
    }

    @Test
    public void recordLengthCutsOffBytesPastTheField() throws Exception {
        byte[] f = field(0xd3a8af, 0, null, ebcdic("PAGE0001"));
        byte[] padded = new byte[f.length + 5];
        System.arraycopy(f, 0, padded, 0, f.length);
        AfpRecord record = reader(new byte[][] { padded });

        record.readNextRecord();
        assertEquals(8, record.getBytesLeft());
    }

    @Test
    public void extensionIsSkippedBeforeTheData() throws Exception {
        // The extension length byte counts itself: 3 means two bytes of extension data follow.
        byte[] ext = new byte[] { 3, 0x11, 0x22 };
        AfpRecord record = reader(new byte[][] { field(0xd3a8af, 0x80, ext, ebcdic("PAGE0002")) });

        record.readNextRecord();
        assertEquals(8, record.getBytesLeft());
        assertEquals("PAGE0002", record.readName());
    }

    @Test
    public void noOperationFieldsAreReadPast() throws Exception {
        AfpRecord record = reader(new byte[][] {
            field(0xd3eeee, 0, null, ebcdic("COMMENT")),
            field(0xd3a9af, 0, null, ebcdic("PAGE0001")) });

        assertTrue(record.readNextRecord());
        assertSame(StructuredFieldId.END_PAGE, record.currentSfid);
        assertFalse(record.readNextRecord());
        assertSame(StructuredFieldId.END_OF_FILE_MARKER, record.currentSfid);
    }

    @Test
    public void skipRequestReturnsTheSameFieldAgain() throws Exception {
        AfpRecord record = reader(new byte[][] {
            field(0xd3a8af, 0, null, ebcdic("PAGE0001")),
            field(0xd3a9af, 0, null, ebcdic("PAGE0001")) });

        record.readNextRecord();
        record.requestSkip();
        record.readNextRecord();
        assertSame(StructuredFieldId.BEGIN_PAGE, record.currentSfid);
        record.readNextRecord();
        assertSame(StructuredFieldId.END_PAGE, record.currentSfid);
    }

    @Test
    public void leniencyTurnsUnintroducedDataIntoLineData() throws Exception {
        AfpRecord record = reader(new byte[][] { ebcdic(" HELLO") });
        record.setLenient(true);

        record.readNextRecord();
        assertSame(StructuredFieldId.LINE_DATA, record.currentSfid);
    }

    @Test
    public void tripletsAreParsedByIdAndLength() throws Exception {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        // Begin Page name, then a fully qualified name (0x02, type 0x8E) and a triplet no class
        // knows (0x9A), each led by its own length.
        data.write(ebcdic("PAGE0001"), 0, 8);
        byte[] name = ebcdic("X0FONT01");
        data.write(4 + name.length);
        data.write(0x02);
        data.write(0x8e);
        data.write(0x00);
        data.write(name, 0, name.length);
        data.write(3);
        data.write(0x9a);
        data.write(0x01);
        AfpRecord record = reader(new byte[][] { field(0xd3a8af, 0, null, data.toByteArray()) });
        record.readNextRecord();
        record.incrementPosition(8);

        TripletBase first = record.parseTriplet();
        assertTrue(first instanceof FullyQualifiedName);
        assertEquals(0x8e, ((FullyQualifiedName) first).getFqnType());
        assertEquals("X0FONT01", ((FullyQualifiedName) first).getFqName());
        assertEquals(12, first.getLength());
        record.incrementPosition(first.getLength());

        TripletBase second = record.parseTriplet();
        assertTrue(second instanceof UnknownTriplet);
        assertEquals(0x9a, second.getId());
        assertEquals(3, second.getLength());
    }

    @Test
    public void aFailedReadIsReportedAsAnIoErrorNotAsEndOfFile() throws Exception {
        AfpRecord record = new AfpRecord();
        record.setInputStream(new D2EInputStream() {
            public int read(byte[] buffer) throws IOException {
                throw new IOException("disk gone");
            }
        });

        assertFalse(record.readNextRecord());
        assertSame(StructuredFieldId.IO_ERROR_MARKER, record.currentSfid);
    }

    @Test
    public void centimeterResolutionIsGivenPerInch() throws Exception {
        // Begin Page name, then a resolution triplet (0x4B): centimeter base on both axes,
        // 1000 units per 10 cm, which is 254 per inch.
        byte[] data = new byte[16];
        System.arraycopy(ebcdic("PAGE0001"), 0, data, 0, 8);
        byte[] triplet = { 8, 0x4b, 1, 1, 0x03, (byte) 0xe8, 0x03, (byte) 0xe8 };
        System.arraycopy(triplet, 0, data, 8, 8);
        AfpRecord record = reader(new byte[][] { field(0xd3a8af, 0, null, data) });
        record.readNextRecord();
        record.incrementPosition(8);

        assertEquals(254.0, ((ResolutionTriplet) record.parseTriplet()).getResolutionX(), 0.001);
    }
}
