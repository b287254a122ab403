/*
 * Models one XML Schema element declaration and turns it into a skeleton JDOM element used as a
 * template. An instance comes either from a prefixed name, which carries no type until
 * getStructure borrows one from the declared element of the same qualified name, or from an
 * xsd:element node. getStructure expands complex types into child elements and marks simple and
 * built-in types with a datatype attribute. The schema's trace and level counters bound recursive
 * expansion: on the normal path each push or increase is undone by a pop or decrease.
 */
package com.selverix.framework.util.xml.schema.xsd;

import com.selverix.framework.util.xml.schema.SchemaException;
import com.selverix.framework.util.xml.schema.xsd.datatype.DataTypeFactory;

import java.util.Iterator;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.Namespace;

public class XsdElement {

  protected String m_name = null;
  protected String m_id = null;
  protected Namespace m_ns = null;

  protected XsdType m_type = null;

  protected boolean m_isDone = false;
  protected boolean m_isChild = false;

  protected XsdSchema m_schema = null;

  /**
   * With no prefix the schema's target namespace is used, otherwise the namespace bound to the
   * prefix; the result has no type and is not marked done.
   */
  public static XsdElement getInstance(String name, XsdSchema schema) {

    String nameOnly = XsdSchema.getNameOnly(name);
    String prefix = XsdSchema.getPrefixOnly(name);
    Namespace ns = null;
    if (prefix == null) // default
    {
      ns = schema.getTargetNS();
    } else {
      ns = schema.getNsFromPrefix(prefix);
    }
    XsdElement ele = new XsdElement(nameOnly, ns);
    ele.m_schema = schema;
    return ele;

  }

  /**
   * Returns null if either argument is null. A ref attribute makes the schema build the element by
   * name; otherwise a new element in the target namespace is initialised from the node. In both
   * cases a type attribute or inline simpleType on this node is then assigned to the returned
   * object.
   */
  public static XsdElement getInstance(Element el, XsdSchema schema)
      throws SchemaException {
    if ((el != null) && (schema != null)) {
      XsdElement ret = null;
      Attribute refElement = el.getAttribute("ref");
      Attribute typeName = el.getAttribute("type");

      if (refElement != null)// by ref
      {
        String name = refElement.getValue();
        ret = schema.makeXsdElement(name);
      } else {
        String name = el.getAttributeValue("name");
        ret = new XsdElement(name, schema.getTargetNS());
        ret.init(el, schema);
      }
      if (typeName != null)// get type by type name
      {
        ret.m_type = DataTypeFactory.getTypeByName(typeName.getValue(), schema);

      } else // get type by an inline simple type
      {
        Element element = el.getChild("simpleType", W3CSchema.XSD_NS);
        if (element != null) {
          ret.m_type = XsdSimpleType.getInstance(element, schema);
        }
      }
      return ret;
    }
    return null;
  }

  private XsdElement(String name, Namespace ns) {
    m_name = name;
    m_ns = ns;
  }

  private XsdElement(String name, Namespace ns, XsdType type) {
    m_name = name;
    m_ns = ns;
    m_type = type;
  }

  /**
   * The type attribute wins over inline definitions, and an inline complexType wins over an inline
   * simpleType; the complex type receives this element's qualified name, which relies on m_name
   * and m_ns already being set by the constructor.
   */
  protected void init(Element el, XsdSchema schema) throws SchemaException {
    Attribute refType = el.getAttribute("type");
    Element complexType = el.getChild("complexType", W3CSchema.XSD_NS);
    Element simpleType = el.getChild("simpleType", W3CSchema.XSD_NS);

    m_id = el.getAttributeValue("id");
    m_schema = schema;
    if (refType != null) // by type
    {
      String typeName = refType.getValue();

      m_type = DataTypeFactory.getTypeByName(typeName, schema);
    } else { // by self
      if (complexType != null) {
        m_type = XsdComplexType.getInstance(complexType, schema,
            getQualifiedName());
      } else if (simpleType != null) {
        m_type = XsdSimpleType.getInstance(simpleType, schema);
      }

    }

    m_isDone = true;
  }

  public String getName() {
    return m_name.trim();
  }

  public String getID() {
    return m_id;
  }

  /**
   * Example: namespace URI "urn:a" and name " order " give "urn:a#order", and a null namespace
   * gives "#order"; a name already holding '#' after its first character is returned trimmed.
   */
  public String getQualifiedName() {
    if (m_name.trim().indexOf("#") > 0) {
      return m_name.trim();
    }
    if ((m_ns != null) && (m_ns.getURI() != null)) {
      return m_ns.getURI().trim() + "#" + m_name.trim();
    } else {
      return "#" + m_name.trim();
    }
  }

  /**
   * Expects m_type to be set. The level rises before the limit check, so at the limit an empty
   * element is returned; below it the global complex type with the same qualified name fills the
   * element once more, and the caller lowers the level afterwards.
   */
  private Element doRecursive() throws SchemaException {
    String typeName = m_type.getQualifiedName();
    m_schema.increaseCurrentLevel();
    Element recursiveElement = new Element(checkName(m_name));
    if (m_schema.isMaxLevel()) {
      return recursiveElement;
    }
    XsdComplexType theType = null;
    theType = (XsdComplexType) XsdSchema.m_globalComplexTypes.get(typeName);
    if (theType != null) {
      theType.getStructure(recursiveElement);
    }
    return recursiveElement;
  }

