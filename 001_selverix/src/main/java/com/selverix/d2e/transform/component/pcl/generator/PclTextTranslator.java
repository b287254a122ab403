package com.selverix.d2e.transform.component.pcl.generator;

import com.selverix.d2e.transform.common.StyleState;
import com.selverix.d2e.transform.common.fontmap.PclSymbolSet;
import com.selverix.d2e.transform.common.fontmap.TextRenderer;
import com.selverix.d2e.transform.common.fontmap.MfctXifFont;
import com.selverix.d2e.transform.common.fontmap.ImageContext;
import com.selverix.d2e.transform.common.fontmap.OutputFormat;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.transform.common.xif.font.AbstractFont;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.BaseRaster;

import java.awt.Point;
import java.io.IOException;

/**
 * PclTextTranslator translates text elements into PCL output.
 */

public class PclTextTranslator implements TextRenderer {

  private static final DebugContext debugContext =
	Debug.getDC("com.selverix.d2e.transform.component.pcl.generator.nk");
  private static final DebugContext rasterDebugContext =
    Debug.getDC("com.selverix.d2e.transform.component.pcl.generator.PclTextTranslator.printRaster");
  private static final DebugContext textDebugContext =
    Debug.getDC("com.selverix.d2e.transform.component.pcl.generator.PclTextTranslator.printText");
  private static final DebugContext translateDebugContext =
    Debug.getDC("com.selverix.d2e.transform.component.pcl.generator.PclTextTranslator.translate");

  private CoordSys inputCoords;
  private CoordSys outputCoords;
  private PclWriter generator;
  private PclGenerator pclGenerator;
  private StyleState fontCache;
  private PclPage deviceState;
  private PclOutputStream mainStream;
  private PclOutputStream fontStream;
  private String currentFontName = "";
  private PsFont currentFont = null;
  private float currentSize = (float)0.0;
  private int currentRotation = -1;

  /**
   * PclTextTranslator Constructor.
   * @param generator the output-format-specific generator.
   * @param deviceState the state of the generator for the current page.
   * @param input The xif input coordinate system.
   * @param output The pcl output coordinate system.
   * @param fontCache The xif font cache.
   **/

  public PclTextTranslator(PclWriter generator, PclPage deviceState, CoordSys input, CoordSys output,
                              StyleState fontCache) {

    debugContext.entry();

    // The font mapping state
    this.generator = generator;
    this.deviceState = deviceState;

    // The coordinate system for the input 2E coordinates, and output PCL coordinates
    this.inputCoords = input;
    this.outputCoords = output;

    // The state from which to get style information
    this.fontCache = fontCache;

    // The writer's generator must be a PclGenerator, or this cast throws.
    pclGenerator = (PclGenerator)generator.getGenerator();

    // Text commands go to the page contents stream. The setup stream is kept separately.
    mainStream = deviceState.getContents();
    fontStream = deviceState.getSetup();

    debugContext.exit();
  }

  /**
	 * writes out a bitmap image.
   ** @param x the left of the destination rectangle.
   ** @param y the top of the destination rectangle.
   ** @param raster2 source image data in a BaseRaster object.
   ** @param extraInfo not used.
	*/
  public void drawRaster(int x, int y, BaseRaster raster2, Object extraInfo)
    throws IOException {

	  rasterDebugContext.entry();

	  rasterDebugContext.exit();
  }

