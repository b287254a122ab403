package com.selverix.d2e.transform.common.fontmap;

import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.dcom.CompressEnum;
import com.selverix.d2e.dcom.GeneratorOptions;
import com.selverix.d2e.dcom.TiffWriter;
import com.selverix.d2e.dcom.TiffWriterParmHandler;
import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.D2EOutputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.log.JobLogEntry;
import com.selverix.d2e.log.LogMessageHandler;
import com.selverix.d2e.log.MessageLog;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MfctMessages;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.report.Report;
import com.selverix.d2e.report.ReportFactory;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.resource.ResourceException;
import com.selverix.d2e.resource.ResourceProvider;
import com.selverix.d2e.transform.common.mfct.parm.CodepageMappingParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.FontParms;
import com.selverix.d2e.transform.common.mfct.parm.HtmlFamilyDefParm;
import com.selverix.d2e.transform.common.mfct.parm.HtmlFontParm;
import com.selverix.d2e.transform.common.mfct.parm.MetaFontDefAlias;
import com.selverix.d2e.transform.common.mfct.parm.MetaFontMappingFinder;
import com.selverix.d2e.transform.common.xif.font.Glyph;
import com.selverix.d2e.transform.component.afp.common.AfpColor;
import com.selverix.d2e.transform.component.meta.common.font.MetaXifFont;
import com.selverix.d2e.transform.component.pdf.parser.font.PdfFont;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.BaseRaster;
import com.selverix.util.raster.WritableMonoColorRaster;

import java.awt.Point;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * A Mfct session.
 * <p>
 * Holds the MFCT resource, the fonts created from it and the messages collected while mapping fonts.
 * </p>
 */
public class MfctFontManager {
  private static DebugContext obtainMfctDebug    = Debug.getDC("com.selverix.d2e.transform.common.mfct.MfctSession.obtainMfct");
  private static DebugContext debug              = Debug.getDC("com.selverix.d2e.transform.common.mfct.nan");
  private static DebugContext mapAfpDebug        = Debug.getDC("com.selverix.d2e.transform.common.mfct.MfctSession.mapAfpTextElements");
  private static DebugContext drawGlyphsDebug    = Debug.getDC("com.selverix.d2e.transform.common.mfct.MfctSession.drawGlyphs");

  private SelverixJob        session;

  private MfctResource          resource;


  private Vector              messages       = new Vector();
  /**
   * A second font with the same description replaces the first here but stays in the fonts list.
   */
  private Hashtable           fontsByName    = new Hashtable();          // Fonts keyed by their description
  /**
   * Index positions here are what getFontAt, dumpFontReport and renderGlyphTiff use as font
   * indexes.
   */
  private Vector              fonts          = new Vector();             // Fonts in the order they were added
  private boolean             dumpEnabled    = false;                    // Enables the font report of dumpFontReport()


  private MetaFontMappingFinder       defaultParmTable  = null;
  /**
   * Maps a font index string to Boolean.TRUE after a successful ICU load or FALSE after a failed
   * one. FALSE stops further attempts.
   */
  private HashMap  icuLoadStatus  = new HashMap();

  private FileDefList fileDefs;

  private MessageLog          messageLog;

  /**
   * Create a session from the given font parms.
   * @param session           d2e session
   * @param dParms            the font parms applied to the new resource
   * @param fileDefs          file definitions used to load ICU tables
   */
  public MfctFontManager( SelverixJob session, FontParms dParms , FileDefList fileDefs) throws InterruptedException, ResourceException {
    this.session       = session;
    this.fileDefs      = fileDefs;

    // Both constructors build the log the same way, so messages from either reach the job log and
    // the job report.
    JobLogEntry jobLog = new JobLogEntry(session.getJobRecord(), "Job.Mfct", null);
    Report      report = ReportFactory.getReport(session.getJobId());

    this.messageLog = new LogMessageHandler(jobLog, report);

    resource = new MfctResource();
    // applyParms receives this manager, so the logger and fileDefs must already be set at this
    // point.
    resource.applyParms(this, dParms);
  }

