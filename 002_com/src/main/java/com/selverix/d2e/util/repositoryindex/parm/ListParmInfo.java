package com.selverix.d2e.util.repositoryindex.parm;

/**
 * Information object which describes the List parm implementation.
 */
public class ListParmInfo
 implements com.selverix.d2e.parm.IParmInfo
{
 /**
  * Reported name, not this info class's name, so tools see the parm as "List".
  */
 private static final String
  m_name = "com.selverix.d2e.util.repositoryindex.parm.List";
 private static final String
  m_description = "Generate values for a list";
 private static final com.selverix.d2e.parm.PropertyInfo[]
  m_properties;

 static
 {
  // The trailing comma is allowed in Java array initialisers and adds no element.
  com.selverix.d2e.parm.PropertyInfo[]
   props =
    {
     ListParmHandler.PROPERTY_INFO_Value,
     ListParmHandler.PROPERTY_INFO_Weight,
    };
  // Reads the base class's property array, so that class's info must be initialised before this
  // one.
  com.selverix.d2e.parm.PropertyInfo[]
   otherInfo = PropertyDefParmHandler.PARM_INFO.getProperties();

  m_properties =
   new com.selverix.d2e.parm.PropertyInfo
    [ props.length + otherInfo.length  ];
  // Inherited properties come first and Value, Weight last; code that uses positions in the array
  // depends on this order.
  System.arraycopy( otherInfo , 0 , m_properties , 0 , otherInfo.length );
  System.arraycopy( props , 0 , m_properties , otherInfo.length , props.length );
 }

 /**
  * Get the description of the object.
  *
  * @return  String object description
  */
 public String getDescription() {return ( m_description );}

 /**
  * Get the name of the implementation parm class.
  *
  * @return name of object (typically class name)
  */
 public String getName() {return ( m_name );}

 /**
  * Get array of property informations
  * for the entire object (including the inherited properties).
  *
  * @return array of PropertyInfo (see also getPropertyInfoByName)
  */
 public com.selverix.d2e.parm.PropertyInfo[] getProperties()
 {
  // The shared array itself is returned, so a caller that writes into it changes it for every
  // user.
  return ( m_properties );
 }

}
