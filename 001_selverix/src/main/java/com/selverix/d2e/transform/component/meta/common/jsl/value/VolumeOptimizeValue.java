package com.selverix.d2e.transform.component.meta.common.jsl.value;

/**
 * a class to hold a VOLUME VOLUMEOPTIMIZE property value.
 */
public class VolumeOptimizeValue implements JslValue {
  /** singleton value for the NONE value of the option*/
  public static final VolumeOptimizeValue NONE = new VolumeOptimizeValue(true);
  private boolean none = false;
  private boolean ncCheck = false;
  private boolean ndCheck = false;
  private boolean precover = false;

  /**
   * constructor for the NONE value of the option.
   *
   * @param none boolean,  true when this is the NONE value
   */
  public VolumeOptimizeValue(boolean none) {
    // Passing false gives a non-NONE value with all three flags off. toJsl then prints "()".
    this.none = none;
  }

  /**
   * contructor.
   *
   * @param ncCheck if true the NCCHECK is set
   * @param ndCheck if true the NDCHECK is set
   * @param precover if true the PRECOVER is set
   */
  public VolumeOptimizeValue(boolean ncCheck, boolean ndCheck, boolean precover) {
    this.ncCheck = ncCheck;
    this.ndCheck = ndCheck;
    this.precover = precover;
    // Explicitly not NONE, even when all flags are false.
    none = false;
  }

  /**
   * determines if the value is NCCHECK.
   */
  public boolean isNcCheck() {
    return ncCheck;
  }

  /**
   * determines if the value is NDCHECK.
   */
  public boolean isNdCheck() {
    return ndCheck;
  }

  /**
   * determines if the value is NPRECOVER.
   */
  public boolean isPrecover() {
    return precover;
  }

  /**
   * get a string representation of the value.
   *  @return A String value
   */
  public String toString() {
    return "JslValueVolumeOptimize: " + toJslString();
  }

  /**
   * get a jsl representation of the value.
   *
   * @return A String value
   */
  public String toJslString() {
    String rc = null;
    if (none) {
      rc = "NONE";
    } else {
      int cnt = 0;
      if (ncCheck) {
        cnt++;
      }
      if (ndCheck) {
        cnt++;
      }
      if (precover) {
        cnt++;
      }
      // A single flag is written bare. Zero, two or three flags go inside parentheses.
      if (cnt == 1) {
        if (ncCheck) {
          rc = "NCCHECK";
        } else if (ndCheck) {
          rc = "NDCHECK";
        } else {
          rc = "NPRECOVER";
        }
      } else {
        StringBuffer buff = new StringBuffer();
        buff.append("(");
        if (ncCheck) {
          buff.append("NCCHECK");
          // The remaining count decides whether a separator follows, so there is no trailing ", ".
          // For example, ncCheck and precover give "(NCCHECK, NPRECOVER)".
          if (--cnt > 0) {
            buff.append(", ");
          }
        }
        if (ndCheck) {
          buff.append("NDCHECK");
          if (--cnt > 0) {
            buff.append(", ");
          }
        }
        if (precover) {
          buff.append("NPRECOVER");
        }
        buff.append(")");
        rc = buff.toString();
      }
    }
    return rc;
  }
}
