/*
 * Tracks the settings already sent to a PCL output, so that flushChangedState writes only the
 * settings a requested state changes. The inherited PclSetup fields hold the device's current
 * values. Each field that differs is copied from the requested state and then written, so a second
 * flush with the same request writes nothing. Print direction and the current font are tracked
 * separately, and PclTextTranslator checks them before it emits orientation or font setup
 * commands.
 */
package com.selverix.d2e.transform.component.pcl.generator;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.io.OutputStream;

public class PclDeviceState extends PclSetup
{
  private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.pcl.generator.ak");

  private int printDirection;
  /**
   * Null until the first setCurrentFont; while it is null, isCurrentFont returns false, so the
   * caller writes the first font it sees.
   */
  private PsFont currentFont;

  public PclDeviceState() {
    debugContext.entry();
    printDirection = 0;
    currentFont = null;
    debugContext.exit();
  }

  public void flushChangedState(PclSetup requestedState, OutputStream out ) throws IOException {

    // A null stream returns before any field is compared, so the tracked state is left unchanged
    // and still matches what was actually written.
    if( out == null ) return;

    // The field takes the requested object itself and that object then writes its own command;
    // since fields are compared with equals, equal but distinct objects emit nothing.
    if( !(paperSize.equals( requestedState.paperSize) ) ) {
      paperSize = requestedState.paperSize;
      paperSize.writeToStream(out);
    }

    if( !(paperSource.equals( requestedState.paperSource) ) ) {
      paperSource = requestedState.paperSource;
      paperSource.writeToStream(out);
    }

    if( !(orientation.equals( requestedState.orientation) ) ) {
      orientation = requestedState.orientation;
      orientation.writeToStream(out);
    }

    if( !(cursorX.equals( requestedState.cursorX) ) ) {
      cursorX = requestedState.cursorX;
      cursorX.writeToStream(out);
    }

    if( !(leftMargin.equals( requestedState.leftMargin) ) ) {
      leftMargin = requestedState.leftMargin;
      leftMargin.writeToStream(out);
    }

    if( !(rightMargin.equals( requestedState.rightMargin) ) ) {
      rightMargin = requestedState.rightMargin;
      rightMargin.writeToStream(out);
    }

    if( !(topMargin.equals( requestedState.topMargin) ) ) {
      topMargin = requestedState.topMargin;
      topMargin.writeToStream(out);
    }

    if( !(bottomMargin.equals( requestedState.bottomMargin) ) ) {
      bottomMargin = requestedState.bottomMargin;
      bottomMargin.writeToStream(out);
    }

    if( !(lineSpacing.equals( requestedState.lineSpacing) ) ) {
      lineSpacing = requestedState.lineSpacing;
      lineSpacing.writeToStream(out);
    }

    if( !(manualFeed.equals( requestedState.manualFeed) ) ) {
      manualFeed = requestedState.manualFeed;
      manualFeed.writeToStream(out);
    }

    if( !(perforationSkip.equals( requestedState.perforationSkip) ) ) {
      perforationSkip = requestedState.perforationSkip;
      perforationSkip.writeToStream(out);
    }

    if( !(linesPerInch.equals( requestedState.linesPerInch) ) ) {
      linesPerInch = requestedState.linesPerInch;
      linesPerInch.writeToStream(out);
    }
  }

  public void setCursorX(int n) {
    printDirection = n;
  }
  public boolean isOrientation(int n) {
    if( printDirection == n ) return(true);
    return(false);
  }

  public void setCurrentFont(PsFont font) {
    currentFont = font;
  }
  public boolean isCurrentFont(PsFont font) {
    if( currentFont == null ) return(false);
    return(currentFont.matches(font));
  }
}
