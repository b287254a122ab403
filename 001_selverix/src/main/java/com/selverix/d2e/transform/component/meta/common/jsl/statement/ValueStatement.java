/*
 * Models the value statement, pairing an assigned value with a font; the superclass gets both
 * assignments, and the two getters read slots 0 and 1 of its value store.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.statement;

import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.value.FontValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;

public class ValueStatement extends JslStatement {
    private static final JslAssignment[] assignments3 = {JslAssignment.VALUE,
            JslAssignment.FONT
    };
    private static int valueIndex = 0;
    private static int fontIndex = 1;

    private static final StatementType[] noLabelledDefs = new StatementType[0];
    private static final StatementType[] noUnlabelledDefs = new StatementType[0];

    public ValueStatement(JslStatement parent, JslOptions context) {
        super(StatementType.VALUE, assignments3, noLabelledDefs, noUnlabelledDefs, parent, context);
    }

    /**
     * Returned uncast as JslValue, so the caller receives whatever value type was stored; only the
     * font slot is cast.
     */
    public JslValue getAssignedValue() {
        return getValue(valueIndex);
    }

    public FontValue getFont() {
        return (FontValue) getValue(fontIndex);
    }
}
