package com.selverix.d2e.util.compress;

/**
 * ImageCompressor is the base class for all image compression/decompression classes.
 */
public abstract class ImageCompressor {

    /**
     * Each type carries a numeric code and a display name; the codes 0 to 16 are distinct, so a
     * type can be matched by its number.
     */
    public static final CompressionType UNSUPPORTED_COMPRESSION = new CompressionType(0, "unsupported type");
    public static final CompressionType DCTDECODE_COMPRESSION = new CompressionType(1, "DctDecode");
    public static final CompressionType GROUP31D_COMPRESSION = new CompressionType(2, "Group31D");
    public static final CompressionType GROUP32D_COMPRESSION = new CompressionType(3, "Group32D");
    public static final CompressionType GROUP4_COMPRESSION = new CompressionType(4, "Group4");
    public static final CompressionType MMR_COMPRESSION = new CompressionType(5, "Mmr");
    public static final CompressionType PACKBITS_COMPRESSION = new CompressionType(6, "Packbits");
    public static final CompressionType LZW_COMPRESSION = new CompressionType(7, "Lzw");
    public static final CompressionType RL_COMPRESSION = new CompressionType(8, "RunLength");
    public static final CompressionType ASCII85_COMPRESSION = new CompressionType(9, "Ascii85");
    public static final CompressionType ASCIIHEX_COMPRESSION = new CompressionType(10, "AsciiHex");
    public static final CompressionType FLATE_COMPRESSION = new CompressionType(11, "Flate");
    public static final CompressionType METACODE_IMAGE_COMPRESSION = new CompressionType(12, "MetacodeImage");
    public static final CompressionType DELTAROW_COMPRESSION = new CompressionType(13, "DeltaRow");
    public static final CompressionType JBIG_COMPRESSION = new CompressionType(14, "JBIG2");
    public static final CompressionType JPEG2000_COMPRESSION = new CompressionType(15, "JPEG2000");
    public static final CompressionType ADAPTIVE_COMPRESSION = new CompressionType(16, "Adaptive");

    /**
     * Decompress decompresses the image data.
     * If possible, compressed data should be decompressed one row at a time, handling
     * the data byte-aligned.  If compressed data is not byte-aligned between rows,
     * however, width and height should be used instead to denote decompression limits.
     * @param inputBits
     * @param outputBits
     * @param width The number of pixels per row.
     * @param height The number of rows of image data.
     * @param rowBytes The number of bytes per row of uncompressed data (bytes per row is usually align to word
     * boundaries, may be different than width/8)
     * @throws Exception on data error.
     */
    public void decompress( BitReader inputBits, BitWriter outputBits,
                            int width, int height, int rowBytes ) throws Exception {
      // Passing null means "no compressor-specific options", so subclasses must accept a null
      // options argument.
      decompress(inputBits, outputBits, width, height, rowBytes, null);
    }

    /**
     * Compress compresses the image data.
     * If possible, compressed data should be compressed one row at a time, handling
     * the data byte-aligned.  If compressed data is not byte-aligned between rows,
     * however, width and height should be used instead to denote decompression limits.
     * @param inputBits
     * @param outputBits
     * @param width The number of pixels per row.
     * @param height The number of rows of image data.
     * @param rowBytes The number of bytes per row of uncompressed data (bytes per row is usually align to word
     * boundaries, may be different than width/8)
     * @throws Exception on data error.
     */
    public void compress( BitReader inputBits, BitWriter outputBits,
                          int width, int height, int rowBytes ) throws Exception {
      // Passing null means "no compressor-specific options", so subclasses must accept a null
      // options argument.
      compress(inputBits, outputBits, width, height, rowBytes, null);
    }

  /**
     * Decompress decompresses the image data.
     * If possible, compressed data should be decompressed one row at a time, handling
     * the data byte-aligned.  If compressed data is not byte-aligned between rows,
     * however, width and height should be used instead to denote decompression limits.
     * @param inputBits
     * @param outputBits
     * @param width The number of pixels per row.
     * @param height The number of rows of image data.
     * @param rowBytes The number of bytes per row of uncompressed data (bytes per row is usually align to word
     * boundaries, may be different than width/8)
     * @param options Compressor-specific decompression options, if any.
     * @throws Exception on data error.
     */
    public abstract void decompress( BitReader inputBits, BitWriter outputBits,
                                                int width, int height, int rowBytes, DecompressOptions options ) throws Exception;

