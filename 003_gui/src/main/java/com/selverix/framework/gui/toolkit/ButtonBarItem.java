package com.selverix.framework.gui.toolkit;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * The default implementation of the ButtonBarItem
 */
public class ButtonBarItem extends JLabel implements MouseListener
{

	private static final int OFFSET = 2;

	/**
	 * Indicates whether the mouse is over the button.
	 */
	private boolean m_mouseOver;

	/**
	 * Indicates whether the mouse is depressed.
	 */
	private boolean m_mouseDown;

	/** 
	 * Command that will be fired when selected.
	 */
	public String m_actionCommand;

	/** 
	 * The registered action listeners. 
	 */
	private Collection m_actionListeners;

	/** 
	 * A category name for this item. 
	 */
	public String m_categoryName;

	/**
	 * Creates <code>ButtonBarItem</code> instance based on its category
	 * name, text and icon.
	 * 
	 * @param categoryName the name of the category that this item belongs to.
	 * @param text the text
	 * @param icon the icon
	 */
	public ButtonBarItem(String categoryName, String text, Icon icon)
	{
		// The label starts centred horizontally; init then places the text below the icon.
		super( text, icon, JLabel.CENTER );

		setCategoryName( categoryName );

		init();
	}

	/**
	 * Performs additional initialization.
	 */
	protected void init()
	{
		// Listeners are kept in registration order and a listener added twice is notified twice.
		m_actionListeners = new Vector( 1 );
		setVerticalTextPosition( JLabel.BOTTOM );
		setHorizontalTextPosition( JLabel.CENTER );

		addMouseListener( this );
		// The 5 pixel top inset is the topY used by paintComponent and mousePressed to place the
		// frame around the icon.
		setBorder( BorderFactory.createEmptyBorder( 5, 0, 0, 0 ) );
	}

	/** 
	 * Paints the depressed button.
	 * 
	 * @param g an instance of Graphics used to draw the button.
	 * @throws NullPointerException if <code>g</code> is null
	 */
	public void paintComponent( Graphics g )
	{
		// The frame is drawn after the label so it sits on top of the icon rather than under it.
		super.paintComponent( g );

		Icon icon = getIcon();

		if ( icon == null )
		{
			return;
		}

		int h = icon.getIconHeight();
		int w = icon.getIconWidth();
		// The icon is centred across the width, so with a 60 pixel label and a 32 pixel icon the
		// frame starts at x 14 and ends at x 44.
		int topX = ( getWidth() - w ) / 2;
		int topY = ( getBorder() != null ? getBorder().getBorderInsets( this ).top : 0 );
		int bottomX = w + topX - 2;
		int bottomY = h + topY;

		Color light = UIManager.getColor( "Button.shadow" );
		Color dark = UIManager.getColor( "Button.foreground" );

		// Hover draws a raised frame: light on top and left, dark on bottom and right.
		if ( icon != null && m_mouseOver )
		{
			g.setColor( light );
			g.drawLine( topX, topY, bottomX, topY );
			g.drawLine( topX, topY, topX, bottomY );

			g.setColor( dark );
			g.drawLine( bottomX, topY, bottomX, bottomY );
			g.drawLine( topX, bottomY, bottomX, bottomY );
		}

		// Pressing swaps the colours so the frame looks sunken; when hovered and pressed together
		// this pass is drawn last and wins.
		if ( icon != null && m_mouseDown )
		{
			g.setColor( dark );
			g.drawLine( topX, topY, bottomX, topY );
			g.drawLine( topX, topY, topX, bottomY );

			g.setColor( light );
			g.drawLine( bottomX, topY, bottomX, bottomY );
			g.drawLine( topX, bottomY, bottomX, bottomY );
		}
	}

	/** 
	 * Retrieves the image associated with the button or null if the icon associated
	 * does not have an image instance associated.
	 * 
	 * @return the image associated with the button.
	 */
	public Image getImage()
	{
		Image result = null;

		if ( getIcon() != null && ( getIcon() instanceof ImageIcon ) )
		{
			result = ( (ImageIcon) getIcon() ).getImage();
		}

		return result;
	}

	/** 
	 * Sets the command that will be fired when selected.
	 * 
	 * @param actionCommand an action command
	 */
	public void setActionCommand( String actionCommand )
	{
		m_actionCommand = actionCommand;
	}

	/** 
	 * Retrieves the command that will be fired when selected.
	 * 
	 * @return String returns the command for this button bar item.
	 */
	public String getActionCommand()
	{
		return m_actionCommand;
	}

	/**
	 * Implementation of MouseListener interface required by this class.
	 */
	public void mouseClicked( MouseEvent e )
	{
	}

	/**
	 * Implementation of MouseListener interface required by this class.
	 */
	public void mouseEntered( MouseEvent e )
	{
		m_mouseOver = true;
		repaint();
	}

	/**
	 * Implementation of MouseListener interface required by this class.
	 */
	public void mouseExited( MouseEvent e )
	{
		m_mouseOver = false;
		repaint();
	}

	/**
	 * Implementation of MouseListener interface required by this class.
	 */
	public void mousePressed( MouseEvent e )
	{
		// A button without an icon never shows the pressed state, although release still fires the
		// action.
		if ( getIcon() != null )
		{
			int h = getIcon().getIconHeight();
			int w = getIcon().getIconWidth();
			int topX = ( getWidth() - w ) / 2;
			int topY = ( getBorder() != null ? getBorder().getBorderInsets( this ).top : 0 );
			int bottomX = w + topX - 2;
			int bottomY = h + topY;

			e.getPoint();

			m_mouseDown = true;
			repaint();
		}
	}

	/**
	 * Implementation of MouseListener interface required by this class.
	 */
	public void mouseReleased( MouseEvent e )
	{
		// Release fires the action only while the pointer is still over the button, also when no
		// press was seen on it; dragging off before release cancels.
		m_mouseDown = false;
		repaint();
		if ( !e.isPopupTrigger() && contains( e.getPoint() ) )
		{
			fireActionPerformed();
		}
	}

	/** 
	 * Add an action listener.
	 * 
	 * @param listener the new listener to add
	 */
	public void addActionListener( ActionListener listener )
	{
		if ( listener != null )
		{
			m_actionListeners.add( listener );
		}
	}

	/** 
	 * Removes the specified action listener.
	 * 
	 * @param listener the listener to remove
	 */
	public void removeActionListener( ActionListener listener )
	{
		if ( listener != null )
		{
			m_actionListeners.remove( listener );
		}
	}

	/** 
	 * Sets the category name.
	 * 
	 * @param categoryName the category name
	 */
	public void setCategoryName( String categoryName )
	{
		m_categoryName = categoryName;
	}

	/** 
	 * Retrieves the category name of the button bar item.
	 * 
	 * @return String
	 */
	public String getCategoryName()
	{
		return m_categoryName;
	}

	/** 
	 * Informs all listeners that this action was performed.
	 */
	protected void fireActionPerformed()
	{
		Iterator i = m_actionListeners.iterator();

		// Every event carries id 0 and the current action command, which may be null.
		ActionEvent event = new ActionEvent( this, 0, getActionCommand() );

		while ( i.hasNext() )
		{
			ActionListener listener = (ActionListener) i.next();
			listener.actionPerformed( event );
		}
	}
}
