package com.selverix.d2e.transform.common.pagefilter;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.log.LogMessageHandler;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.XftMessages;
import com.selverix.d2e.transform.common.xft.parm.DefaultXftParmHandler;
import com.selverix.d2e.transform.common.xft.parm.NameValueAccessor;
import com.selverix.d2e.transform.common.xft.parm.RangeParm;
import com.selverix.d2e.transform.common.xft.parm.ThresholdParm;
import com.selverix.d2e.transform.common.xft.parm.XftDocumentParmBase;

import java.awt.Rectangle;
import java.util.Properties;

/**
 * A column of a table field: its box relative to the table, the threshold used to gather its
 * text, and the optional extension classes that locate the column on the page (XftAreaFinder)
 * and validate its cells (XftFieldMatcher). The extension classes are created and initialized
 * with their settings when the column is built.
 */
public class XftColumn {
	private final RuleInput table;
	private final DefaultXftParmHandler parm;
	private final ThresholdParm threshold;
	private XftAreaFinder locator;
	private XftFieldMatcher validation;

	public XftColumn(RuleInput table, DefaultXftParmHandler parm) throws XftFieldException {
		this.table = table;
		this.parm = parm;
		XftApplication application = table.getDocument().getManager();
		// The threshold is looked up by name once, when the column is built.
		threshold = application.getParm(parm.getColumnThresholdName());

		String locatorClass = parm.getColumnLocatorClass();
		// An empty class name means the column has no locator, so isNullLocator is true and the
		// configured box is used unchanged.
		if (locatorClass.length() > 0) {
			try {
				locator = (XftAreaFinder) Class.forName(locatorClass).newInstance();
			} catch (Exception e) {
				// A failure to load, create or cast the class is reported as an
				// extension-class-not-found message that carries the full exception text.
				throw new XftFieldException(new Message(XftMessages.XFT_EXTENSION_CLASS_NOT_FOUND, locatorClass, ExceptionUtil.getFullString(e)));
			}
			// This runs outside the try, so exceptions from initialize are not wrapped in the
			// not-found message.
			locator.initialize(getLocatorSettings(), (LogMessageHandler) application.getLogger());
		}

		String validationClass = parm.getCellValidationClass();
		if (validationClass.length() > 0) {
			try {
				validation = (XftFieldMatcher) Class.forName(validationClass).newInstance();
			} catch (Exception e) {
				throw new XftFieldException(new Message(XftMessages.XFT_EXTENSION_CLASS_NOT_FOUND, validationClass, ExceptionUtil.getFullString(e)));
			}
			// The validator takes the logger first and the settings second, which is the reverse
			// of the locator's order.
			validation.initialize(application.getLogger(), getValidationSettings());
		}
	}

	public String getName() {
		return parm.getName18();
	}

	public String getColumnName() {
		return getName();
	}

	public DefaultXftParmHandler getParm() {
		return parm;
	}

	public RuleInput getTable() {
		return table;
	}

	/** The configured box relative to the table; a new rectangle on every call. */
	public Rectangle getBounds() {
		return parm.getBoundingBox().toRectangle();
	}

	/** True when no locator class is configured, so the configured box is used as it is. */
	public boolean isNullLocator() {
		return locator == null;
	}

	public XftAreaFinder getLocator() {
		return locator;
	}

	/** The cell validator, or null when the column has none. */
	public XftFieldMatcher getValidation() {
		return validation;
	}

	public ThresholdParm getThreshold() {
		return threshold;
	}

	/** True when the text of forms on the page counts for this column. */
	public boolean isEnabled() {
		return parm.getIncludeFormText();
	}

	private Properties getLocatorSettings() {
		Properties settings = new Properties();
		RangeParm range = parm.getColumnLocatorSettings();
		// With no settings, the extension gets empty Properties. If a name repeats, the later
		// value replaces the earlier one.
		if (range != null)
			for (int i = 0; i < range.getLocatorSettingsSize(); i++) {
				NameValueAccessor setting = range.getLocatorSettings(i);
				settings.setProperty(setting.getName(), setting.getValue());
			}
		return settings;
	}

	private Properties getValidationSettings() {
		Properties settings = new Properties();
		XftDocumentParmBase cells = parm.getCellValidationSettings();
		if (cells != null)
			for (int i = 0; i < cells.getValidationSettingsSize(); i++) {
				NameValueAccessor setting = cells.getValidationSettingsAt(i);
				settings.setProperty(setting.getName(), setting.getValue());
			}
		return settings;
	}

	public String toString() {
		return "<XftColumn name=\"" + getName() + "\"/>\r\n";
	}
}
