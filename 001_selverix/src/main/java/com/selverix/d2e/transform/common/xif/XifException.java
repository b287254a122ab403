package com.selverix.d2e.transform.common.xif;

/**
 * Thrown when a XIF page does not hold together, for example when validated.
 */
public class XifException extends TransformException
{
    public XifException(String message)
    {
        // Carries only a message, no cause.
        super(message);
    }
}
