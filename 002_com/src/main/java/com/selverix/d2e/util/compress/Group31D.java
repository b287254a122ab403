package com.selverix.d2e.util.compress;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * CCITT Group 3 one-dimensional (modified Huffman) fax image compressor.
 */
public class Group31D extends CCITTFaxImageCompressor {

  private static final DebugContext classDebug = Debug.getDC("com.selverix.d2e.util.compress.Group31D");

  private static final DebugContext compressDebug = Debug.getDC("com.selverix.d2e.util.compress.Group31D.compress");

  private static final DebugContext decompressDebug = Debug
      .getDC("com.selverix.d2e.util.compress.Group31D.decompress");

  private final int whiteColor = 1;

  private final int blackColor = 0;

  private int columns; // image width in pixels

  private int rows; // image height in rows

  // a compressed row may end inside a byte; the rest of that byte is padded

  // with zero bits, so the next compressed row (or EOL) starts on the next

  // byte.

  private int bitOffset; // bit position inside the current output byte

  private int runBitLength; // bit length of the last decoded code

  public boolean m_preventAdjustment = false; // disables byte alignment when reading the next 16 bits

  /**
   * @param inputBits read one row of the image
   * @param outputBits encode into g3 compressed image
   */
  private final void encodeLine(BitReader inputBits, BitWriter outputBits) {
    // Consumes exactly columns pixels per row, alternating white and black runs starting with
    // white; a row that begins with black gets a zero-length white run first, as modified Huffman
    // requires.
    int codedBits = 0, wCodedBit = 0, excess = 0;

    while (codedBits < columns) {

      // Find the run length of zeros.

      wCodedBit = inputBits.findZeroRun();

      codedBits += wCodedBit;

      // A run found by the reader can run past the row end into the next row's bits; it is clipped
      // to the row width and the read cursor is moved back so the next row starts on its first
      // pixel.
      if (codedBits > columns) {

        excess = codedBits - columns; // the run would exceed the

                                      // row size

        codedBits -= excess;

        wCodedBit -= excess;

        // Move back the cursor over the XB bits that were

        // excessive.

        inputBits.setCurBitPos(inputBits.getCurBitPos() - excess);

        excess = 0;

      }

      // Write the WCT(White code table ) 1 stands for white,

      // the second parameter stands for modified huffman encode

      writeCode(outputBits, whiteColor, wCodedBit, 0);

      wCodedBit = 0;

      // Skipped once the white run already filled the row, so a row never ends with a zero-length
      // black code.
      if (codedBits < columns) { // Find run length of ones.

        wCodedBit = inputBits.findOneRun();

        codedBits += wCodedBit; // keep the total bits of

        // current line

        // the run would exceed the row size

        if (codedBits > columns) {

          excess = codedBits - columns;

          codedBits -= excess;

          wCodedBit -= excess; // bits without excess

          // Move back the cursor over the XB bits that were

          // excessive.

          inputBits.setCurBitPos(inputBits.getCurBitPos() - excess);

          excess = 0;

        }

        // Write the BCT(Black code table ) 0 stand for black

        // color

        writeCode(outputBits, blackColor, wCodedBit, 0);

        wCodedBit = 0;

      }

    }

  }

  /**
   * method from super class, refer comments there.
   */
  @Override
  public void compress(BitReader inputBits, BitWriter outputBits, int cols, int rows, int bytesPerRow,
      ImageCompressor.CompressOptions option) throws Exception {

    final DebugContext dc = compressDebug;

    dc.entry();

    boolean useEol = true;

    // Only a null or DEFAULT option turns EOLs off; GROUP3 and any unrecognised option both write
    // EOLs, the latter only logging a warning.
    if (option != null && !option.equals(CCITTFaxImageCompressor.CompressOptions.DEFAULT)) {

      if (!option.equals(CCITTFaxImageCompressor.CompressOptions.GROUP3) && dc.isEnabled(9)) {

        dc.log(9, "invalid Group31D.CompressOptions, use default one! ");

      }

    } else {

      useEol = false;

    }

    columns = cols;

    this.rows = rows;

    if (useEol) {

      // add the EOL begin

      writeEol(outputBits, false, 0);

    }

    // Computed before the filler is written so writeEol knows how many pad bits precede it; e.g.
    // bitOffset 5 gives fillBits 3.
    int fillBits = 0;

    for (int i = 0; i < this.rows; i++) {

      encodeLine(inputBits, outputBits); // encode one row image

      // byte-aligned if there is/are one or more bits.
      fillBits = (8 - bitOffset) % 8;

      // Filler is a raw code of zero bits, so the row end is padded with zeros up to the next byte
      // boundary.
      if (bitOffset != 0) { // write the filler

        writeCode(outputBits, 2, 0, 8 - bitOffset);

      }

      if (useEol) {

        // add the EOL end

        writeEol(outputBits, true, fillBits);

      }

    }

    dc.exit();

  }

