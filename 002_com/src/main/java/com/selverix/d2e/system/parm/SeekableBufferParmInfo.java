/*
 * Describes the seekable-buffer parameter set through fixed metadata: a name, an empty description
 * and the three property descriptors that SeekableBufferParmHandler declares, with its shared
 * PARM_INFO instance returning these values.
 */
package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class SeekableBufferParmInfo
   implements IParmInfo
{
   private static final String m_name = "com.selverix.d2e.system.parm.SeekableBuffer";
   private static final String m_description =
      "";

   /**
    * Holds the handler's descriptors in the same order its writePrimatives method writes them:
    * Enabled, InitBufferSize, MaxBufferSize.
    */
   private static final PropertyInfo[] m_properties =
   {
      SeekableBufferParmHandler.PROPERTY_INFO_Enabled,
      SeekableBufferParmHandler.PROPERTY_INFO_InitBufferSize,
      SeekableBufferParmHandler.PROPERTY_INFO_MaxBufferSize
   };

   public SeekableBufferParmInfo()
   {}

   public String getDescription()
   {
      return m_description;
   }

   public String getName()
   {
      return m_name;
   }

   public PropertyInfo[] getProperties()
   {
      return m_properties;
   }
}
