/*
 * Declares two WebGenerator identifiers with the low numbers 31 and 32, built through a private
 * constructor. TEST's name string is the lowercase "test", while SHADE_PATTERN_NAMES_INFO's name
 * string matches its field name.
 */
package com.selverix.d2e.mail.messages;

public class WebGeneratorMessages extends MessageID
{
    private WebGeneratorMessages() {}
    
    private WebGeneratorMessages(int messageNumber, MessageType messageSeverity, String messageName)
    {
        super(messageNumber, messageSeverity, messageName, "WebGenerator");
    }

    public static final WebGeneratorMessages TEST = new WebGeneratorMessages(31, MessageType.INFORMATION, "test");
    public static final WebGeneratorMessages SHADE_PATTERN_NAMES_INFO = new WebGeneratorMessages(32, MessageType.INFORMATION, "SHADE_PATTERN_NAMES_INFO");
}
