/*
 * Shared constants for XML parsing and templates: SAX feature ids to pass to XMLReader.setFeature,
 * and the two template namespaces.
 */
package com.selverix.framework.util.xml;

import org.jdom.Namespace;

public interface IXmlConstants {

	public static final String NAMESPACES_FEATURE_ID = "http://xml.org/sax/features/namespaces";
    public static final String NAMESPACE_PREFIXES_FEATURE_ID ="http://xml.org/sax/features/namespace-prefixes";
    public static final String VALIDATION_FEATURE_ID ="http://xml.org/sax/features/validation";
    /**
     * These two ids are Xerces-specific features; a reader that does not recognise them throws
     * from setFeature.
     */
    public static final String LOAD_EXTERNAL_DTD_FEATURE_ID = "http://apache.org/xml/features/nonvalidating/load-external-dtd";
    public static final String SCHEMA_VALIDATION_FEATURE_ID ="http://apache.org/xml/features/validation/schema";

    public static final String TEMPLATE_NAMESPACE_URI = "http://www.xmlglobal.com/magicgate";
    public static final String SELVERIX_TEMPLATE_NAMESPACE_URI = "http://www.selverix.com/transform";
    public static final String TEMPLATE_NAMESPACE_PREFIX = "mg";
    /**
     * Both namespaces use the prefix mg but bind different URIs; JDOM compares namespaces by URI,
     * so they are not equal.
     */
    public static final Namespace xmlgTemplateNS = Namespace.getNamespace(TEMPLATE_NAMESPACE_PREFIX, TEMPLATE_NAMESPACE_URI);
    public static final Namespace selverixTemplateNS = Namespace.getNamespace(TEMPLATE_NAMESPACE_PREFIX, SELVERIX_TEMPLATE_NAMESPACE_URI);
    
    public static final String MOREELEMENT = "MoreElement";
}
