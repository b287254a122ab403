/*
 * Declares message identifiers numbered 23000 to 23036, each used exactly once and each given
 * "MetaParser" as the fourth MessageID argument. Private constructors keep these constants as the
 * only instances. Declaration order interleaves the numbers: one run covers most of 23000 to
 * 23018, and the numbers from 23019 up are split between two later runs. MessageType.REPORT
 * appears only at 23030 to 23034, and every other constant is ERROR or WARNING.
 */
package com.selverix.d2e.mail.messages;

public class MetaMessages extends MessageID
{
    /**
     * The first run starts at 23000 and skips 23001 and 23003, which appear after 23018.
     */
    public static final MetaMessages JSL_EXPECTED_COMMA =
        new MetaMessages(23000,MessageType.ERROR, "JSL_EXPECTED_COMMA");

    public static final MetaMessages JSL_UNRECOGNIZED_ASSIGNMENT =
        new MetaMessages(23002, MessageType.WARNING, "JSL_UNRECOGNIZED_ASSIGNMENT");

    public static final MetaMessages JSL_INVALID_VALUE=
        new MetaMessages(23004, MessageType.WARNING, "JSL_INVALID_VALUE");

    public static final MetaMessages CANNOT_LOAD_DJDE_JDL=
        new MetaMessages(23005,MessageType.ERROR, "CANNOT_LOAD_DJDE_JDL");

    public static final MetaMessages CANNOT_LOAD_DJDE_JDE=
        new MetaMessages(23006, MessageType.ERROR, "CANNOT_LOAD_DJDE_JDE");

    public static final MetaMessages GENERAL_ERROR=
        new MetaMessages(23007,MessageType.ERROR, "GENERAL_ERROR");

    public static final MetaMessages LABELLED_STATEMENT_NOT_FOUND=
        new MetaMessages(23008, MessageType.ERROR,"LABELLED_STATEMENT_NOT_FOUND");

    public static final MetaMessages JSL_EXPECTED_LEFT_PAREN =
        new MetaMessages(23009, MessageType.ERROR, "JSL_EXPECTED_LEFT_PAREN");

    public static final MetaMessages JSL_EXPECTED_RIGHT_PAREN=
        new MetaMessages(23010, MessageType.ERROR, "JSL_EXPECTED_RIGHT_PAREN");

    public static final MetaMessages JSL_MISSING_ASSIGNMENT=
        new MetaMessages(23011, MessageType.ERROR, "JSL_MISSING_ASSIGNMENT");

    public static final MetaMessages    INPUT_FILE_READ_ERROR=
        new MetaMessages(23012, MessageType.ERROR, "INPUT_FILE_READ_ERROR");

    public static final MetaMessages JSL_STRING_TOO_LONG =
        new MetaMessages(23013, MessageType.WARNING, "JSL_STRING_TOO_LONG");

    public static final MetaMessages JSL_FATAL_ERROR =
        new MetaMessages(23014, MessageType.ERROR, "JSL_FATAL_ERROR");

    public static final MetaMessages JSL_STATEMENT_MISSING_LABEL =
        new MetaMessages(23015, MessageType.WARNING, "JSL_STATEMENT_MISSING_LABEL");

    public static final MetaMessages JDL_NAME_DOES_NOT_MATCH=
        new MetaMessages(23017, MessageType.WARNING, "JDL_NAME_DOES_NOT_MATCH");

    /**
     * JSL_WRONG_TOKEN_WARNING (23018, WARNING) and JSL_WRONG_TOKEN (23003, ERROR) differ only in
     * type and number. The same pairing holds for JSL_UNEXPECTED_DATA_WARNING (23029) and
     * JSL_UNEXPECTED_DATA (23020).
     */
    public static final MetaMessages JSL_WRONG_TOKEN_WARNING =
        new MetaMessages(23018, MessageType.WARNING, "JSL_WRONG_TOKEN_WARNING");

    public static final MetaMessages JSL_EXPECTED_KEYWORD =
        new MetaMessages(23001, MessageType.ERROR, "JSL_EXPECTED_KEYWORD");

    public static final MetaMessages JSL_WRONG_TOKEN =
        new MetaMessages(23003, MessageType.ERROR, "JSL_WRONG_TOKEN");

    /**
     * NOT_ENOUGH_BYTES holds 23016 and is placed after the JSL group rather than in numeric order.
     */
    public static final MetaMessages NOT_ENOUGH_BYTES =
        new MetaMessages(23016,MessageType.ERROR, "NOT_ENOUGH_BYTES");

