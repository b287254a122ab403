package com.selverix.d2e.transform.component.meta.parser.pagedata;

import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.fontmap.MfctFontManager;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.font.AbstractFont;
import com.selverix.d2e.transform.component.meta.common.BaseInlineRecord;
import com.selverix.d2e.transform.component.meta.common.font.MetaXifFont;
import com.selverix.d2e.transform.component.meta.common.frm.FormFontInkLogoList;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.CmeStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.JslStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IdrIlistValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueLine;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueString;
import com.selverix.d2e.transform.component.meta.parser.PdeFontList;
import com.selverix.d2e.util.ByteArrayRange;
import com.selverix.d2e.util.ModifiableInt;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * <p>
 * Holds a list of one or more <code>PrintTextRecords</code> that make up one printable line of data.
 * </p>
 *
 * The records are merged into a single byte array, the Master Record, that is large enough to hold
 * the longest of the records. Additionally, an ordered list of command packets is kept that describes
 * the font of each range of the merged line.
 */
public class MergedPrintLineRecord extends BaseInlineRecord
{

    // Private members
    private static final DebugContext printTextDebug =
            Debug.getDC("com.selverix.d2e.transform.component.meta.parser.pagedata.MergedPrintLineRecord.printText");

    private static final DebugContext processPacketDebug =
            Debug.getDC("com.selverix.d2e.transform.component.meta.parser.pagedata.MergedPrintLineRecord.processPacket");

    private static final DebugContext mergeCommandPacketDebug =
            Debug.getDC("com.selverix.d2e.transform.component.meta.parser.pagedata.MergedPrintLineRecord.mergeCommandPacket");

    private static final DebugContext copySegmentDebug =
            Debug.getDC("com.selverix.d2e.transform.component.meta.parser.pagedata.MergedPrintLineRecord.copySegmentData");

    private static final DebugContext addRecordDebug =
            Debug.getDC("com.selverix.d2e.transform.component.meta.parser.pagedata.MergedPrintLineRecord.addRecord");


    // the list of PrintTextRecords, in the order in which they were added()
    private ArrayList records = new ArrayList();

    // the packets, stored in ascending offset order...must account for changing ranges
    private LinkedList packets = new LinkedList();

    // the cme statement applied to this printable record; stored so it can be dumped in
    // dumpDebugString(). Set using setCmeStatement().
    private CmeStatement cmeStatement;

    // the cme statement entries for this printable line of data...may be null. Set using setCmeEntries(),
    // or looked up from the cme statement using the line number.
    private JslValueLine[] cmeEntries;

    // the fill byte we use to indicate "nothing here"
    private byte fillByte = 0x40;

    // the place where we should start drawing this printable line, relative to the origin of the page
    private Point position; // set in printText()

    // the translate table to use on the data when we attempt to print it...may be null
    private Translate.Trantab trantab;

    // the font index of the packet currently being processed
    private int fontIndex;

    // count of the records merged into the master record so far
    private int recordCount = 0;

    // PDE components...needed to construct the objects later. Set using setFontSource().
    private PdeFontList fontSource;
    private FormFontInkLogoList formRenderer;

    private IdrIlistValue statementSource;

    // the draw position, adjusted for the metrics of the current font
    private Point fontOffsetPoint = new Point();

    // whether the line runs horizontally, set in printText()
    private boolean horizontal = true;

    // whether the current font comes from the form rather than the PDE
    private boolean useFormFont = false;

    // the form font in use when useFormFont is set
    private int formIndex = -1;

    // a single character is drawn on its own before the rest of the run
    private boolean singleCharPending = false;

    // line number passed to the font source when looking up fonts
    private int lineNumberSlot = 0;

    // the line number used to collect the relevant CME entries
    private int lineNumber = 0;

    // flags whether we've built the Master Record or not yet
    private boolean built = false;


    /**
     * Public Constructor.
     */
    public MergedPrintLineRecord()
    {
        super(0L, "", null, null, null);
    }


    /**
     * Adds a PrintTextRecord to the collection of Print Text Records that make up this
     * printable line.
     * @param ptr The PrintTextRecord to add.
     */
    public void addRecord(PrintTextRecord ptr)
    {
        if (addRecordDebug.isEnabled(15)) {
            ptr.dumpRecord();
        }

        records.add(ptr);
    }


