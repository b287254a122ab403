/*
 * Holds one cross-reference entry: object number, generation, a file offset, a free flag, a
 * compressed flag with an index, a cached parsed value with access counters, and a link to another
 * entry.
 */
package com.selverix.d2e.transform.component.pdf.parser;

import com.selverix.d2e.transform.component.pdf.common.IndirectReference;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;

// An entry of the Xref table.
//
public class XrefEntry implements Comparable {

  public int        objectNumber;
  public int        generation;
  public boolean    free = false;
  public boolean    compressed = false;
  public int        offset;
  public int        index;
  public long       length;
  /**
   * Cached parsed object, null until a caller stores one.
   */
  public PdfObject  value = null;
  /**
   * Raised by incrementAccessCount and set back to 0 by resetAccessCount.
   */
  public int        accessCount = 0;

  long              lastAccess = 0;
  /**
   * Package-private link to another entry, null for a new one.
   */
  XrefEntry         next = null;

  /**
   * The index starts at 0, and free and compressed stay false until changed.
   */
  XrefEntry(int objectNumber, int generation, int offset) {
    this.objectNumber = objectNumber;
    this.generation = generation;
    this.offset = offset;
    this.index = 0;
  }

  // Orders entries by their offset.
  //
  public int compareTo(Object other) {
    // Only the offset decides the order, so two entries at the same offset compare as equal
    // whatever their object numbers.
    int otherOffset = ((XrefEntry)other).offset;

    if ( this.offset < otherOffset ) {
      return -1;
    } else if ( this.offset > otherOffset ) {
      return 1;
    }

    return 0;
  }

  /**
   * Object number and offset, e.g. "12@3456".
   */
  public String toString() {
    return new StringBuffer().append("").append(objectNumber).append("@").append(offset).toString();
  }

  public boolean isFree() {
    return free;
  }

  public PdfObject getValue() {
    return value;
  }

  /**
   * Builds a new reference on each call from the object number and generation.
   */
  public IndirectReference getRef() {
    return new IndirectReference(objectNumber, generation);
  }

  public void incrementAccessCount() {
    accessCount += 1;
  }

  public void resetAccessCount() {
    accessCount = 0;
  }

  public void resetLastAccess() {
    lastAccess = 0;
  }
}
