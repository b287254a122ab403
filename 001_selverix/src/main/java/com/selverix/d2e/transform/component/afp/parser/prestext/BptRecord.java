/*
 * Parses a Begin Presentation Text structured field. It checks the field identifier, reads the
 * name, then walks any triplets, letting a fully qualified name triplet of type 1 replace that
 * name. Triplets with ids 0x01, 0x62, 0x65 and 0x72 are skipped with a log line, and any other
 * unknown id is logged as unexpected. A fully qualified name of another type aborts parsing, and
 * getName returns the name that results.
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

public class BptRecord
{
    private final static DebugContext 
    debugContext, 
    parseDebugContext;

    static
    {
        debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.prestext.nwd");
        parseDebugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.prestext.Bpt.parseTriplets");
    }

    private String name;

    public BptRecord(AfpRecord buffer)
    throws UserNotifiableException
    {
        debugContext.entry();
        // Depth is captured once, so every log line from this record and its triplets is indented
        // by the record's nesting level.
        int indentLevel=buffer.getDepth();
        buffer.validateSfid(StructuredFieldId.BEGIN_PRESENTATION_TEXT);
    
        this.name = buffer.readName();

        // skip the fixed part; triplets follow only if there is more data
        if (buffer.getBytesLeft() > 8)
        {
            buffer.incrementPosition(8);
            parseTriplets(buffer, indentLevel);
        }
        debugContext.exit();
    }


    private void parseTriplets(AfpRecord buffer, int indentLevel)
    throws UserNotifiableException
    {
        parseDebugContext.entry();
        // The loop relies on each triplet reporting a positive length, since the position advances
        // only by t.getLength() after each one is handled.
        while (buffer.getBytesLeft() > 0)
        {
            TripletBase t = buffer.parseTriplet();
            FullyQualifiedName fqn;
    
            switch (t.getId())
            {
                case 0x01: //01
                case 0x62:
                case 0x65:
                case 0x72:
                    parseDebugContext.log(1, indentLevel,
                            "Ignoring triplet {0}",t.getId());
                    break;

                case 2: //02
                    // The cast is unchecked, so parseTriplet is expected to return a
                    // FullyQualifiedName for id 2.
                    fqn = (FullyQualifiedName)t;
                    switch (fqn.getFqnType())
                    {
                    case 1:
                        // A later type 1 triplet overrides an earlier one, so when there are two,
                        // the last one wins.
                        this.name = fqn.getFqName();
                        parseDebugContext.log(9, indentLevel,
                                "BPT: name changed by Trip02, name={0}",this.name);
                        break;
            
                    default: 
                        // The throw happens before the position advances, so the buffer is left at
                        // the start of the offending triplet.
                        throw new BadSfException(buffer,
                                "Triplet 02 has wrong ResType");
                    }
                    break; //02

                default:
                    parseDebugContext.log(1, indentLevel,
                            "Unexpected triplet {0}",t.getId());
            }
            // Advancing after the switch rather than inside it steps past the triplet whichever
            // case matched, ignored and unexpected ids included.
            buffer.incrementPosition(t.getLength());
        }
        parseDebugContext.exit();
    }

    public String getName()
    {
        return this.name;
    }
}
