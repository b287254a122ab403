package com.selverix.d2e.transform.component.afp.parser.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * <p>
 * Describes the parameter group "com.selverix.d2e.transform.component.afp.parser.parm.ResourcePreview", which is used
 * to preview AFP resources; each resource is saved into a separate output file.
 * </p>
 */
public class ResourcePreviewParmInfo implements IParmInfo {
  private static final String implName = "com.selverix.d2e.transform.component.afp.parser.parm.ResourcePreview";
  private static final String description = "Used to preview  resources (fonts, overlays and page "
      + "segments).  Each resource is saved into a separate output file.";

  /**
   * Order of the properties here is the order they are listed to users; each entry is defined on
   * ResourcePreviewParmHandler.
   */
  private static final PropertyInfo[] properties = {
      ResourcePreviewParmHandler.allResourcesInfo, ResourcePreviewParmHandler.allPagesegsInfo,
      ResourcePreviewParmHandler.allOverlaysInfo, ResourcePreviewParmHandler.allFontsInfo,
      ResourcePreviewParmHandler.rpTypeInfo, ResourcePreviewParmHandler.nameInfo };

  /**
   * Return description
   *
   * @return a String explaining the purpose of the function
   */
  public String getDescription() {
    return description;
  }

  /**
   * Return Implementation name for this parm handler
   *
   * @return a String with the classname of the function
   */
  public String getName() {
    return implName;
  }

  /**
   * Return Set of known public properties of this parm handler
   *
   * @return an array of com.selverix.d2e.parm.PropertyInfo with description of properties supported
   */
  public PropertyInfo[] getProperties() {
    return properties;
  }

}
