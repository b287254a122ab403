/*
 * Builds a one-pixel-wide RGB image whose rows run from a start color to an end color. Both colors
 * come from a BackgroundElement: the origin triple is the start, the extent triple is the end, and
 * the components are on a 0..1000 scale. The LUM style interpolates the three components directly.
 * Any other style converts both ends to HSL, interpolates in that space, and converts each row
 * back to RGB. The image fields inherited from the superclass are set only after rawData has been
 * filled.
 */
package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.transform.common.xif.BackgroundElement;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.util.color.RgbColor;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.xdc.component.cprint.parm.StyleEnum;

/**
 * Image holding a gradient, one pixel wide, built from a background element.
 */
public class PdfGradientImage extends PdfImage {
/*------------------------------------------------------------*
 | Fields                                                     |
 *------------------------------------------------------------*/
  BackgroundElement spec;

  /**
   * Debug Context Initialization.
   */
  private static final DebugContext LOG = Debug
      .getDC("com.selverix.d2e.transform.component.pdf.generator.vg");

  private static final DebugContext BUILD_GRADIENT_LOG = Debug
      .getDC("com.selverix.d2e.transform.component.pdf.generator.PdfGradientImage.buildGradient");

  private static final DebugContext LUMINANCE_LOG = Debug
      .getDC("com.selverix.d2e.transform.component.pdf.generator.PdfGradientImage.BuildLumnanceGradient");

  private static final DebugContext HUE_LOG = Debug
      .getDC("com.selverix.d2e.transform.component.pdf.generator.PdfGradientImage.BuildHueGradient");

  /*------------------------------------------------------------*
   | Methods                                                    |
   *------------------------------------------------------------*/
  public PdfGradientImage(String id, PdfName name,
      BackgroundElement background) {
    // The superclass receives nulls and a zero, and initGradient supplies the pixel data and
    // dimensions right afterwards, so every other image field is filled in here in the
    // constructor.
    super(id, name, null, null, 0);
    LOG.entry();
    spec = background;
    initGradient();
    LOG.exit();
  }

  private void initGradient() {
    BUILD_GRADIENT_LOG.entry();

    // The row count comes from the element's getType value as it stands, and every color component
    // is read as an int on the 0..1000 scale.
    int heightMax = spec.getType();

    int pc1Min = spec.getOriginX();
    int pc2Min = spec.getOriginY();
    int pc3Min = spec.getOriginZ();

    int pc1Max = spec.getExtentX();
    int pc2Max = spec.getExtentY();
    int pc3Max = spec.getExtentZ();

    // Only StyleEnum.LUM takes the direct interpolation; every other style, including an unset
    // one, goes through the HSL path.
    if (spec.getStyle() == StyleEnum.LUM)
      fillLuminanceGradient(pc1Min, pc2Min, pc3Min, pc1Max, pc2Max, pc3Max,
          heightMax);
    else
      fillHueGradient(pc1Min, pc2Min, pc3Min, pc1Max, pc2Max, pc3Max,
          heightMax);

    // These settings match the buffer the fill methods allocated: heightMax rows of one pixel,
    // each three 8-bit components, which gives heightMax * 3 bytes.
    height = heightMax;
    width = 1;

    bitsPerPixel = 8 * 3;
    colorComponents = 3;

    BUILD_GRADIENT_LOG.exit();
  }

