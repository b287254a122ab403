/*
 * Holds a named graphic with optional position, highlight flag, extra integer pair and ink set,
 * and renders them as a parenthesized JSL value. toJslString writes the name first, then the parts
 * that depend on a position, then an optional INKS list taken from either the primary or the
 * secondary inks of the set.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.value;

public class DjdeGraphicsValue implements JslValue
  {
  private String name;
  private JslValueSize position;	//optional
  private JslValueSize extent;	//optional
  private boolean highlight;	//optional
  private IntPairValue extra;	//optional

  private JslInkSet inkSet;	//optional

  /**
   * Every part except the name may be null or false; nothing here checks them, and toJslString
   * tests each optional one before writing it.
   */
  public DjdeGraphicsValue( String nm, JslValueSize pos, JslValueSize e, boolean h, IntPairValue ex, JslInkSet s ){
    name=nm;
    position=pos;
    extent=e;
    highlight=h;
    extra=ex;
    inkSet=s;
    }

    public JslInkSet getInkSet()
    {
        return inkSet;
    }


  public String getName(){ return name; }
  public JslValueSize getPosition(){ return position; } //optional
  public JslValueSize getExtent(){ return extent; } //optional
  public boolean isHighlight(){ return highlight; } //optional
  public IntPairValue getExtra(){ return extra; } //optional

  public String toString(){ return "JslValueDjdeGraphics: "+toJslString(); }
  public String toJslString(){
    StringBuffer sb=new StringBuffer(75);
    sb.append("(");
    sb.append(name);
    if(position!=null){
      sb.append(",");
      sb.append(position.toJslString());
      // Highlight and extra are written only when a position is present. With name N, position P,
      // highlight true and no extra the output is (N,P,H), while highlight false with extra E
      // gives (N,P,,E).
      if(highlight||extra!=null){
        sb.append(",");
        if(highlight) sb.append("H");
        if(extra!=null){
          sb.append(",");
          sb.append(extra.toJslString());
          }
        }
      }

    // The ink list comes from the primary inks when present, otherwise from the secondary inks. If
    // the set has neither, inkSetRemains stays null and an empty ink list is written.
    if(inkSet != null)
    {
        java.util.ArrayList inkSetRemains = null;
        if(inkSet.hasPrimaryInks())
        {
            inkSetRemains = inkSet.getPrimaryInks();
        }
        else if(inkSet.hasSecondaryInks())
        {
            inkSetRemains = inkSet.getSecondaryInks();
        }
        sb.append(", (INKS ");
        for(int idx = 0; inkSetRemains != null && idx < inkSetRemains.size(); idx++)
        {
            sb.append(",");
            sb.append(inkSetRemains.get(idx).toString());
        }
        sb.append(")");
    }

    sb.append(")");

    return sb.toString();
    }
  }
