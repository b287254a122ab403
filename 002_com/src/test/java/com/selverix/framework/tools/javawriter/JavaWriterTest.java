package com.selverix.framework.tools.javawriter;

import static org.junit.Assert.assertEquals;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

public class JavaWriterTest {

    @Test
    public void classHeaderAndMethodThrowsAreValidJava() {
        JavaClass javaClass = new JavaClass("Foo");
        javaClass.addInterfaces("A");
        javaClass.addInterfaces("B");
        JavaMethod method = new JavaMethod("public", "void", "run");
        method.addThrows("java.io.IOException");
        method.addThrows("X");
        javaClass.addMethods(method);
        StringWriter out = new StringWriter();
        PrintWriter printWriter = new PrintWriter(out);
        javaClass.writeTo(new JavaWriter(printWriter));
        printWriter.flush();
        // The \r is stripped so the check holds whatever line separator PrintWriter uses.
        String[] lines = out.toString().replace("\r", "").split("\n");
        // Interfaces and throws clauses are joined by ", " with no separator after the last one.
        assertEquals("public class Foo implements A, B {", lines[0]);
        assertEquals("    public void run () throws java.io.IOException, X;", lines[2]);
    }
}
