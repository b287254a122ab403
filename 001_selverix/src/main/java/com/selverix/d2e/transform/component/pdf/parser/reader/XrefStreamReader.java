/*
 * Builds a map from PDF object numbers to object locations for one cross-reference section, read
 * between two file offsets. The section is either a classic table followed by a trailer or a
 * cross-reference stream, plus any XRefStm stream the trailer names. Direct entries become
 * Segments, which are runs of consecutive object numbers with byte offsets. Entries stored inside
 * object streams become Packets, which name the containing stream and the object's index in it.
 * fixOffsets must run before getObject, because getObject reads each direct object from its start
 * up to an end that fixOffsets takes from the next-higher start. Earlier sections are chained
 * through prev by loadPrev, and resolved objects are shared through the given ObjectCache.
 */
package com.selverix.d2e.transform.component.pdf.parser.reader;

import com.selverix.d2e.io.D2EFilterInputStream;
import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.transform.component.pdf.common.ContentOperator;
import com.selverix.d2e.transform.component.pdf.common.IndirectReference;
import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberInt;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.transform.component.pdf.common.PdfOperation;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;
import com.selverix.d2e.transform.component.pdf.parser.PdfParserException;
import com.selverix.d2e.transform.component.pdf.parser.PdfObjectParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Stack;

public class XrefStreamReader {
    /**
     * The three parser stacks go to every parseObjectWithState call, so parser state carries
     * across calls within this reader, including the XRefStm pass.
     */
    Stack operandStack = new Stack();
    Stack dictionaryStack = new Stack();
    Stack arrayStack = new Stack();
    /**
     * Runs are appended in the order they are closed, and a single run never mixes direct and
     * object-stream entries.
     */
    ArrayList segments = new ArrayList();
    ArrayList packets = new ArrayList();
    /**
     * Fixed once parsing ends; getObject and fixOffsets look only at the first segmentCount
     * segments.
     */
    int segmentCount = 0;
    PdfDictionary trailer;
    /**
     * Stays zero unless the trailer, startxref or stream branch of the constructor sets it;
     * fixOffsets reads zero to mean that the last end comes from prev.
     */
    long startOffset = 0;
    long streamStart = 0;
    /**
     * Ends as the smallest of start and the offsets of all recorded table entries; fixOffsets of a
     * later section uses this value as the end of its own last object.
     */
    long minOffset = 0;
    XrefStreamReader prev = null;
    ObjectCache cache = null;

    /**
     * A run of consecutive object numbers starting at firstObjectId, with one start offset per
     * object and, after fixOffsets or adjustLastOffset, one end offset per object.
     */
    class Segment {
        int firstObjectId;
        int count;
        /**
         * Number of offsets stored so far; count stays the capacity until trim makes the two
         * equal.
         */
        int filled;

        int[] offsets;
        int[] ends;

        Segment(int firstObjectId, int count) {
            this.firstObjectId = firstObjectId;
            this.count = count;
            filled = 0;
            offsets = new int[count];
        }

        /**
         * Shrinks the array to the stored part so that indexOf and fixOffsets see only real
         * entries; example: capacity 5 with 2 added leaves count 2.
         */
        public void trim() {
            int[] nbuf = new int[filled];
            System.arraycopy(offsets, 0, nbuf, 0, filled);
            offsets = nbuf;
            count = filled;
        }

        /**
         * Offsets beyond the capacity are dropped and the array is not grown.
         */
        public void add(int offset) {
            if (filled < offsets.length) {
                offsets[filled++] = offset;
            }
        }

        public String toString() {
            return "objid="+firstObjectId+";count="+count;
        }

        public int[] getOffsets() {
            return offsets;
        }

        public int getCount() {
            return count;
        }

        public void setEnds(int[] ends) {
            this.ends = ends;
        }

        /**
         * Example: firstObjectId 4 with count 2 maps 5 to position 1 and 6 to -1.
         */
        public int indexOf(int objectId) {
            if (objectId >= firstObjectId && (objectId-firstObjectId)<count) {
                return objectId - firstObjectId;
            } else {
                return -1;
            }
        }

