/*
 * Parses like UnitValueAssignment, a float with an optional unit, but replaces that class's
 * createValue default of a 1-inch JslValueSize with null; options are ignored.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;

public class NullDefaultUnitValueAssignment extends UnitValueAssignment {

    protected NullDefaultUnitValueAssignment( JslKeyword k ) {
        super( k );
    }
    
    /**
     * There is no default value.
     * @param options unused
     * @return null
     */
    public JslValue createValue( JslOptions options ) {
        return null;
    }
}
