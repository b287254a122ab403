package com.selverix.d2e.transform.component.pdf.parser;

/** An entry with a width and a height */
public class SizedElement extends XrefEntry {
    public int width;
    public int height;

    public SizedElement(int objNum, int w, int h) {
        super(objNum, 0, 0);
        width = w;
        height = h;
    }
}
