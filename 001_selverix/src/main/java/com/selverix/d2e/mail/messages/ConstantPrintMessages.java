/*
 * Holds the ConstantPrint component's three ERROR identifiers, numbered 35000 to 35002, as
 * constants created through a private constructor that tags each with the component string
 * "ConstantPrint".
 */
package com.selverix.d2e.mail.messages;

public class ConstantPrintMessages extends MessageID
{
    private ConstantPrintMessages() {}
    
    private ConstantPrintMessages(int messageNumber, MessageType messageSeverity, String messageName)
    {
        super(messageNumber, messageSeverity, messageName, "ConstantPrint");
    }
    public static final ConstantPrintMessages INVALID_FORMAT = new ConstantPrintMessages(35000, MessageType.ERROR, "INVALID_FORMAT");
    public static final ConstantPrintMessages INVALID_IMAGE = new ConstantPrintMessages(35001, MessageType.ERROR, "INVALID_IMAGE");
    public static final ConstantPrintMessages ERROR_READING_IMAGE = new ConstantPrintMessages(35002, MessageType.ERROR, "ERROR_READING_IMAGE");
}
