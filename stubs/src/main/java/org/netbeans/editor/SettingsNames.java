/*
 * Stand-in for org.netbeans.editor.SettingsNames of the old NetBeans editor library, which no
 * served NetBeans release still holds: the names of the settings the studio reads and writes.
 */
package org.netbeans.editor;

public class SettingsNames {
    public static final String LINE_NUMBER_VISIBLE = "line-number-visible";
    public static final String PRINT_LINE_NUMBER_VISIBLE = "print-line-number-visible";
    public static final String KEY_BINDING_LIST = "key-bindings";
    public static final String IDENTIFIER_ACCEPTOR = "identifier-acceptor";
    public static final String TOKEN_CONTEXT_LIST = "token-context-list";

    private SettingsNames() {
    }
}