        public int getStart(int pos) {
            return offsets[pos];
        }

        /**
         * Valid only after setEnds; until then ends is null.
         */
        public int getEnd(int pos) {
            return ends[pos];
        }

        /**
         * Returns the smallest stored offset above the given one, or 0 when none is larger;
         * example: offsets {100, 50, 300} with 100 give 300.
         */
        public int nextOffset(int offset) {
            int next = 0;
            for (int i=0; i<offsets.length; i++) {
                if (offsets[i] > offset && (next == 0 || offsets[i] < next)) {
                    next = offsets[i];
                }
            }
            return next;
        }
    }

    /**
     * A run of consecutive object numbers whose objects sit inside object streams. objectNumbers
     * holds the number of the containing stream, and generations holds the third entry field,
     * which getObject uses as the object's index in that stream.
     */
    class Packet {
        int objectId = 0;
        int count = 0;

        int[] generations;
        int[] objectNumbers;

        public Packet(int firstObjectId, int capacity) {
            objectId = firstObjectId;
            generations = new int[capacity];
            objectNumbers = new int[capacity];
        }

        /**
         * There is no bounds check here; parseEntries sizes each Packet to the entries still left,
         * so a run cannot outgrow it.
         */
        public void addEntry(int objectId, int generation) {
            objectNumbers[count] = objectId;
            generations[count] = generation;
            count++;
        }

        public String toString() {
            return "objid="+objectId+";count="+count;
        }

        public void trim() {
            int[] nbuf = new int[count];
            System.arraycopy(objectNumbers, 0, nbuf, 0, count);
            objectNumbers = nbuf;

            nbuf = new int[count];
            System.arraycopy(generations, 0, nbuf, 0, count);
            generations = nbuf;
        }

        public int capacity() {
            return generations.length;
        }

        public int indexOf(int objectId) {
            if (objectId >= this.objectId &&
                (objectId - this.objectId) < count) {
                return objectId - this.objectId;
            } else {
                return -1;
            }
        }

        public int getObjectNumber(int pos) {
            return objectNumbers[pos];
        }

        public int getGeneration(int pos) {
            return generations[pos];
        }
    }

