/*
 * Stand-in for org.netbeans.editor.ext.java.JCField of the old NetBeans Java completion module,
 * which no served NetBeans release holds: a field known to code completion.
 */
package org.netbeans.editor.ext.java;

public interface JCField {
    /** The class that declares it. */
    JCClass getClazz();

    String getName();
}
