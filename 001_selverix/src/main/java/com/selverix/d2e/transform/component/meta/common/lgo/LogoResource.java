/*
 * Parses a logo resource from a byte record into one or two monochrome rasters and then places
 * them as images on a page. The constructor skips an optional leading name header and aligns to a
 * 512-byte block. It then reads a fixed header, a table of text-line entries that each point to a
 * string of symbol codes, a symbol table that cuts per-symbol rasters out of a reordered raster
 * area, and, when colors exist, an ink color table. buildLgoRaster stamps the symbols of every
 * line into the logo raster, and addLogoImages and buildXifForm wrap the result in ScaledImage
 * objects. Every offset is measured from m_iHeaderOffset, and the shared reader position is moved
 * absolutely or restored between steps.
 */
package com.selverix.d2e.transform.component.meta.common.lgo;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.mail.messages.IMessageHandler;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.transform.common.fontmap.ColorName;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.FormElement;
import com.selverix.d2e.transform.common.xif.ScaledImage;
import com.selverix.d2e.transform.common.xif.TransparencyMode;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.meta.common.FntHeader;
import com.selverix.d2e.transform.component.meta.common.color.InkColorsList;
import com.selverix.d2e.transform.component.meta.common.color.MetaColorHandler;
import com.selverix.d2e.transform.component.meta.parser.RecordReader;
import com.selverix.d2e.util.ByteArrayRange;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.BaseRaster;
import com.selverix.util.raster.WritableMonoColorRaster;
import com.selverix.d2e.util.translate.Translate;

import java.awt.Point;

/**
 * Instances are fully parsed and rasterized by the constructor; the rest of the public methods
 * read that state.
 */
public class LogoResource implements IResource {

  /**
   * Set by buildLgoRaster to (width - 1) * 240; it stays 0 until the raster has been built.
   */
  public int getLastBlockOffset() {
    return m_lastBlockOffset;
  }
  private static final DebugContext debugContext = Debug.getDC(LogoResource.class, "");

  private static final DebugContext headerDebugContext = Debug.getDC(debugContext, "parseLogoDescriptionHeader");
  private static final DebugContext fontTableDebugContext = Debug.getDC(debugContext, "parseFontSpecificationTable");
  private static final DebugContext rasterDebugContext = Debug.getDC(debugContext, "buildRaster");
  private static final DebugContext lgoRastersDebugContext = Debug.getDC(debugContext, "buildLgoRasters");
  private static final DebugContext xifFormDebugContext = Debug.getDC(debugContext, "buildXifForm");
  private static final DebugContext xifImageDebugContext = Debug.getDC(debugContext, "addXifImage");

  /**
   * Byte translation table applied to every reordered byte of the raster area when the measurement
   * system is not 1, indexed by the unsigned byte value.
   */
  private static char transTab[] = {};
  private IMessageHandler m_msghAdmind = null;
  private String m_strResourceName;
  /**
   * Reader position of the 512-byte-aligned header; data line pointers, the symbol table at +0x200
   * and the color table are all addressed relative to it.
   */
  private int m_iHeaderOffset;
  private InkColorsList m_ilistColorMapping;
  /**
   * True when at least one text-line entry has a different layer than the first one; selects one
   * or two rasters and images.
   */
  private boolean m_bMultiColor = false;
  /**
   * Header byte 0; buildLgoRaster treats only 'P' as portrait, while isPortrait also accepts 'p'.
   */
  private char m_cPortraitPageFlag;
  private int m_iRemainingColumns;
  private int m_iRemainingLines;
  /**
   * Logo width in pixels before the dimension swap, minus one, times 240; for a width of 10 this
   * is 2160.
   */
  private int m_lastBlockOffset;
  private int m_iLengthOfTL;
  private int m_iLengthOfEntryTable;
  private int m_iReserved3;
  /**
   * Byte length of the text-line table; each entry takes 8 bytes, so 40 gives 5 entries.
   */
  private int m_iColoredTLentries;
  private int m_iReserved4;
  private String m_strResourceIdentifier;
  private String m_strLgoName;
  private int m_iMode; // bit 3 selects 10-byte symbol table entries
  private int m_iColorsExist;
  /**
   * Byte offset of the color table from the header, stored as the header word times 512.
   */
  private int m_iColorMapPointer;
  private int m_iMeasurementSystem;
  /**
   * These three arrays are indexed by symbol code 0 to 255, the same codes that appear in the data
   * line bytes; a raster slot stays null for a symbol without raster data.
   */
  private int[] m_rgiSpaceWidth = new int[256];
  private int[] m_rgiLeadingSpace = new int[256];
  private BaseRaster[] m_rgsiSymbolRasters = new BaseRaster[256];
  private TlDlEntry[] m_rgTlEntries;
  /**
   * Black-layer raster, or the only raster when the logo is single-colored; buildLgoRaster
   * replaces it with a copy whose width and height are exchanged.
   */
  private WritableMonoColorRaster m_lgoRaster;
  /**
   * Colored-layer raster; only created when m_bMultiColor is true.
   */
  private WritableMonoColorRaster m_lgoRaster2;