    /**
     * This run takes 23021 and the other odd numbers up to 23035, plus 23030. The run starting at
     * JSL_MISSING_CATALOG takes the rest, so a new number has to be checked against both runs.
     */
    public static final MetaMessages CANNOT_LOAD_INITIAL_JDL=
        new MetaMessages(23021, MessageType.ERROR, "CANNOT_LOAD_INITIAL_JDL");

    public static final MetaMessages MAX_LOGICAL_PAGE_SIZE =
        new MetaMessages(23023, MessageType.ERROR, "MAX_LOGICAL_PAGE_SIZE");

    public static final MetaMessages DJDE_GRAPHIC_PROCESSING_ERROR =
        new MetaMessages(23025,MessageType.ERROR, "DJDE_GRAPHIC_PROCESSING_ERROR");

    public static final MetaMessages WRONG_RESOURCE_EXTENSION =
        new MetaMessages(23027,MessageType.ERROR, "WRONG_RESOURCE_EXTENSION");

    public static final MetaMessages JSL_UNEXPECTED_DATA_WARNING=
        new MetaMessages(23029, MessageType.WARNING, "JSL_UNEXPECTED_DATA_WARNING");

    /**
     * The REPORT constants are FONT_SPACING_IS_DPI_SENSITIVE, MAPPED_COLORS, UNMAPPED_COLORS and
     * the two HIGHLIGHT constants, numbered 23030 to 23034.
     */
    public static final MetaMessages FONT_SPACING_IS_DPI_SENSITIVE = new MetaMessages(23030, MessageType.REPORT, "FONT_SPACING_IS_DPI_SENSITIVE");

    public static final MetaMessages MAPPED_COLORS = new MetaMessages(23031, MessageType.REPORT, "MAPPED_COLORS");

    public static final MetaMessages HIGHLIGHT_ON_COLOR = new MetaMessages(23033, MessageType.REPORT, "HIGHLIGHT_ON_COLOR");

    // cannot use a font as its structure is invalid
    public static final MetaMessages INVALID_FNT_STRUCTURE = new MetaMessages(23035, MessageType.WARNING, "INVALID_FNT_STRUCTURE");

    /**
     * JSL_MISSING_CATALOG starts the second run, taking 23019 and then the even numbers from 23020
     * to 23036 except 23030.
     */
    public static final MetaMessages JSL_MISSING_CATALOG =
        new MetaMessages(23019, MessageType.ERROR, "JSL_MISSING_CATALOG");

    public static final MetaMessages JSL_UNEXPECTED_DATA =
        new MetaMessages(23020, MessageType.ERROR, "JSL_UNEXPECTED_DATA");

    public static final MetaMessages CANNOT_LOAD_INITIAL_JDE=
        new MetaMessages(23022, MessageType.ERROR, "CANNOT_LOAD_INITIAL_JDE");

    public static final MetaMessages UNEXPECTED_RUNTIME_ERROR =
        new MetaMessages(23024, MessageType.ERROR, "UNEXPECTED_RUNTIME_ERROR");

    public static final MetaMessages DJDE_PROCESSING_ERROR=
        new MetaMessages(23026,MessageType.ERROR, "DJDE_PROCESSING_ERROR");

    public static final MetaMessages JSL_MISSING_SEMICOLON_AFTER_JDL =
        new MetaMessages(23028, MessageType.WARNING, "JSL_MISSING_SEMICOLON_AFTER_JDL");

    public static final MetaMessages UNMAPPED_COLORS = new MetaMessages(23032, MessageType.REPORT, "UNMAPPED_COLORS");

    public static final MetaMessages HIGHLIGHT_OFF_COLOR = new MetaMessages(23034, MessageType.REPORT, "HIGHLIGHT_OFF_COLOR");

    /**
     * CANNOT_LOAD_FONT holds 23036, the highest number in use here.
     */
    public static final MetaMessages CANNOT_LOAD_FONT = new MetaMessages(23036, MessageType.ERROR, "CANNOT_LOAD_FONT");

    /**
     * The no-argument constructor is private as well, so code outside this class cannot create
     * further instances.
     */
    private MetaMessages()
    {
    }



    // Private so that only the constants above exist
    private MetaMessages(int n, MessageType mt, String name)
    {
        // Every constant passes "MetaParser", so identifiers from this class share that fourth
        // argument while their numbers stay in the 23000 block.
        super(n, mt, name, "MetaParser");
    }



}