    /**
     * Supplies the CME entries for this record.
     *
     * @param cmeEntries An array of zero or more entries in this printable line's CmeStatement.
     */
    public void setCmeEntries(JslValueLine[] cmeEntries)
    {
        this.cmeEntries = cmeEntries;
    }


    /**
     * Supplies the <CODE>CmeStatement</CODE> used for this record. When no CME entries have been
     * set, the entries for the current line number are taken from it.
     *
     * @param cmeStatement The CME statement that applies to this data.
     */
    public void setCmeStatement(CmeStatement cmeStatement)
    {
        this.cmeStatement = cmeStatement;
    }


    /**
     * Supplies a font source...needed to look up the fonts of the command packets.
     *
     * @param fontSource The font list for the current page.
     */
    public void setFontSource(PdeFontList fontSource)
    {
        this.fontSource = fontSource;
    }


    /**
     * Supplies the current line number.
     *
     * @param lineNumber The textual line # for this data record, used in collecting relevant CME entries.
     */
    public void setLineNumber(int lineNumber)
    {
        this.lineNumber = lineNumber;
    }


    /**
     * Constructs the Master record in which all of the added records will be composited into.
     */
    private void buildMasterRecord()
    {
        if (built) {
            return;
        }

        // Intialize the printable data's font source, translate table and offset from the very
        // first record...
        initFromFirstRecord();

        // from the found MaxLength, allocate the master array and fill it with fillByte
        int l1 = this.computeMasterLength();
        data = new byte[l1];
        if (l1 > 0) {
            Arrays.fill(data, fillByte);

            // fully populate our array of PrintTextRecords...
            for (int i = 0; i < records.size(); i++) {
                mergeRecord((PrintTextRecord) records.get(i));
            }

            // Next apply any matching CME entries
            if (cmeStatement != null && cmeEntries == null) {
                // set our CME entries for this line number, if possible
                cmeEntries = cmeStatement.getEntriesFor(lineNumber);
            }
            if (cmeEntries != null) {
                applyCmeEntries();
            }
        }

        built = true;
    }


    /**
     * Initializes the data members that are taken from the first record only.
     */
    private void initFromFirstRecord()
    {
        PrintTextRecord ptr = (PrintTextRecord) records.get(0);

        if (fontSource == null) {
            this.fontSource = ptr.getFontList();
        }
        if (trantab == null) {
            trantab = ptr.getTranslateTable();
        }

        // immediately set our offset member...it will be unchanged for the entire line, and not
        // from any record other than the first one.
        offset = ptr.getOffset();
    }


    /**
     * Combines the input <CODE>PrintTextRecords</CODE> into our one, big, printable line.
     *
     * @param ptr The next record to add into the large array.
     */
    private void mergeRecord(PrintTextRecord ptr)
    {
        // Only the first record is copied whole; every later record can only fill bytes the master
        // record still holds as fillByte, so the order of addRecord() calls decides which record's
        // data wins where they overlap.
        if (recordCount == 0) {
            // the first record is copied in as it is; merging starts with the next one

            ByteArrayRange range = ptr.getPrintableRange();

            // fill our data array
            range.arraycopyInto(data);

            // wrap in a command packet covering the whole record, so we keep its font index
            CommandPacket cp = new CommandPacket();
            cp.setFontIndex(ptr.getFontIndex());
            CommandPacket.setOffset(cp, 0);
            // The packet covers the record's printable length, which can be shorter than the
            // master length; the bytes past it keep fillByte and no packet covers them until later
            // records or CME entries add one.
            CommandPacket.setLength(cp, range.m_length);
            packets.add(cp);
        } else {
            // Iterate over the record and check each segment against the current master record:
            // only data that falls on fill bytes of the master record is merged in.
            ByteArrayRange incomingRange = ptr.getPrintableRange();
            int currentFontIndex = ptr.getFontIndex();

            // this is the range we will use to represent a single contiguous set of incoming data
            // that falls on fill bytes of the master record.
            ByteArrayRange segment = new ByteArrayRange(incomingRange.m_data, 0, 0);

            // the last byte of the incoming record is not searched
            CommandPacket cp;
            // The next search starts just past the packet that was created, so every segment is
            // copied and merged exactly once. The loop body runs only for records of two or more
            // bytes.
            for (int i = 0, end = incomingRange.m_length - 1; i < end;
                    i = CommandPacket.getOffset(cp) + CommandPacket.getLength(cp)) {
                findFillSegment(incomingRange, i, segment);

                // no more segments to merge
                if (segment.m_length == 0) {
                    break;
                } else {
                    cp = new CommandPacket();
                    cp.setFontIndex(currentFontIndex);
                    // The packet offset is measured from the start of the printable range, which
                    // is also its position in the master record. Example: a segment at m_offset 30
                    // in a range starting at 20 becomes packet offset 10.
                    CommandPacket.setOffset(cp, segment.m_offset - incomingRange.m_offset);
                    CommandPacket.setLength(cp, segment.m_length);

                    // Copy segment data in the buffer using information from the command packet
                    copySegmentData(segment, CommandPacket.getOffset(cp));
                    mergeCommandPacket(cp);
                }
            }
        }

        recordCount++;
    }