  /**
   * Create a session whose resource is loaded through the session's resource cache.
   * @param session The d2e session.
   * @param dParmsTable The file definitions the resource is built from.
   * @param fileDefs file definitions used to load ICU tables
   */
  public MfctFontManager( SelverixJob session, FileDefList dParmsTable, FileDefList fileDefs)
    throws InterruptedException, ResourceException {

    this.session = session;
    this.fileDefs     = fileDefs;

    JobLogEntry jobLog = new JobLogEntry(session.getJobRecord(), "Job.Mfct", null);
    Report      report = ReportFactory.getReport(session.getJobId());

    this.messageLog = new LogMessageHandler(jobLog, report);

    // The cache key is the source label after placeholder and ".." expansion. Labels that expand
    // to the same path therefore share one cached resource.
    resource = (MfctResource) loadResource(expandPlaceholders(MfctResource.sourceLabel(this.session, dParmsTable))  , new FontResourceLoader(this, dParmsTable));
  }

  // ======================================================================
  // I N I T I A L I Z A T I O N
  // ======================================================================

  /**
   * Loads a resource through the session.
   */
  public IResource loadResource( String name, ResourceProvider loader)
    throws ResourceException {

    return(session.getResource(name, loader));
  }

  /**
   * Resolve the {d2eAppPath} and {d2eOutputPath} placeholders following the first colon of the given key.
   */
  private String expandPlaceholders( String key) {
    int         colon;
    Properties  props;
    String      placeholder;
    String      placeTest, placeBest, braceBegin, braceEnd, outputBraceEnd;

    props       = null;
    placeholder = null;

    // indexOfColon finds the first colon, so on a key like "C:{d2eAppPath}..." the placeholder
    // test runs against the text right after the drive letter.
    colon       = indexOfColon(key);  // Handle Windows drive letters
    if (colon != -1 && key.length() >= colon + 16) {
      props          = session.getJobProperties();
      braceBegin     = key.substring(colon + 1, colon + 2);
      // The substring bounds assume at least 15 characters after the colon. A shorter key skips
      // both placeholder tests.
      placeTest      = key.substring(colon + 2, colon + 12);
      // "d2eOutputPath" is 13 characters, so its closing brace sits at colon + 15, three
      // characters past the "d2eAppPath" brace at colon + 12.
      placeBest      = key.substring(colon + 2, colon + 15);
      braceEnd       = key.substring(colon + 12, colon + 13);
      outputBraceEnd = key.substring(colon + 15, colon + 16);

      if (braceBegin.equalsIgnoreCase("{") &&
        placeTest.equalsIgnoreCase("d2eAppPath") &&
        braceEnd.equalsIgnoreCase("}")) {

        placeholder = props.getProperty("d2eAppPath");
        // Keeps everything up to and including the colon, swaps in the property value and drops
        // "{d2eAppPath}", which spans colon + 1 to colon + 12.
        key         = key.substring(0, colon + 1).concat(placeholder).concat(key.substring(colon + 13));
      }

      // braceBegin was taken from the original key. If the app path was already substituted above,
      // these tests still use offsets measured on the old key.
      if (braceBegin.equalsIgnoreCase("{") &&
        placeBest.equalsIgnoreCase("d2eOutputPath") &&
        outputBraceEnd.equalsIgnoreCase("}")) {

        placeholder = props.getProperty("d2eOutputPath");
        // Drops "{d2eOutputPath}", which spans colon + 1 to colon + 15, keeping the rest of the
        // key.
        key         = key.substring(0, colon + 1).concat(placeholder).concat(key.substring(colon + 16));
      }
    }

    // ".." segments are collapsed only after placeholders are expanded, so a ".." inside a
    // substituted path is resolved too.
    return(resolveDotDot(key));
  }

  /**
   * Resolve the "dot-dot", or ".." form.
   */
  private String resolveDotDot( String key) {
    int         dotdot, index;
    String      prefix, postfix, sep1, temp;

    // Only the first ".." is examined. The recursive call handles any later ones.
    dotdot = key.indexOf("..");
    if (dotdot != -1) {
      // examine the separator characters before and after the dotdot sequence
      prefix = key.substring(0, dotdot);
      postfix = key.substring(dotdot + 2);

      sep1 = System.getProperty("file.separator");  // get the path separator char

      // if the prefix must end in a separator, and the postfix must start with one
      if (prefix.endsWith(sep1) && postfix.startsWith(sep1)) {
        // isolate the path without the separator
        temp = prefix.substring(0, prefix.length() - sep1.length());
        // find the index of the last separator
        index = temp.lastIndexOf(sep1);

        // now form a string and process again
        // repeat this process until no more ".."
        key = resolveDotDot(index == -1 ? temp.substring(0, temp.lastIndexOf(":") + 1).concat(postfix.substring(sep1.length())) : temp.substring(0, index).concat(postfix));
        index = -1;
      }            
    }

    return(key);
  }
  
