/*
 * Node with a fixed display name and a logo icon; it overrides getName instead of storing a name.
 */
package com.selverix.framework.gui.file.nodes;

public class RootXsfNode extends AbstractXfsNode {
	public String getIconResource() {
		return "com/selverix/framework/gui/file/resources/selverix_logo.png";
	}
	
	public String getName() {
		return "Selverix Filesystems";
	}
}
