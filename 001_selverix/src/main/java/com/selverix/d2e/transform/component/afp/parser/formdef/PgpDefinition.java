/*
 * Builds page position data from a Page Position structured field in either of two formats. If
 * neither is present, it falls back to the document environment group's definition. Format 2
 * yields one PageGroup per 10-byte repeating group after a 1-byte prefix. Format 1 yields a single
 * PageGroup from two 3-byte offsets. With neither field current, positions come from
 * mapTable.getOverlayMap() when a group is given; otherwise the result is undefined, with null
 * positions. getPosition maps a 1-based index onto the stored positions, wrapping around.
 */
package com.selverix.d2e.transform.component.afp.parser.formdef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class PgpDefinition implements java.io.Serializable
    {
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.formdef.yud");
    //***********************************************************************************

    // Data members
    //*************

    protected static final PgpDefinition DEFAULT = new PgpDefinition();
    
    private final boolean defined;
    /**
     * Null only when the result is undefined. In the environment group fallback, this is the same
     * array object as the group's definition.
     */
    private final PageGroup[] positions;        // From Pgp1 or Pgp2

    //***********************************************************************************

    // Constructor
    //************

    public PgpDefinition(AfpRecord input, DocumentEnvironmentGroup mapTable) throws UserNotifiableException
        {
        debugContext.entry();
        int debugLevel = input.getDepth();

        if (input.currentSfid == StructuredFieldId.PAGE_POSITION_2)
            {
            input.verifyBytesLeft(11);
            
            // Skips the 1-byte prefix and allows 10 bytes per group. For example, 21 bytes left
            // gives (21 - 1) / 10 = 2 groups.
            positions = new PageGroup[(((DataRecord) input).getBytesLeft() - 1) / 10];
            ((DataRecord) input).incrementPosition(1);
            
            int repeatCount = 0;
            int numRepeats = positions.length;
            
            // The loop ends only when no bytes remain, so each PageGroup constructor must move the
            // position past its own entry.
            while (((DataRecord) input).getBytesLeft() > 0)
                {
                PageGroup pg = new PageGroup(input);
                // When there are more than 2 repeating groups, the orientation of every group is
                // forced to 0. For example, 3 groups all get orientation 0, while 2 groups keep
                // the orientation read from the record.
                if (numRepeats > 2)
                    {pg.setPgOrient(0);}

                positions[repeatCount++] = pg;
                }

            defined = true;
            }

        else if (input.currentSfid == StructuredFieldId.PAGE_POSITION_1)
            {
            input.verifyBytesLeft(6);
            
            positions = new PageGroup[1];

            // The X and Y offsets are 3-byte values at offsets 0 and 3, which is why 6 bytes are
            // required above.
            int xImOset = ((DataRecord) input).getMvsUInt3( 0 ); // Offset 0
            int yImOset = ((DataRecord) input).getMvsUInt3( 3); // Offset 3

            // Each offset must lie in 0 to 32767. For example, an X offset of 40000 throws.
            if (xImOset < 0 || xImOset > 32767)
                {throw new BadSfException(input, "Pgp1: XmOset is " + xImOset + ", should be from 0 to 32767");}

            if (yImOset < 0 || yImOset > 32767)
                {throw new BadSfException(input, "Pgp1: YmOset is " + yImOset + ", should be from 0 to 32767");}

            positions[0] = new PageGroup(xImOset, yImOset);

            defined = true;
            }

        else if (mapTable != null)
            {
            // The medium map has no position field here, so the environment group's definition is
            // reused.
            PgpDefinition pgp = mapTable.getOverlayMap();
            if (pgp.defined == true)
                {
                defined = pgp.defined;
                positions = pgp.positions;

                // The current record was not consumed on this path, so requestSkip is called for
                // it.
                input.requestSkip();
                }
            else
                {
                // An environment group was supplied but it has no defined position either, so this
                // is treated as a bad field.
                throw new BadSfException(input, "PGP: PGP not found in either DEG or Medium Map");
                }
            }

        else
            {
            // With no environment group, the result is undefined. Callers must check isDefined
            // before calling getPositionCount or getPosition, both of which index into positions.
            positions = null;
            defined = false;
            input.requestSkip();
            }

            
        if (debugContext.isEnabled(9, debugLevel))
            {debugContext.log(9, debugLevel, toString());}
        
        debugContext.exit();
        }        

    //***********************************************************************************
    
    // Constructor
    //************
    
    private PgpDefinition() 
        {
        // The default counts as defined and holds the single default PageGroup.
        defined = true;

        positions = new PageGroup[1];
        positions[0] = PageGroup.defaultInstance;
        }
    
    //***********************************************************************************
    
    // Accessors
    //**********

    public int getPositionCount() {return positions.length;}

    /**
     * The index is treated as 1-based and wraps around the array. With 3 positions, index 1 gives
     * entry 0, index 3 gives entry 2, and index 4 wraps back to entry 0. Index 0 or any negative
     * index is clamped to entry 0.
     */
    public PageGroup getPosition(int index)
        {
        return positions[Math.max(0, (index - 1)) % positions.length];
        }
    
    public boolean isDefined() {return defined;}

    //***********************************************************************************

    // Methods implementing Object
    //****************************

    public String toString()
        {
        // Reports only whether positions are defined, not the positions themselves.
        StringBuffer buf = new StringBuffer();

        buf.append("isDefined: ");
        buf.append(defined);
            
        return buf.toString();
        }

    //***********************************************************************************
    }    // public class PgpDefinition
