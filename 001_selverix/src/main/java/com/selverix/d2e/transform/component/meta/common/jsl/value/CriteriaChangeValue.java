package com.selverix.d2e.transform.component.meta.common.jsl.value;

/**
 * Pair of integer values holding the criteria before and after a change. Both must be non-null for
 * toJslString().
 */
public class CriteriaChangeValue implements JslValue
  {
  private IntValue before;
  private IntValue after;

  public CriteriaChangeValue( IntValue b,IntValue a ){
    before=b;
    after=a;
    }

  public IntValue getBefore(){ return before; }
  public IntValue getAfter(){ return after; }

  public String toString(){ return "JslValueCriteriaChange: "+toJslString(); }
  public String toJslString(){
    StringBuffer sb=new StringBuffer();
    sb.append("(");
    // Only the raw int values are printed, for example (3,5).
    sb.append(before.getValue());
    sb.append(",");
    sb.append(after.getValue());
    sb.append(")");
    return sb.toString();
    }
  }
