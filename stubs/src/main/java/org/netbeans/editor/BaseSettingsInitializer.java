/*
 * Stand-in for org.netbeans.editor.BaseSettingsInitializer of the old NetBeans editor library,
 * which no served NetBeans release still holds: the base defaults for every kit (BaseKit).
 */
package org.netbeans.editor;

import java.util.Map;

public class BaseSettingsInitializer extends Settings.AbstractInitializer {

    public static final String NAME = "base-settings-initializer";

    public BaseSettingsInitializer() {
        super(NAME);
    }

    public void updateSettingsMap(Class kitClass, Map settingsMap) {
        if (kitClass == BaseKit.class) {
            settingsMap.put(SettingsNames.LINE_NUMBER_VISIBLE, Boolean.FALSE);
            settingsMap.put(SettingsNames.PRINT_LINE_NUMBER_VISIBLE, Boolean.TRUE);
            settingsMap.put(SettingsNames.IDENTIFIER_ACCEPTOR, AcceptorFactory.LETTER_DIGIT);
            settingsMap.put("default-coloring", new Coloring(SettingsDefaults.defaultFont,
                java.awt.Color.black, java.awt.Color.white));
        }
    }
}
