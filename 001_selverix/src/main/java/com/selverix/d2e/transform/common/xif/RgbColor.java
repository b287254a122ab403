package com.selverix.d2e.transform.common.xif;

import java.awt.Color;

public class RgbColor extends Color {

  /**
   * <p> Construct a color object with the given RGB components.</p>
   */
  public RgbColor(int red, int green, int blue) {
    // The java.awt.Color constructor throws IllegalArgumentException when a component falls
    // outside 0 to 255.
    super(red, green, blue);
  }
}
