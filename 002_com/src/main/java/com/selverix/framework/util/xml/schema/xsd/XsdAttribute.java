package com.selverix.framework.util.xml.schema.xsd;

import com.selverix.framework.util.xml.schema.SchemaException;
import com.selverix.framework.util.xml.schema.xsd.datatype.DataTypeFactory;

import java.util.Iterator;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.Namespace;

/**
 *  Representation of an xsd attribute
 *
 */
public class XsdAttribute {

	//!-----------------------------------------------------------------------------------
	//!      Attributes

	protected String m_name = null;

	protected XsdType m_type = null;

	protected Namespace m_ns = null;

	//!-----------------------------------------------------------------------------
	//!   Constructors

	/**
	 *  Gets the instance attribute of the XsdAttribute class
	 *
	 *@return                             The instance value
	 *@exception  SchemaException         if the type cannot be resolved
	 */
	public static XsdAttribute getInstance() throws SchemaException {
		return getInstance(null, null);
	}


	/**
	 *  Gets the instance attribute of the XsdAttribute class
	 *
	 *@param  el                          the attribute element
	 *@param  schema                      the owning schema
	 *@return                             The instance value
	 *@exception  SchemaException         if the type cannot be resolved
	 */
	public static XsdAttribute getInstance(Element el, XsdSchema schema)
			throws SchemaException {
		// Null in, null out: the no-argument getInstance therefore always returns null.
		if (el == null || schema == null) {
			return null;
		}
		XsdAttribute ret = null;
		String name = el.getAttributeValue(W3CSchema.NAME);
		String ref = el.getAttributeValue(W3CSchema.REF);
		String typeName = el.getAttributeValue(W3CSchema.TYPE);
		Element element = null;

		if (ref != null) {
			// A ref resolves to the shared global attribute object, not a copy, so later changes
			// to it affect every reference.
			ret = schema.findGlobalAttribute(ref);
		} else if (name != null) {
			ret = new XsdAttribute(name, schema.getTargetNS());
			// A named attribute with neither type nor inline simpleType keeps a null type and gets
			// an empty value in getStructure.
			if (typeName != null) {
				ret.m_type = DataTypeFactory.getTypeByName(typeName, schema);
			} else {
				element = el.getChild(W3CSchema.XSD_SIMPLE_TYPE, W3CSchema.XSD_NS);
				if (element != null) {
					ret.m_type = XsdSimpleType.getInstance(element, schema);
				}
			}
		}
		// Null if the element has neither ref nor name, or if the ref is not found.
		return ret;
	}


	private XsdAttribute(String name, Namespace ns) {
		m_name = name;
		if (ns != null) {
			m_ns = ns;
		}
	}


	//!-----------------------------------------------------------------------------------
	//!     Methods

	/**
	 *  Gets the name attribute of the XsdAttribute object
	 *
	 *@return    The name value
	 */
	public String getName() {
		return m_name;
	}


	/**
	 *  Adds this attribute, and its enumerations if any, to the element
	 *
	 *@param  el                          the target element
	 *@exception  SchemaException         if the template namespace is missing
	 */
	public void getStructure(Element el) throws SchemaException {
		// Set lazily so an attribute with no target namespace still builds an unqualified
		// attribute.
		if (m_ns == null) {
			m_ns = Namespace.NO_NAMESPACE;
		}
		Attribute me;
		// A namespace without prefix yields an unqualified attribute, since a JDOM attribute
		// cannot sit in a default namespace.
		if (m_ns.getPrefix() != null && m_ns.getPrefix().length() > 0) {
			me = new Attribute(m_name, "", m_ns);
		} else {
			me = new Attribute(m_name, "");
		}
		if (m_type instanceof XsdBuildInType) {
			// The value names the type, e.g. a built-in "string" gives "xsd:string".
			me.setValue(W3CSchema.XSD_PREFIX + m_type.getName());
		} else if (m_type instanceof XsdSimpleType) {
			me.setValue(W3CSchema.XSD_PREFIX + ((XsdSimpleType) m_type).baseType.getName());
			XsdSimpleType simpleType = (XsdSimpleType)m_type;
			// Enumerations are added as a child Enum element listing each allowed value, alongside
			// the attribute holding the base type.
			if(simpleType.getEnuerations().size() > 0){
				Element enuElement = new Element(W3CSchema.XSD_ENU_ELEMENT_NAME, W3CSchema.getTemplateNS());
				enuElement.setAttribute(W3CSchema.XSD_ENU_ELEMENT_ATTRIBUTE_NAME, this.getName(), W3CSchema.getTemplateNS());
				for(Iterator itr = simpleType.getEnuerations().iterator(); itr.hasNext();){
					String enuValue = (String)itr.next();
					Element enuValueElement = new Element(W3CSchema.XSD_ENU_ELEMENT_VALUE_NAME, W3CSchema.getTemplateNS());
					enuValueElement.setAttribute("name", this.getName(), W3CSchema.getTemplateNS());
					enuValueElement.setAttribute(W3CSchema.XSD_ENU_ELEMENT_VALUE_ATTRIBUTE_NAME, enuValue, W3CSchema.getTemplateNS());
					enuElement.addContent(enuValueElement);
				}
				el.addContent(enuElement);
			}
		}
		el.setAttribute(me);
	}


	/**
	 *  Returns the namespace URI and name separated by '#'
	 *
	 *@return    the string form of this attribute
	 */
	public String toString() {
		// Example: namespace "urn:a" and name "id" give "urn:a#id"; with no namespace, "#id".
		return m_ns != null ? m_ns.getURI() + "#" + m_name : "#" + m_name;
	}


	/**
	 *  Gets the qName attribute of the XsdAttribute object
	 *
	 *@return    The qName value
	 */
	public String getQName() {
		// Unlike toString, NO_NAMESPACE is treated like null here so unqualified names always
		// start with '#'.
		if (m_ns != null && !m_ns.equals(Namespace.NO_NAMESPACE)) {
			return m_ns.getURI() + "#" + m_name;
		}
		return "#" + m_name;
	}


	/**
	 *  The main program for the XsdAttribute class
	 *
	 *@param  args  The command line arguments
	 */
	public static void main(String[] args) {

	}
}
