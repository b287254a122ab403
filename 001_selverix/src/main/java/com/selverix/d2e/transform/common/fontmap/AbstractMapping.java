package com.selverix.d2e.transform.common.fontmap;

import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MfctMessages;

/**
 * Abstract class which provides some properties and services common to all (MO:DCA) font mapping classes.
 */
public abstract class AbstractMapping extends BaseFont {
	private String colorName = null;
	protected boolean found = false;
	protected int index = 0;

	/**
	 * Processes the given color name in the context of the specified resource object.
	 * If no corresponding MfctColor object but an AFP Color Table was found, the color name is simply
	 * stored as is in the colorName property. Otherwise an invalid name is logged.
	 * @param manager The Font manager to search for a color table.
	 * @param name The color name to resolve.
	 * @param mfctSettings Mapping settings (resource) in the context of which we shall search.
	 */
	protected void resolveColor(MfctFontManager manager, String name, MfctResource mfctSettings) {
		// Both outcomes are cleared first so a repeated call leaves no stale color from an earlier
		// call.
		setColor(null);
		colorName = null;
		// name must not be null, since equals is called on it; an empty name means no color.
		if (!name.equals("")) {
			// Color
			MfctColor color = mfctSettings.resolveColorName(manager, name);
			if (color != null) {
				setColor(color);
			} else if (mfctSettings.findColorTable(manager, name) != null) {
				colorName = name;
			} else {
				manager.getMessageLog().logMessage(new Message(MfctMessages.EXCEPTION, "invalid color/afpcolortable name '"+name+"' in afpmapping"));
			}
		}
	}

	/**
	 * @return The unresolved color name assigned to this mapping, if the mapping was using an AFP color table.
	 * Returns {@code null} if no color name was assigned or the color did not go through the {@link #resolveColor(MfctFontManager, String, MfctResource)} method.
	 */
	public String getColorName() {
		return colorName;
	}
	/**
	 * @return The code page index assigned to this mapping, 0 otherwise.
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * @return The found flag assigned to this mapping.
	 */
	public boolean isFound() {
		return found;
	}

}
