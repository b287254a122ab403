/*
 * Base for dialogs that show an optional type icon on the left, a content panel built by the
 * subclass, and a right-aligned row of equal-sized option buttons. Each constructor stores its
 * options, type or icon after the JDialog super call and then runs initDialog, which loads the
 * resource bundle and builds the buttons. showDialog assembles the icon and content panels,
 * centers the window on the screen and shows it. A button or the Escape key reaches
 * actionPerformed, which records the option and disposes the dialog.
 */
package com.selverix.framework.gui.dialog;

import com.selverix.framework.gui.ApplicationManager;
import com.selverix.framework.gui.util.BundleUtil;
import com.selverix.framework.gui.util.IconFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * Base dialog with an optional type icon, a content panel supplied by
 * subclasses and a row of option buttons. The chosen option is returned by
 * {@link #showDialog()}.
 */
public abstract class AbstractSelverixDialog extends JDialog implements
	ActionListener {

	public static final String OK_OPTION = "OPTION_ok";
	public static final String CANCEL_OPTION = "OPTION_cancel";
	public static final String YES_OPTION = "OPTION_yes";
	public static final String NO_OPTION = "OPTION_no";
	public static final String SAVE_OPTION = "OPTION_save";
	public static final String DISCARD_OPTION = "OPTION_discard";
	public static final String CLOSE_OPTION = "OPTION_close";

	public static final int BUTTON_ALIGNMENT = FlowLayout.RIGHT;

	public static final int NONE = 0;
	public static final int ERROR_TYPE = 1;
	public static final int WARNING_TYPE = 2;
	public static final int QUESTION_TYPE = 3;
	public static final int INFORMATION_TYPE = 4;

	/**
	 * Stays null until actionPerformed runs, so a dialog closed any other way makes showDialog
	 * return null.
	 */
	protected String m_result = null;

	private ResourceBundle m_bundle;
	private int m_type;
	protected String[] m_options;
	protected JPanel m_pnlButton;

	private Icon m_icon;

	/**
	 * Leaves m_options null, so createOptions adds no buttons.
	 */
	public AbstractSelverixDialog() {
		super();
		initDialog();
	}

	public AbstractSelverixDialog(Component parent, String[] options) {
		// The parent frame is resolved inside the super call, because no field can be set before
		// it.
		super(getParentFrame(parent));
		m_options = options;
		initDialog();
	}

	public AbstractSelverixDialog(Component parent, boolean modal, String[] options) {
		super(getParentFrame(parent), modal);
		m_options = options;
		initDialog();
	}

	public AbstractSelverixDialog(Component parent, String title, boolean modal,
	                           String[] options) {
		super(getParentFrame(parent), title, modal);
		m_options = options;
		initDialog();
	}

	public AbstractSelverixDialog(Component parent, String title, boolean modal,
	                           String[] options, Icon icon) {
		super(getParentFrame(parent), title, modal);
		m_options = options;
		m_icon = icon;
		initDialog();
	}

	public AbstractSelverixDialog(Component parent, String title, boolean modal,
	                           String[] options, int type) {
		super(getParentFrame(parent), title, modal);
		m_options = options;
		m_type = type;
		initDialog();
	}

	/**
	 * Returns the frame of the given component, or the application's main
	 * frame when there is no parent.
	 */
	private static Frame getParentFrame(Component parent) {
		Frame result = null;
		if (parent == null) {
			result = ApplicationManager.getDefault().getMainFrame();
		} else {
			result = JOptionPane.getFrameForComponent(parent);
		}
		return result;
	}

	/**
	 * Runs after the constructor has assigned its own fields, because createOptions reads
	 * m_options.
	 */
	private void initDialog() {
		m_bundle = BundleUtil.getBundle(AbstractSelverixDialog.class);

		getContentPane().setLayout(new BorderLayout());
		createOptions();
	}

	/**
	 * Create the JRootPane, closing the dialog on escape
	 *
	 * @return the new root pane
	 */
	protected JRootPane createRootPane() {
		// JDialog's constructor calls this method, so the Escape binding exists before any field
		// of this class is set; it needs only this as its listener.
		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		JRootPane rootPane = new JRootPane();
		rootPane.registerKeyboardAction(this, stroke,
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		return rootPane;
	}

	/**
	 * Takes the largest preferred width and the largest preferred height over all components, so
	 * buttons of 75x25 and 90x23 both become 90x25.
	 */
	protected void equalizeSizes(List componentList) {
		Dimension targetSize = new Dimension(0, 0);

		Iterator compsIter = componentList.iterator();
		while (compsIter.hasNext()) {
			JComponent comp = (JComponent) compsIter.next();
			Dimension compSize = comp.getPreferredSize();
			double width = Math.max(targetSize.getWidth(), compSize.getWidth());
			double height = Math.max(targetSize.getHeight(), compSize
					.getHeight());
			targetSize.setSize(width, height);
		}

		setSizes(componentList, targetSize);
	}

	private void setSizes(List componentList, Dimension dimension) {
		Iterator compsIter = componentList.iterator();
		while (compsIter.hasNext()) {
			JComponent comp = (JComponent) compsIter.next();
			// Each component gets its own copy, so a later change to one size object does not
			// affect the others.
			comp.setPreferredSize((Dimension) dimension.clone());
			comp.setMaximumSize((Dimension) dimension.clone());
		}
	}

	protected abstract JPanel createContent();

	/**
	 * A built-in type replaces any icon passed to the constructor; NONE or an unknown type keeps
	 * that icon, and with no icon at all nothing is added.
	 */
	protected void createIconPanel() {
		Image image = null;

		switch (m_type) {
			case ERROR_TYPE:
				image = IconFactory.getDefault().loadImage(
						"com/selverix/framework/gui/dialog/resources/error.png");

				m_icon = new ImageIcon(image);
				break;

			case WARNING_TYPE:
				image = IconFactory.getDefault().loadImage(
						"com/selverix/framework/gui/dialog/resources/warning.png");
				m_icon = new ImageIcon(image);
				break;

			case QUESTION_TYPE:
				image = IconFactory.getDefault().loadImage(
						"com/selverix/framework/gui/dialog/resources/question.png");
				m_icon = new ImageIcon(image);
				break;

			case INFORMATION_TYPE:
				image = IconFactory.getDefault().loadImage(
						"com/selverix/framework/gui/dialog/resources/information.png");
				m_icon = new ImageIcon(image);
				break;
		}

		if (m_icon != null) {
			JPanel pnlIcon = new JPanel();
			pnlIcon.setLayout(new BorderLayout());
			// Insets of 11 on the top, left and bottom and none on the right, where the content
			// panel's own border follows.
			pnlIcon.setBorder(BorderFactory.createEmptyBorder(11, 11, 11, 0));
			JLabel label = new JLabel(m_icon);
			pnlIcon.add(label, BorderLayout.NORTH);
			getContentPane().add(pnlIcon, BorderLayout.WEST);
		}
	}

	protected JPanel getButtonPanel() {
		return m_pnlButton;
	}

	protected void createOptions() {
		m_pnlButton = new JPanel();

		// With no options the panel stays empty but non-null, so showDialog still adds it.
		if (m_options == null) {
			return;
		}

		m_pnlButton.setLayout(new FlowLayout(BUTTON_ALIGNMENT));
		m_pnlButton.setBorder(BorderFactory.createEmptyBorder(0, 11, 6, 6));
		ArrayList buttonList = new ArrayList();
		for (int x = 0; x < m_options.length; x++) {
			JButton button = newButton(m_options[x]);

			if (x == 0) {
				// The first option becomes the root pane's default button, which Enter triggers.
				getRootPane().setDefaultButton(button);
			}
			m_pnlButton.add(button);
			buttonList.add(button);
		}
		equalizeSizes(buttonList);
	}

	/**
	 * Creates the button for an option, using the option as action command
	 * and name.
	 */
	protected JButton newButton(String option) {
		JButton result = new JButton();
		String text = getOptionString(option);
		result.setText(text);
		result.setActionCommand(option);
		result.addActionListener(this);
		result.setName(option);

		return result;
	}

	protected String getString(String key) {
		return getOptionString(key);
	}

	/**
	 * Looks the key up in this class's bundle, then in the subclass's
	 * bundle; returns the key itself if neither has it.
	 */
	protected String getOptionString(String key) {
		// The key itself is returned when both lookups fail.
		String result = key;

		try {
			result = m_bundle.getString(key);
		} catch (Exception ex) {
			// If the subclass bundle has the key, only the trace from the first lookup is
			// suppressed; if both lookups fail, both traces are printed.
			boolean printStack = true;
			try {
				ResourceBundle bundle = BundleUtil.getBundle(getClass());
				result = bundle.getString(key);
				printStack = false;
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (printStack) {
				ex.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Returns the button whose action command is the given option, or null.
	 */
	public JButton getButtonForOption(String option) {
		JButton result = null;
		int count = m_pnlButton.getComponentCount();
		// Scans in panel order and stops at the first button whose command matches.
		for (int x = 0; x < count; x++) {
			Component comp = m_pnlButton.getComponent(x);

			if (comp instanceof JButton) {
				JButton button = (JButton) comp;

				if (button.getActionCommand().equals(option)) {
					result = button;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Builds, centers and shows the dialog.
	 *
	 * @return the chosen option
	 */
	public String showDialog() {
		// The icon panel is built here rather than in the constructor, so m_type or m_icon are
		// read only when the dialog is shown.
		createIconPanel();
		JPanel contentPanel = createContent();
		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new BorderLayout());

		contentPanel.setBorder(BorderFactory.createEmptyBorder(11, 11, 11, 11));
		centerPanel.add(contentPanel, BorderLayout.CENTER);
		getContentPane().add(centerPanel, BorderLayout.CENTER);

		if (getButtonPanel() != null) {
			centerPanel.add(getButtonPanel(), BorderLayout.SOUTH);
		}

		// Centers on the whole screen rather than on the parent: a 400x200 dialog on a 1920x1080
		// screen is placed at 760, 440.
		pack();
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		int x = (d.width - getWidth()) / 2;
		int y = (d.height - getHeight()) / 2;
		setLocation(x, y);
		// For a modal dialog this call blocks until actionPerformed hides it, so m_result then
		// holds the chosen option; a modeless dialog returns at once with the current value.
		setVisible(true);
		return m_result;
	}

	public void actionPerformed(ActionEvent e) {
		// The action command is the option key, such as OPTION_ok, that newButton set.
		m_result = e.getActionCommand();
		setVisible(false);
		dispose();
	}
}
