package com.selverix.d2e.util.compress;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

// This class implements CCITT Group 4 (T6) compression/decompression.

public class Group4 extends CCITTFaxImageCompressor
{
  static private DebugContext groupDc = Debug.getDC("com.selverix.d2e.util.compress.Group4");
  static private DebugContext decompressDc = Debug.getDC("com.selverix.d2e.util.compress.Group4.decompress");

  // Constants
  private static int BYTE_BITS = 8;

  // Instance variables
  private boolean firstRunPending = false;
  private int currentCodeLength = 0;
  private int fillPos;
  private int curLine[];
  private int refLine[];
  private int imageCols;
  private int imageRows;
  private boolean useAlternateModeTable = false;

  // Changelings
  private Changeling refChangeling;
  private boolean firstRow = true;

  // The source file name 
  private String sourceName;

  // Reusable search key for the code table lookups.
  private CCITT_Table searchEntry = new CCITT_Table((short)0, 0, 0);

  public Group4()
  {
  }

  // Does nothing.
  public void setDecompressOption(int decompressOption)
  {
    // There are no member variables that can be set at this time.
  }

  // 2-D Coding scheme. This method is invoked for compressing an entire image.
  @Override
  public void compress(BitReader inputBits, BitWriter outputBits, int cols, int rows, int bytesPerRow,
      ImageCompressor.CompressOptions option) throws Exception
  {
    DebugContext dc = groupDc;
    dc.entry();
    if(dc.isEnabled(9))
    {
      dc.log(9, "Input image: cols = " + cols + " rows = " + rows);
    }

    Changeling codingLine = null;

    // Initialize Changeling for reference line, initially all white
    int i = 0;
    // Room for one change per column plus the terminating entries read past the last change.
    int maxNumChanges = cols + 3;
    try
    {
      refChangeling = Changeling.POOL.borrowInstance().ensureCapacity(maxNumChanges);
      // The all-white start reference line places both changes past the last column so b1 and b2
      // fall off the line on the first row.
      refChangeling.m_pos[0] = cols + 1;
      refChangeling.m_color[0] = 1;
      refChangeling.m_pos[1] = cols + 1;
      refChangeling.m_color[1] = 0;

      // The changeling for use by the current row/line (the one that gets compressed)
      codingLine = Changeling.POOL.borrowInstance().ensureCapacity(maxNumChanges);

      // Generate compressed data, one scan line at a time
      for(i = 0; i < rows; i++)
      {
        if(dc.isEnabled(9))
        {
          dc.log(9, "Compressing row " + i);
        }
        // Compress one row worth of data
        encodeRow(inputBits, outputBits, codingLine, cols, bytesPerRow);

        firstRow = false;

        // The new line becomes the next reference line
        Changeling swap = refChangeling;
        refChangeling = codingLine;
        codingLine = swap;
        swap = null;
      }

      // Must end with 2 consecutive EOL symbols
      dc.log(9, "Writing ENDIMAGE code");
      // The end of the image is two consecutive codes of value 16 written 12 bits long.
      writeMode(outputBits, 16, 12);
      writeMode(outputBits, 16, 12);

    }
    catch(Exception e)
    {
      throw new Exception("Caught Exception at row " + i + " error: " + e.getLocalizedMessage());
    }
    finally
    {
      if(refChangeling != null)
      {
        Changeling.POOL.returnInstance(refChangeling);
      }
      // After the last swap both changelings may be the same object; it is returned to the pool
      // only once.
      if(codingLine != null && codingLine != refChangeling)
      {
        Changeling.POOL.returnInstance(codingLine);
      }
      refChangeling = null;
    }

    // Completed with no exceptions thrown
    dc.exit();
  }

  ////////////////////////////////////////////////////////////////////
  // Write the binary value to the output stream converted to an MR
  // mode. The second argument represents the number of bits used to
  // write out the mode bits.

  private void writeMode(BitWriter outputBits, int mode, int bitLength)
  {

    // BitWriter takes bits from the top of the int, so the left-aligned 16-bit code is moved into
    // the high half.
    mode = (mode & 0xFFFF) << 16;
    outputBits.write(mode, bitLength);
  }

