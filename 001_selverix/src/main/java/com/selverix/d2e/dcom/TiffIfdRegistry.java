/*
 * Holds a fixed table of TIFF directory entries, one for each tag code from 0x00FE through 0x0140,
 * so a tag is found by subtracting the lowest code from it. The constructor sizes the array and
 * initIfds fills every slot, pairing each named tag with its value type and each code without a
 * constant with an UNKNOWN_TAG placeholder. getIfd looks up the slot for a tag, passes the
 * caller's count and value to that entry and returns it. Entries are shared: repeated calls for
 * one tag on the same registry return the same object.
 */
package com.selverix.d2e.dcom;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Registry of the TIFF Image File Directory (IFD) entries, indexed by tag.
 *
 * Information is held in tags. A tag is a component of an Image File Directory
 * (IFD), such as a dimension of an image. Each of these tags is one of 5
 * types:
 *
 *    1 = BYTE      8 bit
 *    2 = ASCII     7 bit ASCII code; last byte must be NULL
 *    3 = SHORT     16 bit
 *    4 = LONG      32 bit
 *    5 = RATIONAL  two LONGS
 *
 */
public class TiffIfdRegistry
{
    /**
     * Type codes given to TiffIfdEntry; UNKNOWN_TAG is passed in the type position for gap codes
     * and is also compared against an entry's tag in getIfd.
     */
    private static final int TYPE_BYTE = 1;
    private static final int TYPE_ASCII = 2;
    private static final int TYPE_SHORT = 3;
    private static final int TYPE_LONG = 4;
    private static final int TYPE_RATIONAL = 5;
    private static final int UNKNOWN_TAG = -1;

    /**
     * Tag codes double as array positions: subtracting BASE_TAG maps 0x00FE to slot 0 and
     * IMAGE_WIDTH 0x0100 to slot 2.
     */
    public static final int TAG_NEW_SUBFILE_TYPE = 0x00FE;
    public static final int TAG_SUBFILE_TYPE = 0x00FF;
    public static final int IMAGE_WIDTH = 0x0100;
    public static final int IMAGE_LENGTH = 0x0101;
    public static final int BITS_PER_SAMPLE = 0x0102;
    public static final int COMPRESSION = 0x0103;

    /**
     * Codes 0x0104 and 0x0105 have no constant; slots 6 and 7 still hold placeholder entries so
     * that later tags keep their offsets.
     */
    public static final int PHOTOMETRIC_INTERPRETATION = 0x0106;

    public static final int THRESHOLDING = 0x0107;
    public static final int CELL_WIDTH = 0x0108;
    public static final int CELL_LENGTH = 0x0109;
    public static final int FILL_ORDER = 0x010A;

    /**
     * The gap 0x010B and 0x010C is filled by placeholders at slots 13 and 14.
     */
    public static final int DOCUMENT_NAME = 0x010D;
    public static final int IMAGE_DESCRIPTION = 0x010E;
    public static final int MAKE = 0x010F;
    public static final int MODEL = 0x0110;
    public static final int STRIP_OFFSETS = 0x0111;
    public static final int ORIENTATION = 0x0112;

    /**
     * Codes 0x0113 and 0x0114 are placeholders at slots 21 and 22.
     */
    public static final int SAMPLES_PER_PIXEL = 0x0115;
    public static final int ROWS_PER_STRIP = 0x0116;
    public static final int STRIP_BYTE_COUNTS = 0x0117;
    public static final int MIN_SAMPLE_VALUE = 0x0118;
    public static final int MAX_SAMPLE_VALUE = 0x0119;
    public static final int X_RESOLUTION = 0x011A;
    public static final int Y_RESOLUTION = 0x011B;
    public static final int PLANAR_CONFIGURATION = 0x011C;
    public static final int PAGE_NAME = 0x011D;
    public static final int X_POSITION = 0x011E;
    public static final int Y_POSITION = 0x011F;
    public static final int FREE_OFFSETS = 0x0120;
    public static final int FREE_BYTE_COUNTS = 0x0121;
    public static final int GRAY_RESPONSE_UNIT = 0x0122;
    public static final int GRAY_RESPONSE_CURVE = 0x0123;
    public static final int T4_OPTIONS = 0x0124;
    public static final int T6_OPTIONS = 0x0125;

    /**
     * Codes 0x0126 and 0x0127 are placeholders at slots 40 and 41.
     */
    public static final int RESOLUTION_UNIT = 0x0128;
    public static final int PAGE_NUMBER = 0x0129;

    /**
     * Codes 0x012A to 0x012C are placeholders at slots 44 to 46.
     */
    public static final int TRANSFER_FUNCTION = 0x012D;

    /**
     * Codes 0x012E to 0x0130 are placeholders at slots 48 to 50.
     */
    public static final int SOFTWARE = 0x0131;
    public static final int DATE_TIME = 0x0132;

