/*
 * Stand-in for org.netbeans.editor.ext.html.HTMLSettingsDefaults of the old NetBeans HTML editor
 * module, which no served NetBeans release holds: whether completion offers lower-case tags.
 */
package org.netbeans.editor.ext.html;

public class HTMLSettingsDefaults {
    public static final Boolean defaultCompletionLowerCase = Boolean.FALSE;

    private HTMLSettingsDefaults() {
    }
}
