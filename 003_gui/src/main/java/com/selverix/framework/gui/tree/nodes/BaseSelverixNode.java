package com.selverix.framework.gui.tree.nodes;

import com.selverix.d2e.parm.ParmHandler;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A Swing tree node with a display name and the parm handler it stands for.
 */
public abstract class BaseSelverixNode extends DefaultMutableTreeNode implements ISelverixNode
{
	private String m_name;

	private ParmHandler m_parmHandler;

	public void setName(String name)
	{
		m_name = name;
	}

	public String getName()
	{
		return m_name;
	}

	public void setParmHandler(ParmHandler parmHandler)
	{
		m_parmHandler = parmHandler;
	}

	public ParmHandler getParmHandler()
	{
		return m_parmHandler;
	}

	/**
	 * Loads the children of a node that fills itself on first expansion; true when the node
	 * changed and its tree must reload it.
	 */
	public boolean loadChildren()
	{
		return false;
	}

	public String toString()
	{
		// JTree shows this text by default.
		return m_name;
	}
}
