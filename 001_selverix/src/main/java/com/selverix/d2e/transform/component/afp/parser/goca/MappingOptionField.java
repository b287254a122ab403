package com.selverix.d2e.transform.component.afp.parser.goca;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.common.triplet.MapValueTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.PositionType;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * This class encapsulates the functionality required to parse the Map Graphic Object (MGO) field.
 * It checks for a valid repeating group length of 5 and a valid mapping option, other parts of the DataRecord are ignored.
 */
public class MappingOptionField
{
    /**
     * Parses the MGO field's mapping option; when the field is absent it uses SCALE_TO_FIT.
     */
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.jdd");

    private static final DebugContext validationContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.Mgo.isValidMappingOption");

    private PositionType mappingOption;

    /**
     * Create a new instance of MappingOptionField, using the given AfpRecord as input.
     *
     * @param source The AfpRecord with the field currently being parsed.
     */
    public MappingOptionField(final AfpRecord source)
        throws UserNotifiableException
    {
        debugContext.entry();
        final int recordDepth = source.getDepth();

        // Compares by reference, so it relies on StructuredFieldId values being shared constants.
        if (source.currentSfid != StructuredFieldId.MAP_GRAPHIC_OBJECT)
        {
            // The current record belongs to whatever comes next, so it is handed back by
            // requesting a skip.
            source.requestSkip();
            debugContext.log(9, recordDepth, "No MGO field was found, using default value");
            mappingOption = PositionType.SCALE_TO_FIT; // no mapping option means default value
        }
        else
        {
            int repLen = source.getMvsUInt2(0);
            // Any repeating group length other than 5 is rejected.
            if (repLen != 5)
            {
                throw new BadSfException(source,
                  "Repeating group length in MGO is not 5, it is: " + repLen);
            }
            // Two bytes are skipped so that MapValueTriplet starts at the third byte.
            source.incrementPosition(2);            // skip the first two bytes, assume the 3rd byte has the mapping option
            mappingOption = new MapValueTriplet(source).getMapValue();
            if (!isValidMappingOption(mappingOption))
            {
                throw new BadSfException(source,
                    "Mapping value \"" + mappingOption.toString() + "\" is not valid for MGO");
            }
        }
        if (debugContext.isEnabled(9, recordDepth))
        {
            debugContext.log(
                9, 
                recordDepth,
                "Mapping option is set to \"" + mappingOption + "\"");
        }
        debugContext.exit();
    }

    private boolean isValidMappingOption(final PositionType mappingValue)
    {
        validationContext.entry();
        boolean isValid = false;

        // Codes are compared through hasSameCode rather than object identity.
        if (mappingValue.hasSameCode(PositionType.POSITION_AND_TRIM)
            || mappingValue.hasSameCode(PositionType.SCALE_TO_FIT)
            || mappingValue.hasSameCode(PositionType.CENTER_AND_TRIM)
            || mappingValue.hasSameCode(PositionType.SCALE_TO_FILL))
        {
            isValid = true;
        }
        else if (mappingValue.hasSameCode(PositionType.REPLICATE_AND_TRIM))
        {
            // Replicate-and-trim is still accepted, with a level 1 log because it is retired.
            validationContext.log(1, "Mapping option \"replicate and trim\" is retired in MGO");
            isValid = true;
        }
        validationContext.exit(isValid);
        return(isValid);
    }

    public PositionType getMappingOption()
    {
        return mappingOption;
    }
}
