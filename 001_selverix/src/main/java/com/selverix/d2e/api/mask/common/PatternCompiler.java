package com.selverix.d2e.api.mask.common;

import gnu.regexp.RE;

/**
 * This interface will be implemented by any class which implements a common 
 * pattern matching/processor service.
 * 
 */
public interface PatternCompiler {

    /**
     * Compile the input string representation of either a regex or a uxpack 
     * mask and convert it to it's corresponding implementation RE pattern
     *
     * @param patternString - Very simple pattern ( like D2EE mask for example
     * "a*" or extremely complex ( full blown regex notation )
     * 
     * @return a new RE instance
     *
     * @see <code>RE<code>
     */
    public RE compile(String patternString);
}