  // Write the code words of a run length to the output stream.
  private void writeRunLength(BitWriter outputBits, int bitRun, int color)
  {
    CCITT_Table[] table;

    if(color == 0)
    {
      table = WhiteTable;
    }
    else
    {
      table = BlackTable;
    }
    int codeWord = 0;
    int bitLength = 0;
    bitRun &= 0xFFFF;

    while(bitRun >= 0)
    {
      if(0 <= bitRun && bitRun <= 63)
      {
        codeWord = table[bitRun].m_code;			// m_code(run)
        bitLength = table[bitRun].m_bitLength;    // m_bitLength(run)
        // Setting the run to -1 ends the loop after the terminating code is written.
        bitRun = -1;
      }
      else if(64 <= bitRun && bitRun <= 2623)
      {
        int tableIdx;
        // The scan stops at the first make-up entry larger than the run, and stepping back one
        // picks the largest make-up code that fits.
        for(tableIdx = 63; bitRun >= table[tableIdx].m_mode && tableIdx < 104; tableIdx++)
        {
        }
        tableIdx--;

        codeWord = table[tableIdx].m_code;
        bitLength = table[tableIdx].m_bitLength;

        // Prepare for next run
        bitRun -= table[tableIdx].m_mode;			// subtracting make-up run-length
      }
      else if(2624 <= bitRun)
      {
        // Use the largest make-up code; the rest is written in the next pass.

        int tableIdx = 103;
        codeWord = table[tableIdx].m_code;
        bitLength = table[tableIdx].m_bitLength;

        // Prepare for next run
        bitRun -= 2560;				// subtracting make-up run-length
      }
      // Write it out.
      codeWord <<= BYTE_BITS * 2;
      outputBits.write(codeWord, bitLength);

    }
  }

  ////////////////////////////////////////////////////////////////////
  // Compress a line of pixels. The image data are compared to the
  // reference line, and one of the three coding modes is applied.

