/*
 * Switches the editor controller's view between 0 and 1. Tooltip and icon are updated from
 * resource keys suffixed with the new view number. init always starts from the .0 keys, whatever
 * view the controller is actually in.
 */
package com.selverix.framework.gui.netbeans.editor.actions;

import java.awt.event.ActionEvent;

public class EditorViewAction extends AbstractEditorAction
{
   private static EditorViewAction m_instance;

   public static EditorViewAction getDefault()
   {
      if (m_instance == null)
      {
         m_instance = new EditorViewAction();
      }

      return m_instance;
   }

   private EditorViewAction()
   {
   }

   @Override
   protected void init()
   {
      setName(getString("editor.view.name"));
      setToolTipText(getString("editor.view.description.0"));
      setIcon(getString("editor.view.icon.0"));
   }

   public void actionPerformed(ActionEvent e)
   {
      // View 0 becomes 1 and any other value becomes 0; from 1 the keys become, for example,
      // editor.view.icon.0.
      int view = getEditor().getEditorController().getView();

      // Toggle between view 0 and view 1
      if (view == 0)
      {
         view = 1;
      }
      else
      {
         view = 0;
      }

      getEditor().getEditorController().setView(view);
      setToolTipText(getString("editor.view.description." + view));
      setIcon(getString("editor.view.icon." + view));
   }
}
