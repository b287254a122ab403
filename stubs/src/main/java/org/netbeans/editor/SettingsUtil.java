/*
 * Stand-in for org.netbeans.editor.SettingsUtil of the old NetBeans editor library, which no
 * served NetBeans release still holds. Only what the studio calls: list settings merged into a
 * settings map, the token coloring initializer and the print coloring evaluators.
 */
package org.netbeans.editor;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SettingsUtil {

    /** Turns a screen coloring into its print form: black on white. */
    public static final Settings.Evaluator defaultPrintColoringEvaluator = new PrintColoringEvaluator();

    private SettingsUtil() {
    }

    /** Adds the values in front of the list already held under the name. */
    public static void updateListSetting(Map settingsMap, String settingName, Object[] addToList) {
        List list = new ArrayList(Arrays.asList(addToList));
        Object old = settingsMap.get(settingName);
        if (old instanceof List) {
            list.addAll((List) old);
        }
        settingsMap.put(settingName, list);
    }

    /** The print coloring of a kit's screen coloring: black on white, the font kept. */
    public static class PrintColoringEvaluator implements Settings.Evaluator {
        public Object getValue(Class kitClass, String settingName) {
            String screen = settingName.endsWith("-print-coloring")
                ? settingName.substring(0, settingName.length() - "-print-coloring".length()) + "-coloring"
                : settingName;
            Object value = Settings.getValue(kitClass, screen);
            Coloring c = value instanceof Coloring ? (Coloring) value : SettingsDefaults.emptyColoring;
            return update(c);
        }

        protected Coloring update(Coloring c) {
            return new Coloring(c.getFont(), Color.black, Color.white);
        }
    }

    /** Print coloring in the given font style. */
    public static class FontStylePrintColoringEvaluator extends PrintColoringEvaluator {
        private final int style;

        public FontStylePrintColoringEvaluator(int style) {
            this.style = style;
        }

        protected Coloring update(Coloring c) {
            Font f = c.getFont() == null ? SettingsDefaults.defaultFont : c.getFont();
            return new Coloring(f.deriveFont(style), Color.black, Color.white);
        }
    }

    /** Print coloring in the given foreground. */
    public static class ForeColorPrintColoringEvaluator extends PrintColoringEvaluator {
        private final Color color;

        public ForeColorPrintColoringEvaluator(Color color) {
            this.color = color;
        }

        protected Coloring update(Coloring c) {
            return new Coloring(c.getFont(), color, Color.white);
        }
    }

    /**
     * Puts the coloring of every token of a token context into the settings map of BaseKit, under
     * "<prefix><token name>-coloring" and "...-print-coloring".
     */
    public abstract static class TokenColoringInitializer extends Settings.AbstractInitializer {
        private final TokenContext tokenContext;

        public TokenColoringInitializer(TokenContext tokenContext) {
            super(tokenContext.getNamePrefix() + "token-coloring-initializer");
            this.tokenContext = tokenContext;
        }

        public void updateSettingsMap(Class kitClass, Map settingsMap) {
            TokenContextPath[] paths = tokenContext.getAllContextPaths();
            for (int p = 0; p < paths.length; p++) {
                TokenCategory[] categories = tokenContext.getTokenCategories();
                for (int x = 0; x < categories.length; x++) {
                    put(settingsMap, paths[p], categories[x]);
                }
                TokenID[] ids = tokenContext.getTokenIDs();
                for (int x = 0; x < ids.length; x++) {
                    put(settingsMap, paths[p], ids[x]);
                }
            }
        }

        private void put(Map settingsMap, TokenContextPath path, TokenCategory token) {
            String name = path.getFullTokenName(token);
            Object screen = getTokenColoring(path, token, false);
            if (screen != null) {
                settingsMap.put(name + "-coloring", screen);
            }
            Object print = getTokenColoring(path, token, true);
            if (print != null) {
                settingsMap.put(name + "-print-coloring", print);
            }
        }

        public abstract Object getTokenColoring(TokenContextPath tokenContextPath,
                                                TokenCategory tokenIDOrCategory, boolean printingSet);
    }
}
