/*
 * Collects consecutive Map Media Type records into MapGroupList entries. Each entry is built from
 * the current record before readNextRecord moves on, and the loop stops at the first record of
 * another type. requestSkip is then called on that record. If the first record is another type,
 * the list is empty. getEntryIterator returns the entries in record order.
 */
package com.selverix.d2e.transform.component.afp.parser.formdef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.ArrayList;
import java.util.Iterator;

public class PageMapList implements java.io.Serializable
    {
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.formdef.xtd");
    //***********************************************************************************

    // Data members
    //*************

    private final ArrayList items = new ArrayList();

    //***********************************************************************************

    // Constructor
    //************

    public PageMapList(AfpRecord input) throws UserNotifiableException
        {
        debugContext.entry();
        // The depth is read but its value is not used.
        input.getDepth();

        while (input.currentSfid == StructuredFieldId.MAP_MEDIA_TYPE)
            {
            // MapGroupList parses the current record. readNextRecord then lets the while test see
            // the following field.
            MapGroupList thisItem = new MapGroupList(input);
            items.add(thisItem);
            
            input.readNextRecord();
            }

        // Called on the record that ended the loop, or on the starting record if no Map Media Type
        // record was present.
        input.requestSkip();
        
        debugContext.exit();
        }        

    //***********************************************************************************

    // Accessors
    //**********

    public Iterator getEntryIterator()
        { return items.iterator(); }
        
    //***********************************************************************************
    }    // public class PageMapList
