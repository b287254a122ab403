package com.selverix.d2e.transform.common.cc;

/**
 * Instances of this class are thrown when a control character
 * problem has been detected.
 *
 * @see     java.lang.Exception
 */
public
class CcException
extends Exception {

    //------------------------------------------------------------------------
    // Implementation of the CcException class.


    /**
     * Constructs a CcException.
     */
    public
    CcException() {
        // Leaves the message unset, so getMessage() returns null for exceptions built this way.
        super();

    }

    /**
     * Constructs a CcException.
     *
     * @param   s       a String describing the exception
     */
    public
    CcException(final String s) {
        // CcRule passes messages that carry both positioning amounts.
        super(s);
    }

}
