package com.selverix.d2e.transform.component.afp.parser.formdef;

import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.parser.misc.RRecordCheck;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

/**
 * Rules of a medium map the parser relies on: which medium modification control a page's copy
 * range selects, and how an optional field that is absent leaves the next field in place.
 */
public class MediumMapRulesTest {

    static class RecordStream extends D2EInputStream {
        private final List records = new ArrayList();
        private int count = 0;

        RecordStream add(byte[] record) {
            records.add(record);
            return this;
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
            return "FdFormDefs";
        }
    }

    static byte[] field(int sfid, int[] data) {
        byte[] f = new byte[9 + data.length];
        int length = 8 + data.length;
        f[0] = 0x5a;
        f[1] = (byte) (length >> 8);
        f[2] = (byte) length;
        f[3] = (byte) (sfid >> 16);
        f[4] = (byte) (sfid >> 8);
        f[5] = (byte) sfid;
        for (int i = 0; i < data.length; i++) {
            f[9 + i] = (byte) data[i];
        }
        return f;
    }

    static AfpRecord reader(RecordStream stream) {
        AfpRecord record = new AfpRecord();
        record.setInputStream(stream);
        record.readNextRecord();
        return record;
    }

    /** One MCC range: start page, stop page (two bytes each), a reserved byte, the MMC id. */
    static int[] range(int start, int stop, int mmc) {
        return new int[] { start >> 8, start & 0xff, stop >> 8, stop & 0xff, 0, mmc };
    }

    static int[] concat(int[] a, int[] b) {
        int[] r = new int[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    @Test
    public void copyCountRangeSelectsTheModificationControlOfAPage() throws Exception {
        AfpRecord record = reader(new RecordStream()
            .add(field(0xd3a288, concat(range(1, 2, 1), range(3, 5, 2)))));

        MccRangeTable mcc = new MccRangeTable(record);

        assertEquals(2, mcc.getRangeCount());
        assertEquals(1, mcc.findRangeForPage(2).getMmcId());
        assertEquals(2, mcc.findRangeForPage(3).getMmcId());
        assertEquals(2, mcc.findRangeForPage(5).getMmcId());
        assertNull(mcc.findRangeForPage(6));
        assertEquals(5, mcc.getLastStopNum());
    }

    @Test
    public void copyCountRangeStartingAtZeroIsRejected() throws Exception {
        AfpRecord record = reader(new RecordStream().add(field(0xd3a288, range(0, 2, 1))));
        try {
            new MccRangeTable(record);
            fail("a range starting at page 0 was accepted");
        } catch (BadSfException expected) {
        }
    }

    @Test
    public void absentOptionalFieldLeavesTheNextFieldToBeRead() throws Exception {
        // A medium copy count follows directly; the optional field check must hand it back.
        AfpRecord record = reader(new RecordStream()
            .add(field(0xd3a288, range(1, 1, 1)))
            .add(field(0xd3a9cc, new int[0])));

        new RRecordCheck(record);
        record.readNextRecord();

        assertSame(StructuredFieldId.MEDIUM_COPY_COUNT, record.currentSfid);
    }

    @Test
    public void presentOptionalFieldIsConsumed() throws Exception {
        AfpRecord record = reader(new RecordStream()
            .add(field(0xd3abea, new int[] { 1, 2 }))
            .add(field(0xd3a288, range(1, 1, 1))));

        new RRecordCheck(record);
        record.readNextRecord();

        assertSame(StructuredFieldId.MEDIUM_COPY_COUNT, record.currentSfid);
    }

    @Test
    public void metricMediumDescriptorGivesUnitsPerTenInches() throws Exception {
        // base 1: 1000 units per 10 centimetres, 2100 by 2970 units (A4)
        AfpRecord record = reader(new RecordStream()
            .add(field(0xd3a688, new int[] { 1, 1, 0x03, 0xe8, 0x03, 0xe8, 0, 0x08, 0x34, 0, 0x0b, 0x9a, 0 })));

        MapDataDescriptor mdd = new MapDataDescriptor(record, null);

        assertEquals(2540, mdd.getXUnits());
        assertEquals(254, mdd.getDpi());
    }

    @Test
    public void singleKeywordPairOfAModificationControlIsKept() throws Exception {
        // MMC id 1, then one keyword pair: duplex (F4 02)
        AfpRecord record = reader(new RecordStream().add(field(0xd3a788, new int[] { 1, 0xff, 0xf4, 2 })));

        MediumMapComponent mmc = new MediumMapComponent(record);

        assertArrayEquals(new byte[] { 2 }, mmc.getKeywordBytes(0xf4));
    }

    /** One media type group: its length, a media type name (FQN) and a local id (22). */
    static int[] mediaType(int localId) {
        return new int[] { 0, 21, 12, 2, 0xbe, 0, 0xd4, 0xc5, 0xc4, 0xc9, 0xc1, 0x40, 0x40, 0x40,
            7, 0x22, 0x10, 0, 0, localId, 0 };
    }

    @Test
    public void mediaTypeGroupsBackToBackAreReadOneByOne() throws Exception {
        AfpRecord record = reader(new RecordStream().add(field(0xd3ab88, concat(mediaType(1), mediaType(2)))));

        MapGroupList groups = new MapGroupList(record);

        assertEquals(2, groups.getCount());
    }

    @Test
    public void modificationControlIdThatNoControlHasFindsNone() throws Exception {
        MapDataDescriptor mdd = new MapDataDescriptor(reader(new RecordStream()
            .add(field(0xd3a688, new int[] { 1, 1, 0x03, 0xe8, 0x03, 0xe8, 0, 0x08, 0x34, 0, 0x0b, 0x9a, 0 }))), null);
        // two page modification controls, PMCid 1 and 2, without triplets
        AfpRecord record = reader(new RecordStream()
            .add(field(0xd3a7af, new int[] { 1, 0 }))
            .add(field(0xd3a7af, new int[] { 2, 0 })));

        PageList pmcs = new PageList(record, mdd);

        assertEquals(1, pmcs.findItemByIndex(1).getMediumControlId());
        assertNull(pmcs.findItemByIndex(3));
    }
}
