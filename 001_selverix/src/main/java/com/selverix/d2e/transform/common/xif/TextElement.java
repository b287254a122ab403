/*
 * Models one run of text on a page: its box, a baseline origin, the text as a string or as raw
 * bytes with the font that decodes them, and sizing data from the parser. The print position is
 * derived from the baseline and the page's getPageId and getPageSequence values according to the
 * print direction. It is computed lazily and cached until the baseline moves. Bytes are decoded to
 * text on the first getText, and the dump methods render bytes, codes or glyph names as
 * tab-separated lines.
 */
package com.selverix.d2e.transform.common.xif;

import com.selverix.d2e.transform.common.fontmap.DrawTarget;
import com.selverix.d2e.transform.common.fontmap.MfctXifFont;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.fontmap.OutputTarget;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

public class TextElement extends BaseElement
{

    private static final DebugContext LOG = Debug.getDC("com.selverix.d2e.transform.common.xif.eca");
    private String text;
    private byte bytes[];
    private MfctXifFont font;
    private long sequence;
    private int baselineX;
    private int baselineY;
    private int printX;
    private int printY;
    /**
     * False whenever printX and printY may be stale; translate and setBaseline reset it.
     */
    private boolean positionComputed = false;
    private int charWidth;
    private boolean flagged;
    private int fontSize;
    private PageOrientation printDirection;
    private XifPage page;
    private Link style;
    private InternalTarget layout;
    private int interCharAdjust;
    /**
     * -1 means the parser gave no length, so getTextWidth falls back to the box width.
     */
    private int pelLength = -1;

    /**
     * Builds the byte form: there is no text and no font yet, so getText returns null until a font
     * is set, and the color is fixed to MfctColor.BLACK2.
     */
    public TextElement(byte bytes[], int x, int y, int width, int height, int baselineX, int baselineY, int sequence, PageOrientation direction, int fontSize, int charWidth)
    {
        super(x, y, width, height, MfctColor.BLACK2);

        DebugContext debugcontext = LOG;
        debugcontext.entry();

        this.bytes = bytes;
        this.sequence = sequence;
        printDirection = direction;
        this.baselineX = baselineX;
        this.baselineY = baselineY;
        this.fontSize = fontSize;
        this.charWidth = charWidth;
        // the byte form's parser (AfpXifFont2) passes its inter-character advance here
        this.interCharAdjust = fontSize;
        flagged = false;
        // The log line goes through toString, which calls getText; font is still null here, so it
        // prints Text=(null).
        if(debugcontext.isEnabled(9))
            debugcontext.log(9, toString());

        debugcontext.exit();
    }

    /**
     * Builds the string form: bytes stay null, and fontSize, charWidth and interCharAdjust stay 0,
     * so getCharWidth later derives its value from width.
     */
    public TextElement(int x, int y, int width, int height, int baselineX,
            int baselineY, MfctColor color, String text, MfctXifFont font, int sequence,
            PageOrientation direction)
    {
        super(x, y, width, height, color);

        DebugContext debugcontext = LOG;
        debugcontext.entry();

        this.text = text;
        this.font = font;
        this.sequence = sequence;
        printDirection = direction;
        this.baselineX = baselineX;
        this.baselineY = baselineY;
        flagged = false;
        if(debugcontext.isEnabled(9))
            debugcontext.log(9, toString());

        debugcontext.exit();
    }

    /**
     * Delegates all drawing to the font, so font must be set; direction is passed through
     * unchanged.
     */
    public void render(DrawTarget drawingsink, OutputTarget outputtarget, int offset, int areaWidth, int areaHeight, PageOrientation direction)
        throws IOException
    {
        // the offset is passed for both coordinates
        font.drawText(drawingsink, this, outputtarget, offset, offset, areaWidth, areaHeight, direction, null);
    }

    public int getType()
    {
        return 0;
    }

    /**
     * Moves the baseline along with the box, then drops the cached print position so the next
     * getPrintX or getPrintY recomputes it.
     */
    public void translate(Point p)
    {
        super.translate(p);
        baselineX += p.x;
        baselineY += p.y;
        positionComputed = false;
    }

    public void setPage(XifPage page)
    {
        this.page = page;
    }

    /**
     * Decodes the bytes through the font once and keeps the result in text, so later calls and
     * getLength use the string. With no font yet it returns null and caches nothing.
     */
    public String getText()
    {
        if(text == null && bytes != null && font != null)
            text = font.decodeText(bytes);
        return text;
    }

    /**
     * Prefers the string length over the byte count; an undecoded run counts bytes, which with a
     * double-byte font is two per character.
     */
    public int getLength()
    {
        int length = 0;
        if(text != null)
            length = text.length();
        else
        if(bytes != null)
            length = bytes.length;
        return length;
    }

    /**
     * Leaves bytes in place: getLength then counts the new string, while the dump methods still
     * read the old bytes.
     */
    public void setText(String text)
    {
        this.text = text;
    }

    /**
     * Clears bytes, so getText returns this string as given and hasBytes reports false.
     */
    public void setTextResetBytes(String text)
    {
        setTextAndBytes(text, null);
    }
    public void setTextAndBytes(String text, byte bytes[])
    {
        setText(text);
        setBytes(bytes);
    }

