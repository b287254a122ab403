/*
 * Builds two fixed coordinate systems once at construction, one for page space and one for raster
 * space, and the getters return those same instances on every call.
 */
package com.selverix.d2e.transform.component.pcl.generator;

import com.selverix.d2e.transform.common.PlaceholderTransform;
import com.selverix.d2e.util.CoordSys;

/**
 * PclCoordinateSpaces represents the translation and representation of coordinate spaces
 */

public class PclCoordinateSpaces extends PlaceholderTransform
{
  private CoordSys pageCoords;
  private CoordSys rasterCoords;

  public PclCoordinateSpaces() {
    // Both systems keep the same width-to-height ratio: 612000/72000 = 2550/300 = 8.5 and
    // 792000/72000 = 3300/300 = 11.
    pageCoords = new CoordSys(612000, 792000, 72000, 300, 0);
    rasterCoords = new CoordSys(2550, 3300, 300, 300, 0);
  }

  public CoordSys getPageCoords() {
    return pageCoords;
  }

  public CoordSys getRasterCoords() {
    return rasterCoords;
  }
}
