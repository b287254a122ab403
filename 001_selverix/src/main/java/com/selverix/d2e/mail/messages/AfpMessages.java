/*
 * Declares a fixed set of message identifiers, each a constant built from a number, a MessageType
 * and its own name. The private constructor passes these to MessageID with the fixed fourth
 * argument "AfpParser", so every constant here carries that same value. Callers use these
 * constants wherever a MessageID is expected, for example when subscribing through
 * MailServer.addSubscriber.
 */
package com.selverix.d2e.mail.messages;

/**
 * This class contains all known types of related AFP messages.  The MessageIDs defined
 * in this class are singletons.
 */

public class AfpMessages extends MessageID
{
    /**
     * Constants are created in declaration order when the class initializes, and their numbers do
     * not follow that order. For example, BAD_SFID_ENCOUNTERED (7) is declared after
     * RES_FORMDEF_USAGE (12). Each number from 1 to 7 and from 9 to 23 is used by exactly one
     * constant.
     */
    public static final AfpMessages RES_NAME_DOES_NOT_MATCH =
        new AfpMessages(1,MessageType.INFORMATION, "RES_NAME_DOES_NOT_MATCH");

    public static final AfpMessages RES_CANNOT_BE_USED =
        new AfpMessages(2,MessageType.WARNING, "RES_CANNOT_BE_USED");

    public static final AfpMessages UNEXPECTED_SFID_IGNORED =
        new AfpMessages(3,MessageType.WARNING,"UNEXPECTED_SFID_IGNORED");

    public static final AfpMessages UNSUPPORTED_OBJECT_IGNORED =
        new AfpMessages(4,MessageType.WARNING,"UNSUPPORTED_OBJECT_IGNORED");

    public static final AfpMessages RECORD_TOO_SHORT =
        new AfpMessages(5,MessageType.ERROR, "RECORD_TOO_SHORT");

    public static final AfpMessages SFID_DIFFERENT_THAN_EXPECTED =
        new AfpMessages(6,MessageType.ERROR, "SFID_DIFFERENT_THAN_EXPECTED");

    /**
     * Numbers 9 to 16 all use MessageType.REPORT, and no other constant in this class does.
     */
    public static final AfpMessages RES_OVERLAY_USAGE =
        new AfpMessages(9,MessageType.REPORT, "RES_OVERLAY_USAGE");

    public static final AfpMessages RES_PAGESEG_USAGE =
        new AfpMessages(10,MessageType.REPORT, "RES_PAGESEG_USAGE");

    public static final AfpMessages RES_PAGEDEF_USAGE =
        new AfpMessages(11,MessageType.REPORT, "RES_PAGEDEF_USAGE");

    public static final AfpMessages RES_FORMDEF_USAGE =
        new AfpMessages(12,MessageType.REPORT, "RES_FORMDEF_USAGE");

    public static final AfpMessages BAD_SFID_ENCOUNTERED =
        new AfpMessages(7,MessageType.ERROR, "BAD_SFID_ENCOUNTERED");

    /**
     * SHORT_IRD takes 18, out of sequence with its neighbours 7 and 13.
     */
    public static final AfpMessages SHORT_IRD =
        new AfpMessages(18,MessageType.WARNING, "SHORT_IRD");

    public static final AfpMessages RES_FONT_USAGE =
        new AfpMessages(13,MessageType.REPORT, "RES_FONT_USAGE");

    public static final AfpMessages RES_CODEDFONT_USAGE =
        new AfpMessages(14,MessageType.REPORT, "RES_CODEDFONT_USAGE");

    public static final AfpMessages RES_CHARSET_USAGE =
        new AfpMessages(15,MessageType.REPORT, "RES_CHARSET_USAGE");

    public static final AfpMessages RES_CODEPAGE_USAGE =
        new AfpMessages(16,MessageType.REPORT, "RES_CODEPAGE_USAGE");

    public static final AfpMessages RESGROUP_OVERRIDE =
        new AfpMessages(17,MessageType.WARNING, "RESGROUP_OVERRIDE");

    public static final AfpMessages NO_DEFAULT_FONT_DEFINED =
        new AfpMessages(19,MessageType.WARNING, "NO_DEFAULT_FONT_DEFINED");

    public static final AfpMessages CHARSET_WIDTH_OVERRIDE =
        new AfpMessages(21,MessageType.INFORMATION, "CHARSET_WIDTH_OVERRIDE");

    public static final AfpMessages UNMAPPED_GLYPHS =
		new AfpMessages(22,MessageType.WARNING, "UNMAPPED_GLYPHS");

    public static final AfpMessages UNSUPPORTED_FEATURE =
        new AfpMessages(23, MessageType.WARNING, "UNSUPPORTED_FEATURE");

    /**
     * RES_CODEDFONT_LOAD_ERROR takes 20, between NO_DEFAULT_FONT_DEFINED (19) and
     * CHARSET_WIDTH_OVERRIDE (21), although it is declared last.
     */
    public static final AfpMessages RES_CODEDFONT_LOAD_ERROR =
        new AfpMessages(20, MessageType.WARNING, "RES_CODEDFONT_LOAD_ERROR");

    /**
     * The no-argument constructor is private too, so no instance can be built outside this class.
     */
    private AfpMessages()
    {
    }

    // Private so that only the constants above exist
    private AfpMessages(int n, MessageType mt, String name)
    {
        super(n, mt, name, "AfpParser");
    }
}
