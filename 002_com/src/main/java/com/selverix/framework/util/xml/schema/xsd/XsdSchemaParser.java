/*
 * Reads an XSD document into an XsdSchema. For a named file, parseSchema registers namespaces,
 * then parses each include into the same schema and each import with a namespace into a separate
 * cached schema, and finally registers the file's own global simple types, attributes, attribute
 * groups, complex types, groups and elements, in that order. The Reader and URL forms skip
 * includes and imports. handleNamespace must run first, because getImportPrefix reads the prefix
 * map it fills. m_importPrefix keeps its value when a later call passes a null prefix, so nested
 * includes share it.
 */
package com.selverix.framework.util.xml.schema.xsd;

import com.selverix.framework.util.xml.XmlReaderUtil;
import com.selverix.framework.util.xml.schema.SchemaException;

import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;
import org.jdom.Namespace;

public class XsdSchemaParser {

  protected String xsdFileName = null;
  protected XsdSchema m_schema = null;
  protected Namespace m_importPrefix = null;

  private XsdSchemaParser() {
  }

  public static XsdSchemaParser getInstance(XsdSchema schema) throws Exception {

    final XsdSchemaParser xsp = new XsdSchemaParser();
    xsp.m_schema = schema;
    return xsp;
  }

  /**
   * The path of the file is shrunk so that "a/b/../" parts collapse before it is prefixed to
   * relative schema locations; shrinkPath never returns null, so includes and imports are always
   * attempted here.
   */
  public void parseSchema(String xsd, Namespace prefix) throws Exception {
    if (prefix != null) {
      debug(" ###   " + xsd + prefix);
      m_importPrefix = prefix;
    }

    String aPath = m_schema.getPath(xsd);
    aPath = shrinkPath(aPath);

    final Element inputRoot = m_schema.getRootElement(xsd);
    handleNamespace(inputRoot);

    handleIncludeXsd(inputRoot, aPath);

    handleImportXsd(inputRoot, aPath, m_importPrefix);

    parseSingleSchema(inputRoot);
  }

  /**
   * A Reader offers no base path, so include and import elements are ignored.
   */
  public void parseSchema(Reader xsd, Namespace prefix) throws Exception {
    if (prefix != null) {
      m_importPrefix = prefix;
    }
    final Element inputRoot = m_schema.getRootElement(xsd);
    handleNamespace(inputRoot);

    parseSingleSchema(inputRoot);
  }

  public void parseSchema(URL xsd, Namespace prefix) throws Exception {
    if (prefix != null) {
      m_importPrefix = prefix;
    }
    final Element inputRoot = m_schema.getRootElement(xsd);
    handleNamespace(inputRoot);

    parseSingleSchema(inputRoot);
  }

  /**
   * m_allNameSpaces lives on the schema and accumulates across included files, so the prefix map
   * rebuilt below covers every namespace seen so far and records the prefix bound to the XSD
   * namespace.
   */
  protected void handleNamespace(Element inputRoot) throws Exception {
    // get all name space information
    if (m_importPrefix != null) {
      m_schema.m_allNameSpaces.add(m_importPrefix);
      m_schema.setTargetNS(m_importPrefix);
    }

    final List addNSList = inputRoot.getAdditionalNamespaces();
    Iterator it = addNSList.iterator();
    while (it.hasNext()) {
      final Namespace ns = (Namespace) it.next();
      if (!XsdSchema.containNS(m_schema.m_allNameSpaces, ns)) {
        m_schema.m_allNameSpaces.add(ns);
      }
    }
    final Namespace defaultNS = inputRoot.getNamespace();
    if (!XsdSchema.containNS(m_schema.m_allNameSpaces, defaultNS)) {
      m_schema.m_allNameSpaces.add(defaultNS);
    }

    // The default namespace is the one declared with an empty prefix, or NO_NAMESPACE.
    m_schema.m_defaultNS = getDefaultXMLNamespace(inputRoot);

    it = m_schema.m_allNameSpaces.iterator();
    while (it.hasNext()) {
      final Namespace ns = (Namespace) it.next();
      final String pre = ns.getPrefix();
      if (pre != null) {
        m_schema.m_mainPrefixNS.put(pre, ns);
      }
      if (ns.equals(W3CSchema.XSD_NS)) {
        m_schema.setXsdPrefix(ns.getPrefix());
      }
    }
    // An import prefix set above fixes the target namespace, so targetNamespace is read only when
    // none is set yet.
    if (m_schema.getTargetNS() == null) {
      final String targetStr = inputRoot.getAttributeValue("targetNamespace");
      m_schema.m_targetNS_URL = targetStr;
      if (targetStr != null) {
        m_schema.setTargetNS(m_schema.findNameSpace(targetStr));
      } else {
        m_schema.setTargetNS(Namespace.NO_NAMESPACE);
      }
    }
    debug("target ns is " + m_schema.getTargetNS());
  }

