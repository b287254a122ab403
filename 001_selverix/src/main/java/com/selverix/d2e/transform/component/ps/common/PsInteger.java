/*
 * Holds an int and writes it in decimal followed by a space, so -5 becomes "-5 "; doubleValue
 * widens it without loss.
 */
package com.selverix.d2e.transform.component.ps.common;

import java.io.IOException;
import java.io.OutputStream;

public class PsInteger implements PsNumber
{
    private int value;

    public PsInteger(int i) {
        this.value = i;
    }

    public double doubleValue() {
        return (double)value;
    }

    public int intValue() {
        return value;
    }

    public void emit(OutputStream stream) throws IOException {
        stream.write(String.valueOf(value).getBytes());
        stream.write(' ');
    }

}
