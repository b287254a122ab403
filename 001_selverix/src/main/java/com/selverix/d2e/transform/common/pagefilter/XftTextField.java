package com.selverix.d2e.transform.common.pagefilter;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.XftMessages;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.transform.common.xft.parm.InvalidActionEnum;
import com.selverix.d2e.transform.common.xft.parm.NameValueAccessor;
import com.selverix.d2e.transform.common.xft.parm.XftThresholdParmHandler;
import com.selverix.d2e.transform.common.xft.parm.TextFieldBase;
import com.selverix.d2e.transform.common.xft.parm.TextFieldParm;
import com.selverix.d2e.transform.common.xft.parm.ThresholdParm;
import com.selverix.d2e.transform.common.xft.parm.XftFieldProperties;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Represents the runtime state of an XftTextField object from the Xft. Functions
 * to process form content are provided, filtering elements from the document that
 * are contained within the field after verifying the elements match the
 * Identification process if specified. Once the field has been processed, the
 * result is passed on to the application running Xft.
 * 
 */
public class XftTextField extends XftField {
    /**
     * Created lazily on first use and reused afterwards; it is reset to null when creating or
     * initializing it fails.
     */
    private IXftValidateField validator;

    private static final String debugPrefix = "com.selverix.d2e.transform.common.xft.XftTextField.";

    private TextFieldParm textFieldParms;
    private Identifier identificationProcessor;

    private PageFormEntry result;

    private XftApplication application;
    private FontNameFilter fieldIndex;

    private static final DebugContext identificationProcessorDebug = Debug.getDC(debugPrefix + "getIdentificationProcessor");
    private static final DebugContext getParmsDebug = Debug.getDC(debugPrefix + "getParms");
    private static final DebugContext thresholdDebug = Debug.getDC(debugPrefix + "getThreshold");
    private static final DebugContext validationClassDebug = Debug.getDC(debugPrefix + "getValidationClass");
    private static final DebugContext validationSettingsDebug = Debug.getDC(debugPrefix + "getValicationSettings");
    private static final DebugContext loadParmsDebug = Debug.getDC(debugPrefix + "loadParms");
    private static final DebugContext processPageDebug = Debug.getDC(debugPrefix + "processPage");
    private static final DebugContext setSectionDebug = Debug.getDC(debugPrefix + "setSection");
    private static final DebugContext setValidationSettingDebug = Debug.getDC(debugPrefix + "setValidationSetting");
    private static final DebugContext validateFieldDebug = Debug.getDC(debugPrefix + "validateField");

    /**
     * Creates a XftTextField from a structure of field parms and ties this new
     * field to the section class it is part of.
     * 
     */
    public XftTextField(TextFieldParm inputParms, XftSection section) throws XftFieldException {
        // The section is passed to init first, so the mapper has a document; setDocument then runs
        // again to pick up the section's manager.
        super.init(((TextFieldBase) inputParms).getField(), section, ((TextFieldBase) inputParms).getName());
        setDocument(section);
        // Runs last because the identifier it builds reads the document set just before.
        loadParms(inputParms);
    } // end-XftTextField(TextFieldParm inputParms, XftSection section)

    /**
     * Override base class to specify the section that owns this field object.
     * 
     */
    public void setDocument(XftSection section) {
        DebugContext localDebug = setSectionDebug;
        localDebug.entry();

        if (localDebug.isEnabled(5))
            localDebug.log(5, section.getName());

        super.setDocument(section);
        application = section.getManager();

        localDebug.exit();
    } // end-setDocument(XftSection section)

    /**
     * Returns the identification processor for this field object type. If the
     * object is null, then no identification processing is necessary.
     * 
     */
    public Identifier getIdentificationProcessor() {
        return identificationProcessor;
    } // end-getIdentificationProcessor()

    /**
     * Gets the threshold manager for this field type.
     * 
     * @return threshold manager for the field
     */
    public ThresholdParm getThreshold() throws XftFieldException {
        DebugContext localDebug = thresholdDebug;
        localDebug.entry();

        localDebug.exit();
        // The exit is logged before the lookup, so a failing lookup leaves no exception trace
        // here.
        return application.getParm(((TextFieldBase) textFieldParms).getThresholdName());
    } // end-getThreshold()

