package com.selverix.framework.gui.action;

import java.awt.event.ActionEvent;

/**
 * Cuts the currently selected text and places it onto the clipboard.
 *
 */
public class CutAction extends AbstractSelverixAction {

  private static CutAction m_instance;

  public static CutAction getDefault() {
    if (m_instance == null) {
      m_instance = new CutAction();
    }
    return m_instance;
  }

  private CutAction() {

  }

  protected void init() {
    // Name, tool tip and icon are looked up by resource key; the action body is still empty.
    setName(getString("cut.name"));
    setToolTipText(getString("cut.description"));
    setIcon(getString("cut.icon"));
  }

  /** 
   * @see com.selverix.framework.gui.action.AbstractSelverixAction#actionPerformed(ActionEvent)
   */
  public void actionPerformed(ActionEvent e) {
    // TODO: implement cut 

  }
}
