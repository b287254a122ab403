/*
 * Builds the debug toolbar, whose orientation is vertical. A single "Debug" JToolBar holds shared
 * actions in three groups divided by separators: start and stop; continue and the three step
 * actions; then the debug-view action. That toolbar is added to this MainToolBar.
 */
package com.selverix.framework.gui.netbeans.editor;

import com.selverix.framework.gui.netbeans.editor.actions.ContinueAction;
import com.selverix.framework.gui.netbeans.editor.actions.DebugAction;
import com.selverix.framework.gui.netbeans.editor.actions.DebugViewAction;
import com.selverix.framework.gui.netbeans.editor.actions.StepIntoAction;
import com.selverix.framework.gui.netbeans.editor.actions.StepOutAction;
import com.selverix.framework.gui.netbeans.editor.actions.StepOverAction;
import com.selverix.framework.gui.netbeans.editor.actions.StopDebugAction;

import javax.swing.JToolBar;

/**
 * ToolBar for debugging actions.
 */
public class DebugToolBar extends MainToolBar {
	/**
	 * Returns the orientation of the toobar.
	 */
	protected int getOrientation() {
		return JToolBar.VERTICAL;
	}
	/**
	 * Initialize all actions.
	 */
	protected void init() {
		// The add calls set the button order. Each button is bound to the action's shared
		// getDefault instance, so the button follows that action's enabled state.
		JToolBar tbDebug = newToolBar("Debug");
		tbDebug.add(DebugAction.getDefault());
		tbDebug.add(StopDebugAction.getDefault());

		tbDebug.addSeparator();
		tbDebug.add(ContinueAction.getDefault());
		tbDebug.add(StepOverAction.getDefault());
		tbDebug.add(StepIntoAction.getDefault());
		tbDebug.add(StepOutAction.getDefault());

		tbDebug.addSeparator();
		tbDebug.add(DebugViewAction.getDefault());

		// Tool Bar
		add(tbDebug);
	}
}
