/*
 * Starts source generation from a parm definition file selected as a node. It is enabled for
 * exactly one node whose DataObject cookie is a ParmDataObject. It turns the primary file into an
 * absolute local path and opens SourceGenDialog with only that path filled in. On OK it runs
 * GenerateSourceStrategy with the dialog's output file, output path and template path. Unlike
 * GenerateAction, it keeps nothing between runs.
 */
package com.selverix.framework.gui.netbeans.actions;

import com.selverix.framework.gui.netbeans.loader.ParmDataObject;
import com.selverix.framework.gui.poe.dialogs.SourceGenDialog;

import java.io.File;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

/**
 * Action which shows the source generation dialog for a selected parm definition.
 */
public class GenerateToolsAction extends NodeAction {

    protected boolean enable(Node[] nodes) {
        boolean result = false;
        
        // A selection of several nodes disables the action even if all are definitions.
        if (nodes.length == 1)
        {
        	// make sure its our type

	    	Node.Cookie cookie = nodes[0].getCookie(DataObject.class);
	    	DataObject obj = (DataObject)cookie;
	    	
			// A node without a DataObject cookie gives null here, which fails instanceof and
			// leaves the action disabled.
			if (obj instanceof ParmDataObject)
			{
				result = true;
			}
	    	
		}

        return result;
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    public String getName() {
        return "Generate Java Source...";
    }

    protected boolean surviveFocusChange() {
        return false;
    }

    protected String iconResource() {
        return "com/selverix/framework/gui/poe/resources/generate.gif";
    }

    protected boolean asynchronous() {
        return false;
    }

    protected void performAction(Node[] nodes) {

		Node.Cookie cookie = nodes[0].getCookie(DataObject.class);
		// The cast depends on enable having accepted only ParmDataObject cookies.
		ParmDataObject obj = (ParmDataObject)cookie;

        try {
        	FileObject fo = obj.getPrimaryFile();
        	fo.getExt();
        	
            // FileUtil.toFile returns null for a file object that is not on local disk, and the
            // failure on the next line is then caught and printed below.
            File f = FileUtil.toFile(fo);
            String definitionFile = f.getAbsolutePath();
        	
            SourceGenDialog dialog = new SourceGenDialog(null, definitionFile, null, null);
            String result = dialog.showDialog();
            // Cancelling the dialog ends the action without generating anything.
            if (result != "OPTION_ok")
                return;
            
            GenerateSourceStrategy helper = new GenerateSourceStrategy(
                    dialog.getOutputFile(), dialog.getOutputPath(), dialog.getTemplatePath());
            helper.generateSource();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
   }
}
