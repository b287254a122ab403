/*
 * Declares message identifiers numbered 6000 to 6017, each used exactly once, with "XftMessageId"
 * as the fourth MessageID argument. Private constructors leave these constants as the only
 * instances. The first run is declared in rising order but skips five numbers, and the last five
 * constants fill those gaps: 6001, 6003, 6007, 6009 and 6012.
 */
package com.selverix.d2e.mail.messages;

public class XftMessages extends MessageID
{
    public static final XftMessages SECTION_ALREADY_EXISTS =
        new XftMessages(6000,MessageType.ERROR, "SECTION_ALREADY_EXISTS");

    public static final XftMessages EXCEPTION_ENCOUNTERED =
        new XftMessages(6002,MessageType.ERROR, "EXCEPTION_ENCOUNTERED");

    public static final XftMessages SET_COLUMN_LOCATOR_ERROR =
        new XftMessages(6004,MessageType.ERROR, "SET_COLUMN_LOCATOR_ERROR");

    public static final XftMessages XFT_EXTENSION_CLASS_NOT_FOUND=
        new XftMessages(6005,MessageType.ERROR, "XFT_EXTENSION_CLASS_NOT_FOUND");

    public static final XftMessages COLUMN_ALREADY_EXISTS =
        new XftMessages(6006, MessageType.ERROR, "COLUMN_ALREADY_EXISTS");

    /**
     * TABLE_ROW_BREAK_NO_ROWS is the first WARNING. Six constants use WARNING and the remaining
     * twelve use ERROR.
     */
    public static final XftMessages TABLE_ROW_BREAK_NO_ROWS =
        new XftMessages(6008, MessageType.WARNING, "TABLE_ROW_BREAK_NO_ROWS");

    public static final XftMessages THRESHOLD_DOESNT_EXIST =
        new XftMessages(6010, MessageType.ERROR, "THRESHOLD_DOESNT_EXIST");


    /**
     * 6011 and 6013 to 6015 are WARNING, while XFT_PARAMETER_MISSING and XFT_PARAMETER_INVALID
     * just below are ERROR.
     */
    public static final XftMessages XFT_FIELD_VALUE_INVALID =
        new XftMessages(6011, MessageType.WARNING, "XFT_FIELD_VALUE_INVALID");

    public static final XftMessages XFT_ROW_VALIDATION_FAILED =
        new XftMessages(6013, MessageType.WARNING, "XFT_ROW_VALIDATION_FAILED");

    public static final XftMessages XFT_TABLE_ROW_INVALID =
        new XftMessages(6014, MessageType.WARNING, "XFT_TABLE_ROW_INVALID");

    public static final XftMessages XFT_TABLE_CELL_INVALID =
        new XftMessages(6015, MessageType.WARNING, "XFT_TABLE_CELL_INVALID");

    public static final XftMessages XFT_PARAMETER_MISSING =
        new XftMessages(6016, MessageType.ERROR, "XFT_PARAMETER_MISSING");

    public static final XftMessages XFT_PARAMETER_INVALID =
        new XftMessages(6017, MessageType.ERROR, "XFT_PARAMETER_INVALID");

    /**
     * SECTION_NOT_FOUND begins the run of constants that fill the gaps, so a new number has to be
     * checked against both runs.
     */
    public static final XftMessages SECTION_NOT_FOUND =
        new XftMessages( 6001, MessageType.ERROR, "SECTION_NOT_FOUND");

    public static final XftMessages ADD_EVENT_HANDLER_EXCEPTION =
        new XftMessages( 6003, MessageType.ERROR, "ADD_EVENT_HANDLER_EXCEPTION");

    public static final XftMessages TABLE_PROCESSING_EXCEPTION =
        new XftMessages( 6007, MessageType.ERROR, "TABLE_PROCESSING_EXCEPTION");

    public static final XftMessages XFT_EXTENSION_SETTING_INVALID =
        new XftMessages(6009, MessageType.ERROR, "XFT_EXTENSION_SETTING_INVALID");

    /**
     * XFT_EXTN_SETTING_UNKNOWN is a WARNING, while XFT_EXTENSION_SETTING_INVALID just above is an
     * ERROR.
     */
    public static final XftMessages XFT_EXTN_SETTING_UNKNOWN =
        new XftMessages( 6012, MessageType.WARNING, "XFT_EXTN_SETTING_UNKNOWN");

    /**
     * The no-argument constructor is private too, so only this class can create instances.
     */
    private XftMessages()
    {
    }

    // Private so that only the constants above exist
    private XftMessages(int n, MessageType mt, String name)
    {
        super(n, mt, name, "XftMessageId");
    }

}
