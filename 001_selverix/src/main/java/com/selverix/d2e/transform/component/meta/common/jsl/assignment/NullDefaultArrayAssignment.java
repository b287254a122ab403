/*
 * Inherits all parsing from PairParser and overrides only createValue, so this assignment has no
 * default value: createValue returns null for any options.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;

public class NullDefaultArrayAssignment extends PairParser {
    protected NullDefaultArrayAssignment( JslKeyword k ) {
        super( k );
    }
    
    public JslValue createValue( JslOptions options ) {
        return null;
    }
}
