/*
 * Builds a bordered panel with a header label on top and a caller-supplied content component in
 * the centre. The header is a private label subclass that paints a vertical gradient, then the
 * icon and bold HTML title laid out by Swing's compound-label layout, then a close icon at its
 * right edge. Releasing the mouse inside a fixed area near the header's top right corner calls the
 * listener set through setCloseAction, with this frame as the event source and "close" as the
 * command; nothing happens while no listener is set.
 */
package com.selverix.framework.gui;

import com.selverix.framework.gui.util.IconFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.text.View;

/**
 * A simple panel to contain a header and a view component.
 */
public class SplitViewFrame extends JPanel
{
	//static
	private static final Color BG_COLOR = UIManager.getColor("InternalFrame.activeTitleBackground");
	/**
	 * These colours are read from UIManager once, when the class loads, so they follow the look
	 * and feel installed at that moment and do not change if it is switched later.
	 */
	private static final Color FG_COLOR = UIManager.getColor("InternalFrame.activeTitleForeground");
	private static final Color INACTIVE_BG_COLOR = UIManager.getColor("InternalFrame.inactiveTitleBackground");
	private static final Color INACTIVE_FG_COLOR = UIManager.getColor("InternalFrame.inactiveTitleForeground");
	
	/**
	 * Our custom header.
	 */
	private JLabel m_label;
	
	/**
	 * Title of the header.
	 */
	private String  m_title;
	
	/**
	 * Listener for close events.
	 */
	private ActionListener m_closeListener;
	
	/**
	 * The content component.
	 */
	private Component m_content;
	