    public XrefStreamReader(D2EInputStream is, long start, long end, ObjectCache cache) throws IOException, PdfParserException {
        // The whole range from start up to end is read into memory at once; getObject later seeks
        // the same stream again.
        byte[] bytes = new byte[(int)(end-start)];
        this.streamStart = start;
        this.cache = cache;

        ((D2EFilterInputStream)is).seekTo(start);
        is.read(bytes);

        int[] pos = new int[]{0};
        int itemCount = 0;

        // oid follows the object number of the current table line, and offset follows the entries
        // still left in the current subsection.
        int oid = 0;
        int offset = 0;
        int generation = 0;
        Segment currentSegment = null;

        // Set by the trailer keyword, so the next dictionary parsed is taken as the trailer and
        // ends the scan.
        boolean chk = false;
        minOffset = start;

        for (;;) {
            PdfObject object =
                PdfObjectParser.parseObjectWithState(bytes, bytes.length, pos, 1,
                                                     dictionaryStack, operandStack, arrayStack);

            if (chk && (object instanceof PdfDictionary)) {
                trailer = (PdfDictionary)object;
                break;
            }

            if (object == null) {
                break;
            } else if (!(object instanceof PdfOperation)) {
                continue;
            }

            ContentOperator operator = ((PdfOperation)object).getOperator();

            // END_PATH marks a line whose offset is recorded and FILL a line that is skipped. Four
            // operands mean the line also carries a subsection header, object number then count,
            // ahead of its own fields.
            if (operator.equals(ContentOperator.END_PATH) ||
                operator.equals(ContentOperator.FILL)) {
                ArrayList list = ((PdfOperation)object).getOperands();
                if (list.size() == 4) {
                    oid = ((PdfNumberInt)(list.get(0))).getIntValue();
                    offset = ((PdfNumberInt)(list.get(1))).getIntValue();

                    if (operator.equals(ContentOperator.END_PATH)) {
                        currentSegment = new Segment(oid, boundedCount(offset, bytes.length));
                        segments.add(currentSegment);
                    }
                } else {
                    // A line without a header belongs to the next object number in the subsection.
                    oid++;
                }

                // The next-to-last operand is the entry's byte offset.
                int length = ((PdfNumberInt)list.get(list.size()-2)).getIntValue();

                // Example: header 0 6 followed by FILL, END_PATH, END_PATH, FILL, END_PATH,
                // END_PATH builds Segment(1, 5), which is trimmed to 2 at the second FILL with
                // offset left at 2, then Segment(4, 2).
                if (!operator.equals(ContentOperator.FILL) && length > 0) {
                    if (currentSegment == null) {
                        currentSegment = new Segment(oid, boundedCount(offset, bytes.length));
                        segments.add(currentSegment);
                    }

                    // Because minOffset starts at start, the zero test matters only when start is
                    // 0.
                    if (minOffset == 0 || minOffset > length) {
                        minOffset = length;
                    }

                    currentSegment.add(length);
                } else {
                    // A skipped or zero-offset line closes the open run; the offsets it stored are
                    // taken off the entries left, so the next run is sized to what remains.
                    if (currentSegment != null) {
                        currentSegment.trim();
                        offset -= currentSegment.getCount();
                        currentSegment = null;
                    }

                    offset--;
                }
            } else if (operator.equals(ContentOperator.STARTXREF_KEYWORD)) {
                trailer = (PdfDictionary)(((PdfOperation)object).getOperand(0));
                object = PdfObjectParser.parseObjectWithState(bytes, bytes.length, pos, 0,
                                                              dictionaryStack, operandStack, arrayStack);
                startOffset = ((PdfNumberInt)object).getIntValue();

                break;
            } else if (operator.equals(ContentOperator.ENDOBJ_KEYWORD)) {
                startOffset = start;

                PdfStream stream = (PdfStream)(((PdfOperation)object).getOperand(0));
                trailer = stream.getDictionary();
                itemCount = ((PdfNumberInt)trailer.get(PdfName.SIZE)).getIntValue();
                int streamLen = ((PdfNumberInt)trailer.get(PdfName.LENGTH)).getIntValue();
                stream.setData(bytes, pos[0], streamLen);

                PdfObjectParser.decodeStreamFilters(stream);

                PdfArray tokens = (PdfArray)trailer.get(PdfName.W);
                // W gives the byte widths of the type field, the second field and the third field
                // of each entry.
                int[] ks = new int[]{((PdfNumberInt)tokens.getItem(0)).getIntValue(),
                                     ((PdfNumberInt)tokens.getItem(1)).getIntValue(),
                                     ((PdfNumberInt)tokens.getItem(2)).getIntValue()};

                byte[] buffer = stream.getData();

                int offset2 = 0;

                // Only the first two Index items, the starting object number and the count, are
                // read; without Index, entries start at object 0 and there are Size of them.
                if (trailer.containsKey(PdfName.INDEX)) {
                    tokens = (PdfArray)trailer.get(PdfName.INDEX);
                    int first = ((PdfNumberInt)tokens.getItem(0)).getIntValue();
                    int count = ((PdfNumberInt)tokens.getItem(1)).getIntValue();
                    parseEntries(buffer, first, count, ks);
                } else {
                    parseEntries(buffer, offset2, itemCount, ks);
                }

                break;
            } else if (operator.equals(ContentOperator.TRAILER_KEYWORD)) {
                chk = true;
                startOffset = streamStart;
            }
        }

        segmentCount = segments.size();

        // An XRefStm entry points to a second cross-reference stream, whose entries are added to
        // the same segment and packet lists.
        if (trailer.containsKey(PdfName.XREF_STM)) {
            int xrefStart = ((PdfNumberInt)trailer.get(PdfName.XREF_STM)).getIntValue();

            ((D2EFilterInputStream)is).seekTo(xrefStart);

            // Only 2048 bytes are parsed to find the dictionary. The loop stops at the first
            // PdfStream, leaving pos after it, so the data is read again from xrefStart plus pos.
            byte[] bytes1 = new byte[2048];
            is.read(bytes1);

            pos[0] = 0;
            PdfObject o;
            for (;;) {
                o = PdfObjectParser.parseObjectWithState(bytes1, bytes1.length, pos, 0, dictionaryStack, operandStack, arrayStack);
                if (o == null || (o instanceof PdfStream)) {
                    break;
                }
            }

            PdfStream stream = (PdfStream)o;

            PdfDictionary dic = stream.getDictionary();
            int itemCount1 = ((PdfNumberInt)dic.get(PdfName.SIZE)).getIntValue();
            int streamLen = ((PdfNumberInt)dic.get(PdfName.LENGTH)).getIntValue();

            // A negative Length gives an empty buffer.
            byte[] bytes2 = new byte[Math.max(0, streamLen)];

            ((D2EFilterInputStream)is).seekTo(xrefStart+pos[0]);
            is.read(bytes2);
            stream.setData(bytes2, 0, bytes2.length);

            PdfObjectParser.decodeStreamFilters(stream);

            PdfArray tokens1 = (PdfArray)dic.get(PdfName.W);
            int[] ks = new int[]{((PdfNumberInt)tokens1.getItem(0)).getIntValue(),
                                 ((PdfNumberInt)tokens1.getItem(1)).getIntValue(),
                                 ((PdfNumberInt)tokens1.getItem(2)).getIntValue()};

            byte[] bytes3 = stream.getData();

            int offset1 = 0;

            if (dic.containsKey(PdfName.INDEX)) {
                PdfArray tokens2 = (PdfArray)dic.get(PdfName.INDEX);
                int itemNo = ((PdfNumberInt)tokens2.getItem(0)).getIntValue();
                int count = ((PdfNumberInt)tokens2.getItem(1)).getIntValue();

                parseEntries(bytes3, itemNo, count, ks);
            } else {
                parseEntries(bytes3, offset1, itemCount1, ks);
            }

            segmentCount = segments.size();
        }
    }