  /**
   * One 8-byte text-line entry. It reads its fields at the reader's current position and pulls its
   * symbol string from elsewhere in the record without moving the caller's position.
   */
  private class TlDlEntry {

    /**
     * Read from entry offset 0 and used by buildLgoRaster as the line's top coordinate.
     */
    protected int m_iNumberOfDataLines;
    protected int m_iDataLinePointer;
    /**
     * Read from entry offset 6 and used as the line's left coordinate.
     */
    protected int m_iDotAddress;
    /**
     * Symbol codes of the line, each an index into the symbol tables.
     */
    protected byte[] m_rgbDLs;
    /**
     * 0 for black, 1 for colored; only set from the data line when m_iColorsExist is 1, otherwise
     * it keeps the default 0.
     */
    protected int m_iLayer;

    protected TlDlEntry(RecordReader reader, int iHeaderOffset) {

      DebugContext dc = debugContext;
      m_iNumberOfDataLines = reader.getIntelUInt2(0);
      m_iDataLinePointer = reader.getIntelUInt2(2);
      m_iDotAddress = reader.getIntelUInt2(6);
      int iRecordPosition = reader.getPosition();

      // The data line pointer is relative to the header start, not to the entry.
      reader.setPosition(iHeaderOffset + m_iDataLinePointer);

      // Takes a 256-byte window at the data line; the first byte doubles as the layer marker when
      // colors exist.
      ByteArrayRange derr = reader.getByteArrayRange(0, 256);
      if (m_iColorsExist == 1) {
        if ((derr.m_data[derr.m_offset] & 0xff) == 13) {
          m_iLayer = 0; // black
        }
        else {
          if ((derr.m_data[derr.m_offset] & 0xff) == 12) {
            m_iLayer = 1; // colored
          }
        }
      }

      // data line ends at the first byte 0x01
      int k = 0;
      // Stops at the first byte 0x01 or at the end of the window, so a line holds at most 256
      // codes.
      while (k < derr.m_length && derr.m_data[derr.m_offset + k] != (byte) 1) {
        k++;
      }
      // Copies the k bytes before the terminator from the same position, so the leading marker
      // byte is part of the symbol string.
      m_rgbDLs = reader.exportToByteArray(0, k);

      // The caller steps through the table with incrementPosition, so the position must return to
      // the entry start.
      reader.setPosition(iRecordPosition); //restore position!
    }

    public String toString() {
      StringBuffer buf = new StringBuffer();
      String strValue = "NumScanLines=";
      buf.append(strValue).append(m_iNumberOfDataLines);
      strValue = ", DataLinePointer=";
      buf.append(strValue).append(m_iDataLinePointer);
      strValue = ", DotAddress=";
      buf.append(strValue).append(m_iDotAddress);
      try {
        String strDLs = new String(m_rgbDLs, "US-ASCII");
        strValue = ", DataLineString=<";
        buf.append(strValue).append(strDLs).append(">");
      }
      catch (Exception ex) {
      }
      strValue = ", DataLineBytes=< ";
      buf.append(strValue);

      for (int ii = 0; ii < m_rgbDLs.length; ii++) {
        buf.append(Translate.intToHexString(m_rgbDLs[ii])).append(" ");
      }
      buf.append(">");
      return buf.toString();
    }
  } // class TlDlEntry

  /**
   * Reads the header fields from fixed offsets relative to the current reader position, which is
   * the aligned header start.
   */
  private void readHeader(RecordReader reader) throws SelverixException {
    int iPreSpace = 0;
    m_cPortraitPageFlag = (char) reader.getUByte(0);
    m_iRemainingColumns = reader.getIntelUInt2(2);
    m_iRemainingLines = reader.getIntelUInt2(4);
    m_iLengthOfTL = reader.getUByte(16);
    m_iLengthOfEntryTable = reader.getUByte(17);
    m_iReserved3 = reader.getIntelUInt2(18);
    m_iColoredTLentries = reader.getIntelUInt2(20);
    m_iReserved4 = reader.getIntelUInt2(22);
    m_strResourceIdentifier = reader.getAsciiString(24, 6, true);
    m_iMeasurementSystem = reader.getUByte(32);
    m_iMode = reader.getUByte(46);
    m_iColorsExist = reader.getUByte(47);
    m_iColorMapPointer = reader.getIntelUInt2(50) * 512;
    // The text-line table starts 84 bytes after the header start.
    reader.incrementPosition(84);
    // Must follow the read of m_iColorsExist, because each TlDlEntry constructor reads it to
    // decide the layer.
    readTlEntries(reader);
  }
  ////////////////////////

