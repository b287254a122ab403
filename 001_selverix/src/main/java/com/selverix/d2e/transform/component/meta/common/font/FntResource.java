/*
 * Holds the metrics and glyph bitmaps of a 256-code bitmap font. They are either read from FNT
 * records by the RecordReader constructor or filled with fixed defaults by the name-only
 * constructor. The reading constructor may skip a hidden header, then reads a 512-byte main header
 * (orientation, pitch, sizes, flags and a 256-entry width table). It then walks one eight- or
 * ten-byte entry per code up to lastCode, cutting each glyph's bitmap out of a byte block that
 * follows the entry table. The per-code arrays charWidths, leadingSpaces and rasters are then
 * served by getWidth, getLeadingSpace and getRaster, which mask codes to one byte; FntCharacter
 * wraps one code of this object as a Glyph.
 */
package com.selverix.d2e.transform.component.meta.common.font;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.transform.component.meta.common.FntHeader;
import com.selverix.d2e.transform.component.meta.parser.RecordReader;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.BaseRaster;
import com.selverix.d2e.util.translate.Translate;

import java.util.Arrays;

/**
    An FntResource represents a font resource parsed from FNT data, or a
    placeholder for a font that could not be loaded.
    A placeholder has a fixed pitch, portrait orientation, a width of 30
    for all characters, no character rasters, a cell width and height of
    30 and the status "resource-not-loaded".
*/
public class FntResource implements IResource
{
    private static final DebugContext debugContext =
                            Debug.getDC(FntResource.class, "");

    private static char[] decodeTable = {};

    public int getPointSize()
    {
        return this.pointSize;
    }

    public int getCellHeight()
    {
        return this.cellHeight;
    }

    public int getCellWidth()
    {
        return this.cellWidth;
    }

    public int getMaxAscender()
    {
        return this.maxAscender;
    }

    public int getMaxDescender()
    {
        return this.maxDescender;
    }

    /** Creates a placeholder for a font that is not loaded: fixed pitch,
        portrait, all character widths and the cell size set to 30.
        */
    public FntResource(String name)
    {
        this.status = "resource-not-loaded";
        this.name = name;
        this.orientation = PageOrientation.PORTRAIT;
        this.fixedWidth = true;
        // Every code, including ones never drawn, reports width 30, while leadingSpaces stay 0 and
        // rasters stay null.
        Arrays.fill(this.charWidths, 30); // fixed width
        this.pointSize = 30;
        this.cellHeight = 30;
        this.cellWidth = 30;
        this.maxAscender = 0;
        this.maxDescender = 0;
        this.maxLeadingSpace = 0;
        // firstCode and lastCode both 32 describe a range holding only code 32.
        this.firstCode = 32;
        this.lastCode = 32;
        this.parsed = false;
    }

