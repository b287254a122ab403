package com.selverix.d2e.transform.common.pagefilter;

/**
 *  An instance of this object is used to hold the results for a particular 
 *  form type.
 *
 */
public class PageFormEntry 
{    
    private String name;
    /**
     * A timestamp of -1 is only a field initializer; the constructor always overwrites it.
     */
    private long timestamp = -1;
    /**
     * The result starts as null until setResult is called, unlike the name and form, which are
     * fixed by the constructor.
     */
    private TextFragmentSource result;
    private XftSectionResult form;
    /**
     * The flagged value defaults to false.
     */
    private boolean flagged;

    /**
     * Sets the formResult and name for this object. These properties should
     * not be edited after this object is created.
     * @param f XftSectionResult
     * @param formName java.lang.String
     * @param timestamp long
     */    
    public PageFormEntry(XftSectionResult f, String formName, long timestamp)
    {
        form = f;
        this.name = formName;
        this.timestamp = timestamp;
    }
    
    /**
     * Gets the timestamp associated with this object.
     * @return long
     */    
    public long getTimestamp()
    {
        return timestamp;
    }
    
    /**
     * Gets the flagged property for this object. This is used in processing and
     * is not related to a parameter.
     * @return boolean
     */    
    public boolean isFlagged()
    {
        return flagged;
    }
    
    /**
     * Sets the flagged property for this object. This is used in processing and
     * is not related to a parameter.
     * @param value boolean
     */    
    public void setFlagged(boolean value)
    {
        flagged = value;
    }
    
    /**
     * Gets the name for this form.
     * @return java.lang.String
     */    
    public String getName()
    {
        return name;
    }
    
    /**
     * Gets the source results for this forms search pattern.
     * @return TextFragmentSource
     */    
    public TextFragmentSource getResult()
    {
        return result;
    }
    
    /**
     * Sets the source results for this forms search pattern.
     * @param res TextFragmentSource
     */    
    public void setResult(TextFragmentSource res)
    {
        result = res;
    }
    
    /**
     * This method is used to access a reference to the form results/definition
     * that this object is associated with.
     * @return XftSectionResult
     */    
    public XftSectionResult getForm()
    {
        return form;
    }
}
