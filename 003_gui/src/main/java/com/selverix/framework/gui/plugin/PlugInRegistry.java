package com.selverix.framework.gui.plugin;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * The registry of the plugins of the Selverix Framework. Plugins are kept by their identifiers.
 */
public class PlugInRegistry {

  /** The lazily created singleton instance */
  private static PlugInRegistry m_instance = null;

  /** The internal map for plugins */
  private Map m_pluginMap = new HashMap();

  /**
   * Retuns default registry of plugins.
   */
  public static PlugInRegistry getDefault() {
    // The single instance is created on the first call and shared afterwards.
    if (m_instance == null) {
      m_instance = new PlugInRegistry();
    }
    return m_instance;
  }

  /**
   * Creates a new instance of PlugInRegistry
   */
  private PlugInRegistry() {
  }

  /**
   * Adds a plugin to the registry under its identifier.
   * @param plugin the plugin to add
   */
  public void testAddPlugin(AbstractSelverixPlugIn plugin) {
    // Keyed by getID(). Adding a second plugin with the same ID replaces the first.
    m_pluginMap.put(plugin.getID(), plugin);
  }

  /**
   * Currently does nothing.
   */
  public void loadPlugins() {
  }

  /**
   * Returns a particular implementation of the plugin referenced by the specific key.
   * Registry manages several implementations, each of this implementation is identified by
   * unique keys. 
   * @param key the key that identifies the implementation class.
   */
  public AbstractSelverixPlugIn getPlugin(Object key) {
    // Returns null for a key that was never added.
    return (AbstractSelverixPlugIn) m_pluginMap.get(key);
  }

  /**
   * Returns all implementations of the plugins contained in this registry.
   */
  public Collection getPlugins() {
    // Order follows HashMap key order, not the order plugins were added.
    Collection result = new Vector();

    Iterator i = getPluginIDs().iterator();

    while (i.hasNext()) {
      Object key = i.next();
      result.add(getPlugin(key));
    }

    return result;
  }

  /**
   * Returns identifiers of all implementations of the plugins contained in this registry.
   */
  public Collection getPluginIDs() {
    // A new Vector, so changing it does not change the registry.
    Collection result = new Vector();

    Iterator i = m_pluginMap.keySet().iterator();

    while (i.hasNext()) {
      result.add(i.next());
    }

    return result;
  }
}
