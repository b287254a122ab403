/*
 * Stand-in for org.netbeans.editor.ext.java.JCConstructor of the old NetBeans Java completion module,
 * which no served NetBeans release holds: a constructor known to code completion.
 */
package org.netbeans.editor.ext.java;

public interface JCConstructor {
    /** The class that declares it. */
    JCClass getClazz();

    String getName();
}