    /**
     * Returns the validation class for this field. Fields may optionally have a
     * configurable validation classs specified.
     * 
     * @return validation class for the field
     */
    public IXftValidateField getValidationClass() throws XftFieldException {
        DebugContext localDebug = validationClassDebug;
        localDebug.entry();

        String validationClassName = ((TextFieldBase) textFieldParms).getValidationClass();
        try {
            // An empty class name means the field has no validator, and null is returned without
            // logging an exit.
            if (validationClassName.length() == 0)
                return null;
            if (validator == null) {
                // The class needs a public no-argument constructor and must implement
                // IXftValidateField.
                validator = (IXftValidateField) Class.forName(validationClassName).newInstance();
                validator.initialize(application.getLogger(), getValidationSettings());
            } // end-if
            localDebug.exit();
            return validator;
        } catch (Exception e) {
            // Any failure to load, create or initialize the class is reported as a missing
            // extension class, and a later call tries again.
            validator = null;
            localDebug.exception(e);
            throw new XftFieldException(
                    new Message(XftMessages.XFT_EXTENSION_CLASS_NOT_FOUND, validationClassName, ExceptionUtil.getFullString(e)));
        } // end-catch
    } // end-getValidationClass()

    /**
     * Returns the configurable settings for this field's validation class.
     * 
     * @return Properties object (hashtable) of name/value settings for the field.
     *         These are passed to the validation class during initialization.
     */
    public Properties getValidationSettings() {
        DebugContext localDebug = validationSettingsDebug;
        localDebug.entry();

        Properties setprops = new Properties();
        Enumeration e_settings = ((TextFieldBase) textFieldParms).getValidationSettingsKeys();
        while (e_settings.hasMoreElements()) {
            String name = (String) e_settings.nextElement();
            NameValueAccessor field_parm = ((TextFieldBase) textFieldParms).getValidationSettings(name);
            // If two settings share a name, the one enumerated later wins.
            setprops.setProperty(field_parm.getName(), field_parm.getValue());
        } // end-while

        if (localDebug.isEnabled(5))
            localDebug.log(5, setprops.toString());

        localDebug.exit();
        return setprops;
    } // end-getValidationSettings()

    /**
     * Sets a validation setting, overriding a setting in the base configuration,
     * and reinitializes an existing validator.
     * 
     * @param name
     *            of value to be changed
     * @param value
     *            to set
     */
    public void setValidationSetting(String name, String value) throws ParmException, XftFieldException {
        DebugContext localDebug = setValidationSettingDebug;
        localDebug.entry();

        if (localDebug.isEnabled(5))
            localDebug.log(5, name + "=" + value);

        // Throws a NullPointerException if no setting with this name is configured, because
        // settings are only changed here, never created.
        NameValueAccessor param = (NameValueAccessor) ((TextFieldBase) textFieldParms).getValidationSettings(name);
        param.setValue(value);

        // A validator that already exists is reinitialized so it sees the new value; if none
        // exists yet, the value is picked up when it is first created.
        if (validator != null)
            validator.initialize(application.getLogger(), getValidationSettings());

        localDebug.exit();
    } // end-setValidationSetting(String name, String value)

