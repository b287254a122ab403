/*
 * Stand-in for org.netbeans.editor.ext.java.JCClass of the old NetBeans Java completion module,
 * which no served NetBeans release holds: a class known to code completion.
 */
package org.netbeans.editor.ext.java;

public interface JCClass {
    /** The simple name. */
    String getName();

    String getPackageName();

    String getFullName();
}