    /**
     * Finds the next segment of the incoming data that starts where the master record holds a
     * fillByte and the incoming data does not, and extends over the following fillBytes of the
     * master record.
     *
     * @param range The incoming record range of data.
     * @param start The starting offset to look for a filled segment.
     * @param fill The Return: the segment that matches with data.
     */
    private void findFillSegment(ByteArrayRange range, int start, ByteArrayRange fill)
    {
        int i = start;
        int len = 0;
        int end = range.m_length - 1;

        while (i <= end) {
            // A segment starts where the master record still holds fillByte and the incoming data
            // does not; incoming fillBytes never overwrite anything.
            if ((data[i] == fillByte) && (range.m_data[range.m_offset + i] != fillByte)) {
                break;
            } else {
                i++;
            }
        }

        // if the segment would start at the last byte...length==0
        if (i != end) {
            // now compute the length from that offset
            int pos = i;
            // The length is counted over master fillBytes only, not over incoming data, so a
            // segment can copy incoming fillBytes that follow the first data byte.
            while (pos <= end) {
                if (data[pos] == fillByte) {
                    len++;
                    pos++;
                } else {
                    break;
                }
            }

            fill.m_offset = range.m_offset + i;
            fill.m_length = len;
        } else {
            fill.m_offset = 0;
            fill.m_length = 0;
        }
    }


    /**
     * Copy a segment of source byte into our data byte array.
     *
     * @param incomingRange segment of the source record data
     * @param offset offset in the master record
     */
    private void copySegmentData(ByteArrayRange incomingRange, int offset)
    {
        DebugContext dc = copySegmentDebug;
        if (dc.isEnabled(9)) {
            StringBuffer strBufCopy = new StringBuffer();
            strBufCopy.append("Copying segment");
            strBufCopy.append(" ");
            strBufCopy.append(incomingRange.toString());
            strBufCopy.append(", ");
            strBufCopy.append("Master rec length=");
            strBufCopy.append(data.length);
            strBufCopy.append(", ");
            strBufCopy.append("Master rec offset=");
            strBufCopy.append(offset);
            dc.log(9, strBufCopy.toString());
        }

        if (dc.isEnabled(15)) {
            String segmentData = Debug.buildDumpBytesString("Copying segment", "*****",
                    this.offset, incomingRange.m_data, incomingRange.m_offset, incomingRange.m_length,
                    128);
            dc.log(15, segmentData);
        }
        
        incomingRange.arraycopyInto(this.data, offset);
        
        if (dc.isEnabled(15)) {
            String segmentData = Debug.buildDumpBytesString("Master Record, After copying segment", "*****",
                    this.offset,this.data, 0, this.data.length, 128);
            dc.log(15, segmentData);
        }
    }