    /**
     * Compress compresses the image data.
     * If possible, compressed data should be compressed one row at a time, handling
     * the data byte-aligned.  If compressed data is not byte-aligned between rows,
     * however, width and height should be used instead to denote decompression limits.
     * @param inputBits
     * @param outputBits
     * @param width The number of pixels per row.
     * @param height The number of rows of image data.
     * @param rowBytes The number of bytes per row of uncompressed data (bytes per row is usually align to word
     * boundaries, may be different than width/8)
     * @param option Compressor-specific compression options, if any.
     * @throws Exception on data error.
     */
    public abstract void compress( BitReader inputBits, BitWriter outputBits,
                                              int width, int height, int rowBytes, CompressOptions option ) throws Exception;

  /**
     * @return The compressor type.
     */
    public abstract CompressionType getType();

  /**
     * Compression options, specific to a compression type.
     */
    public static abstract class CompressOptions {
      // subclasses should add data, accessors, and constructors as needed.
    }

  /**
     * Decompression options, specific to a compression type.
     */
    public static abstract class DecompressOptions {
      // subclasses should add data, accessors, and constructors as needed.
    }

  // CCITT code tables and related constants.
    static final int CODE_0 =  0, CODE_1 =  1, CODE_2 =  2, CODE_3 =  3,
                     CODE_4 =  0, CODE_5 =  1, CODE_6 =  2, CODE_7 =  3,
                     CODE_8 =  4, CODE_9 =  5, CODE_10=  6, CODE_11=  7,
                     CODE_12=  8, CODE_13=  9, CODE_14= 10;

    /**
     * These three markers are values for Group4UncompressTable entries; none of them occurs as a
     * value in WhiteTable or BlackTable, so a decoded value can be told apart from a run length.
     */
    public static final int g4_WHITE = 240;
    public static final int g4_BLACK = 241;
    public static final int g4_NONE  = 242;

