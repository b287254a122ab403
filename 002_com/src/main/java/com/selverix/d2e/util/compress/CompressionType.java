package com.selverix.d2e.util.compress;

/**
 * A compression type with a name for reports.
 */
public class CompressionType
{
    private int type;
    private String name;

    public CompressionType(int type, String name)
    {
        this.type = type;
        this.name = name;
    }

    /**
     * Two CompressionTypes are equal if they have the same type
     * 
     * @param compare
     * @return boolean
     */
    public boolean equals(CompressionType compare)
    {
        // This overloads equals rather than overriding it. Private getType is still reachable on
        // compare because access is per class, and a null compare throws NullPointerException.
        if (compare.getType() == type)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    // Nothing outside the class is allowed to know the 'type' value
    // But this class compares them for equals()
    private int getType()
    {
        return type;
    }

    /**
     * The name is used only for reports; equality looks at the type alone.
     */
    public String toReportString()
    {
        return name;
    }
}