    /**
     * Merges a command packet into the list of command packets.
     *
     * It is advantageous to use a linked list for the command packets as a the merging of the commands
     * requires the ability to delete/add nodes to the list of packets.
     *
     * @param cp A command packet for merging data
     */
    private void mergeCommandPacket(CommandPacket cp)
    {
        DebugContext dc = mergeCommandPacketDebug;

        // Iterate through the linked list to find the last packet that starts before
        // the incoming packet.
        //
        // The cases handled:
        // 1- an exact match replaces the packet
        // 2- no previous packet: insert at the beginning of the list, shortening the old first packet
        // 3- insert after the previous packet, shortening it and splitting off its remainder
        //
        // Packets are kept in ascending offset order.
        
        CommandPacket nextPacket = null;
        CommandPacket previousPacket = null;
        int nextPacketIndex = 0;
        int previousPacketIndex = 0;
        int size = packets.size();
        // The loop keeps the last packet that starts before the new packet. Later packets that lie
        // wholly inside the new one are removed, and nextPacket is the one that starts inside it
        // and runs past its end.
        for (int i = 0; i < size; i++) {
            CommandPacket next = (CommandPacket) packets.get(i);
            
            // On an exact match, replace packet at [i] and exit.
            if (CommandPacket.isSameRange(next, cp)){
                packets.remove(i);
                packets.add(i, cp);
                return;
            // Our incoming packet is beyond this next...advance until you find a
            // packet that is after the one we're trying to insert.
            } else if (CommandPacket.isBeforePacket(next, cp) || 
                       CommandPacket.getOffset(next) < CommandPacket.getOffset(cp)){
                 
                previousPacket = next;
                previousPacketIndex = i;
            } else {    // Next packet starts at or after cp
                 int cpEnd = CommandPacket.getOffset(cp) + CommandPacket.getLength(cp);
                 if (nextPacket == null && CommandPacket.getOffset(next) < cpEnd) {
                     if (CommandPacket.getOffset(next) + CommandPacket.getLength(next) <= cpEnd) {
                         // lies wholly inside cp
                         packets.remove(i--);
                         size--;
                     } else {
                         nextPacket = next;
                         nextPacketIndex = i;
                         break;
                     }
                 }
                 
            }
        }

        // Process the packet - preceeding entry if it exists
        if (previousPacket == null) {
            // Insert packet at the beginning of the list...
            CommandPacket firstPacket = packets.isEmpty() ? null : (CommandPacket) packets.get(0);
            packets.addFirst(cp);
            if (dc.isEnabled(9))
            {
                dc.log(9, "Adding first packet: " + cp);
            }
            
            // update start of second packet...which is the first previously added
            if (firstPacket != null && CommandPacket.overlapsPacket(firstPacket,cp)) {
                int newStart = CommandPacket.getOffset(cp) + CommandPacket.getLength(cp);                
                // The old first packet keeps its end and now starts right after the new packet.
                // Example: old (5,10) and new (0,8) give a new start of 8 and a length of 15 - 8 =
                // 7.
                int newLen = CommandPacket.getOffset(firstPacket) + CommandPacket.getLength(firstPacket) - newStart;
                CommandPacket.setOffset(firstPacket, newStart);
                CommandPacket.setLength(firstPacket, newLen);

                if (dc.isEnabled(9))
                {
                    dc.log(9, "Updated second packet: " + firstPacket);
                } 
            }                        
        }

        if (previousPacket != null) {
            // If no next packet was found and the previous packet extends past the end of the
            // current packet, split off the remainder of the previous packet
            if (nextPacket == null) {
                // These are inclusive end positions. Example: previous (0,20) and new (5,5) give
                // next=19 and current=9, so the split-off remainder is (10,10) and keeps the
                // previous packet's font and ink indexes.
                int next = CommandPacket.getOffset(previousPacket) + CommandPacket.getLength(previousPacket) - 1;
                int current = CommandPacket.getOffset(cp) + CommandPacket.getLength(cp) - 1;
                if (next > current) {
                    CommandPacket newPacket = new CommandPacket();
                    CommandPacket.setOffset(newPacket, current + 1);
                    CommandPacket.setLength(newPacket, next - current);
                    newPacket.setFontIndex(CommandPacket.getFontIndex(previousPacket));
                    newPacket.setSecondFontIndex(CommandPacket.getSecondFontIndex(previousPacket));
                    packets.add(previousPacketIndex + 1, newPacket);
                }
            }

            // The previous packet is cut to end just before the new packet starts. It always starts
            // before the new packet, so its length stays positive.
            CommandPacket.setLength(previousPacket, CommandPacket.getOffset(cp) - CommandPacket.getOffset(previousPacket));

            if (dc.isEnabled(9))
            {
                dc.log(9, "Updating previous packet at index " + previousPacketIndex + ": " +
                        previousPacket);
            }
        }

        // Process the packet - following entry if it exists
        if (nextPacket != null) {
            // The following packet now starts just past the end of the new packet, and its length
            // shrinks by the number of bytes the new packet covers.
            int lengthUpdate = CommandPacket.getOffset(cp) + CommandPacket.getLength(cp);
            CommandPacket.shortenLength(nextPacket, lengthUpdate - CommandPacket.getOffset(nextPacket));
            CommandPacket.setOffset(nextPacket, lengthUpdate);

            if (dc.isEnabled(9))
            {
                dc.log(9, "Updating next packet at index " + nextPacketIndex + ": " +
                        nextPacket);
            }
        }
        
        // Add the incoming packet at the desired position.
        if (previousPacket != null) packets.add(previousPacketIndex + 1, cp);
       
        if (dc.isEnabled(15))
        {   
            StringBuffer strBuf= new StringBuffer();
            strBuf.append("CommandPacket count after merge=" + packets.size());
            for(int j=0; j<packets.size(); j++)
            {
                CommandPacket packet= (CommandPacket)packets.get(j);
                strBuf.append("\n");
                strBuf.append("Packet "+ (j+1)+ " of "+ packets.size());
                strBuf.append(": ");
                strBuf.append(packet.toString());
                strBuf.append("\n");
           } 
           dc.log(15, strBuf.toString());
        }
    }
    

