/*
 * Supplies one shared copy action whose name, tooltip and icon come from the copy.name,
 * copy.description and copy.icon resource keys.
 */
package com.selverix.framework.gui.action;

import java.awt.event.ActionEvent;

/**
 * Copies text to the clipboard.
 *
 */
public class CopyAction extends AbstractSelverixAction {

  /**
   * Created on the first getDefault call; the private constructor keeps it the only instance.
   */
  private static CopyAction m_instance;

  public static CopyAction getDefault() {
    if (m_instance == null) {
      m_instance = new CopyAction();
    }
    return m_instance;
  }

  private CopyAction() {
  }

  protected void init() {
    setName(getString("copy.name"));
    setToolTipText(getString("copy.description"));
    setIcon(getString("copy.icon"));
  }

  /** 
   * @see com.selverix.framework.gui.action.AbstractSelverixAction#actionPerformed(ActionEvent)
   */
  public void actionPerformed(ActionEvent e) {
    // TODO: implement copy

  }
}
