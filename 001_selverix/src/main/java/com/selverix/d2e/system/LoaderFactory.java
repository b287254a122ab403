/*
 * Keeps one shared factory that builds and caches one class loader per loader name. It creates the
 * configured loader class by reflection the first time a name is requested, and returns the cached
 * loader afterwards; reflection failures are logged and give null.
 */
package com.selverix.d2e.system;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;

/**
 * The <code>LoaderFactory</code> will create a single ClassLoader
 * for any ClassLoader ID.
 */
public class LoaderFactory {

	private static LoaderFactory instance = null;
	/**
	 * Maps each loader name to its BaseClassLoader; entries are never removed, so each name keeps
	 * its first loader.
	 */
	private Hashtable loaders = new Hashtable();
	// the loader class is looked up by this name
	private String loaderClassName = "com.selverix.d2e.system.ResourceClassLoader";

	private static final DebugContext LOG = Debug.getDC("com.selverix.d2e.LoaderFactory.getLoader");

	private LoaderFactory() {
	}

	public static LoaderFactory getInstance() {
		if ( instance == null )
	    		instance = new LoaderFactory();   // Create a singleton.

		return instance;
	}

	public BaseClassLoader getLoader(String loaderName, Object config) {

		BaseClassLoader loader = null;
		DebugContext LOG = LoaderFactory.LOG;

		try {
			loader = (BaseClassLoader)loaders.get(loaderName);

			// config is read only when a name is first seen; later calls with that name return the
			// cached loader whatever config they pass, and changing loaderClassName does not
			// replace cached loaders.
			if(loader == null) {
				Class loaderClass = Class.forName(loaderClassName);
				Object[] args = { Thread.currentThread().getContextClassLoader(), loaderName, config };
				// Uses the first public constructor returned, so the loader class must accept
				// (ClassLoader, String, Object), as ResourceClassLoader's only constructor does.
				loader = (BaseClassLoader)loaderClass.getConstructors()[0].newInstance(args);
				loaders.put(loaderName, loader);
			if (LOG.isEnabled()) LOG.log(1,"creating new " + loaderClassName);
			}
		} catch(ClassNotFoundException cnfe) {
				if (LOG.isEnabled()) LOG.exception(cnfe);
		} catch(InvocationTargetException ite) {
				if (LOG.isEnabled()) LOG.exception(ite);
		} catch(IllegalAccessException iae) {
				if (LOG.isEnabled()) LOG.exception(iae);
		} catch(InstantiationException ie) {
				if (LOG.isEnabled()) LOG.exception(ie);
		}
		return loader;
	}

    public synchronized void setLoaderClassName(String loaderClassName) {
	this.loaderClassName = loaderClassName;
    }

    public synchronized String getLoaderClassName() {
	return(loaderClassName);
    }
}
