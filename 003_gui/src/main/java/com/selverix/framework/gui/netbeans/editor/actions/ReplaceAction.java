/*
 * Replace action that only sets its label, icon, mnemonic E and Ctrl+H accelerator. NetBeansAction
 * forwards the event to the action the selected editor pane binds to Ctrl+H.
 */
package com.selverix.framework.gui.netbeans.editor.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

/**
 * This class is the replace action
 */
public class ReplaceAction extends NetBeansAction
{
   private static ReplaceAction m_instance;

   public static ReplaceAction getDefault()
   {
      if (m_instance == null)
      {
         m_instance = new ReplaceAction();
      }

      return m_instance;
   }

   private ReplaceAction()
   {
   }

   @Override
   protected void init()
   {
      setName(getString("replace.name"));
      setToolTipText(getString("replace.description"));
      setIcon(getString("replace.icon"));
      setMnemonic(KeyEvent.VK_E);
      setAccelerator(KeyEvent.VK_H, ActionEvent.CTRL_MASK);
   }
}
