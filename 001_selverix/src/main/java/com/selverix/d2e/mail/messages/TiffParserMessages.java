/*
 * Provides one TiffParser identifier, the WARNING INVALID_DPI numbered 25000, built through a
 * private constructor that adds the component string "TiffParser".
 */
package com.selverix.d2e.mail.messages;

public class TiffParserMessages extends MessageID
{
    private TiffParserMessages() {}
    
    private TiffParserMessages(int messageNumber, MessageType messageSeverity, String messageName)
    {
        super(messageNumber, messageSeverity, messageName, "TiffParser");
    }

    public static final TiffParserMessages INVALID_DPI = new TiffParserMessages(25000, MessageType.WARNING, "INVALID_DPI");

}
