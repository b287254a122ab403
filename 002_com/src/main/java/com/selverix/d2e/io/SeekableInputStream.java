package com.selverix.d2e.io;

/*-
 * Base class for input streams that support random access position changes.
 */
public abstract class SeekableInputStream extends D2EFilterInputStream
{
  /**
   * Seekable streams report true.
   */
  public boolean isSeekable()
  {
    // Subclasses that cannot seek, such as record streams, override this to return false.
    return true;
  }
}
