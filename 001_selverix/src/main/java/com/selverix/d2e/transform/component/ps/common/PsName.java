/*
 * Represents a PostScript name, written as a literal with a leading slash and no trailing space.
 * Equality and hashing use only the text, which lets it serve as a hash map key and compare equal
 * to a String with the same text.
 */
package com.selverix.d2e.transform.component.ps.common;

import java.io.IOException;
import java.io.OutputStream;

public class PsName implements PsObject
{
    protected String name;

    public PsName()
    {
    }

    public PsName(String string)
    {
        name = string;
    }

    public int hashCode()
    {
        return name.hashCode();
    }

    public PsName(byte[] bytes)
    {
        // Decodes the bytes with the platform default charset.
        this.name = new String(bytes);
    }

    public String toString()
    {
        return name;
    }

    public boolean equals(Object obj)
    {
        if(obj instanceof String) {
            return ((String)obj).equals(name);
        }
        else if(obj instanceof PsName) {
            PsName ps = (PsName)obj;
            return this.name.equals(ps.name);
        }

        return false;
    }

    public void emit(OutputStream stream) throws IOException {
        stream.write('/');
        if(name!=null) {
            stream.write(name.getBytes());
        }
        else {
            // With no name set, it writes a slash followed by a space.
            stream.write(' ');
        }
    }
}
