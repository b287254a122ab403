/*
 * Stand-in for the JDK demo debugger package com.sun.tools.example.debug.gui, which no registry
 * serves. Only what the studio's debugger views call; it drives com.sun.jdi through the bdi
 * stand-in.
 */
package com.sun.tools.example.debug.gui;

import java.io.File;

import com.sun.jdi.AbsentInformationException;
import com.sun.jdi.Location;

/** Finds the source files of the debugged program in the source path. */
public class SourceManager {
    private SearchPath sourcePath = new SearchPath("");

    public void setSourcePath(SearchPath path) {
        sourcePath = path;
    }

    public SearchPath getSourcePath() {
        return sourcePath;
    }

    /** The source of the location's class, or null when it is not in the source path. */
    public SourceModel sourceForLocation(Location loc) throws AbsentInformationException {
        String relative = loc.sourcePath().replace('/', File.separatorChar);
        File file = sourcePath.resolve(relative);
        return file == null ? null : new SourceModel(file);
    }
}
