/*
 * Pairs a line kind keyword with an overprint flag meaning DISP when true and NODISP when false,
 * and renders the pair as JSL text. DEFAULT is the JV_PRINT kind with NODISP.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.value;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;

// ****************************************************************************************
// ****** JslValueLineOverprint	 														 ******
// ****** A class for getting kind of overprint a particular line (DISP or NO DISP value) ******
// ****************************************************************************************

public class JslValueLineOverprint implements JslValue
{
  // Default value
  public final static JslValueLineOverprint DEFAULT=new JslValueLineOverprint(JslKeyword.JV_PRINT,false);
  
  private JslKeyword kind;
  private boolean overprint=false; //true for DISP, false for NODISP
  
  public JslValueLineOverprint(JslKeyword kind, boolean overprint)
  {
    this.kind=kind;
    this.overprint=overprint;
  }
  
  /**
   * Only the DISP keyword sets the flag; NODISP and any other keyword leave it false.
   */
  public JslValueLineOverprint(JslKeyword kind, JslKeyword overprint)
  {
    this.kind=kind;
    if (overprint==JslKeyword.DISP) this.overprint=true; else this.overprint=false;
  }

  public JslKeyword getKind() { return kind; }
  public boolean isOverprint() { return overprint; }
  
  public String toString() { return "JslValueLineOverprint: "+toJslString(); }
    
  public String toJslString()
  { 
    // Written without spaces as the kind's name, a comma, then DISP or NODISP, all in parentheses;
    // kind must be non-null.
    return "("+kind.getName()+","+(overprint?JslKeyword.DISP.getName():JslKeyword.NODISP.getName())+")";
  }
}
