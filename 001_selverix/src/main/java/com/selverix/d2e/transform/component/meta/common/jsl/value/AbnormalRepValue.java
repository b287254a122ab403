package com.selverix.d2e.transform.component.meta.common.jsl.value;

/**
 * a value for the ABNORMALREP property.
 */
public class AbnormalRepValue implements JslValue {
  /** singleton value for aux=false and yes=true  */
  public static final AbnormalRepValue YES = new AbnormalRepValue(true, false);
  /** singleton value for aux=false and yes=false  */
  public static final AbnormalRepValue NO = new AbnormalRepValue(false, false);
  /** singleton value for aux=true and yes=true  */
  public static final AbnormalRepValue YES_AUX = new AbnormalRepValue(true, true);
  /** singleton value for aux=true and yes=false  */
  public static final AbnormalRepValue NO_AUX = new AbnormalRepValue(false, true);

  /**
   * Both fields are final, so the four shared instances cannot change.
   */
  private final boolean yes;
  private final boolean aux;

  /**
   * constructor.
   * @param state  true= yes or false=no
   * @param aux true if the state if for auxiliary handling.
   *
   */
  private AbnormalRepValue(boolean state, boolean aux) {
    this.yes = state;
    this.aux = aux;
  }

  /**
   * get the switch state.
   * @return true if this is for an YES or false for a NO
   */
  public boolean isYes() {
    return yes;
  }

  /**
   * get the switch state.
   * @return true if this is for an NO
   */
  public boolean isNo() {
    return !yes;
  }

  /**
   * determine if this is for an auxilary method.
   *
   * @return true if this is an auxiliary method
   */
  public boolean isAux() {
    return aux;
  }

  /**
   * get a string representation of the ABNORMALREP value.
   * @return A String value
   */
  public String toString() {
    return "JslValueAbnormalRep: " + toJslString();
  }

  /**
   * get a jsl representation of the ABNORMALREP value.
   * @return A String value
   */
  public String toJslString() {
    // The AUX forms are parenthesised pairs. The plain forms are bare keywords.
    if (aux && yes) {
      return "(YES, AUX)";
    } else if (aux && !yes) {
      return "(NO, AUX)";
    } else if (yes) {
      return "YES";
    } else {
      return "NO";
    }
  }
}
