/*
 * Toggles the debug controller's view between 0 and 2. Tooltip and icon are kept in step by
 * building resource keys from the view number. init reads the current view from the shared editor,
 * so that editor must be set before init runs.
 */
package com.selverix.framework.gui.netbeans.editor.actions;

import java.awt.event.ActionEvent;

public class DebugViewAction extends AbstractEditorAction
{
   private static DebugViewAction m_instance;

   public static DebugViewAction getDefault()
   {
      if (m_instance == null)
      {
         m_instance = new DebugViewAction();
      }

      return m_instance;
   }

   private DebugViewAction()
   {
   }

   @Override
   protected void init()
   {
      int view = getEditor().getDebugController().getView();
      setName(getString("debug.view.name"));
      setToolTipText(getString("debug.view.description." + view));
      setIcon(getString("debug.view.icon." + view));
   }

   public void actionPerformed(ActionEvent e)
   {
      // View 0 becomes 2 and any other value becomes 0; for example, from 2 the keys end in .0
      // again.
      int view = getEditor().getDebugController().getView();

      // Toggle between view 0 and view 2
      if (view == 0)
      {
         view = 2;
      }
      else
      {
         view = 0;
      }

      getEditor().getDebugController().setView(view);
      // Keys such as debug.view.description.2 are rebuilt from the new view number, the same way
      // init builds them.
      setToolTipText(getString("debug.view.description." + view));
      setIcon(getString("debug.view.icon." + view));
   }
}
