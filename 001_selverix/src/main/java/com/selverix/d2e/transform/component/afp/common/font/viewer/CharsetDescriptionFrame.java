package com.selverix.d2e.transform.component.afp.common.font.viewer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Class CharsetDescriptionFrame displays the text description of a charset in a frame.
 */
public class CharsetDescriptionFrame extends JFrame 
{
	private JScrollPane scrollPane;
	private JTextArea textArea;

	/**
	 * CONSTRUCTOR -- Creates new charset description frame
	 */
	public CharsetDescriptionFrame()
	{
		buildUi();
	}

	/**
	 * builds ui components and adds to the content pane
	 */
	private void buildUi()
	{
		this.scrollPane = new JScrollPane();
		this.textArea = new JTextArea();

		//	FORM...
		this.setTitle("AFP Charset Complete Description");
		// Closing this window ends the whole JVM through exitApplication, not just this frame.
		this.addWindowListener(new WindowAdapter()
		{
			// The outer instance is captured so that the static handler can reach the private exit
			// method.
			private final CharsetDescriptionFrame frame = CharsetDescriptionFrame.this;

			public void windowClosing(WindowEvent event)
			{
				CharsetDescriptionFrame.handleWindowClosing(this.frame, event);
			}
		});

		//	textarea...
		this.textArea.setWrapStyleWord(true);
		this.textArea.setLineWrap(true);
		this.textArea.setEditable(false);
		// A monospaced font keeps the columns of the dump text aligned.
		this.textArea.setFont(new Font("Courier New", Font.PLAIN, 12));
		this.scrollPane.setViewportView(this.textArea);

		//	contentPane...
		this.getContentPane().add(this.scrollPane, BorderLayout.CENTER);
		
		//	size/center...
		this.pack();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = new Dimension(800, 600);
		this.setSize(frameSize);
		// Centers the frame on the primary screen; the position can be negative if the screen is
		// smaller than the frame.
		this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
	}

	/**
	 * Exit the application
	 */
	private void exitApplication(WindowEvent event)
	{
		System.exit(0);
	}

	/**
	 * Sets the descriptive text into this frame's text area.
	 * @param text the text to display
	 */
	public void setDescriptionText(String text)
	{
		this.textArea.setText(text);
	}

	/**
	 * Handle window closing event to exit application.
	 * @param frame (CharsetDescriptionFrame) to gain access from within an inner class
	 * @param event (WindowEvent) the window closing event
	 */
	static void handleWindowClosing(CharsetDescriptionFrame frame, WindowEvent event)
	{
		frame.exitApplication(event);
	}

}
