/*
 * Gives every element an index slot, defaulting to 0, and a type code from getType that toString
 * reports in the form XifElement[index=…,type=…].
 */
package com.selverix.d2e.transform.common.xif;

public abstract class VectorItem
{

    private int index;

    public VectorItem()
    {
    }

    public int getIndex()
    {
        return this.index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public abstract int getType();

    public String toString()
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("index=" + index);
        stringbuffer.append(",type=" + getType());
        return "XifElement[" + stringbuffer.toString() + "]";
    }
}
