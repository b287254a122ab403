/*
 * Describes a forms reference with an optional start line, end line and list of ink entries, or
 * the shared NONE value, and renders it as JSL text. When only the reference is given the output
 * is just the reference name. Otherwise all four positions are written, and each missing part
 * leaves its slot empty.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.value;

import java.util.Iterator;
import java.util.Vector;

// **************************************************************************
// ****** JslValueOutputForms	 										******
// ****** forms reference with optional line range and inks, or NONE
// **************************************************************************

public class JslValueOutputForms implements JslValue
{
  // Pre-defined values (Forms)
  public static final JslValueOutputForms NONE=new JslValueOutputForms(true);

  /**
   * Only the private constructor used for NONE sets this to true.
   */
  private boolean none=false;
  private JslValueRef reference;
  private IntValue lineStart;
  private IntValue lineEnd;
  // Ink entries
  private Vector inks;

  // Constructor (none)
  private JslValueOutputForms(boolean none)
  {   
    this.none=none;
  }

  /**
   * The reference must not be null, since toJslString() reads it in every non-NONE case.
   */
  public JslValueOutputForms(JslValueRef reference, IntValue lineStart, IntValue lineEnd, Vector inks)
  {
    this.reference=reference;
    this.lineStart=lineStart;
    this.lineEnd=lineEnd;
    this.inks=inks;
    this.none=false;
  }

  public JslValueRef getReference() { return reference; }
  public IntValue getLineStart() { return lineStart; }
  public IntValue getLineEnd() { return lineEnd; }
  public Vector getInks() { return inks; }
  
  public String toString() { return "JslValueOutputForms: "+toJslString(); }
  
  public String toJslString()
  {
    StringBuffer sb=new StringBuffer();

    // The name-only form needs all three optional parts to be null; setting any one of them
    // switches to the full parenthesized form.
    if (none) sb.append("NONE"); else
    if ((lineStart==null) &&
    	(lineEnd==null) &&
    	(inks==null))
    {
    	// Name-only match case
    	sb.append(reference.toJslString());
    }
    else
    {
    	// Each of the first three slots is followed by ", " even when empty, e.g. reference F with
    	// only a start line s gives "(F, s, , )".
    	sb.append("(");

    	sb.append(reference.toJslString());
    	sb.append(", ");

    	if (lineStart!=null) sb.append(lineStart.toJslString());
    	sb.append(", ");

    	if (lineEnd!=null) sb.append(lineEnd.toJslString());
    	sb.append(", ");

    	// Each ink entry is cast to JslValue, and entries are joined by ", " after the INK
    	// keyword; an empty vector gives "(INK, )".
    	if (inks!=null)
    	{
    		sb.append("(INK, ");
    		// Write out inks
    		for (Iterator ii= inks.iterator(); ii.hasNext();)
    		{
    			JslValue inkEntry=(JslValue)ii.next();
    			sb.append(inkEntry.toJslString());
    			if (ii.hasNext()) sb.append(", ");
    		}
    		sb.append(")");
    	}

    	sb.append(")");
    }

	return sb.toString();
  }
}
