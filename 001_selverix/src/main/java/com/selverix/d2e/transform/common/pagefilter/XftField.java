package com.selverix.d2e.transform.common.pagefilter;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.transform.common.xft.parm.InvalidActionEnum;
import com.selverix.d2e.transform.common.xft.parm.Orientation;
import com.selverix.d2e.transform.common.xft.parm.RotationParmHandler;
import com.selverix.d2e.transform.common.xft.parm.XftFieldProperties;
import com.selverix.d2e.transform.common.xif.PageOrientation;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Rectangle;
import java.util.Hashtable;

/**
 * 
 * Base class for Xft fields. Stores the field name and position and
 * provides the position mapper and print direction.
 * 
 * 
 */
public class XftField {
    private String name;

    /**
     * Rebuilt on every setParms call, so it always reflects the parms most recently set.
     */
    private XftLocatorPositioner mapper;

    private PageOrientation printDirection;

    private RotationParmHandler parms;

    private Hashtable fontFilter;

    private FilterType fontFilterType = FilterType.IGNORE_ALL;

    private static final DebugContext loadParmsDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftField.loadParms");
    private static final DebugContext setPrintDirectionDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftField.setPrintDirection");
    private static final DebugContext getPrintDirectionDegreesDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftField.getPrintDirectionDegrees");
    private static final DebugContext addFontFilterDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftField.addFontFilter");
    private static final DebugContext isFontInFilterDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftField.isFontInFilter");

    // not used
    private static final DebugContext setFontFilterDebug = Debug.getDC("com.selverix.d2e.transform.component.xft.XftField.common.setFontFilter");
    private static final DebugContext getFontFilterTypeDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftField.getFontFilterType");

    /**
     * Must be set before setParms, since the mapper is built from it.
     */
    private XftSection document;

    public XftField() {
    }

    /**
     * Initialize the field, passing the settings (parms) read from the XFT file
     * and the section object that the field applies to.
     * 
     */
    public void init(RotationParmHandler parms, XftSection document, String name) throws XftFieldException {
        // The name and document are assigned before setParms, because the mapper created there
        // takes the document.
        this.name = name;
        this.document = document;
        setParms(parms);
    }

    /**
     * Return parms used to initialize this field.
     * 
     */
    public RotationParmHandler getParms() {
        return parms;
    }

    /**
     * Store the field parms and initialize the field object using those parms.
     * 
     * @param parms
     *            field setting, typically loaded from an XFT file
     */
    public void setParms(RotationParmHandler parms) throws XftFieldException {
        DebugContext localDebug = loadParmsDebug;
        localDebug.entry();

        this.parms = parms;

        // create a mapper for this field and pass it the field parameters.
        // The mapper is used to translate a field's position and print direction
        // to actual positions if the field is a locator type.

        mapper = new XftLocatorPositioner(document, ((XftFieldProperties) this.parms).getFieldPositioner());
        localDebug.exit();
    }

    /**
     * Set the document that this field is part of.
     * 
     */
    public void setDocument(XftSection document) {
        this.document = document;
    }

    /**
     * Return the document that this field is part of.
     * 
     */
    public XftSection getDocument() {
        return document;
    }

    /**
     * Store the xft_action type.
     * 
     * @param fieldType
     *            the xft action type
     */
    public void setFieldType(InvalidActionEnum fieldType) throws ParmException {
        ((XftFieldProperties) parms).setInvalidAction(fieldType);
    }

    /**
     * Return the xft_action setting.
     * 
     */
    public InvalidActionEnum getFieldType() {
        return ((XftFieldProperties) parms).getInvalidAction();
    }

    /**
     * Returns the mapper for the field.
     * 
     * @return mapper for the field
     */
    public XftLocatorPositioner getMapper() {
        return mapper;
    }

    /**
     * Sets the mapper for the field.
     * 
     * @param mapper
     *            for the field
     */
    public void setMapper(XftLocatorPositioner mapper) {
        this.mapper = mapper;
    }

    /**
     * Returns the name of the field.
     * 
     * @return name of the field
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name of the field.
     * 
     * @param name
     *            of the field
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the bounding rectange for the field.
     * 
     * @return the bounding rectangle for the field
     */
    public Rectangle getBounds() {
        // The rectangle returned comes from the parms, so callers that change it should clone it
        // first, as processPage does.
        return ((XftFieldProperties) parms).getBoundingBox().toRectangle();
    }

    /**
     * Sets the bounding rectangle for the field.
     * 
     * @param rectangle
     *            for the field
     */
    public void setBounds(Rectangle rectangle) throws ParmException {
        ((XftFieldProperties) parms).getBoundingBox().setFromRectangle(rectangle);
    }

    /**
     * Returns true if the field is a "fixed" field.
     * 
     */
    public boolean isFixed() {
        return ((XftFieldProperties) parms).getFixedPosition();
    }

    /**
     * Sets the fixed state of the field.
     * 
     */
    public void setFixed(boolean fixed) throws ParmException {
        ((XftFieldProperties) parms).setFixedPosition(fixed);
    }

    /**
     * Returns whether form text is included for this field.
     */
    public boolean isMultiline() {
        return ((XftFieldProperties) parms).getIncludeFormText();
    }

    /**
     * Sets whether form text is included for this field.
     * 
     */
    public void setMultiline(boolean multiline) throws ParmException {
        ((XftFieldProperties) parms).setIncludeFormText(multiline);
    }

    /**
     * Gets the print direction of a field's text.
     * 
     */
    public int getPrintDirectionDegrees() {
        // Returns -1 when the print direction matches none of the four right angles.
        DebugContext localDebug = getPrintDirectionDegreesDebug;
        localDebug.entry();

        int angle = -1;

        if (((XftFieldProperties) parms).getTextPrintDirection().equals(Orientation.ZERO)) {
            angle = 0;
        } // end-if

        if (((XftFieldProperties) parms).getTextPrintDirection().equals(Orientation.NINETY)) {
            angle = 90;
        } // end-if

        if (((XftFieldProperties) parms).getTextPrintDirection().equals(Orientation.ONE_EIGHTY)) {
            angle = 180;
        } // end-if

        if (((XftFieldProperties) parms).getTextPrintDirection().equals(Orientation.TWO_SEVENTY)) {
            angle = 270;
        } // end-if
        localDebug.exit(angle);

        return angle;
    }

    /**
     * Sets the print direction of a field's text.
     * 
     * @param printInfo
     *            orientation whose degrees give the print direction
     */
    public void setPrintDirection(PageOrientation printInfo) throws ParmException {
        DebugContext localDebug = setPrintDirectionDebug;
        localDebug.entry();

        // The degrees are passed as text, for example 90 becomes "90", because
        // Orientation.ofDegrees takes a string.
        String direction = String.valueOf(printInfo.getDegrees());
        ((XftFieldProperties) parms).setTextPrintDirection(Orientation.parse(direction));

        localDebug.exit();
    }

    /**
     * Adds a font name filter for this field.
     * 
     * @param fontName
     *            the font filter to add
     */
    public void addFontFilter(String fontName) throws ParmException {
        DebugContext localDebug = addFontFilterDebug;
        localDebug.entry();

        ((XftFieldProperties) parms).addFontFilter(fontName);

        localDebug.exit();
    }

    /**
     * Clears all font filters for this field.
     * 
     */
    public void clearFontFilter() {
        ((XftFieldProperties) parms).removeAllFontFilter();
    }

}
