package com.selverix.framework.gui.netbeans.editor;

import java.awt.Color;
import java.awt.Font;
import java.util.Map;

import org.netbeans.editor.Acceptor;
import org.netbeans.editor.AcceptorFactory;
import org.netbeans.editor.BaseKit;
import org.netbeans.editor.Coloring;
import org.netbeans.editor.Settings;
import org.netbeans.editor.SettingsDefaults;
import org.netbeans.editor.SettingsNames;
import org.netbeans.editor.SettingsUtil;
import org.netbeans.editor.TokenCategory;
import org.netbeans.editor.TokenContext;
import org.netbeans.editor.TokenContextPath;
import org.netbeans.editor.ext.html.HTMLSettingsDefaults;
import org.netbeans.editor.ext.html.HTMLTokenContext;

/**
 * Settings initializer responsible for setting all the necessary
 *   settings including the syntax coloring settings
 *   entries to be used in the XML document. The settings will only
 *   be available for the XML document.
 *
 * @see SettingsNames
 * @see SettingsDefaults
 */

public class XMLSettingsInitializer extends Settings.AbstractInitializer {
    /**
     * Kit class that receives the XML settings; it is compared by identity, so a subclass of it
     * gets none of them.
     */
    private final Class m_xmlKitClass;

    /**
     * Initializer's name is "xml-settings-initializer".
     */
    public static final String NAME = "xml-settings-initializer";

    /**
     * Identifiers also accept ':' besides Java identifier characters, so a prefixed name such as
     * "xsl:template" counts as one identifier.
     */
    public static final Acceptor XML_IDENTIFIER_ACCEPTOR = new Acceptor() {
            public final boolean accept(char ch) {
                return (ch == ':') || AcceptorFactory.JAVA_IDENTIFIER.accept(ch);
            }
    };


    /**
     * The name passed to super is the same string as NAME.
     */
    public XMLSettingsInitializer(Class xmlKitClass) {
        super("xml-settings-initializer");
        m_xmlKitClass = xmlKitClass;
    }

    public void updateSettingsMap(Class kitClass, Map settingsMap) {
        // Token colorings go into the BaseKit map, not only into the map of the XML kit.
        if (kitClass == BaseKit.class) {
            // Create XML template coloring.

            new XMLTokenColoringInitializer().updateSettingsMap(kitClass, settingsMap);
        }

        if (kitClass == m_xmlKitClass) {
            // XML documents are lexed with the HTML token context; the colorings below are keyed
            // by that context's token ids.
            SettingsUtil.updateListSetting(settingsMap, "token-context-list",
                new TokenContext[] { HTMLTokenContext.context }
            );
    
            settingsMap.put(SettingsNames.IDENTIFIER_ACCEPTOR,
                XML_IDENTIFIER_ACCEPTOR);

            // Completion case follows the HTML default.
            settingsMap.put("completion-lower-case",
                HTMLSettingsDefaults.defaultCompletionLowerCase);
        }

    }

    /**
     * Fonts and evaluators are built once per instance, from the default font at construction
     * time.
     */
    static class XMLTokenColoringInitializer extends SettingsUtil.TokenColoringInitializer {
        Font boldFont = SettingsDefaults.defaultFont.deriveFont(Font.BOLD);
        Font italicFont = SettingsDefaults.defaultFont.deriveFont(Font.ITALIC);

        Settings.Evaluator boldSubst
            = new SettingsUtil.FontStylePrintColoringEvaluator(Font.BOLD);

        Settings.Evaluator italicSubst
            = new SettingsUtil.FontStylePrintColoringEvaluator(Font.ITALIC);

        Settings.Evaluator lightGraySubst
            = new SettingsUtil.ForeColorPrintColoringEvaluator(Color.lightGray);

        /**
         * Construct the coloring initializer for the HTML token
         * context.
         */
        public XMLTokenColoringInitializer() {
            super(HTMLTokenContext.context);
        }

        /**
         * Get the coloring for the particular token. This method must be
         * supplied because the token coloring differs for different
         * settings types (screen, print, etc.).
         *
         * @param tokenContextPath token context path for which the coloring
         *   is requested.
         * @param tokenIDOrCategory token ID or a token category for which
         *   the coloring is requested.
         * @param printingSet whether the coloring set is being asked
         *   for printing or for on-screen settings. Print coloring
         *   must be as clear as possible.
         * @return coloring instance that represents the coloring
         *   for the given token or null if no coloring should be
         *   used for the given token.
         */
        public Object getTokenColoring(TokenContextPath tokenContextPath,
        TokenCategory tokenIDOrCategory, boolean printingSet) {
            // cases are the numeric token ids of the HTML token context
            if (!printingSet) { // regular screen coloring
                // Each call returns a new Coloring; any id not listed returns null, so the
                // defaults apply.
                switch (tokenIDOrCategory.getNumericID()) {
                    case 1:
                    case 2:
                        // Ids 1 and 2 get the empty coloring rather than null.
                        return SettingsDefaults.emptyColoring;
    
                    case 3:
                        // White text on a red background.
                        return new Coloring(null, Color.white, Color.red);
    
                    case 4:
                        return new Coloring(null, Color.blue, null);
    
                    case 5:
                        return new Coloring(null, Color.green.darker().darker(), null);
    
                    case 6:
                        return new Coloring(null, Color.green.darker().darker(), null);
    
                    case 7:
                        return new Coloring(null, new Color(0x99, 0x00, 0x6b), null);
    
                    case 8:
                        // Italic font together with the italic font mode, in gray.
                        return new Coloring(italicFont, Font.ITALIC, Color.gray, null);
    
                    case 9:
                        return new Coloring(null, Color.gray, null);
                    case 10:
                        return new Coloring(null, new Color(0xbf, 0x92, 0x21), null);

                    case 11:
                        return new Coloring(null, Color.red.darker(), null);
                    default:
                        return null; // use defaults
                }
            } else { // print coloring set
                // Ids 8 and 9, gray on screen, print light gray; every other id uses the library's
                // default print evaluator.
                switch (tokenIDOrCategory.getNumericID()) {
                    case 8:
                    case 9:
                        return lightGraySubst;
    
                    default:
                        return SettingsUtil.defaultPrintColoringEvaluator;
                }
            }
        }
    }

}
