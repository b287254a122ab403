/*
 * Declares message identifiers numbered 27000 to 27004, each passing "Generator" as the fourth
 * MessageID argument through a private constructor. GENERATE_SUCCESSFUL is the only constant with
 * MessageType.SUCCESS_RESPONSE.
 */
package com.selverix.d2e.mail.messages;

public class GeneratorMessages extends MessageID
{
    public static final GeneratorMessages GENERATE_SUCCESSFUL =
        new GeneratorMessages(27000,MessageType.SUCCESS_RESPONSE, "GENERATE_SUCCESSFUL");

    public static final GeneratorMessages GENERATE_STATUS =
        new GeneratorMessages(27002, MessageType.INFORMATION, "GENERATE_STATUS");

    public static final GeneratorMessages GENERATOR_ABORTED =
        new GeneratorMessages(27003,MessageType.ERROR, "GENERATOR_ABORTED");

    public static final GeneratorMessages TOO_MANY_PRODUCERS=
        new GeneratorMessages(27004,MessageType.ERROR, "TOO_MANY_PRODUCERS");

    /**
     * GENERATE_EXCEPTION takes 27001. It is declared last, although its number falls between the
     * success and status constants.
     */
    public static final GeneratorMessages  GENERATE_EXCEPTION=
        new GeneratorMessages(27001, MessageType.ERROR, "GENERATE_EXCEPTION");



    private GeneratorMessages(){}

    // Private so that only the constants above exist
    private GeneratorMessages(int n, MessageType mt, String name)
    {
        super(n, mt, name, "Generator");
    }
}
