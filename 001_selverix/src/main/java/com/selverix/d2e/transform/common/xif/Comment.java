package com.selverix.d2e.transform.common.xif;

import com.selverix.d2e.util.EnumerationValue;

/**
 * A comment found in the input stream, with the kind of record it came from. A comment that
 * belongs to the page before the one it was read on is marked previousPage.
 */
public class Comment extends VectorItem
{
    /**
     * Each record kind has its own id and name; toString prints the kind before the text.
     */
    public static final EnumerationValue AFP_NOP_COMMENT = new EnumerationValue(1, "AfpNop");
    public static final EnumerationValue METACODE_DJDE_COMMENT = new EnumerationValue(2, "MetacodeDjde");
    public static final EnumerationValue METACODE_OTEXT_COMMENT = new EnumerationValue(3, "MetacodeOtext");
    public static final EnumerationValue METACODE_0X03_COMMENT = new EnumerationValue(4, "Metacode0x03");
    public static final EnumerationValue METACODE_POST_0X01_COMMENTS = new EnumerationValue(5, "MetacodePost0x01");
    public static final EnumerationValue TIFF_ASCII_DIRECTORY_ENTRY = new EnumerationValue(6, "TiffAsciiDirectoryEntry");

    private final String text;
    /**
     * Fixed at construction; tells whether the comment belongs to the page read before.
     */
    private final boolean previousPage;
    private final EnumerationValue commentType;

    public Comment(String text, boolean previousPage, EnumerationValue commentType)
    {
        this.text = text;
        this.previousPage = previousPage;
        this.commentType = commentType;
    }

    public int getType()
    {
        // Type 2 marks a comment among the page items.
        return 2;
    }

    public String getText()
    {
        return text;
    }

    public boolean isPreviousPage()
    {
        return previousPage;
    }

    public EnumerationValue getCommentType()
    {
        return commentType;
    }

    public String toString()
    {
        return "XifComment[" + commentType + ": " + text + "]";
    }
}
