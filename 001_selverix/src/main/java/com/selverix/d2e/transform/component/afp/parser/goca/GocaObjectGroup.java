/*
 * Parses an object environment group by building seven sub-fields from one AfpRecord in a fixed
 * order, calling readNextRecord between them so each constructor sees the record after the one its
 * predecessor consumed. The mapping-option step is optional: that constructor calls requestSkip
 * when the current record is not an MGO, so the McfList that follows reads that same record. The
 * constructor ends by comparing the begin and end group names. All parts are held in final fields
 * and exposed through getters; nothing is re-read after construction.
 */
package com.selverix.d2e.transform.component.afp.parser.goca;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.parser.envgroup.EnvGroupName;
import com.selverix.d2e.transform.component.afp.parser.envgroup.EnvTriplets;
import com.selverix.d2e.transform.component.afp.parser.envgroup.ObjectAreaPosition;
import com.selverix.d2e.transform.component.afp.parser.envgroup.ObjectEnvName;
import com.selverix.d2e.transform.component.afp.parser.mcflist.McfList;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class GocaObjectGroup
{
    private static final DebugContext debugContext = Debug.getInstance().getContext("com.selverix.d2e.transform.component.afp.parser.goca.hdd");

    private final ObjectEnvName beginEnvGroup;
    private final EnvTriplets secondGroup;
    private final ObjectAreaPosition thirdGroup;
    private final MappingOptionField mappingOption;
    private final McfList fourthGroup;
    private final SelfDefiningFields selfDefiningFields;
    private final EnvGroupName endEnvGroup;

    public GocaObjectGroup(final AfpRecord source)
        throws UserNotifiableException
    {
        debugContext.entry();
        final int recordDepth = source.getDepth();

        // read all fields in order
        beginEnvGroup = new ObjectEnvName(source);
        // Each readNextRecord must come after the previous constructor has finished with the
        // record; moving or dropping one would hand a constructor another field's record and make
        // its type check fail.
        source.readNextRecord();
        secondGroup = new EnvTriplets(source);
        source.readNextRecord();
        thirdGroup = new ObjectAreaPosition(source);
        source.readNextRecord();
        mappingOption = new MappingOptionField(source);
        source.readNextRecord();
        fourthGroup = new McfList(source);
        source.readNextRecord();
        selfDefiningFields = new SelfDefiningFields(source);
        source.readNextRecord();
        endEnvGroup = new EnvGroupName(source);

        // A mismatch between the begin and end names is only logged at level 5, and the group is
        // still built; no exception is raised for it.
        if (endEnvGroup.getName().equals(beginEnvGroup.getName()))
        {
            debugContext.log(
                5,
                recordDepth,
                "Object Environment Group name is: {0}",
                new Object[] {beginEnvGroup.getName()});
        }
        else if (debugContext.isEnabled(5, recordDepth))
        {
            debugContext.log(
                5,
                recordDepth,
                "Object Enviroment Group name doesn't match. BOG name is " + beginEnvGroup.getName() +
                ", EOG name is " + endEnvGroup.getName());
        }
    }

    public ObjectEnvName getBeginEnvGroup()
    {
        return beginEnvGroup;
    }

    public EnvTriplets getSecondGroup()
    {
        return secondGroup;
    }

    public ObjectAreaPosition getThirdGroup()
    {
        return thirdGroup;
    }

    public MappingOptionField getMappingOption()
    {
        return mappingOption;
    }

    public SelfDefiningFields getSelfDefiningFields()
    {
        return selfDefiningFields;
    }

    public EnvGroupName getEndEnvGroup()
    {
        return endEnvGroup;
    }

    public McfList getFourthGroup()
    {
        return fourthGroup;
    }
}