    // Each entry: left-aligned code bits, code length in bits, decoded value.
    public static CCITT_Table WhiteTable[] = {
      // terminating codes
      new CCITT_Table((short)0x3500, 8,   0),   new CCITT_Table((short)0x1C00, 6,   1),
      new CCITT_Table((short)0x7000, 4,   2),   new CCITT_Table((short)0x8000, 4,   3),
      new CCITT_Table((short)0xB000, 4,   4),   new CCITT_Table((short)0xC000, 4,   5),
      new CCITT_Table((short)0xE000, 4,   6),   new CCITT_Table((short)0xF000, 4,   7),
      new CCITT_Table((short)0x9800, 5,   8),   new CCITT_Table((short)0xA000, 5,   9),
      new CCITT_Table((short)0x3800, 5,  10),   new CCITT_Table((short)0x4000, 5,  11),
      new CCITT_Table((short)0x2000, 6,  12),   new CCITT_Table((short)0x0C00, 6,  13),
      new CCITT_Table((short)0xD000, 6,  14),   new CCITT_Table((short)0xD400, 6,  15),
      new CCITT_Table((short)0xA800, 6,  16),   new CCITT_Table((short)0xAC00, 6,  17),
      new CCITT_Table((short)0x4E00, 7,  18),   new CCITT_Table((short)0x1800, 7,  19),
      new CCITT_Table((short)0x1000, 7,  20),   new CCITT_Table((short)0x2E00, 7,  21),
      new CCITT_Table((short)0x0600, 7,  22),   new CCITT_Table((short)0x0800, 7,  23),
      new CCITT_Table((short)0x5000, 7,  24),   new CCITT_Table((short)0x5600, 7,  25),
      new CCITT_Table((short)0x2600, 7,  26),   new CCITT_Table((short)0x4800, 7,  27),
      new CCITT_Table((short)0x3000, 7,  28),   new CCITT_Table((short)0x0200, 8,  29),
      new CCITT_Table((short)0x0300, 8,  30),   new CCITT_Table((short)0x1A00, 8,  31),
      new CCITT_Table((short)0x1B00, 8,  32),   new CCITT_Table((short)0x1200, 8,  33),
      new CCITT_Table((short)0x1300, 8,  34),   new CCITT_Table((short)0x1400, 8,  35),
      new CCITT_Table((short)0x1500, 8,  36),   new CCITT_Table((short)0x1600, 8,  37),
      new CCITT_Table((short)0x1700, 8,  38),   new CCITT_Table((short)0x2800, 8,  39),
      new CCITT_Table((short)0x2900, 8,  40),   new CCITT_Table((short)0x2A00, 8,  41),
      new CCITT_Table((short)0x2B00, 8,  42),   new CCITT_Table((short)0x2C00, 8,  43),
      new CCITT_Table((short)0x2D00, 8,  44),   new CCITT_Table((short)0x0400, 8,  45),
      new CCITT_Table((short)0x0500, 8,  46),   new CCITT_Table((short)0x0A00, 8,  47),
      new CCITT_Table((short)0x0B00, 8,  48),   new CCITT_Table((short)0x5200, 8,  49),
      new CCITT_Table((short)0x5300, 8,  50),   new CCITT_Table((short)0x5400, 8,  51),
      new CCITT_Table((short)0x5500, 8,  52),   new CCITT_Table((short)0x2400, 8,  53),
      new CCITT_Table((short)0x2500, 8,  54),   new CCITT_Table((short)0x5800, 8,  55),
      new CCITT_Table((short)0x5900, 8,  56),   new CCITT_Table((short)0x5A00, 8,  57),
      new CCITT_Table((short)0x5B00, 8,  58),   new CCITT_Table((short)0x4A00, 8,  59),
      new CCITT_Table((short)0x4B00, 8,  60),   new CCITT_Table((short)0x3200, 8,  61),
      new CCITT_Table((short)0x3300, 8,  62),   new CCITT_Table((short)0x3400, 8,  63),

      // make-up codes
      new CCITT_Table((short)0xD800, 5,  64),   new CCITT_Table((short)0x9000, 5, 128),
      new CCITT_Table((short)0x5C00, 6, 192),   new CCITT_Table((short)0x6E00, 7, 256),
      new CCITT_Table((short)0x3600, 8, 320),   new CCITT_Table((short)0x3700, 8, 384),
      new CCITT_Table((short)0x6400, 8, 448),   new CCITT_Table((short)0x6500, 8, 512),
      new CCITT_Table((short)0x6800, 8, 576),   new CCITT_Table((short)0x6700, 8, 640),
      new CCITT_Table((short)0x6600, 9, 704),   new CCITT_Table((short)0x6680, 9, 768),
      new CCITT_Table((short)0x6900, 9, 832),   new CCITT_Table((short)0x6980, 9, 896),
      new CCITT_Table((short)0x6A00, 9, 960),   new CCITT_Table((short)0x6A80, 9,1024),
      new CCITT_Table((short)0x6B00, 9,1088),   new CCITT_Table((short)0x6B80, 9,1152),
      new CCITT_Table((short)0x6C00, 9,1216),   new CCITT_Table((short)0x6C80, 9,1280),
      new CCITT_Table((short)0x6D00, 9,1344),   new CCITT_Table((short)0x6D80, 9,1408),
      new CCITT_Table((short)0x4C00, 9,1472),   new CCITT_Table((short)0x4C80, 9,1536),
      new CCITT_Table((short)0x4D00, 9,1600),   new CCITT_Table((short)0x6000, 6,1664),
      new CCITT_Table((short)0x4D80, 9,1728),

      // extended make-up codes and the EOL code (value 9999)
      new CCITT_Table((short)0x0100, 11,1792),  new CCITT_Table((short)0x0180, 11,1856),
      new CCITT_Table((short)0x01A0, 11,1920),  new CCITT_Table((short)0x0120, 12,1984),
      new CCITT_Table((short)0x0130, 12,2048),  new CCITT_Table((short)0x0140, 12,2112),
      new CCITT_Table((short)0x0150, 12,2176),  new CCITT_Table((short)0x0160, 12,2240),
      new CCITT_Table((short)0x0170, 12,2304),  new CCITT_Table((short)0x01C0, 12,2368),
      new CCITT_Table((short)0x01D0, 12,2432),  new CCITT_Table((short)0x01E0, 12,2496),
      new CCITT_Table((short)0x01F0, 12,2560),  new CCITT_Table((short)0x0010, 12,9999)
    };

