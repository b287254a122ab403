/*
 * Reads an image's name from the structured field that begins an image, after checking the field
 * type, and keeps it for getName.
 */
package com.selverix.d2e.transform.component.afp.parser.image;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class ImageName implements Serializable
{
    private static final DebugContext LOG = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.image.obn");

    private final String name;

    /**
     * Reads only the current record and does not advance it; ImageObject calls readNextRecord
     * after this constructor before parsing the position.
     */
    public ImageName(AfpRecord r) throws UserNotifiableException
    {
        LOG.entry();
        int depth = r.getDepth();
        // The type check runs before readName, so the name is read only from a begin-image field.
        r.validateSfid(StructuredFieldId.BEGIN_IMAGE_1);
        this.name = r.readName();
        LOG.log(9, depth, "name={0}", this.name);
        LOG.exit();
    }

    /**
     * Return the name.
     * 
     * @return the name.
     */
    public String getName()
    {
        return this.name;
    }
}
