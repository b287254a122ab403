/*
 * Models the translation-table statement. Its setValue override couples the two slots: storing the
 * source value also builds a Translate.Trantab from it and stores that, wrapped in a
 * CodeAssignValue, in the table slot, so getTrantab reflects the latest source.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.statement;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.value.CodeAssignValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueChar;
import com.selverix.d2e.util.translate.Translate;

import java.util.Arrays;

public class TrantabStatement extends JslStatement {

    private static final JslAssignment[] assignments7 = {JslAssignment.TRANTAB,
            JslAssignment.SOURCE
    };
    private static int trantabIndex = 0;
    private static int valueIndex = 1;

    private static final StatementType[] noLabelledDefs = new StatementType[0];
    private static final StatementType[] noUnlabelledDefs = new StatementType[0];

    public TrantabStatement(JslStatement parent, JslOptions context) {
        super(StatementType.TRANTAB, assignments7, noLabelledDefs, noUnlabelledDefs, parent, context);
    }

    /**
     * Writes directly into the inherited values array instead of delegating to the superclass
     * setter.
     */
    protected void setValue(int index, JslValue value) {
        if (index == valueIndex) {
            // the source value also sets the translation table
            Translate.Trantab trantab = null;
            if (value instanceof JslValueChar) {
                char source = (char) ((JslValueChar) value).getCode();
                // A single character yields a 256-entry table filled with that character, so every
                // byte code maps to it; for example, source 'X' gives 'X' at all 256 positions.
                char[] translate = new char[256];
                Arrays.fill(translate, source);
                trantab = new Translate.Trantab("Custom", true, translate);
            } else {
                // Any value that is not a JslValueChar is cast to JslKeyword, which throws
                // ClassCastException for other types. A null value passes the cast, is not ASCII,
                // and so falls through to the EBCDIC table.
                JslKeyword keyword = (JslKeyword) value;
                if (value == JslKeyword.ASCII) {
                    trantab = new Translate.Trantab("Ascii", true, (Translate.Trantab) null);
                } else {
                    trantab = new Translate.Trantab("Ebcdic", true, Translate.META_E2A);
                }
            }
            CodeAssignValue valueTrantab = new CodeAssignValue(trantab);
            values[index] = value;
            values[trantabIndex] = valueTrantab;
        } else {
            values[index] = value;
        }
    }
    public CodeAssignValue getTrantab() {
        return (CodeAssignValue) getValue(trantabIndex);
    }
    public JslValue getSource() {
        return getValue(valueIndex);
    }
}
