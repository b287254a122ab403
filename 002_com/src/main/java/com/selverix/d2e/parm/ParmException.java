package com.selverix.d2e.parm;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.framework.util.message.BaseMessage;

/**
 * ParmException.
 *
 * Specific errors related to processing parm semantics
 */
public class ParmException extends SelverixException {
    /**
     * Stays null unless a subclass sets it; none of these constructors assign it.
     */
    protected String m_localizedMessage = null;

    //----------------------
    // ctors
    //----------------------
    public ParmException() {
        super();
    }
    
    /**
     * Wraps another error as the cause.
     */
    public ParmException(Throwable e) {
        super(e);
    } 
    
    /**
     * Each message variant is passed straight to SelverixException.
     */
    public ParmException(ParmMessage msgCtx) {            
        super(msgCtx);
    }
    
    public ParmException(BaseMessage msgCtx) {            
        super(msgCtx);
    }

}
