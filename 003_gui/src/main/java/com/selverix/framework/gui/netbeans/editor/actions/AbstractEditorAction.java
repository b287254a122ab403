package com.selverix.framework.gui.netbeans.editor.actions;

import com.selverix.framework.gui.action.AbstractSelverixAction;
import com.selverix.framework.gui.netbeans.editor.Editor;

/**
 * This class is the abstract base class for all editor related actions
 */
public abstract class AbstractEditorAction extends AbstractSelverixAction
{
   /**
    * Shared by every subclass, so all editor actions act on whichever editor was set last; it
    * stays null until setEditor is called, and actions that dereference it will fail before then.
    */
   private static Editor m_currentEditor;

   public static void setEditor(Editor currentEditor)
   {
      m_currentEditor = currentEditor;
   }

   public static Editor getEditor()
   {
      return m_currentEditor;
   }
}