    /**
     * Codes 0x0133 to 0x013A, eight in all, are placeholders at slots 53 to 60.
     */
    public static final int ARTIST = 0x013B;
    public static final int HOST_COMPUTER = 0x013C;
    public static final int PREDICTOR = 0x013D;
    public static final int WHITE_POINT = 0x013E;
    public static final int PRIMARY_CHROMATICITIES = 0x013F;
    public static final int COLOR_MAP = 0x0140;

    /**
     * 0x0140 - 0x00FE + 1 = 320 - 254 + 1 = 67 slots, indices 0 to 66, covering every code in the
     * range including gaps.
     */
    private static final int IFD_COUNT = COLOR_MAP - TAG_NEW_SUBFILE_TYPE +1;
    private static final int BASE_TAG = TAG_NEW_SUBFILE_TYPE;
    /**
     * Indexed by tag minus BASE_TAG; after construction every slot holds an entry.
     */
    TiffIfdEntry[] ifds;

    // Debug info
    private static final DebugContext INIT_DEBUG =
        Debug.getInstance().getContext(
            "com.selverix.d2e.transform.component.generator.tif.TiffIfdCollection");
    // Debug info
    private static final DebugContext GET_IFD_DEBUG =
        Debug.getInstance().getContext(
            "com.selverix.d2e.transform.component.tif.generator.TiffIfdCollection.getIfd");

    public TiffIfdRegistry() {
        DebugContext ic = INIT_DEBUG;
        ic.entry();

        // The array must exist before initIfds, which writes into it by index.
        ifds = new TiffIfdEntry[IFD_COUNT];
        initIfds();
        ic.exit();
    }

    public TiffIfdEntry getIfd(int ifdId, int dataLength, int dataOffset) {
        DebugContext ic = GET_IFD_DEBUG;
        ic.entry();

        // Example: STRIP_OFFSETS 0x0111 is 273, and 273 - 254 gives slot 19. A tag below 0x00FE or
        // above 0x0140 gives an index outside 0 to 66 and throws ArrayIndexOutOfBoundsException
        // before any logging.
        TiffIfdEntry ifd = ifds[ifdId - BASE_TAG];
        // This check only adds a level-9 log line; the entry is still filled and returned.
        if (ifd.getTag() == UNKNOWN_TAG) {
            ic.log(9, "unknown IFD encountered", ifd.getTag());
        }
        // The length and offset go onto the shared entry, so an earlier result for this tag from
        // this registry is the same object receiving them.
        ifd.setCountAndValue(dataLength, dataOffset);

        ic.exit();
        return ifd;
    }

