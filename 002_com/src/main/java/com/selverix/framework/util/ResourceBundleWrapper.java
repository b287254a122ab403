package com.selverix.framework.util;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 *  Wraps a resource bundle so that it can be reloaded when the locale changes.
 */
public class ResourceBundleWrapper {
    /** Static class part */

    /** map from base name to instance */
    private static HashMap<String, ResourceBundleWrapper> m_wrapperHash 
    	= new HashMap<String, ResourceBundleWrapper>();
  
    private static ArrayList<ResourceBundleWrapper> m_wrapperArray
    	= new ArrayList<ResourceBundleWrapper>();

    /** currentLocale */
    private static Locale m_locale = Locale.getDefault();

    /**
     *  Simple public accessor.
     *
     *  @param theClass the class serving as the basis for the bundle the wrapper is obtained for.
     *  @return the ResourceBundleWrapper for the input class (localized to the current locale).
     */
    public static ResourceBundleWrapper getBundleWrapper(Class<?> theClass) {
       // The class name is used as the bundle base name. A class loaded by the bootstrap loader
       // has a null class loader here.
       return getBundleWrapper(theClass.getName(), theClass.getClassLoader());
    }

    /**
     *  Public accessor from an external bundle name. Always uses the class loader of this class
     *
     *  @param baseName the name of the resource bundle to get the wrapper for
     *  @return the ResourceBundleWrapper for the bundle name.
     */
    public static ResourceBundleWrapper getBundleWrapper(String baseName) {
       return getBundleWrapper(baseName, ResourceBundleWrapper.class.getClassLoader());
    }

    /**
     *  Public accessor from an external bundle name. Always uses the supplied classloader
     *
     *  @param baseName the name of the resource bundle to get the wrapper for
     *  @param classLoader the classloader to use when loading the bundle
     *  @return the ResourceBundleWrapper for the bundle name.
     */
    public static ResourceBundleWrapper getBundleWrapper(String baseName, ClassLoader classLoader) {
       ResourceBundleWrapper wrapper = null;
       // get the wrapper for the input object, knowing it knows how to localize
       synchronized (m_wrapperHash) {
          // The cache key is the base name only, so a later request with another class loader gets
          // the wrapper created with the first loader.
          wrapper = m_wrapperHash.get(baseName);
          if (wrapper == null) {
             // The constructor loads the bundle at once, so a missing bundle throws here and
             // nothing is cached for that name.
             wrapper = new ResourceBundleWrapper(baseName, m_locale, classLoader);
             m_wrapperHash.put(baseName, wrapper);
             m_wrapperArray.add(wrapper);
          }
       }
       return wrapper;
    }

    /**
     *  Called when the current Locale must be reset. It has to reset
     *  all resource bundle wrappers for it is TOO expensive to synchronize every access.
     *
     *  @param locale the new locale to use in all wrapper objects
     */
    public static void resetLocale(Locale locale) {
       synchronized (m_wrapperHash) {
          // This is a reference comparison, so an equal but distinct Locale instance still
          // triggers a reload of every wrapper.
          if (locale != m_locale) {
             // reload all wrappers
             m_locale = locale;
             // The array keeps insertion order, so wrappers are reloaded in the order they were
             // created. Iterating it under the m_wrapperHash lock keeps it from changing while the
             // reload runs.
             for (int i = 0; i < m_wrapperArray.size(); i++) {
                ResourceBundleWrapper wrapper = m_wrapperArray.get(i);
                // A bundle that fails to load for the new locale makes getBundle throw
                // MissingResourceException. The wrappers before it are already reloaded and the
                // rest keep their old bundles, while m_locale already holds the new locale.
                wrapper.reload(m_locale);
             }
          }
       }
    }

    /**
     *  baseName to load this resource bundle wrapper with for reload when the locale changes.
     */
    private final String m_baseName;

    /**
     *  class loader used to load the resource bundle
     */
    ClassLoader m_classLoader;

    /**
     *  the wrapped resourcebundle.
     */
    protected ResourceBundle m_bundle;

    /**
     *  Constructor. Populates all resource objects
     *
     *  @param baseName the Class name to use as a basis for the resource bundle name
     *  @param locale the locale to use when creating the resource bundle
     *  @param classLoader the classloader to use when loading the bundle
     */
    private ResourceBundleWrapper(String baseName, Locale locale, ClassLoader classLoader) {
       m_baseName = baseName;
       m_classLoader = classLoader;
       reload(locale);
    }

    /**
     *  reload the resource bundle from the base name.
     *
     *  @param locale the locale to use when creating the resource bundle
     */
    private void reload(Locale locale) {
       // load the right bundle for the Class name, using the input locale
       m_bundle = ResourceBundle.getBundle(m_baseName, locale, m_classLoader);
    }

    /**
     *  get the bundle the wrapper is currently using.
     *
     *  @return the ResourceBundle the wrapper is currently using
     */
    public ResourceBundle getBundle() {
       return m_bundle;
    }


    /**
     *  low level resolution function, finds the string associated with a key.
     *
     *  @param key the possible key to find the value for
     *  @return the string for the key (from the Bundle)
     */
    public String getString(String key) {
       return m_bundle.getString(key);
    }

    /**
     *  low level resolution function, finds the object associated with a key.
     *
     *  @param key the possible key to find the object for
     *  @return the object for the key (from the Bundle)
     */
    public Object getObject(String key) {
       return m_bundle.getObject(key);
    }

    /**
     *  low level resolution function, finds the string values associated with a key.
     *
     *  @param key the possible key to find the value for
     *  @return the string array for the key (from the Bundle)
     */
    public String[] getStringArray(String key) {
       return m_bundle.getStringArray(key);
    }

    /**
     *  get the keys in an enumeration
     *
     *  @return the enumeration of keys from the resource bundle
     */
    public Enumeration<String> getKeys() {
       return m_bundle.getKeys();
    }


    /**
     *  get the locale the bundle is using.
     *
     *  @return the Locale of the enclosed ResourceBundle.
     */
    public Locale getLocale() {
       return m_bundle.getLocale();
    }
}