  /**
   * Variant of getStructure with no recursion tracking; exceptions other than SchemaException are
   * dropped and the element is still appended.
   */
  public void getStructureDynamicLoading(Element el) throws SchemaException {
    Element me = new Element(checkName(m_name));
    if (m_type instanceof XsdComplexType) {
      try {
        final XsdComplexType complexType = (XsdComplexType) this.m_type;
        complexType.getStructureDynamicLoading(me);
        if (complexType.getContentType() != "simpleContent") {
          W3CSchema.addMoreElementTag(me);
        }
      } catch (final Exception e) {
        if (e instanceof SchemaException) {
          throw (SchemaException) e;
        }
      }
    } else {
      processOtherTypes(me);
    }

    el.addContent(me);
    me.setNamespace(m_ns);
  }

  /**
   * Only simple types with a base type are handled. Example: base "string" with enumerations "A"
   * and "B" gives datatype "xsd:string" and an Enum child holding two EnumValue elements, each
   * with this element's name and one value as defaultValue.
   */
  private void processOtherTypes(Element me) throws SchemaException {
    XsdSimpleType simpleType = null;
    if (m_type instanceof XsdSimpleType) {
      simpleType = (XsdSimpleType) this.m_type;
      if (simpleType.baseType != null) {
        Attribute attr = new Attribute("datatype", "xsd:"
            + simpleType.baseType.getName(), W3CSchema.getTemplateNS());
        me.setAttribute(attr);

        if (simpleType.getEnuerations().size() > 0) {
          Element enuElement = new Element("Enum", W3CSchema.getTemplateNS());
          Iterator itr = simpleType.getEnuerations().iterator();
          while (itr.hasNext()) {
            String enuValue = (String) itr.next();
            Element enuValueElement = new Element("EnumValue", W3CSchema
                .getTemplateNS());
            enuValueElement.setAttribute("name", getName(), W3CSchema
                .getTemplateNS());
            enuValueElement.setAttribute("defaultValue", enuValue, W3CSchema
                .getTemplateNS());
            enuElement.addContent(enuValueElement);
          }
          me.addContent(enuElement);
        }
      }
    }
  }

  /**
   * qNameType ends up as the type's qualified name, or as the element's own qualified name when no
   * type could be found.
   */
  public void getStructure(Element el) throws SchemaException {
    String qNameType = null;
    if (m_type == null) {
      qNameType = getQualifiedName();
      XsdElement refEle = m_schema.findXsdElement(qNameType);
      if (refEle != null) {
        m_type = refEle.m_type;
        if (m_type != null) {
          qNameType = m_type.getQualifiedName();
        }
      }
    } else {
      qNameType = m_type.getQualifiedName();
    }
    Element me;
    // A type name already on the schema's trace is expanded only through doRecursive; otherwise
    // the name stays pushed during expansion, so nested uses of the same type are detected.
    if ((qNameType != null) && m_schema.isRecursive(qNameType)) {
      me = doRecursive();
      el.addContent(me);
      m_schema.decreaseCurrentLevel();
    } else {
      m_schema.pushTrace(qNameType);

      me = new Element(checkName(m_name));

      if (m_type instanceof XsdComplexType) {
        try {
          ((XsdComplexType) m_type).getStructure(me);
        } catch (Exception e) {
          if (e instanceof SchemaException) {
            throw (SchemaException) e;
          } else {
            e.printStackTrace();
            throw new SchemaException(4,
                "Invalid substructure element !");
          }
        }
      } else if (m_type instanceof XsdBuildInType) {
        // Built-in types become a placeholder whose text and datatype attribute are both "xsd:"
        // plus the type name, e.g. "xsd:int".
        me.setText("xsd:" + m_type.getName());
        Attribute attr = new Attribute("datatype", "xsd:" + m_type.getName(),
            W3CSchema.getTemplateNS());
        me.setAttribute(attr);
      } else {
        processOtherTypes(me);
      }

      el.addContent(me);
      m_schema.popTrace();
    }
    me.setNamespace(m_ns);
  }

  /**
   * for support root element to build substructure
   */
  public void getSubStructure(Element me) throws SchemaException {
    if (m_type == null) {
      getQualifiedName();
    } else {
      m_type.getQualifiedName();
    }
    // Fills the given element directly instead of creating a child; anything but a complex type
    // raises code 5.
    if (m_type instanceof XsdComplexType) {
      try {
        ((XsdComplexType) m_type).getStructure(me);
      } catch (final Exception e) {
        if (e instanceof SchemaException) {
          throw (SchemaException) e;
        }
      }
    } else {
      throw new SchemaException(5, "wrong root");
    }
  }

  /**
   * Example: "xs:order " gives "order"; a name without a colon is only trimmed.
   */
  public static String checkName(String name) {
    final int ind = name.indexOf(':');
    if (ind != -1) // remove ns prefix
    {
      return name.substring(ind + 1).trim();
    }
    return name.trim();
  }

  public String dumpMe() {
    final StringBuilder buf = new StringBuilder(256);
    buf.append("\n ---------------- \n");
    buf.append("Name = ").append(getName()).append("\n");
    buf.append("Type = ").append(m_type).append("\n");
    buf.append("Qname = ").append(getQualifiedName()).append("\n");
    buf.append("Namespace = ").append(m_ns).append("\n--------------\n");
    return buf.toString();
  }

  @Override
  public String toString() {
    return m_name;
  }

  static boolean _debug = true;

  public static void debug(Object obj) {
  }

  public static void main(String[] args) {
  }
}