    /**
     * Each index written here must equal the tag code minus BASE_TAG, since getIfd computes the
     * slot that way and never checks that the entry's tag matches the requested one.
     */
    private void initIfds() {
        ifds[0]  = new TiffIfdEntry(TAG_NEW_SUBFILE_TYPE     , TYPE_LONG);
        ifds[1]  = new TiffIfdEntry(TAG_SUBFILE_TYPE         , TYPE_SHORT);
        ifds[2]  = new TiffIfdEntry(IMAGE_WIDTH              , TYPE_SHORT);
        ifds[3]  = new TiffIfdEntry(IMAGE_LENGTH             , TYPE_SHORT);
        ifds[4]  = new TiffIfdEntry(BITS_PER_SAMPLE          , TYPE_SHORT);
        ifds[5]  = new TiffIfdEntry(COMPRESSION              , TYPE_SHORT);
        // Placeholders for 0x0104 and 0x0105 pass UNKNOWN_TAG as the type, keeping every slot from
        // 0 to 66 filled.
        ifds[6]  = new TiffIfdEntry(260                      , UNKNOWN_TAG);
        ifds[7]  = new TiffIfdEntry(261                      , UNKNOWN_TAG);
        ifds[8]  = new TiffIfdEntry(PHOTOMETRIC_INTERPRETATION , TYPE_SHORT);
        ifds[9]  = new TiffIfdEntry(THRESHOLDING             , TYPE_SHORT);
        ifds[10] = new TiffIfdEntry(CELL_WIDTH               , TYPE_SHORT);
        ifds[11] = new TiffIfdEntry(CELL_LENGTH              , TYPE_SHORT);
        ifds[12] = new TiffIfdEntry(FILL_ORDER               , TYPE_SHORT);
        ifds[13] = new TiffIfdEntry(267                      , UNKNOWN_TAG);
        ifds[14] = new TiffIfdEntry(268                      , UNKNOWN_TAG);
        ifds[15] = new TiffIfdEntry(DOCUMENT_NAME            , TYPE_ASCII);
        ifds[16] = new TiffIfdEntry(IMAGE_DESCRIPTION        , TYPE_ASCII);
        ifds[17] = new TiffIfdEntry(MAKE                     , TYPE_ASCII);
        ifds[18] = new TiffIfdEntry(MODEL                    , TYPE_ASCII);
        ifds[19] = new TiffIfdEntry(STRIP_OFFSETS            , TYPE_LONG);
        ifds[20] = new TiffIfdEntry(ORIENTATION              , TYPE_SHORT);
        ifds[21] = new TiffIfdEntry(275                      , UNKNOWN_TAG);
        ifds[22] = new TiffIfdEntry(276                      , UNKNOWN_TAG);
        ifds[23] = new TiffIfdEntry(SAMPLES_PER_PIXEL        , TYPE_SHORT);
        ifds[24] = new TiffIfdEntry(ROWS_PER_STRIP           , TYPE_LONG);
        ifds[25] = new TiffIfdEntry(STRIP_BYTE_COUNTS        , TYPE_LONG);
        ifds[26] = new TiffIfdEntry(MIN_SAMPLE_VALUE         , TYPE_SHORT);
        ifds[27] = new TiffIfdEntry(MAX_SAMPLE_VALUE         , TYPE_SHORT);
        ifds[28] = new TiffIfdEntry(X_RESOLUTION             , TYPE_RATIONAL);
        ifds[29] = new TiffIfdEntry(Y_RESOLUTION             , TYPE_RATIONAL);
        ifds[30] = new TiffIfdEntry(PLANAR_CONFIGURATION     , TYPE_SHORT);
        ifds[31] = new TiffIfdEntry(PAGE_NAME                , TYPE_ASCII);
        ifds[32] = new TiffIfdEntry(X_POSITION               , TYPE_RATIONAL);
        ifds[33] = new TiffIfdEntry(Y_POSITION               , TYPE_RATIONAL);
        ifds[34] = new TiffIfdEntry(FREE_OFFSETS             , TYPE_LONG);
        ifds[35] = new TiffIfdEntry(FREE_BYTE_COUNTS         , TYPE_LONG);
        ifds[36] = new TiffIfdEntry(GRAY_RESPONSE_UNIT       , TYPE_SHORT);
        ifds[37] = new TiffIfdEntry(GRAY_RESPONSE_CURVE      , TYPE_SHORT);
        ifds[38] = new TiffIfdEntry(T4_OPTIONS               , TYPE_LONG);
        ifds[39] = new TiffIfdEntry(T6_OPTIONS               , TYPE_LONG);
        ifds[40] = new TiffIfdEntry(294                      , UNKNOWN_TAG);
        ifds[41] = new TiffIfdEntry(295                      , UNKNOWN_TAG);
        ifds[42] = new TiffIfdEntry(RESOLUTION_UNIT          , TYPE_SHORT);
        ifds[43] = new TiffIfdEntry(PAGE_NUMBER              , TYPE_SHORT);
        ifds[44] = new TiffIfdEntry(298                      , UNKNOWN_TAG);
        ifds[45] = new TiffIfdEntry(299                      , UNKNOWN_TAG);
        ifds[46] = new TiffIfdEntry(300                      , UNKNOWN_TAG);
        ifds[47] = new TiffIfdEntry(TRANSFER_FUNCTION        , TYPE_SHORT);
        ifds[48] = new TiffIfdEntry(302                      , UNKNOWN_TAG);
        ifds[49] = new TiffIfdEntry(303                      , UNKNOWN_TAG);
        ifds[50] = new TiffIfdEntry(304                      , UNKNOWN_TAG);
        ifds[51] = new TiffIfdEntry(SOFTWARE                 , TYPE_ASCII);
        ifds[52] = new TiffIfdEntry(DATE_TIME                , TYPE_ASCII);
        ifds[53] = new TiffIfdEntry(307                      , UNKNOWN_TAG);
        ifds[54] = new TiffIfdEntry(308                      , UNKNOWN_TAG);
        ifds[55] = new TiffIfdEntry(309                      , UNKNOWN_TAG);
        ifds[56] = new TiffIfdEntry(310                      , UNKNOWN_TAG);
        ifds[57] = new TiffIfdEntry(311                      , UNKNOWN_TAG);
        ifds[58] = new TiffIfdEntry(312                      , UNKNOWN_TAG);
        ifds[59] = new TiffIfdEntry(313                      , UNKNOWN_TAG);
        ifds[60] = new TiffIfdEntry(314                      , UNKNOWN_TAG);
        ifds[61] = new TiffIfdEntry(ARTIST                   , TYPE_ASCII);
        ifds[62] = new TiffIfdEntry(HOST_COMPUTER            , TYPE_ASCII);
        ifds[63] = new TiffIfdEntry(PREDICTOR                , TYPE_SHORT);
        ifds[64] = new TiffIfdEntry(WHITE_POINT              , TYPE_RATIONAL);
        ifds[65] = new TiffIfdEntry(PRIMARY_CHROMATICITIES   , TYPE_RATIONAL);
        // IFD_COUNT is computed from COLOR_MAP, so a tag above 0x0140 would fall outside the
        // array.
        ifds[66] = new TiffIfdEntry(COLOR_MAP                , TYPE_SHORT);
    }

}
