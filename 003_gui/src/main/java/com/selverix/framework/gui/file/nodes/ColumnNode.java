/*
 * Leaf node for a single database column; TableNode gives it its name.
 */
package com.selverix.framework.gui.file.nodes;

public class ColumnNode extends AbstractXfsNode {
	public ColumnNode() {
		this.setIsLeaf(true);
	}

	public String getIconResource() {
		return "com/selverix/framework/gui/file/resources/column.png";
	}
}
