/*
 * Saves the selected document through the editor controller's no-argument save, the same call
 * CloseFileAction makes when the user answers yes. The boolean it returns is ignored here. Bound
 * to Ctrl+S with mnemonic S.
 */
package com.selverix.framework.gui.netbeans.editor.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

/**
 * This class is responsible for saving the current file
 */
public class SaveFileAction extends AbstractEditorAction
{
   private static SaveFileAction m_instance;

   public static SaveFileAction getDefault()
   {
      if (m_instance == null)
      {
         m_instance = new SaveFileAction();
      }

      return m_instance;
   }

   private SaveFileAction()
   {
   }

   @Override
   protected void init()
   {
      setName(getString("save.file.name"));
      setToolTipText(getString("save.file.description"));
      setIcon(getString("save.file.icon"));
      setMnemonic(KeyEvent.VK_S);
      setAccelerator(KeyEvent.VK_S, ActionEvent.CTRL_MASK);
   }

   public void actionPerformed(ActionEvent e)
   {
      getEditor().getEditorController().save();
   }
}