  private void readTlEntries(RecordReader reader) throws SelverixException {
    // Builds the text-line entries from consecutive 8-byte records and sets m_bMultiColor when
    // their layers differ.
    int iTlStartPosition = reader.getPosition();

    int numberOfRemainingTLs;
    // Integer division, so a byte length of 7 yields 0 entries and the exception below.
    numberOfRemainingTLs = m_iColoredTLentries / 8;

    if (numberOfRemainingTLs > 32) {
      throw new SelverixException(new Message(MetaMessages.GENERAL_ERROR, "Too many Tl entries in Lgo " + m_strLgoName));
    }
    if (numberOfRemainingTLs < 1) {
      throw new SelverixException(new Message(MetaMessages.GENERAL_ERROR, "No Tl entries in Lgo " + m_strLgoName));
    }
    // The count lies between 1 and 32 here, so entry 0 always exists as the reference layer.
    m_rgTlEntries = new TlDlEntry[numberOfRemainingTLs];
    m_rgTlEntries[0] = new TlDlEntry(reader, m_iHeaderOffset);

    reader.incrementPosition(8);
    int iLayer = m_rgTlEntries[0].m_iLayer;
    for (int ii = 1; ii < numberOfRemainingTLs; ii++) {
      m_rgTlEntries[ii] = new TlDlEntry(reader, m_iHeaderOffset);

      if (iLayer != m_rgTlEntries[ii].m_iLayer) {
        m_bMultiColor = true;
      }
      reader.incrementPosition(8);
    }
    // Puts the reader back at the table start; readEntryTable then positions itself absolutely.
    reader.setPosition(iTlStartPosition);
  }