    /**
     * Clamps the count into the range from 0 to limit; example: -3 gives 0, and 500 with limit 100
     * gives 100.
     */
    private int boundedCount(int count, int limit) {
        return Math.max(0, Math.min(count, limit));
    }

    /**
     * Type 1 entries extend a Segment with the second field as the offset. Type 2 entries extend a
     * Packet with the second and third fields. Type 0 closes whichever run is open. Any other type
     * only advances the object number.
     */
    private void parseEntries(byte[] buffer, int objTag, int count, int[] ks) {
        // Any negative width makes the method return without reading entries.
        if (ks[0] < 0 || ks[1] < 0 || ks[2] < 0) {
            return;
        }
        int width = ks[0] + ks[1] + ks[2];
        // Caps the count at the number of whole entries in the buffer; example: W 1 2 1 is 4
        // bytes, so a 40-byte buffer gives at most 10 entries, and widths summing to zero give
        // none.
        count = (width > 0) ? boundedCount(count, buffer.length / width) : 0;
        int offset = 0;
        Segment seg = null;
        Packet pack = null;
        // Entries left, used as the capacity of each new run so it can hold everything that
        // remains; objTag advances in step so each run starts at the right object number.
        int itemCount = count;
        for (int i=0; i<count; i++) {
            int type = readField(buffer, offset, ks[0]);
            offset += ks[0];
            int field2 = readField(buffer, offset, ks[1]);
            offset += ks[1];
            int field3 = readField(buffer, offset, ks[2]);
            offset += ks[2];

            switch (type) {
                case 0:
                    if (seg != null) {
                        seg.trim();
                        segments.add(seg);
                        seg = null;
                    } else if (pack != null) {
                        pack.trim();
                        packets.add(pack);
                        pack = null;
                    }

                    break;

                case 1:
                    if (pack != null) {
                        pack.trim();
                        packets.add(pack);
                        pack = null;
                    }

                    if (seg == null) {
                        seg = new Segment(objTag, itemCount);
                    }

                    seg.add(field2);

                    break;

                case 2:
                    if (seg != null) {
                        seg.trim();
                        segments.add(seg);
                        seg = null;
                    }

                    if (pack == null) {
                        pack = new Packet(objTag, itemCount);
                    }

                    pack.addEntry(field2, field3);

                    break;
            }

            objTag++;
            itemCount--;
        }

        if (pack != null) {
            pack.trim();
            packets.add(pack);
        }

        if (seg != null) {
            seg.trim();
            segments.add(seg);
        }
    }

