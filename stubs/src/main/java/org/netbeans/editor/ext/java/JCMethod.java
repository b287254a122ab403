/*
 * Stand-in for org.netbeans.editor.ext.java.JCMethod of the old NetBeans Java completion module,
 * which no served NetBeans release holds: a method known to code completion.
 */
package org.netbeans.editor.ext.java;

public interface JCMethod {
    /** The class that declares it. */
    JCClass getClazz();

    String getName();
}
