package com.selverix.framework.gui.action;

import com.selverix.framework.gui.AbstractSelverixComponent;
import com.selverix.framework.gui.dialog.MessageDialog;
import com.selverix.framework.gui.editor.AbstractSelverixEditor;
import com.selverix.framework.gui.editor.EditorManager;
import com.selverix.framework.gui.tree.nodes.ISelverixNode;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Closes currently active component.
 *
 */
public class CloseWindowAction extends MediatedAction {

  private static CloseWindowAction m_instance;

  public static CloseWindowAction getDefault() {
    if (m_instance == null) {
      m_instance = new CloseWindowAction();
    }
    return m_instance;
  }

  private CloseWindowAction() {
  }

  protected void init() {
    setName(getString("closewindow.name"));
    setToolTipText(getString("closewindow.description"));
    setAccelerator(KeyEvent.VK_F4, InputEvent.CTRL_DOWN_MASK);
  }

  public void actionPerformed(ActionEvent event) {
    AbstractSelverixComponent comp = ActionMediator.getDefault().getActivatedComponent();
    // Only editors go through the save prompt and closeEditor; any other component is just closed
    // below.
    if (comp instanceof AbstractSelverixEditor) {
      // editors should be saved
      AbstractSelverixEditor editor = (AbstractSelverixEditor) comp;
      // check if the user made changes
      if (editor.isModified()) {
        // the user made some changes so ask what to do
        String options[] = new String[]{
            "OPTION_yes",
            "OPTION_no",
            "OPTION_cancel"};
        String title = getString("closewindow.dialog.title");
        String message = getString("closewindow.dialog.message");
        message = MessageFormat.format(message, new Object[]{
            editor.getUndecoratedTitle()});

        // show the message to user
        String result = MessageDialog.showMessage(title, message, options, 3);

        // Any result other than yes or cancel, including no, falls through and discards the
        // changes.
        if ("OPTION_yes".equals(result)) {
          // user selected YES option
          editor.save();
        } else if ("OPTION_cancel".equals(result)) {
          // user cancelled, keep the editor open
          return;
        }
        // user made decision to save changes ( or not )
        // reset modification flag
        editor.setIsModified(false);
      }

      // The editor's "node" client property is the key EditorManager uses to release the editor.
      ISelverixNode node =
          (ISelverixNode) editor.getClientProperty("node");
      EditorManager.getDefault().closeEditor(node);
    }

    // currently visible component can be closed without notify the user
    comp.close();
  }

  /** 
	 * @see com.selverix.framework.gui.action.MediatedAction#componentChanged(AbstractSelverixComponent)
	 */
  public void componentChanged(AbstractSelverixComponent comp) {
    // Stays disabled when nothing is activated, so actionPerformed is normally reached with a
    // component.
    setEnabled(comp != null && comp.canClose());
  }

	public void nodesChanged(DefaultMutableTreeNode[] node) {		
		// not interested in node events		
	}
}
