/*
 * Stand-in for the JDK demo debugger package com.sun.tools.example.debug.gui, which no registry
 * serves. Only what the studio's debugger views call; it drives com.sun.jdi through the bdi
 * stand-in.
 */
package com.sun.tools.example.debug.gui;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/** A list of directories and archives, as a class path or source path is written. */
public class SearchPath {
    private final String[] pathArray;

    /** Entries are split at the path separator; quotes around them are dropped. */
    public SearchPath(String searchPath) {
        List list = new ArrayList();
        StringTokenizer st = new StringTokenizer(searchPath == null ? "" : searchPath, File.pathSeparator);
        while (st.hasMoreTokens()) {
            String entry = st.nextToken().trim();
            if (entry.startsWith("\"")) {
                entry = entry.substring(1);
            }
            if (entry.endsWith("\"")) {
                entry = entry.substring(0, entry.length() - 1);
            }
            if (entry.length() > 0) {
                list.add(entry);
            }
        }
        pathArray = (String[]) list.toArray(new String[list.size()]);
    }

    public boolean isEmpty() {
        return pathArray.length == 0;
    }

    public String asString() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < pathArray.length; i++) {
            if (i > 0) {
                sb.append(File.pathSeparator);
            }
            sb.append(pathArray[i]);
        }
        return sb.toString();
    }

    public String[] asArray() {
        return (String[]) pathArray.clone();
    }

    /** The first existing file of that relative name in a directory of the path, or null. */
    public File resolve(String relativeFileName) {
        for (int i = 0; i < pathArray.length; i++) {
            File f = new File(pathArray[i], relativeFileName);
            if (f.exists()) {
                return f;
            }
        }
        return null;
    }

    public String toString() {
        return asString();
    }
}
