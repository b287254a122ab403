/*
 * Inherits TermParser's parsing and overrides only createValue, which returns null for any
 * options, so this assignment has no default value.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;

public class NullDefaultValueAssignment extends TermParser {
    protected NullDefaultValueAssignment( JslKeyword k ) {
        super( k );
    }
    
    public JslValue createValue( JslOptions options ) {
        return null;
    }
}
