/*
 * Represents one content-stream operator, or file-structure keyword, as its raw bytes, and writes
 * those bytes verbatim to an output stream. Instances are identified by their byte content rather
 * than by identity: compareTo orders by length and then byte by byte, equals also accepts a String
 * by converting it, and hashCode hashes the same bytes. Predefined constants cover the standard
 * operators. The byte-array constructor, however, keeps the caller's array, so later changes to
 * that array show through.
 */
package com.selverix.d2e.transform.component.pdf.common;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The commands that can appear in a content stream
 * Immutable; the standard ops are predefined below
 */
public class ContentOperator
        implements Comparable {
    private static final DebugContext debug = Debug.getDC(
            "com.selverix.d2e.transform.component.pdf.common.ex");
    /**
     * Every constant below is an independent instance, but instances with equal bytes compare
     * equal, so code may test operators with equals as well as ==.
     */
    public static final ContentOperator SET_LINE_DASH =
            new ContentOperator("d");
    public static final ContentOperator SET_GLYPH_WIDTH =
            new ContentOperator("d0");
    public static final ContentOperator SET_GLYPH_WIDTH_BBOX =
            new ContentOperator("d1");
    public static final ContentOperator SET_GRAPHICS_STATE =
            new ContentOperator("gs");
    /**
     * Operator names are case sensitive and differ only in case for some pairs, for example j and
     * J, or g and G. Each of these is a distinct byte sequence and therefore a distinct operator.
     */
    public static final ContentOperator SET_FLATNESS = new ContentOperator("i");
    public static final ContentOperator SET_LINE_JOIN = new ContentOperator("j");
    public static final ContentOperator SET_LINE_CAP = new ContentOperator("J");
    public static final ContentOperator SET_MITER_LIMIT = new ContentOperator(
            "M");
    public static final ContentOperator SET_RENDERING_INTENT =
            new ContentOperator("ri");
    public static final ContentOperator SET_LINE_WIDTH = new ContentOperator(
            "w");
    public static final ContentOperator SAVE_STATE = new ContentOperator("q");
    public static final ContentOperator RESTORE_STATE = new ContentOperator("Q");
    public static final ContentOperator CONCAT_MATRIX = new ContentOperator(
            "cm");
    public static final ContentOperator SET_GRAY_FILL = new ContentOperator("g");
    public static final ContentOperator SET_GRAY_STROKE =
            new ContentOperator("G");
    public static final ContentOperator SET_CMYK_FILL = new ContentOperator("k");
    public static final ContentOperator SET_CMYK_STROKE =
            new ContentOperator("K");
    public static final ContentOperator SET_RGB_FILL = new ContentOperator("rg");
    public static final ContentOperator SET_RGB_STROKE = new ContentOperator(
            "RG");
    public static final ContentOperator SET_FILL_COLOR = new ContentOperator(
            "sc");
    public static final ContentOperator SET_STROKE_COLOR = new ContentOperator(
            "SC");
    public static final ContentOperator SET_FILL_COLOR_N = new ContentOperator(
            "scn");
    public static final ContentOperator SET_STROKE_COLOR_N = new ContentOperator(
            "SCN");
    public static final ContentOperator SET_FILL_COLOR_SPACE =
            new ContentOperator("cs");
    public static final ContentOperator SET_STROKE_COLOR_SPACE =
            new ContentOperator("CS");
    public static final ContentOperator SET_CHAR_SPACING = new ContentOperator(
            "Tc");
    public static final ContentOperator SET_FONT = new ContentOperator("Tf");
    public static final ContentOperator SET_LEADING = new ContentOperator("TL");
    public static final ContentOperator SET_TEXT_RENDER_MODE =
            new ContentOperator("Tr");
    public static final ContentOperator SET_TEXT_RISE = new ContentOperator(
            "Ts");
    public static final ContentOperator SET_WORD_SPACING =
            new ContentOperator("Tw");
    public static final ContentOperator SET_HORIZONTAL_SCALING =
            new ContentOperator("Tz");
    /**
     * The quote operators are the one- and two-character texts ' and ". The second is written with
     * a Java escape in the constant below.
     */
    public static final ContentOperator SHOW_TEXT = new ContentOperator("Tj");
    public static final ContentOperator SHOW_TEXT_ARRAY = new ContentOperator(
            "TJ");
    public static final ContentOperator NEXT_LINE_SHOW = new ContentOperator(
            "'");
    public static final ContentOperator NEXT_LINE_SHOW_SPACED =
            new ContentOperator("\"");
    public static final ContentOperator MOVE_TEXT = new ContentOperator("Td");
    public static final ContentOperator MOVE_TEXT_SET_LEADING =
            new ContentOperator("TD");
    public static final ContentOperator SET_TEXT_MATRIX = new ContentOperator(
            "Tm");
    public static final ContentOperator NEXT_LINE = new ContentOperator("T*");
    public static final ContentOperator CURVE_TO = new ContentOperator("c");
    public static final ContentOperator CLOSE_PATH = new ContentOperator("h");
    public static final ContentOperator LINE_TO = new ContentOperator("l");
    public static final ContentOperator MOVE_TO = new ContentOperator("m");
    public static final ContentOperator RECTANGLE = new ContentOperator("re");
    public static final ContentOperator CURVE_TO_V = new ContentOperator("v");
    public static final ContentOperator CURVE_TO_Y = new ContentOperator("y");
    public static final ContentOperator FILL = new ContentOperator("f");
    public static final ContentOperator FILL_LEGACY = new ContentOperator("F");
    public static final ContentOperator FILL_EVEN_ODD = new ContentOperator(
            "f*");
    /**
     * Has the same byte as IN_USE_KEYWORD. The two are equal under equals and compareTo and share
     * a hashCode, so they collide as map or set keys.
     */
    public static final ContentOperator END_PATH = new ContentOperator("n");
    public static final ContentOperator CLOSE_STROKE = new ContentOperator("s");
    public static final ContentOperator STROKE = new ContentOperator("S");
    public static final ContentOperator CLOSE_FILL_STROKE =
            new ContentOperator("b");
    public static final ContentOperator CLOSE_FILL_STROKE_EVEN_ODD =
            new ContentOperator("b*");
    public static final ContentOperator FILL_STROKE = new ContentOperator("B");
    public static final ContentOperator FILL_STROKE_EVEN_ODD =
            new ContentOperator("B*");
    public static final ContentOperator CLIP = new ContentOperator("W");
    public static final ContentOperator CLIP_EVEN_ODD = new ContentOperator(
            "W*");
    public static final ContentOperator BEGIN_MARKED_CONTENT =
            new ContentOperator("BMC");
    public static final ContentOperator BEGIN_MARKED_CONTENT_PROPS =
            new ContentOperator("BDC");
    public static final ContentOperator END_MARKED_CONTENT = new ContentOperator(
            "EMC");
    public static final ContentOperator MARKED_POINT = new ContentOperator("MP");
    public static final ContentOperator MARKED_POINT_PROPS =
            new ContentOperator("DP");
    public static final ContentOperator SHADE = new ContentOperator("sh");
    public static final ContentOperator BEGIN_TEXT = new ContentOperator("BT");
    public static final ContentOperator END_TEXT = new ContentOperator("ET");
    public static final ContentOperator BEGIN_INLINE_IMAGE = new ContentOperator(
            "BI");
    public static final ContentOperator END_INLINE_IMAGE = new ContentOperator(
            "EI");
    public static final ContentOperator INLINE_IMAGE_DATA = new ContentOperator(
            "ID");
    public static final ContentOperator INVOKE_XOBJECT = new ContentOperator(
            "Do");

    /** file structure keywords */
    public static final ContentOperator XREF_KEYWORD = new ContentOperator(
            "xref");
    /**
     * These file-structure keywords use the same class as content operators, so the same writeTo
     * path emits them.
     */
    public static final ContentOperator OBJ_KEYWORD = new ContentOperator("obj");
    public static final ContentOperator ENDOBJ_KEYWORD = new ContentOperator(
            "endobj");
    public static final ContentOperator STARTXREF_KEYWORD =
            new ContentOperator("startxref");
    /** an in-use entry of an xref table */
    public static final ContentOperator IN_USE_KEYWORD = new ContentOperator("n");
    /**
     * An alias for the same instance as SAVE_STATE, not a second object.
     */
    public static final ContentOperator GSAVE = SAVE_STATE;
    public static final ContentOperator TRAILER_KEYWORD = new ContentOperator(
            "trailer");

    /**
     * The only state of an instance; no method of this class changes it after construction.
     */
    private byte[] bytes;


    /**
     * Converts the name with PdfObject.toLatin1Bytes, so each character becomes one stored byte.
     */
    public ContentOperator(String opName) {
        bytes = PdfObject.toLatin1Bytes(opName);
    }

    /**
     * Stores the given array itself. Mutating that array later changes this operator's output,
     * ordering and hash.
     */
    public ContentOperator(byte[] opName) {
        bytes = opName;
    }

    /**
     * First byte is most significant, smaller byte arrays are 'smaller',longer are 'larger'
     * @param o
     * @return int
     */
    public final int compareTo(Object o) throws ClassCastException {
        // Length is compared first, so any shorter operator sorts before a longer one. For
        // example, d sorts before d0. Equal-length operators compare as signed Java bytes: BT
        // against ET compares 'B' (66) with 'E' (69) and yields -1.
        int result = 0;
        byte[] compareTo = ( (ContentOperator) o).bytes;

        if (bytes.length > compareTo.length) {
            result = 1;
        } else if (compareTo.length > bytes.length) {
            result = -1;
        } else {
            for (int n = 0; n < bytes.length; n++) {
                if (bytes[n] > compareTo[n]) {
                    result = 1;
                    break;
                } else if (bytes[n] < compareTo[n]) {
                    result = -1;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * For a String argument, a temporary operator is built from it and compared by bytes, so
     * SET_FONT.equals("Tf") is true. Any other type yields false.
     */
    public boolean equals(Object o) {
        boolean result = false;

        if (this == o) {
            result = true;
        } else if (o instanceof ContentOperator) {
            result = (compareTo(o) == 0);
        } else if (o instanceof String) {
            result = (compareTo(new ContentOperator( (String) o)) == 0);
        }
        return result;
    }

    /**
     * Hashes the same bytes that compareTo checks, so operators that are equal under equals also
     * produce equal hash codes.
     */
    public int hashCode() {
        return java.util.Arrays.hashCode(bytes);
    }

    public String toString() {
        return new String(bytes);
    }

    /**
     * Writes only the operator bytes, with no separator. The caller must add the surrounding
     * spaces or newlines, and the return value lets it track byte offsets.
     */
    public int writeTo(OutputStream writer) throws IOException {
        writer.write(bytes);
        return bytes.length;
    }

    /**
     * Packs the operator bytes into an int; equal operators built separately give the same value.
     */
    public int toInt() {
        // packs the bytes into an int, first byte most significant
        int result = 0;

        // Each step shifts the total one byte left and adds the next byte. For example, Tf gives
        // 84 * 256 + 102 = 21606.
        for (int n = 0; n < bytes.length; n++) {
            result = (result * 256) + bytes[n];
        }
        return result;
    }
}
