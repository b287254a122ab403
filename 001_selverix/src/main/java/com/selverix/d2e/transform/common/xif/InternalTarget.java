package com.selverix.d2e.transform.common.xif;

/**
 * Target of a link inside the output: a page and an index on it.
 */
public class InternalTarget
{
    private int page;
    /**
     * Stays 0 until setIndex is called.
     */
    private int index;

    public InternalTarget(int page)
    {
        this.page = page;
    }

    public int getPage()
    {
        return page;
    }

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public String toString()
    {
        return "InternalTarget[page=" + page + ", index=" + index + "]";
    }
}
