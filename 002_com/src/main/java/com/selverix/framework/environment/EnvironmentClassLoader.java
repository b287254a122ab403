package com.selverix.framework.environment;

/**
 * Holds the class loader through which parameter classes, XML resources and
 * resource bundles of the environment are looked up.
 */
public class EnvironmentClassLoader {
    /**
     * The instance is created eagerly when the class initializes, so getInstance needs no lock.
     */
    private static final EnvironmentClassLoader m_instance = new EnvironmentClassLoader();

    private final ClassLoader m_loader;

    private EnvironmentClassLoader() {
        // The loader is fixed here and never changes.
        m_loader = EnvironmentClassLoader.class.getClassLoader();
    }

    public static EnvironmentClassLoader getInstance() {
        return m_instance;
    }

    /**
     * @return the class loader of the environment: the one that loaded the framework.
     */
    public ClassLoader getLoader() {
        return m_loader;
    }
}
