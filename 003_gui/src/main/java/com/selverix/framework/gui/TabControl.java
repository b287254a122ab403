package com.selverix.framework.gui;

import com.selverix.framework.gui.action.ActionMediator;

/**
 * A TabControl implementation synchronizing with the central ActionMediator instance.
 * 
 * @see ActionMediator
 * @see MultiViewControl
 */
public class TabControl extends MultiViewControl
{
	/**
	 * Override to add specialized initialization code.
	 */
	protected void init()
	{
		super.init();
	
		//listen to changes in the active tab
		getTabbedPane().addChangeListener(ActionMediator.getDefault());
	}
}
