/*
 * Parses an End Presentation Text structured field. It checks the identifier, reads the name,
 * advances past it and a further 12 bytes, then walks the remaining triplets. A fully qualified
 * name triplet of type 1 replaces the name and any other type throws BadSfException; every other
 * triplet id is logged as unexpected and skipped.
 */
package com.selverix.d2e.transform.component.afp.parser.prestext;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.triplet.FullyQualifiedName;
import com.selverix.d2e.transform.component.afp.common.triplet.TripletBase;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class EptRecord
{
    private final static DebugContext 
    debugContext;

    static
    {
        debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.prestext.dxd");
    }

    private String name;

    public EptRecord(AfpRecord buffer)
    throws UserNotifiableException
    {
        debugContext.entry();
        // The nesting depth read here indents each log line written while this record is parsed.
        int indentLevel=buffer.getDepth();
        buffer.validateSfid(StructuredFieldId.END_PRESENTATION_TEXT);
    
        this.name = buffer.readName();

        buffer.incrementPosition(name.length());

        // The guard skips building the log call when level 9 is off for this depth.
        if (debugContext.isEnabled(9, indentLevel)) 
        {
            debugContext.log(9, indentLevel,
                    "EPT: name={0})", this.name);
        }

        buffer.incrementPosition(12);

        // Each pass consumes exactly one triplet by its own length, so the loop ends once
        // getBytesLeft reaches zero.
        while (buffer.getBytesLeft() > 0)
        {
            TripletBase t = buffer.parseTriplet();
            FullyQualifiedName fqn;
    
            switch(t.getId())
            {
            case 2: //02
                fqn = (FullyQualifiedName)t;
                switch(fqn.getFqnType())
                {
                case 1:
                    // When several type 1 triplets appear, each replaces the name in turn and the
                    // last one wins.
                    this.name = fqn.getFqName();
                    debugContext.log(9,
                            indentLevel, "EPT: name changed by Trip02, name={0}",
                            this.name);
                    break;
            
                default:
                    // The exception is raised before the position advances, so the buffer still
                    // points at the offending triplet.
                    throw new BadSfException(buffer,
                            "Triplet 02 has wrong ResType");
                }
                break; //02
            
            default:
                debugContext.log(1, indentLevel,
                        "Unexpected triplet {0}", t.getId());
            }

            buffer.incrementPosition(t.getLength());
        }
        debugContext.exit();
    }

    public String getName()
    {
        return this.name;
    }
}