    /**
     * Processes a page checking for elements in the field.
     * 
     * @param page
     *            the page to process
     * @param startPoint
     *            point the field position is relative to
     */
    public PageFormEntry processPage(PageLocator page, Point startPoint) throws PageLocatorException {
        DebugContext localDebug = processPageDebug;
        localDebug.entry();

        boolean identifiedOk = false;
        int index = 0;
        try {
            // Fields with no identification processor, or one that is not wrapped, are treated as
            // identified on every page.
            if (identificationProcessor == null || !identificationProcessor.isWrapped()) {
                identifiedOk = true;
            } else {
                if (localDebug.isEnabled(9))
                    localDebug.log(9, "Calling identification processor for field " + getName());
                // Must attempt an identification every page
                identifiedOk = identificationProcessor.matchesAt(page, startPoint);
            } // end-if

            if (!identifiedOk) {
                // could not identify ta field, nuke the result object
                result = null;
            } else {
                result = new PageFormEntry(getDocument().getResult(), getName(), page.getPageLength());
                // The bounds are cloned so that translating them does not change the stored field
                // parms.
                Rectangle fieldPos = (Rectangle) super.getBounds().clone();
                // translate the position (x,y) of the identification area to
                // get the page position.

                if (localDebug.isEnabled(9))
                    localDebug.log(9, "Initial fieldPos = " + rectangleToString(fieldPos));
                // The stored bounds are relative to the start point; for example (10,20)
                // translated by (100,200) gives (110,220) on the page.
                fieldPos.translate((int) startPoint.getX(), (int) startPoint.getY());

                if (localDebug.isEnabled(9))
                    localDebug.log(9, "After translated from starting point " + "fieldPos = " + rectangleToString(fieldPos));

                // Only non-fixed fields are remapped through the positioner; fixed fields keep the
                // translated rectangle.
                if (!isFixed()) {
                    fieldPos = getMapper().getBoundingBox(page, fieldPos, startPoint, ((TextFieldBase) textFieldParms).getName());

                    if (localDebug.isEnabled(9))
                        localDebug.log(9, "Fixed position fieldPos = " + rectangleToString(fieldPos));
                } // end-if is fixed

                // save the field's bounds before the rotation is done, so that
                // validator objects can do simple geometry to
                // determine if particular text is in the field's bounds.

                Rectangle fieldPosBeforeRotation = (Rectangle) fieldPos.clone();
                // The rectangle is rotated into the coordinates of the sorted elements, so the
                // element search below and the rotation must use the same degrees.
                rotateRectangle(fieldPos, page.getPage(), ((TextFieldBase) textFieldParms).getField().getRotationDegrees());
                Point pointEnd = (Point) fieldPos.getLocation().clone();
                // pointEnd is the opposite corner; for example (110,220) with width 50 and height
                // 30 gives (160,250).
                pointEnd.translate((int) fieldPos.getWidth(), (int) fieldPos.getHeight());

                if (localDebug.isEnabled(9))
                    localDebug.log(9, "Final fieldPos = " + rectangleToString(fieldPos));

                // Populate fragmentSource list with all elements contained by the field
                // Get the elements sorted by position for the given page
                TextElement[] pageElements = page.getPage().getTextElementsSortedByDirection(((TextFieldBase) textFieldParms).getField().getRotationDegrees(),
                        ((XftFieldProperties) ((TextFieldBase) textFieldParms).getField()).getIncludeFormText());

                if (localDebug.isEnabled(15))
                    localDebug.log(15, describeElements(pageElements).toString());

                int startElement;
                PointOrderComparator elementComparator = new PointOrderComparator(null, ((XftThresholdParmHandler) getThreshold()).getBaseLineThreshold());
                // The elements are sorted by the same comparator, so the binary search finds the
                // first element at or after the field's top-left corner.
                startElement = Arrays.binarySearch(pageElements, fieldPos.getLocation(), elementComparator);

                // For a missing key binarySearch returns -(insertion point)-1; for example -4
                // becomes the insertion point 3.
                if (startElement < 0)
                    startElement = Math.abs(startElement) - 1;

                ThresholdProcessor thresholds = new ThresholdProcessor(getThreshold());

                if (localDebug.isEnabled(9)) {
                    localDebug.log(9, "field position=(" + fieldPos.x + "," + fieldPos.y + ") w=" + fieldPos.width + ", " + "h=" + fieldPos.height);

                    localDebug.log(9, "startElement=" + startElement);
                } // end-if

                // Go through each element one by one, and attempt to add it to
                // the fragmentSource if it is contained within the field
                for (int i = startElement; i < pageElements.length; i++) {

                    // check that we don't get more that the last line in the field.
                    if (elementComparator.compare(pageElements[i], pointEnd) <= 0) {
                        if (localDebug.isEnabled(9))
                            localDebug.log(9, "text[" + i + "]=" + pageElements[i].getText());

                        // baseline position of the element
                        int x = pageElements[i].getBaselineX();
                        int y = pageElements[i].getBaselineY();

                        // Only the baseline x is tested against the field, with the right edge
                        // excluded; the vertical limits come from the ordering.
                        if (x >= fieldPos.x && x < fieldPos.x + fieldPos.width) {
                            if (localDebug.isEnabled(9))
                                localDebug.log(9, "text element " + i + " in field");
                            String fontName = pageElements[i].getFont().getFont().getFontName();

                            // Elements the font filter rejects are skipped without ending the
                            // scan.
                            if (this.fieldIndex.isFontAllowed(fontName)) {
                                thresholds.addTextElement(pageElements[i]);
                            } else {
                                if (localDebug.isEnabled(9))
                                    localDebug.log(9, "text element " + i + " has been excluded by font filter.");
                            }
                        }
                    } else {
                        if (localDebug.isEnabled(9))
                            localDebug.log(9, "endElement=" + i);
                        break;
                    }
                }

                // We now have a fragment source. We can either set the result, or
                // if there is a defined validation class for this field,
                // call it and pass it the fragment source, with other details such
                // as field name.

                TextFragmentSource fragmentSource = new TextFragmentSource(thresholds, fieldPosBeforeRotation);

                // With a validator, a failed validation is logged or stops the job depending on
                // the invalid action; any other action just skips the field. In every such case
                // the field event is not fired.
                if (((TextFieldBase) textFieldParms).getValidationClass().length() > 0) {
                    // A true validation result is stored as the flag, so a flagged result here
                    // means the value passed.
                    result.setFlagged(validateField(fragmentSource));

                    if (!result.isFlagged()) {
                        if (getFieldType().equals(InvalidActionEnum.LOG)) {
                            application.getLogger().logMessage(new Message(XftMessages.XFT_FIELD_VALUE_INVALID, getName(), fragmentSource.getResultString(),
                                    Long.toString(page.getPageLength())));
                        } else if (getFieldType().equals(InvalidActionEnum.STOPJOB)) {
                            throw new PageLocatorException(new Message(XftMessages.XFT_FIELD_VALUE_INVALID, getName(), fragmentSource.getResultString(),
                                    Long.toString(page.getPageLength())));
                        }

                    } else {
                        // validated, store result and fire event to user.
                        result.setResult(fragmentSource);
                        application.handleFieldProcessed(page, result);
                    }

                } // end-if has field validator
                else {
                    // no field validator, store result and fire event to user.
                    result.setResult(fragmentSource);
                    application.handleFieldProcessed(page, result);
                } // end-if does not have field validator
            } // end-if successful identification

            // this is here for debugging purposes.
            String resultString;
            if (localDebug.isEnabled(5) && result != null) {
                // Only logs when a result exists; a result that failed validation still has no
                // fragment source set, and would fail here when the level is on.
                resultString = result.getResult().getResultString();
                localDebug.log(5, "Field name <" + ((TextFieldBase) textFieldParms).getName() + ">, Result String <" + resultString + ">");
            } // end-if

            localDebug.exit();
            return result;
        } catch (XftFieldException e) {
            localDebug.exception(e);
            // Field errors keep their user message; any other exception is wrapped with its full
            // text.
            throw new PageLocatorException(e.getUserMessage());
        } catch (Exception e) {
            localDebug.exception(e);
            throw new PageLocatorException(new Message(XftMessages.EXCEPTION_ENCOUNTERED, ExceptionUtil.getFullString(e)));
        } // end-catch
    } // end-processPage

