/*
 * Two fixed instances, CLOSED (value 1) and OPEN (value 2), represent the Bookmarks setting.
 * parseString turns text into one of them, ignoring case, and throws ParmException for any other
 * text. matches compares text with the label, and that label is also what toString returns.
 */
package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class BookmarksEnum implements Serializable
{
   // parseStringDebug traces calls to parseString
   private static final DebugContext parseStringDebug = Debug.getDC(
      "com.selverix.d2e.transform.component.pdf.generator.parm.BookmarksEnum.parseString");
   // equalsDebug traces calls to matches
   private static final DebugContext equalsDebug = Debug.getDC(
      "com.selverix.d2e.transform.component.pdf.generator.parm.BookmarksEnum.equals");

   public static final BookmarksEnum CLOSED = new BookmarksEnum(1, "Closed");
   public static final BookmarksEnum OPEN = new BookmarksEnum(2, "Open");
   
   private int value;
   private String label;
   
   /**
    * Private, so callers obtain instances through the two constants rather than constructing new
    * ones.
    */
   private BookmarksEnum(int value, String label)
   {
      this.value = value;
      this.label = label;
   }
   
   public final int getValue()
   {
      return value;
   }

   public static BookmarksEnum parseString(String strEnum) throws ParmException
   {
      parseStringDebug.entry();
      // "closed" and "CLOSED" both give CLOSED, and a null strEnum throws NullPointerException
      // here.
      if (strEnum.equalsIgnoreCase("Closed"))
         return CLOSED;
      if (strEnum.equalsIgnoreCase("Open"))
         return OPEN;

      // If we reach here, it is invalid
      ParmException ex = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, 
         "Bookmarks", strEnum));
      parseStringDebug.exception(ex);
      throw ex;
   }

   public boolean matches(String strVal)
   {
      equalsDebug.entry();
      // Case-sensitive, unlike parseString, so OPEN.matches("open") is false while
      // parseString("open") returns OPEN.
      boolean result = strVal.equals(this.label);
      equalsDebug.exit(result);
      return result;
   }

   public String toString()
   {
      return label;
   }
}
