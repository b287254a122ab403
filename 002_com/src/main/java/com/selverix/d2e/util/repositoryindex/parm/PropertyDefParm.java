package com.selverix.d2e.util.repositoryindex.parm;

/**
 *
 * @see PropertyDefParmHandler
 */
public class PropertyDefParm extends PropertyDefParmHandler
{
    /**
     * Constructor method.
     *
     */
    public PropertyDefParm()
    {
    }
}
