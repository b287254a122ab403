package com.selverix.d2e.transform.common.pagefilter;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.transform.common.xft.parm.FilterNameParmHandler;
import com.selverix.d2e.transform.common.xft.parm.ValueSetParm;
import com.selverix.d2e.transform.common.xft.parm.XftDocumentParm;
import com.selverix.d2e.transform.common.xif.BarcodeObject;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 *  This class will take a page and determine if it matches the filter
 *  required for processing. It does this based off the names of the forms
 *  that have been found on this page and the filter type
 *  (require any, require all, ignore any, ignore all).
 *
 */
public class PageFormFilter 
{
    /**
     * debugContext - DebugContext
     * The debug context for this object.
     */
    private static final DebugContext formFilterDebug = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.ira");
        
    /**
     * processFormDebug - DebugContext
     * The debug context for this method.
     */
    private static final DebugContext processFormDebug = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.XftPageFormFilter.processFormFilter");
     
    /**
     * loadParmsDebug - DebugContext
     * The debug context for managing the parameters.
     */
    private static final DebugContext loadFilterParmsDebug = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.XftPageFormFilter.loadParms");
        
    /**
     * addFormNameDebug - DebugContext
     * The debug context for managing the parameters when a property is added.
     */
    private static final DebugContext addFormNameDebug = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.XftPageFormFilter.addFormName");
    
    /**
     * setTypeDebug - DebugContext
     * The debug context for managing the parameters when a the type is set.
     */
    private static final DebugContext setTypeDebug = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.XftPageFormFilter.setType");
        
     /**
     * removeFormNameDebug - DebugContext
     * The debug context for managing the parameters when a property is removed
     */
    private static final DebugContext removeFormNameDebug = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.XftPageFormFilter.removeFormName");
    
    /**
     * formNames - Hashtable
     * This object is used to contain the form names, keyed by form name.
     */
    private Hashtable formNames;
    
    /**
     * type - FilterType
     * The type of filtering.
     */
    private FilterType type;
      
    private ValueSetParm parms;
    
    /**
     * PageFormFilter 
     */
    public PageFormFilter(ValueSetParm p) 
    {
        super();
        DebugContext dc = formFilterDebug;
        dc.entry();
        // The form-name table must exist before setFormFilterParms, because that method clears it.
        formNames  = new java.util.Hashtable();
        
        setFormFilterParms(p); 
        dc.exit();
        
    }  
       
    /**
     * getFormFilterParms
     * @return ValueSetParm
     */
    public ValueSetParm getFormFilterParms()
    {
        return parms;
    }   
    
    /**
     * setFormFilterParms
     * @param p ValueSetParm
     */
    public void setFormFilterParms(ValueSetParm p)
    {
        DebugContext dc = loadFilterParmsDebug;
        dc.entry();
        parms = p;
        
        formNames.clear();
        com.selverix.d2e.transform.common.xft.parm.FilterType val;
        // The form names are the keys of the filter contents.
        Enumeration oddParms = parms.getFilterContentsKeys();
        while (oddParms.hasMoreElements())
        {
            String name = (String)oddParms.nextElement();
            formNames.put(name, name);
        }
        val = parms.getFilterType();
        // Any filter type string that is not recognised, including an unknown one, becomes
        // IGNORE_ALL.
        if (val.equals(com.selverix.d2e.transform.common.xft.parm.FilterType.REQUIRE_ANY))
            type = FilterType.REQUIRE_ANY;
        else if (val.equals(com.selverix.d2e.transform.common.xft.parm.FilterType.REQUIRE_ALL))
            type = FilterType.REQUIRE_ALL;
        else if (val.equals(com.selverix.d2e.transform.common.xft.parm.FilterType.IGNORE_ANY))
            type = FilterType.IGNORE_ANY;
        else
            type = FilterType.IGNORE_ALL;                                
        
        dc.exit();        
    }
    
    /**
     * getType
     * @return FilterType
     */
    public FilterType getType()
    {
        return type;
    }
    
