/*
 * Builds a white, vertically stacked serial-number form inside a container given by the caller: a
 * wrapped read-only message, an editable scrollable text area, and a second message. Each is
 * padded by 20-pixel side struts, and 10-pixel struts separate them. run() must execute before
 * getSN(), because run() creates the text area that getSN reads. Pressing a mouse button other
 * than the primary one on the text area opens a popup with a Paste item.
 */
package com.selverix.sys.util.sng;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/*
 * 1. create component
 * 2. add to Container
 */
public class SNGCenterPanel implements Runnable, MouseListener {
	/**
	 * The entry field; it is null until run() builds it, and getSN returns its text.
	 */
	private JTextArea ta;
	
	private final String topMsg, bottomMsg;
	
	private final Color BGCOLOR = Color.white;
    private final Dimension bounds = new Dimension(350, 250);
	private final Font FONT =
		new Font("Dialog", Font.PLAIN, 12);
	
	/**
	 * The container that receives every component; run() replaces its background and layout.
	 */
	private Container parent;

	public SNGCenterPanel(String msg1, String msg2, Container parent) {
		topMsg = msg1;
		bottomMsg = msg2;
		this.parent = parent;
	}

	/**
	 * Adds seven children top to bottom: strut, top message, strut, text area, strut, bottom
	 * message, strut. BoxLayout Y_AXIS keeps that order.
	 */
	public void run() {
		parent.setBackground(BGCOLOR);
		parent.setLayout(new BoxLayout(parent, BoxLayout.Y_AXIS));
		parent.add(Box.createVerticalStrut(10));
		parent.add(createMsg(topMsg, 300, 10));
		parent.add(Box.createVerticalStrut(10));
		parent.add(createCenterTextArea());
		parent.add(Box.createVerticalStrut(10));
		parent.add(createMsg(bottomMsg, 300, 40));
		parent.add(Box.createVerticalStrut(10));
	}
	
	/**
	 * Wraps c in a horizontal row with a 20-pixel strut on each side, so 300-pixel-wide contents
	 * give a 340-pixel row.
	 */
	private Component createSideFillers(Component c) {
		JPanel panel = new JPanel();
		panel.setBackground(BGCOLOR);
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.add(Box.createHorizontalStrut(20));
		panel.add(c);
		panel.add(Box.createHorizontalStrut(20));
		return panel;
	}

	private Component createCenterTextArea() {
	    ta = new JTextArea();
	    // ta must be assigned before this call, because createPopupMenu checks ta.isEditable();
	    // mousePressed shows the same menu.
	    ta.add(createPopupMenu());
	    ta.addMouseListener(this);
	    
	    m_pane = new JScrollPane(ta);
        m_pane.setPreferredSize(new Dimension(300, 160));
        return createSideFillers(m_pane);
	}
	
	
	private JPopupMenu m_popup;
	private javax.swing.JScrollPane m_pane;

	/**
	 * Builds the menu only once, and later calls return the same m_popup; a new JTextArea is
	 * editable, so the first call creates it.
	 */
	private JPopupMenu createPopupMenu() {
	    if (ta.isEditable() && (m_popup == null)) {
	        m_popup = new JPopupMenu();
	        JMenuItem pasteItem = new JMenuItem("Paste");
	        pasteItem.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	                if (e.getSource() instanceof JMenuItem) {
	                    ta.paste();
	                }
	            }
	        });
	        m_popup.add(pasteItem);
	    }
	    return m_popup;
	}


	/**
	 * run() passes 300 by 10 for the top message and 300 by 40 for the bottom one, which leaves
	 * the second more height for wrapped lines.
	 */
	private Component createMsg(String msg, int x, int y) {
		JTextArea text = new JTextArea(msg);
		text.setFont(FONT);
		text.setLineWrap(true);
		text.setEditable(false);
		text.setWrapStyleWord(true);
		text.setPreferredSize(new Dimension(x,y));
		return createSideFillers(text);
	}
	
	public String getSN() {
	    return ta.getText();
	}
	
	public void mousePressed( MouseEvent event )
    {
	    System.out.println("event.isPopupTrigger()"+event.isPopupTrigger());
	    System.out.println("event.getButton()"+event.getButton());
        // Button 1 is the primary button, so any other button shows the Paste menu at the pointer
        // position in the text area.
        if(event.getButton() != 1){
            m_popup.show( (Component) event.getSource(), event.getX(), event.getY() );
        }
    }

    public void mouseReleased( MouseEvent event ){}

    public void mouseClicked( MouseEvent event ){}

    public void mouseExited( MouseEvent event ){}

    public void mouseEntered( MouseEvent event ){}
	
	/**
	 * Shows the panel alone in a frame with sample messages.
	 */
	public static void main(String[] args) {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
        SNGCenterPanel sng = new SNGCenterPanel("msg1", "aaaaa bbbbbbbbbb cccccccc", frame.getContentPane());
        Thread t = new Thread(sng);
        // run() executes on the calling thread, so the components are added before the frame is
        // packed and shown, and no second thread starts.
        t.run();
		frame.pack();
		frame.show();
	}
}
