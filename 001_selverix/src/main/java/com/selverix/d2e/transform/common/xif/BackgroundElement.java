package com.selverix.d2e.transform.common.xif;

import com.selverix.d2e.xdc.component.cprint.parm.DirEnum;
import com.selverix.d2e.xdc.component.cprint.parm.StyleEnum;

import java.awt.Rectangle;

public class BackgroundElement extends BaseElement {

    int type;
    StyleEnum style;
    DirEnum settings;
    Rectangle bounds;
    int index;
    int originX, originY, originZ;
    int extentX, extentY, extentZ;

    public BackgroundElement() {
        // The base is built with zeros and a null, and the geometry is kept in this class's own
        // fields.
        super(0, 0, 0, 0, null);
    }

    /**
     * Initialize a new instance of BackgroundElement.
     */
    public BackgroundElement(int bgType,
            StyleEnum style,
            DirEnum settings,
            float originX,
            float originY,
            float originZ,
            float extentX,
            float extentY,
            float extentZ,
            int indx) {
        super(0, 0, 0, 0, null);
        this.type = bgType;
        this.style = style;
        this.settings = settings;
        index = indx;
        // Origin and extent are converted to thousandths when set, so the float arguments are not
        // kept.
        setOrigin(originX, originY, originZ);
        setExtent(extentX, extentY, extentZ);

    }

    /**
     * Return elementKind
     */
    public int getKind() {
        // Every background reports kind 15, whatever its type field holds.
        return ElementKind.constantType15;
    }

    /**
     * Get the objects background type.
     */
    public int getType() {
        return type;
    }

    /**
     * Set the objects background type.
     */
    public void setType(int newVal) {
        type = newVal;
    }

    /**
     * set the origin of the object, stored in thousandths.
     */
    public void setOrigin(float originX, float originY, float originZ) {
        // The cast truncates toward zero, so 1.2345 gives 1234 and -0.0009 gives 0.
        this.originX = (int) (originX * 1000D);
        this.originY = (int) (originY * 1000D);
        this.originZ = (int) (originZ * 1000D);
    }

    public int getOriginX() {
        return originX;
    }

    public int getOriginY() {
        return originY;
    }

    public int getOriginZ() {
        return originZ;
    }

    /**
     * set the extent of the object, stored in thousandths.
     */
    public void setExtent(float extentX, float extentY, float extentZ) {
        this.extentX = (int) (extentX * 1000D);
        this.extentY = (int) (extentY * 1000D);
        this.extentZ = (int) (extentZ * 1000D);
    }

    public int getExtentX() {
        return extentX;
    }

    public int getExtentY() {
        return extentY;
    }

    public int getExtentZ() {
        return extentZ;
    }

    /**
     * Obtain the style for the object.
     */
    public StyleEnum getStyle() {
        return style;
    }

    /**
     * Set the style for the object.
     */
    public void setStyle(StyleEnum newVal) {
        style = newVal;
    }

    /**
     * Return the settings.
     */
    public DirEnum getSettings() {
        return settings;
    }

    /**
     * Set the object settings.
     */
    public void setSettings(DirEnum newVal) {
        settings = newVal;
    }

    /**
     * Set the bounds of the object from its margins and the given size.
     */
    public void setBounds(float top,
            float left,
            float right,
            float bottom,
            int width,
            int height) {
        // Margins are multiplied by 72000 while width and height are used as given, so the size
        // must already be in those units. For example, left 0.5 with width 612000 gives x 36000,
        // and with right also 0.5 the width is 612000 - 72000 = 540000.
        bounds = new Rectangle((int) (72000D * left),
                (int) (72000D * top),
                (int) ((float) width - ((right + left) * 72000D)),
                (int) ((float) height - ((bottom + top) * 72000D)));
    }

    /**
     * Get the bounds of the object.
     */
    public Rectangle getBounds() {
        return bounds;
    }

    /**
     * Get the index of this BackgroundElement
     */
    public int getIndex() {
        return index;
    }

    /**
     * Set the index of this BackgroundElement.
     */
    public void setIndex(int indx) {
        index = indx;
    }

    /**
     * Get a string representation of the instance.
     */
    public String toString() {
        // This throws a NullPointerException if setBounds has not been called first, because
        // bounds stays null until then.
        String sx = new StringBuffer().append("Background ").append(Integer.toString(bounds.x)).append(" ").toString();
        sx = new StringBuffer().append(sx).append(Integer.toString(bounds.y)).append(" ").toString();
        sx = new StringBuffer().append(sx).append(Integer.toString(bounds.width)).append(" ").toString();
        sx = new StringBuffer().append(sx).append(Integer.toString(bounds.height)).toString();
        return sx;

    }
}