  /**
   * Interpolates each component linearly from its min to its max value
   * (scale 0..1000) and stores one 8-bit triple per row.
   */
  private void fillLuminanceGradient(int pc1Min, int pc2Min, int pc3Min,
      int pc1Max, int pc2Max, int pc3Max, int heightMax) {
    LUMINANCE_LOG.entry();
    int DoubleScale = 1000;
    int pc1DoubleStep = 0;
    // The step is an integer division and is truncated. A heightMax of 0 throws
    // ArithmeticException here, before any buffer is allocated.
    pc1DoubleStep = (pc1Max - pc1Min) / heightMax;

    int pc2DoubleStep = (pc2Max - pc2Min) / heightMax;

    int pc3DoubleStep = (pc3Max - pc3Min) / heightMax;

    int pc1 = pc1Min;
    int pc2 = pc2Min;

    int pc3 = pc3Min;
    int columns = 0;
    rawData = new byte[heightMax * 3];

    // Each 0..1000 value is mapped to 0..255 with rounding, using (255 * v + 500) / 1000. For
    // example, 1000 gives 255, 500 gives 128, and 0 gives 0.
    rawData[columns++] = (byte) ((255 * pc1 + DoubleScale / 2) / DoubleScale & 0xff);
    rawData[columns++] = (byte) ((255 * pc2 + DoubleScale / 2) / DoubleScale & 0xff);
    rawData[columns++] = (byte) ((255 * pc3 + DoubleScale / 2) / DoubleScale & 0xff);
    // The loop fills rows 1 through heightMax - 2 by adding the step. Trace for min 0, max 1000
    // and heightMax 4: the step is 250, so the rows hold 0, 64 and 128, and the last row is set to
    // 255 from the max directly.
    for (int i = 1; i < heightMax - 1; i++) {
      pc1 += pc1DoubleStep;
      pc2 += pc2DoubleStep;
      pc3 += pc3DoubleStep;
      rawData[columns++] = (byte) ((255 * pc1 + DoubleScale / 2) / DoubleScale & 0xff);
      rawData[columns++] = (byte) ((255 * pc2 + DoubleScale / 2) / DoubleScale & 0xff);
      rawData[columns++] = (byte) ((255 * pc3 + DoubleScale / 2) / DoubleScale & 0xff);
    }
    // With heightMax 1, only the first row is written: the loop does not run, and this branch is
    // skipped, so the single pixel is the start color.
    if (heightMax > 1) {
      rawData[columns++] = (byte) ((255 * pc1Max + DoubleScale / 2) / DoubleScale & 0xff);
      rawData[columns++] = (byte) ((255 * pc2Max + DoubleScale / 2) / DoubleScale & 0xff);
      rawData[columns++] = (byte) ((255 * pc3Max + DoubleScale / 2) / DoubleScale & 0xff);
    }
    LUMINANCE_LOG.exit();
  }

  /**
   * Converts both end colors to HSL, interpolates there and converts every
   * row back to RGB.
   */
  private void fillHueGradient(int pc1Min, int pc2Min, int pc3Min,
      int pc1Max, int pc2Max, int pc3Max, int heightMax) {
    int[] hslMIN = new int[3];
    int[] hslMAX = new int[3];
    HUE_LOG.entry();
    // Both end colors are converted with 1000 as the scale argument, the same scale
    // fillLuminanceGradient divides by. The interpolated rows therefore hold HSL values already
    // reduced to 0..255.
    RgbColor.rgbToHsl(pc1Min, pc2Min, pc3Min, 1000, hslMIN);
    RgbColor.rgbToHsl(pc1Max, pc2Max, pc3Max, 1000, hslMAX);
    fillLuminanceGradient(hslMIN[0], hslMIN[1], hslMIN[2], hslMAX[0],
        hslMAX[1], hslMAX[2], heightMax);
    // Each byte triple is read unsigned and converted back with scale 255. hslMIN is reused as the
    // output buffer, since its start values were already used by the interpolation.
    for (int index = 0; index < rawData.length; index = index + 3) {
      RgbColor.hslToRgb(rawData[index] & 0xff, rawData[index + 1] & 0xff,
          rawData[index + 2] & 0xff, 255, hslMIN);
      rawData[index] = (byte) (hslMIN[0] & 0xff);
      rawData[index + 1] = (byte) (hslMIN[1] & 0xff);
      rawData[index + 2] = (byte) (hslMIN[2] & 0xff);
    }
    HUE_LOG.exit();
  }

} // class
