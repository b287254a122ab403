/*
 * Represents a placed form as a box with a rotation and an optional pair of scale factors. The box
 * and color live in the base element, and the form supplies the names and counts used by the text
 * dumps. The constructor validates rotation through setRotation, so an out-of-range value makes
 * construction fail.
 */
package com.selverix.d2e.transform.common.xif;

import com.selverix.d2e.transform.common.fontmap.MfctColor;

public class BarcodeObject extends BaseElement {

    private FormElement form;
    private short rotation;

    private double scaleX=1.0;
    private double scaleY=1.0;
    /**
     * Stays false until setScale is called, so callers can tell an explicit 1.0 scale from the
     * defaults.
     */
    boolean scaled=false;

    public BarcodeObject(int x, int y, int w, int h, MfctColor color, FormElement form, short rotation)
        throws IllegalArgumentException {
        super(x, y, w, h, color);
        this.form = form;
        // IllegalArgumentException may be thrown
        setRotation(rotation);
    }

    /**
     * Type code reported by the base toString; text elements report 0.
     */
    public int getType() {
        return 8;
    }

    public FormElement getForm() {
        return this.form;
    }

    public void setForm(FormElement form) {
        this.form = form;
    }

    public short getRotation()
    {
        return this.rotation;
    }

    public void setRotation(short short1)
        throws IllegalArgumentException
    {
        // Accepts 0 through 359 inclusive; 360 throws "360 is an Illegal FormRotation" and leaves
        // the previous rotation in place.
        if (short1 < 0 || short1 > 359)
            throw new IllegalArgumentException("" + short1 + " is an Illegal FormRotation");
        else
        {
            rotation = short1;
            return;
        }
    }

    public String toString()
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("formname=" + form.getCacheName());
        stringbuffer.append(",rotation=" + rotation);
        stringbuffer.append(", ");
        stringbuffer.append(super.describeBbox());
        // getClass is virtual, so the runtime class name is printed; form must be non-null here.
        return super.getClass().getName() + "[" + stringbuffer.toString() + "]";
    }

    /**
     * Writes five tab-separated fields: form name, form type name, isLineLine, rotation and the
     * element count of the form's page; form and its page must be non-null.
     */
    public String toTabbedLine()
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append(form.getName25());
        stringbuffer.append("\t");
        stringbuffer.append(form.getFormType().getName40());
        stringbuffer.append("\t");
        stringbuffer.append(form.isLineLine());
        stringbuffer.append("\t");
        stringbuffer.append(rotation);
        stringbuffer.append("\t");
        stringbuffer.append(form.getPage().getElementCount());
        return stringbuffer.toString();
    }

    public void setScale(double scaleX, double scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.scaled = true;
    }

    public double getScaleX() {
        return this.scaleX;
    }

    public double getScaleY() {
        return this.scaleY;
    }

    public boolean isScaled() {
        return this.scaled;
    }
}