    /**
     * Reads the font from the reader's current position and advances it past the headers and the
     * entry table. Throws SelverixException for an unknown orientation or pitch letter, for a
     * hidden header with a non-empty extension, or when the data block offset exceeds the bytes
     * left.
     */
    public FntResource(RecordReader reader, String name, boolean hasHidden)
        throws SelverixException
    {
        super();
        debugContext.entry();
        // A hidden header is assumed only when the caller asks for one, at least 129 bytes remain
        // and byte 127 is '*'.
        if(hasHidden == true
           && reader.getBytesLeft() > 128
           && reader.getUByte(127) == '*')
        {
            FntHeader header = new FntHeader(reader);
            if(name == null) name = "";
            if(!header.getName().equals(name))
            {
                // a differing name is tolerated
            }
            if(!header.getExtension().equals(""))
            {
                throw new SelverixException(
                    new Message(MetaMessages.WRONG_RESOURCE_EXTENSION,
                                     new Object[] {"", header.getExtension(), ""}));
            }
            // skip the hidden header
            if((reader.getBytesLeft()&0x1ff) == 0)
            {
                // When the bytes left are a whole multiple of 512 (for example 4096), the hidden
                // header is taken to fill a 512-byte block; otherwise it is 128 bytes long.
                reader.incrementPosition(512);
            }
            else
            {
                reader.incrementPosition(128);
            }
        }

        // the following line obtains 512 bytes if they are there:
        reader.ensureBytes(512);
        // The reads below address bytes from the reader's current position, so byte 0 is the
        // orientation letter of the main header.
        this.name = name;
        char orientation = (char) reader.getUByte(0);
        if(orientation == 'P')
        {
            this.orientation = PageOrientation.PORTRAIT;
        }
        else if(orientation == 'L')
        {
            this.orientation = PageOrientation.LANDSCAPE;
        }
        else if(orientation == 'J')
        {
            this.orientation = PageOrientation.INVERSE_LANDSCAPE;
        }
        else if(orientation == 'I')
        {
            this.orientation = PageOrientation.INVERSE_PORTRAIT;
        }
        else
        {
            throw new SelverixException(
                new Message(MetaMessages.INVALID_FNT_STRUCTURE, name));
        }

        char pitch = (char) reader.getUByte(1);
        if(pitch == 'F')
        {
            this.fixedWidth = true;
        }
        else if(pitch == 'P')
        {
            this.fixedWidth = false;
        }
        else
        {
            throw new SelverixException(
                new Message(MetaMessages.INVALID_FNT_STRUCTURE, name));
        }
        // Two-byte fields are read little-endian and unsigned. The codes at 14, 16 and 17 are
        // single bytes, so lastCode is at most 255 and the per-code loop stays inside the
        // 256-entry arrays.
        this.pointSize = reader.getIntelUInt2(2);
        this.cellHeight = reader.getIntelUInt2(4);
        this.cellWidth = reader.getIntelUInt2(6);
        this.maxDescender = reader.getIntelUInt2(8);
        this.maxAscender = reader.getIntelUInt2(10);
        this.maxLeadingSpace = reader.getIntelUInt2(12);
        this.firstCode = reader.getUByte(14);
        this.lastCode = reader.getUByte(16);
        this.substituteCode = reader.getUByte(17);
        this.rasterSize = reader.getIntelUInt2(18);
        this.widthOffset = reader.getIntelUInt2(20);
        this.faceOffset = reader.getIntelUInt2(22);
        this.revision = reader.getIntelUInt2(30);
        this.remap = reader.getUByte(32);
        this.creatorVersion = reader.getIntelUInt2(34);
        // Bit 3 (value 8) of this flags byte later chooses between ten- and eight-byte character
        // entries.
        this.flags = reader.getUByte(46);
        this.inkBlockOffset = reader.getUByte(50);
        // The header dump is logged when debugging is at level 10 or above, either globally or for
        // this font's name.
        if(debugContext.isEnabled(10)
           || debugContext.getAltLevelFor(this.name) >= 10)
        {
            debugContext.log(10, 10, describeHeader());
        }

        // the following 256 bytes represent the the width of each character
        // in the font.  the order of the widths follow the order of the
        // character codes, beginning with code 0
        int j = 256;
        // These header widths fill all 256 codes, but each code up to lastCode is overwritten by
        // the width in its own entry, so only higher codes keep the header value.
        for(int i = 0; i < 256; i++, j++)
        {
            this.charWidths[i] = reader.getUByte(j);
        }

        // x200 bytes go by until bitpatterns begin
        reader.incrementPosition(512);
        // there are two different formats for the rest of the file
        int entrySize;
        int offset = 0;
        // The entry table size is rounded up to whole 512-byte blocks to find where glyph data
        // starts. With lastCode 255, ten-byte entries give (2560 + 511) / 512 = 5 blocks, or 2560
        // bytes, and eight-byte entries give 1 + 255 / 64 = 4 blocks, or 2048 bytes. With lastCode
        // 100 and eight-byte entries the result is 2 blocks, 1024 bytes.
        if((this.flags & (char) 8) == (char) 8)
        { // ten byte character entries
            entrySize = 10;
            offset = ((lastCode + 1) * 10 + 511) / 512;
            offset *= 512;
        }
        else
        {  // eight byte character entries
            entrySize = 8;
            offset = 1 + lastCode / 64;
            offset *= 512;
        }
        // An offset equal to the bytes left passes this check and yields an empty data block, from
        // which every glyph extraction then fails.
        if(offset > reader.getBytesLeft())
        {
            throw new SelverixException(
                new Message(MetaMessages.INVALID_FNT_STRUCTURE, name));
        }

        // decode and put into memory the entire bit patterns of all the
        // glyphs
        byte[] cartoonImmediately =
                    reader.getByteArray(offset, reader.getBytesLeft() - offset);
        // With remap 1, each pair of adjacent bytes in the data block is swapped in place, so
        // bytes 12 34 become 34 12; an odd final byte is left as it is.
        if(remap == 1)
        {
            for(int rem=0;
                rem < cartoonImmediately.length - 1;
                rem += 2)
            {
                byte d = cartoonImmediately[rem];
                cartoonImmediately[rem] = cartoonImmediately[rem + 1];
                cartoonImmediately[rem + 1] = d;
            }
        }
        else
        {
            for(int k = 0; k < cartoonImmediately.length - 3 ; k+=4)
            {
                byte a = cartoonImmediately[k];
                byte b = cartoonImmediately[k+1];
                cartoonImmediately[k] =
                                (byte) decodeTable[cartoonImmediately[k + 2]
                                    &0xff];
                cartoonImmediately[k + 1] =
                                (byte) decodeTable[cartoonImmediately[k + 3]
                                    &0xff];
                cartoonImmediately[k + 2] = (byte) decodeTable[a&0xff];
                cartoonImmediately[k + 3] = (byte) decodeTable[b&0xff];

            }
        }

        // for each code, decode its eight or ten byte entry in this loop;
        // the values are kept from the last code that had a raster
        int inkBlock= 0;
        int line_width = 0;
        int rows = 0;
        for(int charCode = 0;
            charCode <= this.lastCode;
            charCode++)
        {
            // Bytes 0 and 1 form a little-endian 16-bit value whose low nine bits are the leading
            // space (0 to 511). Bit 0 of byte 1 therefore belongs to the leading space, which is
            // why the type read next clears that bit with 0xfe.
            this.leadingSpaces[charCode] = reader.getIntelUInt2(0)&0x1ff;
            int flags = reader.getUByte(1)&0xfe;
            // Only a type of zero reads a bitmap; any other type leaves rasters[charCode] null but
            // still stores the entry's width.
            if(entrySize == 10)
            {
                if(flags == 0)
                {
                    // In ten-byte entries the ink block offset is a signed three-byte value at
                    // byte 2. Byte 7 is shared: its low bit is the top bit of the nine-bit field
                    // at byte 6, and its upper seven bits give rows. For example, bytes F0 F1 at 6
                    // and 7 give a width of 512 - 0x1F0 = 16 and 128 - 241 / 2 = 8 rows, so
                    // readGlyph gets width 16 and height 64.
                    inkBlock = reader.getIntelSInt3(2);
                    line_width = 512-(reader.getIntelUInt2(6)&0x1ff);
                    rows = 128 - (reader.getUByte(7)/2);
                    this.rasters[charCode] =
                        readGlyph(line_width,
                                  rows,
                                  inkBlock,
                                  cartoonImmediately,
                                  this.name + "" + Integer.toHexString(charCode));
                }
                // The entry's own width at byte 8 replaces the header width for this code.
                this.charWidths[charCode] = reader.getIntelUInt2(8);
                // Advancing by the entry size keeps offsets 0 to 9 pointing at the current entry
                // on every pass.
                reader.incrementPosition(10);
            }
            else   // short font
            {
                if(flags == 0)
                {
                    // Eight-byte entries use the same layout two bytes shorter: an unsigned
                    // two-byte ink block at 2, the nine-bit field at 4 whose top bit is byte 5's
                    // low bit, rows from byte 5's upper seven bits, and the width at 6.
                    inkBlock = reader.getIntelUInt2(2);
                    line_width = 512-(reader.getIntelUInt2(4)&0x1ff);
                    rows = 128 - (reader.getUByte(5)/2);
                    this.rasters[charCode] =
                        readGlyph(line_width,
                                  rows,
                                  inkBlock,
                                  cartoonImmediately,
                              this.name + "" + Integer.toHexString(charCode));
                    if((debugContext.isEnabled(15))&&(rasters[charCode] != null))
                    {
                        debugContext.log(15,
                                            "Raster for codepoint "
                                            + Translate.intToHexString(charCode)
                                            + ":");
                        debugContext.log(15,
                                         rasters[charCode].dump().toString());
                    }
                }
                this.charWidths[charCode] = reader.getIntelUInt2(6);
                reader.incrementPosition(8);
            }

            if(debugContext.isEnabled(9))
            {
                debugContext.log(9,
                                    charCode + ": "
                                    + "leadingSpace="
                                    + this.leadingSpaces[charCode]
                                    + "  type="
                                    + Integer.toHexString(flags)
                                    + "  cols="
                                    + line_width
                                    + "  rows="
                                    + rows
                                    + "  space width="
                                    + this.charWidths[charCode]
                                    + "  offset="
                                    + Integer.toHexString(inkBlock));
            }
        }
    }

