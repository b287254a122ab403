/*
 * Holds one image value together with an optional anchor point and a line number, and recording a
 * line number is what makes the anchor readable.
 */
package com.selverix.d2e.transform.component.meta.parser;

import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueDjdeImage;

import java.awt.Point;

public class CursorAnchor {

    private JslValueDjdeImage source;
    private Point anchor;
    private boolean unset;
    private int line;
    private boolean anchorSet = false;

    public CursorAnchor(JslValueDjdeImage source) {
        anchor = null;
        unset = true;
        line = -1;
        this.source = source;
    }

    public JslValueDjdeImage getSource() {
        return this.source;
    }

    public void setAnchor(Point anchor) {
        // Stores a copy, so later changes to the caller's Point do not move the anchor.
        this.anchor = new Point(anchor);
        anchorSet = true;
    }

    /**
     * Returns null until setLine has run, even if setAnchor already stored a point; isAnchorSet
     * reports setAnchor on its own.
     */
    public Point getAnchor() {
        if (unset)
            return null;
        return anchor;
    }

    public boolean isAnchorSet() {
        return anchorSet;
    }

    public boolean isUnset() {
        return unset;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
        unset = false;
    }
} // end of CursorAnchor
