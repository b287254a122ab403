/*
 * Represents structural PostScript tokens such as the dictionary, procedure and array brackets. It
 * reuses PsName's text storage and hashing but writes the text bare, without the leading slash,
 * followed by a space.
 */
package com.selverix.d2e.transform.component.ps.common;

import java.io.IOException;
import java.io.OutputStream;

public class PsDelimiter extends PsName
{
    public static PsDelimiter DICT_START = new PsDelimiter("<<");
    public static PsDelimiter DICT_END = new PsDelimiter(">>");
    public static PsDelimiter PROC_START = new PsDelimiter("{");
    public static PsDelimiter PROC_END = new PsDelimiter("}");
    public static PsDelimiter ARRAY_START = new PsDelimiter("[");
    public static PsDelimiter ARRAY_END = new PsDelimiter("]");

    public PsDelimiter(String string) {
        super(string);
    }

    public PsDelimiter(byte[] bytes) {
        super(bytes);
    }

    public PsDelimiter() {
    }

    public void emit(OutputStream stream) throws IOException {
        stream.write(name.getBytes());
        stream.write(' ');
    }

    /**
     * Matches a String or another delimiter by text; a plain PsName with the same text is not
     * equal here, even though PsName.equals accepts this delimiter.
     */
    public boolean equals(Object obj)
    {
        if(obj instanceof String) {
            return name.equals((String)obj);
        }
        else if(obj instanceof PsDelimiter) {
            PsDelimiter delim = (PsDelimiter)obj;
            return this.name.equals(delim.name);
        }
        else {
            return false;
        }
    }
}
