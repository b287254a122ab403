/*
 * Declares four identifiers numbered 28000 to 28003, each with "Toc" as the fourth MessageID
 * argument. They are declared out of numeric order, with 28001 first and 28000 third.
 */
package com.selverix.d2e.mail.messages;

public class TocMessages extends MessageID
{
    public static final TocMessages TOCENTRY_MISSING_VALUES = new TocMessages(28001,MessageType.WARNING,"TOCENTRY_MISSING_VALUES");
    public static final TocMessages TOC_EXCEPTION = new TocMessages(28003,MessageType.ERROR,"TOC_EXCEPTION");
    public static final TocMessages TOCENTRY_MISSING_PARENT = new TocMessages(28000,MessageType.WARNING,"TOCENTRY_MISSING_PARENT");
    public static final TocMessages TOC_DOC_INFO = new TocMessages(28002,MessageType.INFORMATION,"TOC_DOC_INFO");
    private TocMessages()
    {

    }

    /**
     * This constructor is private like the no-argument one, so only the four constants above are
     * built.
     */
    private TocMessages(int n, MessageType mt, String name)
    {
        super(n, mt, name, "Toc");
    }
}