    /**
     * Both run tables share one layout. Index 0 to 63 holds the terminating code whose value
     * equals its index. Index 64 to 90 holds make-up codes with value 64*(index-63), for example
     * index 90 gives 64*27 = 1728. Index 91 to 103 holds the extended make-up codes, which are
     * identical in both tables, followed by the EOL entry. Code bits are left-aligned in a 16-bit
     * short, so 0x0DC0 with length 10 stands for the bits 0000110111; only the top "length" bits
     * are meaningful. Reordering entries breaks any lookup that relies on this index-to-value
     * layout.
     */
    public static CCITT_Table BlackTable[] = {
      // terminating codes
      new CCITT_Table((short)0x0DC0, 10,   0),  new CCITT_Table((short)0x4000, 3,   1),
      new CCITT_Table((short)0xC000, 2,   2),  new CCITT_Table((short)0x8000, 2,   3),
      new CCITT_Table((short)0x6000, 3,   4),  new CCITT_Table((short)0x3000, 4,   5),
      new CCITT_Table((short)0x2000, 4,   6),  new CCITT_Table((short)0x1800, 5,   7),
      new CCITT_Table((short)0x1400, 6,   8),  new CCITT_Table((short)0x1000, 6,   9),
      new CCITT_Table((short)0x0800, 7,  10),  new CCITT_Table((short)0x0A00, 7,  11),
      new CCITT_Table((short)0x0E00, 7,  12),  new CCITT_Table((short)0x0400, 8,  13),
      new CCITT_Table((short)0x0700, 8,  14),  new CCITT_Table((short)0x0C00, 9,  15),
      new CCITT_Table((short)0x05C0,10,  16),  new CCITT_Table((short)0x0600,10,  17),
      new CCITT_Table((short)0x0200,10,  18),  new CCITT_Table((short)0x0CE0,11,  19),
      new CCITT_Table((short)0x0D00,11,  20),  new CCITT_Table((short)0x0D80,11,  21),
      new CCITT_Table((short)0x06E0,11,  22),  new CCITT_Table((short)0x0500,11,  23),
      new CCITT_Table((short)0x02E0,11,  24),  new CCITT_Table((short)0x0300,11,  25),
      new CCITT_Table((short)0x0CA0,12,  26),  new CCITT_Table((short)0x0CB0,12,  27),
      new CCITT_Table((short)0x0CC0,12,  28),  new CCITT_Table((short)0x0CD0,12,  29),
      new CCITT_Table((short)0x0680,12,  30),  new CCITT_Table((short)0x0690,12,  31),
      new CCITT_Table((short)0x06A0,12,  32),  new CCITT_Table((short)0x06B0,12,  33),
      new CCITT_Table((short)0x0D20,12,  34),  new CCITT_Table((short)0x0D30,12,  35),
      new CCITT_Table((short)0x0D40,12,  36),  new CCITT_Table((short)0x0D50,12,  37),
      new CCITT_Table((short)0x0D60,12,  38),  new CCITT_Table((short)0x0D70,12,  39),
      new CCITT_Table((short)0x06C0,12,  40),  new CCITT_Table((short)0x06D0,12,  41),
      new CCITT_Table((short)0x0DA0,12,  42),  new CCITT_Table((short)0x0DB0,12,  43),
      new CCITT_Table((short)0x0540,12,  44),  new CCITT_Table((short)0x0550,12,  45),
      new CCITT_Table((short)0x0560,12,  46),  new CCITT_Table((short)0x0570,12,  47),
      new CCITT_Table((short)0x0640,12,  48),  new CCITT_Table((short)0x0650,12,  49),
      new CCITT_Table((short)0x0520,12,  50),  new CCITT_Table((short)0x0530,12,  51),
      new CCITT_Table((short)0x0240,12,  52),  new CCITT_Table((short)0x0370,12,  53),
      new CCITT_Table((short)0x0380,12,  54),  new CCITT_Table((short)0x0270,12,  55),
      new CCITT_Table((short)0x0280,12,  56),  new CCITT_Table((short)0x0580,12,  57),
      new CCITT_Table((short)0x0590,12,  58),  new CCITT_Table((short)0x02B0,12,  59),
      new CCITT_Table((short)0x02C0,12,  60),  new CCITT_Table((short)0x05A0,12,  61),
      new CCITT_Table((short)0x0660,12,  62),  new CCITT_Table((short)0x0670,12,  63),

      // make-up codes
      new CCITT_Table((short)0x03C0,10,  64),  new CCITT_Table((short)0x0C80,12, 128),
      new CCITT_Table((short)0x0C90,12, 192),  new CCITT_Table((short)0x05B0,12, 256),
      new CCITT_Table((short)0x0330,12, 320),  new CCITT_Table((short)0x0340,12, 384),
      new CCITT_Table((short)0x0350,12, 448),  new CCITT_Table((short)0x0360,13, 512),
      new CCITT_Table((short)0x0368,13, 576),  new CCITT_Table((short)0x0250,13, 640),
      new CCITT_Table((short)0x0258,13, 704),  new CCITT_Table((short)0x0260,13, 768),
      new CCITT_Table((short)0x0268,13, 832),  new CCITT_Table((short)0x0390,13, 896),
      new CCITT_Table((short)0x0398,13, 960),  new CCITT_Table((short)0x03A0,13,1024),
      new CCITT_Table((short)0x03A8,13,1088),  new CCITT_Table((short)0x03B0,13,1152),
      new CCITT_Table((short)0x03B8,13,1216),  new CCITT_Table((short)0x0290,13,1280),
      new CCITT_Table((short)0x0298,13,1344),  new CCITT_Table((short)0x02A0,13,1408),
      new CCITT_Table((short)0x02A8,13,1472),  new CCITT_Table((short)0x02D0,13,1536),
      new CCITT_Table((short)0x02D8,13,1600),  new CCITT_Table((short)0x0320,13,1664),
      new CCITT_Table((short)0x0328,13,1728),

      // extended make-up codes and the EOL code (value 9999)
      new CCITT_Table((short)0x0100, 11,1792),  new CCITT_Table((short)0x0180, 11,1856),
      new CCITT_Table((short)0x01A0, 11,1920),  new CCITT_Table((short)0x0120, 12,1984),
      new CCITT_Table((short)0x0130, 12,2048),  new CCITT_Table((short)0x0140, 12,2112),
      new CCITT_Table((short)0x0150, 12,2176),  new CCITT_Table((short)0x0160, 12,2240),
      new CCITT_Table((short)0x0170, 12,2304),  new CCITT_Table((short)0x01C0, 12,2368),
      new CCITT_Table((short)0x01D0, 12,2432),  new CCITT_Table((short)0x01E0, 12,2496),
      new CCITT_Table((short)0x01F0, 12,2560),  new CCITT_Table((short)0x0010, 12,9999),
    };

