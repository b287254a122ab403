package com.selverix.framework.util;

/**
 * A dependency of a component: the name of a jar and the version it needs.
 * The version is empty when the version information did not give one.
 */
public class Dependancy {
    private final String m_name;
    private final String m_version;

    public Dependancy(String name, String version) {
        m_name = name;
        m_version = version;
    }

    public String getName() {
        return m_name;
    }

    public String getVersion() {
        return m_version;
    }

    public String toString() {
        // E.g. "a.jar 1.2". With an empty version the text ends in a space.
        return m_name + " " + m_version;
    }
}
