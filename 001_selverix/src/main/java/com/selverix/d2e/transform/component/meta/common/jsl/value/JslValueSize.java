/*
 * Stores a size as it was specified, a number plus one of six units, and converts it to an integer
 * count at a requested resolution. Each unit is a shared singleton with integer and float scaling.
 * resolve uses the integer path when the number has no fractional part and the float path
 * otherwise. The accuracy argument changes only the LPI and XDOTS results, and differsByMode
 * compares both accuracies at 72000. toJslString writes the value back in its given form, followed
 * by the unit keyword.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.value;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.parser.parm.AccuracyEnum;

// *************************************************************
// ****** JslValueSize	 ******
// ****** size value with a unit, resolvable at a given resolution
// *************************************************************

public class JslValueSize implements JslValue
{  
  public static abstract class Unit
  {
    JslKeyword keyword;
    
    /**
     * The private constructor limits subclasses to the nested unit classes, whose singletons are
     * the six constants below.
     */
    private Unit(JslKeyword keyword) { this.keyword=keyword; }
    
    public String getKeyword() { return keyword.getName(); }
    
    public abstract int scaleInt(int value, int resolution, AccuracyEnum accuracy);    
    public abstract int scaleFloat(float value, int resolution, AccuracyEnum accuracy);
  }
  
  /** Scaled by resolution */
  private static class UnitLpi extends Unit
  {    
    private UnitLpi() { super(JslKeyword.LPI); }
    
    public int scaleInt(int value, int resolution, AccuracyEnum accuracy)
    {
      int factor=0;
      // Divides the accuracy base by the value with integer division before rescaling, e.g. 7 LPI
      // at 72000 gives 600/7=85 and 85*72000/600=10200 at DPI_600, but 300/7=42 and
      // 42*72000/300=10080 at DPI_300; a value of 0 throws ArithmeticException.
      if (accuracy==AccuracyEnum.DPI_600) return (600/value)*resolution/600; else
      return (300/value)*resolution/300;      
    }

    public int scaleFloat(float value, int resolution, AccuracyEnum accuracy)
    {
    	int factor=0;
    	// The quotient is truncated to int before rescaling, so 7.5 LPI at DPI_600 gives 80, then
    	// 80*72000/600=9600.
    	if (accuracy==AccuracyEnum.DPI_600) return (((int)(600.0/value))*resolution)/600; else
    		return (((int)(300.0/value))*resolution)/300;
    }
  }
  
  /** Scaled by resolution */
  private static class UnitIn extends Unit
  { 
    private UnitIn() { super(JslKeyword.IN); }
    /**
     * Plain int multiplication, e.g. 2 IN at 72000 give 144000; at that resolution a value above
     * 29826 exceeds the int range.
     */
    public int scaleInt(int value, int resolution, AccuracyEnum accuracy) { return value*resolution; }    
    public int scaleFloat(float value, int resolution, AccuracyEnum accuracy) { return (int)(value*resolution); }
  }
  
  /** Scaled by resolution */
  private static class UnitCm extends Unit
  { 
    private UnitCm() { super(JslKeyword.CM); }
    /**
     * Uses a fixed factor of 0.39 per unit and truncates the product toward zero.
     */
    public int scaleInt(int value, int resolution, AccuracyEnum accuracy) { return (int)((float)(value*0.39)*resolution); }    
    public int scaleFloat(float value, int resolution, AccuracyEnum accuracy) { return (int)(value*0.39*resolution); }
  }
  
  /** Scaled by resolution*/
  private static class UnitDots extends Unit
  {   
    private UnitDots() { super(JslKeyword.DOTS); }
    /**
     * Dots are taken relative to a 300 base, e.g. 300 DOTS at 72000 give 72000; the float form
     * truncates first, so 2.9 is treated as 2.
     */
    public int scaleInt(int value, int resolution, AccuracyEnum accuracy) { return value*resolution/300; }
    public int scaleFloat(float value, int resolution, AccuracyEnum accuracy) { return scaleInt((int)value,resolution,accuracy); }
  }
  
  /** Scaled by resolution */
  private static class UnitXdots extends Unit
  {    
	    private UnitXdots() { super(JslKeyword.XDOTS); }
	    public int scaleInt(int value, int resolution, AccuracyEnum accuracy) 
	    { 
	      // At DPI_600 the value is scaled from a 600 base; otherwise it is first rounded down to
	      // an even number, so 7 XDOTS give 840 at DPI_600 but 6*72000/600=720 at DPI_300.
	      if (accuracy==AccuracyEnum.DPI_600) return value*resolution/600; 
	      else return (value/2)*2*resolution/600;     		  
	    }
	    public int scaleFloat(float value, int resolution, AccuracyEnum accuracy) { return scaleInt((int)value,resolution,accuracy); }
  }
  
  /** Not scaled */
  private static class UnitPos extends Unit
  {
    private UnitPos() { super(JslKeyword.POS); }
    /**
     * Position values pass through unchanged whatever the resolution, and floats are truncated.
     */
    public int scaleInt(int value, int resolution, AccuracyEnum accuracy) { return value; }
    public int scaleFloat(float value, int resolution, AccuracyEnum accuracy) { return (int)value; }
  }
  
  public static final Unit LPI=new UnitLpi();
  public static final Unit IN=new UnitIn();
  public static final Unit CM=new UnitCm();
  public static final Unit DOTS=new UnitDots();
  public static final Unit POS=new UnitPos();
  public static final Unit XDOTS=new UnitXdots();
   
  private float rawValue; // As it was specified
  /**
   * Equal to rawValue truncated toward zero; resolve uses it only when exact is true.
   */
  private int intValue; // Integer expansion, rawValue if was integer
  /**
   * Decides whether toJslString prints the number as an int or as a float, e.g. 2 versus 2.0
   * before the keyword.
   */
  private boolean integral; // Whether it was given as an integer
  private boolean exact; // Whether rawValue has no fractional part
  private Unit unit;    

  public JslValueSize(float value, Unit unit)
  {
    this.rawValue=value;
    this.unit=unit;
    this.integral=false;
    int integerExpansion=(int)rawValue;
    // A float such as 2.0 counts as exact and takes the integer scaling path, while 2.5 keeps
    // intValue 2 but resolves through scaleFloat.
    if (integerExpansion==rawValue) { exact=true; this.intValue=integerExpansion; } else
    { exact=false; intValue=(int)value; }
  }
  
  public JslValueSize(int value, Unit unit)
  {
    this.rawValue=(float)value;
    this.unit=unit;
    this.integral=true;
    this.exact=true;
    this.intValue=value;
  }
  /**
   * to get integer value
   */
  public int getIntValue() {
	  return this.intValue;
  }

  public int resolveAt72000(AccuracyEnum accuracy)
  {
    return resolve(72000,accuracy);
  }
  
  public int resolveDefault() { return resolve(72000,AccuracyEnum.DPI_600); }
  
  public int resolveAt600(AccuracyEnum accuracy)
  {
    return resolve(600,accuracy);
  }
  
  public int resolveAtDpi(int dpi)
  {
    return resolve(dpi,AccuracyEnum.DPI_600);
  }
   
  /**
   * sourceDpi is the resolution handed to the unit; resolveAt72000 and resolveAt600 pass their own
   * accuracy, while resolveDefault and resolveAtDpi use DPI_600.
   */
  public int resolve(int sourceDpi, AccuracyEnum accuracy)
  {
    int result=0;
    if (exact)
    {
      result=unit.scaleInt(intValue,sourceDpi,accuracy);
    }
    else
    {
      result=unit.scaleFloat(rawValue,sourceDpi,accuracy);
    }
    return result;
  }
  
  // Returns whether the value resolves differently at 300 and 600 dpi accuracy
  public boolean differsByMode()
  { 
    // For example 7 LPI gives 10200 against 10080 and 7 XDOTS give 840 against 720, so both report
    // true; IN, CM, DOTS and POS never read the accuracy and always report false.
    int base300=0,base600=0;
    if (exact)
    {
      base300=unit.scaleInt(intValue,72000,AccuracyEnum.DPI_300);
      base600=unit.scaleInt(intValue,72000,AccuracyEnum.DPI_600);
    }
    else
    {
      base300=unit.scaleFloat(rawValue,72000,AccuracyEnum.DPI_300);
      base600=unit.scaleFloat(rawValue,72000,AccuracyEnum.DPI_600);
    }
    return base600!=base300;
  }
  
  public String toString() { return "JslValueSize: "+toJslString(); }

  public String toJslString() 
  { 
    String s;
    if (integral) s=""+intValue+" "+unit.getKeyword(); else
    s=""+rawValue+" "+unit.getKeyword();
    return s;  
  }

  /**
   * Replaces the unit in which this size is interpreted.
   */
	
	public void setUnit(Unit unit)
	{
		// Only the unit changes; rawValue, intValue and the exact and integral flags stay, so the
		// same number is read again in the new unit.
		this.unit=unit;
	}
	
	public Unit getUnit()
	{
		return unit;
	}
}