  private Namespace getDefaultXMLNamespace(Element inputRoot) {
    for (final Iterator iterator = inputRoot.getAdditionalNamespaces()
        .iterator(); iterator.hasNext();) {
      final Namespace namespace = (Namespace) iterator.next();
      if ("".equals(namespace.getPrefix())) {
        return namespace;
      }
    }
    return Namespace.NO_NAMESPACE;
  }

  protected void handleIncludeXsd(Element inputRoot, String aPath)
      throws Exception {
    // deal with include attribute
    final List top = inputRoot.getChildren("include", W3CSchema.XSD_NS);
    if ((top.size() > 0) && (aPath != null)) {
      final Iterator it = top.iterator();
      while (it.hasNext()) {
        final Element e = (Element) it.next();
        final String slocation = e.getAttributeValue("schemaLocation");

        // The static include map is keyed by base path plus location and filled before parsing, so
        // a location already seen, even one whose parse failed, is skipped instead of being parsed
        // again.
        if (XsdSchema.m_includeSchemas.put(
            aPath + slocation,
            XmlReaderUtil.getSystemID(slocation)) != null) {
          continue;
        }

        // The location is tried as given first; on failure it is retried relative to the including
        // file.
        try {
          parseSchema(XmlReaderUtil.getSystemID(slocation), null);
        } catch (final Exception ex) {
          parseSchema(aPath + slocation, null);
        }
      }
    }
  }

  protected void handleImportXsd(Element inputRoot, String aPath,
      Namespace prefix) throws Exception {
    // deal with import attribute
    final List top = inputRoot.getChildren("import", W3CSchema.XSD_NS);
    if ((top.size() > 0) && (aPath != null)) {
      final Iterator it = top.iterator();
      while (it.hasNext()) {
        final Element e = (Element) it.next();
        final String sns = e.getAttributeValue("namespace");
        final String slocation = e.getAttributeValue("schemaLocation");
        // An import without a namespace is parsed into this same schema, like an include.
        if ((sns == null) || (sns.trim().length() == 0)) {
          try {
            parseSchema(XmlReaderUtil.getSystemID(slocation), null);
          } catch (final Exception ex) {
            parseSchema(XmlReaderUtil.getSystemID(aPath + slocation), null);
          }
          continue;
        }

        XsdSchema xs = null;
        // Imports are cached process-wide by namespace URI; the first import of a URI builds a
        // separate schema under the prefix declared for that URI and stores it as a one-element
        // list, and later imports of the same URI are skipped.
        ArrayList importSchemaList = (ArrayList) XsdSchema.m_importSchemas.get(sns);
        if (importSchemaList == null) {
          try {

            prefix = getImportPrefix(sns);

            xs = XsdSchema.getInstance(
                XmlReaderUtil.getSystemID(slocation),
                prefix);
          } catch (final Exception ex) {
            xs = XsdSchema.getInstance(
                XmlReaderUtil.getSystemID(aPath + slocation),
                prefix);
          }
          importSchemaList = new ArrayList();
          importSchemaList.add(xs);
          XsdSchema.m_importSchemas.put(sns, importSchemaList);
        }
      }
    }
  }

