package com.selverix.framework.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JRootPane;

/**
 * Component hosting a JRootPane, which provides a menu bar and a content pane.
 */
public class SelverixMenuContainer extends JComponent
{
	private JRootPane m_rootPane;

	/** Creates the container and its root pane. */
	public SelverixMenuContainer()
	{
		createRootPane();
	}

	/**
	 * Creates the root pane and adds it to this container.
	 */
	protected void createRootPane()
	{
		setLayout(new BorderLayout());
		m_rootPane = new JRootPane();

		//hack: set the root pane again to add it as child component
		setRootPane(m_rootPane);
	}

	/**
	 * Sets the menubar for this module.
	 * @param menu the menubar being placed in the module
	 */
	public void setJMenuBar(JMenuBar menu)
	{
		getRootPane().setJMenuBar(menu);
	}

	/**
	 * Returns the menubar set on the module.
	 */
	public JMenuBar getJMenuBar()
	{
		return getRootPane().getJMenuBar();
	}

	public Container getContentPane(){
		return getRootPane().getContentPane();
	}

	protected void addImpl(Component comp, Object constraints, int index){
		// Only a JRootPane may be a direct child; everything else has to go into getContentPane(),
		// otherwise a RuntimeException is thrown.
		if( comp instanceof JRootPane){
			super.addImpl(comp,constraints,index);
		}else{
			throw new RuntimeException("Children can only be added to the content pane.");
		}
	}

	/**
	 * Sets the rootPane property for this container.
	 * @param root the new rootPane property for this module
	 * @see JRootPane
	 */
	public void setRootPane(JRootPane root)
	{
		//hack: allow call before instantation of the root pane
		if (m_rootPane != null)
			remove(m_rootPane);

		m_rootPane = root;

		//hack: allow call before instantation of the root pane
		if (m_rootPane != null)
			add(m_rootPane, BorderLayout.CENTER);
	}

	/**
	 * Returns the rootPane property for this container.
	 * @see #setRootPane
	 */
	public JRootPane getRootPane()
	{
		return m_rootPane;
	}
}
