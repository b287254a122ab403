/*
 * Lists the PdfGenerator message identifiers as constants built by a private constructor that
 * attaches the component string "PdfGenerator". Most carry REPORT severity. ERROR marks the
 * element exception and the font file and font creation failures, and WARNING marks
 * MISSING_LINK_TARGET and ERROR_PDFFONT.
 */
package com.selverix.d2e.mail.messages;

public class PdfGeneratorMessages extends MessageID
{
    private PdfGeneratorMessages() {}
    
    private PdfGeneratorMessages(int messageNumber, MessageType messageSeverity, String messageName)
    {
        super(messageNumber, messageSeverity, messageName, "PdfGenerator");
    }

    /**
     * Numbers run from 5000 to 5018 in declaration order, with 5005 not assigned. A new constant
     * therefore takes 5019 unless 5005 is reused.
     */
    public static final PdfGeneratorMessages DOCUMENTS_CREATED = new PdfGeneratorMessages(5000, MessageType.REPORT, "DOCUMENTS_CREATED");
    public static final PdfGeneratorMessages FONTS_USED = new PdfGeneratorMessages(5001, MessageType.REPORT, "FONTS_USED");
    public static final PdfGeneratorMessages FONT_NAME = new PdfGeneratorMessages(5002, MessageType.REPORT, "FONT_NAME");
    public static final PdfGeneratorMessages FORMS_USED = new PdfGeneratorMessages(5003, MessageType.REPORT, "FORMS_USED");
    public static final PdfGeneratorMessages FORM_NAME = new PdfGeneratorMessages(5004, MessageType.REPORT, "FORM_NAME");
    public static final PdfGeneratorMessages PATTERN_NAME = new PdfGeneratorMessages(5006, MessageType.REPORT, "PATTERN_NAME");
    public static final PdfGeneratorMessages NON_BASE_14 = new PdfGeneratorMessages(5007, MessageType.REPORT, "NON_BASE_14");
    public static final PdfGeneratorMessages NON_BASE_14_NO_AFM = new PdfGeneratorMessages(5008, MessageType.REPORT, "NON_BASE_14_NO_AFM");
    public static final PdfGeneratorMessages WRONG_AFM = new PdfGeneratorMessages(5009, MessageType.REPORT, "WRONG_AFM");
    public static final PdfGeneratorMessages PATTERN_REPLACEMENT_LIST = new PdfGeneratorMessages(5010, MessageType.REPORT, "PATTERN_REPLACEMENT_LIST");
    public static final PdfGeneratorMessages ELEMENT_EXCEPTION = new PdfGeneratorMessages(5011, MessageType.ERROR, "ELEMENT_EXCEPTION");
    public static final PdfGeneratorMessages MISSING_LINK_TARGET = new PdfGeneratorMessages(5012, MessageType.WARNING, "MISSING_LINK_TARGET");
    public static final PdfGeneratorMessages INVALID_FONT_FILE = new PdfGeneratorMessages(5013, MessageType.ERROR, "INVALID_FONT_FILE");
    public static final PdfGeneratorMessages MISSING_FONT_FILE = new PdfGeneratorMessages(5014, MessageType.ERROR, "MISSING_FONT_FILE");
    public static final PdfGeneratorMessages FONT_FILE_ERROR = new PdfGeneratorMessages(5015, MessageType.ERROR, "FONT_FILE_ERROR");
    public static final PdfGeneratorMessages FONT_CREATION_ERROR = new PdfGeneratorMessages(5016, MessageType.ERROR, "FONT_CREATION_ERROR");
    /**
     * Despite its name, this constant has WARNING severity, so it ranks with MISSING_LINK_TARGET
     * rather than with the font ERROR constants just above it.
     */
    public static final PdfGeneratorMessages ERROR_PDFFONT = new PdfGeneratorMessages(5017, MessageType.WARNING, "ERROR_PDFFONT");
    public static final PdfGeneratorMessages IMAGES_CACHED = new PdfGeneratorMessages(5018, MessageType.REPORT, "IMAGES_CACHED");
}
