/*
 * Stand-in for the JDK demo debugger package com.sun.tools.example.debug.gui, which no registry
 * serves. Only what the studio's debugger views call; it drives com.sun.jdi through the bdi
 * stand-in.
 */
package com.sun.tools.example.debug.gui;

/** The class path the debugged program runs with. */
public class ClassManager {
    private SearchPath classPath = new SearchPath(System.getProperty("java.class.path"));

    public void setClassPath(SearchPath path) {
        classPath = path;
    }

    public SearchPath getClassPath() {
        return classPath;
    }
}