  /**
   * Locates the symbol table at header + 0x200 and reorders the raster area behind it. It then
   * reads one entry per symbol code 0 to m_iLengthOfTL, filling leading space, space width and,
   * where present, a raster.
   */
  private void readEntryTable(RecordReader reader) {
    DebugContext dc = fontTableDebugContext;
    dc.entry();
    int iTableEntrySize = 0;
    int iStartOfRasterArray = 0;
    int iOffset = 0;
    int iStartPosition;
    int byteLengthOfEntryTable;
    reader.setPosition(m_iHeaderOffset + 0x200);
    iStartPosition = reader.getPosition();
    // Bestimmung der Länge der symbol table

    if ((m_iMode & 0x08) == 8) {
      iTableEntrySize = 10;
      byteLengthOfEntryTable = 10 * (m_iLengthOfTL + 1);
      int iPadding = (byteLengthOfEntryTable + 511) / 512 * 512 + 0;
      iStartOfRasterArray = iPadding;
    }
    else {
      iTableEntrySize = 8;
      // With 8-byte entries the table is sized in groups of 64 entries, which is always a multiple
      // of 512 bytes, e.g. m_iLengthOfTL 100 gives 128 entries, 1024 bytes, and no extra rest.
      int iPadding = 64 * (1 + m_iLengthOfTL / 64);
      iPadding = iPadding * 8 + 0;
      int iPaddingRest = (iPadding + 511) / 512 * 512 + 0 - iPadding;
      iStartOfRasterArray = iPadding + iPaddingRest;
    }
    // Raster offsets in the table are relative to this array, which runs from the raster start to
    // the end of the record.
    byte[] rgbRasterArea = reader.getByteArray(iStartOfRasterArray,
                                               reader.getBytesLeft() - iStartOfRasterArray);

    // Measurement system 1 swaps the bytes of each 16-bit word. Otherwise each 4-byte group has
    // its two halves exchanged and every byte mapped through transTab. A trailing 1 to 3 bytes
    // that do not fill a group stay unchanged.
    if (m_iMeasurementSystem == 1) {
      for (int ii = 0; ii < rgbRasterArea.length - 1; ii += 2) {

        byte temp = rgbRasterArea[ii];
        rgbRasterArea[ii] = rgbRasterArea[ii + 1];
        rgbRasterArea[ii + 1] = temp;
      }
    }
    else {
      for (int ii = 0; ii < (rgbRasterArea.length - 3); ii += 4) {

        byte temp1 = rgbRasterArea[ii];
        byte temp2 = rgbRasterArea[ii + 1];

        rgbRasterArea[ii] = (byte) transTab[rgbRasterArea[ii + 2] & 0xff];
        rgbRasterArea[ii + 1] = (byte) transTab[rgbRasterArea[ii + 3] & 0xff];

        rgbRasterArea[ii + 2] = (byte) transTab[temp1 & 0xff];
        rgbRasterArea[ii + 3] = (byte) transTab[temp2 & 0xff];

      }
    }

    int iType;

    int iOffSeti = 0;

    int iSColumns = 0;

    int iRRows = 0;

    if (iTableEntrySize == 10) {

      // Inclusive bound: there are m_iLengthOfTL + 1 entries, at most 256 since the length is one
      // unsigned byte.
      for (int ii = 0; ii <= m_iLengthOfTL; ii++) {

        // Leading space is the low 9 bits of word 0, so bit 0 of byte 1 belongs to it and is
        // masked out of the type.
        m_rgiLeadingSpace[ii] = reader.getIntelUInt2(0) & 0x1ff;
        iType = reader.getUByte(1) & 0xfe;
        int crcSum = reader.getIntelUInt2(6);
        // A raster exists only for type 0 with a nonzero word at 6. Otherwise the slot stays null
        // and only the spacing values are kept.
        if ( ( iType == 0) && (crcSum != 0) ) {
          iOffset = reader.getIntelSInt4(2);
          // Columns and rows are derived from the same word. For example, 0xFDF0 gives 0x200 -
          // 0x1F0 = 16 columns and 128 - 253 / 2 = 2 rows.
          iSColumns = 0x200 - (reader.getIntelUInt2(6) & 0x1ff);
          iRRows = 128 - reader.getUByte(7) / 2;
          m_rgsiSymbolRasters[ii] = createSegmentRaster(iSColumns,
              iRRows,
              iOffset,
              rgbRasterArea,
              m_strLgoName + "" + Integer.toHexString(ii));
        }
        m_rgiSpaceWidth[ii] = reader.getIntelUInt2(8);
        reader.incrementPosition(10);
        // For entries without a raster, the logged cols, rows and offset are still those of the
        // last raster built.
        if (dc.isEnabled(9)) {
          dc.log(9, ii + ": " + "leadingSpace=" + m_rgiLeadingSpace[ii] + "  type=" + Integer.toHexString(iType) +
                 "  cols=" + iSColumns + "  rows=" + iRRows + "  space width=" + m_rgiSpaceWidth[ii] +
                 "  offset=" + Integer.toHexString(iOffset));
        }
      }
    }
    else { // Table Entry Size is 8 byte

      // Same layout as the 10-byte case, but with a 16-bit unsigned raster offset at 2, the size
      // word at 4 and the space width at 6.
      for (int ii = 0; ii <= m_iLengthOfTL; ii++) {
        m_rgiLeadingSpace[ii] = reader.getIntelUInt2(0) & 0x1ff;
        iType = reader.getUByte(1) & 0xfe;
        int checkSum = reader.getIntelUInt2(4);
        if ( ( iType == 0) && (checkSum != 0)) {
          iOffSeti = reader.getIntelUInt2(2);
          iSColumns = 0x200 - (reader.getIntelUInt2(4) & 0x1ff);
          iRRows = 128 - reader.getUByte(5) / 2;

          m_rgsiSymbolRasters[ii] = createSegmentRaster(iSColumns,
              iRRows,
              iOffSeti,
              rgbRasterArea,
              m_strLgoName + "" + Integer.toHexString(ii));

        }
        m_rgiSpaceWidth[ii] = reader.getIntelUInt2(6);
        reader.incrementPosition(8);
        if (dc.isEnabled(9)) {

          dc.log(9, ii + ": " + "leadingSpace=" + m_rgiLeadingSpace[ii] + "  type=" + Integer.toHexString(iType) +
                 "  cols=" + iSColumns + "  rows=" + iRRows + "  space width=" + m_rgiSpaceWidth[ii] +
                 "  offset=" + Integer.toHexString(iOffSeti));
        }
      }

    }
  }

  /////////////////

  private BaseRaster createSegmentRaster(int columns, int rows, int offset,
                                      byte[] rgbRasterArea, String strName) {
    // Builds one symbol raster over the shared raster area, with rows * 64 / 8 (16 for 2 rows) and
    // columns as its dimensions. The table offset is doubled to get a byte index.
    DebugContext dc = rasterDebugContext;
    if (dc.isEnabled(5)) {

      dc.log(5, "Name=<" + strName
             + ">, bytesIn.length=" + rgbRasterArea.length + ", rows="
             + rows  + ", cols="
             + columns + ", offset=" + offset);
    }

    // Runs on the shared array before the raster is created over the same region.
    BaseRaster.prepareRasterData(rgbRasterArea, rows * 64 / 8, columns, 8, 8, offset * 2);

    BaseRaster ras2b = new BaseRaster(rows * 64 / 8, columns,
                                rgbRasterArea, BaseRaster.DEFAULT_FORMAT, strName,
                                offset * 2, false);

    if (dc.isEnabled(15)) {
      dc.log(15, ras2b.dump().toString());
    }

    return ras2b;

  }

