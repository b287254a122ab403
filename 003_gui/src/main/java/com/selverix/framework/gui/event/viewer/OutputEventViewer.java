package com.selverix.framework.gui.event.viewer;

import com.xduke.xswing.DataTipManager;
import com.selverix.framework.gui.output.AbstractOutputComponent;
import com.selverix.framework.util.message.ISelverixLogger;

import java.awt.BorderLayout;
import java.awt.Container;
import java.io.PrintStream;

import javax.swing.JTable;

/**
 * This class is used to display custom event messages within an application.
 */
public class OutputEventViewer extends AbstractOutputComponent 
{
	/**
	 * The singleton is created lazily without synchronization, so getDefault is expected to be
	 * called on one thread, such as the event dispatch thread.
	 */
	private static OutputEventViewer m_instance;
	private EventLogger m_viewer;
	
	/**
	 * Returns an instance of this class.
	 * @return Returns an OutputEventViewer object.
	 */
	public static OutputEventViewer getDefault()
	{
		if (m_instance == null)
		{
			m_instance = new OutputEventViewer();
		}
		
		return m_instance;
	}

	/**
	 * Constructor.
	 */
	protected OutputEventViewer()
	{
		init();
	}
	
	/**
	 * Initializes this component. 
	 */
	protected void init()
	{
		// Create border layout.
		setLayout(new BorderLayout());
		
		// Create viewer.
		m_viewer = new EventLogger();
		add(m_viewer, BorderLayout.CENTER);
		
		// Override tool tip.
		Container child = (Container)m_viewer.getComponent(0);
		// This assumes the logger's first child holds the table as its own first child, for
		// example a scroll pane's viewport. A different layout would make these casts fail or skip
		// the registration.
		child = (Container)child.getComponent(0);
		if (child instanceof JTable)
    	{
    		DataTipManager.get().register((JTable)child);
    	}
	}
	
	/**
	 * Gets the ISelverixLogger associated with this output component.
	 * @return ISelverixLogger object.
	 */
	public ISelverixLogger getLogger()
	{
		// The EventLogger itself serves as the logger.
		return m_viewer;
	}
	
	/**
	 * Gets an associated output print stream.
	 * @return PrintStream object.
	 */
	public PrintStream getPrintStream()
	{
		// This component offers no print stream, so callers must handle null.
		return null;
	}
	
	/**
	 * Logs a message.
	 * @param type Log type.
	 * @param sender Sender log information.
	 * @param message Log message.
	 * @param ex Exception.
	 */
	public void log(int type, String sender, String message, Exception ex)
	{
		m_viewer.log(type, sender, message, ex);
	}

	/**
	 * Printed text is dropped; only log calls reach the viewer.
	 */
	public void print(String str) 
	{
	}

	public String getDescription() 
	{
		return getTitle();
	}

	public String getID() 
	{
		// The title doubles as the ID, so changing the title changes the ID.
		return getTitle();
	}

	public String getIconResource() 
	{
		return "com/selverix/framework/gui/event/viewer/resources/eventViewer.png";
	}

	public String getTitle() 
	{
		return "Events";
	}
}