  protected void parseSingleSchema(Element inputRoot) throws Exception {

    // deal with the global simpleType
    List top = inputRoot.getChildren("simpleType", W3CSchema.XSD_NS);
    Iterator it = top.iterator();
    while (it.hasNext()) {
      final Element e = (Element) it.next();
      e.getAttributeValue("name");
      final XsdType xst = XsdSimpleType.getInstance(e, m_schema);
      m_schema.m_globalSimpleTypes.put(xst.getQualifiedName(), xst);
    }

    // deal with the global attribute
    top = inputRoot.getChildren("attribute", W3CSchema.XSD_NS);
    Iterator it1 = top.iterator();
    while (it1.hasNext()) {
      final Element e = (Element) it1.next();
      final XsdAttribute xa = XsdAttribute.getInstance(e, m_schema);
      XsdSchema.m_globalXsdAttributes.put(xa.getQName(), xa);
    }

    // deal with the global attributeGroup
    top = inputRoot.getChildren("attributeGroup", W3CSchema.XSD_NS);
    Iterator it2 = top.iterator();
    while (it2.hasNext()) {
      final Element e = (Element) it2.next();
      final XsdAttributeGroup xag = XsdAttributeGroup.getInstance(e, m_schema);
      XsdSchema.m_globalXsdAttributeGroups.put(xag.getQName(), xag);
    }

    // deal with the global ComplexType
    top = inputRoot.getChildren("complexType", W3CSchema.XSD_NS);
    Iterator it3 = top.iterator();
    while (it3.hasNext()) {
      final Element e = (Element) it3.next();
      e.getAttributeValue("name");
      m_schema.makeXsdComplexType(e);
    }

    // deal with the global Groups
    top = inputRoot.getChildren("group", W3CSchema.XSD_NS);
    it3 = top.iterator();
    while (it3.hasNext()) {
      final Element e = (Element) it3.next();
      e.getAttributeValue("name");
      m_schema.makeXsdGroup(e);
    }

    // deal with the global element
    top = inputRoot.getChildren("element", W3CSchema.XSD_NS);
    it3 = top.iterator();
    while (it3.hasNext()) {
      final Element e = (Element) it3.next();
      m_schema.makeXsdElement(e);
    }
  }

  /**
   * Returns the first mapped namespace whose URI equals sns, or null if none does; an empty sns or
   * a missing prefix map raises code 22.
   */
  protected Namespace getImportPrefix(String sns) throws SchemaException {
    if (sns == null || sns.length() == 0) {
      throw new SchemaException(22, "schema is null");
    } else if (m_schema.m_mainPrefixNS == null) {
      throw new SchemaException(22, "schema is null");
    }

    final Iterator it = m_schema.m_mainPrefixNS.keySet().iterator();
    while (it.hasNext()) {
      final Object pre = it.next();
      final Namespace ns = (Namespace) m_schema.m_mainPrefixNS.get(pre);
      if (ns.getURI().equals(sns)) {
        return ns;
      }
    }
    return null;
  }

  public static void debug(Object obj) {
  }

  /**
   * Example: "a/./b" with token "/./" and replacement "/" gives "a/b"; any null argument gives "".
   */
  public static String repalceStringAll(String source, String token,
      String replace) {
    if ((source == null) | (token == null) | (replace == null)) {
      return "";
    }

    final StringBuffer sb = new StringBuffer();
    final int tokenLength = token.length();
    int position = source.indexOf(token);

    while (position > 0) {
      final String temp = source.substring(0, position);
      sb.append(temp);
      sb.append(replace);
      source = source.substring(position + tokenLength, source.length());
      position = source.indexOf(token);
    }

    sb.append(source);

    return sb.toString();

  }

  /**
   * Example: "a/b/../c.xsd": the first pass keeps "a/b/" and leaves "/../c.xsd", the second drops
   * the trailing slash and the last segment to give "a", and the remainder "/c.xsd" is appended
   * for "a/c.xsd". Paths starting with "/" or "." before the first ".." are returned unchanged,
   * and http URLs are returned as they are.
   */
  public static String shrinkPath(String path) {
    if (path == null) {
      return "";
    }

    // deal with the absolute path
    if (path.toLowerCase().indexOf("http://") >= 0) {
      return path;
    }

    path = repalceStringAll(path, "/./", "/");

    String returnPath = path;
    final String seperator = "/";

    int dotPosition = path.indexOf("..");
    boolean rootPath = true;
    boolean changed = false;

    int position = -1;
    String temp = null;

    while (dotPosition > 0) {
      temp = path.substring(0, dotPosition);

      if (rootPath) {
        path = path.substring(dotPosition - 1);
        dotPosition = path.indexOf("..");

        if ((!temp.startsWith(seperator)) && (!temp.startsWith("."))) {
          rootPath = false;
          changed = true;
          returnPath = temp;
          continue;
        } else {
          break;
        }
      } else {
        path = path.substring(dotPosition + 2);
        dotPosition = path.indexOf("..");

        returnPath = returnPath.substring(0, returnPath.length() - 1);
        position = returnPath.lastIndexOf(seperator);

        if (position >= 0) {
          returnPath = returnPath.substring(0, position);
        } else {
          break;
        }

      }

    }

    if (changed) {
      returnPath = returnPath + path;
    }

    return returnPath;
  }

}