  /**
   * Renders all text-line entries into one or two mono rasters, placing each symbol from the line
   * coordinates, its leading space and the running space width. Each raster is then rebuilt with
   * width and height exchanged.
   */
  private void buildLgoRaster() {
    DebugContext dc = lgoRastersDebugContext;
    dc.entry();

    int dstWidth;

    int dstHeight;

    // Portrait uses columns as width; any other flag, including 'p', exchanges the header
    // dimensions.
    if (m_cPortraitPageFlag == 'P') {

      dstWidth = m_iRemainingColumns;
      dstHeight = m_iRemainingLines;
    }
    else {
      dstWidth = m_iRemainingLines;
      dstHeight = m_iRemainingColumns;
    }
    m_lastBlockOffset = (dstWidth - 1) * 240;

    m_lgoRaster = new WritableMonoColorRaster( dstWidth, dstHeight, "" + m_strLgoName);
    if (m_bMultiColor) {
      m_lgoRaster2 = new WritableMonoColorRaster( dstWidth, dstHeight, "" + m_strLgoName);
    }

    if (dc.isEnabled(9)) {
      dc.log(9, "m_lgoRaster size (width, high)= ("
             + m_lgoRaster.getWidth() + " , " +
             m_lgoRaster.getHeight() + " )");
    }

    // Shared by all entries; only the coordinate along the line is reset per symbol, and the other
    // coordinate is reset per entry.
    Point theDst = new Point();

    int[] dstLeft1 = new int[m_rgTlEntries.length];
    int[] dstTop1 = new int[m_rgTlEntries.length];

    for (int ii = 0; ii < m_rgTlEntries.length; ii++) {
      TlDlEntry currentEntry = m_rgTlEntries[ii];
      dstLeft1[ii] = m_rgTlEntries[ii].m_iDotAddress;
      dstTop1[ii] = m_rgTlEntries[ii].m_iNumberOfDataLines;

      // In portrait the line's top coordinate is fixed and symbols advance along y; otherwise the
      // dot address is fixed on x and symbols advance along x.
      if (m_cPortraitPageFlag == 'P') {
        theDst.y = dstTop1[ii];
      }
      else {
        theDst.x = dstLeft1[ii];
      }
      for (int jj = 0; jj < currentEntry.m_rgbDLs.length; jj++) {
        int rgbDLCurrentEntry = currentEntry.m_rgbDLs[jj] & 0xff;

        // Codes are unsigned bytes, so the index always fits the 256-slot arrays.
        BaseRaster rs = m_rgsiSymbolRasters[rgbDLCurrentEntry];

        if (m_cPortraitPageFlag == 'P') {
          theDst.x = dstLeft1[ii] + m_rgiLeadingSpace[rgbDLCurrentEntry];
        }
        else

        {
          theDst.y = dstTop1[ii] + m_rgiLeadingSpace[rgbDLCurrentEntry];
        }
        // A symbol without a raster is skipped and does not advance the position, although its
        // leading space was already applied.
        if (rs != null) {
          if (dc.isEnabled(9)) {
            dc.log(9, "copy to dst location (" + theDst.x + " , "
                   + theDst.y + " )");
            dc.log(9, "copy src size ("
                   + rs.getWidth() + " , "
                   + rs.getHeight() + " )");
          }

          // Layer 0 goes to the first raster and layer 1 to the second; in single-color mode
          // everything lands in the first.
          if (m_bMultiColor) {
            if (currentEntry.m_iLayer == 0) {

              m_lgoRaster.copyFrom(rs, theDst, null, null, null);

            }
            else if (currentEntry.m_iLayer == 1) {

              m_lgoRaster2.copyFrom(rs, theDst, null, null, null);

            }
          }
          else {

            m_lgoRaster.copyFrom(rs, theDst, null, null, null);

          }
          if (m_cPortraitPageFlag == 'P') {
            theDst.y += m_rgiSpaceWidth[rgbDLCurrentEntry];
          }
          else

          {
            theDst.x += m_rgiSpaceWidth[rgbDLCurrentEntry];
          }
        }

      }

    } // for m_rgDLs

    // Exports the bytes and rewraps them as a raster with height and width passed in exchanged
    // order. The new m_lgoRaster is dstHeight wide and dstWidth high.
    byte[] rgbDst = m_lgoRaster.toByteArray(BaseRaster.EXPORT_FORMAT);
    BaseRaster ras2 = new BaseRaster(m_lgoRaster.getHeight(), m_lgoRaster.getWidth(), rgbDst, BaseRaster.DEFAULT_FORMAT, null, 0, false);
    int iWidth = dstHeight; // width  Dimensionswechsel
    int iHeight = dstWidth; // height Dimensionswechsel

    m_lgoRaster = new WritableMonoColorRaster(iWidth, iHeight, "" + m_strLgoName);
    theDst = new Point(0, 0);
    m_lgoRaster.copyFrom(ras2, theDst, null, null, null);
    if (dc.isEnabled(15)) {
      dc.log(15, this.toString());
      dc.log(15, m_lgoRaster.dump().toString());
    }

    // The colored raster gets the same exchange, so both layers keep identical dimensions and can
    // be overlaid.
    if (m_bMultiColor) {
      byte[] rgb = m_lgoRaster2.toByteArray(BaseRaster.EXPORT_FORMAT);
      BaseRaster ras3 = new BaseRaster(m_lgoRaster2.getHeight(), m_lgoRaster2.getWidth(), rgb, BaseRaster.DEFAULT_FORMAT, null, 0, false);

      m_lgoRaster2 = new WritableMonoColorRaster(iWidth, iHeight, "" + m_strLgoName);
      m_lgoRaster2.copyFrom(ras3, new Point(0, 0), null, null, null);
      if (dc.isEnabled(15)) {
        dc.log(15, this.toString());
        dc.log(15, m_lgoRaster.dump().toString());
      }
    }

    dc.exit();
  }

