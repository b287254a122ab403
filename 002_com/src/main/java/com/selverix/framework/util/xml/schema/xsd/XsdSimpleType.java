package com.selverix.framework.util.xml.schema.xsd;

import com.selverix.framework.util.xml.schema.SchemaException;
import com.selverix.framework.util.xml.schema.xsd.datatype.DataTypeFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * A simple type: a restriction of a base type, possibly to a list of
 * enumerated values. baseType is the built-in type the values are written in.
 */
public class XsdSimpleType
    extends XsdType {
  protected XsdType baseType = null;
  protected List enumerations = new ArrayList();

  /**
   * Reads a simpleType element. A restriction's base may be a built-in type, a
   * simple type of the schema or an inline simpleType; a restriction of another
   * simple type takes that type's built-in base and, without enumerations of its
   * own, its enumerations. A list or union is written as a string.
   */
  public static XsdSimpleType getInstance(Element el, XsdSchema schm) throws SchemaException {
    XsdSimpleType xst = new XsdSimpleType();
    xst.name = el.getAttributeValue("name");
    xst.ns = schm.getTargetNS();
    // name and ns are set before init runs.
    xst.init(el, schm);
    return xst;
  }

  private XsdSimpleType() {
  }

  protected void init(Element el, XsdSchema schm) throws SchemaException {
    Element restriction = el.getChild("restriction", W3CSchema.XSD_NS);
    if (restriction != null) {
      XsdType base = null;
      String baseName = restriction.getAttributeValue("base");
      // With neither a base attribute nor an inline simpleType, base stays null and so does
      // baseType.
      if (baseName != null) {
        base = DataTypeFactory.getTypeByName(baseName, schm);
      } else {
        Element inline = restriction.getChild(W3CSchema.XSD_SIMPLE_TYPE, W3CSchema.XSD_NS);
        if (inline != null) {
          // An inline simpleType is read by the same method. It has no name attribute, so its name
          // stays null.
          base = getInstance(inline, schm);
        }
      }
      // The values are collected in document order as the strings of their value attributes.
      for (Iterator it = restriction.getChildren("enumeration", W3CSchema.XSD_NS).iterator(); it.hasNext(); ) {
        Element enu = (Element) it.next();
        enumerations.add(enu.getAttributeValue("value"));
      }
      // This flattens one level: the type takes its base's base type. The base's enumerations are
      // used only when this restriction lists none of its own; the two lists are never merged.
      if (base instanceof XsdSimpleType) {
        XsdSimpleType simpleBase = (XsdSimpleType) base;
        if (enumerations.isEmpty()) {
          enumerations.addAll(simpleBase.enumerations);
        }
        base = simpleBase.baseType;
      }
      baseType = base;
    } else {
      // Without a restriction, for example a list or union, the values are taken as strings.
      baseType = XsdBuildInType.getInstance(XsdBuildInType.TYPE_STRING);
    }
    // isDone is set only after baseType and the enumerations are filled in.
    isDone = true;
  }

  /**
   * @return the enumerated values (strings), empty when the type has none.
   */
  public List getEnuerations() {
    // The live list is returned, so changes made by callers change this type.
    return enumerations;
  }

  @Override
  public boolean isAtomType() {
    return true;
  }

  @Override
  public boolean isFinal(int derivation) {
    return false;
  }

  @Override
  public int isFacetApplicable(String facet) {
    // Only length, minLength, maxLength, pattern and enumeration apply to a simple type. Any other
    // facet gives -2.
    if (!(facet.equals("length")) &&
        !(facet.equals("minLength")) &&
        !(facet.equals("maxLength")) &&
        !(facet.equals("pattern")) &&
        !(facet.equals("enumeration")))
      return -2;
    else
      return 0;
  }
}
