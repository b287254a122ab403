/*
 * Reads records one at a time from a D2EInputStream into a fixed buffer and exposes each through
 * the inherited DataRecord view, or wraps a byte range handed in directly. readNext fills the
 * buffer. decodeCurrent then resets the view and derives a current byte, either from a header or
 * from a chosen offset that can be translated and masked. skipNextRead makes the next readNext
 * reuse the record already held. The bit and length helpers check reads against the bytes left.
 */
package com.selverix.d2e.transform.component.meta.parser;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;

import java.io.IOException;

public class RecordReader extends DataRecord {

    private static final DebugContext dc =
        Debug.getDC(
            RecordReader.class, "MetaRecord");
    private static final DebugContext readDc =
        Debug.getDC(dc, "read");
    private static final DebugContext bitOnDc =
        Debug.getDC(dc, "bitOn");

    public static final byte ALL_BITS = (byte) 0xff;

    private String recordType = "?";
    private String recordId = "?";
    private String recordName = "?";
    private com.selverix.d2e.log.AbstractSelverixLogger messageLog;
    private String location = "UNKNOWN";
    private D2EInputStream input;
    /**
     * Each read goes into this 9000-byte array; bytesRead marks how much of it belongs to the
     * current record.
     */
    private byte[] buffer = new byte[9000];
    private int bytesRead;
    private boolean skipRead = false;
    private long recordCount = 0;
    private boolean atEof = false;
    private int currentByte;
    /**
     * Applied to the current byte when there is no header; 0xff keeps all bits.
     */
    private byte mask = (byte) 0xff;
    private int offset = 0;
    private boolean translate = false;
    private Translate.Trantab trantab;
    private boolean hasHeader = false;
    private boolean headerByteOnly = false;

    public RecordReader(AbstractSelverixLogger messageLog) {
        this.messageLog = messageLog;
    }

    /**
     * Array-backed reader with no logger or input stream; the location name labels its errors.
     */
    public RecordReader(String locationName, byte[] bytes, int start, int length) {
        super(bytes, start, length);
        this.location = locationName;
    }

    public void setInput(D2EInputStream input) {
        this.input = input;
        // The stream's location name replaces the default and appears in error messages.
        this.location = input.getLocationName();
    }

    public void closeInput() {
        if (input != null) {
            try {
                input.close();
            } catch (Exception e) {
                throw new com.selverix.d2e.exceptions.SelverixRuntimeException(e, "error closing input file in MetaRecord");
            }
            // Cleared so that a second close does nothing.
            input = null;
        }
    }

    public boolean readNext() throws IOException {
        readDc.entry();
        // Once at EOF every call only logs and returns false.
        if (atEof) {
            readDc.log(1, "Already at EOF, read should not be called!");
        } else if (!skipRead) {
            try {
                // The count rises before the read, so it numbers the record being read, including
                // a failing one in the error message.
                recordCount++;
                bytesRead = input.read(buffer);
                // A negative count from the stream marks the end of input.
                if (bytesRead < 0) {
                    atEof = true;
                }
            } catch (IOException e) {
                // A failed read also sets atEof, so later calls return false, and the exception is
                // still rethrown.
                atEof = true;
                messageLog.logMessageById(
                    MetaMessages.INPUT_FILE_READ_ERROR,
                    new Object[]{"" + recordCount, location, e.getLocalizedMessage()});
                readDc.exception(e);
                throw e;
            }
        }
        if (!atEof) {
            // After a skipped read the same buffer is decoded again and the record count does not
            // advance.
            decodeCurrent();
            if (!skipRead && readDc.isEnabled(15)) {
                Debug.dump(input.getLocationName(), input.getRecordCount(), buffer, 0, bytesRead);
            }
            skipRead = false;
        }
        readDc.exit(!atEof);
        return !atEof;
    }

