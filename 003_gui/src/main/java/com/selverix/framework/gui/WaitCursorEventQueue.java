package com.selverix.framework.gui;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.MenuComponent;
import java.awt.MenuContainer;

import javax.swing.SwingUtilities;

/**
 * This class is used by install the custom version of EventQueue (ie this class)
 * into the systems EventQueue. This is done thought a call to
 * 	Toolkit.getDefaultToolkit().getSystemEventQueue().push(new WaitCursorEventQueue(waitCursorDelay);
 */
public class WaitCursorEventQueue extends EventQueue
{
	/**
	 * The waiting period before the wait Cursor is Set
	 */
	private int m_delay;

	/**
	 * The timer which monitors how long the dispatchEvent is running
	 * for, and changes the cursor as necessary.
	 */
	private WaitCursorTimer m_waitTimer;

	/**
	 * Optional logo spinner.
	 */
	private LogoSpinner m_logoSpinner;

	/**
	 * Constructs an EventQueue object
	 */
	public WaitCursorEventQueue(int waitCursorDelay)
	{
		m_delay = waitCursorDelay;
		m_waitTimer = new WaitCursorTimer();
		// A daemon thread so the timer never keeps the JVM alive after the UI ends.
		m_waitTimer.setDaemon(true);
		m_waitTimer.start();
	}

	/**
	 * Constructs an EventQueue object
	 */
	public WaitCursorEventQueue(int waitCursorDelay, LogoSpinner logoSpinner)
	{
		this(waitCursorDelay);
		m_logoSpinner = logoSpinner;
	}

	/**
	 * Overrides the transfers the next AWTEvent in the EventQueue to a thread in the application's AppContext.
	 * All other threads using EventQueue in that AppContext are suspended.
	 */
	protected void dispatchEvent(AWTEvent evt)
	{
			//notify the timing thread that there is an event to dispatch.
			//once completed the ThreadTimer will handle making sure the mouse pointer is set
			//back to default
			m_waitTimer.startTimer(evt.getSource());
		try
		{
			super.dispatchEvent(evt);
		}
		finally
		{
			m_waitTimer.stopTimer();
		}
	}

	/**
	 * Starts the logo spinner.
	 */
	private void startSpinner()
	{
		if (m_logoSpinner !=  null)
			m_logoSpinner.setIsActive(true);
	}

	/**
	 * Stops the logo spinner.
	 */
	private void stopSpinner()
	{
		if (m_logoSpinner !=  null)
			m_logoSpinner.setIsActive(false);
	}

	/**
	 * Wrapper class used to start then check on the timing of the current AWTEvent, the
	 * purpose of this is so that the wait Cursor isn't displayed unless the AWTEvent operation
	 * requires longer than the configured delay.
	 */
	private class WaitCursorTimer extends Thread
	{
		/**
		 * The Object causing the AWTEvent which should be used to determine the appropriate
		 * Cursor to display if the AWTEvent is required to change the look of the Cursor.
		 */
		private Object m_source;

		/**
		 * This is the parent which should have its Cursor set at the completion of this AWTEvents
		 * dispatch operation.
		 */
		private Component m_parent;

		/**
		 * Called when starting whenever the EventQueue.dispatch thread is about
		 * to do some dispatching.
		 */
		synchronized void startTimer(Object source)
		{
			m_source = source;
			notify();
		}

		/**
		 * Called whenever the EventQueue.dispatch thread did some work.
		 */
		synchronized void stopTimer()
		{
			// A null parent means the delay has not run out yet, so the timer thread is
			// interrupted out of its wait and no cursor was changed.
			if (m_parent == null)
			{
				interrupt();
			}
			else
			{
				stopSpinner();
				// A null cursor makes the root fall back to its parent's cursor, undoing the wait
				// cursor set in run.
				m_parent.setCursor(null);
				m_parent = null;
			}
		}

		/**
		 * The timer thread.
		 */
		public synchronized void run()
		{
			while (true)
			{
					try
					{
					// The first wait blocks until startTimer notifies; the second waits the delay,
					// and an interrupt from stopTimer during it skips the cursor change.
					wait();
						wait(m_delay);

						// Locate the root container
						if (m_source instanceof Component)
					{
								m_parent = SwingUtilities.getRoot((Component)m_source);
					}
						else if (m_source instanceof MenuComponent)
						{
								MenuContainer mParent = ((MenuComponent)m_source).getParent();

							if (mParent instanceof Component)
								m_parent = SwingUtilities.getRoot((Component)mParent);
						}

						// The wait cursor is set only on a visible root, so hidden or detached
						// components keep their cursor.
						if (m_parent != null && m_parent.isShowing())
						{
							startSpinner();
								m_parent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					}
					}
					catch (InterruptedException e)
					{
						// This interrupt will always come from stopTimer()
					}
		  }
		}
	}
}
