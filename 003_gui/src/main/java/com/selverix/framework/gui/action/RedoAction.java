/*
 * Supplies one shared redo action labelled from the redo.name, redo.description and redo.icon
 * resource keys.
 */
package com.selverix.framework.gui.action;

import java.awt.event.ActionEvent;

/**
 * Redoes previously undone step.
 *
 */
public class RedoAction extends AbstractSelverixAction {

  /**
   * Created on the first getDefault call and reused afterwards.
   */
  private static RedoAction m_instance;

  public static RedoAction getDefault() {
    if (m_instance == null) {
      m_instance = new RedoAction();
    }
    return m_instance;
  }

  private RedoAction() {

  }

  protected void init() {
    setName(getString("redo.name"));
    setToolTipText(getString("redo.description"));
    setIcon(getString("redo.icon"));
  }

  /** 
   * @see com.selverix.framework.gui.action.AbstractSelverixAction#actionPerformed(ActionEvent)
   */
  public void actionPerformed(ActionEvent e) {
    // TODO: implement 
  }

}
