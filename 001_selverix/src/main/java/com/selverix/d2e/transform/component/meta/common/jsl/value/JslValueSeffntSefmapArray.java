/*
 * Holds an integer (x, y) pair for an array entry and writes it as "(x,y)" without spaces, e.g. 1
 * and 2 give "(1,2)".
 */
package com.selverix.d2e.transform.component.meta.common.jsl.value;

/** 
 * Value pair of a SEFFNT SEFMAP array entry.
 */
	
public class JslValueSeffntSefmapArray implements JslValue
{ 
  private int x;
  private int y;

  public JslValueSeffntSefmapArray(int x, int y)
  {
	this.x=x;
    this.y=y;
  }

  public int getX() { return x; }
  public int getY() { return y; }

  public String toString() { return "JslValueSeffntSefmapArray: "+toJslString(); }

  public String toJslString() { return "("+x+","+y+")"; }
}
