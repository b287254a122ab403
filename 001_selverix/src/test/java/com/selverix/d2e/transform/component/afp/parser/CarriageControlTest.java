package com.selverix.d2e.transform.component.afp.parser;

import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.transform.common.cc.CcRule;
import com.selverix.d2e.transform.common.cc.CcTableKind;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.parser.pagedef.LineDescriptor;
import com.selverix.d2e.transform.component.afp.parser.pagedef.PageDefResource;
import com.selverix.d2e.transform.component.afp.parser.parm.ResourceFileDefParm;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Line data carriage control: the first control byte decides between the ANSI and the machine
 * (IBM) table, and its rule says how to position before and after printing.
 */
public class CarriageControlTest {

    /**
     * Each read hands out one whole record, and -1 after the last. The caller's buffer must hold
     * the record, since its size is never checked.
     */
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
            return "FdPageDefs";
        }
    }

    static byte[] field(int sfid, String name) throws Exception {
        // Names are written in Cp037 EBCDIC; the caller pads them to 8 bytes.
        return field(sfid, name.getBytes("Cp037"));
    }

    static byte[] field(int sfid, byte[] data) {
        // There are 9 header bytes: 0x5A, two length bytes counting from themselves, three
        // identifier bytes, then flags and two sequence bytes left zero.
        byte[] f = new byte[9 + data.length];
        int length = 8 + data.length;
        f[0] = 0x5a;
        f[1] = (byte) (length >> 8);
        f[2] = (byte) length;
        f[3] = (byte) (sfid >> 16);
        f[4] = (byte) (sfid >> 8);
        f[5] = (byte) sfid;
        System.arraycopy(data, 0, f, 9, data.length);
        return f;
    }

    /** A handler on the smallest page definition: Begin Page Map and End Page Map only. */
    static LineDataHandler handler() throws Exception {
        // This is the smallest page definition: Begin and End Page Map with no line descriptors.
        AfpRecord record = new AfpRecord();
        record.setInputStream(new RecordStream()
            .add(field(0xd3a8cb, "P1TEST  "))
            .add(field(0xd3a9cb, "P1TEST  ")));
        PageDefResource pageDef = new PageDefResource(record, "P1TEST");
        return new LineDataHandler(pageDef, null, new ResourceFileDefParm());
    }

    @Test
    public void ansiChannelCodeSelectsTheAnsiTable() throws Exception {
        LineDataHandler handler = handler();

        // 0xF1 is EBCDIC '1', the ANSI code to skip to channel 1 before printing.
        CcRule rule = handler.getCcRule(0xf1);

        assertSame(CcTableKind.ANSI, handler.getCcTableKind());
        assertTrue(rule.beforeSkipChannels);
        assertEquals(1, rule.beforeAmt);
        assertTrue(rule.print);
    }

    @Test
    public void machineCodeSelectsTheIbmTable() throws Exception {
        LineDataHandler handler = handler();

        // 0x09 is a machine code: print, then space one line after.
        CcRule rule = handler.getCcRule(0x09);

        assertSame(CcTableKind.IBM, handler.getCcTableKind());
        assertFalse(rule.beforeSkipChannels);
        assertEquals(0, rule.beforeAmt);
        assertFalse(rule.afterSkipChannels);
        assertEquals(1, rule.afterAmt);
    }

    @Test
    public void tableStaysThatOfTheFirstControlByte() throws Exception {
        LineDataHandler handler = handler();
        // The first byte fixes the machine table for this handler from now on.
        handler.getCcRule(0x09);

        // An ANSI channel code read under the machine table is undefined there: print, no skip.
        CcRule rule = handler.getCcRule(0xf1);

        assertSame(CcTableKind.IBM, handler.getCcTableKind());
        assertFalse(rule.defined);
        assertFalse(rule.beforeSkipChannels);
        assertEquals(0, rule.beforeAmt);
    }

    @Test
    public void byteInNeitherTableFallsBackToAnsi() throws Exception {
        LineDataHandler handler = handler();

        // 0xFF is in neither table. The ANSI table is chosen, and the rule spaces one line before
        // printing, with no channel skip.
        CcRule rule = handler.getCcRule(0xff);

        assertSame(CcTableKind.ANSI, handler.getCcTableKind());
        assertEquals(1, rule.beforeAmt);
        assertFalse(rule.beforeSkipChannels);
    }

    @Test
    public void lineDescriptorWithTheFourthOrientationIsAccepted() throws Exception {
        // Bytes that are not set stay 0.
        byte[] lnd = new byte[40];
        lnd[6] = (byte) 0x87; // orientation 0x87000000
        lnd[10] = 1;          // font index
        lnd[13] = 1;          // skipping and spacing descriptors
        lnd[15] = 1;
        AfpRecord record = new AfpRecord();
        record.setInputStream(new RecordStream().add(field(0xd3a6e7, lnd)));
        record.readNextRecord();

        // Orientations are numbered from 0, so the fourth one gives print direction 3.
        assertEquals(3, new LineDescriptor(record).getXifPrintDir());
    }
}
