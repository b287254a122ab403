/*
 * Describes the item parameter type: a fixed type name, an empty description, and a two-entry
 * property table built from ItemParmHandler's Name and Locale descriptors.
 */
package com.selverix.framework.tools.messagegen.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ItemParmInfo implements IParmInfo {

 private static final String m_name = "com.selverix.framework.tools.messagegen.parm.Item";
 private static final String m_description = "" ;
 /**
  * getProperties returns this same array, not a copy.
  */
 private static final PropertyInfo[] m_properties
  = new PropertyInfo[2];
  
 static {

   m_properties[0] = ItemParmHandler.PROPERTY_INFO_Name ;  
   m_properties[1] = ItemParmHandler.PROPERTY_INFO_Locale ;

 }

 public String getDescription() {
  return m_description;
 }

 public String getName() {
  return m_name;
 }

 public PropertyInfo[] getProperties() {
  return m_properties;
 }

}
