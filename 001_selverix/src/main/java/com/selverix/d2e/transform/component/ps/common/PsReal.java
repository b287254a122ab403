/*
 * Holds a double and writes it with String.valueOf plus a space, so 1 becomes "1.0 "; intValue
 * truncates toward zero, turning -2.7 into -2.
 */
package com.selverix.d2e.transform.component.ps.common;

import java.io.IOException;
import java.io.OutputStream;

public class PsReal implements PsNumber
{
    private double value;

    public PsReal(double value) {
        this.value = value;
    }

    public double doubleValue() {
        return value;
    }

    public int intValue() {
        return (int)value;
    }

    public void emit(OutputStream stream) throws IOException {
        stream.write(String.valueOf(value).getBytes());
        stream.write(' ');
    }
}
