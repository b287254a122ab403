/*
 * Node for one database table; its user object is the JDBC connection set by DatabaseXfsNode. On
 * first expansion it asks the metadata for the columns of the table named by this node and adds a
 * ColumnNode for each, named from result column 4, the column name.
 */
package com.selverix.framework.gui.file.nodes;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

public class TableNode extends AbstractXfsNode {
	public boolean loadChildren() {
		int childCount = getChildCount();
		if (childCount > 0) {
			return false;
		}
		
		removeAllChildren();
		try {
			Connection    conn = (Connection)getUserObject();
			DatabaseMetaData dm = conn.getMetaData();
			ResultSet rs = dm.getColumns(null, null, this.getName(), null);
			while (rs.next()) {
				String colName = rs.getString(4);
				ColumnNode child = new ColumnNode();
				child.setName(colName);
				add(child);
			}
		} catch (SQLException se) {
			se.printStackTrace();
		}
		return true;
	}
	
	public String getIconResource() {
		return "com/selverix/framework/gui/file/resources/table.png";
	}
}
