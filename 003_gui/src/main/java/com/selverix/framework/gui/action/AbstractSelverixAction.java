package com.selverix.framework.gui.action;

import com.selverix.framework.gui.util.BundleUtil;
import com.selverix.framework.gui.util.IconFactory;

import java.awt.Component;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

/**
 * Abstract base class for all Selverix actions.
 */
public abstract class AbstractSelverixAction extends AbstractAction {
	/** property for saving the path of the icon */
	public static final String ICON_PATH = "IconPath";

	/** maintains the one and only MainFrame by default */
	public static Component MAIN_FRAME;

	/**
	 * Default base name; setBundleBaseName only takes effect for a later loadBundle, because the
	 * constructor has already loaded the bundle.
	 */
	private static final String BUNDLE_NAME = "Bundle";
	private static final boolean SHOW_ACCELERATOR_ON_TOOLTIP = true;

	protected ResourceBundle m_bundle;
	private String m_bundleName;

	/**
	 * Creates a new AbstractSelverixAction object.
	 */
	public AbstractSelverixAction() {
		// Set here before loadBundle reads it through getBundleBaseName; subclass field
		// initializers have not run yet.
		m_bundleName = BUNDLE_NAME;

		loadBundle();
		// init runs inside this constructor, before subclass fields are initialized, so an
		// overriding init must not rely on its own fields.
		init();
	}

	/**
	 * Sets the main frame that is used for all alignment purposes.
	 *
	 * @param comp
	 *            the main frame
	 */
	public static void setMainFrame(Component comp) {
		MAIN_FRAME = comp;
	}

	/**
	 * Returns the main frame that is used for all alignment purposes.
	 *
	 * @return the main frame
	 */
	public static Component getMainFrame() {
		return MAIN_FRAME;
	}