  /**
   * Create an output font through the MFCT resource.
   * @param afpXifName name of the font
   * @param fontIndex index of the font
   * @return the created font
   */
  public MfctXifFont findFont( String afpXifName, int fontIndex) {
    MfctXifFont mfctXifFont;

    mfctXifFont = resource.createOutputFont(this, afpXifName, fontIndex);

    return(mfctXifFont);
  }

  // ======================================================================
  // C O L O R S
  // ======================================================================

  /**
   * Resolve the given AFP color with the "DEFAULT" name.
   */
  public MfctColor getDefaultFont( AfpColor afpColor) {

    return(getFont("DEFAULT", afpColor));
  }

  /**
   * Resolve the given AFP color under the given name through the MFCT resource.
   */
  public MfctColor getFont( String afpColorName, AfpColor afpColor) {
    MfctColor mfctColor;

    mfctColor = resource.resolveAfpColor(this, afpColorName, afpColor);

    return(mfctColor);
  }
  
  /**
   * Looks the color up by name only, with no AFP color to resolve against.
   */
  public MfctColor getFontForKey(String afpColorName) {
      MfctColor mfctColor;

      mfctColor = resource.resolveColorName(this, afpColorName);

      return(mfctColor);
    }

  // ======================================================================
  // F O N T S
  // ======================================================================

  /**
   * Obtain the total number of fonts in the session.
   */
  public int getFontCount() {

    return(fonts.size());
  }

  public MfctXifFont getFontAt( int fontIndex) {

    // Throws ArrayIndexOutOfBoundsException for an index outside 0 to getFontCount() - 1.
    return((MfctXifFont) fonts.elementAt(fontIndex));
  }

  public MfctXifFont getFontByName( String afpXifName) {

    return((MfctXifFont) fontsByName.get(afpXifName));
  }

  /**
   * Obtain the message log for this class.
   */
  public MessageLog getMessageLog() {

    return(messageLog);
  }

  /**
   * Returns the index of the first colon in the given string, or -1.
   */
  private int indexOfColon( String str) {
    int colon;

    colon = -1;
    colon = str.indexOf(":");

    return(colon);
  }
  
  /**
   * Add a new message to my messages vector.  The messages are logged by {@link #flushMessages()}.
   */
  public void addMessage( com.selverix.d2e.mail.messages.Message msg) {

    messages.addElement(msg);
  }

  /**
   * Empty my messages vector.
   */
  public void clearMessages() {

    messages.clear();
  }

  /**
   * Log everything I have in my messages vector.
   * <p>
   * If debug level 15 is enabled, {@link #dumpFontReport()} is called as well.
   * </p>
   */
  public void flushMessages() {
    DebugContext  debug;

    debug = MfctFontManager.debug;

    // Messages stay queued after logging. Calling flush twice logs them twice unless clearMessages
    // runs in between.
    for (int i = 0; i < messages.size(); i++) {
      this.messageLog.logMessage((com.selverix.d2e.mail.messages.Message) messages.elementAt(i));
    }

    if (debug.isEnabled(15)) {
      dumpFontReport();
    }
  }

  /**
   * Reads the resource state from the given input stream.
   * @param stream - the {@link D2EInputStream} to read the state from.
   */
  public void readState( D2EInputStream stream)
    throws Exception {

    resource.loadFromStream(this, stream);
  }

  /**
   * An accessor method.
   */
  public MfctResource getFontSet() {

    return(resource);
  }

  /**
   * Return the session used to create me.
   */
  public SelverixJob getSession() {

    return(session);
  }

  /**
   * Writes the resource state to the given output stream.
   */
  public void writeState( D2EOutputStream stream)
    throws Exception {

    resource.saveToStream(this, stream);
  }

  /**
   * An accessor method.
   */
  public IoUtility getIoUtility() {

    return(session.getIoUtility());
  }

  /**
   * Recover my fileDefs object.
   */
  protected FileDefList getFileDefs() {

    return(fileDefs);
  }

  /**
   * Set my dumpEnabled flag.  This is used by {@link #dumpFontReport()}.
   */
  public void setDumpEnabled( boolean enabled) {

    dumpEnabled = enabled;
  }

