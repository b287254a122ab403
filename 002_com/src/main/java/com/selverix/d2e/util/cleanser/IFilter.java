package com.selverix.d2e.util.cleanser;

import com.selverix.d2e.util.ByteArrayRange;

public interface IFilter
{
    /**
     * Returns the number of bytes matched from bar.m_offset and rewritten in place; zero means
     * this position falls through to the next rule.
     */
    public int attemptReplace(ByteArrayRange bar, boolean isEbcdic);

    /**
    *  
    * @param argString - what was passed as an argument on the command line
    * 
    */
    public void setArg(String argString);
    
}