    /**
     * Computes the length of the master record.
     *
     * @return int The maximum line length found in the records that compose this printable line.
     */
    private int computeMasterLength()
    {
        int maxLen = 0;

        PrintTextRecord ptr;
        for (int i = 0; i < records.size(); i++) {
            ptr = (PrintTextRecord) records.get(i);

            // The value returned here is not used.
            ptr.getOffset2();
            // Only lengths are compared, not offset plus length, so the master record is as long
            // as the longest printable record.
            maxLen = Math.max(maxLen, ptr.getLength());
        }

        return maxLen;
    }


    /**
     * Applies all the contents of cmeEntries[] to the data array. Each entry with a position
     * becomes a command packet that changes the font and ink from that position on, and may
     * overwrite the data with a constant.
     */
    private void applyCmeEntries()
    {
        for (int i = 0; i < cmeEntries.length; i++) {
            JslValueLine entry = cmeEntries[i];
            IntValue ivPosition = entry.getPosition();
            IntValue ivFont = entry.getFont();
            IntValue ivInk = entry.getInk();
            JslValueString ivConstant = entry.getConstant();
            if (ivPosition != null) {
                // Example: a CME position of 1 maps to master offset 0.
                int start = ivPosition.getValue() - 1; // positions in the file are 1-based
                // A position past the end of the data stops all remaining entries, not only this
                // one, because any later packet would lie outside the master record.
                if(start >= data.length) 
                    // Continuing to add would mutate our packet contents and 
                    // cause an alignment exception.
                    return;   
                CommandPacket newPacket = new CommandPacket();
                CommandPacket.setOffset(newPacket, start);
                if (ivFont != null) {
                    newPacket.setFontIndex(ivFont.getValue());
                } else {
                    // keep the font in effect at the position
                    for (int j = 0; j < packets.size(); j++) {
                        CommandPacket old = (CommandPacket) packets.get(j);
                        if (CommandPacket.getOffset(old) <= start && CommandPacket.hasFontIndex(old)) {
                            newPacket.setFontIndex(CommandPacket.getFontIndex(old));
                        }
                    }
                }
                if (ivInk != null) {
                    newPacket.setSecondFontIndex(ivInk.getValue());
                }
                if (ivConstant != null) {
                    // the constant overwrites the data at the position
                    byte[] constantBytes = ivConstant.getResolvedBytes();
                    CommandPacket.setLength(newPacket, Math.min(constantBytes.length, this.data.length - start));
                    System.arraycopy(constantBytes, 0, this.data, CommandPacket.getOffset(newPacket),
                            CommandPacket.getLength(newPacket));
                } else {
                    // Create length using the start and remaining portion of the original data.
                    CommandPacket.setLength(newPacket, this.data.length - CommandPacket.getOffset(newPacket));
                }
                mergeCommandPacket(newPacket);
            }
        }
    }


