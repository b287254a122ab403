/*
 * Describes the fragment-joining parameter set to the parameter framework. It returns a fixed
 * name, a one-paragraph description and the two property descriptors owned by
 * XifFragmentJoinParmHandler. Each call returns the same objects.
 */
package com.selverix.d2e.transform.common.xif.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Parameter descriptor for word fragment joining, shared as XifFragmentJoinParmHandler.info.
 */
public class XifFragmentJoinInfo implements IParmInfo
{
          private static final String className = "com.selverix.d2e.transform.common.xif.parm.XifFragmentJoin";
          private static final String description = "Options to control the joining of word fragments as they are added to a XifPage.  Fragments are only joined if they are the same typeface and point size.";
          /**
           * Holds the handler's own descriptor objects, so a change to either property's default
           * or help text there shows up here too. Every getProperties call returns this one array.
           */
          private static final PropertyInfo properties[] = new PropertyInfo[]
          {
              XifFragmentJoinParmHandler.enabledProperty,
              XifFragmentJoinParmHandler.thresholdProperty,
          };

          public String getDescription()
          {
                    return description;
          }

          public String getName()
          {
                    return className;
          }
          public PropertyInfo[] getProperties()
          {
                    return properties;
          }
}
