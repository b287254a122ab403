package com.selverix.d2e.util.repositoryindex.parm;

/**
 * Information object which describes the Name parm implementation.
 */
public class NameParmInfo
 implements com.selverix.d2e.parm.IParmInfo
{
 /**
  * Reported parm name, which differs from this info class's own name.
  */
 private static final String
  m_name = "com.selverix.d2e.util.repositoryindex.parm.Name";
 /**
  * Same description text as the List parm info.
  */
 private static final String
  m_description = "Generate values for a list";
 private static final com.selverix.d2e.parm.PropertyInfo[]
  m_properties;

 static
 {
  com.selverix.d2e.parm.PropertyInfo[]
   props =
    {
     NameParmHandler.PROPERTY_INFO_CsvFileOfNames,
    };
  // Depends on the base class's info being initialised before this static block runs.
  com.selverix.d2e.parm.PropertyInfo[]
   otherInfo = PropertyDefParmHandler.PARM_INFO.getProperties();

  m_properties =
   new com.selverix.d2e.parm.PropertyInfo
    [ props.length + otherInfo.length  ];
  // Inherited properties first, CsvFileOfNames last; code that uses positions in the array depends
  // on this.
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
  // The shared array is returned directly; a caller's writes would affect every user.
  return ( m_properties );
 }

}
