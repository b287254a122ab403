/*
 * Represents one recognized file in the IDE. Construction registers a ParmEditorSupport in the
 * cookie set so that open, edit and print requests reach it, and the node shown for the file is a
 * ParmDefDataNode. The save-cookie methods let the editor support attach and drop a save action as
 * the document becomes modified or unmodified.
 */
package com.selverix.framework.gui.netbeans.loader;

import com.selverix.framework.gui.netbeans.nodes.ParmDefDataNode;

import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.nodes.CookieSet;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;

public class ParmDataObject extends MultiDataObject {
    public ParmDataObject(FileObject primaryFile, ParmDataLoader loader) throws DataObjectExistsException {
        super(primaryFile, loader);
        init();
    }

    private void init() {
    	CookieSet cookies = getCookieSet();
      	ParmEditorSupport supp = new ParmEditorSupport(this);
      	cookies.add(supp);
    }
    
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
    
    protected Node createNodeDelegate() {
    	return new ParmDefDataNode(this);
    }
    
    /**
     * Package-private, so only classes in this package, such as the editor support, can add or
     * remove the save action.
     */
    void addSaveCookie(SaveCookie saveCookie) {
        getCookieSet().add(saveCookie);
    }
    
    void removeSaveCookie(SaveCookie saveCookie) {
        getCookieSet().remove(saveCookie);
    }

}
