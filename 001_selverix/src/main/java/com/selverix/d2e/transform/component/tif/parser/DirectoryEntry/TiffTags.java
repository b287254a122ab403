/*
 * Maps numeric TIFF field type codes and tag numbers to printable names. Type names come from an
 * array indexed directly by the type code. Tag names come from a table indexed by the tag number
 * minus 254, so each table position must line up with consecutive tag numbers from 0xfe upward,
 * and TAG_UNKNOWN_NAME fills the numbers that have no name. Both lookups return a fallback string
 * for anything outside their table instead of throwing, so any value read from a file can be
 * passed in.
 */
package com.selverix.d2e.transform.component.tif.parser.DirectoryEntry;

/***
 * This is only *a* list of tiff specification tags.
 */
public class TiffTags
{
    /**
     * These are the codes stored in an entry's type field, and each one is also the index of its
     * name in TYPE_NAMES.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_BYTE = 1;
    public static final int TYPE_ASCII = 2;
    public static final int TYPE_SHORT = 3;
    public static final int TYPE_LONG = 4;
    public static final int TYPE_RATIONAL = 5;
    private static final String UNKNOWN_TYPE_NAME = "TYPE_UNKNOWN";
    /**
     * Order must match the TYPE_ constants, so that TYPE_ASCII (2) reads slot 2, "TYPE_ASCII".
     */
    private static final String[] TYPE_NAMES =
    { UNKNOWN_TYPE_NAME,
            "TYPE_BYTE",
            "TYPE_ASCII",
            "TYPE_SHORT",
            "TYPE_LONG",
            "TYPE_RATIONAL"
    };
    /**
     * The highest type code that has a name. It must equal TYPE_NAMES.length - 1, or typeName will
     * index past the end of the array.
     */
    private static final int MAX_TYPE = 5;
    
    
    /**
     * Tag numbers as they appear in an entry's tag field; the trailing decimal comments give the
     * same values.
     */
    public static final int TAG_NEW_SUBFILE_TYPE = 0xfe;//254;
    public static final int TAG_SUBFILE_TYPE = 0xff;//255;
    public static final int TAG_IMAGE_WIDTH = 0x100;//256;
    public static final int TAG_IMAGE_LENGTH = 0x101;//257;
    public static final int TAG_BITS_PER_SAMPLE = 0x102;//258;
    public static final int TAG_COMPRESSION = 0x103;//259;
    public static final int TAG_PHOTOMETRIC_INTERPRETATION = 0x106;//262;
    public static final int TAG_THRESHHOLDING = 0x107;//263;
    public static final int TAG_CELL_WIDTH = 0x108;//264;
    public static final int TAG_CELL_LENGTH = 0x109;//265;
    public static final int TAG_FILL_ORDER = 0x10a;//266
    
    public static final int TAG_DOCUMENT_NAME = 0x10D;// 269
    public static final int TAG_IMAGE_DESCRIPTION = 0x10E;//270
    public static final int TAG_MAKE = 0x10F;//271
    public static final int TAG_MODEL = 0x110;//272
    public static final int TAG_STRIP_OFFSETS = 0x111;//273
    public static final int TAG_ORIENTATION = 0x112;//274
    
    public static final int TAG_SAMPLES_PER_PIXEL = 0x115;// 277
    public static final int TAG_ROWS_PER_STRIP = 0x116;// 278
    public static final int TAG_STRIP_BYTE_COUNTS = 0x117;// 279
    public static final int TAG_MIN_SAMPLE_VALUE = 0x118;// 280
    public static final int TAG_MAX_SAMPLE_VALUE = 0x119;// 281
    public static final int TAG_X_RESOLUTION = 0x11a;// 282
    public static final int TAG_Y_RESOLUTION = 0x11b;// 283
    public static final int TAG_PLANAR_CONFIGURATION = 0x11c;// 284
    public static final int TAG_PAGE_NAME = 0x11d;// 285
    public static final int TAG_X_POSITION = 0x11e;// 286
    public static final int TAG_Y_POSITION = 0x11f;// 287
    public static final int TAG_FREE_OFFSETS = 0x120;// 288
    public static final int TAG_FREE_BYTE_COUNTS = 0x121;// 289
    public static final int TAG_GRAY_RESPONSE_UNIT = 0x122;// 290
    public static final int TAG_GRAY_RESPONSE_CURVE = 0x123;// 291
    public static final int TAG_GROUP3_OPTIONS = 0x124;// 292
    public static final int TAG_GROUP4_OPTIONS = 0x125;// 293
    
    public static final int TAG_RESOLUTION_UNIT = 0x128;// 296
    public static final int TAG_PAGE_NUMBER = 0x129;// 297
    
    public static final int TAG_COLOR_RESPONSE_CURVES = 0x12d;// 301
    
    public static final int TAG_SOFTWARE = 0x131;// 305
    public static final int TAG_DATE_TIME = 0x132;// 306
    
    public static final int TAG_ARTIST = 0x13b;// 315
    