  /**
   * write EOL to compressed BitWriter.
   * @param outputBits output bit writer
   * @param requireEOL if require fill bit
   * @param fillBits number of filler bits written before this EOL
   */
  private final void writeEol(BitWriter outputBits, boolean requireEOL, int fillBits) {

    if (!requireEOL) {

      writeCode(outputBits, 2, 0x0010, 12);

    } else {

      // With fewer than 4 filler bits the full 16-bit EOL pattern is written; otherwise a shorter
      // 8-bit pattern is used, because the zero filler already supplies part of the EOL's leading
      // zeros.
      if (fillBits < 4) {

        writeCode(outputBits, 2, 0x0001, 16);

      } else {

        writeCode(outputBits, 2, 0x00000100, 8);

      }

    }

  }

  /**
   * this method will write one code into output BitWriter.
   * @param outputBits output BitWriter.
   * @param color int value 1 denotes white, 0 denotes black, 2 denotes a raw code;
   * @param map int value means the run length to encode, or the raw code itself
   *          when color is 2.
   * @param bitLength int value represents bits length to be written.
   */
  private final void writeCode(BitWriter outputBits, int color, int map, int bitLength) {

    // currentBit holds the pixels of the run still to be encoded and is set to -1 once the
    // terminating code has been written.
    int currentBit = 0;

    // Codes are stored right-aligned in the low 16 bits; shifting left by 16 puts them at the top
    // of the int, where write takes its bitLength bits from.
    int numRemainingBits = 16;

    switch (color) {

      case 1:

        // runs of 64 or more are written as make-up codes

        // followed by a terminating code

        currentBit = map;

        // A run of 64 or more emits one or more make-up codes, then always a terminating code for
        // the remainder, even when that remainder is 0.
        while (currentBit >= 0) {

          if (currentBit < 64) {

            map = ImageCompressor.WhiteTable[currentBit].m_code;

            bitLength = ImageCompressor.WhiteTable[currentBit].m_bitLength;

            currentBit = -1;

          } else {

            int adjustIndex, mapIndex;

            // which bit map to use

            adjustIndex = 63;

            // keep adding until we have sufficient bits

            while (currentBit >= ImageCompressor.WhiteTable[adjustIndex].m_mode && adjustIndex < 104) {

              adjustIndex++;

            }

            // step back one, the loop above overshoots by one
            if (adjustIndex == 105) {

              mapIndex = 104;

            } else {

              mapIndex = adjustIndex - 1;

            }

            // E.g. a run of 200 with a 192 make-up entry leaves 8, which the next pass encodes as
            // a terminating code.
            currentBit = currentBit - ImageCompressor.WhiteTable[mapIndex].m_mode;

            map = ImageCompressor.WhiteTable[mapIndex].m_code;

            bitLength = ImageCompressor.WhiteTable[mapIndex].m_bitLength;

          }

          map = map << numRemainingBits;

          // moving correct number of bits

          outputBits.write(map, bitLength);

          // Tracks the bit position within the output byte so compress can pad each row to a byte
          // boundary; e.g. offset 5 plus a 7-bit code gives 4.
          bitOffset = (bitLength + bitOffset) % 8;
        }
      break;

      case 0:

        currentBit = map;

        // Same make-up-then-terminating scheme as the white case, using the black code table.
        while (currentBit >= 0) {

          if (currentBit < 64) {

            map = ImageCompressor.BlackTable[currentBit].m_code;

            bitLength = ImageCompressor.BlackTable[currentBit].m_bitLength;

            currentBit = -1;

          } else {

            int adjustIndex, mapIndex;

            // which bit map to use

            adjustIndex = 63;

            // keep adding until we have sufficient bits

            while (currentBit >= ImageCompressor.BlackTable[adjustIndex].m_mode && adjustIndex < 104) {

              adjustIndex++;

            }

            // step back one, the loop above overshoots by one
            if (adjustIndex == 105) {

              mapIndex = 104;

            } else {

              mapIndex = adjustIndex - 1;

            }

            currentBit = currentBit - ImageCompressor.BlackTable[mapIndex].m_mode;

            map = ImageCompressor.BlackTable[mapIndex].m_code;

            bitLength = ImageCompressor.BlackTable[mapIndex].m_bitLength;

          }

          map = map << numRemainingBits;

          // moving correct number of bits

          outputBits.write(map, bitLength);

          bitOffset = (bitLength + bitOffset) % 8;
        }
      break;

      case 2:

        map = map << numRemainingBits;

        outputBits.write(map, bitLength);

        bitOffset = (bitLength + bitOffset) % 8;

      break;

      default:
      break;

    }

  }

