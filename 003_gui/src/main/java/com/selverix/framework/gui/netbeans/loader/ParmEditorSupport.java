/*
 * Edits a ParmDataObject's file as plain text and keeps the data object's save state in step with
 * the editor. When the document becomes modified, a Save cookie is attached and the object is
 * marked modified. When the document returns to unmodified, the cookie is removed again. ParmEnv
 * ties the editor to the primary file and its lock, and back to this support through the cookie
 * set where ParmDataObject registered it. Cookie classes are looked up by name once and cached in
 * static fields.
 */
package com.selverix.framework.gui.netbeans.loader;

import java.io.IOException;

import org.openide.cookies.CloseCookie;
import org.openide.cookies.EditorCookie;
import org.openide.cookies.LineCookie;
import org.openide.cookies.OpenCookie;
import org.openide.cookies.PrintCookie;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.text.DataEditorSupport;
import org.openide.windows.CloneableOpenSupport;

class ParmEditorSupport extends DataEditorSupport implements EditorCookie.Observable, OpenCookie, LineCookie, CloseCookie, PrintCookie {

    public ParmEditorSupport(ParmDataObject parmDataObject) {
        super(parmDataObject, new ParmEnv(parmDataObject));
        setMIMEType("text/plain");
    }
    
    protected boolean notifyModified() {
        // When the superclass refuses the modification, the save cookie is left untouched and
        // false is passed on.
        if (!super.notifyModified())
            return false;
            
        ParmDataObject parmDataObject = (ParmDataObject)getDataObject();
        // The lookup keeps at most one Save cookie attached, so repeated edits while already
        // modified add nothing.
        if (parmDataObject.getCookie(saveCookieClass == null ? (saveCookieClass = loadClass("org.openide.cookies.SaveCookie")) : saveCookieClass) == null) {
            parmDataObject.addSaveCookie(new Save());
            parmDataObject.setModified(true);
        }
        return true;
    }

    protected void notifyUnmodified() {
        super.notifyUnmodified();

        ParmDataObject parmDataObject = (ParmDataObject)getDataObject();
        SaveCookie saveCookie = (SaveCookie)parmDataObject.getCookie(saveCookieClass == null ?
            (saveCookieClass = loadClass("org.openide.cookies.SaveCookie")) : saveCookieClass);
        // If no save cookie is present, the cookie set and the modified flag are left as they are.
        if (saveCookie != null) {
            parmDataObject.removeSaveCookie(saveCookie);
            parmDataObject.setModified(false);
        }
    }
    
    static Class parmEditorSupportClass;
    static Class saveCookieClass;
    
    static Class loadClass(String className) {
    	Class tryToGetClass = null;
      	
    	try {
    		tryToGetClass = Class.forName(className);
    	} catch (ClassNotFoundException x) {
    		throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(x);
    	}
    	
      	return tryToGetClass;
    }

    private class Save implements SaveCookie {
        
        public void save() throws IOException {
            // The modified flag is cleared only after saveDocument returns. If it throws, the
            // IOException propagates and the object stays modified.
            saveDocument();
            getDataObject().setModified(false);
        }
        
    }
    
    private static class ParmEnv extends DataEditorSupport.Env {

		private static final long serialVersionUID = -760189334183961017L;

		protected FileObject getFile() {
            return getDataObject().getPrimaryFile();
        }

        protected FileLock takeLock() throws IOException {
            // The lock comes from the primary entry, so writes are guarded on the same file that
            // getFile returns.
            return ((ParmDataObject)getDataObject()).getPrimaryEntry().takeLock();
        }
        
        public CloneableOpenSupport findCloneableOpenSupport() {
        	// Resolves to the ParmEditorSupport that ParmDataObject placed in its cookie set, so
        	// reopening reuses that same support.
        	return (ParmEditorSupport)getDataObject().getCookie(parmEditorSupportClass == null ?
                (parmEditorSupportClass = loadClass("com.selverix.framework.gui.netbeans.loader.ParmEditorSupport")) : parmEditorSupportClass);
        }
        
        public ParmEnv(ParmDataObject parmDataObject) {
            super(parmDataObject);
        }        
    }

}
