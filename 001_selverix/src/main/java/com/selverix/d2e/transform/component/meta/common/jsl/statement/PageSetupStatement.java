package com.selverix.d2e.transform.component.meta.common.jsl.statement;

import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.value.FontEntry;
import com.selverix.d2e.transform.component.meta.common.jsl.value.FontsArrayValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslPdeElement;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValuePdeBeginArray;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueRef;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueSize;

/**
 * JslStatement representing a PSS statement.
 */
public class PageSetupStatement extends JslStatement implements IResource {
    private static final JslAssignment[] assignmentTypes = new JslAssignment[] {
        JslAssignment.PSS_PAGE_BOX,
        JslAssignment.PSS_FONTS,
        JslAssignment.PSS_LANDSCAPE };

    // Assignment indices for the statement args.
    private static int pageBoxIndex = 0;
    private static int fontSettingIndex = 1;
    private static int landscapeIndex = 2;

    // no inputs or outputs
    private static final StatementType[] noInputs = new StatementType[0];
    private static final StatementType[] noOutputs = new StatementType[0];

    // Resource implementation.
    private String name = "Unknown";

    /**
     * Create an instance.
     *
     * @param up
     *            A JslStatement<br>
     *            The prior JSL statement
     * @param opts
     *            A JslOptions<br>
     *            The options to apply.
     */
    public PageSetupStatement(JslStatement up, JslOptions opts) {
        super(StatementType.PSS, assignmentTypes, PageSetupStatement.noInputs, PageSetupStatement.noOutputs, up, opts);
    }

    /**
     * Create an instance.
     *
     * @param fontSetting
     *            A FontsArrayValue<br>
     *            The font settings.
     * @param pageBox
     *            A JslValuePdeBeginArray<br>
     *            The page box.
     * @param landscape
     *            A boolean<br>
     *            true only if landscape mode.
     */
    public PageSetupStatement(FontsArrayValue fontSetting, JslValuePdeBeginArray pageBox, boolean landscape) {
        super(StatementType.PSS, assignmentTypes, PageSetupStatement.noInputs, PageSetupStatement.noOutputs, null, null);
        // Writes the slots directly, bypassing setValue, so no assignment checks run; a null
        // argument leaves that slot null.
        super.values[PageSetupStatement.fontSettingIndex] = fontSetting;
        super.values[PageSetupStatement.pageBoxIndex] = pageBox;
        super.values[PageSetupStatement.landscapeIndex] = landscape ? JslKeyword.LANDSCAPE : JslKeyword.PORTRAIT;
    }

    /**
     * Create an instance.
     *
     * @param type
     *            A String<br>
     *            The type.
     * @param pointSize
     *            An int<br>
     *            The font size (pts).
     * @param fgColor
     *            An int<br>
     *            The font color.
     * @param lpi
     *            A float<br>
     *            The lines per inch.
     * @param cpi
     *            A float<br>
     *            The charaters per inch.
     * @param font
     *            An int<br>
     *            The font number.
     * @param pageWidth
     *            A float<br>
     *            The basic page width (in).
     * @param pageHeight
     *            A float<br>
     *            The basic page height (in).
     * @param offY
     *            A float<br>
     *            The Y offset.
     * @param offX
     *            A float<br>
     *            The X offset.
     * @param facename
     *            A String<br>
     *            The font name.
     */
    public PageSetupStatement(
                              String type,
                              int pointSize,
                              int fgColor,
                              float lpi,
                              float cpi,
                              int font,
                              float pageWidth,
                              float pageHeight,
                              float offY,
                              float offX,
                              String facename) {
        super(StatementType.PSS, assignmentTypes, PageSetupStatement.noInputs, PageSetupStatement.noOutputs, null, null);

        // name
        this.name = "XeroxDefault-" + type;

        // font element
        FontsArrayValue fontEl = new FontsArrayValue();
        // included facename
        JslValueRef frr = new JslValueRef(facename);
        // lpi size
        JslValueSize lVal = new JslValueSize(lpi, JslValueSize.LPI);
        // build font
        FontEntry back = new FontEntry(frr, lVal);
        // add the font entry
        fontEl.addItem(back);

        // page box
        JslValuePdeBeginArray pBox = new JslValuePdeBeginArray();
        // X size
        JslValueSize xPge = new JslValueSize(offX, JslValueSize.IN);
        // Y size
        JslValueSize yPge = new JslValueSize(offY, JslValueSize.IN);
        // The page box is built from the offsets, not from pageWidth and pageHeight, which only
        // decide the orientation below.
        JslPdeElement el = new JslPdeElement(xPge, yPge);
        // set the element
        pBox.addItem(el);

        // set landscape/portrait based on single page dimensions
        JslKeyword kwd;
        // Equal width and height count as portrait.
        if (pageWidth > pageHeight) {
            kwd = JslKeyword.LANDSCAPE;
        } else {
            kwd = JslKeyword.PORTRAIT;
        }

        // set the page box, font information, and landscape/portrait mode
        super.values[PageSetupStatement.pageBoxIndex] = pBox;
        super.values[PageSetupStatement.fontSettingIndex] = fontEl;
        super.values[PageSetupStatement.landscapeIndex] = kwd;
    }

