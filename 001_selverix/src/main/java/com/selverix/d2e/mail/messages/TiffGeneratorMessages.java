/*
 * Defines two TiffGenerator identifiers, 16000 and 16001, through a private constructor.
 * DOCUMENTS_CREATED is a REPORT here, matching the PDF generator's constant and unlike the AFP
 * generator's INFORMATION one.
 */
package com.selverix.d2e.mail.messages;

public class TiffGeneratorMessages extends MessageID
{
    private TiffGeneratorMessages() {}
    
    private TiffGeneratorMessages(int messageNumber, MessageType messageSeverity, String messageName)
    {
        super(messageNumber, messageSeverity, messageName, "TiffGenerator");
    }

    public static final TiffGeneratorMessages DOCUMENTS_CREATED = new TiffGeneratorMessages(16000, MessageType.REPORT, "DOCUMENTS_CREATED");
    public static final TiffGeneratorMessages UNSUPPORTED_COMPRESSION = new TiffGeneratorMessages(16001, MessageType.ERROR, "UNSUPPORTED_COMPRESSION");
}