  private void encodeRow(BitReader inputBits, BitWriter outputBits, Changeling codingLine, int cols, int bytesPerRow)
  {
    // Write the makeup changes in buf into the codingLine.
    inputBits.updateChangeling(cols, codingLine, bytesPerRow);

    int a0_position = 0;
    int a0_color = 0;
    int a1_position = 0;
    int a2_position = 0;
    int b1_position = 0;
    int b2_position = 0;
    int a1_color = 0;
    int a2_color = 0;
    int b1_color = 0;
    int b2_color = 0;

    // Start current codingLine index
    int codingLineIndex = 0;
    // Start reference Changeling index
    int b1Index = 0;

    while(a0_position <= cols)
    {
      a1_position = codingLine.m_pos[codingLineIndex];
      a1_color = codingLine.m_color[codingLineIndex];
      // Advance to next changing element on current line
      codingLineIndex++;

      if(firstRow)
      {
        b1_position = refChangeling.m_pos[0];
        b1_color = refChangeling.m_color[0];
      }
      else
      {
        // Stepping back one change lets b1 be found again after a0 has moved forward only a little
        // on the previous step.
        b1Index--;
        if(b1Index < 0)
        {
          b1Index = 0;
        }
        // Advance pointer to reference line
        b1_position = refChangeling.m_pos[b1Index];
        b1_color = refChangeling.m_color[b1Index];

        // Advance to b1 on reference line
        while(b1_position <= a0_position)
        {
          b1Index++;
          b1_position = refChangeling.m_pos[b1Index];
          b1_color = refChangeling.m_color[b1Index];
        }
        // If b1 has the same color as a0, advance one more change on the reference line

        if(b1_position <= cols && b1_color == a0_color)
        {
          b1Index++;
          b1_position = refChangeling.m_pos[b1Index];
          b1_color = refChangeling.m_color[b1Index];
        }
      }

      if(firstRow)
      {
        b2_position = refChangeling.m_pos[1];
        b2_color = refChangeling.m_color[1];
      }
      else
      {
        b2_position = refChangeling.m_pos[b1Index + 1];
        b2_color = refChangeling.m_color[b1Index + 1];
      }

      // Find the next coding mode to apply
      int mode;
      // b2 lying left of a1 means the reference run ended before the coding run, so pass mode is
      // used.
      if(b2_position < a1_position)
      {
        // Pass mode
        mode = 8;
      }
      else
      {
        // Vertical mode
        mode = a1_position - b1_position;
        // Offsets of -3 to 3 are moved to table indexes 0 to 6 for vertical mode; larger offsets
        // use horizontal mode.
        if(Math.abs(mode) < 4)
        {
          // add offset will fit tableIndex
          mode = mode + 3;
        }
        else
        {
          // Horizontal mode
          mode = 7;
        }
      }
      // Act on mode
      switch(mode)
      {
      case 7:
        // Get run length to a change
        a2_position = codingLine.m_pos[codingLineIndex];
        a2_color = codingLine.m_color[codingLineIndex];
        // Advance to next changing element on current line
        codingLineIndex++;

        // Add to current scan line
        if(a0_position == 0)
        {
          // At the start of the line a0 is raised to 1 so the first run length does not count the
          // imaginary pixel before the line.
          a0_position = 1;
        }

        // Emit horizontal code, 1st length, 2nd length
        writeMode(outputBits, Group4.CCITT_Mode_Table[mode].m_code, Group4.CCITT_Mode_Table[mode].m_bitLength);
        writeRunLength(outputBits, a1_position - a0_position, a0_color);
        writeRunLength(outputBits, a2_position - a1_position, a1_color);
        a0_position = a2_position;
        a0_color = a2_color;
        break;

      case 8:
        // Emit pass code
        writeMode(outputBits, Group4.CCITT_Mode_Table[mode].m_code, Group4.CCITT_Mode_Table[mode].m_bitLength);
        a0_position = b2_position;
        a0_color = b2_color;
        // Pass mode does not consume a1, so the same change is read again on the next step.
        codingLineIndex--;
        break;

      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
        writeMode(outputBits, Group4.CCITT_Mode_Table[mode].m_code, Group4.CCITT_Mode_Table[mode].m_bitLength);
        a0_position = a1_position;
        a0_color = a1_color; //Advance the a0 to a1,also remember the a1's color.
        break;

      default:
        break;
      }
    }
  }

  // Decompress the image. If this fails and the width is not a whole number of bytes,
  // retry with the width rounded up to the byte boundary.
  @Override
  public void decompress(BitReader inputBits, BitWriter outputBits, int cols, int rows, int bytesPerRow,
      ImageCompressor.DecompressOptions option) throws Exception
  {
    DebugContext dc = decompressDc;
    dc.entry();

    // Attempt decompress with the width passed in.
    boolean decompressed = _decompress(inputBits, outputBits, cols, rows, bytesPerRow, option);

    // If decompression failed and the width passed in was not rounded up to the next
    // 8 bit boundary, retry the decompress with padding added on.
    if(decompressed == false && cols != (bytesPerRow * BYTE_BITS))
    {
      int newCols = bytesPerRow * BYTE_BITS;

      inputBits.setCurBitPos(0);
      outputBits.reset();

      decompressed = _decompress(inputBits, outputBits, newCols, rows, bytesPerRow, option);
    }

    // If decompression was unsuccessful then throw exception.
    if(decompressed == false)
    {
      String msg = null;
      if(sourceName != null && 0 != sourceName.length())
      {
        msg = "Image " + sourceName + " encounters errors during " + "Group 4 uncompression! ";
      }
      else
      {
        msg = "Image encounters errors during Group 4 uncompression! ";
      }
      if(dc.isEnabled(1))
      {
        dc.log(1, msg);
      }
      throw new Exception(msg);
    }

    // Completed with no exceptions thrown
    dc.exit();
  }

  ////////////////////////////////////////////////////////////////////
  // Decompress image one line at a time:
  // - each line is based on the previously generated line

