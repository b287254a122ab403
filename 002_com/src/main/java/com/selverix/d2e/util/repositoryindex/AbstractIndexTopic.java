package com.selverix.d2e.util.repositoryindex;

import java.io.PrintStream;
import java.util.Arrays;

/** This abstract class defines the characteristics of the topics held by
 index implementations.  A topic has a list of string values and a set of
 section number ranges.
 */
public abstract class AbstractIndexTopic implements Cloneable
{

  /**
   * Shared empty array, so a cleared topic needs no allocation.
   */
  private static String emptyValues[] = new String[0];

  /** The hash code for this object, computed from the values. */
  private int valuesHash = 1;
  /** The values associated with this object. */
  private String values[] = emptyValues;
  /**
   Range starts and ends, used when there is more than one range of section
   numbers.  The ranges increase in value and don't overlap.
   */
  private int sectionStarts[] = null;
  private int sectionEnds[] = null;
  /** The count of ranges in use in sectionStarts and sectionEnds. */
  private int rangeCount = 0;
  /** The count of section numbers held. */
  private int sectionCount = 0;
  /** The end of the single range, used while sectionStarts is null; -1 when unused. */
  private int lastEnd = -1;
  /** The start of the single range, used while sectionStarts is null; -1 when unused. */
  private int firstStart = -1;

  /**
   * The size argument is not used.
   */
  AbstractIndexTopic(int size) {
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    // The arrays are copied so the clone can add ranges without changing the original; the value
    // strings themselves are shared.
    AbstractIndexTopic result = (AbstractIndexTopic) super.clone();
    if (values != null) {
      result.values = new String[values.length];
      System.arraycopy(values, 0, result.values, 0, values.length);
    }
    if (sectionStarts != null) {
      result.sectionStarts = new int[sectionStarts.length];
      System.arraycopy(sectionStarts, 0, result.sectionStarts, 0, sectionStarts.length);
    }
    if (sectionEnds != null) {
      result.sectionEnds = new int[sectionEnds.length];
      System.arraycopy(sectionEnds, 0, result.sectionEnds, 0, sectionEnds.length);
    }

    return result;
  }

  /* This function resets the instance to its initial uninitialized state. */
  public void clear() {
    // Resets the hash as well, so equals and hashCode stay consistent for an empty topic.
    values = emptyValues;
    valuesHash = 1;
    clearSections();
  }

  /* This function drops all section numbers held by this topic. */
  public void clearSections() {
    sectionStarts = null;
    sectionEnds = null;
    sectionCount = 0;
    rangeCount = 0;
    firstStart = -1;
    lastEnd = -1;
  }

  /**
   * The caller's array is kept, not copied, so changing it later makes the cached hash stale. A
   * null element throws NullPointerException.
   */
  public void setValues(String[] valuesList) {
    valuesHash = 1;
    values = valuesList;
    for (int x = 0; x < valuesList.length; x++) {
      String value = valuesList[x];
      valuesHash = 31 * valuesHash + value.hashCode();
    }
  }

  /** Return the count of section numbers held by this topic. */
  public int getSectionCount() {
    return sectionCount;
  }

  /** This method is used to gain access to a given section number.
   @param occurranceNumber the 0 based offset into the section numbers.
   */
  public int getSectionNumber(int occurranceNumber) {
    // Valid offsets run from 0 to sectionCount - 1.
    if (occurranceNumber < 0  ||  occurranceNumber >= sectionCount) {
      throw new ArrayIndexOutOfBoundsException(occurranceNumber);
    }
    if (sectionStarts != null) {                   // If there are ranges
      // Walks the ranges, subtracting each range's length; for ranges 1-3 and 7-9, offset 4
      // returns 8.
      for (int x = 0;  x < rangeCount;  x++) {
        int start = sectionStarts[x];
        int end = sectionEnds[x];
        int length = end - start + 1;
        if (occurranceNumber < length) {
          return start + occurranceNumber;
        }
        occurranceNumber -= length;
      }
      // Reached only if sectionCount is larger than the total length of the ranges.
      throw new RuntimeException("Section number count must be off.");
    } else {                                       // Only a single range...
      // A single range runs through consecutive section numbers, so the offset is added to the
      // start.
      return firstStart + occurranceNumber;
    }
  }

  /** Get the count of values. */
  public int getValueSize() {
    return values.length;
  }

  /** Get a given value at a given position. */
  public String getValue(int valueSequence) {
    return values[valueSequence];
  }

  /** Get all values. */
  public String[] getValues() {
    return values;
  }

  /**
   Generate the hash code for this object.
   */
  @Override
  public int hashCode() {
    return valuesHash;
  }

  /**
   Restore the values of this object from a string (consistent with the toString()).
   This method is abstract, and must be implemented in derived classes.
   */
  public abstract void fromString(String source) throws Exception;