  public boolean getDumpEnabled() {

    return(dumpEnabled);
  }

  /**
   * Write a report for each of my fonts to the external debug file "MfctFontAndGlyphUsage-&lt;index&gt;".
   *
   * <p>
   * The report shows some information about each of my fonts, including the glyph mappings.
   * </p>
   */
  public void dumpFontReport() {
    PrintWriter   out;
    DebugContext          debug;
    int           fontIndex, totalFonts;
    MfctXifFont xlibFont;
    int           filterCount;
    GlyphFilter   glyphFilter;

    debug       = MfctFontManager.debug;
    out         = null;

    glyphFilter = new GlyphFilter();

    // The report is written only when both setDumpEnabled(true) and debug level 15 are set,
    // because flushMessages checks the level.
    if (this.dumpEnabled) {

      try {
        for (fontIndex = 0, totalFonts = getFontCount(); fontIndex < totalFonts; fontIndex++) {
          // Each font gets its own external file, named with the font's position in the fonts
          // list.
          out = Debug.getExternalFileWriter("MfctFontAndGlyphUsage-" + fontIndex, "out");

          xlibFont = getFontAt(fontIndex);

          out.print("\n");
          out.print("\nFont " + fontIndex + ":\n");
          out.print("\n  name       = " + xlibFont.getDescription());
          out.print("\n  resourceKey= " + xlibFont.getFontName());
          out.print("\n  typefaceKey= " + xlibFont.getFontStyle());
          out.print("\n  encodingKey= " + xlibFont.getFontFamily());
          out.print("\n  isRaster   = " + xlibFont.isRasterFont());
          out.print("\n  isSingle   = " + xlibFont.isSingleByte());
          out.print("\n  style      = " + xlibFont.getFontSpec());
          // The labels in this block do not match the getters they print. Read the report by
          // getter, not by label.
          out.print("\n  isFixed    = " + xlibFont.isBold());
          out.print("\n  isBold     = " + xlibFont.isItalic());
          out.print("\n  isItalic   = " + xlibFont.isUnderlined());
          out.print("\n  typeface   = " + xlibFont.getFamilyName());
          out.print("\n  firstPage  = " + xlibFont.getAscent());
          out.print("\n  lastPage   = " + xlibFont.getDescent());
          out.print("\n  numPages   = " + xlibFont.getMaxWidth());
          out.print("\n  usageStr   = " + xlibFont.getSampleText());
          out.print("\n  parser     = " + xlibFont.getRenderMode());
          out.print("\n  encoding   = " + xlibFont.getGlyphMode());
          out.print("\n  internalIcu= " + xlibFont.getCharCount());
          out.print("\n  usedIcu    = " + xlibFont.getGlyphCount());
          out.print("\n  maxRows    = " + xlibFont.getBaseline());
          out.print("\n  maxCols    = " + xlibFont.getLeading());
          out.print("\n  dpi        = " + xlibFont.getUnitsPerEm());
          out.print("\n  mapping    = " + xlibFont.getFontEncoding());
          out.print("\n  ptSize     = " + xlibFont.getFontSize());
          out.print("\n  usedPtSize = " + xlibFont.getScaledSize());
          out.print("\n  glyphCount = " + xlibFont.getLoadedGlyphCount());

          glyphFilter.setAll(GlyphFilter.DEFAULT);
          glyphFilter.setMapped(GlyphFilter.NO);
          glyphFilter.setUsed(GlyphFilter.YES);
          glyphFilter.setAvailable(GlyphFilter.YES);
          filterCount = xlibFont.getFilteredCount(glyphFilter);

          out.print("\n  " + glyphFilter + filterCount);
          if (debug.isEnabled(20)) {
            dumpGlyphs(out, xlibFont, glyphFilter);
          }

          glyphFilter.setAll(GlyphFilter.DEFAULT);
          glyphFilter.setMapped(GlyphFilter.NO);
          glyphFilter.setUsed(GlyphFilter.NO);
          glyphFilter.setAvailable(GlyphFilter.YES);
          filterCount = xlibFont.getFilteredCount(glyphFilter);

          out.print("\n  " + glyphFilter + filterCount);
          if (debug.isEnabled(21)) {
            dumpGlyphs(out, xlibFont, glyphFilter);
          }

          glyphFilter.setAll(GlyphFilter.DEFAULT);
          glyphFilter.setMapped(GlyphFilter.NO);
          glyphFilter.setUsed(GlyphFilter.NO);
          glyphFilter.setAvailable(GlyphFilter.NO);
          filterCount = xlibFont.getFilteredCount(glyphFilter);

          out.print("\n  " + glyphFilter + filterCount);
          if (debug.isEnabled(22)) {
            dumpGlyphs(out, xlibFont, glyphFilter);
          }

          glyphFilter.setAll(GlyphFilter.DEFAULT);
          glyphFilter.setMapped(GlyphFilter.YES);
          glyphFilter.setUsed(GlyphFilter.YES);
          filterCount = xlibFont.getFilteredCount(glyphFilter);

          out.print("\n  " + glyphFilter + filterCount);
          // Level 22 also controls the "mapped and unused" listing above, so enabling it dumps
          // both groups.
          if (debug.isEnabled(22)) {
            dumpGlyphs(out, xlibFont, glyphFilter);
          }

          glyphFilter.setAll(GlyphFilter.DEFAULT);
          glyphFilter.setMapped(GlyphFilter.YES);
          glyphFilter.setUsed(GlyphFilter.NO);
          filterCount = xlibFont.getFilteredCount(glyphFilter);

          out.print("\n  " + glyphFilter + filterCount);
          if (debug.isEnabled(30)) {
            dumpGlyphs(out, xlibFont, glyphFilter);
          }

          // The writer is closed before the tiff step. An IOException on an earlier line leaves
          // this file open and stops the remaining fonts.
          out.close();

          // ======== create a tiff image of all glyphs ========

          if (debug.isEnabled(31)) {
            try {
              String fontName = xlibFont.getDescription().replace(':', '_');
              debug.log(31, "Creating Glyph tiff image " + fontName + ".tif");

              // Renders the glyphs of the last filter set above, the mapped and unused ones. A
              // count of 0 throws inside renderGlyphTiff, and that is only logged.
              byte[] imageStrip = renderGlyphTiff(fontIndex, glyphFilter, 0, xlibFont.getFilteredCount(glyphFilter));
              String glyphs = Integer.toString(xlibFont.getFilteredCount(glyphFilter));

              FileOutputStream fos = new FileOutputStream(fontName + "_" + glyphs + ".tif");
              fos.write(imageStrip);
              fos.close();
            } catch (Exception e) {
              debug.exception(e);
            }
          }
        }
      } catch (IOException ioex) {
        debug.exception(ioex);
      }
    }
  }

