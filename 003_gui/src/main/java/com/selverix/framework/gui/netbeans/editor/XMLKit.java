/*
 * Defines an XML editor kit built on HTMLKit. Its static block registers two settings initializers
 * and turns on line numbers for screen and print before resetting settings. Editors it creates use
 * SelverixEditorUI, and the nested initializer adds a Shift+Enter key binding.
 */
package com.selverix.framework.gui.netbeans.editor;

import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.KeyStroke;

import org.netbeans.editor.EditorUI;
import org.netbeans.editor.MultiKeyBinding;
import org.netbeans.editor.Settings;
import org.netbeans.editor.SettingsNames;
import org.netbeans.editor.SettingsUtil;

/**
 * XML editor kit showing line numbers on screen and in print.
 */

public class XMLKit extends HTMLKit {
    public static final String XML_MIME_TYPE = "text/xml";

    static {
        // The initializer receives XMLKit.class so that its XML token context and identifier
        // acceptor apply to this kit.
        Settings.addInitializer(new XMLSettingsInitializer(XMLKit.class));
        Settings.addInitializer(new SaXMLSettingsInitializer());
        Settings.setValue(XMLKit.class, SettingsNames.LINE_NUMBER_VISIBLE,
            Boolean.TRUE);
        Settings.setValue(XMLKit.class, SettingsNames.PRINT_LINE_NUMBER_VISIBLE,
            Boolean.TRUE);
        Settings.reset();
        Settings.reset();
    }

    public XMLKit() {
        super();
    }

    public String getContentType() {
        return XML_MIME_TYPE;
    }

    /**
     * Create the editor UI with the Selverix glyph gutter.
     */
    protected EditorUI createEditorUI() {
        // Gives XML editors the line numbers, glyph gutter and status bar laid out by
        // SelverixEditorUI.
        return new SelverixEditorUI();
    }

    private static class SaXMLSettingsInitializer
        extends Settings.AbstractInitializer
    {
        public SaXMLSettingsInitializer() {
            super("sa-xml-settings-initializer");
        }

        public void updateSettingsMap(Class kitClass, Map settingsMap) {
            // The binding is added when the map for HTMLKit itself is built, not when the map for
            // XMLKit is built.
            if (kitClass == HTMLKit.class) {
                SettingsUtil.updateListSetting(settingsMap,
                    SettingsNames.KEY_BINDING_LIST,
                    getHTMLKeyBindings());
            }
        }

        /**
         * Shift+Enter is mapped to the action named "shift-insert-break".
         */
        public MultiKeyBinding[] getHTMLKeyBindings() {
            return new MultiKeyBinding[] {
                new MultiKeyBinding(
                    KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.SHIFT_MASK),
                    "shift-insert-break"),
            };
        }
    }
}
