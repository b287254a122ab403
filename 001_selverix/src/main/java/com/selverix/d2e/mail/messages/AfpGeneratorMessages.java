/*
 * Defines the AfpGenerator component's message identifiers as public constants of a class whose
 * constructors are private, so no other code can create more instances. Each constant carries a
 * number, a severity and a name string equal to its field name, and the constructor adds the
 * component string "AfpGenerator" when it calls MessageID.
 */
package com.selverix.d2e.mail.messages;

public class AfpGeneratorMessages extends MessageID
{
    /**
     * Private so the class cannot be instantiated from outside; Java resolves the implicit super()
     * here, so MessageID must have a no-argument constructor visible to this class.
     */
    private AfpGeneratorMessages() {}
    
    private AfpGeneratorMessages(int messageNumber, MessageType messageSeverity, String messageName)
    {
        super(messageNumber, messageSeverity, messageName, "AfpGenerator");
    }
    
    /**
     * Numbers run from 29000 to 29009 with none skipped, so the next free one is 29010. This
     * DOCUMENTS_CREATED has INFORMATION severity, while the PDF and TIFF generators' constants of
     * the same name use REPORT.
     */
    public static final AfpGeneratorMessages DOCUMENTS_CREATED = new AfpGeneratorMessages(29000, MessageType.INFORMATION, "DOCUMENTS_CREATED"); 
    public static final AfpGeneratorMessages ACIF_FONT_ERROR = new AfpGeneratorMessages(29001, MessageType.ERROR, "ACIF_FONT_ERROR");
    public static final AfpGeneratorMessages ACIF_PAGESEG_ERROR = new AfpGeneratorMessages(29002, MessageType.ERROR, "ACIF_PAGESEG_ERROR");
    public static final AfpGeneratorMessages ACIF_OVERLAY_ERROR = new AfpGeneratorMessages(29003, MessageType.ERROR, "ACIF_OVERLAY_ERROR");
    public static final AfpGeneratorMessages FORM_USAGE = new AfpGeneratorMessages(29004, MessageType.INFORMATION, "FORM_USAGE");
    public static final AfpGeneratorMessages ACIF_FORMDEF_ERROR = new AfpGeneratorMessages(29005, MessageType.ERROR, "ACIF_FORMDEF_ERROR");
    public static final AfpGeneratorMessages ERROR_OPENING_ACIF = new AfpGeneratorMessages(29006, MessageType.ERROR, "ERROR_OPENING_ACIF");
    public static final AfpGeneratorMessages ERROR_GENERATING_RESOURCE = new AfpGeneratorMessages(29007, MessageType.ERROR, "ERROR_GENERATING_RESOURCE");
    public static final AfpGeneratorMessages ERROR_CLOSING_ACIF = new AfpGeneratorMessages(29008, MessageType.ERROR, "ERROR_CLOSING_ACIF");
    public static final AfpGeneratorMessages FONT_MAPPING = new AfpGeneratorMessages(29009, MessageType.INFORMATION, "FONT_MAPPING");
}