    public MfctXifFont getFont()
    {
        return font;
    }

    public void setFont(MfctXifFont f)
    {
        font = f;
    }

    public long getSequence()
    {
        return sequence;
    }

    public void setSequence(long sequence)
    {
        this.sequence = sequence;
    }

    public int getPrintX()
    {
        // Computed lazily and cached until setBaseline or translate is called. The page must be set
        // first.
        if(!positionComputed)
            computePrintPosition();
        return printX;
    }

    public int getPrintY()
    {
        if(!positionComputed)
            computePrintPosition();
        return printY;
    }

    /**
     * Maps the baseline into print coordinates for the element's direction. Example: BOTTOM_TO_TOP
     * with getPageSequence 1000 and baseline (50, 200) gives printX 1000 - 201 = 799 and printY
     * 50. A direction matching none of the four branches leaves printX and printY unchanged, yet
     * still marks them computed.
     */
    private void computePrintPosition()
    {
        int pageId = page.getPageId();
        int pageSequence = page.getPageSequence();
        if(printDirection == PageOrientation.LEFT_TO_RIGHT) {
            printX = baselineX;
            printY = baselineY;
        }
        if(printDirection == PageOrientation.BOTTOM_TO_TOP) {
            printX = pageSequence - (baselineY + 1);
            printY = baselineX;
        }
        if(printDirection == PageOrientation.RIGHT_TO_LEFT) {
            printX = pageId - (baselineX + 1);
            printY = pageSequence - (baselineY + 1);
        }
        if(printDirection == PageOrientation.TOP_TO_BOTTOM) {
            printX = baselineY;
            printY = pageId - (baselineX + 1);
        }
        positionComputed = true;
    }

    /**
     * Rotates the box into the given direction's coordinates on every call, without caching.
     * LEFT_TO_RIGHT does not touch page; the other three need it set, and any other direction
     * returns null. Example: BOTTOM_TO_TOP with getPageSequence 1000 and box (10, 20, 100, 30)
     * gives (949, 10, 30, 100), with width and height swapped.
     */
    public Rectangle getBoundsFor(PageOrientation direction)
    {
        Rectangle r = new Rectangle();
        if(direction == PageOrientation.LEFT_TO_RIGHT) {
            r.setBounds(x, y, width, height);
            return r;
        }
        int pageId = page.getPageId();
        int pageSequence = page.getPageSequence();
        if(direction == PageOrientation.BOTTOM_TO_TOP) {
            r.x = pageSequence - (y + height + 1);
            r.y = x;
            r.width = height;
            r.height = width;
            return r;
        }
        if(direction == PageOrientation.RIGHT_TO_LEFT) {
            r.x = pageId - (x + width + 1);
            r.y = pageSequence - (y + height + 1);
            r.width = width;
            r.height = height;
            return r;
        }
        if(direction == PageOrientation.TOP_TO_BOTTOM) {
            r.x = y;
            r.y = pageId - (x + width + 1);
            r.width = height;
            r.height = width;
            return r;
        } else {
            return null;
        }
    }

    public int getCharWidth()
    {
        // Derived once by integer division and then cached: width 100 over 8 characters gives 12.
        // An element without characters keeps 0.
        if(charWidth == 0 && getLength() != 0)
            charWidth = width / getLength();
        return charWidth;
    }

    /**
     * Setting 0 makes getCharWidth derive the value from width again on its next call.
     */
    public void setCharWidth(int charWidth)
    {
        this.charWidth = charWidth;
    }

    public int getFontSize()
    {
        return fontSize;
    }

    public void setFontSize(int s)
    {
        fontSize = s;
    }

    public byte[] getBytes()
    {
        return bytes;
    }

    public boolean hasBytes()
    {
        return bytes != null;
    }

    public void setBytes(byte bytes[])
    {
        this.bytes = bytes;
    }

    public PageOrientation getPrintDirection()
    {
        return printDirection;
    }

    public void setPrintDirection(PageOrientation pageOrientation)
    {
        printDirection = pageOrientation;
    }

    /** Extra space added between characters, in page units. */
    public void setInterCharAdjust(int interCharAdjust)
    {
        this.interCharAdjust = interCharAdjust;
    }

    /** Sets the length of the text run along its baseline, as the parser measured it. */
    public void setPelLength(int pelLength)
    {
        this.pelLength = pelLength;
    }

    /** The length of the text run along its baseline: as measured by the parser, else the width. */
    public int getTextWidth()
    {
        // A pelLength of 0 counts as measured; only a negative value, such as the initial -1,
        // falls back to the box width.
        return pelLength >= 0 ? pelLength : getWidth();
    }

    /**
     * Returns interCharAdjust, which the byte constructor sets to fontSize until
     * setInterCharAdjust overrides it, and which the string constructor leaves at 0.
     */
    public int getCharSpacing()
    {
        return interCharAdjust;
    }

    public int getBaselineX()
    {
        return baselineX;
    }

    public int getBaselineY()
    {
        return baselineY;
    }

