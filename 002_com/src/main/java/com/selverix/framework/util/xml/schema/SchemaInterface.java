package com.selverix.framework.util.xml.schema;

import java.util.List;

import org.jdom.Element;

/**
 * Implementations must be given a schema through setSchema before getStructure or getTopLevel can
 * succeed.
 */
public interface SchemaInterface {
	//
	//  Sets schema
	//
	public void setSchema(String schemaFileName)
			throws SchemaException;

	//
	//  Get out real structure for specified root
	//
	public Element getStructure(String name) throws SchemaException;

	//
	//  Get all names of top elements which could be handled
	//
	public List getTopLevel() throws SchemaException;
}