  //****************************************************

  public void addLogoImages(XifPage xFPage, Point theDst, MetaColorHandler metaColorHand,
                            InkColorsList ilistInkColorsList) {
    // Places the logo at theDst on the given page, building the raster first if needed. Sizes are
    // pixels times 240, e.g. 100 pixels become 24000.
    DebugContext dc = xifImageDebugContext;
    dc.entry();

    if (!(m_lgoRaster != null)) {
      buildLgoRaster();
    }
    if (m_lgoRaster != null) {

      int dstLeft = theDst.x;
      int dstTop = theDst.y;
      int iDstWidth = m_lgoRaster.getWidth() * 240;
      int iDstHeight = m_lgoRaster.getHeight() * 240;

      ColorName ui = ColorName.DEFAULT;
      // Single color: ink 0 of the caller's list, or the defaults when the list is null or empty.
      if (!m_bMultiColor) {
        MfctColor psCol = MfctColor.DEFAULT;

        if ( (ilistInkColorsList != null) && ilistInkColorsList.getInkColorCount() > 0) {
          ui = ilistInkColorsList.getInkColor(0);
          psCol = metaColorHand.getColor(ui);
        }
        int iResolution = 300;

        double scaleFactor = 1.0;

        TransparencyMode tm = TransparencyMode.transparent;

        ScaledImage sImage = new ScaledImage(dstLeft, dstTop, iDstWidth, iDstHeight, psCol,
                                             m_lgoRaster, iResolution, scaleFactor,
                                             tm);

        if (dc.isEnabled(9)) {
          dc.log(9, "add logo image:"
                 + " at <" + dstLeft + "," + dstTop + " >"
                 + " width =" + iDstWidth
                 + " height =" + iDstHeight
                 + " mapping lgo meta ink < " + ui.getFullName() + ""
                 + psCol.toString() + " >");
        }
        xFPage.addImage(sImage);

      }
      else {
        // Multi color relies on m_ilistColorMapping having been filled by readColorTable; its
        // entry 0 colors the black layer.
        ui = m_ilistColorMapping.getInkColor(0); //black

        MfctColor psCol = metaColorHand.getColor(ui);

        int iResolution = 300;

        double scaleFactor = 1.0;

        TransparencyMode tm = TransparencyMode.transparent;

        ScaledImage sImage = new ScaledImage(dstLeft, dstTop, iDstWidth, iDstHeight, psCol, m_lgoRaster, iResolution,
                                             scaleFactor, tm);
        if (dc.isEnabled(9)) {
          dc.log(9, "add logo image1 :"
                 + " at <" + dstLeft + "," + dstTop + " >"
                 + " width =" + iDstWidth
                 + " height =" + iDstHeight
                 + " mapping lgo meta ink < " + ui.getFullName() + ""
                 + psCol.toString() + " >");
        }
        xFPage.addImage(sImage);
        //*******2. Durchlauf
        ui = m_ilistColorMapping.getInkColor(1); //colored
        if ( (ilistInkColorsList != null) && ilistInkColorsList.getInkColorCount() > 1) {
          ui = ilistInkColorsList.getInkColor(1);
        }
        psCol = metaColorHand.getColor(ui);
        sImage = new ScaledImage(dstLeft, dstTop, iDstWidth, iDstHeight, psCol, m_lgoRaster2, iResolution, scaleFactor,
                                 tm);
        if (dc.isEnabled(9)) {
          dc.log(9, "add logo image 2:"
                 + " at <" + dstLeft + "," + dstTop + " >"
                 + " width =" + iDstWidth
                 + " height =" + iDstHeight
                 + " mapping lgo meta ink < " + ui.getFullName() + ""
                 + psCol.toString() + " >");
        }

        // Both images share position and size, and are transparent, so the colored layer overlays
        // the black one.
        xFPage.addImage(sImage);

      }
    }

    dc.exit();
  }

