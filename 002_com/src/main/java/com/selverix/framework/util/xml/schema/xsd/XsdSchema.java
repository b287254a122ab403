/*
 * Loads XML Schema files into an in-memory model and answers lookups of elements, complex and
 * simple types, groups, attributes and attribute groups by name. The String-path getInstance
 * caches one schema per compact location and hands each new instance to XsdSchemaParser, which
 * fills the maps through the make* methods. Every lookup first turns a name into the key form
 * "namespaceURI#local" with makeQualifiedName, checks this schema's maps, and for a prefix bound
 * to an imported namespace repeats the search in the imported schemas. Complex types, global
 * attributes, attribute groups, import and include lists, the cache and the recursion limit are
 * static and shared by all instances, while elements, simple types, groups and prefix bindings
 * belong to each instance. Trace stacks and level counters let the tree builders stop on recursive
 * definitions.
 */
package com.selverix.framework.util.xml.schema.xsd;

import com.selverix.framework.util.xml.XmlReaderUtil;
import com.selverix.framework.util.xml.schema.SchemaException;

import java.io.FileNotFoundException;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

public class XsdSchema {
	protected String xsdFileName = null;
	protected Map m_topLevelXsdElements = new HashMap();
	/**
	 * Static, so every schema, including imported ones, reads and writes the same complex type
	 * map, keyed by qualified name.
	 */
	protected static Map m_globalComplexTypes = null;
	protected Map m_globalSimpleTypes = new HashMap();
	protected Map m_xsdGroups = new HashMap();
	protected static Map m_globalXsdAttributes = null;
	protected static Map m_globalXsdAttributeGroups = null;

	/**
	 * Keyed by namespace URI, each value a List of XsdSchema that declare that namespace; read by
	 * findImportSchema and getImportSchemaFromQualifiedName.
	 */
	protected static Map m_importSchemas = null;
	protected static Map m_includeSchemas = null;

	/**
	 * Cache of schemas loaded by the String-path getInstance, keyed by the compact location.
	 */
	protected static Map m_xsdSchemas = null;

	protected Namespace m_targetNS = null;
	protected String m_targetNS_URL = null;
	protected List m_allNameSpaces = new ArrayList();
	// key is the prefix, value is the Namespace
	protected Map m_mainPrefixNS = new HashMap();
	protected String m_xsdPrefix = null;
	//default namespace
	protected Namespace m_defaultNS = Namespace.NO_NAMESPACE;

	protected String m_schemaLocation = "";

	/**
	 * Names of elements on the current build path; isRecursive checks membership to detect an
	 * element that contains itself.
	 */
	private Stack m_traceStack = new Stack();
	private Stack m_groupTraceStack = new Stack();
	private int m_currentLevel = 0;
	/**
	 * Static, so a limit set on one schema applies to all; -1 means no limit has been set and
	 * makes the level increase methods throw.
	 */
	private static int m_maxLevel = -1;

	private int m_currentGroupLevel = 0;

	/**
	 * 0 is static mode and 1 dynamic mode; any other value makes both isStaticMode and
	 * isDynamicMode false.
	 */
	private int m_loadingMode = 0;

	/**
	 * Private so instances come only from getInstance; the shared static maps are created lazily
	 * on the first construction and kept afterwards.
	 */
	private XsdSchema() {
		if (m_importSchemas == null) {
			m_importSchemas = new HashMap();
		}

		if (m_includeSchemas == null) {
			m_includeSchemas = new HashMap();
		}

		if (m_globalComplexTypes == null) {
			m_globalComplexTypes = new HashMap();
		}

		if (m_globalXsdAttributes == null) {
			m_globalXsdAttributes = new HashMap();
		}

		if (m_globalXsdAttributeGroups == null) {
			m_globalXsdAttributeGroups = new HashMap();
		}
	}

