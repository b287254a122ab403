/*
 * Holds either a name reference or a string value, with a kind marker that records which
 * constructor was used, and returns its text either plain or in JSL form. getPlainText and
 * toJslString each read only the part that matches the kind.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.value;

import com.selverix.d2e.util.EnumerationValue;

// ****************************************************************
// ****** JslValueStringOrRef	 														******
// ****** A class describes rules for string or reference value  ******
// ****************************************************************

public class JslValueStringOrRef implements JslValue
{
  /**
   * Compared by identity against the two private constants REFERENCE and STRING.
   */
  private EnumValue kind; //kind of value (Reference or String)
  private JslValueRef reference=null;
  private JslValueString text=null;

  private final static  EnumValue REFERENCE=new EnumValue(0,"Reference");
  private final static  EnumValue STRING=new EnumValue(1,"String");
        
  public JslValueStringOrRef(JslValueRef reference)
  {
    this.reference=reference;
    this.kind=REFERENCE; 
  }

  public JslValueStringOrRef(JslValueString text)
  {
    this.text=text;
    this.kind=STRING;
  }

  private boolean isReference()
  { return this.kind==REFERENCE; }

  public JslValueRef getReference()
  { return reference; }

  private boolean isString()
  { return this.kind==STRING; }

  public JslValueString getText()
  { return text; }
  
  /**
   * Returns the reference name or the string content, depending on the kind, or null when that
   * part was passed in as null.
   */
  public String getPlainText() { 
	  if(this.isReference() && this.reference != null) 
		  return this.reference.getText();
	  
	  if(this.isString() && this.text != null) 
		  return this.text.getString();
	  
	  return null;
  }

  public String toString() { return "JslValueStringOrRef: '"+reference+"'"; }
  
  public String toJslString() 
  { 
    String s="";
    // Gives an empty string when the chosen part is null, where getPlainText would return null.
    if (isReference() && reference!=null) s=reference.toJslString(); else
    if (isString() && text!=null) s=text.toJslText();
    return s;
  }          
  
  private static class EnumValue extends EnumerationValue
  {
    EnumValue(int value, String name) { super(value, name); }
  }
}
