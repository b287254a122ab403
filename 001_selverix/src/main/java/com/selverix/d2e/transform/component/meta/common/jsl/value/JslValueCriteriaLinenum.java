package com.selverix.d2e.transform.component.meta.common.jsl.value;

// *************************************************************
// ****** JslValueCriteriaLinenum										 ******
// ****** Single line number or a (first, last) pair                   ******
// *************************************************************

public class JslValueCriteriaLinenum implements JslValue
{
  private IntValue first;
  private IntValue second; //'Last' criteria. Nothing if single value
  private boolean single;

  /**
   * Both values are required; toJslString() reads second in the pair case.
   */
  public JslValueCriteriaLinenum(IntValue first, IntValue second)
  {
    this.first=first;
    this.second=second;
    this.single=false;
  }
        
  /** Single-value */
  public JslValueCriteriaLinenum(IntValue first)
  {
    this.first=first;
    this.single=true;
  }

  public IntValue getFirst()
  { return first; }

  public IntValue getSecond()
  { return second; }
  
  public boolean isSingle() { return single; }

  public String toString() { return "JslValueCriteriaLinenum: "+toJslString(); }
  
  public String toJslString() 
  { 
    // Written as "n" when single, "(first,last)" otherwise.
    if (single) return ""+first.getValue()+""; else return "("+first.getValue()+","+second.getValue()+")";
  }
}