	/**
	 * The cache key is the system ID after shrinkPath, with a leading "file:/" removed
	 * case-insensitively, so "file:/a/b.xsd" and "FILE:/a/b.xsd" share the key "a/b.xsd". A cached
	 * instance is returned unless forceParse is set, in which case the same instance is parsed
	 * again in place.
	 */
	public static XsdSchema getInstance(String xsd,Namespace prefix,boolean forceParse)
			throws Exception {
		XsdSchema xs = null;
		if (m_xsdSchemas == null) {
			m_xsdSchemas = new HashMap();
		}

		String compactLocation = XmlReaderUtil.getSystemID(xsd);
		compactLocation = XsdSchemaParser.shrinkPath(compactLocation);

		if (compactLocation == null) {
			throw new SchemaException(20, "file name is null");
		}

		if (compactLocation.toUpperCase().startsWith("FILE:/")) {
			compactLocation = compactLocation.substring(6);
		}
		Object obj = m_xsdSchemas.get(compactLocation);
		if (obj == null) {
			if (prefix != null) {
				debug("    add         " + compactLocation + "    "
						+ prefix.getURI());
			}

			try {
				// The instance is cached before parsing, so any lookup of the same location made
				// during the parse returns this instance instead of starting another parse.
				xs = new XsdSchema();
				m_xsdSchemas.put(compactLocation, xs);

				XsdSchemaParser xsp = XsdSchemaParser.getInstance(xs);
				xsp.parseSchema(xsd, prefix);
			} catch (FileNotFoundException e) {
				// A failed parse removes the half-filled entry so that a later call tries the file
				// again rather than getting an empty schema.
				m_xsdSchemas.remove(compactLocation);
				throw new Exception("Unable to find: " + compactLocation);
			} catch (Exception e) {
				m_xsdSchemas.remove(compactLocation);
				throw e;
			}
			xs.m_schemaLocation = compactLocation;
		} else {
			xs = (XsdSchema) obj;
			if (forceParse) {
				XsdSchemaParser xsp = XsdSchemaParser.getInstance(xs);
				xsp.parseSchema(xsd, prefix);
			}
		}
		return xs;
	}

	public static XsdSchema getInstance(String xsd, Namespace prefix)
			throws Exception {
		return getInstance(xsd, prefix, false);
	}

	/**
	 * Reader and URL sources have no stable location key, so these overloads always build and
	 * parse a new instance and never touch the cache, though they still create the cache map.
	 */
	public static XsdSchema getInstance(Reader xsd, Namespace prefix)
			throws Exception {
		if (m_xsdSchemas == null) {
			m_xsdSchemas = new HashMap();
		}
		XsdSchema xs = new XsdSchema();
		XsdSchemaParser xsp = XsdSchemaParser.getInstance(xs);
		xsp.parseSchema(xsd, prefix);
		return xs;
	}

	public static XsdSchema getInstance(URL xsd, Namespace prefix)
			throws Exception {
		if (m_xsdSchemas == null) {
			m_xsdSchemas = new HashMap();
		}
		XsdSchema xs = new XsdSchema();
		XsdSchemaParser xsp = XsdSchemaParser.getInstance(xs);
		xsp.parseSchema(xsd, prefix);

		xs.m_schemaLocation = xsd.toString();
		return xs;
	}

	/**
	 * Linear search of the declared namespaces by URI; the first match wins and null is returned
	 * when none matches.
	 */
	protected Namespace findNameSpace(String tns) {
		Namespace ret = null;
		for (Iterator it = m_allNameSpaces.iterator(); it.hasNext();) {
			Namespace n = (Namespace) it.next();
			if (n.getURI().equals(tns)) {
				ret = n;
				break;
			}
		}
		return ret;
	}

	protected Element getRootElement(String xsd) throws Exception {
		SAXBuilder builder = getSAXBuilder();
		Document doc = builder.build(XmlReaderUtil.getSystemID(xsd));

		return doc.getRootElement();
	}

	protected Element getRootElement(Reader xsd) throws Exception {
		SAXBuilder builder = getSAXBuilder();
		Document doc = builder.build(xsd);

		return doc.getRootElement();
	}

	protected Element getRootElement(URL xsd) throws Exception {
		SAXBuilder builder = getSAXBuilder();
		Document doc = builder.build(xsd.openStream());

		return doc.getRootElement();
	}

	/**
	 * Turns off external general and parameter entities and loading of an external DTD, so
	 * building a document does not fetch or expand content from outside the schema file.
	 */
	protected SAXBuilder getSAXBuilder() throws Exception {
		SAXBuilder builder = new SAXBuilder();
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return builder;
	}