  // All inputBits are 0-based.
  public boolean _decompress(BitReader inputBits, BitWriter outputBits, int cols, int rows, int bytesPerRow,
      ImageCompressor.DecompressOptions option)
  {
    DebugContext dc = decompressDc;
    dc.entry();

    boolean debugDetail = true;
    boolean hasErrorInDecompress = false;
    // No options: plain Group 4 (rows not byte-aligned, ended by the row count)
    boolean hasPadding = option != null && ((CCITTFaxImageCompressor.DecompressOptions)option).isByteAligned();
    boolean hasEOB = option != null && ((CCITTFaxImageCompressor.DecompressOptions)option).hasEOB();

    try
    {
      int rowIndex = 0;
      CCITT_Table thisRun = null;
      CCITT_Table searchFor = searchEntry;

      // Initialize fields used for this decompress scan
      firstRunPending = false;
      refLine = null; //As previous scan line
      curLine = null; //As current scan line
      imageRows = rows;
      imageCols = cols;
      currentCodeLength = 0; //Length of the last code read

      if(refLine == null)
      {
        // The two guard columns past imageCols let findChange read curLine[refPos + 1] and
        // writeRunPixels write at fillPos + 1 + i without going past the end; curLine shares this
        // array, so the current row overwrites the reference row as it is decoded.
        refLine = new int[imageCols + 32];
        refLine[0] = 240; //First pixel is white
        curLine = refLine;
      }
      CCITT_Table[] modeTable;
      if(useAlternateModeTable)
      {
        modeTable = Group4ModeTable18;
      }
      else
      {
        modeTable = Group4ModeTable11;
      }
      // Read first Mode code from file
      searchFor.m_code = readCode(inputBits);
      boolean eofImage = false;
      thisRun = lookupCode(modeTable, searchFor);
      if(thisRun == null)
      {
        hasErrorInDecompress = true;
      }
      // If the first lookup fails thisRun is null here and the NullPointerException is caught
      // below, so decompress reports a failure.
      currentCodeLength = thisRun.m_bitLength;
      if(thisRun.m_mode == 10)
      {
        eofImage = true;
      }
      // Scan until no more lines
      while(!eofImage)
      {
        // a0 = position of last color-change, line starts white
        int a0 = -1;
        int color = 240;
        firstRunPending = true;
        fillPos = 0; //Fill position (0-N)

        // Scan one line of data, ie until a0 >= imageCols
        while(a0 < imageCols)
        {
          // Examine the mode and repeat count
          if(debugDetail && dc.isEnabled(9))
          {
            int pos = inputBits.getCurBitPos();
            String code = Integer.toBinaryString((thisRun.m_code & 0xFFFF) + 0x10000);
            code = code.substring(1, thisRun.m_bitLength + 1);
            String hexCode = Integer.toHexString(thisRun.m_code & 0xFFFF);

            dc.log(9, "Run ContMode: code=" + code + ", run=" + thisRun.m_mode + ", tcode=" + hexCode + ", offset="
                + pos + ", color=" + ((color == 240) ? "White" : ((color == 241) ? "Black" : "None"))
                + ",imgCol=" + imageCols);
          }
          switch(thisRun.m_mode)
          {
          case 7:
            // Horizontal mode: two run lengths follow, the first in the current color
            {
              int run1 = readRunLength(inputBits, color);
              int notColor = oppositeColor(color);
              int run2 = readRunLength(inputBits, notColor);

              // The first run of a line is one longer because writeRunPixels drops one pixel while
              // firstRunPending is set; a zero first run is left as is and only moves a0 to 0.
              if(a0 == -1 && run1 != 0)
              {
                run1++;
              }

              if(writeRunPixels(outputBits, run1, color) == -1)
              {
                // Out of room to write block
                hasErrorInDecompress = true;
                break;
              }
              if(run1 == 0)
              {
                a0 = 0;
              }
              notColor = oppositeColor(color);
              if(writeRunPixels(outputBits, run2, notColor) == -1)
              {
                // Out of room to write block
                hasErrorInDecompress = true;
                break;
              }
              a0 = a0 + run1 + run2;
            }
            break;

          case 8:
            // Pass mode: fill with the same color up to b2
            {
              int notColor = oppositeColor(color);
              int b1 = findChange(a0, notColor);
              int b2 = findChange(b1, color);

              // When b1 reaches the end of the line, b2 is forced to the end and the rest is
              // filled white, so a pass at the right edge still finishes the row.
              if(b1 == imageCols)
              {
                // If b1 is at end of the line then force the line to be filled to the end.
                b2 = imageCols;

                // Fill the rest of the line in white.
                color = 240;
              }

              if(writeRunPixels(outputBits, b2 - a0, color) == -1)
              {
                // Out of room to write block
                hasErrorInDecompress = true;
                break;
              }
              a0 = b2;
            }
            break;

          case 0:
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
            {
              // Fill to end color change
              int notColor = oppositeColor(color);
              int b1 = findChange(a0, notColor);
              // m_mode 0 to 6 is the vertical offset plus 3, so mode 3 puts a1 on b1 and mode 0
              // puts it three pixels to the left.
              int a1 = b1 + thisRun.m_mode - 3;

              if(writeRunPixels(outputBits, a1 - a0, color) == -1)
              {
                // Out of room to write block
                hasErrorInDecompress = true;
                break;
              }
              a0 = a1;
              color = notColor;
            }
            break;

          case 9:
            {
              // Uncompressed mode: read code words until an exit code is found
              boolean uncompressed = true;
              while(uncompressed)
              {
                searchFor.m_code = readCode(inputBits);
                searchFor.m_bitLength = 0;
                thisRun = lookupCode(Group4UncompressTable, searchFor);

                if(thisRun == null)
                {
                  // Invalid code
                  hasErrorInDecompress = true;
                  break;
                }
                currentCodeLength = thisRun.m_bitLength;
                // In uncompressed mode the code length gives the run: lengths up to 6 give up to 5
                // white pixels, and longer codes are exit codes whose white run is the length
                // minus 7.
                int run1 = currentCodeLength - 1; // Simple write it out ...
                if(run1 <= 5)
                {
                  if(a0 == -1)
                  {
                    run1++;
                  }
                  if(writeRunPixels(outputBits, run1, 240) == -1)
                  {
                    hasErrorInDecompress = true;
                    break;
                  }
                  a0 = a0 + run1;

                  // A code shorter than the longest one ends in a single black pixel
                  if(run1 < 5)
                  {
                    if(writeRunPixels(outputBits, 1, 241) == -1)
                    {
                      hasErrorInDecompress = true;
                      break;
                    }
                    a0++;
                  }
                }
                else
                {
                  // Exit code: write the remaining white run and leave uncompressed mode
                  if(writeRunPixels(outputBits, run1 - 6, 240) == -1)
                  {
                    hasErrorInDecompress = true;
                    break;
                  }
                  a0 = a0 + run1 - 6;
                  // The exit code's m_mode gives the color the next coded run starts with.
                  color = thisRun.m_mode;
                  uncompressed = false;
                }
              }
            }
            break;

          default:
            break;
          }

          if(hasPadding && a0 >= imageCols)
          {
            // The bits still to be skipped are the length of the code just consumed plus the
            // current position; for example a 3-bit code ending at position 37 gives (3 + 37) % 8
            // = 0, so nothing is skipped, while position 38 gives 1 and 7 bits are skipped.
            int toSkip = (currentCodeLength + inputBits.getCurBitPos()) % BYTE_BITS;
            if(0 != toSkip)
            {
              toSkip = BYTE_BITS - toSkip;
              // Skipping padding is accomplished by reading the next code here because
              // it will sync up to the next byte border if the correct length is used.
              searchFor.m_code = readCode(inputBits);
              // readCode first advances by currentCodeLength, so setting it to the padding width
              // makes the next read land on the byte boundary instead of re-reading the padding as
              // a code.
              currentCodeLength = toSkip;
            }
          }
          // Read next mode
          searchFor.m_code = readCode(inputBits);
          searchFor.m_bitLength = 0;
          // The lookup compares at most the table entry's own bit length because m_bitLength was
          // cleared, so the first entry whose prefix matches is taken; table order decides which
          // code wins.
          thisRun = lookupCode(modeTable, searchFor);
          if(thisRun == null)
          {
            // Should have EOFB here
            hasErrorInDecompress = true;
            eofImage = true;
            break;
          }
          currentCodeLength = thisRun.m_bitLength;

          if(thisRun.m_mode == 10)
          {
            // End-of-Image
            eofImage = true;
            break;
          }
        }
        rowIndex++;

        // Without an EOB marker the row count is the only stop; reaching it without an end code is
        // only logged, not counted as an error.
        if(!hasEOB && rowIndex >= imageRows)
        {
          eofImage = true;
          if(thisRun.m_mode != 10)
          {
            String errorMsg = "An unusual condition has been detected: expected number of scan lines has been decoded, "
                + "but an RTC or EOFB has not been encountered!";
            if(debugDetail && dc.isEnabled(9))
            {
              dc.log(9, errorMsg);
            }
          }
        }
        // Log the end of the row
        if(dc.isEnabled(5))
        {
          dc.log(5, "New row " + rowIndex + ", a0=" + a0 + ", pixs=" + imageCols);
        }
      }
      // Fill to end of page if not filled yet
      int expected = ((cols + BYTE_BITS - 1) / BYTE_BITS) * BYTE_BITS * rows;
      // Rows cut short by an end code or error are padded with off bits so the output always holds
      // rows of cols bits, each padded to a byte boundary.
      int diff = expected - outputBits.getCurBitPos();
      if(diff > 0)
      {
        outputBits.ensureAvailable(expected);
        outputBits.writeOff(diff);
      }
      searchEntry.reset();
      // Completed with no exceptions thrown
      dc.exit();
    }
    catch(Exception e)
    {
      hasErrorInDecompress = true;
    }

    return !hasErrorInDecompress;
  }

