/*
 * Publishes the WebGenerator parm's name, description and property list through IParmInfo. Every
 * value sits in a static final field set once when the class loads, so each instance returns the
 * same strings and the same array. Every property entry is taken from a static field of
 * WebGeneratorParmHandler.
 */
package com.selverix.d2e.transform.component.web.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class WebGeneratorParmInfo implements IParmInfo
{
  private static final String infoName        = "com.selverix.d2e.transform.component.web.generator.parm.WebGenerator";

  private static final String infoDescription = "Parameters specific to the Web generator";

  /**
   * Eighteen entries, kept in the order callers of getProperties see them; a property added to
   * WebGeneratorParmHandler stays out of this list until it is added here too.
   */
  private static final PropertyInfo[] properties =
                                                 {
                                                       WebGeneratorParmHandler.fdOutputInfo,
                                                       WebGeneratorParmHandler.fdImageOutputInfo,
                                                       WebGeneratorParmHandler.fdVectorOutputInfo,
                                                       WebGeneratorParmHandler.imageDpiInfo,
                                                       WebGeneratorParmHandler.noTranslateInfo,
                                                       WebGeneratorParmHandler.outputDpiInfo,
                                                       WebGeneratorParmHandler.outputTypeInfo,
                                                       WebGeneratorParmHandler.generateNavigationParm,
                                                       WebGeneratorParmHandler.pageWidthInfo,
                                                       WebGeneratorParmHandler.pageHeightInfo,
                                                       WebGeneratorParmHandler.scaleByInfo,
                                                       WebGeneratorParmHandler.imageReplaceInfo,
                                                       WebGeneratorParmHandler.shadeMapInfo,
                                                       WebGeneratorParmHandler.shadeModeInfo,
                                                       WebGeneratorParmHandler.titleInfo,
                                                       WebGeneratorParmHandler.tuningInfo,
                                                       WebGeneratorParmHandler.suppressImagesInfo,
                                                       WebGeneratorParmHandler.imagePrefixInfo
                                                 };

  public String getDescription()
  {
    return infoDescription;
  }

  public String getName()
  {
    return infoName;
  }

  /**
   * Returns the shared static array itself, not a copy, so a caller that writes into it changes
   * the list for every later caller.
   */
  public PropertyInfo[] getProperties()
  {
    return properties;
  }
}
