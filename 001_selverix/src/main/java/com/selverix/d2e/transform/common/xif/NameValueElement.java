package com.selverix.d2e.transform.common.xif;

/**
 * Meta data carried by a page: a named value.
 */
public class NameValueElement extends VectorItem
{
    private final String name;
    /**
     * Any object; toString prints it by string concatenation, so null shows as "null".
     */
    private final Object value;

    public NameValueElement(String name, Object value)
    {
        this.name = name;
        this.value = value;
    }

    public int getType()
    {
        // Type 3 marks meta data among the page items.
        return 3;
    }

    public String getName()
    {
        return name;
    }

    public Object getValue()
    {
        return value;
    }

    public String toString()
    {
        return "XifMeta[" + name + "=" + value + "]";
    }
}
