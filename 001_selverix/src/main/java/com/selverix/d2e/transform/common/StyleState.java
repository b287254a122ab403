/*
 * Holds the current vector drawing style and filters out redundant updates. Each setter compares
 * the new value with the stored one; only if they differ does it notify a StyleListener and then
 * store either the value's clone() or the plain double. One-argument setters use the listener
 * given at construction and skip the call when it is null. Two-argument setters call the listener
 * they are passed, with no null check. Getters return the stored objects themselves.
 */
package com.selverix.d2e.transform.common;

import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.vector.IntArrayTag;
import com.selverix.d2e.transform.common.xif.vector.XifVectorPath;
import com.selverix.d2e.util.color.RgbColor;

public class StyleState
{
    /**
     * Fill and stroke both start black, so a first black setFillPaint or setStrokePaint fires no
     * callback.
     */
    private RgbColor fillPaint = new RgbColor(0, 0, 0);
    private RgbColor strokePaint = new RgbColor(0, 0, 0);

    private double opacity = 1.0;

    private XifVectorPath.XifVectorCapStyle capStyle = XifVectorPath.capStyleButt;
    /**
     * The dash array starts as an empty int array.
     */
    private IntArrayTag dashArray = new IntArrayTag(new int[0],0);
    private XifVectorPath.XifVectorJoinStyle joinStyle = XifVectorPath.joinStyleMiter;
    private double strokeWidth = 1.0;
    private double miterLimit = 1.0;


    /**
     * When this is null, the one-argument setters only update the stored state.
     */
    StyleListener listener = null;

    public StyleState()
    {
    }

    public StyleState(StyleListener listener)
    {
        this.listener = listener;
    }

    public void setFillPaint(MfctColor paint)
    {
        // isSameAs decides equality; for example, setting the same colour twice notifies only the
        // first time.
        if (!fillPaint.isSameAs(paint))
        {
            if(listener != null)
            {
                listener.fillPaintChanged(paint);
            }
            // The listener has already been called when this runs, so if paint.clone() is not an
            // RgbColor, the ClassCastException comes after the notification and the old colour
            // stays stored.
            fillPaint = (RgbColor) paint.clone();
        }
    }

    public void setStrokePaint(MfctColor paint)
    {
        if (!strokePaint.isSameAs(paint))
        {
            if(listener != null)
            {
                listener.strokePaintChanged(paint);
            }
            strokePaint = (RgbColor) paint.clone();
        }
    }

    public void setCapStyle(XifVectorPath.XifVectorCapStyle capStyle)
    {
        // Cap and join styles use equals on the stored value, so a given style that compares equal
        // fires nothing.
        if (!this.capStyle.equals(capStyle))
        {
            if(listener != null)
            {
                listener.capStyleChanged(capStyle);
            }
            this.capStyle = (XifVectorPath.XifVectorCapStyle) capStyle.clone();
        }
    }

    public void setJoinStyle(XifVectorPath.XifVectorJoinStyle joinStyle)
    {
        if (!this.joinStyle.equals(joinStyle))
        {
            if(listener != null)
            {
                listener.joinStyleChanged(joinStyle);
            }
            this.joinStyle = (XifVectorPath.XifVectorJoinStyle) joinStyle.clone();
        }
    }

    public void setDashArray(IntArrayTag dashArray)
    {
        if (!this.dashArray.isSameAs(dashArray))
        {
            if(listener != null)
            {
                listener.dashArrayChanged(dashArray);
            }
            this.dashArray = (IntArrayTag) dashArray.clone();
        }
    }

    public void setStrokeWidth(double strokeWidth)
    {
        // Comparison is exact: 1.0 followed by 1.0000001 counts as a change, and NaN never equals
        // itself, so setting NaN notifies on every call.
        if (strokeWidth != this.strokeWidth)
        {
            if(listener != null)
            {
                listener.strokeWidthChanged(strokeWidth);
            }
            this.strokeWidth = strokeWidth;
        }
    }

    public void setMiterLimit(double miterLimit)
    {
        if (this.miterLimit != miterLimit)
        {
            if(listener != null)
            {
                listener.miterLimitChanged(miterLimit);
            }
            this.miterLimit = miterLimit;
        }
    }

    public void setOpacity(double opacity)
    {
        if (this.opacity != opacity)
        {
            if(listener != null)
            {
                listener.opacityChanged(opacity);
            }
            this.opacity = opacity;
        }
    }


    /**
     * These variants ignore the stored listener and require a non-null one, since it is called
     * without a check.
     */
    public void setFillPaint(MfctColor paint, StyleListener listener)
    {
        if (!fillPaint.isSameAs(paint))
        {
            listener.fillPaintChanged(paint);
            fillPaint = (RgbColor) paint.clone();
        }
    }

    public void setStrokePaint(MfctColor paint, StyleListener listener)
    {
        if (!strokePaint.isSameAs(paint))
        {
            listener.strokePaintChanged(paint);
            strokePaint = (RgbColor) paint.clone();
        }
    }

    public void setCapStyle(XifVectorPath.XifVectorCapStyle capStyle, StyleListener listener)
    {
        if (!this.capStyle.equals(capStyle))
        {
            listener.capStyleChanged(capStyle);
            this.capStyle = (XifVectorPath.XifVectorCapStyle) capStyle.clone();
        }
    }

    public void setJoinStyle(XifVectorPath.XifVectorJoinStyle joinStyle, StyleListener listener)
    {
        if (!this.joinStyle.equals(joinStyle))
        {
            listener.joinStyleChanged(joinStyle);
            this.joinStyle = (XifVectorPath.XifVectorJoinStyle) joinStyle.clone();
        }
    }

    public void setDashArray(IntArrayTag dashArray, StyleListener listener)
    {
        if (!this.dashArray.isSameAs(dashArray))
        {
            listener.dashArrayChanged(dashArray);
            this.dashArray = (IntArrayTag) dashArray.clone();
        }
    }

    public void setStrokeWidth(double strokeWidth, StyleListener listener)
    {
        if (strokeWidth != this.strokeWidth)
        {
            listener.strokeWidthChanged(strokeWidth);
            this.strokeWidth = strokeWidth;
        }
    }

    public void setMiterLimit(double miterLimit, StyleListener listener)
    {
        if (this.miterLimit != miterLimit)
        {
            listener.miterLimitChanged(miterLimit);
            this.miterLimit = miterLimit;
        }
    }

    public void setOpacity(double opacity, StyleListener listener)
    {
        if (this.opacity != opacity)
        {
            listener.opacityChanged(opacity);
            this.opacity = opacity;
        }
    }

    /**
     * Getters hand out the stored instance, not a copy.
     */
    public XifVectorPath.XifVectorCapStyle getCapStyle()
    {
        return capStyle;
    }

    public XifVectorPath.XifVectorJoinStyle getJoinStyle()
    {
        return joinStyle;
    }

    public IntArrayTag getDashArray()
    {
        return dashArray;
    }

    public double getStrokeWidth()
    {
        return strokeWidth;
    }

    public double getMiterLimit()
    {
        return miterLimit;
    }

    public double getOpacity()
    {
        return opacity;
    }

    public RgbColor getStrokePaint()
    {
        return strokePaint;
    }

    public RgbColor getFillPaint()
    {
        return fillPaint;
    }
}
