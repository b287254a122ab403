/*
 * Paste action that only sets its label, icon, mnemonic P and Ctrl+V accelerator. NetBeansAction's
 * actionPerformed forwards the event to the action the selected editor pane binds to Ctrl+V.
 */
package com.selverix.framework.gui.netbeans.editor.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

/**
 * This class is responsible for pasting text from the system onto the current selection
 */
public class PasteAction extends NetBeansAction
{
   private static PasteAction m_instance;

   public static PasteAction getDefault()
   {
      if (m_instance == null)
      {
         m_instance = new PasteAction();
      }

      return m_instance;
   }

   private PasteAction()
   {
   }

   @Override
   protected void init()
   {
      setName(getString("paste.name"));
      setToolTipText(getString("paste.description"));
      setIcon(getString("paste.icon"));
      setMnemonic(KeyEvent.VK_P);
      setAccelerator(KeyEvent.VK_V, ActionEvent.CTRL_MASK);
   }
}
