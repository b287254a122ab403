/*
 * Describes the index builder parameter to the parm framework with a fixed name, a description and
 * eleven IndexBuilderParmHandler property descriptors. getProperties returns the descriptors in
 * the order they are declared.
 */
package com.selverix.d2e.util.repositoryindex.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class IndexBuilderParmInfo implements IParmInfo
{
  private final static String m_name = "com.selverix.d2e.util.repositoryindex.parm.IndexBuilder";

  private final static String m_description = "Create random sets of linedata and indexes";

  /**
   * Unlike the counter info, no inherited property list is merged in, so only these entries are
   * reported. The same shared array is returned on every call.
   */
  private final static PropertyInfo[] m_properties =
      { IndexBuilderParmHandler.PROPERTY_INFO_NumberOfSections
      , IndexBuilderParmHandler.PROPERTY_INFO_NumberOfFilesPerSection
      , IndexBuilderParmHandler.PROPERTY_INFO_NumberOfDocPerFile
      , IndexBuilderParmHandler.PROPERTY_INFO_PagesPerSection
      , IndexBuilderParmHandler.PROPERTY_INFO_PageCountIndexName
      , IndexBuilderParmHandler.PROPERTY_INFO_PagesPerDoc
      , IndexBuilderParmHandler.PROPERTY_INFO_FilenamePattern
      , IndexBuilderParmHandler.PROPERTY_INFO_OutputPath
      , IndexBuilderParmHandler.PROPERTY_INFO_FileProperties
      , IndexBuilderParmHandler.PROPERTY_INFO_DocProperties
      , IndexBuilderParmHandler.PROPERTY_INFO_BinaryDocFile  
      };

  @Override
  public String getDescription()
  { return m_description; }

  @Override
  public String getName()
  { return m_name; }

  @Override
  public PropertyInfo[] getProperties()
  { return m_properties; }
}