    /**
     * Draws this printable line onto the page.
     *
     * @param page The page to draw on.
     * @param point The print position.
     * @param orientation The text orientation; null means horizontal.
     * @param fontManager The font manager used when creating the text.
     * @param position The place where this printable line starts.
     */
    public void printLine(XifPage page, Point point, JslKeyword orientation, MfctFontManager fontManager,
            Point position)
    {
        DebugContext dc = printTextDebug;
        dc.entry();
        // The master record is built only once, on the first call to printText(),
        // getLastFontIndex() or getMaxFontHeight(); records added after that are not merged.
        buildMasterRecord();
        if (dc.isEnabled(9)) {
            dc.log(9, dumpDebugString());
        }

        this.position = position;
        xifPage = page;
        this.printer = fontManager;
        horizontal = orientation == null || orientation == JslKeyword.PORTRAIT;
        currentPosition = new Point(point);
        if (dc.isEnabled(5)) {
            dc.log(5, "Print position is (x, y) -> (" + currentPosition.x + ", " + currentPosition.y + ")");
        }

        // Packets are drawn in list order, which is ascending offset order, so the print position
        // moves forward across the line.
        for (int i = 0; i < packets.size(); i++) {
            processPacket((CommandPacket) packets.get(i), page);
        }
    }


    /**
     * Translates and draws the data covered by one command packet.
     *
     * @param packet The command packet to process.
     * @param page The page to draw on.
     */
    private void processPacket(CommandPacket packet, XifPage page)
    {
        DebugContext dc = processPacketDebug;
        useFormFont = false;
        fontIndex = CommandPacket.getFontIndex(packet);
        dataIndex = CommandPacket.getOffset(packet);
        // dataEnd is inclusive, so a packet of length 0 draws nothing.
        dataEnd = CommandPacket.getOffset(packet) + CommandPacket.getLength(packet) - 1;

        if (trantab != null) {
            if (dc.isEnabled(5)) {
                dc.log(5, "Translating bytes using translation table " + trantab.getName());
            }
            if (CommandPacket.getOffset(packet) + CommandPacket.getLength(packet) > data.length) {
                dc.log(1, "Here comes an exception...");
            }
            // The packet's bytes in the master record are translated in place. Packets that
            // overlap or cover the same bytes twice would translate those bytes twice.
            Translate.bytes(trantab, data, CommandPacket.getOffset(packet), CommandPacket.getLength(packet));
        }

        positionFromMeta = false;
        while (dataIndex <= dataEnd && !endOfRecord) {
            byte b = data[dataIndex];
            if (isMetacodeByte(b)) {
                dataIndex++;
                dispatchMetacode(b);
                continue;
            }
            if (isFormsXMode()) {
                processFormsXData();
                singleCharPending = false;
                continue;
            }
            drawSegment(packet, page, horizontal);
            singleCharPending = false;
        }
    }


    /**
     * Draws the rest of the packet's data from the current index with the current font.
     *
     * @param packet The command packet being processed.
     * @param page The page to draw on.
     * @param horizontal Whether the text runs horizontally.
     */
    private void drawSegment(CommandPacket packet, XifPage page, boolean horizontal)
    {
        DebugContext dc = printTextDebug;
        MetaXifFont font = createFontTable();
        MfctColor color = createDefaultColor();
        Point point = getCurrentPosition();
        if (dc.isEnabled()) {
            dc.log(9, "current xif position ( x= " + point.x + " ,y=" + point.y + " )");
        }

        ModifiableInt advance = new ModifiableInt(0);
        if (font != null) {
            if (dc.isEnabled()) {
                dc.log(9, "current font = <" + ((AbstractFont) font).getFontName() + ">");
            }

            if (horizontal) {
                // The metrics are multiplied by 240 to match the page coordinates. Horizontal text
                // is raised by the ascent; vertical text is shifted by the descent.
                fontOffsetPoint.y = point.y - font.getSettings().getMaxAscender() * 240;
                fontOffsetPoint.x = point.x;
            } else {
                fontOffsetPoint.x = point.x + font.getSettings().getMaxDescender() * 240;
                fontOffsetPoint.y = point.y;
            }

            int remaining = CommandPacket.getOffset(packet) + CommandPacket.getLength(packet) - dataIndex;
            // A pending single character is drawn alone before the rest of the run, and the
            // drawing position is not moved for it.
            if (singleCharPending && remaining > 0) {
                page.addElements(font.translate(data, dataIndex, 1, fontOffsetPoint, horizontal, printer, color,
                        advance));
                remaining--;
                dataIndex++;
                singleCharPending = false;
            }

            if (remaining > 0) {
                page.addElements(font.translate(data, dataIndex, remaining, fontOffsetPoint, horizontal, printer,
                        color, advance));
                if (horizontal) {
                    currentPosition.x += advance.m_i;
                } else {
                    // Vertical text moves toward smaller y as it advances.
                    currentPosition.y -= advance.m_i;
                }
                if (dc.isEnabled()) {
                    dc.log(9, "update current xif position ( x= " + currentPosition.x + " ,y=" + currentPosition.y
                            + " )");
                }
                dataIndex += remaining;
            }
        }
    }