	/**
	 * Creates a new SplitViewFrame.
	 * 
	 * @param title The title of the frame.
	 * @param content The frame's content
	 * @param tooltip The tooltip of the header component
	 */
	public SplitViewFrame(String title, Icon icon, Component content, String tooltip)
	{
		setLayout(new BorderLayout());
		// The 2 pixel outer border uses the active title colour, the same colour as the header
		// background.
		setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, BG_COLOR));
		// The stored title is only returned by getTitle; the header text is built once below, so a
		// later setTitle does not change what the header shows.
		setTitle(title);
		m_content = content;
		
		//create and add the header
		String htmlTitle = "<html><b>"+title+"</b></html>";
		// Because the text starts with an html tag, the label keeps an HTML View in its "html"
		// client property, and paintText draws through that View instead of drawing the plain
		// string.
		m_label = new GradientLabel(htmlTitle, icon, SwingConstants.LEFT);
		m_label.setBackground(BG_COLOR);
		m_label.setForeground(FG_COLOR);
		m_label.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, BG_COLOR));
		m_label.setOpaque(true);
		m_label.setToolTipText(tooltip);
		add(m_label, BorderLayout.NORTH);
		
		//add the content
		add(content, BorderLayout.CENTER);
	}
	
	/**
	 * Returns the content.
	 * 
	 * @return Component.
	 */
	public Component getContent()
	{
		return m_content;
	}
	
	/**
	 * Sets ActionListener to be called when the close icon is pressed.
	 */
	public void setCloseAction(ActionListener listener) 
	{
		m_closeListener = listener;
	}
	
	/**
	 * Returns ActionListener to be called when the close icon is pressed.
	 */
	public ActionListener getCloseAction() 
	{
		return m_closeListener;
	}

	/**
	 * Sets the frame title.
	 */
	public void setTitle(String title)
	{
		m_title = title;
	}

	/**
	 * Returns the frame title.
	 */
	public String getTitle()
	{
		return m_title;
	}
	
	/**
	 * Custom label rendering a gradient fill and a close icon.
	 */
	private class GradientLabel extends JLabel implements MouseListener 
	{
		private static final int OFFSET = 2;

		/**
		 * These rectangles and insets are reused on every paint to avoid new allocations;
		 * paintComponent resets them before each layout.
		 */
		private Rectangle m_paintViewR = new Rectangle();
		private Rectangle m_paintIconR = new Rectangle();
		private Rectangle m_paintTextR = new Rectangle();
		private Insets m_paintViewInsets = new Insets(0, 0, 0, 0);
	  
		private ImageIcon m_closeIcon;
		private boolean   m_mouseOver;
		
		public GradientLabel() 
		{
			init();
		}

		public GradientLabel(String text) 
		{
			super(text);
			init();
		}

		public GradientLabel(String text, Icon icon, int horizontalAlignment) 
		{
			super(text, icon, horizontalAlignment);
			init();
		}
		
		private void init() 
		{
			//load close icon
			Image image = IconFactory.getDefault().loadImage("com/selverix/framework/gui/resources/closeButton.gif");			
			m_closeIcon = new ImageIcon(image);
			addMouseListener(this);
		}
                
		/**
		 * Paint the enabled text of the label.
		 */
		protected void paintEnabledText(Graphics g, String clippedText,	int textX, int textY)
		{
			int mnemIndex = getDisplayedMnemonicIndex();
			g.setColor(getForeground());
			// A mnemonic index of -1 means no character is underlined.
			BasicGraphicsUtils.drawStringUnderlineCharAt(g, clippedText, mnemIndex, textX, textY);
		}

		/**
		 * Paints the disabled text of the label.
		 */
		protected void paintDisabledText(Graphics g, String clippedText, int textX, int textY)
		{
			int accChar = getDisplayedMnemonicIndex();
			Color background = getBackground();
			// Drawing a brighter copy one pixel down and right, then a darker copy at the real
			// position, gives an embossed look for disabled text.
			g.setColor(background.brighter());
			BasicGraphicsUtils.drawStringUnderlineCharAt(g, clippedText, accChar, textX+1, textY+1);
			g.setColor(background.darker());
			BasicGraphicsUtils.drawStringUnderlineCharAt(g, clippedText, accChar, textX, textY);
		}


		/**
		 * Paint clipped text.
		 */
		protected void paintText(Graphics g, String clippedText, FontMetrics fm, Rectangle textRect) 
		{        
			if (clippedText == null)
				return;
			
			View v = (View) getClientProperty("html");
			if (v != null) 
			{
				// The HTML View paints the whole text area itself, so clippedText and the enabled
				// state are not used on this path.
				v.paint(g, textRect);
			} 
			else 
			{
				int textX = textRect.x;
				// Text is drawn at its baseline, which lies one ascent below the top of the text
				// rectangle.
				int textY = textRect.y + fm.getAscent();

				if (isEnabled()) 
				{
					paintEnabledText(g, clippedText, textX, textY);
				}
				else 
				{
					paintDisabledText(g, clippedText, textX, textY);
				}
			}
		}

		/**
		 * Paints the gradient fill.
		 */
		protected void paintGradientBackground(Graphics g)
		{
			// Both points share the same x, so the gradient runs only from top to bottom: white at
			// the top edge and the label background at the bottom edge.
			GradientPaint gp = new GradientPaint(getWidth(), 0, Color.white, getWidth(), getHeight(), getBackground());
			Graphics2D g2d = (Graphics2D)g;
			g2d.setPaint(gp);
			g2d.fillRect(0, 0, getWidth(), getHeight());
		}

		/**
		 * Paints the close icons.
		 */
		protected void paintButtonIcons(Graphics g) 
		{
			int width  = m_closeIcon.getIconWidth();
			int height = m_closeIcon.getIconHeight();
			// The close icon sits 4 pixels from the right edge and is centred vertically; with
			// height 20 and a 10 pixel icon, y is 5.
			int x = getWidth() - width - 4;
			int y = (getHeight() - height) / 2;
			m_closeIcon.paintIcon(this, g, x, y);
			
			x -= 2;
			y -= 2;
			
			Color lightShadow = UIManager.getColor("Button.shadow");
			Color darkShadow = UIManager.getColor("Button.foreground");
		
			//TODO: draw outlined icon if mouse cursor hovers above
			
			if (m_mouseOver) 
			{
				g.setColor(darkShadow);
				g.drawLine(x, y, width, y);
				g.drawLine(x, y, x, height);

				g.setColor(lightShadow);
				g.drawLine(width, y, width, height);
				g.drawLine(x, height, width, height);
			}
		}
		
		/**
		 * Skipping super.paintComponent leaves this method responsible for drawing the icon, the
		 * text and the close button as well as the background.
		 */
		public void paintComponent(Graphics g) 
		{
			//we don't call super.paintComponent to prevent the background from being filled in
			paintGradientBackground(g);
		
			String text = getText();
		
			Icon icon = (isEnabled()) ? getIcon() : getDisabledIcon();

			// With neither icon nor text, only the gradient is drawn and the close icon is left
			// out.
			if ((icon == null) && (text == null))
				return;

			FontMetrics fm = g.getFontMetrics();
			Insets insets = getInsets(m_paintViewInsets);

			m_paintViewR.x = insets.left;
			m_paintViewR.y = insets.top;
			m_paintViewR.width = getWidth() - (insets.left + insets.right);
			m_paintViewR.height = getHeight() - (insets.top + insets.bottom);

			m_paintIconR.x = m_paintIconR.y = m_paintIconR.width = m_paintIconR.height = 0;
			m_paintTextR.x = m_paintTextR.y = m_paintTextR.width = m_paintTextR.height = 0;

			// Fills the icon and text rectangles inside the view area and returns the text
			// shortened with an ellipsis if it does not fit.
			String clippedText = SwingUtilities.layoutCompoundLabel(this,
																								fm,
																								text, icon,
																								getVerticalAlignment(),
																								getHorizontalAlignment(),
																								getVerticalTextPosition(),
																								getHorizontalTextPosition(),
																								m_paintViewR,
																								m_paintIconR,
																								m_paintTextR,
																								getIconTextGap());

			if (icon != null)
				icon.paintIcon(this, g, m_paintIconR.x, m_paintIconR.y);
			
			paintText(g, clippedText, fm, m_paintTextR);
			// The close icon is drawn last, so it covers any text that reaches the right edge.
			paintButtonIcons(g);
		}

		public void mouseClicked(MouseEvent e) 
		{
		}

		public void mouseEntered(MouseEvent e) 
		{
			int x = getWidth() - m_closeIcon.getIconWidth() - 4;
			int y = (getHeight() - m_closeIcon.getIconHeight()) / 2;
        }

		public void mouseExited(MouseEvent e) 
		{
			int x = getWidth() - m_closeIcon.getIconWidth() - 2;
			int y = (getHeight() - m_closeIcon.getIconHeight()) / 2;
		}

      public void mousePressed(MouseEvent e) 
      {
      }

		public void mouseReleased(MouseEvent e) 
		{  
			int x = e.getX(); 
			int y = e.getY();
			
			int width =  getWidth(); 
			// The hit area is fixed rather than taken from the icon size: y from 2 to 12 and x
			// from width-12 to width-4, so at width 200 a release between x 188 and 196 counts.
			if (y >= OFFSET && y <= OFFSET + 10 &&
				 x >= width - 12 && x <= width - 12 + 8 &&
				 getCloseAction() != null) 
			{						
				ActionEvent event = new ActionEvent(SplitViewFrame.this, KeyEvent.VK_E, "close");
				SplitViewFrame.this.getCloseAction().actionPerformed(event);
			}
		}
	}

}
