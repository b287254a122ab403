/*
 * FilenameFilter for directory listings that matches a plain suffix; no dot is added, so extension
 * "txt" also accepts "notestxt".
 */
package com.selverix.d2e.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts file names ending with the given extension, ignoring case.
 */
public class FileExtensionFilter implements FilenameFilter {

    private String extension;

    public FileExtensionFilter(String fileExtension) {
        extension = fileExtension;
    }

    @Override
    public boolean accept(File dir, String name) {
        if (name.toUpperCase().endsWith(extension.toUpperCase())) {
            return true;
        }
        else {
            return false;
        }
    }
}