    private void decodeCurrent() {
        // The view is reset to the first bytesRead bytes of the buffer before the current byte is
        // derived.
        super.setBytes(buffer, 0, bytesRead);
        this.setPosition(0);
        if (hasHeader) {
            if (headerByteOnly) {
                // With a header byte only, the current byte is the record's first byte; with a
                // full header it is fixed at 0x40.
                currentByte = getUByte(0);
            } else {
                currentByte = 0x40;
            }
        } else {
            // Without a header, the byte at offset is translated when translation is on and a
            // table is set, then masked; 0xF3 with mask 0x0F gives 0x03.
            currentByte = getUByte(offset);
            if (translate && trantab != null) {
                currentByte = Translate.singleByte(trantab, currentByte);
            }
            currentByte &= mask;
        }
        if (hasHeader) {
            // With a header the read position starts at 1, just past the header byte.
            incrementPosition(1);
        }
    }

    public void skipNextRead() {
        // The next readNext decodes the current record again instead of reading.
        skipRead = true;
    }

    /*
     * Verifies that at least the specified number of bytes are available to be read from the current position.
     */
    public void ensureBytes(int requiredLength) throws SelverixException {
        // The exception names the needed and the available byte counts and the location.
        if (getBytesLeft() < requiredLength) {
            throw new SelverixException(
                new Message(
                    MetaMessages.NOT_ENOUGH_BYTES,
                    new Object[]{new Integer(requiredLength), new Integer(getBytesLeft()), location}));
        }
    }

    public int getCurrentByte() {
        return currentByte;
    }

    public void setHasHeader(boolean setting) {
        this.hasHeader = setting;
    }

    public void setHeaderByteOnly(boolean setting) {
        headerByteOnly = setting;
    }

    public void setMask(byte mask) {
        this.mask = mask;
    }

    /**
     * offset picks the byte used as the current byte when there is no header.
     */
    public void setTranslation(int offset, boolean translate) {
        this.offset = offset;
        this.translate = translate;
    }

    public int getOffset() {
        return offset;
    }

    public void setTrantab(Translate.Trantab trantab) {
        this.trantab = trantab;
    }

    /*
     * Returns a byte array containing the bytes between the current position and the limit.
     */
    public byte[] exportRemaining() {
        // Copies from the current position to the end of the record.
        return super.exportToByteArray(super.getPosition(), super.getBytesLeft());
    }

    public boolean isAtEof() {
        return atEof;
    }

    public long getRecordCount() {
        return recordCount;
    }

    public String getLocation() {
        return location;
    }

    /*---------------------------------------------------------------------
     * Gets a boolean value for the specified bit number, counted from the
     * given base offset within the record.
     *---------------------------------------------------------------------
     */
    public boolean getBit(int base, int bitNumber) throws SelverixException {
        bitOnDc.entry();
        boolean bit = false;
        // Bits are numbered from the most significant bit of the byte at base, so bitNumber 10
        // with base 4 reads byte 5 and tests 0x20.
        int byteNbr = (bitNumber / 8) + 1;

        ensureBytes(base + (byteNbr - 1));
        byte b = (byte) getUByte(base + (byteNbr - 1));
        switch (bitNumber % 8) {
            case 0:
                bit = (b & 0x80) != 0;
                break;
            case 1:
                bit = (b & 0x40) != 0;
                break;
            case 2:
                bit = (b & 0x20) != 0;
                break;
            case 3:
                bit = (b & 0x10) != 0;
                break;
            case 4:
                bit = (b & 0x08) != 0;
                break;
            case 5:
                bit = (b & 0x04) != 0;
                break;
            case 6:
                bit = (b & 0x02) != 0;
                break;
            case 7:
                bit = (b & 0x01) != 0;
                break;
            default:
                // Reached only for a negative bitNumber, whose remainder is negative in Java; the
                // bit is then reported as false.
                bitOnDc.log(1, "Bad bitNumber: " + bitNumber % 8 + " (must be in range 0-7)");
        }
        bitOnDc.exit(bit);
        return bit;
    }
}
