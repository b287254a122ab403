/*
 * Holds the parts of a color reference, set from JSL values, and turns them into a fully qualified
 * ColorName. resolveKey layers a previous key, this spec's own catalog and palette, then the first
 * ink or the default id, and finally the class constants for any part still empty. toString lists
 * only the parts that are set, in a fixed labelled form.
 */
package com.selverix.d2e.transform.component.meta.common.color;

import com.selverix.d2e.transform.common.fontmap.ColorName;
import com.selverix.d2e.transform.component.meta.common.jsl.token.BaseToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IdrIlistValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.util.StringUtil;

/**
 * Describes a color reference by catalog, palette, default id and ink list. With none of them set
 * it prints as "NONE", which MetaColorHandler treats as "no spec".
 */
public class ColorSpec {

    /**
     * These three constants fill any part of the resolved key that is still null or empty after
     * every other source has been tried.
     */
    public static final String DEFAULT_CATALOG = "DFAULT";
    public static final String DEFAULT_PALETTE = "DFAULT";
    public static final String DEFAULT_NAME = "BLACK";

    private String catalog;
    private String palette;
    private String defaultId;
    private IdrIlistValue inkList;

    public void setCatalog(JslValue value) {
        catalog = BaseToken.stringOf(value);
    }

    public void setPalette(JslValue value) {
        this.palette = BaseToken.stringOf(value);
    }

    public void setDefaultId(JslValue value) {
        this.defaultId = BaseToken.stringOf(value);
    }

    public boolean hasInkList() {
        return this.inkList != null;
    }

    public void setInkList(IdrIlistValue ilist) {
        this.inkList = ilist;
    }

    public IdrIlistValue getInkList() {
        return this.inkList;
    }

    public String getCatalog() {
        return this.catalog;
    }

    public String getPalette() {
        return this.palette;
    }

    public String getDefaultId() {
        return this.defaultId;
    }

    /**
     * The catalog and palette come from this spec's own fields, which override those of
     * previousKey. The ink or default id overrides both, but only when previousKey supplied no
     * color. If previousKey has a color, the ink list and default id are ignored entirely,
     * including any catalog or palette they hold.
     */
    public ColorName resolveKey(ColorName previousKey) {
        String cat, pal, col;
        JslValue value1;
        ColorName colName;

        // give defaults from previous
        cat = pal = col = null;
        if (previousKey != null) {
            if (previousKey.hasCatalog()) {
                cat = previousKey.getCatalog();
            }

            if (previousKey.hasPalette()) {
                pal = previousKey.getPalette();
            }

            if (previousKey.hasColor()) {
                col = previousKey.getColor();
            }
        }

        // override with existent values
        if (StringUtil.isNotEmptyOrNull(catalog)) {
            cat = catalog;
        }

        if (StringUtil.isNotEmptyOrNull(palette)) {
            pal = palette;
        }

        if (col == null) {
            if (inkList != null && inkList.hasItems()) {
                // Only the first item is used, and the cast assumes every item in the list is a
                // JslValue.
                value1 = (JslValue) inkList.getItems().get(0);
                String ink = BaseToken.stringOf(value1);
                colName = new ColorName(ink);

                if (colName.hasCatalog()) {
                    cat = colName.getCatalog();
                }

                if (colName.hasPalette()) {
                    pal = colName.getPalette();
                }

                if (colName.hasColor()) {
                    col = colName.getColor();
                }
            } else if (StringUtil.isNotEmptyOrNull(defaultId)) {
                colName = new ColorName(defaultId);

                if (colName.hasCatalog()) {
                    cat = colName.getCatalog();
                }

                if (colName.hasPalette()) {
                    pal = colName.getPalette();
                }

                if (colName.hasColor()) {
                    col = colName.getColor();
                }
            }
        }

        // override null members with defaults
        if (StringUtil.isEmptyOrNull(cat)) {
            cat = DEFAULT_CATALOG;
        }

        if (StringUtil.isEmptyOrNull(pal)) {
            pal = DEFAULT_PALETTE;
        }

        if (StringUtil.isEmptyOrNull(col)) {
            col = DEFAULT_NAME;
        }

        // The three parts are joined with dots. For example, with no previous key and nothing set,
        // the result is "DFAULT.DFAULT.BLACK".
        colName = new ColorName(cat + "." + pal + "." + col);

        return colName;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        // puesto records whether any part has already been written, so that ", " goes only between
        // parts and never before the first.
        boolean puesto = false;

        if (StringUtil.isNotEmptyOrNull(catalog)) {
            sb.append("ICatalog=(");
            sb.append(catalog);
            sb.append(")");
            puesto = true;
        }

        if (StringUtil.isNotEmptyOrNull(palette)) {
            if (puesto) {
                sb.append(", ");
            }

            sb.append("Palette=(");
            sb.append(palette);
            sb.append(")");
            puesto = true;
        }

        if (StringUtil.isNotEmptyOrNull(defaultId)) {
            if (puesto) {
                sb.append(", ");
            }

            sb.append("IDfault=(");
            sb.append(defaultId);
            sb.append(")");
            puesto = true;
        }

        // The ink list only needs to be non-null to print, even when it has no items, unlike the
        // string parts, which must be non-empty.
        if (inkList != null) {
            if (puesto) {
                sb.append(", ");
            }

            sb.append("IList");
            sb.append("=");
            sb.append(inkList.toJslString());
        }

        // "NONE" must match the check in MetaColorHandler.resolveColor, which skips specs that print this way.
        if (sb.length() == 0) {
            sb.append("NONE");
        }

        return sb.toString();
    }
}