    /**
     * Cuts one glyph out of the decoded data block. The extraction uses a height of rows * 8, the
     * given width and the ink block offset doubled, and the result is wrapped in a BaseRaster
     * named after the font and the code in hex. An index past the end of the data makes the glyph
     * null instead of failing the whole font. parsed is set on every call, even when no raster
     * results.
     */
    private BaseRaster readGlyph(int width,
                              int rows,
                              int offset,
                              byte[] data,
                              String name)
    {
        // obtain the bits themselves
        this.parsed = true;
        BaseRaster raster = null;
        byte[] the_data = null;
        try
        {
            the_data = BaseRaster.extractBitmap(data,
                                      rows*8,
                                      width,
                                      8,
                                      8,
                                      offset*2);
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            // just ignore the glyph.
        }

        if(the_data != null)
        {
            raster = new BaseRaster(width,
                                       rows*8,
                                       the_data,
                                       BaseRaster.DEFAULT_FORMAT,
                                       name,
                                       0,
                                       false);

            if((debugContext.isEnabled(15))
               || debugContext.getAltLevelFor(this.name) >= 15)
            {
                debugContext.log(15, 15, raster.dump().toString());
            }
        }
        return raster;
    }

    /**
     * The result is cellWidth * 0.4 for fixed pitch, or charWidths[49] * 0.4 otherwise. For
     * example, a width of 30 gives 72000 / (300 / 30) / 600 = 12. A width of 0 makes 300 / 0
     * infinite in float arithmetic, the quotient 0, and the guard below turns it into 1.
     */
    public float getScaleFactor()
    {
        float retval=10.f;
        try
        {
            if(fixedWidth)
            {
                retval = (72000.0f / (300.0f / cellWidth));
                retval /= 600.0f;
            }
            else
            {
                retval = (72000.0f / (300.0f / charWidths[49]));
                retval /= 600.0f;
            }
            if(retval <= 0.0)
            {
                retval=1.f;
            }
        }
        catch(Exception e)
        {
            retval=10.f;
        }
        return retval;
    }