    /**
     * Reads an unsigned big-endian field; example: bytes 0x01 0x2C with length 2 give 1*256 + 44 =
     * 300, and length 0 gives 0.
     */
    private int readField(byte[] buffer, int offset, int length) {
        int field = 0;
        while ((length--) > 0) {
            field = field * 256 + (buffer[offset++] & 0xff);
        }

        return field;
    }

    /**
     * True when the trailer has Prev, whose value getLength returns as the offset of the earlier
     * section.
     */
    public boolean hasLength() {
        return trailer.containsKey(PdfName.PREV);
    }

    public XrefStreamReader getPrev() {
        return prev;
    }

    public long getStartOffset() {
        return startOffset;
    }

    public long getLength() {
        return ((PdfNumberInt)(trailer.get(PdfName.PREV))).getIntValue();
    }

    public long getMinOffset() {
        return minOffset;
    }

    public PdfDictionary getTrailer() {
        return trailer;
    }

    /**
     * Reads the earlier section from Prev up to the given end and shares this reader's cache; each
     * call adds one level to the chain.
     */
    public void loadPrev(D2EInputStream is, long length) throws IOException, PdfParserException {
        prev = new XrefStreamReader(is, getLength(), length, cache);
    }

    /**
     * Looks in the cache, then in this section's segments, then in its packets; prev is not
     * consulted, and null is returned when nothing matches.
     */
    public PdfObject getObject(D2EInputStream is, int id) throws IOException, PdfParserException {
        PdfObject obj = (PdfObject)cache.get(id);
        if (obj != null) {
            return obj;
        }

        for (int i=0; i<segmentCount; i++) {
            Segment seg = (Segment)(segments.get(i));

            int rc = seg.indexOf(id);
            if (rc >= 0) {
                // Needs ends set by fixOffsets or adjustLastOffset, because the object is read
                // from its start up to the next object's start.
                int offset1 = seg.getStart(rc);
                int offset2 = seg.getEnd(rc);

                ((D2EFilterInputStream)is).seekTo(offset1);
                byte[] bytes = new byte[offset2-offset1];

                is.read(bytes);

                int[] pos = new int[]{0};
                // The result of the first parse is discarded, and the second parse gives the
                // object.
                PdfObjectParser.parseObjectRange(bytes, bytes.length, pos, 1);
                obj = PdfObjectParser.parseObjectRange(bytes, bytes.length, pos, 0);
                if (obj instanceof PdfStream) {
                    int offset3 = pos[0];
                    PdfDictionary dict = ((PdfStream)obj).getDictionary();
                    PdfObject length = dict.get(PdfName.LENGTH);
                    // A stream without Length is returned without its data and is not cached.
                    if (length == null) {
                        return obj;
                    } else if ((length instanceof IndirectReference)) {
                        // An indirect Length is resolved through this same method, which may read
                        // and cache another object first.
                        int objid = ((IndirectReference)length).getObjectNumber();
                        length = getObject(is, objid);
                    }

                    // If Length reaches past the bytes read, the exception is ignored and the
                    // stream is still cached and returned.
                    try {
                        ((PdfStream)obj).setData(bytes, offset3, ((PdfNumberInt)length).getIntValue());
                    } catch (IndexOutOfBoundsException ex) {}
                }

                // Cached with the byte span read as its size, which counts toward the cache's byte
                // limit.
                cache.put(id, bytes.length, obj);
                return obj;
            }
        }

        if (packets != null) {
            for (int i=0; i<packets.size(); i++) {
                Packet packet = (Packet)packets.get(i);
                int rc = packet.indexOf(id);
                if (rc >= 0) {
                    // The containing stream is fetched through getObject, so it is cached itself,
                    // and is then decoded so its header can be read.
                    PdfStream streams = (PdfStream)getObject(is, packet.getObjectNumber(rc));

                    PdfObjectParser.decodeStreamFilters(streams);
                    int[][] offsets = ObjectStreamUtil.getObjectOffsets(streams);

                    // The third field is the object's index in the stream's header table; an index
                    // outside that table gives null.
                    int index = packet.getGeneration(rc);
                    if (index < 0 || index >= offsets.length) {
                        return null;
                    }
                    obj = ObjectStreamUtil.getObjectAt(streams, offsets[index][1]);
                    // Stored with size 0, so objects from object streams count only toward the
                    // entry limit.
                    cache.put(id, 0, obj);

                    return obj;
                }
            }
        }

        return null;
    }

