/*
 * Represents an unnamed xsd:sequence; all parsing is done by the init method it inherits from
 * XsdContainer.
 */
package com.selverix.framework.util.xml.schema.xsd;

import com.selverix.framework.util.xml.schema.SchemaException;

import org.jdom.Element;

public class XsdSequence extends com.selverix.framework.util.xml.schema.xsd.XsdContainer {

	/**
	 * Forwards a null element and a null schema to init.
	 */
	public static XsdSequence getInstance() throws SchemaException {
	    return getInstance(null, null);
	  }

  public static XsdSequence getInstance(Element el, XsdSchema schema) throws
      SchemaException {
    return new XsdSequence(el, schema);
  }

  private XsdSequence(Element el, XsdSchema schema) throws SchemaException {
    // a sequence has no name
    init(el, schema);
  }

  public static void main(String args[]) {

  }
}
