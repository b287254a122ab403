package com.selverix.d2e.transform.common.pagefilter;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.Hashtable;

/**
 * Keeps the locators by name and mirrors each add or remove into the application's parameter
 * handler, so the two stay in step.
 */
public class XftLocatorHolder {
	private static final DebugContext LOG_ADD_LOCATOR = Debug.getDC("com.selverix.d2e.transform.common.xft.XftLocatorHolder.addLocator");
	private static final DebugContext LOG_REMOVE_LOCATOR = Debug.getDC("com.selverix.d2e.transform.common.xft.XftLocatorHolder.removeLocator");

	private Hashtable locators;

	private XftApplication context;

	/**
	 * Creates an empty locator holder.
	 * 
	 * @param context
	 *            com.selverix.d2e.transform.common.pagefilter.XftApplication
	 */
	public XftLocatorHolder(XftApplication context) {
		super();
		this.context = context;
		locators = new Hashtable();
	}

	/**
	 * Adds a locator.
	 * 
	 * @param loc
	 *            com.selverix.d2e.transform.common.pagefilter.XftLocator
	 */
	public void addLocator(XftLocator loc) throws IllegalArgumentException {
		LOG_ADD_LOCATOR.entry();
		// Names must be unique; a second locator with the same name is rejected before anything is
		// stored.
		if (locators.containsKey(loc.getLocatorName())) {
			throw new IllegalArgumentException();
		}
		locators.put(loc.getLocatorName(), loc);
		// The locator is already in the table here, so a ParmException takes it out again
		// before the caller sees an IllegalArgumentException.
		try {
			((XftApplicationParmHandler) context.getParameters()).addLocator(loc.getParms());
		}
		catch (ParmException px) {
			locators.remove(loc.getLocatorName());
			throw new IllegalArgumentException(px.toString());
		}
		LOG_ADD_LOCATOR.exit();
	}

	/**
	 * Gets a locator.
	 * 
	 * @param name
	 *            The name of the locator.
	 * @return com.selverix.d2e.transform.common.pagefilter.XftLocator
	 */
	public XftLocator getLocator(String name) {
		return (XftLocator) locators.get(name);
	}

	/**
	 * Removes a locator.
	 * 
	 * @param name
	 *            The name of the locator.
	 */
	public void removeLocator(String name) {
		LOG_REMOVE_LOCATOR.entry();
		// Removing an unknown name is not an error; both the table and the parameter handler are
		// asked to remove it anyway.
		locators.remove(name);
		((XftApplicationParmHandler) context.getParameters()).removeLocatorByName(name);
		LOG_REMOVE_LOCATOR.exit();
	}

	/**
	 * Clears the locator list.
	 */
	public void clear() {
		// Only the in-memory table is emptied; the parameter handler keeps its locator entries.
		locators.clear();
	}

	/**
	 * @return Hashtable the locators by name
	 */
	protected Hashtable getLocators() {
		// Returns the live table, so changes by the caller bypass the parameter handler.
		return locators;
	}
}
