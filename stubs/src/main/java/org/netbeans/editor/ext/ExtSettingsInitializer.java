/*
 * Stand-in for org.netbeans.editor.ext.ExtSettingsInitializer of the old NetBeans editor library,
 * which no served NetBeans release still holds: the defaults of the extended kits (ExtKit).
 */
package org.netbeans.editor.ext;

import java.util.Map;

import org.netbeans.editor.Settings;

public class ExtSettingsInitializer extends Settings.AbstractInitializer {

    public static final String NAME = "ext-settings-initializer";

    public ExtSettingsInitializer() {
        super(NAME);
    }

    public void updateSettingsMap(Class kitClass, Map settingsMap) {
        if (kitClass == ExtKit.class) {
            settingsMap.put("highlight-caret-row", Boolean.FALSE);
            settingsMap.put("highlight-match-brace", Boolean.TRUE);
        }
    }
}
