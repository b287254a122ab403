package com.selverix.framework.gui.laf;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * The glass pane of the main frame. While visible it takes the mouse; start() runs a short fade
 * over the frame and hides the pane again.
 */
public class SelverixGlassPane extends JComponent
{
	private static final int STEPS = 20;

	private Timer m_timer;

	private int m_step;

	public SelverixGlassPane()
	{
		// An empty listener makes the pane receive mouse events, so nothing under it gets clicks
		// while it is visible.
		addMouseListener(new MouseAdapter() {});
		// 20 steps of 50 ms each, so the fade lasts about one second.
		m_timer = new Timer(50, new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				m_step++;
				if (m_step >= STEPS)
				{
					m_timer.stop();
					setVisible(false);
				}
				repaint();
			}
		});
	}

	public void start()
	{
		m_step = 0;
		m_timer.restart();
	}

	protected void paintComponent(Graphics g)
	{
		if (!m_timer.isRunning())
			return;

		Graphics2D g2 = (Graphics2D) g.create();
		// Alpha falls linearly from 0.5 to 0: step 0 gives 0.5, and step 10 of 20 gives 0.25.
		float alpha = 0.5f * (STEPS - m_step) / STEPS;
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
		g2.setColor(Color.white);
		g2.fillRect(0, 0, getWidth(), getHeight());
		g2.dispose();
	}
}
