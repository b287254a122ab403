/*
 * Provides the fixed graphics output modes BATCH, YES, NO and MOVE, with NOSUB variants of YES and
 * MOVE, as shared constants and maps each one to its JSL text. Because the constructor is private,
 * these six constants are the only instances.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.value;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;

// ***************************************************************************
// ****** JslValueOutputGraphics	 										 ******
// ****** graphics output mode (BATCH, YES, NO, MOVE), optionally with NOSUB
// ***************************************************************************

public class JslValueOutputGraphics implements JslValue
{
  // Pre-defined values (Graphics)
  public static final JslValueOutputGraphics BATCH=new JslValueOutputGraphics(JslKeyword.BATCH,false);
  public static final JslValueOutputGraphics YES_NOSUB=new JslValueOutputGraphics(JslKeyword.YES,true);
  public static final JslValueOutputGraphics YES=new JslValueOutputGraphics(JslKeyword.YES,false);
  public static final JslValueOutputGraphics NO=new JslValueOutputGraphics(JslKeyword.NO,false);

  public static final JslValueOutputGraphics MOVE=new JslValueOutputGraphics(JslKeyword.MOVE,false);
  public static final JslValueOutputGraphics MOVE_NOSUB=new JslValueOutputGraphics(JslKeyword.MOVE,true);
  
  /**
   * Set only through the private constructor, which keeps every instance among the six constants
   * that toJslString can match.
   */
  private JslKeyword kind;
  private boolean noSub; // NOSUB subkeyword
  
  // Constructor
  private JslValueOutputGraphics(JslKeyword kind, boolean noSub)
  {
    this.kind=kind;
    this.noSub=noSub;
  }

  public JslKeyword getKind() { return kind; }
  public boolean isNoSub() { return noSub; }

  public String toString() { return "JslValueOutputGraphics: "+toJslString(); }
  
  public String toJslString()
  {
    String s="";
    // Matches by object identity against the six constants; the NOSUB variants are written as a
    // parenthesized pair such as "(MOVE, NOSUB)", and an unmatched object would yield an empty
    // string.
    if (this==JslValueOutputGraphics.BATCH) s="BATCH";
    else
    if (this==JslValueOutputGraphics.MOVE) s="MOVE";
    else
    if (this==JslValueOutputGraphics.MOVE_NOSUB) s="(MOVE, NOSUB)";
    else
    if (this==JslValueOutputGraphics.NO) s="NO";
    else
    if (this==JslValueOutputGraphics.YES) s="YES";
    else
    if (this==JslValueOutputGraphics.YES_NOSUB) s="(YES, NOSUB)";
    return s;
  }
  
}
