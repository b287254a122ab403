/*
 * Redo action that only sets its label, icon, mnemonic R and Ctrl+Y accelerator. NetBeansAction
 * forwards the event to the selected editor pane's own Ctrl+Y action.
 */
package com.selverix.framework.gui.netbeans.editor.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

/**
 * This class is the redo action
 */
public class RedoAction extends NetBeansAction
{
   private static RedoAction m_instance;

   public static RedoAction getDefault()
   {
      if (m_instance == null)
      {
         m_instance = new RedoAction();
      }

      return m_instance;
   }

   private RedoAction()
   {
   }

   @Override
   protected void init()
   {
      setName(getString("redo.name"));
      setToolTipText(getString("redo.description"));
      setIcon(getString("redo.icon"));
      setMnemonic(KeyEvent.VK_R);
      setAccelerator(KeyEvent.VK_Y, ActionEvent.CTRL_MASK);
   }
}
