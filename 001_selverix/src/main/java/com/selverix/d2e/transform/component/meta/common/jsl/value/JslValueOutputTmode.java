/*
 * Pairs a float tmode value with a size unit and writes them as "(value, UNIT)", where UNIT is the
 * unit's keyword name.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.value;

// ***************************************************************************
// ****** JslValueOutputTmode	 										 ******
// ****** Tmode value with its unit
// ***************************************************************************

public class JslValueOutputTmode implements JslValue
{
  private JslValueSize.Unit unit;
  private FloatValue mode;
  
  // Constructor
  public JslValueOutputTmode(FloatValue mode,JslValueSize.Unit unit)
  {
    
	this.mode=mode;
    this.unit=unit;
  }

  public FloatValue getMode() { return mode; }
  public JslValueSize.Unit getUnit() { return unit; }
  
  public String toString() { return "JslValueOutputTmode: "+toJslString(); }
  
  public String toJslString()
  {    
	  // Both mode and unit must be non-null here, because both are read to build the pair.
	  return "("+mode.toJslString()+", "+unit.getKeyword()+")";
  }
}
