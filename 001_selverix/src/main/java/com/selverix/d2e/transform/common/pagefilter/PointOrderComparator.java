/*
 * Orders a text element, given as the first argument, against a point, given as the second, in
 * page reading order. When an orientation is set and the element's print direction differs from
 * it, the degree difference decides the result. Otherwise the element is placed before (-1) or
 * after (1) the point along the orientation's line axis. A tolerance band treats nearby positions
 * on that axis as the same line.
 */
package com.selverix.d2e.transform.common.pagefilter;

import com.selverix.d2e.transform.common.xif.PageOrientation;
import com.selverix.d2e.transform.common.xif.TextElement;

import java.awt.Point;
import java.util.Comparator;

public class PointOrderComparator implements Comparator {
   private PageOrientation direction;
   private int tolerance;
   private boolean verticalOrder = true;

   public PointOrderComparator(PageOrientation direction, int tolerance) {
      this.direction = direction;
      this.tolerance = tolerance;
   }

   public PointOrderComparator(PageOrientation direction, int tolerance, boolean verticalOrder) {
      this.direction = direction;
      this.tolerance = tolerance;
      this.verticalOrder = verticalOrder;
   }

   public int compare(Object p1, Object p2) {
      // When the rotations differ, fragRelativity stays -1, so the result is the degree difference
      // minus one; a 90 degree difference returns 89.
      int textRotation = 0;
      int fragRelativity = -1;
      TextElement tei = (TextElement)p1;
      Point point2 = (Point)p2;
      if (this.direction != null) {
         textRotation = tei.getPrintDirection().getDegrees() - this.direction.getDegrees();
      }

      if (textRotation == 0) {
         int xLocation;
         int yLocation;
         // Orders top to bottom, then left to right, using the element's right edge. With
         // tolerance 2 and point (100, 50), an element at y 51 whose right edge is 120 lies inside
         // the band and further right, so it returns 1.
         if (this.verticalOrder) {
            xLocation = tei.getPrintX() + tei.getWidth();
            yLocation = tei.getPrintY();
            if (yLocation > point2.y + this.tolerance) {
               fragRelativity = 1;
            } else if (yLocation > point2.y - this.tolerance && xLocation > point2.x) {
               fragRelativity = 1;
            }
         } else {
            xLocation = tei.getPrintX();
            yLocation = tei.getPrintY();
            // The other orientations swap the axes: bottom-to-top ranks by increasing x then
            // increasing y, right-to-left by decreasing y then decreasing x, and top-to-bottom by
            // decreasing x then decreasing y. With no orientation or left-to-right, ranking is by
            // y then x using the left edge.
            if (this.direction != null && this.direction != PageOrientation.LEFT_TO_RIGHT) {
               if (this.direction == PageOrientation.BOTTOM_TO_TOP) {
                  if (xLocation > point2.x + this.tolerance) {
                     fragRelativity = 1;
                  } else if (xLocation > point2.x - this.tolerance && yLocation > point2.y) {
                     fragRelativity = 1;
                  }
               } else if (this.direction == PageOrientation.RIGHT_TO_LEFT) {
                  if (yLocation < point2.y - this.tolerance) {
                     fragRelativity = 1;
                  } else if (yLocation < point2.y + this.tolerance && xLocation < point2.x) {
                     fragRelativity = 1;
                  }
               } else if (this.direction == PageOrientation.TOP_TO_BOTTOM) {
                  if (xLocation < point2.x - this.tolerance) {
                     fragRelativity = 1;
                  } else if (xLocation < point2.x + this.tolerance && yLocation < point2.y) {
                     fragRelativity = 1;
                  }
               }
            } else if (yLocation > point2.y + this.tolerance) {
               fragRelativity = 1;
            } else if (yLocation > point2.y - this.tolerance && xLocation > point2.x) {
               fragRelativity = 1;
            }
         }
      }

      return textRotation + fragRelativity;
   }

   /**
    * Reports no object as equal, this comparator included.
    */
   public boolean equals(Object obj) {
      return false;
   }
}
