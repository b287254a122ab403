/*
 * Supplies one shared delete action whose name, tooltip and icon are read from the delete.name,
 * delete.description and delete.icon resource keys.
 */
package com.selverix.framework.gui.action;

import java.awt.event.ActionEvent;

/**
 * Deletes the selected file.
 *
 */
public class DeleteAction extends AbstractSelverixAction {

  /**
   * Created on the first getDefault call; the private constructor keeps it the only instance.
   */
  private static DeleteAction m_instance;

  public static DeleteAction getDefault() {
    if (m_instance == null) {
      m_instance = new DeleteAction();
    }
    return m_instance;
  }

  private DeleteAction() {
  }

  protected void init() {
    setName(getString("delete.name"));
    setToolTipText(getString("delete.description"));
    setIcon(getString("delete.icon"));
  }

  /** 
   * @see com.selverix.framework.gui.action.AbstractSelverixAction#actionPerformed(ActionEvent)
   */
  public void actionPerformed(ActionEvent e) {
    // TODO: implement delete file 

  }
}