    /**
     * Mode codes listed in order of their decoded value 0 to 10, so an entry's index equals its
     * value. Code bits are left-aligned as in the run tables, for example 0x8000 with length 1 is
     * the single bit 1.
     */
    public static CCITT_Table CCITT_Mode_Table[] = {
      new CCITT_Table((short)0x0400, 7, 0),  new CCITT_Table((short)0x0800, 6, 1),
      new CCITT_Table((short)0x4000, 3, 2),  new CCITT_Table((short)0x8000, 1, 3),
      new CCITT_Table((short)0x6000, 3, 4),  new CCITT_Table((short)0x0C00, 6, 5),
      new CCITT_Table((short)0x0600, 7, 6),  new CCITT_Table((short)0x2000, 3, 7),
      new CCITT_Table((short)0x1000, 4, 8),  new CCITT_Table((short)0x03C0, 10, 9),
      new CCITT_Table((short)0x0000, 11, 10),
    };

    // Same mode codes as CCITT_Mode_Table, ordered by code value.
    public static CCITT_Table Group4ModeTable11[] = {
      new CCITT_Table((short)0x0000, 11, 10),  new CCITT_Table((short)0x03C0, 10, 9),
      new CCITT_Table((short)0x0400, 7, 0),  new CCITT_Table((short)0x0600, 7, 6),
      new CCITT_Table((short)0x0800, 6, 1),  new CCITT_Table((short)0x0C00, 6, 5),
      new CCITT_Table((short)0x1000, 4, 8),  new CCITT_Table((short)0x2000, 3, 7),
      new CCITT_Table((short)0x4000, 3, 2),  new CCITT_Table((short)0x6000, 3, 4),
      new CCITT_Table((short)0x8000, 1, 3),  new CCITT_Table((short)0x0200,10, 9),
      new CCITT_Table((short)0x0240,10, 9),  new CCITT_Table((short)0x0280,10, 9),
      new CCITT_Table((short)0x02C0,10, 9),  new CCITT_Table((short)0x0300,10, 9),
      new CCITT_Table((short)0x0340,10, 9),  new CCITT_Table((short)0x0380,10, 9),
    };

