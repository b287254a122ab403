package com.selverix.framework.gui.toolkit;

import com.selverix.framework.gui.util.IconFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * A panel painted with a gradient from its background color to white.
 */
public class GradientPanel extends JPanel
{
	/**
	 * These colours are read once when the class loads, so a later look-and-feel change does not
	 * affect them.
	 */
	private static final Color bgColor = UIManager.getColor("InternalFrame.activeTitleBackground");
	private static final Color fgColor = UIManager.getColor("InternalFrame.activeTitleForeground");

	private static Image H_IMAGE = IconFactory.getDefault().loadImage("com/selverix/framework/gui/resources/h_selverix.gif");
	private static Image V_IMAGE = IconFactory.getDefault().loadImage("com/selverix/framework/gui/resources/v_banner.png");

	private int m_orientation;
	private int m_side;

	/**
	 * Default constructor of the GradientPanel.
	 */
	public GradientPanel()
	{
		// The gradient starts at the background colour, so a later setBackground changes the start
		// colour.
		setBackground(bgColor);

		m_orientation = SwingConstants.HORIZONTAL;
		m_side = SwingConstants.LEFT;
	}

	/**
	 * Additional constructor that allows the orientation of the gradient to be defined.
	 */
	public GradientPanel(int orientation)
	{
		this(orientation, SwingConstants.LEFT);
	}

	/**
	 * Additional constructor that allows the orientation of the gradient to be specified
	 * along with the side from which it starts.
	 */
	public GradientPanel(int orientation, int side)
	{
		this();

		m_orientation = orientation;
		m_side = side;
	}

	/** {@inheritDoc} */
	public void paintComponent(Graphics g)
    {
        super.paintComponent(g);

		// Horizontal runs from the right edge at the top to the centre at the bottom; with 200 by
		// 100 that is (200,0) to (100,100).
		float x1 = getWidth();
		float y1 = 0;
		float x2 = getWidth() / 2.0F;
		float y2 = getHeight();

		// Vertical runs from mid-height to the bottom, so the top half is plain background and the
		// bottom half fades to white.
		if(m_orientation == SwingConstants.VERTICAL)
		{
			x1 = 0;
			y1 = getHeight() / 2.0F;
			x2 = 0;
			y2 = getHeight();
		}

		// RIGHT or BOTTOM swaps the end points so white lies at the start and the background at
		// the end.
		if(m_side == SwingConstants.RIGHT || m_side == SwingConstants.BOTTOM)
		{
			float temp = x1;
			x1 = x2;
			x2 = temp;

			temp = y1;
			y1 = y2;
			y2 = temp;
		}

		GradientPaint gp = new GradientPaint(x1, y1, getBackground(), x2, y2, Color.white);

		Graphics2D g2d = (Graphics2D) g;
		g2d.setPaint(gp);
		// The fill covers the whole panel and hides what super.paintComponent painted.
		g2d.fillRect(0, 0, getWidth(), getHeight());
    }

	/**
	 * Test driver for the gradient panel.
	 */
	public static void main(String[] args)
	{
		JFrame frame = new JFrame();
		frame.getContentPane().setLayout(new BorderLayout());

		JPanel panel = new GradientPanel(SwingConstants.VERTICAL, SwingConstants.BOTTOM);

		frame.getContentPane().add(panel);

		panel.setPreferredSize(new Dimension(300, 300));

		frame.pack();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}

}
