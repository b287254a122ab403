/*
 * Callback interface through which StyleState announces each vector style attribute that changes;
 * it is called only when a new value differs from the stored one, and before that value is stored.
 */
package com.selverix.d2e.transform.common;

import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.vector.IntArrayTag;
import com.selverix.d2e.transform.common.xif.vector.XifVectorPath;

public interface StyleListener
{
    /**
     * The paint passed here is the caller's object, not the copy that StyleState keeps.
     */
    public void fillPaintChanged(MfctColor paint);

    public void strokePaintChanged(MfctColor paint);

    public void capStyleChanged(XifVectorPath.XifVectorCapStyle capStyle);

    public void joinStyleChanged(XifVectorPath.XifVectorJoinStyle joinStyle);

    public void dashArrayChanged(IntArrayTag dashArray);

    public void strokeWidthChanged(double strokeWidth);

    public void miterLimitChanged(double miterLimit);

    public void opacityChanged(double opacity);
}