    /**
     * Lists this section's segments, then nests the description of the previous section.
     */
    public String toString() {
        String text = "Segments = "+segments.size();
        for (ListIterator iterator = segments.listIterator(); iterator.hasNext();) {
            text = text + ("; "+((Segment)(iterator.next())).toString());
        }
        if (prev != null) {
            text = text + ("{Prev: "+prev.toString()+"}");
        }
        return text;
    }

    //Maps a flat index over all rows to its row and column
    private void locate(int[][] buffers, int itemNo, int[] pos) {
        // Example: rows of lengths 3 and 2 map index 4 to row 1, column 1; an index past the total
        // leaves pos unchanged.
        for (int i=0; i<buffers.length; i++) {
            if (itemNo < buffers[i].length) {
                pos[0] = i;
                pos[1] = itemNo;
                return;
            } else {
                itemNo -= buffers[i].length;
            }
        }
    }

    //Quicksort of the index table by the offsets it refers to
    private void sortByOffsets(int[][] buffers, int[][] baseOffset, int offsetLo, int offsetHi) {
        // buffers holds flat indexes into baseOffset; the sort reorders only those indexes, so
        // over the inclusive flat range lo to hi they end up ascending by the offsets they point
        // to.
        int[] pos0 = new int[2];
        int[] pos1 = new int[2];
        int[] pos2 = new int[2];
        int[] pos3 = new int[2];

        // The middle element is the pivot, and its position is tracked through the swaps so it can
        // be placed at j afterwards.
        int offsetIndex = offsetLo + (offsetHi-offsetLo)/2;

        locate(buffers, offsetIndex, pos0);
        locate(baseOffset, buffers[pos0[0]][pos0[1]], pos1);

        int offset = baseOffset[pos1[0]][pos1[1]];

        int i = offsetLo;
        int j = offsetHi;

        while (i < j) {
            // Scans right past entries whose offset is at most the pivot's, stopping at hi.
            do {
                locate(buffers, i, pos2);
                locate(baseOffset, buffers[pos2[0]][pos2[1]], pos3);
            } while (!(baseOffset[pos3[0]][pos3[1]] > offset) && (++i < offsetHi));

            // Scans left past entries whose offset is above the pivot's, stopping just above lo.
            do {
                locate(buffers, j, pos2);
                locate(baseOffset, buffers[pos2[0]][pos2[1]], pos3);
            } while (!(baseOffset[pos3[0]][pos3[1]] <= offset) && (offsetLo < (--j)));

            if (i < j) {
                locate(buffers, i, pos2);
                locate(buffers, j, pos3);
                int temp = buffers[pos2[0]][pos2[1]];
                buffers[pos2[0]][pos2[1]] = buffers[pos3[0]][pos3[1]];
                buffers[pos3[0]][pos3[1]] = temp;

                if (offsetIndex == j) {
                    offsetIndex = i;
                } else if (offsetIndex == i) {
                    offsetIndex = j;
                }
            }
        }

        // Puts the pivot at the split point so that neither recursive call includes it.
        if (offsetIndex != j) {
            locate(buffers, j, pos2);
            locate(buffers, offsetIndex, pos3);
            int temp = buffers[pos2[0]][pos2[1]];
            buffers[pos2[0]][pos2[1]] = buffers[pos3[0]][pos3[1]];
            buffers[pos3[0]][pos3[1]] = temp;
            offsetIndex = j;
        }

        if (offsetLo < offsetIndex - 1) {
            sortByOffsets(buffers, baseOffset, offsetLo, offsetIndex - 1);
        }
        if (offsetIndex + 1 < offsetHi) {
            sortByOffsets(buffers, baseOffset, offsetIndex + 1, offsetHi);
        }
    }

