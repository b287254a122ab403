/*
 * Walks the drawable elements of one XifPage as a single stream, category by category. The order
 * is: mode-1 constant form refs, form refs, shades, vectors, lines, images, text, and finally
 * mode-0 constant form refs. The constructor takes each array from the page and records which ones
 * are non-empty. advance switches to the next non-empty array once the current one is used up, and
 * sets finished when none remain. Callers alternate hasMore and next; next never advances by
 * itself, so it relies on a preceding hasMore to move past an exhausted array.
 */
package com.selverix.d2e.transform.component.afp.generator;

import com.selverix.d2e.transform.common.xif.BoxRect;
import com.selverix.d2e.transform.common.xif.BarcodeObject;
import com.selverix.d2e.transform.common.xif.VectorItem;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.RasterObject;
import com.selverix.d2e.transform.common.xif.ModalElement;
import com.selverix.d2e.transform.common.xif.ScaledImage;
import com.selverix.d2e.transform.common.xif.vector.VectorPathList;

import java.util.Vector;

public class ResourceIterator {


  private XifPage source;

  private VectorPathList[] vectorItems;
  /**
   * Each has* flag is recomputed in the constructor, then cleared once advance has taken that
   * array.
   */
  private boolean hasVectorItems = true;

  private BoxRect[] lineItems;
  private boolean hasLineItems = true;

  private TextElement[] textItems;
  private boolean hasTextItems = true;

  private ScaledImage[] imageItems;
  private boolean hasImageItems = true;

  private BarcodeObject[] formRefItems;
  private boolean hasFormRefItems = true;

  private ModalElement[] placedItems;
  private boolean hasPlacedItems = true;

  private ModalElement[] unplacedItems;
  private boolean hasUnplacedItems = true;

  private RasterObject[] shadeItems;
  private boolean hasShadeItems = true;

  /**
   * Once set, finished makes advance return at once and makes next return null.
   */
  private boolean finished = false;

  private VectorItem[] current;
  /**
   * Index of the next unread item in current; advance resets it to 0 whenever it switches arrays.
   */
  private int index;



  public ResourceIterator (XifPage source) {
    this.source = source;
    this.vectorItems = this.source.getVectorElements();
    this.imageItems = this.source.getImageElements();
    this.lineItems = this.source.getLineElements();
    this.formRefItems = this.source.getFormRefElements();
    // Both filters scan the same constant form-ref array; elements whose mode is neither 0 nor 1
    // go into neither list.
    this.placedItems = this.filterByType(this.source.getConstantFormRefElements(), true);
    this.unplacedItems = this.filterByType(this.source.getConstantFormRefElements(), false);
    this.shadeItems = this.source.getShadeElements();
    this.textItems = this.source.getTextElements();
    
    this.hasVectorItems    = ((this.vectorItems    != null) && (this.vectorItems.length    != 0));
    this.hasImageItems     = ((this.imageItems     != null) && (this.imageItems.length     != 0));
    this.hasLineItems      = ((this.lineItems      != null) && (this.lineItems.length      != 0));
    this.hasFormRefItems   = ((this.formRefItems   != null) && (this.formRefItems.length   != 0));
    this.hasPlacedItems    = ((this.placedItems    != null) && (this.placedItems.length    != 0));
    this.hasUnplacedItems  = ((this.unplacedItems  != null) && (this.unplacedItems.length  != 0));
    this.hasShadeItems     = ((this.shadeItems     != null) && (this.shadeItems.length     != 0));
    this.hasTextItems      = ((this.textItems      != null) && (this.textItems.length      != 0));
    
    // Primes current with the first non-empty array, so next works even before the first call to
    // hasMore.
    advance();
    
  }



  public boolean hasMore () {
    // Repeated calls are harmless: advance returns at once while current still has unread items.
    advance();
    return (!finished);
  }



  public VectorItem next () {
    if (!finished) {
      // Returns the current item and moves the index on. With two mode-1 items, next yields items
      // 0 and 1, and the following hasMore moves on to formRefItems.
      return current[index++];
    } else {
      return null;
    }
  }



  // Mode 1 selects overlay elements, mode 0 underlay elements
  private ModalElement[] filterByType ( ModalElement[] items, boolean type ) {
    // A Vector collects the matches so that the result array can be sized exactly.
    Vector to = new Vector();
    for (int i = 0; i < items.length; i++) {
      if (type) {
        if (items[i].getMode() == 1) {
          to.add(items[i]);
        }
      } else {
        if (items[i].getMode() == 0) {
          to.add(items[i]);
        }
      }
    }
    ModalElement[] from = new ModalElement[to.size()];
    for (int i = 0; i < to.size(); i++) {
      from[i] = (ModalElement) to.get(i);
    }
    return from;
  }



  private void advance() {

    /*
     * Once the current set of items is used up,
     * switch to the next non-empty set and
     * reset the index
     */

    if ((finished) || ((current != null) && (current.length > index))) {
      // Nothing changes once iteration has ended, or while current still has unread items.
      return;
    }
    index = 0;
    
    // The order of this chain fixes the output order. Each array's flag is cleared as the array is
    // taken, so no array is visited twice.
    if (hasPlacedItems) {
      current = placedItems;
      hasPlacedItems = false;
    } else {
      if (hasFormRefItems) {
        current = formRefItems;
        hasFormRefItems = false;
      } else {
        if (hasShadeItems) {
          current = shadeItems;
          hasShadeItems = false;
        } else {
          if (hasVectorItems) {
            current = vectorItems;
            hasVectorItems = false;
          } else {
          
            if (hasLineItems) {
              current = lineItems;
              hasLineItems = false;
            } else {
          
              if (hasImageItems) {
                current = imageItems;
                hasImageItems = false;
              } else {
                if (hasTextItems) {
                  current = textItems;
                  hasTextItems = false;
                } else {
                  if (hasUnplacedItems) {
                    current = unplacedItems;
                    hasUnplacedItems = false;
                  } else {

                    // This is reached only when all eight flags are false.
                    finished = true;

                  } 
                }
              }
            }
          }
        }
      }
    }
  }


}
