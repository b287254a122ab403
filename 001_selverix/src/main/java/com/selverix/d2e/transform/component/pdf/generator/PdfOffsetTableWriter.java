/*
 * Builds a binary stream made of a page offset table followed by up to four 16-byte tables,
 * recording where each piece starts in the stream dictionary. Callers first hand over the page
 * object numbers (Integer list), page offsets (Long list), first-page offset, fill byte and page
 * count, and register any /O, /E, /I or /L table. They then call writeTables. writeTables resets
 * the stream, has the inner PageOffsetTable write its bytes, then has each GenericTable write its
 * bytes, all through the inherited writeRaw. Both inner classes use the outer big-endian writers,
 * and the page table reads the outer fillByte and pageCount.
 */
package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberInt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

public class PdfOffsetTableWriter extends PdfStream
{

    /**
     * Writes the low 32 bits big-endian, most significant byte first; 0x01020304 gives the bytes
     * 01 02 03 04.
     */
    void writeInt32(ByteArrayOutputStream stream, int value)
    {
        stream.write(value >> 24 & 0xff);
        stream.write(value >> 16 & 0xff);
        stream.write(value >> 8 & 0xff);
        stream.write(value & 0xff);
    }

    /**
     * Higher bits are dropped, so 70000 (0x11170) is written as 0x11 0x70.
     */
    void writeInt16(ByteArrayOutputStream stream, int value)
    {
        stream.write(value >> 8 & 0xff);
        stream.write(value & 0xff);
    }

    /**
     * Only the low 8 bits survive, so 300 is written as 44 and -5 as 251.
     */
    void writeByte(ByteArrayOutputStream stream, int value)
    {
        stream.write(value & 0xff);
    }

    public PdfOffsetTableWriter()
    {
        super(null);
        startXref = 0;
        fillByte = 0;
        pageCount = 0;
        pageOffsets = new PageOffsetTable();
        tables = new Hashtable();
    }

    /**
     * Rebuilds the stream on every call. Each table key is given the running size of the data
     * before it, and /S is given the total size. Hashtable order is not fixed, so the tables may be
     * written in any order.
     */
    public void writeTables()
        throws IOException
    {
        reset2();
        // The page table always comes first, and its byte count becomes the starting position of
        // the first keyed table.
        int offset = pageOffsets.writeHintTable();
        PdfNumberInt pdfnumberint = new PdfNumberInt(offset);
        // With a 60-byte page table and two registered tables, the first key gets 60, the second
        // gets 76 and /S gets 92, because each GenericTable adds 16 bytes.
        Enumeration enumeration = tables.keys();
        // Each key receives the total size of the data written before it
        while(enumeration.hasMoreElements())
        {
            PdfName pdfname = (PdfName)enumeration.nextElement();
            GenericTable generictable = (GenericTable)tables.get(pdfname);
            dictionary.put(pdfname, pdfnumberint);
            offset += generictable.writeTable();
            pdfnumberint = new PdfNumberInt(offset);
        }
        dictionary.put(PdfName.S, pdfnumberint);
    }

    public void setPageNumbers(ArrayList arraylist)
    {
        // The list must hold Integer values and be set before writeTables, because the page table
        // iterates and casts it with no null check.
        pageOffsets.setPageObjectNumbers(arraylist);
    }

    public void setFirstPageOffset(long offset)
    {
        pageOffsets.setHeaderOffset(offset);
    }

    public void setPageOffsets(ArrayList arraylist)
    {
        // The list must hold Long values and be set before writeTables, for the same reason as the
        // page object numbers.
        pageOffsets.setPageOffsetList(arraylist);
    }

    public void setAnnotationList(ArrayList arraylist)
    {
        pageOffsets.setAnnotationList(arraylist);
    }

    public void setOutlineList(ArrayList arraylist)
    {
        pageOffsets.setOutlineList(arraylist);
    }

    public void setStartXref(long offset)
    {
        startXref = (int)offset;
    }

    public void setFillByte(int value)
    {
        // Written once for each page after the first, at the end of the page table; only its low 8
        // bits are kept.
        fillByte = value;
    }

    public void setPageCount(int count)
    {
        // A count of 0 or 1 produces no fill bytes.
        pageCount = count;
    }

    public void setOutlinesTable(int start, int count, int length, int flags)
    {
        // A second call overwrites the four values of the existing /O entry in place, so each key
        // yields at most one table.
        if(tables.containsKey(PdfName.O))
        {
            ((GenericTable)tables.get(PdfName.O)).update(start, count, length, flags);
        } else
        {
            tables.put(PdfName.O, new GenericTable(start, count, length, flags));
        }
    }

    public void setNamesTable(int start, int count, int length, int flags)
    {
        if(tables.containsKey(PdfName.E))
        {
            ((GenericTable)tables.get(PdfName.E)).update(start, count, length, flags);
        } else
        {
            tables.put(PdfName.E, new GenericTable(start, count, length, flags));
        }
    }

    public void setInfoTable(int start, int count, int length, int flags)
    {
        if(tables.containsKey(PdfName.I))
        {
            ((GenericTable)tables.get(PdfName.I)).update(start, count, length, flags);
        } else
        {
            tables.put(PdfName.I, new GenericTable(start, count, length, flags));
        }
    }