  /**
   Generate a string to represent this object (consistent with the fromString).
   This method is abstract, and must be implemented in derived classes.
   */
  @Override
  public abstract String toString();

  /** {@inheritDoc} */
  @Override
  public boolean equals(Object that) {
    if (that == null) {
      return false;
    }

    if (! (that instanceof AbstractIndexTopic)) {
      return false;
    }

    AbstractIndexTopic other = (AbstractIndexTopic) that;

    // The size and the cached hash are compared first, so the value strings are compared only when
    // these match.
    if (getValueSize() != other.getValueSize()) {
      return false;
    }
    if (valuesHash != other.valuesHash) {
      return false;
    }
    int max = getValueSize();
    for (int i = 0; i < max; i++) {
      if (!getValue(i).equals(other.getValue(i))) {
        return false;
      }
    }

    // If we made it this far, all tests succeeded.
    return true;
  }

  /**
   * Adds the inclusive range start-end, merging it with ranges that overlap or touch, so the
   * stored ranges stay sorted and separate. Numbers must be 1 or more.
   */
  public void addSectionNumber(int start, int end) {
    if (start <= 0  ||  end <= 0  ||  end < start) {
      throw new IllegalArgumentException("section number(s) out of range: " + start + "-" + end);
    }
    if (sectionStarts == null) {                  // If no ranges are in use...
      // While only one range exists it is held in firstStart and lastEnd, and no arrays are
      // allocated.
      if (firstStart == -1) {                     // and this is the first section...
        firstStart = start;
        lastEnd = end;
        sectionCount = end - start + 1;
        return;
      } else {
        // Overlapping or adjacent ranges merge; with 5-9 stored, 10-12 gives 5-12, but 11-12
        // becomes a second range.
        if (end >= firstStart - 1  &&  start <= lastEnd + 1) {
          if (start < firstStart) {
            firstStart = start;
          }
          if (end > lastEnd) {
            lastEnd = end;
          }
          sectionCount = lastEnd - firstStart + 1;
          return;
        } else {                                  // This would be a second range...
          // Switches to the arrays, starting with room for 10 ranges, and moves the single range
          // into slot 0. The new range is placed by the code below.
          sectionStarts = new int[10];
          sectionEnds = new int[10];
          sectionStarts[0] = firstStart;
          sectionEnds[0] = lastEnd;
          rangeCount = 1;
          firstStart = -1;
          lastEnd = -1;
        }
      }
    }

    // The searches look only at the first rangeCount entries. A negative result encodes the
    // insertion point as -(point) - 1.
    int startSequence = Arrays.binarySearch(sectionStarts, 0, rangeCount, start);
    int endSequence = Arrays.binarySearch(sectionEnds, 0, rangeCount, end);
    // Optimize (Don't do anything) if the starting and ending sequences are the same...
    if (startSequence != endSequence  ||  startSequence < 0) {

      boolean haveStart = false;
      boolean haveEnd = false;
      // Figure out if the start or end need to be added to an existing range...
      if (startSequence < 0) {
        startSequence = -(startSequence + 1);
        // The start falls inside, or just after, the range before the insertion point, so it
        // belongs to that range.
        if (startSequence > 0  &&  sectionEnds[startSequence - 1] >= start - 1) {
          startSequence--;
          haveStart = true;
        } else {
          // The start sits just before the next range, as when 4 is added in front of a range
          // starting at 5.
          if (startSequence < rangeCount  &&  (start + 1) == sectionStarts[startSequence]) {
            haveStart = true;
          }
        }
      } else {
        haveStart = true;
      }

      if (endSequence < 0) {
        endSequence = -(endSequence + 1);
        // The end reaches at least one below the following range's start, so it extends into that
        // range.
        if (endSequence < rangeCount  &&  sectionStarts[endSequence] <= end + 1) {
          haveEnd = true;
        } else {
          // The end is exactly one past the previous range's end, so the new range attaches to
          // that range.
          if (endSequence > 0  &&  (end - 1) == sectionEnds[endSequence - 1]) {
            haveEnd = true;
            endSequence--;
          }
        }
      } else {
        haveEnd = true;
      }

      // When the new range spans several stored ranges, all of them must merge; if the end touched
      // nothing, the last range it covers is the one before the insertion point.
      if (startSequence < endSequence) {
        if (haveStart == false)
          haveStart = true;
        if (haveEnd == false) {
          haveEnd = true;
          endSequence--;
        }
      }

      if (startSequence == endSequence) {         // If the checks indicate independent  results...
        if (haveStart || haveEnd) {             // If we must have a combination...
          int oldStart = sectionStarts[startSequence];
          int oldEnd = sectionEnds[startSequence];
          if (start < oldStart) {
            sectionStarts[startSequence] = start;
          } else {
            start = oldStart;
          }
          if (end > oldEnd) {
            sectionEnds[startSequence] = end;
          } else {
            end = oldEnd;
          }
          // Adjusts the count by the growth of the merged range; for 5-9 widened to 3-9 the count
          // rises by 2.
          sectionCount += (end - start + 1) - (oldEnd - oldStart + 1);
        } else {
          // Independent range...
          insertRange(startSequence, start, end);
        }

      } else {
        // The bounds are read before ranges are removed, since removal shifts later ranges down.
        int oldStart = sectionStarts[startSequence];
        int oldEnd = sectionEnds[endSequence];
        // Coalesce ranges...
        while (startSequence < endSequence) {
          // removeRange subtracts each removed range from sectionCount, and the surviving range is
          // subtracted next, before the merged total is added back.
          removeRange(startSequence);
          endSequence--;
        }
        sectionCount -= sectionEnds[startSequence] - sectionStarts[startSequence] + 1;
        if (oldStart < start) {
          start = oldStart;
        }
        if (oldEnd > end) {
          end = oldEnd;
        }
        sectionStarts[startSequence] = start;
        sectionEnds[startSequence] = end;
        sectionCount += end - start + 1;
      }
    }
  }