    /**
     * setType
     * @param t FilterType
     */
    public void setType(FilterType t) throws ParmException 
    {
        DebugContext dc = setTypeDebug;
        dc.entry();
        
        type = t;
        
        if (type.matches(FilterType.REQUIRE_ANY))
            parms.setFilterType(
            com.selverix.d2e.transform.common.xft.parm.FilterType.REQUIRE_ANY);
        else if (type.matches(FilterType.REQUIRE_ALL))
            parms.setFilterType(
            com.selverix.d2e.transform.common.xft.parm.FilterType.REQUIRE_ALL);
        else if (type.matches(FilterType.IGNORE_ANY))
            parms.setFilterType(
            com.selverix.d2e.transform.common.xft.parm.FilterType.IGNORE_ANY);
        else 
            parms.setFilterType(
            com.selverix.d2e.transform.common.xft.parm.FilterType.IGNORE_ALL);                                
        
        
        dc.exit();
        
    }
    
    /**
     * addFormName
     * @param name java.lang.String
     */
    public void addFormName(String name) throws ParmException
    {
        DebugContext dc = addFormNameDebug;
        dc.entry();
     
        // This keeps names unique, so a duplicate add changes neither the table nor the
        // parameters.
        if (!formNames.containsKey(name))
        {
            formNames.put(name, name);
            XftDocumentParm dp = new XftDocumentParm();
            ((FilterNameParmHandler)dp).setName(name);
            parms.putFilterContents(dp);
        }
        dc.exit();        
    }
    
    /**
     * removeFormName
     * @param name java.lang.String
     */
    public void removeFormName(String name) throws ParmException
    {
        DebugContext dc = removeFormNameDebug;
        dc.entry();
        formNames.remove(name);
        parms.removeFilterContents(name);
        dc.exit();        
    }
    
    /**
     * processFormFilter
     * This method is used to process the page for the names that are
     * part of the list.
     * @param xifPage XifPage
     * @return boolean
     */
    public boolean processFormFilter(XifPage xifPage)
    {
        DebugContext dc = processFormDebug;
        dc.entry();
        
        int matchesFound = 0;
        int actualCount = 0;
        BarcodeObject[] formRefElements = xifPage.getFormRefElements();
        
        // The values, not the keys, are iterated here, and each must be a String. Names are
        // matched against the page's form references without regard to case.
        Enumeration names = formNames.elements();
        while (names.hasMoreElements())
        {
            boolean found = false;
            String name = (String)names.nextElement();
            actualCount++;
            for (int i = 0; i < formRefElements.length; i++)
            {
                // If we find a match then stop looking.
                if (name.equalsIgnoreCase(formRefElements[i].getForm().getName()))
                {
                    found = true;
                    break;
                }
            }
            
            // Depending on the type of filter that we're working with
            // we will either jump out early or look through all the names.
            if (found)            
            {
                // REQUIRE_ANY returns true on the first match and IGNORE_ANY returns true on the
                // first name that is absent. REQUIRE_ALL fails on the first absent name and
                // IGNORE_ALL fails on the first match.
                if (type.matches(FilterType.REQUIRE_ANY))
                {
                    dc.exit();
                    return true;
                }
                else if (type.matches(FilterType.REQUIRE_ALL))
                    matchesFound++;
                else if (type.matches(FilterType.IGNORE_ALL))
                {
                    dc.exit();
                    return false;
                }
            }
            else
            {
                if (type.matches(FilterType.IGNORE_ANY))
                {
                    dc.exit();
                    return true;
                }
                else if (type.matches(FilterType.IGNORE_ALL))
                    matchesFound++;
                else if (type.matches(FilterType.REQUIRE_ALL))
                {
                    dc.exit();
                    return false;
                }
            }
        }
        
        // Once we've looped through all of the values we can now determine if
        // this page should be filtered or not.
        if (type.matches(FilterType.REQUIRE_ALL))
        {
            dc.exit();
            return matchesFound == actualCount;
        }
        else if (type.matches(FilterType.IGNORE_ALL))
        {
            dc.exit();
            return matchesFound == actualCount;
        }
                
        dc.exit();
        // This point is reached by REQUIRE_ANY when no name matched, and by IGNORE_ANY when every
        // name was present: both reject the page. An empty name list selects every page.
        return actualCount == 0;       
    }

}