    /**
     * Tells whether the current font is one of the forms fonts.
     *
     * @return true if the current font is a forms font.
     */
    protected boolean isFormsXMode()
    {
        boolean formsFont = false;
        AbstractFont font = createFontTable();
        if (font != null) {
            // the font's own name follows MetaXifFont's label
            String name = font.getFontName();
            name = name.substring(name.startsWith(MetaXifFont.debugLabel("")) ? 12 : 0).toLowerCase();
            if (name.equals("formsx") || name.equals("forms$") || name.equals("isiptx")) {
                formsFont = true;
            }
        }
        return formsFont;
    }


    /**
     * Looks up the font for the current font index, clamped to the fonts of the font source.
     *
     * @return The current font, or null when a form font is in use.
     */
    protected MetaXifFont createFontTable()
    {
        MetaXifFont font = null;
        if (useFormFont) {
            if (formRenderer != null && formIndex >= 0 && formIndex < formRenderer.getEntryCount()) {}
        } else {
            // Indexes past the end fall back to the last font, and -1 falls back to 0. Other
            // negative indexes are passed through unchanged.
            if (fontIndex >= fontSource.getFontCount()) {
                fontIndex = fontSource.getFontCount() - 1;
            } else if (fontIndex == -1) {
                fontIndex = 0;
            }
            font = fontSource.getFont(fontIndex, lineNumberSlot, true);
        }
        return font;
    }


    /**
     * Returns the font index of the last command packet that has one.
     *
     * @return The font index, or zero if no packet has one.
     */
    public int getLastFontIndex()
    {
        buildMasterRecord();
        int index = 0;
        for (int i = packets.size() - 1; i >= 0; i--) {
            CommandPacket packet = (CommandPacket) packets.get(i);
            if (CommandPacket.hasFontIndex(packet)) {
                index = CommandPacket.getFontIndex(packet);
                break;
            }
        }
        return index;
    }


    /**
     * Returns the largest font height of the command packets, if the CME entries change a font.
     *
     * @return The largest font height, or -1 if no CME entry changes a font.
     */
    public int getMaxFontHeight()
    {
        int maxHeight = -1;
        boolean hasFontEntry = false;
        buildMasterRecord();
        if (cmeEntries != null) {
            for (int i = 0; i < cmeEntries.length; i++) {
                if (cmeEntries[i].getFont() != null) {
                    hasFontEntry = true;
                    break;
                }
            }
        }
        // Heights are reported only when a CME entry sets a font; otherwise the line keeps the
        // height of its records' fonts.
        if (!hasFontEntry) {
            return maxHeight;
        }

        for (int i = 0; i < packets.size(); i++) {
            CommandPacket packet = (CommandPacket) packets.get(i);
            if (CommandPacket.hasFontIndex(packet)) {
                fontIndex = CommandPacket.getFontIndex(packet);
                // This loop changes the fontIndex field, so it should not run while a line is
                // being drawn.
                int height = createFontTable().getSettings().getCellHeight() * 240;
                if (height > maxHeight) {
                    maxHeight = height;
                }
            }
        }
        return maxHeight;
    }


    protected MfctColor createDefaultColor()
    {
        return currentColor;
    }


    protected void applyFntInk(int fontIndex)
    {
    }


    /**
     * Builds a description of this record for debugging.
     *
     * @return The description.
     */
    public String dumpDebugString()
    {
        StringBuffer strBuf = new StringBuffer(2048);
        strBuf.append("\n");
        strBuf.append("Line number               = " + lineNumber + "\n");
        strBuf.append("Record count              = " + records.size() + "\n");
        strBuf.append("Packet count              = " + packets.size() + "\n");
        strBuf.append("Total records merged      = " + recordCount + "\n");
        strBuf.append("Entire CME statement (only subset will apply to this record):");
        if (cmeStatement == null) {
            strBuf.append("null\n");
        } else {
            byte[] statementBytes = ((JslStatement) cmeStatement).toBytes();
            if (statementBytes != null) {
                strBuf.append(new String(statementBytes));
            } else {
                strBuf.append("???\n");
            }
        }
        strBuf.append("=============================\n");
        strBuf.append("CME entry count for this record = ");
        if (cmeEntries != null) {
            strBuf.append(cmeEntries.length);
            strBuf.append("\n");
            for (int i = 0; i < cmeEntries.length; i++) {
                strBuf.append(cmeEntries[i].toJslString());
                strBuf.append("\n");
            }
        } else {
            strBuf.append("0\n");
        }
        strBuf.append(Debug.buildDumpBytesString("---- Begin Master data record ---",
                "---- End   Master data record ---", offset, data, 0, data.length, 128));
        strBuf.append("\n");
        int size = packets.size();
        for (int i = 0; i < size; i++) {
            CommandPacket packet = (CommandPacket) packets.get(i);
            strBuf.append("CommandPacket " + (i + 1) + " of " + size + ": ");
            strBuf.append(packet.toString() + "\n");
        }
        return strBuf.toString();
    }


