package com.selverix.framework.gui.error;

import com.selverix.framework.gui.dialog.MessageDialog;

import java.awt.Component;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Handles application wide errors and exceptions.
 */
public class ErrorManager
{
	/**
	 * The type constants are distinct bit values: 1, 2, 4 and 8.
	 */
	public static final int INFO    = 0x01;
	public static final int WARNING = 0x02;
	public static final int ERROR   = 0x04;
	public static final int DEBUG   = 0x08;
	
	private static ErrorManager m_instance;
	private Collection m_listeners;
	private int m_logLevel;	
	private Throwable m_lastException;
	private int m_lastType;
	private String m_lastMessage;
	private String[] m_options;
	
	/** Returns the only instance of the error errorManager. */
	public static ErrorManager getDefault()
	{
		// Created lazily on first use and kept for the rest of the run.
		if (m_instance == null)
			m_instance = new ErrorManager();

		return m_instance;
	}

	/** Creates a new error errorManager. */
	protected ErrorManager()
	{
		m_listeners = new Vector();
		m_options = new String[1];
		m_options[0] = "OPTION_close";
	}

	/** Adds a IErrorManagerListener */
	public void addErrorManagerListener(IErrorManagerListener listener)
	{
		m_listeners.add(listener);
	}

	/** Removes a IErrorManagerListener */
	public void removeErrorManagerListener(IErrorManagerListener listener)
	{
		m_listeners.remove(listener);
	}

	/** Sets the log level */
	public void setLogLevel(int logLevel)
	{
	}

	/**
	 * Return the current log level.
	 * 
	 * @return the current log level.
	 */
	public int getLogLevel()
	{
		return m_logLevel;
	}

	/** Handles a exception. Uses ERROR as exception level. */
	public void handleError(Throwable ex)
	{
		handleError(ex, null, ERROR);
	}

	public void handleError(Throwable ex, String message)
	{
		handleError(ex, message, ERROR);
	}

	public void handleError(String message, int type)
	{
		handleError(null, message, type);
	}

	public void handleError(Throwable ex, String message, int type)
	{
		handleError(ex, message, type, false);
	}

	/**
	 * Log the last exception and notify the listeners.
	 * @param ex
	 * @param message
	 * @param type
	 * @param shutdown
	 */
	public void handleError(Throwable ex, String message, int type, boolean shutdown)
	{
		// The last error is stored before listeners run, because a listener can call showLastError
		// and must see this error.
		m_lastException = ex;
		m_lastMessage = message;
		m_lastType = type;

		// Listeners are notified before the stack trace is printed.
		log();
		notifyListeners();
		
		if (ex != null)
		{
			ex.printStackTrace();
		}
	}

	protected void log()
	{

	}

	/**
	 * Notifies all listeners about the last error.
	 */
	protected void notifyListeners()
	{
		IErrorManagerListener listener;

		// Listeners are called in registration order, on the caller's thread.
		for (Iterator i = m_listeners.iterator(); i.hasNext();)
		{
			listener = (IErrorManagerListener) i.next();
			listener.notifyError(m_lastType, m_lastMessage);
		}
	}

	/**
	 * Show the last exception.
	 */
	public void showLastError()
	{
		showLastError(null);
	}

	/**
	 * Show the last exception with the specified parent. Determines which dialog
	 * to show by looking at lastType.
	 * 
	 * @param parentOrNull
	 */
	public void showLastError(Component parentOrNull)
	{
		// DEBUG and unknown types get the title "Information" and dialog type 0.
		String title = getDialogTitle(m_lastType);
		int type = getDialogType(m_lastType);

		// Without an exception, only the message text is shown; otherwise the exception dialog
		// carries the stack trace as details.
		if (m_lastException == null)
		{
			MessageDialog.showMessage(parentOrNull, title, m_lastMessage,
					m_options, type);
		} else
		{
			ExceptionDialog dialog = new ExceptionDialog(parentOrNull, title,
					m_options, type);
			dialog.setThrowable(m_lastException);
			dialog.setMessage(m_lastMessage);
			dialog.showDialog();
		}
	}

	/**
	 * Return a valid title for specifield ErrorManager type.
	 * 
	 * @param type the errorManager type
	 * @return a valid title for specifield ErrorManager type.
	 */
	private String getDialogTitle(int type)
	{
		// Default for DEBUG and any value not listed below.
		String result = "Information";

		switch (type)
		{
		case ErrorManager.INFO:
			result = "Information";
			break;

		case ErrorManager.WARNING:
			result = "Warning";
			break;

		case ErrorManager.ERROR:
			result = "Error";
			break;
		}

		return result;
	}

	/**
	 * Return a valid dialog icon type for specifield ErrorManager type.
	 * 
	 * @param type the errorManager type.
	 * @return a valid dialog icon type for specifield ErrorManager type.
	 */
	private int getDialogType(int type)
	{
		// Stays 0 for DEBUG and any value not listed below.
		int result = 0;

		switch (type)
		{
		case ErrorManager.INFO:
			result = 4;
			break;

		case ErrorManager.WARNING:
			result = 2;
			break;

		case ErrorManager.ERROR:
			result = 1;
			break;
		}

		return result;
	}
}
