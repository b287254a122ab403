/*
 * Pixel spacings for LayoutAdapter forms: container margin, label-to-component gap, component gap,
 * indentation per level.
 */
package com.selverix.framework.gui.layout;

/**
 * Specifies constants used by {@link LayoutAdapter}
 */
public interface ILayoutConstants
{

	public static final int MARGIN = 11;

	public static final int COMPONENT_LABEL_SPACING = 11;
	
	public static final int COMPONENT_SPACING = 5;

	public static final int INDENTATION_SPACING = 24;

	public static final int BUTTON_PANEL_MARGIN = 6;

}
