package com.selverix.framework.gui.netbeans.actions;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.util.xml.PrintStreamXmlWriter;
import com.selverix.framework.gui.netbeans.ParmObjectExplorer;
import com.selverix.framework.gui.netbeans.nodes.SelverixNode;
import com.selverix.framework.gui.poe.dialogs.WriteToFileDialog;
import com.selverix.framework.util.parmobject.ParmObjectWriter;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import javax.swing.JFileChooser;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/** 
 *  This is the action for writting a parameter file to a filesystem from
 *  a parameter object explorer.
 */
public class WriteAction extends CallableSystemAction {
	/**
	 * Starts each run from the explorer's definition file, because performAction overwrites it
	 * before showing the dialog.
	 */
	private static String lastPath;

	public WriteAction() {}
	public HelpCtx getHelpCtx() {
		return HelpCtx.DEFAULT_HELP;
	}
	public String getName() {
		return "Write to File...";
	}
	protected String iconResource() {
		return  "com/selverix/framework/gui/poe/resources/write.gif";
	}
	public void performAction() {
		// need to get active node to get payload
		TopComponent tc = WindowManager.getDefault().getRegistry().getActivated();
		// Assumes the activated top component is a ParmObjectExplorer. Any other window makes this
		// cast throw, and that is caught and printed below.
		ParmObjectExplorer poe = (ParmObjectExplorer) tc;
		Node rootNode = poe.getExplorerManager().getRootContext();
		// The explorer's root node must be a SelverixNode, since that node supplies the ParmHandler
		// that is exported.
		SelverixNode xNode = (SelverixNode)rootNode;
		lastPath = poe.getDefinitionFile();
		try {
			String filePath = lastPath;
			WriteToFileDialog dialog = new WriteToFileDialog(tc,filePath);
			String result = dialog.showDialog();
			// The result is compared by reference, so it only matches when the dialog returns this
			// same interned literal.
			if (result != "OPTION_ok") return;
			filePath = dialog.getFile();
			boolean writeDefaults = dialog.writeDefaults();
			boolean writeEmptyNodes = dialog.writeEmptyNodes();
			File outFile = new File(filePath);
			// This opens and truncates the chosen file before the export writes to it by path. The
			// stream and writer built here are never closed or passed on.
			FileOutputStream fos = new FileOutputStream(outFile);
			PrintStream printStream = new PrintStream(fos);
			new PrintStreamXmlWriter(printStream);
			ParmHandler parmHandler = xNode.getParmHandler();
			// The two dialog flags control whether default values and empty nodes appear in the
			// output.
			ParmObjectWriter.export(parmHandler,outFile,writeDefaults,writeEmptyNodes);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/** 
	 *  Show a file chooser to choose the file to write.
	 *  
	 *  @return - the path to write otherwise null
	 */
	private String showFileChooser() {
		String path = null;
		// Seeds the chooser with the last written path, which is used as both the start directory
		// and the preselected file.
		JFileChooser chooser = new JFileChooser(lastPath);
		chooser.setSelectedFile(new File(lastPath));
		Component parent = WindowManager.getDefault().getRegistry().getActivated();
		int result = chooser.showDialog(parent,"Write");
		if (result == JFileChooser.APPROVE_OPTION) {
			path = chooser.getSelectedFile().getAbsolutePath();
			// Only an approved choice updates the remembered path, so cancelling keeps the earlier
			// one.
			WriteAction.lastPath = path;
		}
		return path;
	}
	
	/**
	 * Returning false makes the action run synchronously on the calling thread, which the modal
	 * dialog in performAction relies on.
	 */
	protected boolean asynchronous() {
		return false;
	}
}
