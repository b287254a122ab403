package com.selverix.framework.util.xml.schema.xsd;

import com.selverix.framework.util.xml.schema.SchemaException;

import org.jdom.Element;

//
//  <all> support
//

/**
 *  Container for the xsd all element
 *
 */
public class XsdAll extends XsdContainer {

	//!--------------------------------------------------------------------------------------
	//!             Constructor
	/**
	 *  Gets the instance attribute of the XsdAll class
	 *
	 *@return                             The instance value
	 *@exception  SchemaException         if initialization fails
	 */
	public static XsdAll getInstance() throws SchemaException {
		// With a null element the container is initialised empty; init must tolerate null input.
		return getInstance(null, null);
	}


	/**
	 *  Gets the instance attribute of the XsdAll class
	 *
	 *@param  el                          the all element
	 *@param  schema                      the owning schema
	 *@return                             The instance value
	 *@exception  SchemaException         if initialization fails
	 */
	public static XsdAll getInstance(Element el, XsdSchema schema)
			throws SchemaException {

		// Every call builds a new object; no instance is shared or cached.
		return new XsdAll(el, schema);
	}


	/**
	 *  Constructor for the XsdAll object
	 *
	 *@param  el                          the all element
	 *@param  schema                      the owning schema
	 *@exception  SchemaException         if initialization fails
	 */
	private XsdAll(Element el, XsdSchema schema) throws SchemaException {
		// Construction is private so instances come only through getInstance.
		init(el, schema);
	}


	//!--------------------------------------------------------------------------------------
	//!             Methods
	/**
	 *  The main program for the XsdAll class
	 *
	 *@param  args  The command line arguments
	 */
	public static void main(String[] args) {

	}

}
