/*
 * Holds the payload of a Presentation Text Data structured field: after the identifier check, all
 * bytes left in the record are taken into an array that getData and getLength expose.
 */
package com.selverix.d2e.transform.component.afp.parser.prestext;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class PtxData
{
    private final static DebugContext 
    debugContext;
    
    private final byte[] data;

    static
    {
        debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.prestext.vwd");
    }

    public PtxData(AfpRecord buffer) throws UserNotifiableException
    {
        debugContext.entry();
        int indentLevel = buffer.getDepth();
        buffer.validateSfid(StructuredFieldId.PRESENTATION_TEXT_DATA);
        
        // The length taken is whatever getBytesLeft reports, so a record with nothing left after
        // the header yields a length of 0.
        data = buffer.getByteArray(0, buffer.getBytesLeft());
        debugContext.log(9,indentLevel,
                "PTX contains {0} bytes", this.data.length);
        debugContext.exit();
    }
 
    public byte[] getData()
    {
        // The stored array itself is returned, so a caller's changes show up in later calls.
        return data;
    }

    public int getLength()
    {
        return data.length;
    }
}