  /**
   * @param inputBits file compressed
   * @param outputBits output buffer
   * @param cols columns of the image
   * @param rows rows of the image
   * @param bytesPerRow bytes of each row
   * @param options decompress options
   * @throws Exception if decompression failed
   */
  @Override
  public void decompress(BitReader inputBits, BitWriter outputBits, int cols, int rows, int bytesPerRow,
      ImageCompressor.DecompressOptions options) throws Exception {

    final DebugContext dc = decompressDebug;

    dc.entry();

    // With no options the decoder assumes each row starts on a byte boundary.
    boolean byteAligned = true;

    if (options != null) {

      byteAligned = ((CCITTFaxImageCompressor.DecompressOptions) options).isByteAligned();
    }

    boolean debugDetail = false;

    // runCodeTable carries the 16 peeked bits; findCode compares only the leading m_bitLength bits
    // of each table entry.
    CCITT_Table foundRun = new CCITT_Table((short) 0, 0, 0);

    CCITT_Table runCodeTable;

    runCodeTable = new CCITT_Table((short) 0, 0, 0);

    columns = cols;

    this.rows = rows;

    runCodeTable.m_mode = 42;

    runCodeTable.m_bitLength = 0;

    short run16Bits = 0;

    int curOutBits = 0;

    // 1 is white, 0 is black; each row starts with white.

    int color = whiteColor;

    int remainRow = 0;

    remainRow = this.rows;

    // init

    int eolCount = 0;

    boolean isFirstTime = true;

    while (remainRow > 0) {

      // take the next 16 bits to search in the code tables

      runCodeTable.m_code = read16Bits(inputBits, false);

      // skip a leading EOL at the start of the data

      if (runCodeTable.m_code == 0x0001 && isFirstTime) {

        eolCount++;

        inputBits.incrementBitPos(16);

        runCodeTable.m_code = read16Bits(inputBits, false);

      }

      isFirstTime = false;

      if (debugDetail && dc.isEnabled(9)) {

        if (color == whiteColor) {

          dc.log(9, "current color is WHITE !");

        } else {

          dc.log(9, "current color is BLACK !");

        }

        dc.log(9, "searchFor--->" + runCodeTable);

      }

      // search the bit map to find the bit length and value.

      if (color == whiteColor) {

        foundRun = findCode(ImageCompressor.WhiteTable, runCodeTable);

      } else {

        foundRun = findCode(ImageCompressor.BlackTable, runCodeTable);

      }

      if (foundRun == null) {

        if (debugDetail && dc.isEnabled(9)) {

          dc.log(9, "ERROR: NO any Run has been found!");

        }

        throw new Exception("ERROR NO RUN!");

      }

      if (debugDetail && dc.isEnabled(9)) {

        dc.log(9, "one Run has been found!--->" + foundRun);

      }

      inputBits.incrementBitPos(foundRun.m_bitLength);

      // set moved length

      runBitLength = foundRun.m_bitLength;

      // if EOL found

      if (foundRun.m_mode == 9999) {

        eolCount = eolCount + 1;

        if (debugDetail && dc.isEnabled(9)) {

          dc.log(9, "found EOL , total num of EOL-->" + eolCount);

        }

        runBitLength = 0;

        curOutBits = 0;

      } else {

        if (color == whiteColor) {

          // Only white runs count toward curOutBits here; black runs are added further below.
          curOutBits = curOutBits + foundRun.m_mode;

          outputBits.ensureAvailable(foundRun.m_mode);

          outputBits.writeOff(foundRun.m_mode);

          if (debugDetail && dc.isEnabled(9)) {

            dc.log(9, "write WHITE, bits-->" + foundRun.m_mode);

            dc.log(9, "total bits-->" + curOutBits);

          }

        } else {

          outputBits.ensureAvailable(foundRun.m_mode);

          outputBits.writeOn(foundRun.m_mode);

          // set the temp value for the black bits.

          int blackLength = foundRun.m_mode;

          // find the actually needed bits.

          int availableLength = 8 - curOutBits % 8;

          if (availableLength == 8) {

            availableLength = 0;

          }

          int margin = Math.min(availableLength, blackLength);

          curOutBits = curOutBits + blackLength;

          blackLength -= margin;

          // check if there is still bits needed.

          margin = blackLength / 8;

          blackLength -= margin * 8;

          if (debugDetail && dc.isEnabled(9)) {

            dc.log(9, "write BLACK, bits-->" + foundRun.m_mode);

            dc.log(9, "total bits-->" + curOutBits);
          }

        }

      }

      // a terminating code ends the run, so switch color

      if (foundRun.m_mode < 64) {

        color = (color == whiteColor) ? blackColor : whiteColor;

        if (debugDetail && dc.isEnabled(9)) {

          dc.log(9, "---------->\none RUN has been processed, go to next RUN");

        }

        // The row ends once the decoded pixels reach the width; any excess is discarded by
        // resetting the count.
        if (curOutBits >= columns) {

          if (debugDetail && dc.isEnabled(9)) {

            dc.log(9, "------------>\none LINE has been processed, go to next LINE");

          }

          curOutBits = 0;

          remainRow--;

          color = whiteColor;

          boolean errFound = false;

          // handle the row end: padding or EOL

          if (!byteAligned && eolCount == 0) {

            read16Bits(inputBits, false);

          } else if (byteAligned && eolCount == 0) {

            read16Bits(inputBits, true); // read16Bits needs move to next
            // byte

          } else {

            if (eolCount != 0) {

              int counter = 0;

              run16Bits = read16Bits(inputBits, false);

              run16Bits = (short) (run16Bits & 0x8000);

              // Counts the zero bits up to the next 1 bit, which ends the EOL; an EOL needs at
              // least 11 of them, or the row is rejected.
              while (run16Bits == 0) {

                counter++;

                // Reaching the end of input while searching for the EOL stops decoding of all
                // remaining rows instead of throwing.
                if (inputBits.getCurBitPos() == inputBits.getMaxBitPos()) {

                  // will not read anymore bits data, disallow

                  // find more EOL

                  errFound = true;

                  remainRow = 0;

                  break; // while

                }

                inputBits.incrementBitPos(1);

                run16Bits = read16Bits(inputBits, false);

                run16Bits = (short) (run16Bits & 0x8000);

              }

              // to move the cursor over the one bit that was

              // found.
              if (!errFound) {

                inputBits.incrementBitPos(1);

                if (counter < 11) {

                  // Invalid EOL if

                  // not enough

                  // zeros.

                  throw new Exception("ERROR INVALID EOL!");

                }

              }

            }

          }

          runBitLength = 0;

        }

      }
    }

  }

