/*
 * Describes the streamed output options for the parameter framework. It gives a fixed name, a
 * description and three property descriptors from StreamedOutputOptionsParmHandler, in the order
 * streamed output, buffer size, temp.
 */
package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class StreamedOutputOptionsInfo
  implements IParmInfo
{
  private static final String NAME = "com.selverix.d2e.transform.component.pdf.generator.parm.StreamedOutputOptions";
  private static final String DESCRIPTION =
      "Controls linearization settings that are specific to a streaming application.";
  private static final PropertyInfo[] PROPERTIES =
  {
    StreamedOutputOptionsParmHandler.streamedOutputInfo,
    StreamedOutputOptionsParmHandler.bufferSizeInfo,
    StreamedOutputOptionsParmHandler.fdTempInfo
  };

  public String getDescription()
  {
    return DESCRIPTION;
  }

  public String getName()
  {
    return NAME;
  }

  /**
   * Returns the shared static array itself, not a copy.
   */
  public PropertyInfo[] getProperties()
  {
    return PROPERTIES;
  }

}