  ////////////////////////////////////////////////////////////////////
  // Skip the previous code and return the next 16 bits as the next code. If fewer
  // than 16 bits remain, only the remaining bits are read.

  private short readCode(BitReader inputBits)
  {
    // Initial startBit is that of first code
    inputBits.incrementBitPos(currentCodeLength);        // the length of the previous code.

    // always return two bytes
    int leftBitsLength = inputBits.getMaxBitPos() - inputBits.getCurBitPos();
    if(leftBitsLength > 16)
    {
      // Codes are kept left-aligned in 16 bits; with fewer than 16 bits left only those are read,
      // so the lookup still sees a short tail.
      return (short)(inputBits.read(16) >>> BYTE_BITS * 2 & 0xFFFF);
    }
    else
    {
      return (short)(inputBits.read(leftBitsLength) >>> BYTE_BITS * 2 & 0xFFFF);
    }
  }

  // Find the next color change, scanning a given line.
  private int findChange(int refPos, int color)
  {
    // Start at the position after refPos
    refPos++;

    // A start outside the lines returns -1 instead of scanning; otherwise the result is at most
    // imageCols when no change is found.
    if(refPos < 0 || refPos + 1 >= curLine.length || refPos >= refLine.length)
    {
      refPos = -1;
    }
    else
    {
      boolean found = false;

      // Find first pixel on line with opposite of color
      while(!found && refPos < imageCols)
      {
        // Test at next position
        if(curLine[refPos + 1] == color && refLine[refPos] != color)
        {
          found = true;
        }
        else
        {
          refPos++;
        }
      }
    }
    return refPos;
  }