  /**
   * Writes the glyphs of the given font that pass the given filter.  Called only from {@link #dumpFontReport()}.
   */
  private void dumpGlyphs( PrintWriter out, MfctXifFont xlibFont, GlyphFilter glyphFilter) {
    int           glyphCount;
    int           i;
    MfctXifFont.GlyphInfo glyphInfo;
    Glyph         glyph;

    // Indexes run over the filtered view, so i is a position within the filter, not a code point.
    for (i = 0, glyphCount = xlibFont.getFilteredCount(glyphFilter); i < glyphCount; i++) {
      glyphInfo = xlibFont.getFilteredGlyph(i, glyphFilter);
      glyph = glyphInfo.getGlyph();

      out.print("\n  glyph " + i + ":");
      out.print("\n    glyphName   = " + glyph.getName());
      out.print("\n    codePoint   = " + Integer.toHexString(glyphInfo.getGlyphIndex()));
      out.print("\n    unicode     = " + Integer.toHexString(glyphInfo.getMappedCode()));
      out.print("\n    width       = " + glyph.getAdvance());
      // The raster is printed only when isEmpty() returns true. Otherwise the line reads "NO
      // RASTER".
      if (glyph.isEmpty()) {
        BaseRaster raster = glyph.getBitmap();
        if (raster.isAllNulls()) {
          out.print("\n    RASTER ALL NULLS");
        } else {
          out.print("\n    cols        = " + raster.getWidth());
          out.print("\n    rows        = " + raster.getHeight());
          String pattern = raster.getPattern().toString();
          out.print("\n    pattern     = " + pattern);
        }
      } else {
        out.print("\n    NO RASTER");
      }
    }
  }