    public void setBaseline(int baselineX, int baselineY)
    {
        this.baselineX = baselineX;
        this.baselineY = baselineY;
        positionComputed = false;
    }

    public void setLayout(InternalTarget layout)
    {
        this.layout = layout;
    }

    public InternalTarget getLayout()
    {
        return layout;
    }

    public void setStyle(Link style)
    {
        this.style = style;
    }

    public Link getStyle()
    {
        return style;
    }

    public void setFlagged(boolean flag)
    {
        flagged = flag;
    }

    public boolean isFlagged()
    {
        return flagged;
    }

    /**
     * Calls getText, so printing an undecoded element that has a font decodes and caches its text
     * as a side effect.
     */
    public String toString()
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("Text=(" + getText() + "), ");
        stringbuffer.append("baseline(x,y)=(") ;
        stringbuffer.append(baselineX);
        stringbuffer.append(",");
        stringbuffer.append(baselineY);
        stringbuffer.append("), ");
        stringbuffer.append(describeBbox());
        if(font != null)
            stringbuffer.append(", Font=" + font.getDescription());
        stringbuffer.append(", PrintDir=");
        stringbuffer.append(printDirection);
        return stringbuffer.toString();
    }

    /**
     * Writes text, baseline x and y, sequence, font name and font path, tab-separated; font must
     * be set.
     */
    public String toTabbedLine()
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append(getText());
        stringbuffer.append("\t");
        stringbuffer.append(baselineX);
        stringbuffer.append("\t");
        stringbuffer.append(baselineY);
        stringbuffer.append("\t");
        stringbuffer.append(sequence);
        stringbuffer.append("\t");
        stringbuffer.append(font.getFont().getFontName());
        stringbuffer.append("\t");
        stringbuffer.append(font.getFontPath());
        return stringbuffer.toString();
    }

    /**
     * Prints each byte as an unsigned decimal followed by a tab. With a double-byte font it reads
     * bytes[k + 1] as well, so the array must hold whole pairs, and each pair prints as two
     * numbers joined by a space. Example: single-byte {0x41, 0xC1} gives 65, tab, 193, tab.
     */
    public String dumpBytes()
    {
        int step = 0;
        boolean doubleByte = false;
        StringBuffer stringbuffer = new StringBuffer();
        if(font.getFont().isDoubleByte())
        {
            step = 2;
            doubleByte = true;
        } else
        {
            step = 1;
            doubleByte = false;
        }
        for(int k = 0; k < bytes.length; k += step)
        {
            stringbuffer.append(bytes[k] & 0xff);
            if(doubleByte)
            {
                stringbuffer.append(" ");
                stringbuffer.append(bytes[k + 1] & 0xff);
            }
            stringbuffer.append("\t");
        }

        return stringbuffer.toString();
    }

    /**
     * Lists the numeric code of each char, each followed by a tab; getText must return non-null.
     */
    public String charCodes()
    {
        StringBuffer stringbuffer = new StringBuffer();
        String s = getText();
        for(int i = 0; i < s.length(); i++)
        {
            stringbuffer.append((int)s.charAt(i));
            stringbuffer.append("\t");
        }

        return stringbuffer.toString();
    }

    /**
     * Looks up a glyph name for each character. Double-byte fonts take the first byte of each pair
     * as the section and the second as the code; single-byte fonts use section 0 and the byte
     * itself.
     */
    public String toFontText()
    {
        StringBuffer stringbuffer = new StringBuffer();
        int code = 0;
        int step = 0;
        int section = 0;
        boolean doubleByte = false;
        if(font.getFont().isDoubleByte())
        {
            step = 2;
            doubleByte = true;
        } else
        {
            step = 1;
            doubleByte = false;
        }
        int k = 0;
        while (k < bytes.length)
        {
            if(doubleByte)
            {
                section = bytes[k] & 0xff;
                code = bytes[k + 1] & 0xff;
            } else
            {
                section = 0;
                code = bytes[k] & 0xff;
            }
            stringbuffer.append(font.getFont().getGlyphByBytes(section, code).getName());
            stringbuffer.append("\t");
            k += step;
        }

        return stringbuffer.toString();
    }

    /**
     * Shares the bytes array, font, page, style and layout with the original rather than copying
     * them. The cached print position is copied with its flag, so the clone does not recompute it
     * until moved. The sequence passes through an int cast for the constructor and is then
     * overwritten with the full long.
     */
    public Object clone()
    {
        TextElement textelement = new TextElement(bytes, x, y, width, height, baselineX, baselineY, (int)sequence, printDirection, fontSize, charWidth);
        textelement.text = text;
        textelement.bytes = bytes;
        textelement.font = font;
        textelement.sequence = sequence;
        textelement.baselineX = baselineX;
        textelement.baselineY = baselineY;
        textelement.printX = printX;
        textelement.printY = printY;
        textelement.positionComputed = positionComputed;
        textelement.charWidth = charWidth;
        textelement.flagged = flagged;
        textelement.fontSize = fontSize;
        textelement.printDirection = printDirection;
        textelement.page = page;
        textelement.style = style;
        textelement.layout = layout;
        return textelement;
    }
}
