/*
 * Models an xs:complexType. init reads complexContent, simpleContent or a direct model group,
 * records the base type and derivation kind, and collects attribute and attributeGroup children.
 * getStructure then writes onto a target element, in this order, what is inherited from a complex
 * base, then the first content container, then this type's own attributes. Base types are looked
 * up in the schema and, when the lookup fails, obtained from makeXsdComplexType.
 */
package com.selverix.framework.util.xml.schema.xsd;

import com.selverix.framework.util.xml.schema.SchemaException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;
import org.jdom.Namespace;

public class XsdComplexType
    extends XsdType {
  /**
   * Holds model groups in the order handleContainer finds them, and getStructure reads only the
   * first entry.
   */
  public List content = new ArrayList();
  protected List attributes = new ArrayList();
  protected List attributeGroups = new ArrayList();
  protected XsdType baseType = null;
  protected int m_deriveType = 0; //0 none; 1 extension; 2 restriction.
  protected String m_contentType = ""; //complexContent, simpleContent

  //Creates an uninitialised type from a possibly prefixed name.
  public static XsdType getInstance(String name, XsdSchema schm) {
    // Unprefixed names fall into the schema's target namespace, while prefixed ones take the
    // namespace the schema maps the prefix to.
    String nameOnly = XsdSchema.getNameOnly(name);
    String prefix = XsdSchema.getPrefixOnly(name);
    Namespace ns = null;

    if (prefix == null) {
      ns = schm.getTargetNS();
    }
    else {
      ns = schm.getNsFromPrefix(prefix);
    }
    return new XsdComplexType(nameOnly, ns);
  }


  public static XsdType getInstance(Element el, XsdSchema schm) throws SchemaException {
    String name = el.getAttributeValue("name");
    XsdComplexType xct = new XsdComplexType(name, schm.getTargetNS());
    xct.init(el, schm);
    return xct;
  }

  /**
   * For an anonymous complex type nested in an element, the eleName passed in becomes the type
   * name.
   */
  public static XsdType getInstance(Element el, XsdSchema schm, String eleName) throws SchemaException {
    String name = el.getAttributeValue("name");
    if (name == null) {
      name = eleName;
    }
    XsdComplexType xct = new XsdComplexType(name, schm.getTargetNS());
    xct.init(el, schm);
    return xct;
  }

  private XsdComplexType(String name, Namespace ns) {
    this.name = name;
    this.ns = ns;
  }

  protected void init(Element el, XsdSchema schm) throws SchemaException {
    Element complexContent = el.getChild("complexContent",
        W3CSchema.XSD_NS);
    Element simpleContent = el.getChild("simpleContent",
        W3CSchema.XSD_NS);
    // complexContent is checked first, so if both wrappers are present simpleContent is ignored.
    // The content handlers run before the handleAttribute call below, so attributes from an
    // extension or restriction come before those declared directly on the type.
    if (complexContent != null) {
      m_contentType = "complexContent";
      handleComplexContent(complexContent, schm);
    }
    else if (simpleContent != null) {
      m_contentType = "simpleContent";
      handleSimpleContent(simpleContent, schm);
    }
    else {
      //handle the case: complexType-->{sequence? choice? all?}.
      handleContainer(el, schm);
    }
    //handle the attribute and attributeGroup.
    handleAttribute(el, schm);
    // Marks the type as fully read, which the name-only getInstance never does.
    isDone = true;

  }

  /**
   * Recurses up the chain of complex base types, so the most distant ancestor's attributes are
   * written first, then each subtype's.
   */
  public void getStructureAttributes(Element el) throws SchemaException {
    if (baseType != null && baseType instanceof XsdComplexType) {
      XsdComplexType xct = (XsdComplexType) baseType;
      xct.getStructureAttributes(el);
    }
    getAttributes(el);
  }

  public void getAttributes(Element el) throws SchemaException {
    for (Iterator it = attributes.iterator(); it.hasNext(); ) {
      XsdAttribute xa = (XsdAttribute) it.next();
      xa.getStructure(el);
    }
    for (Iterator it = attributeGroups.iterator(); it.hasNext(); ) {
      XsdAttributeGroup xag = (XsdAttributeGroup) it.next();
      xag.getStructure(el);
    }
  }


  /**
   * Writes only this type's own attributes, with no content and nothing from the base type.
   */
  public void getStructureDynamicLoading(Element el) throws SchemaException {
    getAttributes(el);
  }

  public void getStructure(Element el) throws SchemaException {
    // An extension inherits the base's whole structure, content and attributes, while a
    // restriction inherits only the base's attributes. A base that is not an XsdComplexType
    // contributes nothing.
    if (baseType != null && baseType instanceof XsdComplexType
                           && m_deriveType == 1) { //extension
      XsdComplexType xct = (XsdComplexType) baseType;
      xct.getStructure(el);
    }
    if (baseType != null && baseType instanceof XsdComplexType
                           && m_deriveType == 2) { //restriction
      XsdComplexType xct = (XsdComplexType) baseType;
      xct.getStructureAttributes(el);
    }

    // Only the first container is written. When sequence and choice children are both present,
    // handleContainer adds the sequence first, so the choice is not written.
    if (content.size() > 0) {
      XsdContainer xc = (XsdContainer) content.get(0);
      xc.getStructure(el);
    }
    getAttributes(el);
  }

  protected void addContent(Object obj) {
    content.add(obj);
  }

  protected void addAttribute(XsdAttribute obj) {
    attributes.add(obj);
  }

  protected void addAttributeGroup(XsdAttributeGroup obj) {
    attributeGroups.add(obj);
  }

  protected String getContentType() {
    return m_contentType;
  }

  protected int getDeriveType() {
    return m_deriveType;
  }

  protected void setDeriveType(int type) {
    m_deriveType = type;
  }

  //the base may be as simpleType, or XsdBuildinType
  protected void setBaseType(XsdType xt) {
    baseType = xt;
  }

  protected void handleSimpleContent(Element simpleContent, XsdSchema schm) throws SchemaException {
    Element extension = simpleContent.getChild("extension",
        W3CSchema.XSD_NS);
    Element restriction = simpleContent.getChild("restriction",
        W3CSchema.XSD_NS);
    Element result = null;
   // Extension is preferred over restriction. With neither, no base type is set and the derivation
   // stays 0.
   if (extension != null) {
     setDeriveType(1);
     result = extension;
   }
   else if (restriction != null) {
     setDeriveType(2);
     result = restriction;
   }

   if (result != null) {
    String base = result.getAttributeValue("base");
    XsdType xt = schm.findXsdComplexType(base);
    // When findXsdComplexType returns null, the base comes from makeXsdComplexType instead. Unlike
    // complexContent, no model group is read here, only attributes.
    if (xt == null)
      xt = schm.makeXsdComplexType(base);
    setBaseType(xt);
    handleAttribute(result, schm);
  }
}

/**
 * Looks for sequence, choice, all and group children in that fixed order and adds each one found,
 * whatever their order in the document.
 */
protected void handleContainer(Element el, XsdSchema schm) throws SchemaException {
  Element seq = el.getChild("sequence", W3CSchema.XSD_NS);
  if (seq != null) {
    XsdSequence xs = XsdSequence.getInstance(seq, schm);
    addContent(xs);
  }

  Element choice = el.getChild("choice", W3CSchema.XSD_NS);
  if (choice != null) {
    XsdChoice xs = XsdChoice.getInstance(choice, schm);
    addContent(xs);
  }

  Element all = el.getChild("all", W3CSchema.XSD_NS);
  if (all != null) {
    XsdAll xs = XsdAll.getInstance(all, schm);
    addContent(xs);
  }

  Element group = el.getChild("group", W3CSchema.XSD_NS);
  if (group != null) {
    XsdGroup xg = XsdGroup.getInstance(group, schm);
    addContent(xg);
  }

}

protected void handleAttribute(Element el, XsdSchema schm) throws SchemaException {
  // Only direct children in the XSD namespace are read, so attributes nested deeper inside model
  // groups are not collected here.
  List attrs = el.getChildren("attribute", W3CSchema.XSD_NS);
  if (attrs != null && attrs.size() > 0) {
    for (Iterator it = attrs.iterator(); it.hasNext(); ) {
      Element attr = (Element) it.next();
      XsdAttribute xa = XsdAttribute.getInstance(attr, schm);
      addAttribute(xa);
    }
  }
  List ags = el.getChildren("attributeGroup", W3CSchema.XSD_NS);
  if (ags != null && ags.size() > 0) {
    for (Iterator it = ags.iterator(); it.hasNext(); ) {
      Element ag = (Element) it.next();
      XsdAttributeGroup xag = XsdAttributeGroup.getInstance(ag, schm);
      addAttributeGroup(xag);
    }
  }
}

protected void handleComplexContent(Element complexContent, XsdSchema schm) throws SchemaException {
  Element extension = complexContent.getChild("extension",
      W3CSchema.XSD_NS);
  Element restriction = complexContent.getChild("restriction",
      W3CSchema.XSD_NS);
  Element result = null;
  if (extension != null) {
    setDeriveType(1);
    result = extension;
  }
  else if (restriction != null) {
    setDeriveType(2);
    result = restriction;
  }
  if (result != null) {
    String base = result.getAttributeValue("base");
    XsdType xt = schm.findXsdComplexType(base);
  if (xt == null)
    xt = schm.makeXsdComplexType(base);
    setBaseType(xt);
    // The derived type's own model group and attributes are read from inside the extension or
    // restriction element. init then reads any direct attribute children of the complexType as
    // well.
    handleContainer(result, schm);
    handleAttribute(result, schm);
  }
}

@Override
public boolean isAtomType() {
  return false;
}

@Override
public boolean isFinal(int i) {
  return false;
}

@Override
public final int isFacetApplicable(String s) {
 if (!(s.equals("length")) &&
 !(s.equals("minLength")) &&
 !(s.equals("maxLength")) &&
 !(s.equals("pattern")) &&
 !(s.equals("enumeration")))
 return -2;
 else
 return 0;
}

/**
 * Prints the object to standard output with a class prefix.
 */
static public void debug(Object obj){
System.out.println(">>XsdComplexType: "+obj);
}

  static public void main(String[] args) {

  }
}
