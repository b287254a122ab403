/*
 * Defines the Parser component's message identifiers, numbered 26000 to 26005 with no gaps,
 * through a private constructor that adds the component string "Parser".
 */
package com.selverix.d2e.mail.messages;

public class ParserMessages extends MessageID
{
    private ParserMessages() {}
    
    private ParserMessages(int messageNumber, MessageType messageSeverity, String messageName)
    {
        super(messageNumber, messageSeverity, messageName, "Parser");
    }

    public static final ParserMessages SOURCE_FILE_NOT_FOUND = new ParserMessages(26000, MessageType.ERROR, "SOURCE_FILE_NOT_FOUND");
    /**
     * PARSE_SUCCESSFUL and PARSE_STATUS use REPORT severity, while every other constant here is an
     * ERROR.
     */
    public static final ParserMessages PARSE_SUCCESSFUL = new ParserMessages(26001, MessageType.REPORT, "PARSE_SUCCESSFUL");
    public static final ParserMessages PARSER_EXCEPTION = new ParserMessages(26002, MessageType.ERROR, "PARSER_EXCEPTION");
    public static final ParserMessages PARSE_STATUS = new ParserMessages(26003, MessageType.REPORT, "PARSE_STATUS");
    public static final ParserMessages PARSER_ABORTED = new ParserMessages(26004, MessageType.ERROR, "PARSER_ABORTED");
    public static final ParserMessages TOO_MANY_CONSUMERS = new ParserMessages(26005, MessageType.ERROR, "TOO_MANY_CONSUMERS");
}
