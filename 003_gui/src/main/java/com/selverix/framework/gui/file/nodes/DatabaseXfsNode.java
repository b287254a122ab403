/*
 * Mount root for a database reached through JDBC. newNode fills in the driver class, URL, user and
 * password. On first expansion the node loads the driver, opens a connection and reads the table
 * names from the database metadata. It adds one TableNode per table and hands each the same
 * connection so it can list its own columns.
 */
package com.selverix.framework.gui.file.nodes;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class DatabaseXfsNode extends AbstractXfsNode {
	private String     m_driver;
	private String     m_url;
	private String     m_user;
	private String     m_password;
	private Connection m_connection;

	public DatabaseXfsNode() {
		setName("Database");
	}

	/**
	 * Runs only while the node has no children. A failed connection leaves m_connection null and
	 * the node without children, yet the method still returns true.
	 */
	public boolean loadChildren() {
		int childCount = getChildCount();
		if (childCount > 0) {
			return false;
		}
		
		removeAllChildren();
		m_connection = createConnection();
		Collection tables = retrieveTables();
		Iterator   i      = tables.iterator();
		while (i.hasNext()) {
			String table = i.next().toString();
			TableNode child = new TableNode();
			child.setUserObject(m_connection);
			child.setName(table);
			add(child);
		}
		return true;
	}
	
	private Collection retrieveTables() {
		Collection tables = new Vector();
		// No connection could be made; no tables to list
		if (m_connection == null) {
			return tables;
		}
		try {
			DatabaseMetaData dmd = m_connection.getMetaData();
			// Null arguments ask for every catalog, schema, table name and type; column 3 of each
			// row holds the table name.
			ResultSet rs = dmd.getTables(null, null, null, null);
			while (rs.next()) {
				rs.getString(1);
				rs.getString(2);
				String table = rs.getString(3);
				tables.add(table);
			}
		} catch (SQLException se) {
			se.printStackTrace();
		}
		return tables;
	}
	
	/**
	 * The driver class is instantiated by reflection and registered with DriverManager before
	 * connecting; any failure is printed and null is returned.
	 */
	private Connection createConnection() {
		Connection conn = null;
		try {
	      String className = getDriver();
	      Class cls = Class.forName(className);
	      Driver driver = (Driver)cls.newInstance();
	      DriverManager.registerDriver(driver);
		  conn = DriverManager.getConnection(getUrl(), getUser(), getPassword());
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (InstantiationException ie) {
			ie.printStackTrace();
		} catch (IllegalAccessException iae) {
			iae.printStackTrace();
		} catch (SQLException se) {
			se.printStackTrace();
		}
		return conn;
	}
	
	public void setDriver(String driver) {
		m_driver = driver;
	}
	
	public String getDriver() {
		return m_driver;
	}
	
	public void setUrl(String url) {
		m_url = url;
	}
	
	public String getUrl() {
		return m_url;
	}
	
	public void setUser(String user) {
		m_user = user;
	}
	
	public String getUser() {
		return m_user;
	}
	
	public void setPassword(String password) {
		m_password = password;
	}
	
	public String getPassword() {
		return m_password;
	}
	
	public String getIconResource() {
		return "com/selverix/framework/gui/file/resources/databaseMount.png";
	}
}
