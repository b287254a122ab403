/*
 * Defines four shared constants naming the kind of a file system mount, each with an id from 1 to
 * 4 and a display name. parseString turns configuration text into one of them, matching without
 * regard to case, and reports unknown text as a ParmException naming the "Type" property.
 */
package com.selverix.framework.filesystem.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class TypeEnum implements Serializable
{
   private static final DebugContext m_dcParseString = Debug
         .getDC("com.selverix.framework.filesystem.parm.TypeEnum.parseString");
   private static final DebugContext m_dcEquals = Debug
         .getDC("com.selverix.framework.filesystem.parm.TypeEnum.equals");


   public static final TypeEnum LOCALDRIVE = new TypeEnum(1, "LocalDrive");

   public static final TypeEnum ARCHIVE = new TypeEnum(2, "Archive");

   public static final TypeEnum DATABASE = new TypeEnum(3, "Database");

   public static final TypeEnum VCS = new TypeEnum(4, "VCS");


   private int m_id;

   private String m_name;


   private TypeEnum(int id, String name)
   {
      m_id = id;
      m_name = name;
   }

   public final int getId()
   {
      return m_id;
   }


   /**
    * Returns the shared instance, so == comparison works on the result; "vcs" yields VCS, while
    * "Jar" matches nothing and reaches the exception.
    */
   public static TypeEnum parseString(String value) throws ParmException
   {
      DebugContext dc = m_dcParseString;
      dc.entry();

      if (value.equalsIgnoreCase("LocalDrive"))
         return LOCALDRIVE;

      if (value.equalsIgnoreCase("Archive"))
         return ARCHIVE;

      if (value.equalsIgnoreCase("Database"))
         return DATABASE;

      if (value.equalsIgnoreCase("VCS"))
         return VCS;


      ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "Type", value));
      dc.exception(pe);
      throw pe;
   }

   /**
    * Exact, case-sensitive match on the name, so LOCALDRIVE.equals("localdrive") is false even
    * though parseString accepts that text.
    */
   public boolean equals(String value)
   {
      DebugContext dc = m_dcEquals;
      dc.entry();

      boolean equal = value.equals(m_name);


      dc.exit(equal);
      return equal;
   }

   public String toString()
   {
      return m_name;
   }

}
