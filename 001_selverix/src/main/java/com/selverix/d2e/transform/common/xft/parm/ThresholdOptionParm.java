package com.selverix.d2e.transform.common.xft.parm;

/**
 * XftThresholdOption Parm
 *
 */
public class ThresholdOptionParm extends ThresholdOptionCore {

  /**
   * Default constructor for ThresholdOptionParm
   */
  public ThresholdOptionParm() {
    // Adds nothing to ThresholdOptionCore and gives the core a concrete type.
    super();
  }

}