  /**
   * Render glyphs of a font into a Tiff image, one glyph per tile, stacked vertically.
   * All tiles have the same dimensions.
   * @param  mfctFontIndex  index of the font
   * @param  filter         filter selecting the glyphs
   * @param  start          index of the first filtered glyph
   * @param  count          number of glyphs to render
   * @return the Tiff image bytes
   */
  public byte[] renderGlyphTiff( int mfctFontIndex, GlyphFilter filter, int start, int count)
    throws Exception {
    DebugContext  debug     = drawGlyphsDebug;

    // Accepts indexes 0 to getFontCount() - 1 only.
    if (mfctFontIndex < 0 || (mfctFontIndex + 1) > (getFontCount())) {
      throw new Exception("Invalid mfctFontIndex: " + Integer.toString(mfctFontIndex));
    }

    MfctXifFont font = getFontAt(mfctFontIndex);
    if (debug.isEnabled(5)) {
      debug.log(5, "Font name=<{0}>", font.getDescription());
    }

    if (filter == null || font.getFilteredCount(filter) == 0) {
      throw new Exception("Invalid GlyphFilter");
    }

    // throw exception if start index + count > number of glyphs in filter object
    int end = start + count;
    // Only the upper bound is checked. A negative start passes through to getFilteredGlyph.
    if (font.getFilteredCount(filter) < end) {
      throw new Exception("Start index + number of glyphs exceeds total glyphs in filter object" + Integer.toString(start) + " + " + Integer.toString(count) + " > " + Integer.toString(font.getFilteredCount(filter)));
    }

    // create offscreen image
    BaseRaster glyphRaster = null;
    Point cursor = new Point(0, 0);
    Point offsetPoint = null;
    Point targetPoint = null;

    int padding, verticalPadding, cellHeight, cellWidth, tileWidth, tileHeight;
    int first, numGlyphs, row, w, h;

    // determine pad and tile size from minWidth and maxWidth of font
    first = start;
    padding = 0;
    // The starting cell size comes from the font's min and max widths. Glyph rasters only ever
    // enlarge it.
    cellWidth = font.getFont().getMinWidth();
    cellHeight = font.getFont().getMaxWidth();

    // column and row attribute of font glyphs
    w = 0;
    h = 0;
    Glyph[] glyphArray = null;
    MfctXifFont.GlyphInfo[] glyphInfoArray = null;

    // the padding on each side of a tile is a seventh of the cell size
    int numPadPixels = 7;

    // fill up the arrays
    glyphArray = new Glyph[count];
    glyphInfoArray = new MfctXifFont.GlyphInfo[count];

    numGlyphs = 0;
    row = 0;
    for (int i = first; i < end; i++) {
      MfctXifFont.GlyphInfo glyphInfo = font.getFilteredGlyph(i, filter);
      Glyph glyphEntry = glyphInfo.getGlyph();

      glyphInfoArray[row] = glyphInfo;
      glyphArray[row] = glyphEntry;

      // calculate tile size
      if (glyphEntry.isEmpty()) {
        glyphRaster = glyphEntry.getBitmapOrDefault();
        h = glyphRaster.getHeight();
        w = glyphRaster.getWidth();

        // take largest glyph size to be tile size
        cellHeight = Math.max(h, cellHeight);
        cellWidth = Math.max(w, cellWidth);
      }

      numGlyphs++;
      row++;
    }

    // Example: a 28-pixel cell gets a pad of 28 / 7 = 4 on each side, so the tile is 36 wide.
    padding = cellWidth / numPadPixels;
    verticalPadding = cellHeight / numPadPixels;

    tileWidth = cellWidth + (padding * 2);
    tileHeight = cellHeight + (verticalPadding * 2);

    //model raster
    WritableMonoColorRaster imageDraw = new WritableMonoColorRaster(tileWidth, tileHeight * count, font.getFont().getFontName());

    //draw glyphs into raster
    row = 0;
    for (int i = first; i < end; i++) {
      MfctXifFont.GlyphInfo glyphInfo = font.getFilteredGlyph(i, filter);
      Glyph glyphEntry = glyphInfo.getGlyph();

      if (glyphEntry.isEmpty()) {
        glyphRaster = glyphEntry.getBitmapOrDefault();
        w = glyphRaster.getWidth();
        h = glyphRaster.getHeight();

        // Centers the glyph in its tile. Example: tileWidth 36 and w 20 give x = 8. Row 2 with
        // tileHeight 36 and h 20 gives y = 72 + 8 = 80.
        cursor.move((tileWidth - w) / 2, ((row * tileHeight) + ((tileHeight - h) / 2)));

        //draw image
        imageDraw.copyFrom(glyphRaster, cursor, null, null, null);
      }

      // The row advances even when nothing is drawn, so each tile stays lined up with its filtered
      // index.
      row++;
    }// end draw set

    // blast the raster to the output stream.
    TiffWriter writer = new TiffWriter();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    GeneratorOptions options = new GeneratorOptions();

    ((TiffWriterParmHandler) options).setCompress(CompressEnum.NONE);

    writer.open(options, out);
    writer.addPage(imageDraw.getBytes(null), imageDraw.getWidth(), imageDraw.getHeight());

    writer.close();

    return(out.toByteArray());
  }

