/*
 * Reads an object environment group as six consecutive structured fields in fixed order: begin
 * name, environment triplets, object area position, mapping option, image descriptor and end name.
 * Each parser consumes the current record, and readNextRecord then advances to the next. A
 * reordered or absent field therefore hands a parser the wrong record. No readNextRecord follows
 * the end-name parser, so the record stays on that field for the caller.
 */
package com.selverix.d2e.transform.component.afp.parser.ioca;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.parser.envgroup.EnvGroupName;
import com.selverix.d2e.transform.component.afp.parser.envgroup.EnvTriplets;
import com.selverix.d2e.transform.component.afp.parser.envgroup.ObjectEnvName;
import com.selverix.d2e.transform.component.afp.parser.envgroup.ObjectAreaPosition;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class ImageObjectGroup
{
  private static final DebugContext debugContext = Debug.getInstance().getContext("com.selverix.d2e.transform.component.afp.parser.ioca.wma");
  /**
   * All six parts are final and set once in the constructor, so the getters return what was parsed
   * there.
   */
  private final ObjectEnvName beginGroup;
  private final EnvTriplets resourceGroup;
  private final ObjectAreaPosition presentationGroup;
  private final MappingOptionParser mappingOption;
  private final ImageDescriptor optionalGroup;
  private final EnvGroupName endGroup;

  public ImageObjectGroup(AfpRecord record)
    throws UserNotifiableException
  {
    DebugContext dc = debugContext;
    dc.entry();
    int depth = record.getDepth();

    this.beginGroup = new ObjectEnvName(record);
    record.readNextRecord();

    this.resourceGroup = new EnvTriplets(record);
    record.readNextRecord();

    this.presentationGroup = new ObjectAreaPosition(record);
    record.readNextRecord();

    this.mappingOption = new MappingOptionParser(record);
    record.readNextRecord();

    this.optionalGroup = new ImageDescriptor(record);
    record.readNextRecord();

    this.endGroup = new EnvGroupName(record);
    // A begin/end name mismatch only logs at level 5 and never throws. Either branch logs the
    // begin name, and the mismatch branch also logs the end name.
    if (this.endGroup.getName().equals(this.beginGroup.getName()))
    {
      dc.log(5, depth, "Object Environment Group name is: {0}", new Object[] { this.beginGroup.getName() });
    }
    else
    {
      if (dc.isEnabled(5, depth))
      {
        dc.log(5, depth, new StringBuffer().append("Object Enviroment Group name doesn't match. BOG name is ").append(this.beginGroup.getName()).append(", EOG name is ").append(this.endGroup.getName()).toString());
      }

    }

    dc.exit();
  }

  public ObjectEnvName getBeginGroup()
  {
    return this.beginGroup;
  }

  public EnvTriplets getResourceGroup()
  {
    return this.resourceGroup;
  }

  public ObjectAreaPosition getPresentationGroup()
  {
    return this.presentationGroup;
  }

  public MappingOptionParser getMapping()
  {
    return this.mappingOption;
  }

  public ImageDescriptor getOptionalGroup()
  {
    return this.optionalGroup;
  }

  public EnvGroupName getEndGroup()
  {
    return this.endGroup;
  }
}
