/*
 * Stand-in for org.netbeans.editor.SettingsDefaults of the old NetBeans editor library, which no
 * served NetBeans release still holds: the default font and the empty coloring.
 */
package org.netbeans.editor;

import java.awt.Font;

public class SettingsDefaults {
    public static final Font defaultFont = new Font("Monospaced", Font.PLAIN, 12);

    /** A coloring that changes nothing. */
    public static final Coloring emptyColoring = new Coloring(null, null, null);

    private SettingsDefaults() {
    }
}
