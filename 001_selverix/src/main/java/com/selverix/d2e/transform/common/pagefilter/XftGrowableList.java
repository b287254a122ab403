package com.selverix.d2e.transform.common.pagefilter;

public class XftGrowableList
{
    protected int capacity;
    protected int growth;
    /**
     * Size is never set here, so a new list starts at zero.
     */
    protected int size;

    public XftGrowableList(int capacity, int growth)
    {
        this.capacity = capacity;
        this.growth = growth;
    }
}