  // Write out one run of pixels, using color.
  private int writeRunPixels(BitWriter outputBits, int runLength, int color)
  {
    int rc = 0;
    try
    {
      // If this is the actual first run then eat a pixel
      if(firstRunPending)
      {
        runLength--;
        firstRunPending = false;
      }

      // If a run length still exists then write the bits out
      if(runLength > 0)
      {
        outputBits.ensureAvailable(runLength);

        // Write bits for current color up to width of the run
        if(color == 241)
        {
          // Set all 1 bits up to the run length
          outputBits.writeOn(runLength);
        }
        else
        {
          outputBits.writeOff(runLength);
        }

        // Track the new data on the current scan line
        if(fillPos + runLength > imageCols)
        {
          // Clipping keeps the scan line copy within imageCols + 1 entries; the output bits above
          // are already written at full length.
          runLength = imageCols - fillPos + 1;
        }
        for(int i = 0; i < runLength; i++)
        {
          curLine[fillPos + 1 + i] = color;
        }
        fillPos += runLength;

        boolean needByteAligned = true;

        // A finished row is padded with off bits to the next byte boundary and the next row's
        // first run again drops one pixel.
        int fill = outputBits.getCurBitPos() % BYTE_BITS;
        if(fillPos >= imageCols)
        {
          /* If we've filled the row then round the remaining bit position up to the next byte boundary. */
          if(needByteAligned && fill != 0)
          {
            fill = BYTE_BITS - fill;
            outputBits.ensureAvailable(fill);
            outputBits.writeOff(fill);
          }
          firstRunPending = true;
        }
      }
    }
    // This catches exceptions from outputBits.ensureAvailable
    catch(Exception e)
    {
      rc = -1;
    }

    return rc;
  }