	/**
	 * Records the file name and returns the directory part of its system ID with the trailing
	 * slash, e.g. "file:/d/s.xsd" gives "file:/d/"; with no slash at all the result is an empty
	 * string.
	 */
	protected String getPath(String xsdFn) {
		this.xsdFileName = xsdFn;
		String aPath = XmlReaderUtil.getSystemID(xsdFn);
		int lastSlash = aPath.lastIndexOf("/");
		aPath = aPath.substring(0, lastSlash + 1);
		return aPath;
	}

	/**
	 * Returns null for names already in "uri#local" form, for unprefixed names and for prefixes
	 * not bound in this schema; otherwise the imported schemas registered under the prefix's
	 * namespace URI.
	 */
	protected List findImportSchema(String name) {
		List ret = null;
		int loc = name.indexOf('#');
		if (loc != -1) {
			return ret;
		}
		String prefix = XsdSchema.getPrefixOnly(name);
		if (prefix == null) {
			return null;
		}
		String uri = getNamespaceURIFromPrefix(prefix);
		if (uri == null) {
			return null;
		}
		ret = (List) m_importSchemas.get(uri);

		return ret;
	}

	/**
	 * The static complex type map is checked first; imported schemas are then searched with the
	 * already qualified name, so they do not resolve the prefix against their own bindings.
	 */
	public XsdComplexType findXsdComplexType(String name)
			throws SchemaException {
		String qName = makeQualifiedName(name);
		XsdComplexType ret = (XsdComplexType) m_globalComplexTypes.get(qName);
		if (ret == null) {
			List importSchemaList = findImportSchema(name);
			if (importSchemaList != null) {
				XsdSchema xs = null;
				for (Iterator it = importSchemaList.iterator(); it.hasNext();) {
					xs = (XsdSchema) it.next();
					if (xs != null) {
						ret = xs.findXsdComplexType(qName);
						if (ret != null) {
							break;
						}
					}
				}

			}
		}
		return ret;
	}

	/**
	 * Only this schema's own simple type map is searched; imported schemas are not consulted.
	 */
	public XsdSimpleType findXsdSimpleType(String name) throws SchemaException {
		String qName = makeQualifiedName(name);
		return (XsdSimpleType) m_globalSimpleTypes.get(qName);
	}

	/**
	 * For an unprefixed name the qualified form already carries a namespace URI, so the import
	 * list is taken from the part before '#' directly, e.g. "urn:x#Order" looks up imports under
	 * "urn:x".
	 */
	protected XsdElement findXsdElement(String name) throws SchemaException {
		String qName = makeQualifiedName(name);
		XsdSchema.debug("FIND:  " + name + "   ||   " + qName);
		XsdElement ret = (XsdElement) m_topLevelXsdElements.get(qName);
		if (ret == null) {
			XsdSchema.debug("FIND: NOT in TOP");
			List importSchemaList = null;
			String prefix = getPrefixOnly(name);
			if (prefix == null) {
				int loc = qName.indexOf('#');
				if (loc != -1) {
					importSchemaList = ((List) XsdSchema.m_importSchemas
							.get(qName.substring(0, loc)));
				}
			} else {
				importSchemaList = findImportSchema(name);
			}
			if (importSchemaList != null) {
				XsdSchema xs = null;
				for (Iterator it = importSchemaList.iterator(); it.hasNext();) {
					xs = (XsdSchema) it.next();
					if (xs != null) {
						ret = xs.findXsdElement(qName);
						if (ret != null) {
							break;
						}
					}
				}
			} else {
				XsdSchema.debug(" find NULL schema:  " + name + "  | " + qName
						+ " ||  " + getTargetNS());
				XsdSchema.debug(XsdSchema.m_importSchemas.size() + "");
			}
		}
		XsdSchema.debug("FIND RETURN: " + hashCode() + " |  " + ret);
		return ret;
	}

