package com.selverix.d2e.mail.messages;

/**
 * This class contains all known types of related image messages.  The MessageIDs defined
 * in this class are singletons.
 */

public class ImageMessages extends MessageID
{
    public static final ImageMessages UNSUPPORTED_COMPRESSION =
        new ImageMessages(31000,MessageType.ERROR, "UNSUPPORTED_COMPRESSION");
    public static final ImageMessages NO_RESOLUTION =
        new ImageMessages(31001,MessageType.WARNING, "NO_RESOLUTION");


    private ImageMessages()
    {
    }

    // Private so that only the constants above exist
    private ImageMessages(int n, MessageType mt, String name)
    {
        super(n, mt, name, "ImageGenerator");
    }
}
