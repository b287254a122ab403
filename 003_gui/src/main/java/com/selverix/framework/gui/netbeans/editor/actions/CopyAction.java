/*
 * Copy action whose only work is to set its label, icon, mnemonic C and Ctrl+C accelerator.
 * NetBeansAction's actionPerformed uses that accelerator to find and run the editor pane's own
 * action bound to the same keystroke.
 */
package com.selverix.framework.gui.netbeans.editor.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

/**
 * This class is responsible for copying the current text selection into the system clipboard
 */
public class CopyAction extends NetBeansAction
{
   private static CopyAction m_instance;

   public static CopyAction getDefault()
   {
      if (m_instance == null)
      {
         m_instance = new CopyAction();
      }

      return m_instance;
   }

   private CopyAction()
   {
   }

   @Override
   protected void init()
   {
      setName(getString("copy.name"));
      setToolTipText(getString("copy.description"));
      setIcon(getString("copy.icon"));
      setMnemonic(KeyEvent.VK_C);
      setAccelerator(KeyEvent.VK_C, ActionEvent.CTRL_MASK);
   }
}
