package com.selverix.framework.gui.debugger;

import com.sun.jdi.Location;
import com.sun.tools.example.debug.bdi.ThreadInfo;
import com.sun.tools.example.debug.gui.ContextListener;
import com.sun.tools.example.debug.gui.CurrentFrameChangedEvent;
import com.sun.tools.example.debug.gui.Environment;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The frames of the thread where the program stopped; choosing one makes it the current frame. It is filled anew each time
 * the program stops and emptied when it ends.
 */
public class StackView extends AbstractDebugInfoPanel implements ContextListener {

	private DefaultListModel m_model;

	private JList m_list;

	public StackView(Environment env) {
		super(env);
		setTitle(getString("stack.name"));
		setDescription(getString("stack.description"));
		setIconResource(getString("stack.icon"));
	}

	protected void init() {
		setLayout(new BorderLayout());
		m_model = new DefaultListModel();
		m_list = new JList(m_model);
		add(new JScrollPane(m_list), BorderLayout.CENTER);
		// Row x is frame x of the stopped thread, so selecting a row makes that frame current.
		m_list.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				int index = m_list.getSelectedIndex();
				// Skips adjusting events, a cleared selection (-1) and the frame already current,
				// so no frame change fires when nothing changes.
				if (!e.getValueIsAdjusting() && index >= 0
					&& index != getContextManager().getCurrentFrameIndex()) {
					getContextManager().setCurrentFrameIndex(index);
				}
			}
		});
		getContextManager().addContextListener(this);
	}

	public void currentFrameChanged(CurrentFrameChangedEvent e) {
		m_model.clear();
		if (e.getThread() == null) {
			return;
		}
		try {
            // The thread info can be null even when the thread is not; the list then stays empty.
            ThreadInfo thread = e.getThreadInfo();
            if (thread == null) {
                return;
            }
            int count = thread.getFrameCount();
            // Frames are added in index order from 0, which keeps each row's index equal to its
            // frame index.
            for (int x = 0; x < count; x++) {
                Location loc = thread.getFrame(x).location();
                m_model.addElement(loc.declaringType().name() + "." + loc.method().name()
                    + " line " + loc.lineNumber());
            }
		} catch (Exception ex) {
			// the program went on or ended while the view was read
		}
	}
}
