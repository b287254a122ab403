/*
 * Holds settings for printing a table: the column count and the wrap and border flags, all fixed
 * by the constructor, plus a column Vector that setColumns stores as given. getColumns returns
 * null until setColumns is called.
 */
package com.selverix.d2e.transform.component.txt.common;

import java.util.Vector;

public class PrintOptions {
    private boolean wrapped;
    private boolean bordered;
    private Vector columns;
    private int columnCount;

    public PrintOptions(int columnCount, boolean wrapped, boolean bordered) {
        this.columnCount = columnCount;
        this.wrapped = wrapped;
        this.bordered = bordered;
    }

    public boolean isWrapped() {
        return wrapped;
    }

    public void setColumns(Vector columns) {
        this.columns = columns;
    }

    public Vector getColumns() {
        return columns;
    }

    public boolean isBordered() {
        return bordered;
    }

    public int getColumnCount() {
        return columnCount;
    }

}
