package com.selverix.framework.gui;

import com.selverix.framework.gui.util.IconFactory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JWindow;

/**
 * The start-up splash: the plugin's splash image with a progress bar, the current step's text and
 * the product badges along the bottom. It closes when its owner frame opens.
 */
public class Splash extends JWindow
{
	private static final int BAR_WIDTH = 200;

	private static final int BAR_HEIGHT = 8;

	private Image m_image;

	private Point m_progressPoint;

	private Color m_textColor;

	private Color m_outlineColor;

	private Color m_progressColor;

	private Collection m_badges;

	private int m_increments = 1;

	private int m_count;

	private String m_text = "";

	/**
	 * @param closeOnClick whether a click on the splash closes it before the frame opens
	 */
	public Splash(JFrame owner, String resource, boolean closeOnClick, Point progressPoint,
				  Color textColor, Color outlineColor, Color progressColor, Collection badges)
	{
		super(owner);
		// The result may be null; the splash then paints a plain white 400x300 window.
		m_image = IconFactory.getDefault().loadImage(resource);
		m_progressPoint = progressPoint;
		m_textColor = textColor;
		m_outlineColor = outlineColor;
		m_progressColor = progressColor;
		m_badges = badges;

		if (m_image != null)
			m_image = new ImageIcon(m_image).getImage();

		JComponent content = new JComponent()
		{
			protected void paintComponent(Graphics g)
			{
				paintSplash(g, getWidth(), getHeight());
			}
		};
		setContentPane(content);

		// Math.max keeps each size at least 1 even when the image reports 0 or -1.
		int width = m_image == null ? 400 : Math.max(m_image.getWidth(null), 1);
		int height = m_image == null ? 300 : Math.max(m_image.getHeight(null), 1);
		setSize(new Dimension(width, height));

		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation((screen.width - width) / 2, (screen.height - height) / 2);

		if (closeOnClick)
		{
			addMouseListener(new MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
					dispose();
				}
			});
		}

		// The owner must not be null: its first windowOpened disposes the splash.
		owner.addWindowListener(new WindowAdapter()
		{
			public void windowOpened(WindowEvent e)
			{
				dispose();
			}
		});

		// The splash becomes visible as soon as it is constructed.
		setVisible(true);
	}

	/**
	 * The number of increments that fill the progress bar.
	 */
	public void setIncrements(int increments)
	{
		// Kept at least 1 so the divisions in paintSplash never divide by zero.
		m_increments = Math.max(increments, 1);
	}

	public void increment()
	{
		// The count stops at m_increments, so the bar and percentage never pass full.
		if (m_count < m_increments)
			m_count++;
		repaintNow();
	}

	public void setText(String text)
	{
		m_text = text == null ? "" : text;
		repaintNow();
	}

	private void repaintNow()
	{
		JComponent content = (JComponent) getContentPane();
		// The content is painted at once rather than queued, so progress shows while start-up work
		// still holds the calling thread.
		content.paintImmediately(0, 0, content.getWidth(), content.getHeight());
	}

	private void paintSplash(Graphics g, int width, int height)
	{
		if (m_image != null)
		{
			g.drawImage(m_image, 0, 0, null);
		}
		else
		{
			g.setColor(Color.white);
			g.fillRect(0, 0, width, height);
		}

		int x = m_progressPoint.x;
		int y = m_progressPoint.y;
		// For example, 3 of 8 increments fill 200 * 3 / 8 = 75 px and show 100 * 3 / 8 = 37%.
		int filled = BAR_WIDTH * m_count / m_increments;

		g.setColor(m_progressColor);
		g.fillRect(x, y, filled, BAR_HEIGHT);
		g.setColor(m_outlineColor);
		// The outline is drawn after the fill, so it frames the filled part.
		g.drawRect(x, y, BAR_WIDTH, BAR_HEIGHT);

		g.setColor(m_textColor);
		g.drawString("Progress: " + (100 * m_count / m_increments) + "%  " + m_text, x, y + BAR_HEIGHT + 14);

		int bx = 5;
		// m_badges must not be null. Badges run left to right from x = 5, with 5 px gaps and a 5
		// px bottom margin.
		Iterator i = m_badges.iterator();
		while (i.hasNext())
		{
			Image badge = (Image) i.next();
			// Null entries take no space.
			if (badge == null)
				continue;
			g.drawImage(badge, bx, height - badge.getHeight(null) - 5, null);
			bx += badge.getWidth(null) + 5;
		}
	}
}
