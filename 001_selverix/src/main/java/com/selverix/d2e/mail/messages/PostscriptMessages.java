/*
 * Declares two REPORT identifiers, 18000 and 18001, built through the private constructor with
 * "PostscriptGenerator" as the fourth MessageID argument, so no other instances of this class are
 * created.
 */
package com.selverix.d2e.mail.messages;

public class PostscriptMessages extends MessageID
{
    public static final PostscriptMessages PATTERN_NAME =
        new PostscriptMessages(18000,MessageType.REPORT,"PATTERN_NAME");

    public static final PostscriptMessages PATTERN_REPLACEMENT_LIST =
        new PostscriptMessages(18001,MessageType.REPORT,"PATTERN_REPLACEMENT_LIST");

    private PostscriptMessages()
    {
    }

    // Private so that only the constants above exist
    private PostscriptMessages(int n, MessageType mt, String name)
    {
        super(n, mt, name, "PostscriptGenerator");
    }
}