  /**
   * read 16 bits that will be used to search the bit maps.
   * @param inputBits Bit data Buffer in file
   * @param moveToNextByte will move to next Byte if true
   * @return the 16 bits pattern found from input BitReader.
   */
  private short read16Bits(BitReader inputBits, boolean moveToNextByte) {

    short ret = 0;

    int curPosMod8 = inputBits.getCurBitPos() % 8;

    if (moveToNextByte) {

      if (curPosMod8 != 0) {

        // m_preventAdjustment skips the byte alignment so the read starts at the current bit
        // position.
        if (!m_preventAdjustment) {

          inputBits.incrementBitPos(8 - curPosMod8);

        }

      }

    }

    // The value read is taken from the high 16 bits of the int, matching how writeCode places its
    // codes.
    ret = (short) ((inputBits.read(16) >>> 16) & 0xffff);

    return ret;

  }

  /**
   * find the specific table position in the bit map.
   * @param g3_CCITT_Mode_Table bit map table to be searched in.
   * @param search_for object is related to the file image.
   * @return object is related to the modified huffman coded image.
   */
  private CCITT_Table findCode(CCITT_Table[] g3_CCITT_Mode_Table, CCITT_Table search_for) {

    int shift_length = 0, search_for_code = 0, table_mode_mc = 0;

    CCITT_Table curTable = null;

    // The first matching entry wins, so the table order decides which code is found for a given
    // prefix.
    for (int i = 0; i < g3_CCITT_Mode_Table.length; i++) {

      shift_length = 16 - g3_CCITT_Mode_Table[i].m_bitLength;

      // compare only the leading bits of the code length

      search_for_code = (search_for.m_code >>> shift_length);

      table_mode_mc = (g3_CCITT_Mode_Table[i].m_code >>> shift_length);

      if (search_for_code == table_mode_mc) {

        curTable = g3_CCITT_Mode_Table[i];

        break;
      }

    }

    return curTable;

  }

  /**
   * get the type of this compressor.
   */
  @Override
  public CompressionType getType() {

    return ImageCompressor.GROUP31D_COMPRESSION;

  }
}
