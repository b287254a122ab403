/*
 * Opens SourceGenDialog for the active ParmObjectExplorer and, on OK, passes the dialog's output
 * file, output path and template path to GenerateSourceStrategy to produce sources. The dialog is
 * prefilled with the explorer's definition file and with the output and template paths kept from
 * the previous successful run. Those paths live in fields of this action instance. canGenerate is
 * a separate, case-insensitive check on the definition file's extension.
 */
package com.selverix.framework.gui.netbeans.actions;

import com.selverix.framework.gui.netbeans.ParmObjectExplorer;
import com.selverix.framework.gui.netbeans.nodes.SelverixNode;
import com.selverix.framework.gui.poe.dialogs.SourceGenDialog;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Action which shows the ParmGen create classes dialog.
 */
public class GenerateAction extends CallableSystemAction {

    /**
     * This field is reset from the explorer at the start of each run, so the value stored after
     * generation is replaced before the next dialog sees it.
     */
    private String m_lastFile;
    /**
     * Stays null until the first OK, so the first dialog opens with no output or template path.
     */
    private String m_lastOutput;
    private String m_lastTemplate;

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    public String getName() {
        return "Generate Java Classes...";
    }

    protected String iconResource() {
        return "com/selverix/framework/gui/poe/resources/generate.gif";
    }

    protected boolean asynchronous() {
        return false;
    }

    public void performAction() {

        // Explorer and property sheet
        TopComponent tc = WindowManager.getDefault().getRegistry().getActivated();
        ParmObjectExplorer poe = (ParmObjectExplorer) tc;
        Node rootNode = poe.getExplorerManager().getRootContext();

        SelverixNode xNode = (SelverixNode)rootNode;

        // retrieve the definition file if one is loaded
        m_lastFile = poe.getDefinitionFile();

        SourceGenDialog dialog = new SourceGenDialog(tc, m_lastFile, m_lastOutput, m_lastTemplate);
        String result = dialog.showDialog();
        // Unless the result is OPTION_ok, for example on cancel, nothing is generated and the
        // remembered paths stay as they were.
        if (result != "OPTION_ok")
            return;
        
        try {
           // The paths are stored before generation starts, so they are kept even if
           // generateSource throws.
           m_lastFile = dialog.getOutputFile();
           m_lastOutput = dialog.getOutputPath();
           m_lastTemplate = dialog.getTemplatePath();
           
           GenerateSourceStrategy helper = new GenerateSourceStrategy(
                   dialog.getOutputFile(), dialog.getOutputPath(), dialog.getTemplatePath());
           helper.generateSource();
           
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
   }

   /**
    * Null gives false, "Model.PARMDEF" gives true because the name is lowercased first, and
    * "model.xml" gives false.
    */
   public boolean canGenerate(String definitionFile)
   {
      boolean result = false;
      if (definitionFile != null) {
         final String defFile = definitionFile.toLowerCase();
         if (defFile.endsWith(".parmdef")  ||  defFile.endsWith(".messagedef") )
         {
            result = true;
         }
      }
      
      return result;
   }
}