    // FntFonts are not scalable and not outlined:
    public boolean isScalable()
    {
        return false;
    }

    public boolean isOutlined()
    {
        return false;
    }

    /**
     * Returns the internal 256-entry array itself, indexed by code, not a copy.
     */
    public int[] getWidths()
    {
        return this.charWidths;
    }

    /**
     * The mask turns the signed byte into a code, so (byte) 0xE9, which is -23, looks up code 233.
     */
    public int getWidthOfByte(byte codepoint)
    {
        return getWidth(codepoint&0xff);
    }

    /** Will return 0 for unknown characters, will never throw an exception */
    public int getWidth(int codepoint)
    {
        // Masking keeps the code in 0 to 255, so 0x141 reads the width of 0x41 and -1 reads 255;
        // the range check after it then always passes for the 256-entry array.
        codepoint = codepoint&0xff;
        if((this.charWidths != null)
           && (codepoint >= 0)
           && (codepoint < this.charWidths.length))
        {
            return this.charWidths[codepoint];
        }
        return 0;
    }

    public int getLeadingSpace(int codepoint)
    {
        // Uses the same one-byte masking as getWidth. Codes above lastCode, and every code of a
        // placeholder, give 0.
        return this.leadingSpaces[codepoint&0xff];
    }

    /** Will return null for unknown characters, will never throw an exception */
    public BaseRaster getRaster(int codepoint)
    {
        // A code has no raster when its entry type was nonzero, its extraction failed, it lies
        // above lastCode, or the font is a placeholder.
        codepoint = codepoint&0xff;
        BaseRaster retval=null;
        if((this.rasters != null)
           && (codepoint >= 0)
           && (codepoint < this.rasters.length))
        {
            retval=this.rasters[codepoint];
        }
        return retval;
    }

