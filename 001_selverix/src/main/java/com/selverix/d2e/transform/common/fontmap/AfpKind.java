/*
 * Defines a single labelled AFP kind constant whose toString returns its label, "Afp"; the code is
 * stored but has no accessor.
 */
package com.selverix.d2e.transform.common.fontmap;

public class AfpKind {

    private int m_code;
    private String m_label;

    private AfpKind() {
    }

    private AfpKind(int code, String label) {
        m_code = code;
        m_label = label;
    }

    public String toString() {
        return m_label;
    }

    public final static AfpKind AFP = new AfpKind(0, "Afp");

}
