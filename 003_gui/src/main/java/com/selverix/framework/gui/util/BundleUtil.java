package com.selverix.framework.gui.util;

import java.util.ResourceBundle;

/**
 * Finds the resource bundle of a class: the bundle named "Bundle" in the class's package, or a
 * given base name looked up through the class's loader.
 */
public class BundleUtil {

    public static final String DEFAULT_BUNDLE = "Bundle";

    private BundleUtil() {
    }

    public static ResourceBundle getBundle(Class cls) {
        return getBundle(cls, DEFAULT_BUNDLE);
    }

    /**
     * A base name without a dot is taken relative to the package of the class, so "Bundle" for
     * a.b.Foo reads a/b/Bundle.properties.
     */
    public static ResourceBundle getBundle(Class cls, String baseName) {
        String name = baseName;

        // A class in the default package has no Package, and the base name is then used as is.
        if (name.indexOf('.') < 0 && cls.getPackage() != null) {
            name = cls.getPackage().getName() + "." + name;
        }

        ClassLoader loader = cls.getClassLoader();

        // A class from the bootstrap loader has a null loader, and ResourceBundle.getBundle throws
        // on a null loader.
        if (loader == null) {
            loader = ClassLoader.getSystemClassLoader();
        }

        // Throws MissingResourceException when no bundle of that name is found.
        return ResourceBundle.getBundle(name, java.util.Locale.getDefault(), loader);
    }
}