    /**
     * Only setHeader fills this field, and neither constructor calls it, so it stays null until
     * code in this package sets it.
     */
    public FntHeader getHeader()
    {
        return this.header;
    }

    void setHeader(FntHeader header)
    {
        this.header = header;
    }

    /** Get the status of this FntResource, e.g. "resource-not-loaded"
        for a placeholder.
    */
    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    /** Describe the header fields of this FntResource (for debugging). */
    public String describeHeader()
    {
        // Collects the parsed header fields for the level-10 debug log written by the reading
        // constructor.
        StringBuffer sBuf = new StringBuffer(700);
        sBuf.append("" + name);

        sBuf.append("\nm_orientation     = " + orientation);
        sBuf.append("" + fixedWidth);
        sBuf.append("\nm_cellHeight      = " + cellHeight);
        sBuf.append("\nm_cellWidth       = " + cellWidth);
        sBuf.append("\nm_maxAscender     = " + maxAscender);
        sBuf.append("\nm_maxDescender    = " + maxDescender);
        sBuf.append("\nm_maxLeadingSpace = " + maxLeadingSpace);
        sBuf.append("\nm_firstCode       = 0x"
                    + Integer.toHexString(firstCode));
        sBuf.append("\nm_lastCode        = 0x"
                    + Integer.toHexString(lastCode));
        sBuf.append("\nm_substituteCode  = 0x"
                    + Integer.toHexString(substituteCode));
        sBuf.append("\nm_rasterSize      = " + rasterSize);
        sBuf.append("" + widthOffset);
        sBuf.append("" + faceOffset);
        sBuf.append("\nm_revision        = 0x"
                    + Integer.toHexString(revision));
        sBuf.append("\nm_remap           = 0x"
                    + Integer.toHexString(remap));
        sBuf.append("\nm_creatorVersion  = 0x"
                    + Integer.toHexString(creatorVersion));
        sBuf.append("\nm_flags           = 0x"
                    + Integer.toHexString(flags));
        sBuf.append("\nm_inkBlockOffset  = " + inkBlockOffset);

        return sBuf.toString();
    }

    /** Return the name of this FntResource. */
    public String getName()
    {
        return name;
    }

    public PageOrientation getOrientation()
    {
        return orientation;
    }

    public boolean isFixedWidth()
    {
        return fixedWidth;
    }

    /**
     * This is true once readGlyph has run for any code. A placeholder stays unparsed, as does a
     * font whose entries all have nonzero types.
     */
    public boolean isParsed()
    {
        return parsed;
    }

    String name;
    private PageOrientation orientation;
    private boolean fixedWidth;
    /**
     * The per-code tables below are indexed by the code masked to one byte and always hold 256
     * entries.
     */
    private int[] charWidths = new int[256];
    private int[] leadingSpaces = new int[256];
    /**
     * An entry is null wherever no bitmap was read for that code.
     */
    private BaseRaster[] rasters = new BaseRaster[256];
    private int pointSize;
    private int cellHeight;
    private int cellWidth;
    private int maxAscender;
    private int maxDescender;
    private int maxLeadingSpace;
    private int firstCode;
    private int lastCode;
    private int substituteCode;
    private int rasterSize;
    private int widthOffset;
    private int faceOffset;
    private int revision;
    private int remap;
    private int creatorVersion;
    private int flags;
    private int inkBlockOffset;
    private FntHeader header;
    private String status;
    /**
     * Set by readGlyph; never reset once true.
     */
    private boolean parsed = false;

}
