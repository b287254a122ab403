/*
 * Switches between detailed and plain names on parm nodes. It flips the static ParmNode flag once,
 * then walks every descendant of the active explorer's root and calls toggleName on each ParmNode.
 * Nodes of other types are not toggled, but their children are still visited.
 */
package com.selverix.framework.gui.netbeans.actions;

import com.selverix.framework.gui.netbeans.ParmObjectExplorer;
import com.selverix.framework.gui.netbeans.nodes.ParmNode;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Action which toggles detailed names on the nodes of the active ParmObjectExplorer.
 */
public class DetailedNameAction extends CallableSystemAction {

   public HelpCtx getHelpCtx() {
       return HelpCtx.DEFAULT_HELP;
   }

   public String getName() {
       return "Toggle Detailed Names";
   }

   public void performAction() {

       // The flag is static, so it is shared by all ParmNodes, and it flips before any node is
       // touched.
       ParmNode.setUseDetailedNames(!ParmNode.getUseDetailedNames());
       
       // get current activated ParmObjectExplorer
       TopComponent tc = WindowManager.getDefault().getRegistry().getActivated();
       ParmObjectExplorer poe = (ParmObjectExplorer) tc;
       Node rootNode = poe.getExplorerManager().getRootContext();
       setNameForNode(rootNode);
   }

   /**
    * The root passed in is not toggled, only its descendants.
    */
   private void setNameForNode(Node node) {
       Node[] children = node.getChildren().getNodes();
       for (int x = 0; x < children.length; x++) {
           Node n = children[x];
           if (n instanceof ParmNode) {
              ((ParmNode)n).toggleName();
           }
           setNameForNode(n);
       }
   }
}
