/*
 * Saves every open view component in turn through the editor controller, then reselects the tab
 * that was selected before. Bound to Ctrl+A with mnemonic L, and created once through getDefault.
 */
package com.selverix.framework.gui.netbeans.editor.actions;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

/**
 * This class is responsible for saving all opened files
 */
public class SaveAllAction extends AbstractEditorAction
{
   private static SaveAllAction m_instance;

   public static SaveAllAction getDefault()
   {
      if (m_instance == null)
      {
         m_instance = new SaveAllAction();
      }

      return m_instance;
   }

   private SaveAllAction()
   {
   }

   @Override
   protected void init()
   {
      setName(getString("save.all.name"));
      setToolTipText(getString("save.all.description"));
      setIcon(getString("save.all.icon"));
      setMnemonic(KeyEvent.VK_L);
      setAccelerator(KeyEvent.VK_A, ActionEvent.CTRL_MASK);
   }

   public void actionPerformed(ActionEvent e)
   {
      // The index is read before the loop and written back after it, so the selection after saving
      // matches the one before, whatever save(comp) does to it.
      int index = getEditor().getEditorController().getSelectedIndex();
      
      // The count is read again on each pass; with no open components the body never runs and only
      // the index is set back.
      for (int i = 0; i < getEditor().getEditorController().getViewComponentCount(); i++)
      {
         Component comp = getEditor().getEditorController().getViewComponentAt(i);
         getEditor().getEditorController().save(comp);
      }

      getEditor().getEditorController().setSelectedIndex(index);
   }
}
