/*
 * Fills a FiledefParm at construction with mode, resource sub type, single-entry flag, default I/O
 * directory and zero or more common extensions.
 */
package com.selverix.d2e.parm;

import com.selverix.d2e.parmdef.parm.FiledefParm;
import com.selverix.d2e.parmdef.parm.ModeEnum;
import com.selverix.d2e.parmdef.parm.ResourceSubEnum;

public class FiledefInfo
    extends FiledefParm {
    
    public FiledefInfo(
        ModeEnum mode,
        ResourceSubEnum resourceSub,
        boolean isSingleEntry,
        String defaultIoDir,
        String commonExts[]) {
            
        // Setters run in this order; a ParmException stops the rest and is swallowed, leaving
        // earlier values set.
        try {
            setIsSingleEntry(isSingleEntry);
            setMode(mode);
            setResourceSub(resourceSub);
            setDefaultIoDir(defaultIoDir);
            
            // A null array adds no extensions.
            if (commonExts != null) {
                for (int i = 0; i < commonExts.length; i++) {
                    addCommonExts(commonExts[i]);
                }    
            }
        }
        catch (ParmException _e) {}
    }	// ctor
    
}	// FiledefInfo
