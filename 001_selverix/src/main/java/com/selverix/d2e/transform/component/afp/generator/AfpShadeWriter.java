/*
 * Turns a one-color raster shade into a sequence of AFP image structured fields, appended to the
 * inherited record buffer. writeImage scales the raster to the resolved output resolution and
 * packs its pixels into bytes. It then converts the position and size into output units and maps
 * the shade's RGB color to an AFP color index. Finally it calls the private writers in a fixed
 * order: begin image, output control, input descriptor, cell position, raster data, end image.
 * Each writer opens exactly one record with beginRecord and closes it with recordComplete, so the
 * writers must not interleave.
 */
package com.selverix.d2e.transform.component.afp.generator;

import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.RasterObject;
import com.selverix.d2e.transform.component.afp.common.AfpRecordOutputStream;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.generator.parm.FeedMapFinder;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.D2EDataOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.BaseRaster;

import java.awt.Point;
import java.awt.Rectangle;

public class AfpShadeWriter extends AbstractFormElement {

  //~ Static initializers ......................................................................................................................

  private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.cf");

  /**
   * Fixed parameter bytes, written verbatim at the start of the image input descriptor, ahead of
   * the zero and the two resolution fields.
   */
  private static final byte[] resolutionParams = { 0x00, 0x00, 0x09, 0x60, 0x09, 0x60, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

  /**
   * Fixed bytes, written verbatim between the area size and the raster size in the image input
   * descriptor.
   */
  private static final byte[] offsetParams = { 0x00, 0x00, 0x00, 0x00, 0x2D, 0x00 };

  // ~ Constructors
  // .............................................................................................................................

  /**
   * Creates a shade writer.
   * 
   */
  public AfpShadeWriter(FeedMapFinder parms) {
    super(parms);
  }

  //~ Methods ..................................................................................................................................

  /**
   * Method writeImage
   * 
   * @param image
   * @param coordSys
   */
  public void writeImage(RasterObject image, CoordSys coordSys) {

    /*
     * Set up the buffer
     */

    if (super.buffer == null) {
      // The buffer is created only on the first call; later shades append to the same stream, so
      // their records accumulate one after another.
      super.buffer = new AfpRecordOutputStream("AfpGeneratorShadeHandlerStream");
    }

    final int rotation = coordSys.getRotation();

    /*
     * Calculate parameters
     */
    final String name = super.nextUniqueName("SHADE");

    // The resolution returned here drives raster scaling, both coordinate systems and the
    // descriptor's XRES and YRES, which keeps all of them in agreement.
    final int outImagePrecision = super.resolveIdOrDefault(image.getDpi());
    // This coordinate system converts only the element's width and height; the element's position
    // goes through outCoordSys below.
    final CoordSys xifCoordSys = new CoordSys(100, 100, 72000, outImagePrecision, 0);
    // The clone, not the caller's coordSys, receives the new output dpi.
    final CoordSys outCoordSys = (CoordSys) coordSys.clone();
    outCoordSys.setOutputDpi(outImagePrecision);

    BaseRaster raster = super.scaleRaster(image.getRaster(), image.getDpi(), outImagePrecision, rotation, 0);

    byte[] bytes;
    // When the width is a multiple of 8, each row ends on a byte boundary and getBytes supplies
    // the data directly. Otherwise the pixels are packed by hand below.
    if ((raster.getWidth() % 8) == 0) {
      bytes = raster.getBytes(null);
    } else {
      // rows bit packed, with no padding between them
      bytes = new byte[(raster.getWidth() * raster.getHeight() + 7) / 8];
      // Pixel k, counted row by row, sets mask 0x80>>>(k%8) in byte k/8. For example, a 10x3
      // raster needs (30+7)/8 = 4 bytes, and row 1's first pixel is bit 10, which is mask 0x20 in
      // byte 1.
      for (int y = 0, bit = 0; y < raster.getHeight(); y++)
        for (int x = 0; x < raster.getWidth(); x++, bit++)
          if (raster.getPixel(x, y))
            bytes[bit >> 3] |= (byte) (0x80 >>> (bit & 7));
    }
    // imageSize counts scaled raster pixels, while areaSize below is in output units after
    // rotation; the descriptor and cell position records take both.
    final Point imageSize = new Point(raster.getWidth(), raster.getHeight());

    final Point position = outCoordSys.convert(image.getX(), image.getY());
    final int scaledWidth = xifCoordSys.convert(image.getWidth());
    final int scaledHeight = xifCoordSys.convert(image.getHeight());
    // The rotated area supplies both the placement written by writeAreaPosition and the size
    // written to the descriptor and the cell position.
    final Rectangle rotatedArea = super.createRotatedArea(rotation, position.x, position.y, scaledWidth, scaledHeight, outImagePrecision, outImagePrecision);
    final Point areaSize = new Point((int) rotatedArea.getWidth(), (int) rotatedArea.getHeight());
    final Point areaPosition = rotatedArea.getLocation();

    /*
     * Map the color from XIF to AFP
     */
    int color = mapColorToAfpIndex(image.getColor());
    // A color with no match falls back to index 0 and is logged at level 0 with its red, green and
    // blue components.
    if (color == -1) {
      color = 0x00;
      debugContext.log(0, "No standard afp color for mfct color ( " + image.getColor().getRed() + "," + image.getColor().getGreen() + "," + image.getColor().getBlue());
    }

    /*
     * Write out the whole shade
     */

    writeShadeName(name);
    writeAreaPosition(areaPosition);
    writeImageDescriptor(outImagePrecision, imageSize, areaSize, color);
    writeClipBounds(imageSize, areaSize);
    writeImageData(bytes);
    writeDescription(name);

  }


  /**
   * Method writeShadeName
   * 
   * @param name
   */
  private void writeShadeName(String name) {

    /*
     * Write out the name
     */
    super.buffer.beginRecord(StructuredFieldId.BEGIN_IMAGE_1);
    ((D2EDataOutputStream) super.buffer).writeEbcdicString(name, 8);
    super.buffer.recordComplete();

  }


  /**
   * Method writeAreaPosition
   * 
   * @param position
   */
  private void writeAreaPosition(Point position) {

    // Write the area position
    super.buffer.beginRecord(StructuredFieldId.IMAGE_OUTPUT_CONTROL);
    ((D2EDataOutputStream) super.buffer).writeMvsInt3(position.x);
    ((D2EDataOutputStream) super.buffer).writeMvsInt3(position.y);
    ((D2EDataOutputStream) super.buffer).writeMvsInt4(11520);
    ((D2EDataOutputStream) super.buffer).incrementPosition(8);
    ((D2EDataOutputStream) super.buffer).writeMvsInt2(1000);
    ((D2EDataOutputStream) super.buffer).writeMvsInt2(1000);
    ((D2EDataOutputStream) super.buffer).writeMvsInt2(0xFFFF);
    // Only the x and y position, each written as a 3-byte value, vary between shades. The 4-byte
    // value, the 8 positions skipped by incrementPosition and the three 2-byte values are fixed.
    super.buffer.recordComplete();

  }


  /**
   * Method writeImageDescriptor
   * 
   * @param outImagePrecision
   * @param imageSize
   * @param areaSize
   * @param color
   */
  private void writeImageDescriptor(int outImagePrecision, Point imageSize, Point areaSize, int color) {

    // Write the Shade Descriptor
    super.buffer.beginRecord(StructuredFieldId.IMAGE_INPUT_DESCRIPTOR);
    ((D2EDataOutputStream) super.buffer).writeByteArray(resolutionParams);
    ((D2EDataOutputStream) super.buffer).writeMvsInt2(0);
    ((D2EDataOutputStream) super.buffer).writeMvsInt2(outImagePrecision * 10); // XRES
    ((D2EDataOutputStream) super.buffer).writeMvsInt2(outImagePrecision * 10); // YRES
    ((D2EDataOutputStream) super.buffer).writeMvsInt2(areaSize.x);
    ((D2EDataOutputStream) super.buffer).writeMvsInt2(areaSize.y);
    ((D2EDataOutputStream) super.buffer).writeByteArray(offsetParams);
    ((D2EDataOutputStream) super.buffer).writeMvsInt2(imageSize.x); // WR
    ((D2EDataOutputStream) super.buffer).writeMvsInt2(imageSize.y); // HR
    ((D2EDataOutputStream) super.buffer).writeMvsInt2(1);
    ((D2EDataOutputStream) super.buffer).writeMvsInt2(color);
    // Of the descriptor fields, only the resolution, area size, raster size and color vary. The
    // resolution is written as outImagePrecision*10, so 300 becomes 3000 in both XRES and YRES.
    super.buffer.recordComplete();

  }


  /**
   * Method writeClipBounds
   * 
   * @param imageSize
   * @param areaSize
   */
  private void writeClipBounds(Point imageSize, Point areaSize) {

    // Write the clip bounds
    super.buffer.beginRecord(StructuredFieldId.IMAGE_CELL_POSITION);
    ((D2EDataOutputStream) super.buffer).writeMvsInt2(0);
    ((D2EDataOutputStream) super.buffer).writeMvsInt2(0);
    ((D2EDataOutputStream) super.buffer).writeMvsInt2(imageSize.x);
    ((D2EDataOutputStream) super.buffer).writeMvsInt2(imageSize.y);
    ((D2EDataOutputStream) super.buffer).writeMvsInt2(areaSize.x);
    ((D2EDataOutputStream) super.buffer).writeMvsInt2(areaSize.y);
    // The cell position record holds origin 0,0, then the raster width and height, then the area
    // width and height, each as a 2-byte value.
    super.buffer.recordComplete();

  }


  /**
   * Method writeImageData
   * 
   * @param bytes
   */
  private void writeImageData(byte[] bytes) {

    // Write the image data
    super.buffer.beginRecord(StructuredFieldId.IMAGE_RASTER_DATA);
    ((D2EDataOutputStream) super.buffer).writeByteArray(bytes);
    // All raster bytes are written between one beginRecord and recordComplete pair.
    super.buffer.recordComplete();

  }


  /**
   * Method writeDescription
   * 
   * @param name
   */
  private void writeDescription(String name) {

    // Write the end
    super.buffer.beginRecord(StructuredFieldId.END_IMAGE_BLOCK);
    ((D2EDataOutputStream) super.buffer).writeEbcdicString(name, 8);
    // This record closes the block opened by writeShadeName, so both must receive the same name.
    super.buffer.recordComplete();

  }


  /**
   * Maps an RGB color to a standard AFP color index.
   * 
   * @param color
   * @return int the AFP color index, or -1 if there is no match
   */
  private int mapColorToAfpIndex(MfctColor color) {

    // -1 signals that no test below matched; writeImage turns it into index 0.
    int afpColor = -1;

    int r = color.getRed();
    ;
    int g = color.getGreen();
    ;
    int b = color.getBlue();
    ;

    // Each test requires an exact match on all three components, and the listed triples are
    // distinct, so at most one test assigns. For example, (255,128,0) gives 10, while (255,127,0)
    // stays -1.
    if ((r == 0) && (g == 0) && (b == 0)) {
      afpColor = 0;
    }
    if ((r == 0) && (g == 0) && (b == 255)) {
      afpColor = 1;
    }
    if ((r == 255) && (g == 0) && (b == 0)) {
      afpColor = 2;
    }
    if ((r == 255) && (g == 0) && (b == 255)) {
      afpColor = 3;
    }
    if ((r == 0) && (g == 255) && (b == 0)) {
      afpColor = 4;
    }
    if ((r == 0) && (g == 255) && (b == 255)) {
      afpColor = 5;
    }
    if ((r == 255) && (g == 255) && (b == 0)) {
      afpColor = 6;
    }
    if ((r == 255) && (g == 255) && (b == 255)) {
      // White alone maps to a value above 255; it is still below 65536, the range of a 2-byte
      // field.
      afpColor = 65288;
    }
    if ((r == 0) && (g == 0) && (b == 170)) { // dark blue
      afpColor = 9;
    }
    if ((r == 255) && (g == 128) && (b == 0)) { // orange
      afpColor = 10;
    }
    if ((r == 170) && (g == 0) && (b == 170)) { // dark magenta
      afpColor = 11;
    }
    if ((r == 0) && (g == 146) && (b == 0)) { // dark green
      afpColor = 12;
    }
    if ((r == 0) && (g == 146) && (b == 170)) { // dark cyan
      afpColor = 13;
    }
    if ((r == 196) && (g == 160) && (b == 32)) { // dark yellow
      afpColor = 14;
    }
    if ((r == 131) && (g == 131) && (b == 131)) { // dark grey
      afpColor = 15;
    }
    if ((r == 144) && (g == 48) && (b == 0)) { // dark orange
      afpColor = 16;
    }
    return afpColor;
  }


}