	protected XsdGroup findXsdGroup(String name) throws SchemaException {
		String qName = makeQualifiedName(name);
		XsdGroup ret = (XsdGroup) m_xsdGroups.get(qName);
		if (ret == null) {
			List importSchemaList = findImportSchema(name);
			if (importSchemaList != null) {
				XsdSchema xs = null;
				for (Iterator it = importSchemaList.iterator(); it.hasNext();) {
					xs = (XsdSchema) it.next();
					if (xs != null) {
						ret = xs.findXsdGroup(qName);
						if (ret != null) {
							break;
						}
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Returns an existing element when found; otherwise it creates a placeholder and registers it
	 * in the schema that owns the name's namespace, which is the first imported schema for that
	 * URI, or this schema when there is none.
	 */
	protected XsdElement makeXsdElement(String name) throws SchemaException {
		XsdElement ret = findXsdElement(name);
		if (ret == null) {
			String qName = makeQualifiedName(name);
			debug("** Making element " + name + " | " + qName + " |  "
					+ hashCode());
			XsdSchema elementSchema = getImportSchemaFromQualifiedName(qName);
			if (elementSchema == null) {
				ret = XsdElement.getInstance(name, this);
				m_topLevelXsdElements.put(ret.getQualifiedName(), ret);

				debug(hashCode() + " **1  top level element is   "
						+ ret.getQualifiedName() + " || " + getTargetNS());
			} else {
				ret = elementSchema.findXsdElement(name);
				if (ret == null) {
					ret = XsdElement.getInstance(name, elementSchema);
					elementSchema.m_topLevelXsdElements.put(ret
							.getQualifiedName(), ret);
					debug(elementSchema.hashCode()
							+ "  **2  top level element is   "
							+ ret.getQualifiedName() + " || "
							+ elementSchema.getTargetNS());
				} else {
					debug("FIND !!!   " + elementSchema.hashCode());
				}

			}
		}
		return ret;
	}

	/**
	 * An element created earlier as a placeholder is filled in from its declaration here when it
	 * is not yet done, and is put into the map again under its qualified name.
	 */
	protected XsdElement makeXsdElement(Element e) throws SchemaException {
		XsdElement ret = null;
		String name = e.getAttributeValue("name");

		ret = findXsdElement(name);

		if (ret == null) {
			ret = XsdElement.getInstance(e, this);
			if (ret.m_type != null) {
				// A type without a name is anonymous: a complex type is built from the element
				// declaration itself and is then named after the element's qualified name.
				if (ret.m_type.getName() == null) {
					makeXsdComplexType(e);
					ret.m_type.setName(ret.getQualifiedName());
				}
				debug("CREATE TYPE:  " + ret.m_type.getName());
			}

			m_topLevelXsdElements.put(ret.getQualifiedName(), ret);

			debug(" $$  MakeELEMEMT   " + name + "   " + ret.getQualifiedName()
					+ "   " + hashCode());
		} else {
			debug(" ##  MakeELEMEMT   " + name + "   " + ret.getQualifiedName()
					+ hashCode());
			if (!ret.m_isDone) {
				debug(" ##  init    " + name);
				ret.init(e, this);
			}
			// make sure that it is put in the map...
			m_topLevelXsdElements.put(ret.getQualifiedName(), ret);
		}
		return ret;
	}

	public XsdType makeXsdComplexType(String name) {
		XsdComplexType ret = (XsdComplexType) XsdComplexType.getInstance(name,
				this);
		m_globalComplexTypes.put(ret.getQualifiedName(), ret);
		return ret;
	}

	/**
	 * Like makeXsdElement(Element), a type first created by name as a forward reference is found
	 * here and initialised from its declaration when it is not yet done.
	 */
	protected XsdType makeXsdComplexType(Element e) throws SchemaException {
		XsdType ret = null;
		String name = e.getAttributeValue("name");
		ret = findXsdComplexType(name);
		if (ret == null) {
			ret = XsdComplexType.getInstance(e, this);
			m_globalComplexTypes.put(ret.getQualifiedName(), ret);
		} else {
			if (!ret.isDone) {
				((XsdComplexType) ret).init(e, this);
			}
		}
		return ret;
	}

	protected XsdGroup makeXsdGroup(String name) {
		XsdGroup ret = XsdGroup.getInstance(name, this);
		m_xsdGroups.put(ret.getQName(), ret);
		return ret;
	}

	/**
	 * Same find, create or complete pattern as for complex types, but stored in this schema's own
	 * group map.
	 */
	protected XsdGroup makeXsdGroup(Element e) throws SchemaException {
		XsdGroup ret = null;
		String name = e.getAttributeValue("name");
		ret = findXsdGroup(name);
		if (ret == null) {
			ret = XsdGroup.getInstance(e, this);
			m_xsdGroups.put(ret.getQName(), ret);
		} else if (!ret.isDone) {
			ret.init(e, this);
		}
		return ret;
	}

	protected Namespace getNsFromPrefix(String prefix) {
		return (Namespace) m_mainPrefixNS.get(prefix);
	}

	protected String getNamespaceURIFromPrefix(String prefix) {
		String ret = null;
		Namespace ns = getNsFromPrefix(prefix);
		if (ns != null) {
			ret = ns.getURI();
		}

		return ret;
	}

	/**
	 * Returns null both for an unprefixed name and for a prefix with no binding in this schema.
	 */
	protected String getNamespaceURIFromQualifiedName(String name) {
		String prefix = getPrefixOnly(name);
		if (prefix == null) {
			return null;
		} else {
			return getNamespaceURIFromPrefix(prefix);
		}
	}

	/**
	 * Builds "namespaceURI#local". With prefix "tns" bound to "urn:x", "tns:Order" gives
	 * "urn:x#Order"; an unbound prefix gives "#Order". An unprefixed "Order" uses the target
	 * namespace, giving "urn:x#Order" when that is "urn:x". Names already holding '#' are returned
	 * unchanged.
	 */
	protected String makeQualifiedName(String name) throws SchemaException {
		if (name == null) {
			throw new SchemaException(23, "Qulified name cannot be null");
		}
		String ret = name;
		int loc = name.indexOf('#');
		if (loc == -1) {
			StringBuffer sb = new StringBuffer(50);
			String prefix = getPrefixOnly(name);
			if (prefix != null) {
				String uri = getNamespaceURIFromPrefix(prefix);
				if (uri != null) {
					sb.append(uri);
				}
				sb.append("#");
				sb.append(getNameOnly(name));
			} else {
				// The target namespace is resolved lazily from the stored URL the first time an
				// unprefixed name is qualified; if no declared namespace has that URI, error 3 is
				// thrown.
				if (getTargetNS() == null) {
					setTargetNS(findNameSpace(m_targetNS_URL));
					if (getTargetNS() == null) {
						throw new SchemaException(3,
								"require namespace for [" + m_targetNS_URL
										+ "]" + " in xsd:schema");
					}
				}
				sb.append(getTargetNS().getURI());
				sb.append("#");
				sb.append(name);
			}
			ret = sb.toString();
		}
		return ret;
	}

	/**
	 * Takes the namespace URI before '#' and returns the first schema imported under it, or null
	 * for a name without '#' or a namespace with no import.
	 */
	protected XsdSchema getImportSchemaFromQualifiedName(String qName) {
		int loc = qName.indexOf('#');
		if (loc != -1) {
			XsdSchema.debug("getImportSchemaFromQualifiedName: 1  "
					+ qName.substring(0, loc) + "  "
					+ XsdSchema.m_importSchemas.size());
			List importSchemaList = (List) XsdSchema.m_importSchemas.get(qName
					.substring(0, loc));

			if (importSchemaList != null) {
				XsdSchema.debug("getImportSchemaFromQualifiedName:  2 "
						+ importSchemaList.size());
				return (XsdSchema) importSchemaList.get(0);
			} else {
				importSchemaList = (List) XsdSchema.m_includeSchemas.get(qName
						.substring(0, loc));
				XsdSchema.debug("getImportSchemaFromQualifiedName: 3  "
						+ importSchemaList);
			}
		}
		return null;
	}

	/**
	 * Strips everything up to the first colon, so "tns:Order" gives "Order"; a name without a
	 * colon is returned as is.
	 */
	public static String getNameOnly(String name) {
		int loc = name.indexOf(':');
		if (loc != -1) {
			name = name.substring(loc + 1);
		}

		return name;
	}

	/**
	 * Returns the text before the first colon, or null when there is none; "tns:Order" gives
	 * "tns".
	 */
	public static String getPrefixOnly(String name) {
		String ret = null;
		int loc = name.indexOf(':');
		if (loc != -1) {
			ret = name.substring(0, loc);
		}

		return ret;
	}

	/**
	 * Namespaces must be equal and have matching prefixes, where null, empty and whitespace-only
	 * prefixes all count as the same; prefixes "" and null match, while "a" and null do not.
	 * Either argument null gives false.
	 */
	public static boolean sameNS(Namespace ns1, Namespace ns2) {
		if (ns1 == null || ns2 == null) {
			return false;
		}
		if (!ns1.equals(ns2)) {
			return false;
		}
		String pre1 = ns1.getPrefix();
		String pre2 = ns2.getPrefix();

		/*
		 * if prefixes are null or NOTHING, that is also TRUE.
		 */
		if ( (pre1 == null || pre1.trim().length() == 0) &&
				( pre2 == null || pre2.trim().length() == 0)) {
			return true;
		}
			if (pre1 == null || pre2 == null) {
			return false;
		}

		if (!pre1.equals(pre2)) {
			return false;
		}
		return true;
	}

	/**
	 * Returns true as soon as one entry matches ns2 under sameNS; an empty list gives false.
	 */
	public static boolean containNS(List nsList, Namespace ns2) {
		for (Iterator it = nsList.iterator(); it.hasNext();) {
			Namespace ns1 = (Namespace) it.next();
			if (sameNS(ns1, ns2)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Looks up the group named by the ref attribute in this schema's map only; a missing ref makes
	 * makeQualifiedName throw error 23.
	 */
	protected XsdGroup findXsdGroup(Element e) throws SchemaException {
		String name = e.getAttributeValue("ref");
		name = makeQualifiedName(name);
		return (XsdGroup) m_xsdGroups.get(name);
	}

	/**
	 * The raw name is tried as a key first, then its qualified form, and only then the schemas
	 * imported for its prefix.
	 */
	protected XsdAttribute findGlobalAttribute(String name)
			throws SchemaException {
		String qName = makeQualifiedName(name);
		XsdAttribute ret = (XsdAttribute) m_globalXsdAttributes.get(name);
		if (ret == null) {
			ret = (XsdAttribute) m_globalXsdAttributes.get(qName);

			if (ret != null) {
				return ret;
			}
			List importSchemaList = findImportSchema(name);
			if (importSchemaList != null) {
				XsdSchema xs = null;
				for (Iterator it = importSchemaList.iterator(); it.hasNext();) {
					xs = (XsdSchema) it.next();
					if (xs != null) {
						ret = xs.findGlobalAttribute(qName);
						if (ret != null) {
							break;
						}
					}
				}

			}
		}
		return ret;
	}

	/**
	 * Same three-step search as findGlobalAttribute, applied to attribute groups.
	 */
	protected XsdAttributeGroup findGlobalAttributeGroup(String name)
			throws SchemaException {
		String qName = makeQualifiedName(name);
		XsdAttributeGroup ret = (XsdAttributeGroup) m_globalXsdAttributeGroups
				.get(name);
		if (ret == null) {
			ret = (XsdAttributeGroup) m_globalXsdAttributeGroups.get(qName);

			if (ret != null) {
				return ret;
			}
			List importSchemaList = findImportSchema(name);
			if (importSchemaList != null) {
				XsdSchema xs = null;
				for (Iterator it = importSchemaList.iterator(); it.hasNext();) {
					xs = (XsdSchema) it.next();
					if (xs != null) {
						ret = xs.findGlobalAttributeGroup(qName);
						if (ret != null) {
							break;
						}
					}
				}
			}
		}
		return ret;
	}

	// select element only with XSD namespace
	protected void checkXsdNs(List list) {
		for (int i = 0; i < list.size(); i++) {
			Element el = (Element) list.get(i);
			if (!"http://www.w3.org/2001/XMLSchema".equals(el.getNamespaceURI())) {
				list.remove(i--);
			}
		}
	}

	protected void mergeToMainXsd(XsdSchema xs) {
		m_topLevelXsdElements.putAll(xs.m_topLevelXsdElements);
		m_globalComplexTypes.putAll(m_globalComplexTypes);
		m_globalSimpleTypes.putAll(xs.m_globalSimpleTypes);
		m_xsdGroups.putAll(xs.m_xsdGroups);
		m_globalXsdAttributes.putAll(m_globalXsdAttributes);
		m_globalXsdAttributeGroups.putAll(m_globalXsdAttributeGroups);
	}

	/**
	 * The complex type, attribute and attribute group maps are static, so clearing them empties
	 * those definitions for every loaded schema, not only this one.
	 */
	public void clearSchema() {
		m_topLevelXsdElements.clear();
		m_globalComplexTypes.clear();
		m_globalSimpleTypes.clear();
		m_xsdGroups.clear();
		m_globalXsdAttributes.clear();
		m_globalXsdAttributeGroups.clear();

	}

	public Element getStructure(String name) throws SchemaException {
		return getStructure(name, false);
	}

	/**
	 * The name is used directly as a map key, so it must already be in "uri#local" form. The
	 * element builds its tree under a temporary "root", which must end up with exactly one child,
	 * else error 4 is thrown.
	 */
	public Element getStructure(String name, boolean supportNS) throws SchemaException {
		Element newRoot = new Element("root");
		XsdElement xe = (XsdElement) m_topLevelXsdElements.get(name);

		if (xe == null) {
			throw new SchemaException(5, "wrong root");
		}

		xe.getStructure(newRoot);

		List children = newRoot.getChildren();

		Element ret;
		if (children == null || children.size() != 1) {
			throw new SchemaException(4, "wrong structure");
		}

		ret = (Element) children.get(0);
		// A root without a namespace is given the target namespace URI with no prefix, so it
		// becomes the document's default namespace.
		Namespace newNS = Namespace.getNamespace(getTargetNS().getURI());
		if (ret.getNamespace() == null || ret.getNamespace() == Namespace.NO_NAMESPACE) {
			ret.setNamespace(newNS);
		}

		ret.addNamespaceDeclaration(W3CSchema.getTemplateNS());

		// Detaching frees the result from the temporary root so the caller can attach it to
		// another document.
		ret.detach();
		return ret;
	}
	
	/**
	 * The element's prefixed name is resolved through this schema's prefix bindings, and the
	 * declaration then fills in the passed element, which is also returned.
	 */
	public Element getSubStructure(Element subRoot) throws SchemaException {
		String name = subRoot.getQualifiedName();

		XsdElement xe = findXsdElement(name);

		if (xe == null) {
			throw new SchemaException(5, "wrong root");
		}

		xe.getSubStructure(subRoot);

		return subRoot;
	}

	/**
	 * Diagnostic listing of top-level element keys and values, used by toString.
	 */
	protected String dumpTopLevelXsdElements() {
		StringBuffer sb = new StringBuffer(200);
		if (!m_topLevelXsdElements.isEmpty()) {
			sb.append("------------ dump XE ------------\n");
			for (Iterator it = m_topLevelXsdElements.keySet().iterator(); it
					.hasNext();) {
				String key = (String) it.next();
				XsdElement xe = (XsdElement) m_topLevelXsdElements.get(key);
				sb.append("key is " + key + " and xe is " + xe.toString()
						+ "\n");
			}
			sb.append("------------ dump XE ------------\n");
		}
		else
			sb.append("xe is empty ... ");
		return sb.toString();
	}

	protected String dumpGlobalComplexTypes() {
		StringBuffer sb = new StringBuffer(200);
		if (!m_globalComplexTypes.isEmpty()) {
			sb.append("------------ dump XCT ------------\n");
			for (Iterator it = m_globalComplexTypes.keySet().iterator(); it
					.hasNext();) {
				String key = (String) it.next();
				XsdComplexType xct = (XsdComplexType) m_globalComplexTypes
						.get(key);
				sb.append("key is " + key + " and xct is " + xct.toString()
						+ "\n");
			}
			sb.append("------------ dump XCT ------------\n");
		}
		else
			sb.append("xct is empty");
		return sb.toString();
	}

	/**
	 * Returns an empty string when no prefixes are bound.
	 */
	protected String dumpMainPrefixNS() {
		StringBuffer sb = new StringBuffer(200);
		if (!m_mainPrefixNS.isEmpty()) {
			sb.append(" -- dump all NS of " + xsdFileName + " -- \n");
			for (Iterator it = m_mainPrefixNS.keySet().iterator(); it.hasNext();) {
				String key = (String) it.next();
				Namespace ns = (Namespace) m_mainPrefixNS.get(key);
				sb.append("key is " + key + " and ns is " + ns.toString()
						+ "\n");
			}
			sb.append(" -- dump all NS of " + xsdFileName + " -- \n");
		}
		return sb.toString();
	}

	protected String dumpAllNS() {
		StringBuffer sb = new StringBuffer(200);
		sb.append(" -- dump all NS of " + xsdFileName + " -- \n");

		sb.append("target ns is " + getTargetNS() + "\n");
		for (Iterator it = m_allNameSpaces.iterator(); it.hasNext();) {
			Namespace ns = (Namespace) it.next();
			sb.append(ns + "\n");
		}
		sb.append(" -- dump all NS of " + xsdFileName + " -- \n");
		return sb.toString();
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer(200);

		sb.append(xsdFileName + " [ ");
		sb.append("xct is " + dumpGlobalComplexTypes() + ", ");
		sb.append("xe is " + dumpTopLevelXsdElements() + " ]");
		return sb.toString();
	}

	static boolean _debug = true;

	public static void debug(Object obj) {
	}

	/**
	 * True when the name is already on the element trace stack, meaning the element is being built
	 * inside itself; callers pair pushTrace and popTrace around each descent.
	 */
	public boolean isRecursive(String name) {
		return m_traceStack.contains(name);
	}

	public void pushTrace(String name) {
		m_traceStack.push(name);
	}

	/**
	 * Popping an empty stack is ignored, so an extra popTrace cannot throw.
	 */
	public void popTrace() {
		if (!m_traceStack.isEmpty()) {
			m_traceStack.pop();
		}
	}

	public boolean isDynamicMode() {
		return m_loadingMode == 1;
	}

	public boolean isStaticMode() {
		return m_loadingMode == 0;
	}

	public void setLoadingMode(int loadingMode) {
		m_loadingMode = loadingMode;
	}

	public int getRecursiveLevel() {
		return m_maxLevel;
	}

	/**
	 * Stores level plus one in the static limit, so setRecursiveLevel(2) stores 3 and isMaxLevel
	 * becomes true once the current level reaches 4.
	 */
	public void setRecursiveLevel(int level) {
		m_maxLevel = level + 1;
	}

	public int getCurrentLevel() {
		return m_currentLevel;
	}

	/**
	 * While no limit has been set the stored value is -1, so any recursion raises error 9 instead
	 * of being counted.
	 */
	public void increaseCurrentLevel() throws SchemaException {
		if (getRecursiveLevel() >= 0) {
			m_currentLevel++;
		} else {
			throw new SchemaException(9, "Contains cross references!");
		}
	}

	/**
	 * The level never drops below zero, so extra decreases are ignored.
	 */
	public void decreaseCurrentLevel() {
		if (m_currentLevel > 0) {
			m_currentLevel--;
		}
	}

	public boolean isMaxLevel() {
		return (m_currentLevel > getRecursiveLevel());
	}

	public void pushGroupTrace(String name) {
		m_groupTraceStack.push(name);
	}

	public void popGroupTrace() {
		if (!m_groupTraceStack.isEmpty()) {
			m_groupTraceStack.pop();
		}
	}

	public boolean isRecursiveGroup(String name) {
		return m_groupTraceStack.contains(name);
	}

	/**
	 * Fixed limit: isMaxGroupLevel turns true once the group level exceeds 2, i.e. at 3.
	 */
	public int getMaxGroupRecursiveLevel() {
		return 2;
	}

	public int getCurrentGroupLevel() {
		return m_currentGroupLevel;
	}

	/**
	 * Uses the same static limit as element recursion, so it also throws error 9 while no limit
	 * has been set.
	 */
	public void increaseGroupCurrentLevel() throws SchemaException {
		if (getRecursiveLevel() >= 0) {
			m_currentGroupLevel++;
		} else {
			throw new SchemaException(9, "Contains cross references!");
		}
	}

	public void decreaseGroupCurrentLevel() {
		m_currentGroupLevel--;
	}

	public boolean isMaxGroupLevel() {
		return (m_currentGroupLevel > getMaxGroupRecursiveLevel());
	}

	public Namespace getTargetNS() {
		return m_targetNS;
	}

	/**
	 * Overrides the namespace makeQualifiedName would otherwise resolve lazily from the stored
	 * target namespace URL.
	 */
	public void setTargetNS(Namespace m_targetNS) {
		this.m_targetNS = m_targetNS;
	}

	public String getXsdPrefix() {
		return m_xsdPrefix;
	}

	public void setXsdPrefix(String m_xsdPrefix) {
		this.m_xsdPrefix = m_xsdPrefix;
	}


}