    /**
     * Validates the field contents against field validator and its settings.
     * 
     */
    public boolean validateField(TextFragmentSource fragmentSource) throws XftFieldException {
        DebugContext localDebug = validateFieldDebug;
        localDebug.entry();

        if (localDebug.isEnabled(5)) {
            try {
                localDebug.log(5, fragmentSource.getResultString());
            } catch (PageLocatorException pe) {
                // The text is read only for debug logging, so a failure here is printed and
                // validation goes on.
                pe.printStackTrace();
            } // end-try-catch
        } // end-if

        boolean isValid = getValidationClass().validate(this, fragmentSource);

        localDebug.exit(isValid);
        return isValid;
    } // end-validateField

    /**
     * Stores the parms for the field and creates an identification processor for
     * the field.
     * 
     */
    public void loadParms(TextFieldParm inputParms) throws XftFieldException {
        DebugContext localDebug = loadParmsDebug;
        localDebug.entry();

        textFieldParms = inputParms;
        // An identifier is always created, so processPage decides by isWrapped rather than by
        // null.
        identificationProcessor = new Identifier(getDocument().getTransform(), getDocument(), ((TextFieldBase) textFieldParms).getFieldIdentifier());
        fieldIndex = new FontNameFilter();
        for (int i = 0; i < ((XftFieldProperties) ((TextFieldBase) textFieldParms).getField()).getFontFilterCount(); i++) {
            fieldIndex.addFontName(((XftFieldProperties) ((TextFieldBase) textFieldParms).getField()).getFontFilter(i));
        }
        // The font filter is rebuilt from the parms on each load, with the allow or deny mode
        // taken from the inclusive setting.
        fieldIndex.setAllowList(((XftFieldProperties) ((TextFieldBase) textFieldParms).getField()).getFontFilterInclusive());

        localDebug.exit();
    } // end-loadParms()

