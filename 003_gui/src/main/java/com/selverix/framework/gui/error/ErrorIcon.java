package com.selverix.framework.gui.error;

import com.selverix.framework.gui.util.IconFactory;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * A component to handle errors and exceptions.
 */
public class ErrorIcon extends JLabel 
  implements MouseListener, IErrorManagerListener
{
	private Icon m_blankIcon;
	private Icon m_warningIcon;
	private Icon m_errorIcon;
	private Icon m_informationIcon;
	private Icon m_altIcon;
	private boolean m_animate;
	private boolean m_trigger;
	private AnimationThread m_animationThread;
	
	/**
	 * Create a new instance.
	 */
	public ErrorIcon()
	{
		init();
	}

	/**
	 * Initialize me. Load icons and installs error and mouse listeners.
	 */
	protected void init()
	{
		m_blankIcon = new ImageIcon(IconFactory.getDefault().loadImage("com/selverix/framework/gui/resources/empty.gif"));
		m_warningIcon = new ImageIcon(IconFactory.getDefault().loadImage("com/selverix/framework/gui/toolkit/resources/warning.png"));
		m_errorIcon   = new ImageIcon(IconFactory.getDefault().loadImage("com/selverix/framework/gui/toolkit/resources/error.png"));
		m_informationIcon = new ImageIcon(IconFactory.getDefault().loadImage("com/selverix/framework/gui/toolkit/resources/information.png"));
		
		// Start blank; only startThread makes the animation thread swap to the alert icon.
		this.setIcon(m_blankIcon);
		
		// Register for errors before the thread exists, so any notification lands on a fully built
		// icon.
		ErrorManager.getDefault().addErrorManagerListener(this);
		m_animationThread = new AnimationThread();
		m_animationThread.start();
		// The thread is started first and then parked: with m_animate false it blanks the icon and
		// waits until startThread notifies it.
		this.stopThread();
		
		this.addMouseListener(this);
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
	}
	
	/**
	 * If we get a click while we are in an alert state, stop the animation
	 * and show the error dialog.
	 */
	public void mouseReleased(MouseEvent mouseEvent)
	{		
		// m_trigger is true only between startThread and stopThread, so clicks while no alert is
		// shown are ignored.
		if (!m_trigger)
			return;
		
		stopThread();
		ErrorManager.getDefault().showLastError();
	}
	
	/**
	 * Called when the ErrorManager has been notified about an error.
	 * this method starts the warning sign.
	 * 
	 * @param type the type of error.
	 * @param description a short error description.
	 */
	public void notifyError(int type, String description)
	{
		// DEBUG and unknown types leave m_altIcon as it was, so the last alert icon, or null
		// before any alert, is the one that blinks.
		switch (type)
		{
			case ErrorManager.INFO:
				m_altIcon = m_informationIcon;
				break;
				
			case ErrorManager.WARNING:
				m_altIcon = m_warningIcon;
				break;
				
			case ErrorManager.ERROR:
				m_altIcon = m_errorIcon;
				break;
				
			case ErrorManager.DEBUG:
			default:
				break;
		}		
		
		if (m_animate)
		{
			stopThread();
		}
	
		startThread();
		
		// Shortens long tooltips: a 50-character description becomes its first 39 characters plus
		// "...", 42 in all.
		if (description != null && description.length() > 40)
		{
			description = description.substring(0, 39);
			description = description + "...";
		}
		
		this.setToolTipText(description);
	}
	
	/**
	 * Starts the thread.
	 */
	protected void startThread()
	{
		synchronized(m_animationThread)
		{
			// Both flags change under the thread's monitor, which the thread holds while it checks
			// m_animate before waiting.
			m_animate = true;
			m_trigger = true;
			m_animationThread.notify();
		}
	}

	/**
	 * Stops the thread.
	 */
	protected void stopThread()
	{
		// No notify is needed here; the thread sees m_animate false at the top of its next cycle
		// and goes back to waiting.
		synchronized(m_animationThread)
		{
			m_animate = false;
			m_trigger = false;
		}
	}

	
	/**
	 * Animates the blinking alert/error/info sign.
	 */
	class AnimationThread extends Thread
	{
		AnimationThread()
		{
			super("Error Icon Animation Thread");
		}
	
		public void run()
		{
			try
			{
				// Each cycle shows the alert icon for 500 ms and the blank icon for 500 ms, then
				// re-checks m_animate.
				while(true)
				{
					synchronized (this)
					{
						if (m_animate == false)
						{
							setIcon(m_blankIcon);
							setToolTipText(null);
						}
						
						while (m_animate == false)
						{
							try
							{
								wait();
							} catch (Exception ex) {}
						}
					} // End synchronized block.

					sleep(500);					
					setIcon(m_altIcon);					
					sleep(500);
					setIcon(m_blankIcon);
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}
}
