/*
 * Fixed set of three font types, each an instance carrying an integer value and a display label.
 * parse maps text to the matching constant, ignoring case, and throws ParmException for anything
 * else. readResolve keeps deserialized objects identical to the constants, so comparing with ==
 * keeps working. matchesName compares against the label and is case-sensitive.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

//Enum declarations...
public class FontTypeEnum implements Serializable {

    private static final DebugContext parseDebug = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.FontTypeEnum.parseString");
    private static final DebugContext equalsDebug = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.FontTypeEnum.equals");
    
	public static final FontTypeEnum AUTO_DETECT = new FontTypeEnum (1, "AutoDetect");
	public static final FontTypeEnum RASTER = new FontTypeEnum (2, "Raster");
	public static final FontTypeEnum OUTLINE = new FontTypeEnum (3, "Outline");

	private int value;
		
	private String label;
		
  /**
   * The constructor is private, so the only instances are the three constants; readResolve
   * returns them on deserialization.
   */
  private FontTypeEnum (int value, String label) {
	this.value = value;
	this.label = label;
  }

  public final int getValue () {return value;}

  /**
   * Chooses the constant by value; for example, a stream holding value 2 resolves to RASTER. An
   * unknown value keeps the deserialized object as it is.
   */
  private Object readResolve () {
	switch (value) {
	  case 1: return AUTO_DETECT;
	  case 2: return RASTER;
	  case 3: return OUTLINE;
	  default: return this;
	}
  }

  /**
   * "raster" and "RASTER" both return RASTER. Text such as "Bitmap" matches no label, so an
   * INVALID_ENUM message for "FontType" is recorded on the debug context and the exception is
   * thrown.
   */
  public static FontTypeEnum parse (String parm)
	throws ParmException {
    DebugContext methodDC = parseDebug;
	
    methodDC.entry ();
	
    // not case sensitive
	if(parm.equalsIgnoreCase ("AutoDetect")) {
        return AUTO_DETECT;
    }

	if(parm.equalsIgnoreCase ("Raster")) {
        return RASTER;
    }

	if(parm.equalsIgnoreCase ("Outline")) {
        return OUTLINE;
    }

	ParmException e = new ParmException (new ParmMessage (ParmMessageID.INVALID_ENUM, "FontType", parm));
    methodDC.exception (e);
    throw e;
  }

  public boolean matchesName (String parm) {
    DebugContext methodDC = equalsDebug;
	
    methodDC.entry();
	
	// Unlike parse, this is exact: "raster" does not match RASTER's label "Raster".
	boolean retVal = parm.equals(label);
	
    methodDC.exit(retVal);
	
    return retVal;
  }
  	
  /**
   * The label is text that parse accepts, so parsing toString's output gives back the same
   * constant.
   */
  public String toString () {return label;}

}
