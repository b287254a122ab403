/*
 * Adds queries over a section's parameters: it finds the start and end identifier lists and builds
 * text reporting where a threshold usage or a locator name appears. The search covers table fields
 * and text fields, and for locators also the identifiers and the positioner. Each report joins
 * whatever the field handlers return and puts a section header in front only when something was
 * found, so an empty string means no match.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.Enumeration;

public class SectionParmHandler extends XftSection
{
    private static final DebugContext startIdentifierDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.getStartIdentifier");
    private static final DebugContext endIdentifierDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.getEndIdentifier");
    private static final DebugContext thresholdUsageDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.getThresholdUsage");    
    private static final DebugContext locatorUsageDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.getLocatorUsage");
    /**
     * Returns the first identifier list whose type equals IdentifierType.START, or null when none
     * matches. Each list must also be an IdentificationProcessParmHandler for the cast to succeed.
     */
    public XftIdentifierList getStartIdentifier()
    {
        startIdentifierDebugContext.entry();
        for( int index=0; index<getSectionIdentifiersCount(); index++ )
        {
            XftIdentifierList list = getSectionIdentifiers(index);
            if( ((IdentificationProcessParmHandler)list).getIdentifierType().equals(IdentifierType.START) )
            {
                startIdentifierDebugContext.exit(list);
                return list;
            }
        }
        startIdentifierDebugContext.exit(null);
        return null;
    }
    /**
     * Same scan as getStartIdentifier, but looking for IdentifierType.END; returns null when no
     * list matches.
     */
    public XftIdentifierList getEndIdentifier()
    {
        endIdentifierDebugContext.entry();        
        for( int index=0; index<getSectionIdentifiersCount(); index++ )
        {
            XftIdentifierList list = getSectionIdentifiers(index);
            if( ((IdentificationProcessParmHandler)list).getIdentifierType().equals(IdentifierType.END) )
            {
                endIdentifierDebugContext.exit(list);
                return list;
            }
        }
        endIdentifierDebugContext.exit(null);        
        return null;
    }
    /**
     * Visits table fields before text fields, each in key enumeration order. When anything was
     * collected, a "\tSection: <name>" line goes in front; an unmatched usage returns "".
     */
    public String getThresholdUsage(String usage)
    {
        thresholdUsageDebugContext.entry();        
        StringBuffer buffer = new StringBuffer();
        Enumeration tables = getTableFieldsKeys();
        while( tables.hasMoreElements() )
        {
            String tableName = (String)tables.nextElement();
            TableFieldParm handler = getTableFieldsByKey(tableName);
            buffer.append(handler.describeIdentifierColumns(usage));
        }
        Enumeration texts = getTextFieldsKeys();
        while( texts.hasMoreElements() )
        {
            String textName = (String)texts.nextElement();
            TextFieldParm handler = getTextFieldsByKey(textName);
            buffer.append(handler.describeIfMatching(usage));
        }
        
        if( buffer.length() > 0 )
        {
            buffer.insert(0,new StringBuffer().append("\tSection: ").append(this.getSectionName()).append("\n").toString());
        }
        thresholdUsageDebugContext.exit();
        return buffer.toString();
    }   
    /**
     * Builds the text back to front by inserting at position 0. Field descriptions get a leading
     * newline, then the end, start and positioner tags are prepended in that order, so the result
     * reads "(Positioner)(StartIdentifier)(EndIdentifier)" ahead of the field text.
     */
    public String getLocatorUsage(String locatorName)
    {
        locatorUsageDebugContext.entry();
        StringBuffer buffer = new StringBuffer();
        Enumeration tables = getTableFieldsKeys();
        while( tables.hasMoreElements() )
        {
            String tableName = (String)tables.nextElement();
            TableFieldParm handler = getTableFieldsByKey(tableName);
            buffer.append(handler.describeUsage(locatorName));
        }
        Enumeration texts = getTextFieldsKeys();
        while( texts.hasMoreElements() )
        {
            String textName = (String)texts.nextElement();
            TextFieldParm handler = getTextFieldsByKey(textName);
            buffer.append(handler.describeUsage(locatorName));
        }
        if( buffer.length() > 0)
        {
            buffer.insert(0,"\n");
        }
        // getEndIdentifier() and getStartIdentifier() can return null, and a missing list is
        // skipped.
        if( getEndIdentifier() != null && getEndIdentifier().hasLocatorName(locatorName))
        {
            buffer.insert(0,"(EndIdentifier)");
        }
        if( getStartIdentifier() != null && getStartIdentifier().hasLocatorName(locatorName))
        {
            buffer.insert(0,"(StartIdentifier)");
        }
        if( getSectionPositioner().hasEntryNamed(locatorName) )
        {
            buffer.insert(0,"(Positioner)");
        }
       
        // Example: a locator used only by the positioner and one text field yields "\tSection:
        // <name> (Positioner)\n" followed by that field's description.
        if( buffer.length() > 0 )
        {
            buffer.insert(0,new StringBuffer().append("\tSection: ").append(this.getSectionName()).append(" ").toString());
        }
            
        locatorUsageDebugContext.exit();
        return buffer.toString();
    }
}
