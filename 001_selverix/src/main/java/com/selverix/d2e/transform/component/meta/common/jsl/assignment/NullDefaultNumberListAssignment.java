/*
 * Uses NumberListAssignment's parsing with a null default. Given a null value, that parser's
 * applyValue starts a new IdrIlistValue instead of appending to an existing one.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;

public class NullDefaultNumberListAssignment extends NumberListAssignment {

    protected NullDefaultNumberListAssignment( JslKeyword k ) {
        super( k );
    }
    
    public JslValue createValue( JslOptions options ) {
        return null;
    }
}
