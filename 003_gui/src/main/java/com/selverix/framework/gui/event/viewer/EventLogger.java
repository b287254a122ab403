/*
 * Shows log messages in the inherited table and also acts as an ISelverixLogger, so logger calls
 * become table rows. Every isXxxEnabled check returns true, and string and forced messages become
 * INFO rows. A popup menu built on first use offers Clear, Find, Copy and Select All, which
 * actionPerformed dispatches; releasing the mouse first moves the selection to the clicked row.
 */
package com.selverix.framework.gui.event.viewer;

import com.selverix.framework.gui.event.ILogListener;
import com.selverix.framework.gui.laf.SelverixMenuBar;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.tamperProof.TamperProofLog;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * A Log Viewer to show log messages.
 */
public class EventLogger extends EventViewer implements ISelverixLogger, MouseListener, ActionListener
{
	/**
	 * actionPerformed compares these by reference, which matches because newMenuItem gives the
	 * items these same String objects as their commands.
	 */
	private static final String CMD_CLEAR      = "clear";
	private static final String CMD_COPY       = "copy";
	private static final String CMD_FIND       = "find";
	private static final String CMD_SELECT_ALL = "select all";
	private JPopupMenu m_popup;
	
	/**
	 * Creates a new EventLogger, autosize is enabled.
	 */
	public EventLogger()
	{
	}
	
	/**
	 * Creates a new EventLogger.
	 */
	public EventLogger(boolean autosize) 
	{
		// EventViewer(boolean) runs the no-argument constructor first, so init has already built
		// the table before autosize is applied.
		super(autosize);
	}
	
	protected void init()
	{
		// Runs during the superclass constructor; super.init must come first because it creates
		// m_table, which gets the listener.
		super.init();
		m_table.addMouseListener(this);
	}

	public boolean isConfigEnabled(String messageId)
	{
		return true;
	}

	public boolean isDebugEnabled()
	{
		return true;
	}

	public boolean isErrorEnabled(String messageId)
	{
		return true;
	}

	public boolean isFatalEnabled(String messageId)
	{
		return true;
	}

	public boolean isInfoEnabled(String messageId)
	{
		return true;
	}

	public boolean isSummaryEnabled(String messageId)
	{
		return true;
	}

	public boolean isWarningEnabled(String messageId)
	{
		return true;
	}

	public void log(BaseMessage message)
	{
		System.out.println("log(BaseMessage bm)");
	}

	public void log(String stringMessage)
	{
		// A plain string becomes an INFO row whose sender is the literal text null.
		log(ILogListener.INFO, "null", stringMessage, null);
	}

	public void forceMessage(String messageId, String messageTxt)
	{
		// Forced messages are hashed with their key, as every logger writes them.
		log(TamperProofLog.getHashedMessage(messageId, messageTxt));
	}

	public void log(Throwable exception)
	{
		System.out.println("log(Exception ex)");
	}

	public void mouseClicked(MouseEvent mouseEvent)
	{
	}

	public void mouseEntered(MouseEvent mouseEvent)
	{
	}

	public void mouseExited(MouseEvent mouseEvent)
	{
	}

	public void mousePressed(MouseEvent mouseEvent)
	{
		// Some platforms report the popup trigger on press and others on release, so both handlers
		// call showPopup, which ignores other events.
		showPopup(mouseEvent);
	}

	public void mouseReleased(MouseEvent mouseEvent)
	{
		// Select the clicked row unless it is already part of the selection.
		Point p = mouseEvent.getPoint();
		// rowAtPoint gives -1 below the last row. If rows 2 and 3 are selected and the click is on
		// row 3, row becomes -1 and the selection is kept.
		int row = m_table.rowAtPoint(p);
		int[] selectedRows = m_table.getSelectedRows();
		
		for (int x=0; x<selectedRows.length; x++)
		{			
			if (selectedRows[x] == row)
			{
				row = -1;
				break;
			}
		}

		if (row >= 0)
		{
			m_table.setRowSelectionInterval(row, row);
		}
		
		showPopup(mouseEvent);
	}
	
	private void createPopup()
	{
		// Built once and reused for every later popup.
		if (m_popup == null)
		{
			m_popup = new JPopupMenu();
			m_popup.add(newMenuItem("Clear", CMD_CLEAR));
			m_popup.add(newMenuItem("Find", CMD_FIND));
			m_popup.add(newMenuItem("Copy", CMD_COPY));
			m_popup.add(newMenuItem("Select All", CMD_SELECT_ALL));
		}			
	}
	
	private JMenuItem newMenuItem(String name, String command)
	{
		JMenuItem result = SelverixMenuBar.newMenuItem(name);
		result.setActionCommand(command);
		result.addActionListener(this);
		return result;
	}
	
	private void showPopup(MouseEvent me)
	{
		if (!me.isPopupTrigger())
			return;
		
		createPopup();
		m_popup.show(m_table, me.getX(), me.getY());
	}
	
	public void selectAll()
	{
		int first = 0;
		int last = m_table.getRowCount() - 1;
		
		// On an empty table last is -1, and this check skips setRowSelectionInterval, which
		// rejects rows outside the table.
		if (last >= first)
		{
			m_table.setRowSelectionInterval(first, last);
		}
	}
	
	public void actionPerformed(ActionEvent event)
	{
		String command = event.getActionCommand();
		
		if (command == CMD_CLEAR)
		{
			clear();
		}
		else if (command == CMD_FIND)
		{
			
		}
		else if (command == CMD_COPY)
		{
			
		}
		else if (command == CMD_SELECT_ALL)
		{
			selectAll();
		}
	}
}
