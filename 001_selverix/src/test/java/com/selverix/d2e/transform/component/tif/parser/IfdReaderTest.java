package com.selverix.d2e.transform.component.tif.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.transform.component.tif.parser.DirectoryEntry.IfdEntry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;

import org.junit.Test;

/**
 * The TIFF parser finds its pages by reading the header and then each image file directory (IFD)
 * of the input, in either byte order.
 */
public class IfdReaderTest {

    /** Writes 2- and 4-byte values in the byte order of the file being built. */
    private static final class TiffBytes {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private final boolean bigEndian;

        TiffBytes(boolean bigEndian) {
            this.bigEndian = bigEndian;
        }

        TiffBytes u2(int v) {
            if (bigEndian) {
                // ByteArrayOutputStream keeps only the low 8 bits of each write, so v >> 8 gives
                // the high byte and v the low byte.
                out.write(v >> 8);
                out.write(v);
            } else {
                out.write(v);
                out.write(v >> 8);
            }
            return this;
        }

        TiffBytes u4(long v) {
            if (bigEndian) {
                // The value is split into two 16-bit halves, and u2 keeps only the low 16 bits of
                // each.
                u2((int) (v >> 16));
                u2((int) v);
            } else {
                u2((int) v);
                u2((int) (v >> 16));
            }
            return this;
        }

        /** A SHORT entry: the value sits in the first two bytes of the value field. */
        TiffBytes shortEntry(int tag, int value) {
            // Tag, type 3 (SHORT), count 1, then the value padded with 0 to fill the 4-byte field.
            return u2(tag).u2(3).u4(1).u2(value).u2(0);
        }

        TiffBytes longEntry(int tag, long value) {
            // Type 4 (LONG): the value fills the whole 4-byte field.
            return u2(tag).u2(4).u4(1).u4(value);
        }

        TiffBytes header(long firstIfd) {
            // MM marks big-endian and II little-endian. The 42 and the first IFD offset then
            // follow in that order.
            out.write(bigEndian ? 'M' : 'I');
            out.write(bigEndian ? 'M' : 'I');
            return u2(42).u4(firstIfd);
        }

        TiffDataRecord record() throws SelverixException {
            return new TiffDataRecord(new ByteArrayInputStream(out.toByteArray()));
        }
    }

    private static TiffBytes twoPageFile(boolean bigEndian) {
        // The header takes 8 bytes, so the first IFD starts right after it.
        TiffBytes t = new TiffBytes(bigEndian).header(8);
        // first IFD at 8: 3 entries, next IFD at 8 + 2 + 36 + 4 = 50
        t.u2(3).shortEntry(256, 1728).longEntry(257, 2200).longEntry(273, 0x12345L).u4(50);
        // second IFD at 50: 1 entry, last
        t.u2(1).shortEntry(259, 4).u4(0);
        return t;
    }

    private static void assertEntry(IfdEntry e, int tag, int type, long count, long value) {
        assertEquals("tag", tag, e.getTag());
        assertEquals("type of " + tag, type, e.getType());
        assertEquals("count of " + tag, count, e.getLength());
        // The value field is read back through getOffset. For these one-count entries, it holds
        // the value itself.
        assertEquals("value of " + tag, value, e.getOffset());
    }

    private static void readsBothDirectories(boolean bigEndian) throws Exception {
        readsBothDirectories(twoPageFile(bigEndian).record());
    }

    private static void readsBothDirectories(TiffDataRecord record) throws Exception {
        long first = record.readHeader();
        assertEquals(8, first);

        IfdReader ifd = new IfdReader();
        long next = ifd.readIfd(first, record);
        assertEquals(3, ifd.getEntryCount());
        IfdEntry[] entries = ifd.getEntries();
        assertEntry(entries[0], 256, 3, 1, 1728);
        assertEntry(entries[1], 257, 4, 1, 2200);
        assertEntry(entries[2], 273, 4, 1, 0x12345L);
        assertEquals("IMAGEWIDTH", entries[0].getTagName());
        assertEquals(50, next);

        IfdReader second = new IfdReader();
        // A next offset of 0 ends the chain.
        assertEquals(0, second.readIfd(next, record));
        assertEquals(1, second.getEntryCount());
        assertEntry(second.getEntries()[0], 259, 3, 1, 4);
    }

    @Test
    public void readsIntelOrderDirectoryChain() throws Exception {
        readsBothDirectories(false);
    }

    @Test
    public void readsMotorolaOrderDirectoryChain() throws Exception {
        readsBothDirectories(true);
    }

    /** A stream that hands out its bytes a few at a time, as a pipe or a socket does. */
    @Test
    public void readsDirectoryChainFromAStreamGivingFewBytesAtATime() throws Exception {
        // The little-endian file is read through a stream that gives at most 3 bytes a read and
        // skips at most 1 a call. The reader must keep reading until it has every byte it asked
        // for.
        byte[] file = twoPageFile(false).out.toByteArray();
        readsBothDirectories(new TiffDataRecord(new FilterInputStream(new ByteArrayInputStream(file)) {
            public int read(byte[] b, int off, int len) throws IOException {
                return super.read(b, off, Math.min(len, 3));
            }

            public long skip(long n) throws IOException {
                return super.skip(Math.min(n, 1));
            }
        }));
    }

    @Test
    public void directoryCutOffAfterItsCountIsAnError() throws Exception {
        TiffBytes t = new TiffBytes(false).header(8);
        // The count promises 2 entries of 12 bytes each, but the stream ends right after the
        // count.
        t.u2(2);
        TiffDataRecord record = t.record();
        record.readHeader();
        try {
            new IfdReader().readIfd(8, record);
            fail("an IFD without its entries must not be read");
        } catch (SelverixException expected) {
        }
    }
}
