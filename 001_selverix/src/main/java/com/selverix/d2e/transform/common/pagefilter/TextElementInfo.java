/*
 * Copies a text element's text, index, font, ascent, descent, baseline and print-direction bounds
 * into plain fields, so later steps can read or adjust them without going back to the element. The
 * constructor either keeps the element reference and loads from it, or loads and leaves the
 * reference null. Either way, load sets the offsets to span the whole text. Setters then let
 * callers narrow the offsets, replace bounds or metrics, and assign a line number, which load
 * never sets, so it stays 0 until setLineNumber is called.
 */
package com.selverix.d2e.transform.common.pagefilter;

import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.transform.common.xif.font.AbstractFont;

import java.awt.Rectangle;

/**
 * TextElementInfo holds the properties of a TextElement, such as text, font
 * and bounds, with an optional reference to the original text element.
 * 
 */
public class TextElementInfo {

    private TextElement element;

    private String text;

    private int index;

    private AbstractFont font;

    private int startOffset;

    private int endOffset;

    private int x;

    private int y;

    private int width;

    private int height;

    private int ascent;

    private int descent;

    private int baselineX;

    private int baselineY;

    private int lineNumber;

    /**
     * Creates a new TextElementInfo object with element info specified by the
     * passed TextElement.
     */
    public TextElementInfo(TextElement element, boolean saveOrigReference) {
        // When the reference is kept, setElement stores it and then calls load, so both branches
        // fill the same fields; only getElement differs, returning null in the other branch.
        if (saveOrigReference) {
            setElement(element);
        } else {
            this.element = null;
            load(element);
        } // end-if
    } // end-Constructor()

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public int getAscent() {
        return ascent;
    }

    public int getDescent() {
        return descent;
    }

    public int getBaselineX() {
        return baselineX;
    }

    public int getBaselineY() {
        return baselineY;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public String getText() {
        return text;
    }

    public void load(TextElement element) {
        text = element.getText();
        index = element.getIndex();
        font = element.getFont().getFont();
        // Offsets start by covering the full text, so for "Total" start is 0 and end is 5;
        // setStartOffset and setEndOffset can later narrow this range.
        startOffset = 0;
        endOffset = text.length();
        ascent = element.getFont().getAscent();
        descent = element.getFont().getDescent();
        baselineX = element.getBaselineX();
        baselineY = element.getBaselineY();

        // Bounds are taken for the element's own print direction, so x, y, width and height follow
        // that orientation rather than a fixed page orientation.
        Rectangle bounds = element.getBoundsFor(element.getPrintDirection());
        x = bounds.x;
        y = bounds.y;
        width = bounds.width;
        height = bounds.height;
    } // end-load(TextElement element)

    /**
     * Calling setElement again reloads every field and discards earlier setBounds,
     * setAscentDescent and offset changes, but keeps lineNumber.
     */
    public void setElement(TextElement textEl) {
        element = textEl;
        load(element);
    } // end-setElement(TextElement textEl)

    public void setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
    } // end-setLineNumber(int lineNumber)

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    } // end-setStartOffset(int startOffset)

    public TextElement getElement() {
        return element;
    }

    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    } // end-setEndOffset(int endOffset)

    public void setAscentDescent(int ascent, int descent) {
        this.ascent = ascent;
        this.descent = descent;
    } // end-setAscentDescent(int ascent, int descent)

    public void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    } // end-setBounds(int x, int y, int width, int height)

    public AbstractFont getFont() {
        return font;
    } // end-getFont()

    public int getIndex() {
        return index;
    } // end-getIndex()

    public String toString() {
        return text;
    } // end-toString()

} // end-TextElementInfo
