/*
 * Registers a NetBeans file loader that claims files with the parmdef, messagedef, d2elic and
 * d2emfct extensions and wraps each one in a ParmDataObject. The platform calls initialize to set
 * the extension list, createMultiObject for each recognized file, and defaultActions to build the
 * file's context menu. The action classes are looked up by name through loadClass on first use and
 * cached in static fields that later calls reuse. A class that cannot be found therefore surfaces
 * as NoClassDefFoundError the first time the menu is built.
 */
package com.selverix.framework.gui.netbeans.loader;

import java.io.IOException;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.ExtensionList;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.UniFileLoader;
import org.openide.util.actions.SystemAction;

public class ParmDataLoader extends UniFileLoader {

	private static final long serialVersionUID = 1L;

	/** Creates a new instance of ParmDataLoader */
    public ParmDataLoader() {
        // Delegates to the protected constructor, which passes this class name on to UniFileLoader
        // unchanged.
        this("pardef.MyDataObject");
    }

    protected ParmDataLoader(String recognizedObjectClass) {
        super(recognizedObjectClass);
    }

    /** Gets default display name. Overrides superclass. */
    protected String defaultDisplayName() {
        return "Parm Data Loader";
    }

    /** Initialize extension list. Overrides superclass. */
    protected void initialize () {
        // The superclass setup runs first, and the extension list set afterwards replaces whatever
        // list the loader held before.
        super.initialize ();
        ExtensionList extensions = new ExtensionList ();
	    extensions.addExtension ("parmdef");
	    extensions.addExtension ("messagedef");
	    extensions.addExtension ("d2elic");
	    extensions.addExtension ("d2emfct");
	    setExtensions (extensions);
    }

    /** Returns actions that can be performed on the loaded data. Overrides superclass. */
    protected SystemAction[] defaultActions() {
        // Null entries act as separators between the open actions, the clipboard actions, delete
        // and rename, template saving, and tools with properties. Each ternary loads its class
        // once and reuses the cached Class on later calls.
        return new SystemAction[] {
            SystemAction.get( openActionClass == null ?
            (openActionClass = loadClass("org.openide.actions.OpenAction")) : openActionClass),
            null, 
            SystemAction.get( openPOEActionClass == null ?
            (openPOEActionClass = loadClass("com.selverix.framework.gui.netbeans.OpenPOEAction")) : openPOEActionClass),
            null, 
            SystemAction.get( cutActionClass == null ?
            (cutActionClass = loadClass("org.openide.actions.CutAction")) : cutActionClass),
            SystemAction.get( copyActionClass == null ?
            (copyActionClass = loadClass("org.openide.actions.CopyAction")) : copyActionClass),
            SystemAction.get( pasteActionClass == null ?
            (pasteActionClass = loadClass("org.openide.actions.PasteAction")) : pasteActionClass),
            null, 
            SystemAction.get( deleteActionClass == null ?
            (deleteActionClass = loadClass("org.openide.actions.DeleteAction")) : deleteActionClass),
            SystemAction.get( renameActionClass == null ?
            (renameActionClass = loadClass("org.openide.actions.RenameAction")) : renameActionClass),
            null, 
            SystemAction.get( saveAsTemplateActionClass == null ?
            (saveAsTemplateActionClass = loadClass("org.openide.actions.SaveAsTemplateAction")) : saveAsTemplateActionClass),
            null, 
            SystemAction.get( toolsActionClass == null ?
            (toolsActionClass = loadClass("org.openide.actions.ToolsAction")) : toolsActionClass),
            SystemAction.get( propertiesActionClass == null ?
            (propertiesActionClass = loadClass("org.openide.actions.PropertiesAction")) : propertiesActionClass),
        };
    }

    /** Creates the right data object for the primary file. Overrides superclass. */
    protected MultiDataObject createMultiObject(FileObject primaryFile) throws DataObjectExistsException, IOException {
        // A DataObjectExistsException propagates when a data object already exists for this file.
        return new ParmDataObject(primaryFile, this);
    }

    /**
     * Lazily filled caches for the action classes. They start null and are set by the ternaries in
     * defaultActions. There is no locking, so two threads building the menu at once may both load
     * a class, and both store the same Class object.
     */
    static Class openActionClass;
    static Class openPOEActionClass;
    static Class cutActionClass;
    static Class copyActionClass;
    static Class pasteActionClass;
    static Class deleteActionClass;
    static Class renameActionClass;
    static Class saveAsTemplateActionClass;
    static Class toolsActionClass;
    static Class propertiesActionClass;

    /**
     * Wraps Class.forName so it can be called inside an expression. The checked
     * ClassNotFoundException becomes an unchecked NoClassDefFoundError that carries the original
     * exception as its cause.
     */
    static Class loadClass(String className) {
    	Class tryToGetClass = null;
      	
    	try {
    		tryToGetClass = Class.forName(className);
    	} catch (ClassNotFoundException x) {
    		throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(x);
    	}
    	
      	return tryToGetClass;
    }
}