    public void setLinkTable(int start, int count, int length, int flags)
    {
        if(tables.containsKey(PdfName.L))
        {
            ((GenericTable)tables.get(PdfName.L)).update(start, count, length, flags);
        } else
        {
            tables.put(PdfName.L, new GenericTable(start, count, length, flags));
        }
    }

    int startXref;
    int fillByte;
    int pageCount;
    PageOffsetTable pageOffsets;
    /**
     * Maps each PdfName key to its GenericTable; iteration order of this Hashtable decides the
     * order in which the tables are written.
     */
    Hashtable tables;
    static final int HEADER_SIZE = 16;
    static final int ENTRY_SIZE = 8;

    /**
     * Four ints written as one 16-byte big-endian record.
     */
    class GenericTable
    {

        int writeTable()
            throws IOException
        {
            // The reset keeps a repeated writeTables call from appending to earlier bytes, so the
            // returned size is always 16.
            buffer.reset();
            writeInt32(buffer, startValue);
            writeInt32(buffer, countValue);
            writeInt32(buffer, lengthValue);
            writeInt32(buffer, flagsValue);
            writeRaw(buffer.toByteArray());
            return buffer.size();
        }

        GenericTable(int start, int count, int length, int flags)
        {
            buffer = new ByteArrayOutputStream(16);
            update(start, count, length, flags);
        }

        void update(int start, int count, int length, int flags)
        {
            startValue = start;
            countValue = count;
            lengthValue = length;
            flagsValue = flags;
        }

        int startValue;
        int countValue;
        int lengthValue;
        int flagsValue;
        ByteArrayOutputStream buffer;
    }


    class PageOffsetTable
    {

        int writeHintTable()
            throws IOException
        {
            buffer.reset();
            // 0 doubles as "not yet set", so the first value always replaces it; an empty list
            // leaves the minimum at 0.
            minOffset = 0;
            minObjectNumber = 0;
            Iterator iterator;
            for(iterator = pageOffsetList.iterator(); iterator.hasNext();)
            {
                int offset = ((Long)iterator.next()).intValue();
                if(minOffset == 0 || minOffset > offset)
                    minOffset = offset;
            }

            for(iterator = pageObjectNumbers.iterator(); iterator.hasNext();)
            {
                int number = ((Integer)iterator.next()).intValue();
                if(minObjectNumber == 0 || minObjectNumber > number)
                    minObjectNumber = number;
            }

            // Header of the page offset hint table
            writeInt32(buffer, minObjectNumber);
            // The header is 36 bytes (five 4-byte and eight 2-byte fields); the least object
            // number and least offset are stored once here, and the per-page entries that follow
            // hold differences from them.
            writeInt32(buffer, headerOffset);
            writeInt16(buffer, 8);
            writeInt32(buffer, minOffset);
            writeInt16(buffer, 16);
            writeInt32(buffer, 0);
            writeInt16(buffer, 0);
            writeInt32(buffer, 0);
            writeInt16(buffer, 16);
            writeInt16(buffer, 8);
            writeInt16(buffer, 8);
            writeInt16(buffer, 8);
            writeInt16(buffer, 8);
            // One byte per page holds its object number minus the minimum: numbers 12, 14, 13 give
            // 0, 2, 1, and a difference above 255 wraps.
            for(iterator = pageObjectNumbers.iterator(); iterator.hasNext(); writeByte(buffer, ((Integer)iterator.next()).intValue() - minObjectNumber));
            // Two bytes per page hold its offset minus minOffset: offsets 1000 and 3500 give 0 and
            // 2500.
            for(iterator = pageOffsetList.iterator(); iterator.hasNext(); writeInt16(buffer, ((Long)iterator.next()).intValue() - minOffset));
            // A zero byte follows, then pageCount - 1 fill bytes; 4 pages give a 0 and three fill
            // bytes.
            writeByte(buffer, 0);
            for(int page = 1; page < pageCount; page++)
                writeByte(buffer, fillByte);

            writeRaw(buffer.toByteArray());
            // The size covers the header as well, so writeTables can use it directly as the start
            // of the first keyed table.
            return buffer.size();
        }

        void setPageObjectNumbers(ArrayList arraylist)
        {
            pageObjectNumbers = arraylist;
        }

        void setHeaderOffset(long offset)
        {
            // The long is narrowed to int, so only offsets up to Integer.MAX_VALUE survive intact.
            headerOffset = (int)offset;
        }

        void setPageOffsetList(ArrayList arraylist)
        {
            pageOffsetList = arraylist;
        }

        void setAnnotationList(ArrayList arraylist)
        {
        }

        void setOutlineList(ArrayList arraylist)
        {
        }

        int headerOffset;
        int minObjectNumber;
        int minOffset;
        ArrayList pageObjectNumbers;
        ArrayList pageOffsetList;
        ByteArrayOutputStream buffer;

        PageOffsetTable()
        {
            pageObjectNumbers = null;
            pageOffsetList = null;
            // The lists stay null until the setters run.
            buffer = new ByteArrayOutputStream(256);
        }
    }

}
