/*
 * Undo action that only sets its label, icon, mnemonic U and Ctrl+Z accelerator. NetBeansAction
 * forwards the event to the selected editor pane's own Ctrl+Z action.
 */
package com.selverix.framework.gui.netbeans.editor.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

/**
 * This class is the undo action
 */
public class UndoAction extends NetBeansAction
{
   private static UndoAction m_instance;

   public static UndoAction getDefault()
   {
      if (m_instance == null)
      {
         m_instance = new UndoAction();
      }

      return m_instance;
   }

   private UndoAction()
   {
   }

   @Override
   protected void init()
   {
      setName(getString("undo.name"));
      setToolTipText(getString("undo.description"));
      setIcon(getString("undo.icon"));
      setMnemonic(KeyEvent.VK_U);
      setAccelerator(KeyEvent.VK_Z, ActionEvent.CTRL_MASK);
   }
}