	/**
	 * Initializes this action. This method is called at the end of the constructor. All initialization that needs to be
	 * done after loading the bundle should go here.
	 */
	protected void init() {
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
	 */
	public abstract void actionPerformed(ActionEvent e);

	/**
	 * Creates an icon based on the path set by <code>setIcon()</code>.
	 *
	 * @param path
	 *            the path
	 * @return the icon
	 */
	protected Icon createIcon(String path) {
		String iconPath = path;
		Image image = IconFactory.getDefault().loadImage(iconPath);
		ImageIcon icon = new ImageIcon(image);

		return icon;
	}

	/**
	 * Sets the menu text.
	 *
	 * @param name
	 *            the name
	 * @see javax.swing.Action
	 */
	protected void setName(String name) {
		putValue(Action.NAME, name);
	}

	/**
	 * Sets the icon.
	 *
	 * @param iconFile
	 *            the path of the icon
	 * @see javax.swing.Action
	 */
	protected void setIcon(String iconFile) {
		Icon icon = createIcon(iconFile);

		// The path is stored next to the icon so the icon source can be read back through
		// getValue.
		putValue(ICON_PATH, iconFile);
		putValue(Action.SMALL_ICON, icon);
	}

	/**
	 * Sets the action command.
	 *
	 * @param command
	 *            the command
	 * @see javax.swing.Action
	 */
	protected void setActionCommand(String command) {
		putValue(Action.ACTION_COMMAND_KEY, command);
	}

	/**
	 * Sets the tool tip.
	 *
	 * @param tip
	 *            the tip
	 * @see javax.swing.Action
	 */
	protected void setToolTipText(String tip) {
		// The shortcut is appended only if an accelerator is already set, so setAccelerator must
		// be called before this method for the tip to show the key.
		setToolTipText(tip, SHOW_ACCELERATOR_ON_TOOLTIP);
	}

	private void setToolTipText(String tip, boolean addShortCut) {
		putValue(Action.SHORT_DESCRIPTION, tip);

		if (addShortCut) {
			modifyToolTip();
		}
	}

	/**
	 * Sets the mnemonic key.
	 *
	 * @param mnemonic
	 *            the key
	 * @see javax.swing.Action
	 */
	protected void setMnemonic(int mnemonic) {
		putValue(Action.MNEMONIC_KEY, new Integer(mnemonic));
	}

	/**
	 * Creates and sets an accelerator.
	 *
	 * @param key
	 *            the key
	 * @param modifier
	 *            the modifier
	 * @see KeyStroke#getKeyStroke(int, int)
	 */
	protected void setAccelerator(int key, int modifier) {
		KeyStroke keyStroke = getKeyStroke(key, modifier);
		setAccelerator(keyStroke);
	}

	/**
	 * Sets the accelerator.
	 *
	 * @param keyStroke
	 *            the keyStroke
	 * @see javax.swing.Action
	 */
	protected void setAccelerator(KeyStroke keyStroke) {
		putValue(Action.ACCELERATOR_KEY, keyStroke);
	}

	/**
	 * Returns the keyStroke for given key and modifier.
	 *
	 * @param key
	 *            the key
	 * @param modifier
	 *            the modifier
	 * @see KeyStroke#getKeyStroke(int, int)
	 * @return key stroke for key and modifier
	 */
	protected KeyStroke getKeyStroke(int key, int modifier) {
		return KeyStroke.getKeyStroke(key, modifier);
	}

	private void modifyToolTip() {
		String tip = (String) getValue(Action.SHORT_DESCRIPTION);
		KeyStroke accelerator = (KeyStroke) getValue(Action.ACCELERATOR_KEY);

		// A blank tip or a missing accelerator leaves the tip unchanged.
		if ((tip != null) && (tip.trim().length() > 0) && (accelerator != null)) {
			String shortcut = new StringBuffer().append("(").append(parseKeyStroke(accelerator)).append(")")
					.toString();
			String newTip = new StringBuffer().append(tip).append(" ").append(shortcut).toString();

			// replace tool tip to avoid recursion
			setToolTipText(newTip, false);
		}
	}

	private String parseKeyStroke(KeyStroke stroke) {
		StringBuffer result = new StringBuffer();

		// get string for stroke and remove the 'keyCode'
		String str = stroke.toString();
		// Builds a shortcut label from KeyStroke.toString(); the order of the checks below fixes
		// the output to Ctrl, Alt, Shift, whatever order the stroke text uses.
		str = str.replaceAll("keyCode ", "");

		// extract the modifiers
		if ((str.indexOf("Ctrl") >= 0) || (str.indexOf("ctrl") >= 0)) {
			str = str.replaceAll("Ctrl|ctrl", "");
			result.append("Ctrl+");
		}

		if ((str.indexOf("Alt") >= 0) || (str.indexOf("alt") >= 0)) {
			str = str.replaceAll("Alt|alt", "");
			result.append("Alt+");
		}

		if ((str.indexOf("Shift") >= 0) || (str.indexOf("shift") >= 0)) {
			str = str.replaceAll("Shift|shift", "");
			result.append("Shift+");
		}

		// remove all '+'s before the key
		str = str.replaceAll("\\+", "");

		// get pure key and construct the result
		int index = str.lastIndexOf("-");
		// Cuts at the last '-' if the stroke text contains one; otherwise the event type words
		// are removed and the remaining key name is used.
		if (index >= 0) {
			str = str.substring(0, index);
		} else {
			str = str.replaceAll("pressed|released|typed", "").trim();
		}
		result.append(str);

		return result.toString();
	}

	/**
	 * Returns a custom popup component for this action. Override this method to configure the component yourself.
	 *
	 * @return the component
	 */
	public Component getPopupComponent() {
		return null;
	}

	/**
	 * Returns a custom menu component for this action. Override this method to configure the menu item yourself.
	 *
	 * @return the component
	 */
	public Component getMenuComponent() {
		return null;
	}

	/**
	 * Returns a custom tool bar component for this action. Override this method to configure the button yourself.
	 *
	 * @return the component
	 */
	public Component getToolBarComponent() {
		return null;
	}

	/**
	 * Returns the string bound to the key.
	 *
	 * @param key
	 *            the key
	 * @return the string
	 */
	protected String getString(String key) {
		// The fallback "* key *" is shown in place of a missing resource; if loadBundle failed,
		// m_bundle is null and this line throws a NullPointerException, which is not caught.
		String result = new StringBuffer().append("* ").append(key).append(" *").toString();

		try {
			result = m_bundle.getString(key);
		} catch (MissingResourceException mre) {
			System.err.println(new StringBuffer().append("Could not find '").append(key)
					.append("' in resource bundle.").toString());
		}

		return result;
	}

	/**
	 * Returns the character bound to the key.
	 *
	 * @param key
	 *            the key
	 * @return the character
	 */
	protected char getChar(String key) {
		// Falls back to the character '0' when the value is empty; a missing key yields '*', the
		// first character of the placeholder.
		char result = '0';
		String value = getString(key);

		if ((value != null) && (value.length() > 0)) {
			result = value.charAt(0);
		}

		return result;
	}

	/**
	 * Loads the resource bundle.
	 */
	private void loadBundle() {
		try {
			m_bundle = BundleUtil.getBundle(getClass(), getBundleBaseName());
		} catch (MissingResourceException mre) {
			System.err.println(new StringBuffer().append("Can't locate resource bundle ").append(getBundleBaseName()).toString());
		}
	}

	/**
	 * Sets the base name of the resource bundle to use.
	 *
	 * @param bundleName
	 *            base name
	 */
	public void setBundleBaseName(String bundleName) {
		m_bundleName = bundleName;
	}

	/**
	 * Get base name of this bundle.
	 *
	 * @return base name
	 */
	public String getBundleBaseName() {
		return m_bundleName;
	}
}
