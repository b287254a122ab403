/*
 * Declares message identifiers numbered 15000 to 15009, each used once, and passes "Mfct" as the
 * fourth MessageID argument for all of them. The odd numbers 15001 to 15007 are declared first,
 * then the even numbers, with 15008 and 15009 last. MAPPED_FONT is the only INFORMATION constant
 * and EXCEPTION the only ERROR, and the other eight are WARNING.
 */
package com.selverix.d2e.mail.messages;

/**
 * This class contains all known types of related Mfct messages.  The MessageIDs defined
 * in this class are singletons.
 */

public class MfctMessages extends MessageID
{
    public static final MfctMessages UNMAPPED_FONT =
        new MfctMessages(15001, MessageType.WARNING, "UNMAPPED_FONT");

    public static final MfctMessages UNKNOWN_COLOR=
        new MfctMessages(15003, MessageType.WARNING, "UNKNOWN_COLOR");

    public static final MfctMessages INVALID_OUTPUTFONT =
        new MfctMessages(15005, MessageType.WARNING, "INVALID_OUTPUTFONT");

    public static final MfctMessages INVALID_TRANTAB =
        new MfctMessages(15007, MessageType.WARNING, "INVALID_TRANTAB");

    /**
     * MAPPED_FONT (15000) pairs with UNMAPPED_FONT (15001) above, one INFORMATION and the other
     * WARNING.
     */
    public static final MfctMessages MAPPED_FONT =
        new MfctMessages(15000, MessageType.INFORMATION, "MAPPED_FONT");

    public static final MfctMessages UNKNOWN_AFPCOLORTABLE =
        new MfctMessages(15002, MessageType.WARNING, "UNKNOWN_AFPCOLORTABLE");

    public static final MfctMessages INVALID_COLORNAME=
        new MfctMessages(15004, MessageType.WARNING, "INVALID_COLORNAME");

    /**
     * This EXCEPTION is a separate object from JobMessages.EXCEPTION. The two differ in number,
     * 15006 against 3010, and in the fourth argument.
     */
    public static final MfctMessages EXCEPTION=
        new MfctMessages(15006, MessageType.ERROR, "EXCEPTION");


    public static final MfctMessages UNEXPECTED_AFPFONT_PREFIX=
        new MfctMessages(15008, MessageType.WARNING, "UNEXPECTED_AFPFONT_PREFIX");

    public static final MfctMessages UNEXPECTED_AFPFONT_LENGTH=
        new MfctMessages(15009, MessageType.WARNING, "UNEXPECTED_AFPFONT_LENGTH");

    /**
     * Private constructors keep the ten constants above as the only instances.
     */
    private MfctMessages()
    {
    }

    // Private so that only the constants above exist
    private MfctMessages(int n, MessageType mt, String name)
    {
        super(n, mt, name, "Mfct");
    }

}
