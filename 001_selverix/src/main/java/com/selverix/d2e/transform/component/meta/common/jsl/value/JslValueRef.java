/*
 * Wraps a name used as a reference; toJslString writes the name unchanged, while toString puts it
 * in quotes for display.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.value;

// *************************************************************
// ****** JslValueRef										 ******
// ****** Reference by name                                  ******
// *************************************************************

public class JslValueRef implements JslValue
{
  private String text;
        
  public JslValueRef(String text)
  {
    this.text=text;
  }

  public String getText()
  { return text; }

  /**
   * A null text shows as 'null' here, whereas toJslString returns null itself.
   */
  public String toString() { return "JslValueRef: '"+text+"'"; }
  
  public String toJslString() { return text; }
  
}