    /**
     * A range of the master record together with the font and ink indexes that apply to it.
     */
    static class CommandPacket
    {
        private int offset;
        private int length;
        private boolean fontIndexSet = false;
        private int fontIndex = 0;
        private boolean secondFontIndexSet = false;
        private int secondFontIndex = 0;

        void setFontIndex(int fontIndex)
        {
            fontIndexSet = true;
            this.fontIndex = fontIndex;
        }

        void setSecondFontIndex(int secondFontIndex)
        {
            secondFontIndexSet = true;
            this.secondFontIndex = secondFontIndex;
        }

        // true if the start or the end of the other packet lies within this packet
        private boolean overlaps(CommandPacket packet)
        {
            boolean overlap = false;
            int start = this.offset;
            int end = this.offset + length;
            int otherStart = packet.offset;
            int otherEnd = packet.offset + packet.length;
            boolean startInside = false;
            boolean endInside = false;
            // The ranges are treated as closed at both ends, so packets that only touch count as
            // overlapping. Example: (0,5) and (5,3) overlap.
            if (otherStart >= start && otherStart <= end) {
                startInside = true;
            } else if (otherEnd >= start && otherEnd <= end) {
                endInside = true;
            }
            if (startInside || endInside) {
                overlap = true;
            }
            return overlap;
        }

        private boolean endsBefore(CommandPacket packet)
        {
            boolean before = false;
            // A packet that ends exactly at the other packet's offset is not "before" it;
            // overlaps() catches that case.
            if (offset + length < packet.offset) {
                before = true;
            }
            return before;
        }

        private boolean sameRangeAs(CommandPacket packet)
        {
            return offset == packet.offset && length == packet.length;
        }

        public String toString()
        {
            StringBuffer strBuf = new StringBuffer();
            strBuf.append("(Offset,Length)=(");
            strBuf.append(offset);
            strBuf.append(",");
            strBuf.append(length);
            strBuf.append(")");
            strBuf.append(", FontIndex=");
            if (fontIndexSet) {
                strBuf.append(fontIndex);
            } else {
                strBuf.append("null");
            }
            strBuf.append(", ");
            if (secondFontIndexSet) {
                strBuf.append(secondFontIndex);
            } else {
                strBuf.append("null");
            }
            return strBuf.toString();
        }

        static int setOffset(CommandPacket packet, int offset)
        {
            packet.offset = offset;
            return offset;
        }

        static int setLength(CommandPacket packet, int length)
        {
            packet.length = length;
            return length;
        }

        static int getOffset(CommandPacket packet)
        {
            return packet.offset;
        }

        static int getLength(CommandPacket packet)
        {
            return packet.length;
        }

        static boolean isSameRange(CommandPacket packet, CommandPacket other)
        {
            return packet.sameRangeAs(other);
        }

        static boolean isBeforePacket(CommandPacket packet, CommandPacket other)
        {
            return packet.endsBefore(other);
        }

        static boolean overlapsPacket(CommandPacket packet, CommandPacket other)
        {
            return packet.overlaps(other);
        }

        static int getFontIndex(CommandPacket packet)
        {
            return packet.fontIndex;
        }

        static int getSecondFontIndex(CommandPacket packet)
        {
            return packet.secondFontIndex;
        }

        static int shortenLength(CommandPacket packet, int amount)
        {
            // The new length is returned.
            return packet.length -= amount;
        }

        static boolean hasFontIndex(CommandPacket packet)
        {
            return packet.fontIndexSet;
        }
    }
}
