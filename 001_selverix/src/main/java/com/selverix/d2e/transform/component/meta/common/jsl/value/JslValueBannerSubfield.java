/*
 * Holds a banner subfield as a pair of integer bounds, or the shared NONE value, and renders it as
 * JSL text: the keyword NONE, or "(start, end)" built from each bound's own JSL text.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.value;

// ***************************************************************************
// ****** JslValueBannerSubfield	 										 ******
// ****** Start and end of a banner subfield, or NONE
// ***************************************************************************

public class JslValueBannerSubfield implements JslValue
{
  // Pre-defined values 
  public static final JslValueBannerSubfield NONE=new JslValueBannerSubfield(true);
  
  /**
   * When true, toJslString reads neither start nor end, so the NONE value needs no bounds.
   */
  private boolean none=false;
  private IntValue start;
  private IntValue end;
  
  // Constructor (none)
  public JslValueBannerSubfield(boolean none)
  {   
    this.none=none;
  }
  
  
  // Constructor (start, end)
  public JslValueBannerSubfield(IntValue start, IntValue end)
  {
	this.start=start;
	this.end=end;
	this.none=false;
  }
  

  public IntValue getStart() { return start; }
  public IntValue getEnd() { return end; }
  
  
  public String toString() { return "JslValueBannerSubfield: "+toJslString(); }
  
  public String toJslString()
  {
	String s=null;	
	  
	// Outside the NONE case both start and end must be set, because each is asked for its JSL
	// text.
	if (none) s="NONE"; else    
    {
      s="("+start.toJslString()+", "+end.toJslString()+")";
    }
    return s;
  }
  
}
