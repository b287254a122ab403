package com.selverix.d2e.transform.common.xif;

import com.selverix.d2e.util.OrderedProperties;

import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;

public class ConfigNode {

    /**
     * <code>EMPTY</code> defines an empty special node.
     */
    public static final ConfigNode EMPTY = new ConfigNode("empty", 1, null);

    private OrderedProperties properties;
    private String name;
    private ConfigNode parent;
    private int level;
    private int status;

    /**
     * <code>ConfigNode</code> copies the given node, cloning its parent chain
     * and properties.
     */
    private ConfigNode(ConfigNode cn) {
        // Any failure is swallowed, which leaves the copy with null properties, so later property
        // calls would throw.
        try {
            // The parent chain is cloned one level at a time through clone, so a deep hierarchy is
            // copied recursively.
            assign(cn.name, cn.level,
                    cn.parent == null ? null : (ConfigNode) cn.parent.clone());

            properties = (OrderedProperties) cn.properties.clone();
            this.status = cn.status;
        } catch (Exception e) {
        }
    }

    /**
     * <code>ConfigNode</code> is to instantiate a node.
     */
    public ConfigNode(String name, int level, ConfigNode parent) {

        assign(name, level, parent);
        properties = new OrderedProperties();
    }

    /**
     * <code>assign</code> sets the name, level and parent of this node.
     */
    private void assign(String name, int level, ConfigNode parent) {

        this.name = name;
        this.level = level;
        this.parent = parent;
    }

    /**
     * <code>getName</code> returns this node's name.
     */
    public String getName() {
        return name;
    }

    /**
     * <code>getLevel</code> returns the level of this node in the hierarchy
     */
    public int getLevel() {
        return level;
    }

    /**
     * @return the status.
     */
    public int getStatus() {
        return status;
    }

    /**
     * @param status The status to set.
     */
    public int setStatus(int status) {
        // This returns the value it just assigned.
        return this.status = status;
    }

    public Properties getProperties() {
        return properties;
    }

    public String getProperty(String key) {
        return (String) properties.get(key);
    }

    public String getKeyAt(int index) {
        return properties.getKeyAt(index);
    }

    public String getValueAt(int index) {
        return properties.getValueAt(index);
    }

    public int size() {
        return properties.size();
    }

    public void setProperty(String key, String value) {
        properties.setProperty(key, value);
    }

    public void putAllProperties(Properties source) {
        properties.copyFrom(source);
    }

    /**
     * <code>getParent</code> returns this node's parent
     */
    public ConfigNode getParent() {
        return parent;
    }

    /**
     * <code>findAncestor</code> returns this node or the nearest ancestor with
     * the given name, or null if there is none.
     */
    public ConfigNode findAncestor(String name) {

        ConfigNode result = this;

        // The search starts with this node itself, and a node with a null name throws here.
        while ((result != null) && !result.getName().equals(name)) {
            result = result.getParent();
        }

        return result;
    }

    public String lookupProperty(String key) {

        String result = null;
        ConfigNode node = this;

        // The nearest node that holds the key wins, so a child's value hides the same key in an
        // ancestor.
        while (node != null) {
            result = node.getProperty(key);
            if (result != null) {
                break;
            }
            node = node.getParent();
        }

        return result;
    }

    /**
     * Only the named ancestor is searched, with no fallback to nodes above it.
     */
    public String lookupInAncestor(String ancestor, String key) {

        String result = null;
        ConfigNode source = findAncestor(ancestor);
        if (source != null) {
            result = source.getProperty(key);
        }

        return result;
    }

    public void fillKeys(Vector keys) {
    }

    public Vector getKeys() {

        Vector result = null;
        int limit = properties.size();
        // This returns null rather than an empty Vector when there are no properties.
        if (limit > 0) {
            result = new Vector(limit);

            for (int i = 0; i < limit; i++) {
                result.add(properties.getKeyAt(i));
            }
        }
        return result;
    }

    public ArrayList getEntries() {
        return properties.getKeys();
    }

    public ArrayList getValues() {
        return properties.getValues();
    }

    public Object clone() {
        return new ConfigNode(this);
    }
}
