/*
 * Collects written bytes in the inherited buffer and cuts them into records: recordComplete marks
 * the bytes from recordStart to bufferPosition as one ByteArrayRange, and flush, close and both
 * writeTo methods complete any pending record first. The records list is reused across reset, so
 * slots are refilled in place and recordCount, not the list size, says how many records are live.
 * ensureCapacity and switchBuffer keep each record inside one buffer, moving a partly written
 * record into the new buffer when the current one is replaced. RecordIterator, writeTo and
 * debugDump walk the live records in order.
 */
package com.selverix.d2e.util;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Data output stream that splits the written bytes into records.
 */
public class D2EDataRecordOutputStream extends D2EDataOutputStream {

    private static final DebugContext debugContext =
            Debug.getDC("com.selverix.d2e.util.D2EDataRecordOutputStream.debugDump");

    /**
     * Grows only; after reset its old ranges stay and are refilled by recordComplete, so its size
     * can exceed recordCount.
     */
    private ArrayList records;
    /**
     * Buffer offset where the record being written begins; the bytes from here to bufferPosition
     * form the pending record.
     */
    protected int recordStart = 0;
    private int recordCount;
    /**
     * Slot in records that the next completed record fills; merge also inserts at this slot.
     */
    private int nextRecordIndex;
    /**
     * When false, recordComplete with no pending bytes adds nothing, so repeated flush calls do
     * not create empty records.
     */
    private boolean blankRecordsAllowed;

    public D2EDataRecordOutputStream(String description) {
        super(description);
        blankRecordsAllowed = false;
        records = new ArrayList(25);
        recordCount = 0;
        nextRecordIndex = 0;
    }

    public D2EDataRecordOutputStream(String description, int bufferSize) {
        super(description, bufferSize);
        blankRecordsAllowed = false;
        records = new ArrayList(25);
        recordCount = 0;
        nextRecordIndex = 0;
    }

    /**
     * Example: recordStart 10 and bufferPosition 25 yield a record with offset 10 and length 15,
     * and the next record then starts at 25.
     */
    public void recordComplete() {
        int recordLength = bufferPosition - recordStart;
        if (recordLength > 0 || blankRecordsAllowed) {
            // Reuses the range object left in this slot before the last reset instead of
            // allocating a new one.
            if (records.size() > nextRecordIndex && records.get(nextRecordIndex) != null) {
                ByteArrayRange oldRecord = (ByteArrayRange) records.get(nextRecordIndex);
                oldRecord.reset(buffer, recordStart, recordLength);
            }
            else {
                ByteArrayRange newRecord = new ByteArrayRange(buffer, recordStart, recordLength);
                records.add(newRecord);
            }
            nextRecordIndex++;
            recordCount++;
            recordStart = bufferPosition;
        }
        return;
    }

    public int getTotalRecords() {
        return recordCount;
    }

    public void allowBlankRecords(boolean allowBlankRecords) {
        blankRecordsAllowed = allowBlankRecords;
    }

    @Override
    public void reset(boolean clearData, int defaultByte) {
        // Only the counters are cleared; the records list keeps its range objects for reuse.
        recordCount = 0;
        nextRecordIndex = 0;
        recordStart = 0;
        super.reset(clearData, defaultByte);
    }

    public int getCurrentRecordSize() {
        return (bufferPosition - recordStart);
    }

    public RecordIterator getRecordIterator() {
        return new RecordIterator();
    }

    /**
     * Records of mergeStream are inserted at nextRecordIndex, ahead of any stale entries kept from
     * an earlier reset, so they follow this stream's live records; both streams then hold the same
     * range objects.
     */
    public void merge(D2EDataRecordOutputStream mergeStream) throws IllegalArgumentException {
        super.merge(mergeStream);
        ArrayList mergeBuffers = mergeStream.records;
        for (int i = 0; i < mergeStream.recordCount; i++) {
            records.add(nextRecordIndex, mergeBuffers.get(i));
            nextRecordIndex++;
            recordCount++;
        }
        return;
    }

    @Override
    public void flush() {
        // Completing the pending record first keeps bytes written since the last recordComplete
        // from being left out of the record list.
        recordComplete();
        super.flush();
    }

    @Override
    public void close() {
        flush();
        return;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        // Records are written back to back with no separators, so record boundaries are not
        // visible in the target.
        flush();
        debugDump();
        Iterator iter = getRecordIterator();
        ByteArrayRange rec;
        while (iter.hasNext()) {
            rec = (ByteArrayRange) iter.next();
            out.write(rec.m_data, rec.m_offset, rec.m_length);
        }
    }

    public void writeTo(D2EDataRecordOutputStream out) throws IOException {
        flush();
        debugDump();
        Iterator iter = getRecordIterator();
        ByteArrayRange rec;
        while (iter.hasNext()) {
            rec = (ByteArrayRange) iter.next();
            out.write(rec.m_data, rec.m_offset, rec.m_length);
            // Closing each record in the target keeps the source's record boundaries.
            out.recordComplete();
        }
    }

