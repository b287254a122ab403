/*
 * Closes every opened editor except the one the action mediator reports as activated, reusing the
 * close-window action for each. It copies the editor manager's list of opened editors and drops
 * the activated component from the copy. It then selects each remaining editor in turn and invokes
 * the close-window action, which acts on whatever component the mediator reports as activated.
 */
package com.selverix.framework.gui.action;

import com.selverix.framework.gui.editor.AbstractSelverixEditor;
import com.selverix.framework.gui.editor.EditorManager;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Closes all opened editors except the selected one.
 *
 */
public class CloseOtherEditorsAction extends AbstractSelverixAction {

  /**
   * Created on the first getDefault call and shared by every later caller.
   */
  private static CloseOtherEditorsAction m_instance;

  public static CloseOtherEditorsAction getDefault() {
    if (m_instance == null) {
      m_instance = new CloseOtherEditorsAction();
    }
    return m_instance;
  }

  private CloseOtherEditorsAction() {

  }

  protected void init() {
    setName(getString("close.other.editors.name"));
    setToolTipText(getString("close.other.editors.description"));
  }

  public void actionPerformed(ActionEvent event) {
    // get opened editors
    Collection c = new Vector(EditorManager.getDefault().getOpenedEditors());

    // remove the selected editor from this collection
    Object activated = ActionMediator.getDefault().getActivatedComponent();
    // If the activated component is null or is not in the list, nothing is removed and every
    // opened editor is closed.
    c.remove(activated);

    // invoke close command for each other editor
    Iterator iterator = c.iterator();
    // The loop walks the copy rather than the manager's own collection, because closing an editor
    // calls back into EditorManager.closeEditor, which may change that collection.
    while (iterator.hasNext()) {
      // Assumes every opened editor is an AbstractSelverixEditor; any other element makes this
      // cast throw.
      AbstractSelverixEditor editor = (AbstractSelverixEditor) iterator.next();
      editor.setSelected();
      // A null event is passed because CloseWindowAction reads its target from the mediator, not
      // from the event.
      CloseWindowAction.getDefault().actionPerformed(null);
    }
  }
}
