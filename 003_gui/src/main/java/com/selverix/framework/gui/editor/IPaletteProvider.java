/*
 * Declares configurePalette for editors that set up the palette.
 */
package com.selverix.framework.gui.editor;

public interface IPaletteProvider {

	public void configurePalette();
	
}
