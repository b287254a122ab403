/*
 * Defines a fixed pair of bit fill order constants, each with an int code (1 or 2) and a label.
 * parse maps a label to its constant, ignoring case, and throws a ParmException with INVALID_ENUM
 * for any other text. readResolve swaps a deserialized copy back to the matching constant, so
 * identity checks against the constants keep working.
 */
package com.selverix.d2e.dcom;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class BitFillOrder implements Serializable
{  
  private static final DebugContext  parseDebug =
    Debug.getDC("com.selverix.d2e.dcom.BitFillOrderEnum.parseString");
  
  private static final DebugContext  equalsDebug =
    Debug.getDC("com.selverix.d2e.dcom.BitFillOrderEnum.equals");
 
  public static final BitFillOrder LEFT_RIGHT    = new BitFillOrder(1, "LEFTRIGHT");
  public static final BitFillOrder RIGHT_LEFT    = new BitFillOrder(2, "RIGHTLEFT");

  private int         value;
  private String      label;

  private BitFillOrder(int value, String label)
  {
    this.value = value;
    this.label = label;
  }
  
  public final int getValue()
  {
    return(value);
  }
 
  public static BitFillOrder parse(String order)
  throws ParmException
  {
    parseDebug.entry();
    
    // order must not be null; "leftright" and "LeftRight" both give LEFT_RIGHT.
    if(order.equalsIgnoreCase("LEFTRIGHT"))
      return(LEFT_RIGHT);
    else if(order.equalsIgnoreCase("RIGHTLEFT"))
      return(RIGHT_LEFT);
    else
    { ParmException parmException = new ParmException(
      new ParmMessage(ParmMessageID.INVALID_ENUM, "BitFillOrder", order));
      parseDebug.exception(parmException);
      throw parmException;
    }
    
  }
  
  public boolean equalsLabel(String text)
  {
    equalsDebug.entry();
    // Unlike parse, this comparison is case sensitive, and text must not be null.
    boolean equals = text.equals(this.label);
    equalsDebug.exit(equals);
    return(equals);
  }

  public String toString()
  {
    return(label);
  }

  private Object readResolve()
  {
    // Matching is on the int code, not the label; a code other than 1 or 2 keeps the deserialized
    // object itself.
    if(value == LEFT_RIGHT.value)
      return(LEFT_RIGHT);
    return(value == RIGHT_LEFT.value ? RIGHT_LEFT : this);
  }
}