  //****************************************************

  public FormElement buildXifForm(MetaColorHandler metaColorHand, InkColorsList ilistInkColorsList) {
    // Renders the logo at origin 0,0 onto a fresh one-page XifPage, using the same ink selection
    // as addLogoImages. It returns it as a form element named after the logo and, when given, the
    // caller's ink colors.
    DebugContext dc = xifFormDebugContext;
    dc.entry();

    XifPage xFPage = new XifPage(1);

    if (!(m_lgoRaster != null)) {
      buildLgoRaster();
    }

    if (m_lgoRaster != null)
    {
      int dstLeft = 0;
      int dstTop = 0;
      int iDstWidth = m_lgoRaster.getWidth() * 240;
      int iDstHeight = m_lgoRaster.getHeight() * 240;
      // The page stores the logo width in its page id and the height in its page sequence.
      xFPage.setPageId(iDstWidth);
      xFPage.setPageSequence(iDstHeight);
      ColorName inkColorName = ColorName.DEFAULT;
      if (!m_bMultiColor) {
        MfctColor psCol = MfctColor.DEFAULT;

        if ( (ilistInkColorsList != null) && ilistInkColorsList.getInkColorCount() > 0) {
          inkColorName = ilistInkColorsList.getInkColor(0);
          psCol = metaColorHand.getColor(inkColorName);
        }
        int iResolution = 300;

        double scaleFactor = 1.0;

        TransparencyMode tm = TransparencyMode.transparent;

        ScaledImage sImage = new ScaledImage(dstLeft, dstTop, iDstWidth, iDstHeight, psCol,
                                             m_lgoRaster, iResolution, scaleFactor,
                                             tm);

        if (dc.isEnabled(9)) {
          dc.log(9, "add logo image:"
                 + " at <" + dstLeft + "," + dstTop + " >"
                 + " width =" + iDstWidth
                 + " height =" + iDstHeight
                 + " mapping lgo meta ink < " + inkColorName.getFullName() + ""
                 + psCol.toString() + " >");
        }
        xFPage.addImage(sImage);

      }
      else {
        inkColorName = m_ilistColorMapping.getInkColor(0); //black

        MfctColor psCol = metaColorHand.getColor(inkColorName);

        int iResolution = 300;

        double scaleFactor = 1.0;

        TransparencyMode tm = TransparencyMode.transparent;

        ScaledImage sImage = new ScaledImage(dstLeft, dstTop, iDstWidth, iDstHeight, psCol, m_lgoRaster, iResolution,
                                             scaleFactor, tm);
        if (dc.isEnabled(9)) {
          dc.log(9, "add logo image1 :"
                 + " at <" + dstLeft + "," + dstTop + " >"
                 + " width =" + iDstWidth
                 + " height =" + iDstHeight
                 + " mapping lgo meta ink < " + inkColorName.getFullName() + ""
                 + psCol.toString() + " >");
        }
        xFPage.addImage(sImage);
        //*******2. Durchlauf
        inkColorName = m_ilistColorMapping.getInkColor(1); //colored
        if ( (ilistInkColorsList != null) && ilistInkColorsList.getInkColorCount() > 1) {
          inkColorName = ilistInkColorsList.getInkColor(1);
        }
        psCol = metaColorHand.getColor(inkColorName);
        sImage = new ScaledImage(dstLeft, dstTop, iDstWidth, iDstHeight, psCol, m_lgoRaster2, iResolution, scaleFactor,
                                 tm);
        if (dc.isEnabled(9)) {
          dc.log(9, "add logo image 2:"
                 + " at <" + dstLeft + "," + dstTop + " >"
                 + " width =" + iDstWidth
                 + " height =" + iDstHeight
                 + " mapping lgo meta ink < " + inkColorName.getFullName() + ""
                 + psCol.toString() + " >");
        }

        xFPage.addImage(sImage);

      }
    }

    dc.exit();

    // Built after the page, so the name is produced even when no raster exists.
    String strMetaStrucName = "MetacodeLgo-" + m_strLgoName;

    if (ilistInkColorsList != null) {
      String strMetaStrucNameInfo = ilistInkColorsList.describeInkColors();
      strMetaStrucName = strMetaStrucName.concat("colors:" + strMetaStrucNameInfo);
    }

    return new FormElement(strMetaStrucName, xFPage);
  }