  /**
   * Just cycle through the fonts to apply the given {@link HtmlFamilyDefParm} object.
   * @param afmGmapParmHandler - the parm to apply; ignored when null
   * @see MfctXifFont#applyGlyphChange(HtmlFamilyDefParm)
   */
  public void applyParm(HtmlFamilyDefParm afmGmapParmHandler) {
    int               cnt, i;
    MfctXifFont xlibFont;

    if (afmGmapParmHandler != null) {
      for (i = 0, cnt = getFontCount(); i < cnt; i++) {
        xlibFont = getFontAt(i);
        xlibFont.applyGlyphChange(afmGmapParmHandler);
      }
    }
  }

  /**
   * Cycle through the fonts to apply the given {@link CodepageMappingParmHandler} object.
   */
  public void applyCodepageParm(CodepageMappingParmHandler codepageParm) {
    int               cnt, i;

    for (i = 0, cnt = getFontCount(); i < cnt; i++) {
      getFontAt(i).onFontUpdate(codepageParm, this);
    }
  }

  /**
   * Same as {@link #applyCrdParmToMatching(HtmlFontParm, String, boolean)}.
   */
  public void applyCrdParm(HtmlFontParm afmGmapParmHandler, String fontKey, boolean scaleSelf) {
    applyCrdParmToMatching(afmGmapParmHandler, fontKey, scaleSelf);
  }

  /**
   * Apply the given parm to every font whose character index table name matches the given key, ignoring case.
   * @param afmGmapParmHandler the parm to apply; ignored when null
   * @param fontKey - the name of the character index table to match
   * @param scaleSelf - passed on to the font
   */
  public void applyCrdParmToMatching(HtmlFontParm afmGmapParmHandler, String fontKey, boolean scaleSelf) {
    int               cnt, i;
    MfctXifFont xlibFont;

    if (afmGmapParmHandler != null) {
      for (i = 0, cnt = getFontCount(); i < cnt; i++) {
        xlibFont = getFontAt(i);
        // Fonts without a character index table are skipped. fontKey must be non-null whenever any
        // font has a table.
        if (xlibFont.getCharIndexTable() != null && fontKey.equalsIgnoreCase(xlibFont.getCharIndexTable().getName())) {
          xlibFont.applyGlyphKey(afmGmapParmHandler, scaleSelf);
        }
      }
    }
  }

  /**
   * Same as {@link #applyFmdParmToMatching(MetaFontDefAlias, String, boolean)}.
   */
  public void applyFmdParm(MetaFontDefAlias glyphOverrides, String fontKey, boolean scaleSelf) {
    applyFmdParmToMatching(glyphOverrides, fontKey, scaleSelf);
  }

  /**
   * Apply the given overrides to every font whose character index table name matches the given key, ignoring case.
   * @param glyphOverrides the overrides to apply; ignored when null
   */
  public void applyFmdParmToMatching(MetaFontDefAlias glyphOverrides, String fontKey, boolean scaleSelf) {
    int               cnt, i;
    MfctXifFont xlibFont;

    if (glyphOverrides != null) {
      for (i = 0, cnt = getFontCount(); i < cnt; i++) {
        xlibFont = getFontAt(i);
        if (xlibFont.getCharIndexTable() != null && fontKey.equalsIgnoreCase(xlibFont.getCharIndexTable().getName())) {
          xlibFont.applyGlyphOverride(glyphOverrides, scaleSelf);
        }
      }
    }
  }

  /**
   * Same as {@link #applyHandlerParmToMatching(ParmHandler, String)}.
   */
  public void applyHandlerParm(ParmHandler parmHandler, String fontKey) {
    applyHandlerParmToMatching(parmHandler, fontKey);
  }

