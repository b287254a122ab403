package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Enumeration OrientationEnum of page orientations.
 */
public class OrientationEnum
	implements Serializable
{
	/** Method debugging information for parseString method. */
	private static final DebugContext parseStringContext = 
	Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.OrientationEnum.parseString");

    /** Method debugging information for equals method. */
    private static final DebugContext equalsContext = 
    Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.OrientationEnum.equals");

	// Enumeration Defination
	/**
	 * Enumeration OrientationEnum unknown.
	 */
	  public static final OrientationEnum UNKNOWN = new OrientationEnum(1, "Unknown");
	/**
	 * Enumeration OrientationEnum portrait.
	 */
	  public static final OrientationEnum PORTRAIT = new OrientationEnum(2, "Portrait");
	/**
	 * Enumeration OrientationEnum landscape.
	 */
	  public static final OrientationEnum LANDSCAPE = new OrientationEnum(3, "Landscape");
	/**
	 * Enumeration OrientationEnum inverse_portrait.
	 */
	  public static final OrientationEnum INVERSE_PORTRAIT = new OrientationEnum(4, "InversePortrait");
	/**
	 * Enumeration OrientationEnum inverse_landscape.
	 */
	  public static final OrientationEnum INVERSE_LANDSCAPE = new OrientationEnum(5, "InverseLandscape");

  	/**
  	 * Numeric identifiers run from 1 for UNKNOWN to 5 for INVERSE_LANDSCAPE; 0 is never used.
  	 */
  	private int value;
  	private String label;

  	/**
  	 * A private constructor limits instances to the five constants, so identity comparison between
  	 * them is reliable within one class loader.
  	 */
  	private OrientationEnum(int value, String label)
  	{
  	  this.value = value;
  	  this.label = label;
  	}

  	/**
  	 * Returns the numeric identifier of this orientation.
  	 */
  	public final int getValue()
  	{
  	  return value;
  	}

  	private Object readResolve()
  	{
  	  switch (value)
  	  {
  	    case 1: return UNKNOWN;
  	    case 2: return PORTRAIT;
  	    case 3: return LANDSCAPE;
  	    case 4: return INVERSE_PORTRAIT;
  	    case 5: return INVERSE_LANDSCAPE;
  	    default: return this;
  	  }
  	}

	/**
	 * Parses the string parameter.
	 *
	 * @param value String value for OrientationEnum parm.
	 *
	 * @return     OrientationEnum       object of type enumeration.
	 *
	 * @exception   com.selverix.d2e.parm.ParmException   If value of the parameter
	 * is invalid.
	 */
	public static OrientationEnum parse(String value)  throws ParmException
	{
		DebugContext dc = parseStringContext;
		dc.entry();

		// Matching ignores case, so "portrait" and "PORTRAIT" both give PORTRAIT; a null value
		// throws NullPointerException.
		if (value.equalsIgnoreCase("Unknown"))
		{
			return UNKNOWN;
		}
		if (value.equalsIgnoreCase("Portrait"))
		{
			return PORTRAIT;
		}
		if (value.equalsIgnoreCase("Landscape"))
		{
			return LANDSCAPE;
		}
		if (value.equalsIgnoreCase("InversePortrait"))
		{
			return INVERSE_PORTRAIT;
		}
		if (value.equalsIgnoreCase("InverseLandscape"))
		{
			return INVERSE_LANDSCAPE;
		}

		// Any other text, including an empty string, is rejected with an invalid-enumeration
		// message naming the value.
		final ParmException exception = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "Orientation", value));
		dc.exception (exception);
		throw exception;
	}

    /**
     * Returns whether the given string equals this orientation's label.
     */
    public boolean matchesLabel (String def)
    {
        final DebugContext dc = equalsContext;
        dc.entry();
        
        // Unlike parse, this comparison is case-sensitive, and a null argument throws
        // NullPointerException.
        boolean ret = def.equals(this.label);
        dc.exit(ret);
        return ret;
    }

	/**
	 * Returns the name of the token name representing this enumeration.
	 *
	 * @return  String    String representation of the enumerated value.
	 */
	public String toString()
	{
		// The label is the same text parse accepts, so parse(toString()) returns the same
		// constant.
		return label;
	}

}
