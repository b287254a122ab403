/*
 * Collects consecutive Page Modification Control records into MediumControl items, passing each
 * the same MapDataDescriptor. The loop reads the next record after each item and stops on the
 * first record of another type. It then trims the list and calls requestSkip with the input on
 * that record. findItemByIndex looks up an item by its medium control id. DEFAULT has an empty
 * list.
 */
package com.selverix.d2e.transform.component.afp.parser.formdef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.ArrayList;
import java.util.Iterator;

public class PageList implements java.io.Serializable
    {
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.formdef.wud");
    //***********************************************************************************

    // Data members
    //*************

    private final ArrayList items = new ArrayList();
    
    /**
     * Built by the private constructor, so the list is empty: getItemIterator yields nothing and
     * findItemByIndex returns null.
     */
    protected static final PageList DEFAULT = new PageList();

    //***********************************************************************************

    // Constructor
    //************

    public PageList(AfpRecord input, MapDataDescriptor md) throws UserNotifiableException
        {
        debugContext.entry();
        // The depth is read but its value is not used.
        input.getDepth();

        while (input.currentSfid == StructuredFieldId.PAGE_MODIFICATION_CONTROL)
            {
            // Every item receives the same MapDataDescriptor passed to this constructor.
            MediumControl thisItem = new MediumControl(input, md);
            items.add(thisItem);
            
            input.readNextRecord();
            }

        // The list is not changed after construction, so spare capacity is released here.
        items.trimToSize();
        
        // Called on the record that ended the loop, which is not a Page Modification Control.
        input.requestSkip();
        
        debugContext.exit();
        }        

    //***********************************************************************************

    // Constructor
    //************
    
    private PageList() 
        {
        }
        
    //***********************************************************************************

    // Accessors
    //**********

    public Iterator getItemIterator()
        { return items.iterator(); }    
    
    //***********************************************************************************
    
       public MediumControl findItemByIndex(int index)
    {
            // Matches on each item's medium control id, not on its position in the list. For
            // example, with items whose ids are 3 and 1, findItemByIndex(1) returns the second
            // item. The first match is returned, and null if none matches.
            MediumControl mc = null;
            for (int i=0; i<items.size(); i++)
            {
                mc = (MediumControl)items.get(i);
                if (mc.getMediumControlId() == index)
                 return mc;
           }
            return null;
    }

    }
