package com.selverix.d2e.report;

/**
 * This interface is used to indicate that an object is "resettable".
 */
public interface Resettable
{
  /**
   * Returns the object to its initial state.
   */
  public void reset();
}
