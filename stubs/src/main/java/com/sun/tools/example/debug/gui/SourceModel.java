/*
 * Stand-in for the JDK demo debugger package com.sun.tools.example.debug.gui, which no registry
 * serves. Only what the studio's debugger views call; it drives com.sun.jdi through the bdi
 * stand-in.
 */
package com.sun.tools.example.debug.gui;

import java.io.File;

/** A source file of the debugged program. */
public class SourceModel {
    private final File file;

    public SourceModel(File file) {
        this.file = file;
    }

    public File fileName() {
        return file;
    }
}