    /**
     * Set the name of this PSS
     *
     * @param name
     *            A String<br>
     *            The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Get the name
     */
    public String getName() {
        return this.name;
    }

    /**
     * Get the Page Box portion of the statement
     *
     * @return JslValuePdeBeginArray<br>
     *         The PDE.
     */
    public JslValuePdeBeginArray getPageBox() {
        return (JslValuePdeBeginArray) this.getValue(PageSetupStatement.pageBoxIndex);
    }

    /**
     * Set the Page Box portion of this statement
     *
     * @param pb
     *            A JslValuePdeBeginArray<br>
     *            The Page Box to set.
     */
    public void setPageBox(JslValuePdeBeginArray pb) {
        this.setValue(PageSetupStatement.pageBoxIndex, pb);
    }

    /**
     * Get the Font Setting portion of the statement
     *
     * @return FontsArrayValue<br>
     *         The font setting.
     */
    public FontsArrayValue getFontSetting() {
        return (FontsArrayValue) this.getValue(PageSetupStatement.fontSettingIndex);
    }

    /**
     * Set the Font Setting portion of this statement
     *
     * @param fa
     *            A FontsArrayValue<br>
     *            The setting to set.
     */
    public void setFontSetting(FontsArrayValue fa) {
        this.setValue(PageSetupStatement.fontSettingIndex, fa);
    }

    /**
     * Get the landscape portion of the statement
     *
     * @return JslKeyword<br>
     *         The landscape keyword.
     */
    public JslKeyword getLandscape() {
        return (JslKeyword) this.getValue(PageSetupStatement.landscapeIndex);
    }

    /**
     * Set the Landscape portion of this statement
     *
     * @param ls
     *            A JslKeyword<br>
     *            The LANDSCAPE keyword to be set.
     */
    public void setLandscape(JslKeyword ls) {
        this.setValue(PageSetupStatement.landscapeIndex, ls);
    }

    /**
     * Return true if font setting provided.
     *
     * @return boolean<br>
     *         true only if the font setting is provided.
     */
    public boolean hasFontSetting() {
        // Reports whether the slot was assigned, which may differ from the getter returning
        // non-null.
        return this.isAssigned(PageSetupStatement.fontSettingIndex);
    }

    /** Return true is Page Box provided. */
    public boolean hasPageBox() {
        return this.isAssigned(PageSetupStatement.pageBoxIndex);
    }

    /** Return true if LANDSCAPE/PORTRAIT is provided. */
    public boolean hasLandscape() {
        return this.isAssigned(PageSetupStatement.landscapeIndex);
    }
}
