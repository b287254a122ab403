package com.selverix.framework.gui.netbeans.editor.actions;

import com.selverix.framework.gui.dialog.MessageDialog;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.text.Document;

/**
 * This class is responsible for closing the current file
 */
public class CloseFileAction extends AbstractEditorAction
{
   private static CloseFileAction m_instance;

   /**
    * Lazily creates the single instance; the check is not synchronized, so it relies on being
    * called from one thread.
    */
   public static CloseFileAction getDefault()
   {
      if (m_instance == null)
      {
         m_instance = new CloseFileAction();
      }

      return m_instance;
   }

   private CloseFileAction()
   {
   }

   @Override
   protected void init()
   {
      setName(getString("close.file.name"));
      setToolTipText(getString("close.file.description"));
      setIcon(getString("close.file.icon"));
      setMnemonic(KeyEvent.VK_C);
      // Ctrl+F4 closes the selected file.
      setAccelerator(KeyEvent.VK_F4, ActionEvent.CTRL_MASK);
   }

   public void actionPerformed(ActionEvent e)
   {
      // Closes only when a document is selected; with none, nothing happens.
      if (checkClose())
      {
         getEditor().getEditorController().closeEditor();
      }
   }

   /**
    * Returns true when a document is selected and either unmodified, saved or discarded at the
    * user's choice; returns false when none is selected, the user cancels or the save fails.
    */
   private boolean checkClose()
   {
      boolean result = false;
      Document doc = getEditor().getEditorController().getSelectedDocument();
      
      if (doc != null)
      {
         if (getEditor().getEditorController().getModified(doc))
         {
            String answer = MessageDialog.showMessage(getEditor().getEditorController(), getString("close.file.name"),
               "File " + getEditor().getEditorController().getFile(doc).getName() + " has been modified, save it?",
               new String[]{"OPTION_yes", "OPTION_no", "OPTION_cancel"}, 3);
            result = "OPTION_yes".equals(answer) ? getEditor().getEditorController().save() : "OPTION_no".equals(answer);
         }
         else
         {
            // The returned file is not used here.
            getEditor().getEditorController().getFile(doc);
            result = true;
         }
      }

      return result;
   }
}