    @Override
    protected void ensureCapacity(int offset, int numBytes) throws IllegalArgumentException {
        // Example: bufferSize 100, recordStart 0, bufferPosition 0, offset 0: numBytes 100 gives
        // 99 and passes, numBytes 101 gives 100 and throws, so one record can hold at most
        // bufferSize bytes.
        int lastByteIndex = bufferPosition + offset + numBytes - 1; //get the end position of write
        int totalRecordBytesRequested = lastByteIndex - recordStart; //record bytes
        if (bufferSize <= totalRecordBytesRequested) {
            throw new IllegalArgumentException("Record size cannot grow beyond " + bufferSize
                    + " bytes (requested bytes = " + totalRecordBytesRequested + ").  May need to increase buffer size.");
        }
        super.ensureCapacity(offset, numBytes);
    }

    @Override
    protected void switchBuffer(int bytesFromCurrentToKeep) {
        boolean keepBytes = false;
        if (buffer != null) {
            keepBytes = true;
            // Clamps the kept bytes so the copy at the end never reads past the end of the old
            // buffer.
            if (bufferPosition + bytesFromCurrentToKeep >= buffer.length) {
                bytesFromCurrentToKeep = buffer.length - bufferPosition;
            }
        }
        int oldCurrentBufferPosition = bufferPosition;
        byte[] oldCurrentBuffer = buffer;
        // A pending record is moved whole to the new buffer, so no record spans two buffers.
        boolean partialRecordExists = bufferPosition > recordStart;
        ByteArrayRange partialRecord = null;
        if (partialRecordExists) {
            int partialRecordLength = bufferPosition - recordStart;
            if (bufferPosition == 0) {
                throw new RuntimeException("Record cannot span multiple buffers! May need to increase buffer size (current size = "
                        + Integer.toString(bufferSize) + ").");
            }
            partialRecord = new ByteArrayRange(buffer, recordStart, partialRecordLength);
            // Rewinds the write position to the record start before the parent switches, leaving
            // the pending bytes behind in the old buffer.
            bufferPosition = recordStart;
        }
        super.switchBuffer(0); // Do this to get another buffer.
        // The moved record begins at the new buffer's write position.
        recordStart = bufferPosition;
        if (partialRecordExists) {
            System.arraycopy(partialRecord.m_data, partialRecord.m_offset, buffer, bufferPosition, partialRecord.m_length);
            bufferPosition += partialRecord.m_length;
        }
        if (keepBytes) {
            if (bytesFromCurrentToKeep > 0) {
                // Bytes past the old write position are placed right after the moved record;
                // bufferPosition is not advanced over them.
                System.arraycopy(oldCurrentBuffer, oldCurrentBufferPosition, buffer, bufferPosition, bytesFromCurrentToKeep);
            }
        }
    }

    /**
     * Does nothing unless the debug context is enabled at level 20; then writes each live record's
     * offset, length and bytes to an external file named from description, and passes any
     * exception to the debug context instead of throwing.
     */
    public void debugDump() {
        DebugContext dc = debugContext;
        dc.entry();
        if (dc.isEnabled(20) == true) {
            try {
                PrintWriter pw = Debug.getExternalFileWriter(description, "out");
                int recCount = records.size();
                pw.println("Total records = " + recCount);
                pw.println("Buffer size   = " + bufferSize);
                int counter = 0;
                Iterator iter = getRecordIterator();
                ByteArrayRange record;
                while (iter.hasNext()) {
                    record = (ByteArrayRange) iter.next();
                    counter++;
                    pw.println("\n");
                    pw.println("Record " + counter + " of " + recCount);
                    pw.println("   Buffer size = " + record.m_data.length);
                    pw.println("   Offset      = " + record.m_offset);
                    pw.println("   Length      = " + record.m_length);
                    Debug.dump(description, counter, record.m_data, record.m_offset, record.m_length, pw);
                }
                pw.close();
            } catch (Exception e) {
                dc.exception(e);
            }
        }
    }

    /**
     * Iterates over the completed records of this stream.
     */
    public class RecordIterator implements Iterator {
        private int cursor;

        public RecordIterator() {
            cursor = 0;
        }

        @Override
        public boolean hasNext() {
            // Reads recordCount live, so records completed during iteration are visited too.
            return (cursor < recordCount);
        }

        @Override
        public Object next() throws NoSuchElementException {
            // Does not check hasNext; callers must, since the list may hold stale entries past
            // recordCount.
            Object nextRecord = records.get(cursor);
            cursor++;
            return nextRecord;
        }

        // Removal is not supported; does nothing.
        @Override
        public void remove(){

        }
    }

    /**
     * Completed records after index move down one place; nextRecordIndex moves down with them.
     */
    protected synchronized void removeRecord(int index) {
        // index should be below recordCount, because both counters drop by one whatever index is
        // given.
        records.remove(index);
        recordCount--;
        nextRecordIndex--;
    }
}
