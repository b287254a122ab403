/*
 * Models an xsd:group: a named holder for one sequence, choice or all container. getInstance
 * resolves references through the schema's find and make methods, and getStructure writes the
 * container's content into the caller's element, using the schema's group trace and group level to
 * bound a group that refers to itself.
 */
package com.selverix.framework.util.xml.schema.xsd;

import com.selverix.framework.util.xml.schema.SchemaException;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.Namespace;

public class XsdGroup extends XsdContainer {
  protected String name = null;
  protected XsdContainer content = null;
  protected Namespace ns = null;
  protected boolean isDone = false;
  protected XsdSchema m_schema = null;

  public static XsdGroup getInstance(String name, XsdSchema schema) {
    String nameOnly = XsdSchema.getNameOnly(name);
    String prefix = XsdSchema.getPrefixOnly(name);
    Namespace ns = null;
    if (prefix == null) // default
    {
      ns = schema.getTargetNS();
    } else {
      ns = schema.getNsFromPrefix(prefix);
    }
    return new XsdGroup(nameOnly, ns);
  }

  /**
   * A ref is looked up among known groups first and only created by the schema when absent;
   * otherwise the node defines a new group.
   */
  public static XsdGroup getInstance(Element el, XsdSchema schema)
      throws SchemaException {
    XsdGroup ret = null;
    Attribute refElement = el.getAttribute("ref");
    if (refElement != null)// by ref
    {
      String refName = refElement.getValue();
      ret = schema.findXsdGroup(refName);
      if (ret == null) {
        ret = schema.makeXsdGroup(refName);
      }
    } else {
      ret = new XsdGroup(el, schema);
    }
    return ret;
  }

  private XsdGroup(String name, Namespace ns) {
    this.name = name;
    this.ns = ns;
  }

  private XsdGroup(Element el, XsdSchema schema) throws SchemaException {
    ns = schema.getTargetNS();
    init(el, schema);
  }

  /**
   * Only the first matching container is used, in the order sequence, choice, all; with none of
   * them content stays null.
   */
  protected void init(Element el, XsdSchema schema) throws SchemaException {
    name = el.getAttributeValue("name");
    m_schema = schema;
    Element seq = el.getChild("sequence", W3CSchema.XSD_NS);
    Element choice = el.getChild("choice", W3CSchema.XSD_NS);
    Element all = el.getChild("all", W3CSchema.XSD_NS);
    if (seq != null) {
      content = XsdSequence.getInstance(seq, schema);
    } else if (choice != null) {
      content = XsdChoice.getInstance(choice, schema);
    } else if (all != null) {
      content = XsdAll.getInstance(all, schema);
    }
    isDone = true;
  }

  /**
   * A group name already on the trace is expanded at most until the group level limit and the
   * level is lowered again; otherwise the name is pushed while its content is written and popped
   * afterwards.
   */
  public void getStructure(Element el) throws SchemaException {
    if (m_schema.isRecursiveGroup(name)) {
      doRecursive(el);
      m_schema.decreaseGroupCurrentLevel();
    } else {
      m_schema.pushGroupTrace(name);
      if (content == null) {
        W3CSchema.debug("group " + name + " get null content.");
      } else {
        content.getStructure(el);
      }
      m_schema.popGroupTrace();
    }
  }

  public String getName() {
    return name;
  }

  /**
   * Example: URI "urn:a" and name "addr" give "urn:a#addr"; unlike XsdElement the name is not
   * trimmed.
   */
  public String getQName() {
    return (ns != null) ? (ns.getURI() + "#" + name) : ("#" + name);
  }

  public static void debug(Object obj) {
    System.out.println(">>XsdGroup: " + obj);
  }

  public static void main(String[] args) {
  }

  private void doRecursive(Element el) throws SchemaException {
    m_schema.increaseGroupCurrentLevel();
    if (m_schema.isMaxGroupLevel()) {
      return;
    }
    content.getStructure(el);
  }
}
