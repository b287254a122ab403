/*
 * Holds an integer (x, y) pair and writes it without spaces, e.g. x 3 and y 4 give "(3,4)".
 */
package com.selverix.d2e.transform.component.meta.common.jsl.value;

// ****************************************************************
// ****** JslValueSeffntSefmap	 										******
// ****************************************************************

public class JslValueSeffntSefmap implements JslValue
{ 
  private int x;
  private int y;

  /**
   * Both numbers are stored as given, with no range check.
   */
  public JslValueSeffntSefmap(int x, int y)
  {
	this.x=x;
    this.y=y;
  }

  public int getX() { return x; }
  public int getY() { return y; }

  public String toString() { return "JslValueSeffntSefmap: "+toJslString(); }

  public String toJslString() { return "("+x+","+y+")"; }
}
