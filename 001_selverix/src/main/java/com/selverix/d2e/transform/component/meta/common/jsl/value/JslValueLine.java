/*
 * Holds the optional attributes of a document line (line value, position, font, ink, constant
 * text), each null until set, and builds a JSL string from whichever are present. isSet reports
 * presence by index code, and clone gives a copy that shares the same attribute objects.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.value;

/** JSL-Value representing Line object of Document */

public class JslValueLine implements JslValue, Cloneable
{
  /**
   * Index codes accepted by isSet; their numeric order differs from the order in which toJslString
   * writes the attributes.
   */
  private static final int CONSTANT_INDEX = 0;
  private static final int FONT_INDEX = 1;
  private static final int INK_INDEX = 2;
  private static final int LINE_INDEX = 3;
  private static final int POSITION_INDEX = 4;
  
  private CmeLineValue line;
  private IntValue position;
  private IntValue font;
  private IntValue ink;
  private JslValueString constant;

  public JslValueLine()
  {
  }

  public void setLine(CmeLineValue line)
  { this.line=line; }

  public CmeLineValue getLine()
  { return this.line; }

  public void setConstant(JslValueString constant)
  { this.constant=constant; }

  public JslValueString getConstant()
  { return this.constant; }

  public void setPosition(IntValue position)
  { this.position=position; }

  public IntValue getPosition()
  { return this.position; }

  public void setFont(IntValue font)
  { this.font=font; }

  public IntValue getFont()
  { return this.font; }

  public void setInk(IntValue ink)
  { this.ink=ink; }

  public IntValue getInk()
  { return this.ink; }
  
  public boolean isSet(int index)
  {
	  boolean result = false;
	  // An index outside 0 to 4 matches no case and reports false.
	  switch (index) {
	  case CONSTANT_INDEX:
		  result = this.constant!=null;
		  break;
	  case FONT_INDEX:
		  result = this.font!=null;
		  break;
	  case INK_INDEX:
		  result = this.ink!=null;
		  break;
	  case LINE_INDEX:
		  result = this.line!=null;
		  break;
	  case POSITION_INDEX:
		  result = this.position!=null;
		  break;
	  }
	  
	  return result;
	  
  }

  /**
   * Object.clone copies field references, so the clone shares the line, position, font, ink and
   * constant objects with the original; since the class implements Cloneable, the catch is not
   * reached and theClone is set.
   */
  public Object clone() {
	  JslValueLine theClone = null;
	  try {
	    theClone = (JslValueLine)super.clone();
	  } catch(CloneNotSupportedException e) {}

	  return theClone;
	}

  /**
   * Present attributes are written in the fixed order LINE, POSITION, FONT, INK, CONSTANT, each as
   * KEY=value plus a trailing space, except CONSTANT, which comes last with no space; with nothing
   * set the result is empty.
   */
  public String toJslString()
  {
	StringBuffer buff = new StringBuffer(100);
	if (this.line != null) {
		buff.append("LINE=");
		buff.append(this.line.toJslString());
		buff.append(" ");
	}
	
    if (this.position != null) {
    	buff.append("POSITION=");
    	buff.append(this.position.toJslString());
    	buff.append(" ");
    }
    
    if (this.font != null) {
    	buff.append("FONT=");
    	// The stored font number is written one higher, e.g. a font value of 0 is output as
    	// FONT=1.
    	buff.append(this.font.getValue()+1);
    	buff.append(" ");
    }

    if (this.ink != null) {
      buff.append("INK=");
      buff.append(this.ink.toJslString());
      buff.append(" ");
    }

    
    if (this.constant != null) {
    	buff.append("CONSTANT=");
    	buff.append(this.constant.toJslText());
    }
    
    return buff.toString();
  }
}