  // Run-length must be in image pixels, not bytes
  private int readRunLength(BitReader inputBits, int color)
  {
    DebugContext dc = decompressDc;
    dc.entry();
    boolean debugDetail = false;
    int putLength = 0;
    boolean endOfRun = false;
    CCITT_Table thisRun = null;
    CCITT_Table searchFor = searchEntry;
    CCITT_Table[] baseTables = null;
    if(color == 240)
    {
      baseTables = WhiteTable;
    }
    else
    {
      baseTables = BlackTable;
    }

    // Read code words until terminating code
    while(!endOfRun)
    {
      searchFor.m_code = readCode(inputBits);
      searchFor.m_bitLength = 0;

      thisRun = lookupCode(baseTables, searchFor);

      if(thisRun != null)
      {
        if(debugDetail && dc.isEnabled(9))
        {
          int pos = inputBits.getCurBitPos();
          String code = Integer.toBinaryString((thisRun.m_code & 0xFFFF) + 0x10000);
          code = code.substring(1, thisRun.m_bitLength + 1);
          String hexCode = Integer.toHexString(thisRun.m_code & 0xFFFF);

          if(color == 240)
          {
            dc.log(9,
                "  Run Decode-W: code=" + code + ", run=" + thisRun.m_mode + ", tcode=" + hexCode + ", offset=" + pos);
          }
          else
          {
            dc.log(9,
                "  Run Decode-B: code=" + code + ", run=" + thisRun.m_mode + ", tcode=" + hexCode + ", offset=" + pos);
          }
        }
        currentCodeLength = thisRun.m_bitLength;
        putLength = putLength + thisRun.m_mode;

        // Check for terminating-code
        if(thisRun.m_mode < 64)
        {
          endOfRun = true;
          if(debugDetail && dc.isEnabled(9))
          {
            dc.log(9, "thisRun.m_mode < 64 ---> endOfRun = true ! ");
          }
        }
      }
      else
      {
        if(debugDetail && dc.isEnabled(9))
        {
          dc.log(9, "Error: thisRun== null !");
        }
        putLength = -1;
        break;
      }
    }
    searchEntry.reset();
    dc.exit();
    return putLength;
  }

  // Return opposite of color, BLACK <==> WHITE
  private int oppositeColor(int color)
  {
    return (color == 240) ? 241 : 240;
  }

  // Find code word in supplied table.
  private CCITT_Table lookupCode(CCITT_Table[] g4_CCITT_Mode_Table, CCITT_Table search_for)
  {
    CCITT_Table found = null;
    for(int i = 0; i < g4_CCITT_Mode_Table.length; i++)
    {
      // The shift keeps only the longer of the two bit lengths, so a 16-bit left-aligned search
      // code matches a shorter table code by its prefix.
      int shift = BYTE_BITS * 2 - Math.max(g4_CCITT_Mode_Table[i].m_bitLength, search_for.m_bitLength);
      int codeOne = search_for.m_code >>> shift;
      int codeTwo = g4_CCITT_Mode_Table[i].m_code >>> shift;
      if(codeOne == codeTwo)
      {
        found = g4_CCITT_Mode_Table[i];
        break;
      }
    }
    return found;
  }

  @Override
  public CompressionType getType()
  {
    return GROUP4_COMPRESSION;
  }

  // Set the name of the image file.
  public void setSourceName(String name)
  {
    sourceName = name;
  }

}