  /**
	 * writes out a text string at the given position.
   ** @param x the left of the destination string.
   ** @param y the top of the destination string.
   ** @param glyphString the text to write.
   ** @param fontSize not used.
   ** @param extraInfo the text element being written.
	*/
  public void drawText(int x, int y, String glyphString, int fontSize, Object extraInfo)
  throws IOException {

    textDebugContext.entry();

    TextElement textElement = (TextElement)extraInfo;
    PclSymbolSet imageContext = (PclSymbolSet)
      textElement.getFont().getFontInstance().fontFor(OutputFormat.FORMAT_PCL);

    // figure out and generate (if necessary) the setup needed for the font
    PclDeviceState ds = generator.getSetupWriter();
    AbstractFont font = textElement.getFont().getFont();
    PsFont searchKey;
    // Scalable fonts are keyed by style and bitmap fonts by scaled size. The key decides whether a
    // new font setup is needed.
    if (font.isScalable()) 
      searchKey = new PsFont(imageContext, true, font.getStyle());
    else 
      searchKey = new PsFont(imageContext, false, textElement.getFont().getScaledSize());
    
    // The font setup is written only when the key differs from the font last recorded in the
    // shared setup state. Recording it afterwards stops repeat setups for consecutive strings.
    if (!ds.isCurrentFont(searchKey)) {
      searchKey.writeFontSetup(mainStream);
      ds.setCurrentFont(searchKey);
    }

    // output the command to flip the page into landscape if necessary
    int orientation = 360 - textElement.getPrintDirection().getDegrees();

    // Direction is tracked in quarter turns, for example 270 degrees gives 3. The orientation
    // command is written only when this changes.
    if (!ds.isOrientation(textElement.getPrintDirection().getDegrees()/90)) {
      // The % 360 turns 0 degrees, which becomes orientation 360, into "&a0P". 90 degrees gives
      // "&a270P".
      mainStream.writeEscapeCommand(new String("&a" + orientation%360 + "P")); 
      ds.setCursorX(textElement.getPrintDirection().getDegrees()/90);
    }

    // Determine the cursor position
    Point cursorPosition = inputCoords.convert(x, y);
	if( orientation != 0 ) {
	    int width = inputCoords.getInputPageWidth();
	    int height = inputCoords.getInputPageHeight();
    
    	// For quarter-turn rotations the page width and height are swapped. The last argument is 4
    	// minus the quarter turns, for example 90 degrees gives 3.
    	if(orientation==90 || orientation==270 ){
	  		CoordSys rotated_coords = new CoordSys(height,width,72000,300,4-(textElement.getPrintDirection().getDegrees()/90));
      		cursorPosition = rotated_coords.convert(x, y);
    	}
    	else {
      	    CoordSys rotated_coords = new CoordSys(width,height,72000,300,4-(textElement.getPrintDirection().getDegrees()/90));
            cursorPosition = rotated_coords.convert(x, y);
    	}
    }
    // output the cursor position
    mainStream.writeEscapeCommand(new String("*p" + cursorPosition.x + "X"));
    mainStream.writeEscapeCommand(new String("*p" + cursorPosition.y + "Y"));
    mainStream.write( glyphString.getBytes() );

    textDebugContext.exit();
  }

  /**
   * String representation of object.
   * @return String representation of this object.
   */
  public String toString() {
    StringBuffer r = new StringBuffer();
    return( r.toString() );
  }

  /**
   * Translate the text elements.
   * @param textElements the array of text to translate to the printer stream.
   */
  public void translateText(TextElement[] textElements) throws IOException {
    translateDebugContext.entry();

    // Stroke paint is set before each element is drawn, so every element carries its own color.
    for (int i=0; i< textElements.length; i++) {
      TextElement element = textElements[i];

      // set color on context
      fontCache.setStrokePaint(element.getColor());

      MfctXifFont mfctXifFont = element.getFont();
      mfctXifFont.drawText(this, element,
                           mfctXifFont.getFontInstance()
                             .fontFor(OutputFormat.FORMAT_PCL),
                           72000, 
                           mfctXifFont.getFont().getLeading(), 
                           element.getX(),
                           element.getY(),
                           element.getPrintDirection(),
                           element);
    }
    translateDebugContext.exit();
  }

  private void applyFontEncoding(String cmd, ImageContext ictx) {
	ictx.getEncoding();
    if ( ictx.getEncoding().equalsIgnoreCase("WinAnsiEncoding") ) {
      String encoding = "ISOLatin1";
    }
  }
}
