package com.selverix.d2e.transform.common.afm;

/**
 * An exception indicating that an error occurred while parsing AFM data.
 *
 */
public class AfmParseException
    extends Exception
{
    /**
     * @param inMessage - the detail message
     */
    public AfmParseException(String inMessage)
    {
        // Only a message is carried; callers that wrap this keep the text as the detail for the
        // resource failure.
        super(inMessage);
    }
}