    /**
     * Same entries as Group4ModeTable11. The first eleven are in ascending code order; the
     * trailing 10-bit entries also decode to value 9 and are not in that order.
     */
    public static CCITT_Table Group4ModeTable18[] = {
      new CCITT_Table((short)0x0000, 11, 10),  new CCITT_Table((short)0x03C0, 10, 9),
      new CCITT_Table((short)0x0400, 7, 0),  new CCITT_Table((short)0x0600, 7, 6),
      new CCITT_Table((short)0x0800, 6, 1),  new CCITT_Table((short)0x0C00, 6, 5),
      new CCITT_Table((short)0x1000, 4, 8),  new CCITT_Table((short)0x2000, 3, 7),
      new CCITT_Table((short)0x4000, 3, 2),  new CCITT_Table((short)0x6000, 3, 4),
      new CCITT_Table((short)0x8000, 1, 3),  new CCITT_Table((short)0x0200,10, 9),
      new CCITT_Table((short)0x0240,10, 9),  new CCITT_Table((short)0x0280,10, 9),
      new CCITT_Table((short)0x02C0,10, 9),  new CCITT_Table((short)0x0300,10, 9),
      new CCITT_Table((short)0x0340,10, 9),  new CCITT_Table((short)0x0380,10, 9),
    };

    /**
     * Entries are sorted by ascending code, with code lengths falling from 12 to 1. The g4_WHITE
     * and g4_BLACK pairs differ only in the bit after their leading zeros. The g4_NONE entries are
     * a single 1 bit preceded by zero to five 0 bits.
     */
    public static CCITT_Table Group4UncompressTable[] = {
      new CCITT_Table((short)0x0020, 12, g4_WHITE),  new CCITT_Table((short)0x0030, 12, g4_BLACK),
      new CCITT_Table((short)0x0040, 11, g4_WHITE),  new CCITT_Table((short)0x0060, 11, g4_BLACK),
      new CCITT_Table((short)0x0080, 10, g4_WHITE),  new CCITT_Table((short)0x00C0, 10, g4_BLACK),
      new CCITT_Table((short)0x0100,  9, g4_WHITE),  new CCITT_Table((short)0x0180,  9, g4_BLACK),
      new CCITT_Table((short)0x0200,  8, g4_WHITE),  new CCITT_Table((short)0x0300,  8, g4_BLACK),
      new CCITT_Table((short)0x0400,  6, g4_NONE),   new CCITT_Table((short)0x0800,  5, g4_NONE),
      new CCITT_Table((short)0x1000,  4, g4_NONE),   new CCITT_Table((short)0x2000,  3, g4_NONE),
      new CCITT_Table((short)0x4000,  2, g4_NONE),   new CCITT_Table((short)0x8000,  1, g4_NONE),
    };
}
