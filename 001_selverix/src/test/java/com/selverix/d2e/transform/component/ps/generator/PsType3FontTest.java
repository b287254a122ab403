package com.selverix.d2e.transform.component.ps.generator;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;

/**
 * The Type 3 font program must define its font matrix and bounding box as arrays, and the matrix
 * must be invertible, or definefont and show fail.
 */
public class PsType3FontTest {

    @Test
    public void fontMatrixAndBoxAreArraysAndTheMatrixScales() throws Exception {
        PsType3Font font = new PsType3Font("Trial", "ISOLatin1", "Fx", null);
        Field field = PsType3Font.class.getDeclaredField("program");
        field.setAccessible(true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ((PsStreamWriter) field.get(font)).writeTo(out);
        String ps = out.toString("ISO-8859-1");
        assertTrue(ps, ps.contains("/FontMatrix [0.001 0 0 0.001 0 0] def"));
        assertTrue(ps, ps.contains("/FontBBox [0 0 0 0] def"));
    }
}
