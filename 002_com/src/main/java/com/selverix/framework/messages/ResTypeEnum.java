package com.selverix.framework.messages;

import com.selverix.framework.i18n.FrameworkMessageResources;
import com.selverix.framework.util.message.BaseMessageEnum;

/**
 * Resource types named in Framework messages.
 */
public final class ResTypeEnum extends BaseMessageEnum {

	public static final ResTypeEnum OVERLAY = new ResTypeEnum("OVERLAY", "An AFP Overlay");
	public static final ResTypeEnum PAGESEG = new ResTypeEnum("PAGESEG", "An AFP Page Segment");

	/**
	 * Private, so OVERLAY and PAGESEG are the only instances and the == tests below hold.
	 */
	private ResTypeEnum(final String name, final String description) {
		super(name, description);
	}

	/**
	 * Returns null for any constant but the two below; a new constant needs a branch here and in
	 * getLocalizedHelp.
	 */
	public String getLocalizedSubstitutionText() {
		String rc = null;
		if (this == OVERLAY) {
			rc = FrameworkMessageResources.getLocalizedResTypeEnum_OVERLAY_Text();
		} else if (this == PAGESEG) {
			rc = FrameworkMessageResources.getLocalizedResTypeEnum_PAGESEG_Text();
		}
		return rc;
	}

	public String getLocalizedHelp() {
		String rc = null;
		if (this == OVERLAY) {
			rc = FrameworkMessageResources.getLocalizedResTypeEnum_OVERLAY_Help();
		} else if (this == PAGESEG) {
			rc = FrameworkMessageResources.getLocalizedResTypeEnum_PAGESEG_Help();
		}
		return rc;
	}
}
