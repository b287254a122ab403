package com.selverix.framework.gui.action;

import java.awt.event.ActionEvent;

/**
 * Pastes from clipboard.
 *
 */
public class PasteAction extends AbstractSelverixAction {

  private static PasteAction m_instance;

  public static PasteAction getDefault() {
    if (m_instance == null) {
      m_instance = new PasteAction();
    }
    return m_instance;
  }

  private PasteAction() {

  }

  protected void init() {
    // Labels come from resource keys; pasting is not implemented.
    setName(getString("paste.name"));
    setToolTipText(getString("paste.description"));
    setIcon(getString("paste.icon"));
  }

  /** 
   * @see com.selverix.framework.gui.action.AbstractSelverixAction#actionPerformed(ActionEvent)
   */
  public void actionPerformed(ActionEvent e) {
    // TODO: implement paste into selection here
  }

}
