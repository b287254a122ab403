package com.selverix.d2e.transform.component.afp.parser.goca;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
Holds the name of a graphic data object.
*/
public class GraphicDataObjectName
{
    private static final DebugContext classDebugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.sdd");

    private final String name;

    /**
    Reads a Graphic Data Object Name from the specified record.
    @param afpReader The record to read a Graphic Data Object Name from.
    */
    public GraphicDataObjectName(final AfpRecord afpReader) throws UserNotifiableException
    {
        classDebugContext.entry();
        final int depth = afpReader.getDepth();

        // The record must be at a Begin Graphic Object field; validateSfid is expected to throw
        // otherwise, before any name is read.
        afpReader.validateSfid(StructuredFieldId.BEGIN_GRAPHIC_OBJECT);

        // The name is stored as read and is immutable afterwards.
        this.name = afpReader.readName();

        if (classDebugContext.isEnabled())
        {
            classDebugContext.log(9, depth, "Graphic data object name is \"" + this.name + "\"");
        }

        classDebugContext.exit();
    }

    /**
    Returns the original value of this Graphic Data Object Name, as specified in the original AFP structured field.
    */
    public String getName()
    {
        return this.name;
    }
}
