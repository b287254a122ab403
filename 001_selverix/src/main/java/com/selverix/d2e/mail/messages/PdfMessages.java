/*
 * Declares two ERROR identifiers, 33000 and 33001, each passing "PdfParser" as the fourth
 * MessageID argument through the private constructor, so no other instances exist.
 */
package com.selverix.d2e.mail.messages;

public class PdfMessages extends MessageID
{
    public static final PdfMessages PASSWORD_REQUIRED=
        new PdfMessages(33000,MessageType.ERROR, "PASSWORD_REQUIRED");

    public static final PdfMessages ERROR_READING_PDF =
        new PdfMessages(33001,MessageType.ERROR, "ERROR_READING_PDF");

    private PdfMessages()
    {
    }

    // Private so that only the constants above exist
    private PdfMessages(int n, MessageType mt, String name)
    {
        super(n, mt, name, "PdfParser");
    }
}
