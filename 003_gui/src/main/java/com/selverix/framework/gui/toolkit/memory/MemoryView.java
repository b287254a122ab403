package com.selverix.framework.gui.toolkit.memory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JProgressBar;
import javax.swing.Timer;

/**
 * Shows the heap in use against the heap the VM may grow to, updated every second; a double click
 * runs the garbage collector.
 */
public class MemoryView extends JProgressBar
{
	private static final int MB = 1024 * 1024;

	private boolean m_verbose = true;

	public MemoryView()
	{
		setStringPainted(true);
		update();
		// A Swing Timer fires on the event thread, so update may set the bar directly.
		new Timer(1000, new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				update();
			}
		}).start();
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e)
			{
				if (e.getClickCount() == 2)
				{
					System.gc();
					update();
				}
			}
		});
	}

	/**
	 * Verbose painting shows "used of total" in megabytes, otherwise only the used part.
	 */
	public void setVerbosePainting(boolean verbose)
	{
		m_verbose = verbose;
		update();
	}

	private void update()
	{
		Runtime rt = Runtime.getRuntime();
		long total = rt.totalMemory();
		// Used is the allocated heap less its free part.
		long used = total - rt.freeMemory();
		// Whole megabytes, rounded down: 268435456 bytes gives 256.
		int max = (int) (rt.maxMemory() / MB);
		int usedMB = (int) (used / MB);

		// The maximum is set before the value, since the bar clamps its value to the maximum.
		setMaximum(max);
		setValue(usedMB);
		setString(m_verbose ? usedMB + "M of " + max + "M" : usedMB + "M");
		setToolTipText("Heap: " + usedMB + "M used, " + (total / MB) + "M allocated, " + max + "M maximum");
	}
}