  /**
   * Apply the given parm handler to every meta or PDF font whose name matches the given key, ignoring case.
   * @param fontKey - the name of the font to match
   */
  public void applyHandlerParmToMatching(ParmHandler parm, String fontKey) {
    int               cnt, i;
    MfctXifFont xlibFont;

    if (parm != null) {
      for (i = 0, cnt = getFontCount(); i < cnt; i++) {
        xlibFont = getFontAt(i);
        // Fonts that are neither meta nor PDF fonts never get the handler.
        if( xlibFont.font instanceof MetaXifFont ) {
          if (fontKey.equalsIgnoreCase(((MetaXifFont)xlibFont.font).getFontName())) {
            xlibFont.applyParmHandler(parm,this);
          }
        }
        else if( xlibFont.font instanceof PdfFont ) {
          if (fontKey.equalsIgnoreCase(((PdfFont)xlibFont.font).getEffectiveName())) {
            xlibFont.applyParmHandler(parm,this);
          }
        }
      }
    }
  }

  /**
   * Load the ICU table for the given font index through the resource cache.
   * A table that failed to load is not tried again.
   *
   * @param  fontIndex  the font index
   * @return the table, or null if there are no file definitions or loading failed
   */
  public IcuTable loadIcuTable( int fontIndex) {
    String          key;
    CharMapResourceLoader   loader;
    IoUtility       ioUtil;
    DebugContext    debug;
    FileDefList     fileDefs;
    IcuTable icuTable;
    Boolean         loadStatus;

    icuTable = null;
    debug = MfctFontManager.debug;
    fileDefs = getFileDefs();

    // With no file definitions no load is attempted and null is returned, without touching
    // icuLoadStatus.
    if (fileDefs.getEntryCount() > 0) {
      if (debug.isEnabled(9)) {
        debug.log(9, "loading icu table " + fontIndex);
      }
      ioUtil = getIoUtility();
      key = Integer.toString(fontIndex) + "";

      // Only load the table from the fileDefs 1 time.
      loadStatus = (Boolean) icuLoadStatus.get(key);
      // A missing entry means a load is tried. TRUE reloads through the resource cache, so the
      // cached table is reused. FALSE returns null with no retry.
      if (loadStatus==null || loadStatus==true) {
        try {
          loader = new CharMapResourceLoader(ioUtil, fileDefs, key);
          icuTable = (IcuTable) loadResource("AfpXifFont-icuTable-"+key, loader);
          if (icuTable!=null) {
            icuTable.setFontIndex(fontIndex);
            // The font index is set on every call, including when the table comes back from the
            // cache.
            icuLoadStatus.put(key, Boolean.TRUE);
          }
          else {
            icuLoadStatus.put(key, Boolean.FALSE);
          }
        }
        catch (Exception e) {
          icuLoadStatus.put(key, Boolean.FALSE);
          debug.exception(e);
          // The failure is logged right away rather than queued with addMessage.
          messageLog.logMessage( new Message(MfctMessages.EXCEPTION, e));
        }
      }
    }

    return(icuTable);
  }

  /**
   * Returns the font parms of the MFCT resource.
   */
  public FontParms getVodParm() {

    return(resource.parms);
  }

  /**
   * Queue a message for the messageLog.
   */
  public void logInfo( String message) {

    addMessage(new Message(MfctMessages.UNMAPPED_FONT, message));
  }

  /**
   * Queue a message with two arguments for the messageLog.
   */
  public void logNamedMessage( String Xlib, String message) {

    addMessage(new Message(MfctMessages.MAPPED_FONT, Xlib, message));
  }

  /**
   * Add the given font to my <code>fontsByName</code> hash table, keyed by its description.
   * Also add the given font to my <code>fonts</code> list.
   */
  public void addFont( MfctXifFont font) {

    fontsByName.put(font.getDescription(), font);
    fonts.add(font);
  }

  /**
   * Returns the "DEFAULT" parm table of the MFCT resource, looked up on first use.
   */
  public MetaFontMappingFinder getDefaultParmTable() {

    if (defaultParmTable == null) {
      // If the lookup returns null, it is repeated on every call, because null is also the "not
      // looked up yet" marker.
      defaultParmTable = resource.findNamedParm("DEFAULT");
    }

    return(defaultParmTable);
  }
}
