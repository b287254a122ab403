package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * PropertyInfo for IoRes File
 * 
 *
 */

public class InputCollectionParmInfo implements IParmInfo
   {

   /**
    * The name of this property
    */
   private final static String m_name = "com.selverix.d2e.system.parm.InputCollection";

   /**
    * The description for this property
    */
   private final static String m_description = "";

   /**
    * Property info for InputCollection.Input
    * 
    */
   private static final PropertyInfo m_properties[] =
      { InputCollectionParmHandler.PROPERTY_INFO_FdInput, };

   /**
    * Constructor
    */
   public InputCollectionParmInfo()
      {
      }

   /**
    * @see IParmInfo#getDescription()
    */
   public String getDescription()
      {
      return m_description;
      }

   /**
    * @see IParmInfo#getName()
    */
   public String getName()
      {
      return m_name;
      }

   /**
    * @see IParmInfo#getProperties()
    */
   public PropertyInfo[] getProperties()
      {
      // The shared array is returned directly, so changes by a caller affect every instance.
      return m_properties;
      }

   }// InputCollectionParmInfo