    /**
     * Gives every direct entry an end equal to the next-higher start among all of this section's
     * segments, then moves to prev. With flag set, prev only gets adjustLastOffset; otherwise prev
     * is fixed the same way.
     */
    public void fixOffsets(boolean flag) {
        if (segmentCount > 0) {
            //Sort all offsets from all segments into one table
            ListIterator iterator = segments.listIterator();
            // segBuffer and offsetBuffer1 copy the row shape of the segments' offsets, so one flat
            // index addresses the same entry in all three tables.
            int[][] segBuffer = new int[segmentCount][];
            int[][] offsetBuffer = new int[segmentCount][];
            int[][] offsetBuffer1 = new int[segmentCount][];
            int itemCount = 0;

            for (int i=0; i<segmentCount; i++) {
                Segment segment = (Segment)segments.get(i);
                offsetBuffer[i] = segment.getOffsets();
                segBuffer[i] = new int[offsetBuffer[i].length];
                offsetBuffer1[i] = new int[offsetBuffer[i].length];
                itemCount += segment.getCount();
            }

            int[] pos0 = new int[2];
            int[] pos1 = new int[2];
            int[] pos2 = new int[2];
            int[] pos3 = new int[2];

            // segBuffer starts as the identity 0, 1, 2 and so on before it is sorted by offset.
            for (int i=0; i<itemCount; i++) {
                locate(offsetBuffer, i, pos0);
                segBuffer[pos0[0]][pos0[1]] = i;
            }
            sortByOffsets(segBuffer, offsetBuffer, 0, itemCount-1);

            // Example: offsets 100, 40 and 250 sort to 40, 100, 250, so 40 gets an end of 100 and
            // 100 gets an end of 250.
            for (int i=0; i<itemCount-1; i++) {
                locate(segBuffer, i, pos0);
                locate(segBuffer, i+1, pos1);
                locate(offsetBuffer, segBuffer[pos0[0]][pos0[1]], pos2);
                locate(offsetBuffer, segBuffer[pos1[0]][pos1[1]], pos3);
                offsetBuffer1[pos2[0]][pos2[1]] = offsetBuffer[pos3[0]][pos3[1]];
            }

            //Deal with the last one
            locate(segBuffer, itemCount-1, pos0);
            locate(segBuffer, segBuffer[pos0[0]][pos0[1]], pos1);
            // The highest offset ends at streamStart, or at prev's minOffset when startOffset is
            // 0, in which case prev must already be loaded.
            if (startOffset == 0) {
                offsetBuffer1[pos1[0]][pos1[1]] = (int)(prev.getMinOffset());
            } else {
                offsetBuffer1[pos1[0]][pos1[1]] = (int)streamStart;
            }

            // Rows of offsetBuffer1 line up with segments, so each row becomes that segment's
            // ends.
            for (int i=0; i<segmentCount; i++) {
                Segment segment = (Segment)segments.get(i);
                segment.setEnds(offsetBuffer1[i]);
            }
        }

        if (prev != null) {
            if (flag) {
                prev.adjustLastOffset();
            } else {
                prev.fixOffsets(false);
            }
        }
    }

    /**
     * Sets ends for the first segment only: each end is the next offset in stored order, without
     * sorting, and the last end is streamStart. Example: offsets 10, 80, 200 with streamStart 500
     * give ends 80, 200, 500. The method expects at least one segment holding at least one offset.
     */
    public void adjustLastOffset() {
        Segment segment = (Segment)(segments.get(0));
        int[] offsets = segment.getOffsets();
        int[] buffer = new int[offsets.length];

        System.arraycopy(offsets, 1, buffer, 0, offsets.length-1);
        buffer[buffer.length-1] = (int)streamStart;

        segment.setEnds(buffer);
    }
}
