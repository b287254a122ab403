/*
 * Collects PsName keys and PsObject values in a hash map and writes them as PostScript. The output
 * creates a dictionary sized to the entry count, makes it current with begin, defines each pair
 * with def, and closes it with end.
 */
package com.selverix.d2e.transform.component.ps.common;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;

public class PsDictionary implements PsObject
{
    protected HashMap entries;

    public PsDictionary(int capacity) {
        entries = new HashMap(capacity);
    }

    public PsDictionary() {
        entries = new HashMap();
    }

    /**
     * Keys match by name text, so putting the same name twice replaces the earlier value and
     * leaves the size unchanged.
     */
    public void put(PsName key, PsObject value) {
        entries.put(key, value);
    }

    public PsObject get(PsName key) {
        return (PsObject)entries.get(key);
    }


    public void emit(OutputStream stream) throws IOException {
        stream.write(String.valueOf(entries.size()).getBytes());
        stream.write(' ');
        stream.write("dict".getBytes());
        stream.write(' ');
        stream.write("begin".getBytes());
        stream.write(' ');
        // Entries come out in hash map order, not insertion order; one entry /w mapped to 2 gives
        // "1 dict begin /w 2  def", a line feed, then "end ".
        for (Iterator iterator = entries.keySet().iterator(); iterator.hasNext();) {
            PsName key = (PsName) iterator.next();
            key.emit(stream);
            stream.write( ' ');
            get(key).emit(stream);
            stream.write(' ');
            stream.write("def".getBytes());
            stream.write(NEWLINE);
        }
        stream.write("end".getBytes());
        stream.write(' ');
    }
}