    public TextFieldParm getTextFieldParms() {
        return textFieldParms;
    } // end-getTextFieldParms()

    private String rectangleToString(Rectangle r) {
        return "(" + r.x + ", " + r.y + ", " + r.width + ", " + r.height + ")";
    }

    private StringBuffer describeElements(TextElement e[]) {
        int len = e == null ? 0 : e.length;

        StringBuffer s = new StringBuffer("Total elements = " + len);

        for (int i = 0; i < len; i++) {
            s.append("\n\tElement " + (i + 1) + " of " + len + ": ");

            TextElement elem = e[i];
            if (elem == null) {
                s.append("null");
                continue;
            } // end-if elem is null
            String txt = elem.getText();
            s.append(" Text=<");
            s.append(txt);
            s.append(">, PrintDir=<");
            s.append(elem.getPrintDirection());

            s.append(">, ");
            s.append(elem.describeBbox());

            s.append(", PrintDirBaseline=(");
            s.append(elem.getBaselineX());
            s.append(", ");
            s.append(elem.getBaselineY());

            s.append(")");
        } // end-for getting element info
        return s;
    } // end-describeElements()

    // This function modifies field's position properly by swapping its location
    // based on the rotation's degree
    private void rotateRectangle(Rectangle field, XifPage page, int rotationDegrees) {
        // The page id and page sequence are used here as the page width and height.
        int w = page.getPageId();
        int h = page.getPageSequence();
        int sx = field.x;
        int sy = field.y;
        int sw = field.width;
        int sh = field.height;
        // For 90 and 270 the width and height are swapped; for example with w=600, h=800 at 90,
        // (10,20,50,30) becomes (20,540,30,50).
        if (rotationDegrees == 270) { // 270 degrees
            field.x = h - (sy + sh);
            field.y = sx;
            field.width = sh;
            field.height = sw;
        } // end- if 270
        // At 180 the rectangle is mirrored on both axes and keeps its size; any other angle leaves
        // it unchanged.
        if (rotationDegrees == 180) // 180 degrees
        {
            field.x = w - (sx + sw);
            field.y = h - (sy + sh);
        } // end- if 180
        if (rotationDegrees == 90) { // 90 degrees
            field.x = sy;
            field.y = w - (sx + sw);
            field.width = sh;
            field.height = sw;
        } // end- if 90
    } // end rotateRectangle

    public PageFormEntry getResult() {
        return result;
    }

    public void setResult(PageFormEntry result) {
        this.result = result;
    }
} // end-XftTextField
