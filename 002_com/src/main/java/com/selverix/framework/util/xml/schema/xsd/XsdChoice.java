/*
 * Builds a choice group from an XSD element by passing it to XsdContainer.init.
 * XsdContainer.getStructure treats choices specially when the schema is in dynamic mode.
 */
package com.selverix.framework.util.xml.schema.xsd;

import com.selverix.framework.util.xml.schema.SchemaException;

import org.jdom.Element;

public class XsdChoice
    extends XsdContainer {


  public static XsdChoice getInstance() throws SchemaException{
      return getInstance(null, null);
  }

  public static XsdChoice getInstance(Element el, XsdSchema schm) throws SchemaException{
    return new XsdChoice(el, schm);
  }

  private XsdChoice(Element el, XsdSchema schm) throws SchemaException{
    init(el, schm);
  }


  static public void main(String[] args) {

  }
}
