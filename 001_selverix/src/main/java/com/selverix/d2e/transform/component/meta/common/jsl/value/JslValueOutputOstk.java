/*
 * Holds overstack settings: a reference name, two integers, three flags and a size. The
 * one-argument constructor fills in defaults, and the seven-argument constructor takes every value
 * as given.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.value;

/*
 * Output overstack options; the JSL text form is not implemented yet.
 */
public class JslValueOutputOstk implements JslValue {

    private JslValueRef name;

    private IntValue first;

    private IntValue second;

    private boolean flagA = true;
    private boolean flagB = false;

    private JslValueSize ratio;
    private boolean flagC;

    public JslValueOutputOstk(JslValueRef name) {
        this.name = name;

        // Defaults are 1 for both integers, flagA true, flagB false, a 0.50 inch size and flagC
        // true. flagA and flagB repeat their field initializers.
        first = new IntValue(1);
        second = new IntValue(1);

        flagA = true;
        flagB = false;

        ratio = new JslValueSize(0.50F, JslValueSize.IN);
        flagC = true;
    }

    public JslValueOutputOstk(JslValueRef name, IntValue first, IntValue second, boolean flagA, boolean flagB, JslValueSize ratio, boolean flagC) {
        this.name = name;
        this.first = first;
        this.second = second;
        this.flagA = flagA;
        this.flagB = flagB;
        this.ratio = ratio;
        this.flagC = flagC;
    }

    public String toString() {
        return "JslValueOutputOstk: " + this.toJslString();
    }

    @Override
    public String toJslString() {

        return "NOT YET CODED";
    }
}
