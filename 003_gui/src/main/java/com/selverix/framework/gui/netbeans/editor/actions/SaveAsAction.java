/*
 * Saves the selected document under a name the user picks. A JFileChooser opens in the current
 * file's folder with that file preselected and filtered by the file's KitInfo. On approval the
 * controller saves the component to the chosen file.
 */
package com.selverix.framework.gui.netbeans.editor.actions;

import com.selverix.framework.gui.netbeans.editor.KitInfo;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.text.Document;

/**
 * This class is responsible for saving a source file
 */
public class SaveAsAction extends AbstractEditorAction
{
   private static SaveAsAction m_instance;

   public static SaveAsAction getDefault()
   {
      if (m_instance == null)
      {
         m_instance = new SaveAsAction();
      }

      return m_instance;
   }

   private SaveAsAction()
   {
   }

   @Override
   protected void init()
   {
      setName(getString("save.as.name"));
      setToolTipText(getString("save.as.description"));
      setIcon(getString("save.as.icon"));
      setMnemonic(KeyEvent.VK_A);
   }

   public void actionPerformed(ActionEvent e)
   {
      // Adjust dialog parameteres
      Component comp = getEditor().getEditorController().getSelectedComponent();
      Document doc = getEditor().getEditorController().getSelectedDocument();
      
      // Without a selected document there is no file to start from, so no dialog is shown.
      if (doc == null)
      {
         return;
      }

      File file = getEditor().getEditorController().getFile(doc);
      JFileChooser fileChooser = new JFileChooser();
      // If the file has no parent, getParentFile returns null and JFileChooser falls back to its
      // default directory.
      fileChooser.setCurrentDirectory(file.getParentFile());
      fileChooser.setSelectedFile(file);
      fileChooser.setDialogTitle(getString("save.as.title"));

      // KitInfo serves as the chooser's file filter; when getKitInfoOrDefault returns null, the
      // chooser keeps its standard filter.
      KitInfo fileInfo = KitInfo.getKitInfoOrDefault(file);
      
      if (fileInfo != null)
      {
         fileChooser.setFileFilter(fileInfo);
      }

      // Display dialog
      int result = fileChooser.showSaveDialog(comp);

      // Cancel or an error leaves the document untouched; only APPROVE_OPTION leads to the save,
      // with true passed as the third argument.
      if (result == JFileChooser.APPROVE_OPTION)
      {
         File selectedFile = fileChooser.getSelectedFile();
         getEditor().getEditorController().save(comp, selectedFile, true);
      }
   }
}