    public static final int TAG_HOST_COMPUTER = 0x13c;// 316
    public static final int TAG_PREDICTOR = 0x13d;// 317
    public static final int TAG_WHITE_POINT = 0x13e;// 318
    public static final int TAG_PRIMARY_CHROMATICITIES = 0x13f;// 319
    public static final int TAG_COLOR_MAP = 0x140;// 320
    
    
    private static final String TAG_UNKNOWN_NAME = "TAG_UNKNOWN";
    /**
     * Slot i holds the name of tag 254 + i, so inserting or removing a slot shifts every later
     * name. For example, slot 23 is tag 277, which is TAG_SAMPLES_PER_PIXEL (0x115), and the last
     * slot, COLORMAP, is tag 320 (0x140). Numbers in the run that have no name use
     * TAG_UNKNOWN_NAME as a placeholder to keep the alignment.
     */
    private static final String[] TAG_NAMES = {
        "NEWSUBFILETYPE", // 0
        "SUBFILETYPE", // 1
        "IMAGEWIDTH", // 2
        "IMAGELENGTH", // 3
        "BITSPERSAMPLE", // 4
        "COMPRESSION", // 5
        TAG_UNKNOWN_NAME,// 6
        TAG_UNKNOWN_NAME,// 7
        "PHOTOMETRICINTERPRETATION", // 8
        "THRESHHOLDING", // 9
        "CELLWIDTH", // 10
        "CELLLENGTH", // 11
        "FILLORDER", // 12
        TAG_UNKNOWN_NAME,// 13
        TAG_UNKNOWN_NAME,// 14
        "DOCUMENTNAME", // 15
        "IMAGEDESCRIPTION", // 16
        "MAKE", // 17
        "MODEL", // 18
        "STRIPOFFSETS", // 19
        "ORIENTATION", // 20
        TAG_UNKNOWN_NAME, // 21
        TAG_UNKNOWN_NAME, // 22
        
        "SAMPLESPERPIXEL", // 23
        "ROWSPERSTRIP", // 24
        "STRIPBYTECOUNTS", // 25
        "MINSAMPLEVALUE", // 26
        "MAXSAMPLEVALUE", // 27
        "XRESOLUTION", // 28
        "YRESOLUTION", // 29
        "PLANARCONFIGURATION", // 30
        "PAGENAME", // 31
        "XPOSITION", // 32
        "YPOSITION", // 33
        "FREEOFFSETS", // 34
        "FREEBYTECOUNTS", // 35
        "GRAYRESPONSEUNIT", // 36
        "GRAYRESPONSECURVE", // 37
        "GROUP3OPTIONS", // 38
        "GROUP4OPTIONS", // 39
        TAG_UNKNOWN_NAME, // 40
        TAG_UNKNOWN_NAME, // 41
        "RESOLUTIONUNIT", // 42
        "PAGENUMBER", // 43
        TAG_UNKNOWN_NAME,// 44
        TAG_UNKNOWN_NAME,// 45
        TAG_UNKNOWN_NAME,// 46
        
        "COLORRESPONSECURVES", // 47
        TAG_UNKNOWN_NAME, // 48
        TAG_UNKNOWN_NAME, // 49
        TAG_UNKNOWN_NAME, // 50
        
        "SOFTWARE", // 51
        "DATETIME", // 52
        TAG_UNKNOWN_NAME, // 53
        TAG_UNKNOWN_NAME, // 54
        TAG_UNKNOWN_NAME, // 55
        TAG_UNKNOWN_NAME, // 56
        TAG_UNKNOWN_NAME, // 57
        TAG_UNKNOWN_NAME, // 58
        
        TAG_UNKNOWN_NAME, // 59
        TAG_UNKNOWN_NAME, // 60
        
        "ARTIST", // 61
        "HOSTCOMPUTER", // 62
        "PREDICTOR", // 63
        "WHITEPOINT",// 64
        "PRIMARYCHROMATICITIES", // 65
        "COLORMAP" // 66
    };
    private static final int TAG_NAME_COUNT = TAG_NAMES.length;
    /**
     * Equals TAG_NEW_SUBFILE_TYPE, the lowest tag in the table, and is subtracted from every tag
     * to get its slot.
     */
    private static final int TAG_BASE = 254;
    
    /**
     * For example, tag 0x103 (259) gives idx 5 and returns "COMPRESSION". Tag 100 gives idx -154
     * and returns TAG_UNKNOWN_NAME, as does any tag past the last slot.
     */
    public static String tagName( int tag )
    {
        int idx = tag - TAG_BASE;
        String result;
        
        // The lower bound rejects tags below 254, including negative input, and the upper bound
        // keeps the index inside the table.
        if( idx >= 0 && idx < TAG_NAME_COUNT )
        {
            result = TAG_NAMES[idx];
        }
        else
        {
            result = TAG_UNKNOWN_NAME;
        }
        return result;
    }
    
    public static String typeName(int type)
    {
        String result;
        
        // Codes 0 to 5 index TYPE_NAMES directly, while any other value, such as 7 or -1, takes
        // the fallback branch.
        if (type >= 0 && type <= MAX_TYPE)
        {
            result = TYPE_NAMES[type];
        }
        else
        {
            // Out-of-range types return TAG_UNKNOWN_NAME, while code 0 returns UNKNOWN_TYPE_NAME
            // from slot 0, so these two cases produce different strings.
            result = TAG_UNKNOWN_NAME;
        }
        
        return result;
    }
}
