package com.selverix.framework.util;

import com.selverix.framework.environment.EnvironmentClassLoader;

import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * The resolver is an abstract class that supports the indirect obtention of variables during job
 * processing. It is implemented on top of Properties values. Each variable will
 * be added to a name space. Each name space acts as a pool for a set of variables; conflict among
 * variables is resolved by name space.
 */
public abstract class Resolver {

	/**
	 * Names of the standard pools.
	 */
	public final static String SYSTEM_POOL = "system";
	public final static String ENGINE_POOL = "engine";
	public final static String JOB_POOL = "job";

	/**
	 * Name of the JavaScript function.
	 */
	protected final static String JS_FUNC = "js";

	/**
	 * Name of the JavaScript file function.
	 */
	protected final static String JSFILE_FUNC = "jsFile";

	/**
	 * Name of the job variable function.
	 */
	protected final static String JOBVAR_FUNC = "jobVar";

	/**
	 * Marker cached for pools that have no resource bundle.
	 */
	protected static Object DUMMY;

	/**
	 * The actual place where all properties/variables will go, accessible by name and by index.
	 */
	protected HashArray m_allProps;

	/**
	 * All resource bundles loaded so far, hashed by pool name.
	 */
	protected static Hashtable m_allResBundles;

	// resolver consulted when a value is not found in this one
	protected Resolver m_linkedResolver;

	static {
		DUMMY = new Object();
		m_allResBundles = new Hashtable();
	}

	/**
	 * Creates a new resolver object with null linked resolver (stack empty)
	 */
	public Resolver() {
		m_allProps = new HashArray();
		m_linkedResolver = null;
	}

	/**
	 * Creates a new resolver object linking another resolver to itself, resulting in some sort of
	 * stack.
	 * If linkedResolver is null then the resolver object stack is empty.
	 */
	public Resolver(Resolver linkedResolver) {
		m_allProps = new HashArray();
		m_linkedResolver = linkedResolver;
	}

	/**
	 * Registering the same name again replaces the properties stored for that pool.
	 */
	public void addNamedProperties(String name, Properties prop) {
		m_allProps.put(name, prop);
	}

	public void removeNamedProperties(String name) {
		m_allProps.remove(name);
	}

	public void setEngineVariables(Properties engineVars) {
		addNamedProperties(ENGINE_POOL, engineVars);
	}

	/**
	 * Removes the engine pool; the given properties are not used.
	 */
	public void removeEngineVariables(Properties engineVars) {
		removeNamedProperties(ENGINE_POOL);
	}

	public void setJobVariables(Properties jobVars) {
		addNamedProperties(JOB_POOL, jobVars);
	}

	public void removeJobVariables() {
		removeNamedProperties(JOB_POOL);
	}

	/**
	 * Returns the properties registered under the given pool name.
	 */
	public Properties getJobVarsFromPool(String pool) {
		return (Properties) m_allProps.get(pool);
	}

	/**
	* Fetches a variable given its name and the name space to look for it.
	* A null name space is a special case: the lookup is performed in all
	* variable pools, one by one, in inverse order of insertion, so the most
	* recently added pool is searched first.
	* If no value is found, the linked resolver is asked; without a linked
	* resolver, the resource bundle named after the pool is searched.
	*
	* @param  pool	Name of the name space to lookup for the variable
	* @param  var	Name of the variable to be looked for
	* @return the value, or null if none was found
	*/
	public Object getValue(String pool, String var) {

		Object value = null;
		if (pool == null) {
			// search the most recently added properties first
			for (int i = m_allProps.size() - 1; i >= 0; i--) {
				Properties props = (Properties) m_allProps.get(i);
				// A pool registered with null properties would throw here, since every index is
				// dereferenced without a check.
				value = props.get(var);
				if (value != null) {
					break;
				}
			}
		} else {
			// get properties of a specific name space
			Properties props = (Properties) m_allProps.get(pool);
			if (props != null) {
				value = props.get(var);
			}
		}

		if (value == null) {
			if (m_linkedResolver != null) {
				// The linked resolver is asked with the same pool, null included, so a null pool
				// also searches every pool of the linked resolver before it falls back to bundles.
				value = m_linkedResolver.getValue(pool, var);
			} else if (pool != null && pool.length() > 0) {
				ResourceBundle resbun = obtainResourceBundle(pool);
				if (resbun != null) {
					try {
						value = resbun.getObject(var);
					} catch (MissingResourceException e) {
						// key not in the bundle, value stays null
					}
				}
			}
		}

		return value;
	}

	/**
	 * Returns the resource bundle named after the pool, loaded for the default locale with the
	 * environment class loader. Results, including missing bundles, are cached until
	 * resetResourceBundles() is called.
	 *
	 * @return the bundle, or null if there is none
	 */
	public static ResourceBundle obtainResourceBundle(String pool) {

		ResourceBundle rb = null;

		// Naive caching
		Object cached = m_allResBundles.get(pool);
		if (cached == null) {

			// try to load resource bundle and register it in the cache for future
			// occurrences
			try {
				// Loading is not synchronized, so two threads may both load and cache the same
				// bundle; the last put wins, and both results come from the same name, locale and
				// loader.
				rb = ResourceBundle.getBundle(pool,
						Locale.getDefault(),
						EnvironmentClassLoader.getInstance().getLoader());
				m_allResBundles.put(pool, rb);
			} catch (MissingResourceException e) {

				// register non-existent bundle (DUMMY)
				rb = null;
				// A missing bundle is cached as DUMMY rather than left absent, so later lookups
				// for the same pool skip the failing getBundle call until resetResourceBundles()
				// is called.
				m_allResBundles.put(pool, DUMMY);
			}
		} else if (cached instanceof ResourceBundle) {

			// retrieve cached bundle
			rb = (ResourceBundle) cached;
		}
		return rb;
	}

	public static void resetResourceBundles() {

		// forget all cached bundles
		m_allResBundles.clear();

		// clear the JDK's bundle cache for that class loader
		java.util.ResourceBundle.clearCache(EnvironmentClassLoader.getInstance().getLoader());
	}
}