  /** This method inserts a range.
   @param index the location into which the new section is to be inserted.
   @param start the first section number in the new range.
   @param end the last section number in the new range.
   */
  private void insertRange(int index, int start, int end) {
    sectionCount += end - start + 1;
    // When full, the arrays double; a fresh copy leaves a gap at index for the new range.
    if (rangeCount == sectionStarts.length) {
      // Expand array sizes...
      int[] newStarts = new int[rangeCount * 2];
      int[] newEnds = new int[rangeCount * 2];
      // Copy existing values below the insertion that don't need movement...
      System.arraycopy(sectionStarts, 0, newStarts, 0, index);
      System.arraycopy(sectionEnds, 0, newEnds, 0, index);

      // Apply new values...
      newStarts[index] = start;
      newEnds[index] = end;

      // Copy existing values above the insertion points which will need movement...
      if (index < rangeCount) {
        System.arraycopy(sectionStarts, index, newStarts, index + 1, rangeCount - index);
        System.arraycopy(sectionEnds, index, newEnds, index + 1, rangeCount - index);
      }

      // Assign the arrays and increment the range count...
      sectionStarts = newStarts;
      sectionEnds = newEnds;
      rangeCount++;

    } else {
      // Shift the following ranges up within the existing arrays...
      for (int x = index;  x < rangeCount;  x++) {
        int oldStart = sectionStarts[x];
        sectionStarts[x] = start;
        start = oldStart;
        int oldEnd = sectionEnds[x];
        sectionEnds[x] = end;
        end = oldEnd;
      }
      sectionStarts[rangeCount] = start;
      sectionEnds[rangeCount] = end;
      rangeCount++;
    }
  }

  /** This method removes a range from existing range tables.
   @param index the offset of the range to be removed.
   */
  private void removeRange(int index) {
    // Shifting down overwrites the removed entry; the stale last slot is ignored because
    // rangeCount shrinks.
    sectionCount -= sectionEnds[index] - sectionStarts[index] + 1;
    int nextOffset = index + 1;
    if (nextOffset < rangeCount) {
      System.arraycopy(sectionStarts, nextOffset, sectionStarts, index, rangeCount - nextOffset);
      System.arraycopy(sectionEnds, nextOffset, sectionEnds, index, rangeCount - nextOffset);
    }
    rangeCount--;
  }

  /** Method to determine whether this topic contains a contiguous
   range of section numbers, or not.
   @return true if this topic spans a contiguous region, or false if not.
   */
  public boolean areSectionsContiguous() {
    // Only reports false when more than one range is held; a topic with no sections counts as
    // contiguous.
    boolean result = true;
    if (sectionStarts != null) {                   // If there are multiple sections...
      if (rangeCount > 1) {                      // and there is more than one section range...
        result = false;                          // It is not contiguous.
      }
    }
    return result;
  }

  /** This method prints the section number ranges of this topic, comma
   delimited, each as a single number or as start-end.
   */
  protected void printSections(PrintStream stream) {
    // Prints nothing when there are no sections; ranges come out as, for example, 1-3,7,9-12.
    if (sectionStarts == null) {
      if (firstStart != -1) {                   // If there is a section range...
        stream.print(firstStart);               // Print the first number in the range...
        if (lastEnd != firstStart) {            // and if the last is different...
          stream.print("-");                   // Print it after a range delimiter...
          stream.print(lastEnd);
        }
      }
    } else {
      for (int x = 0;  x < rangeCount;  x++) {
        if (x > 0) {
          stream.print(",");                    // Put a comma delimiter between ranges...
        }
        int start = sectionStarts[x];
        int end = sectionEnds[x];
        stream.print(start);
        if (start != end) {
          stream.print("-");
          stream.print(end);
        }
      }
    }
  }
}