  //*****************************************************

  private void skipTrailer(RecordReader reader) {
  }

  /**
   * A zero position means no color table, and m_ilistColorMapping then stays null.
   */
  private void readColorTable(RecordReader reader, int iInkColorTablePosition) throws SelverixException {
    if (iInkColorTablePosition != 0) {
      m_ilistColorMapping = new InkColorsList();

      reader.setPosition(iInkColorTablePosition);
      m_ilistColorMapping.parseInkColors(reader);
    }

  }

  /////////////////////////////////////////////////////////////////////////////////////////

  public LogoResource(RecordReader reader, String strLgoName,
                      boolean bTrySelverixHeader) throws SelverixException {
    // Parsing order matters. The reader ends aligned at the header, readHeader reads the text-line
    // table, and readEntryTable needs the header's mode and sizes. The color table is read before
    // buildLgoRaster and before any image is added.
    DebugContext dc = debugContext;
    m_strLgoName = strLgoName; // fileName / resName
    int iDataRasterOffset;

    //Selverix-Header vor Zeichensatzinformationen (aber nicht obligatorisch)
    if (bTrySelverixHeader) {

      // More than 128 bytes must remain to test byte 0x7F.
      if (reader.getBytesLeft() > 0x80)
      {
        int c = reader.getUByte(0x7F); // _headerOffset + 128 - 1
        // A '*' at byte 0x7F marks the optional name header parsed by FntHeader.
        if (c == '*') {
          FntHeader fntHeader = new FntHeader(reader);
          if (strLgoName == null) {
            strLgoName = "";
          }
          if (!fntHeader.getName().equals(strLgoName)) {

          }
          // With an empty comment the header is skipped as 512 bytes when the remaining length is
          // a multiple of 512, otherwise as one 128-byte record.
          if (fntHeader.getComment().equals("")) {
            if (reader.getBytesLeft() % 0x200 == 0) {
              //Header was 512 byte long ignore 512 byte
              reader.incrementPosition(0x200); //512
            }
            else {
              // Header was one Record 128 byte long
              reader.incrementPosition(0x80); //128
            }
          }

        }
      }
    }

    // The logo header starts on a 512-byte boundary, and all later offsets are taken from this
    // aligned position.
    reader.alignPosition(0x200);

    iDataRasterOffset = reader.getPosition();
    m_iHeaderOffset = iDataRasterOffset;

    readHeader(reader);

    readEntryTable(reader);

    // Only the value 1 reads a color table; the text-line entries use the same test to assign
    // layers.
    if (m_iColorsExist == 1) { // more then one color is in use
      readColorTable(reader, m_iHeaderOffset + m_iColorMapPointer);
    }
    // Built eagerly, so later calls to addLogoImages or buildXifForm find m_lgoRaster already set.
    buildLgoRaster();

  }

  public String getResourceName() {
    return m_strResourceName;
  }

  /**
   * Returns "" instead of null when no logo name was given.
   */
  public String getSourceName() {
    String strRet = "";
    if (m_strLgoName != null) {
      strRet = m_strLgoName;
    }
    return strRet;
  }

  public void setResourceName(String strResName) {
    m_strResourceName = strResName;
  }

  ////////////////////////////////////////////////////
  public int firstUsedSegmentIndex() {
    // Scans the first text line for the first code that has a raster. When none does, it returns
    // the last code scanned, or 0 for an empty line.
    byte[] rgbDLs = m_rgTlEntries[0].m_rgbDLs;
    int ii;
    int jj = 0;
    for (ii = 0; ii < rgbDLs.length; ii++) {
      jj = rgbDLs[ii] & 0xff;
      if (m_rgsiSymbolRasters[jj] != null) {
        break;
      }
    }
    return jj;

  }

  public boolean isPortrait() {
    boolean bRet;
    bRet = false;
    // Accepts both cases, unlike buildLgoRaster, which only treats 'P' as portrait.
    if (m_cPortraitPageFlag == 'P' || m_cPortraitPageFlag == 'p') {
      bRet = true;
    }
    return bRet;
  }

} // end of class LogoResource
