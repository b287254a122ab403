package com.selverix.d2e.transform.common.pagefilter;

import com.selverix.d2e.log.AbstractSelverixLogger;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Properties;

/**
 *  This interface represents the functionality that must be provided to
 *  layout the contents of a form.
 *
 */
public interface FragmentLayout 
{
    /** 
     * Name of the fixed height layout mode.
     */
    public static final String layoutMode = "FIXED_HEIGHT";
    
    /**
     * This method is used to pull out the configuration values needed by
     * the algorithm.
     * @param props Properties
     * @param appLog AbstractSelverixLogger
     * @throws XftFieldException
     */
    public void loadConfig(Properties props, AbstractSelverixLogger appLog)
        throws XftFieldException;

	/**
	 * Lays out the page fragments and returns their areas.
	 */
	public Rectangle[] layoutFragments( 
        PageLocator locator, 
        RuleInput ruleInput,
        XftTable xftTable, 
        Rectangle result, 
        Point offSets);    
}
