/*
 * A SAX handler that builds a JDOM tree of an XML document's shape, not its content. When elements
 * with the same local name and namespace appear more than once under one parent, they merge into a
 * single element. That element collects the union of their attributes, all with empty values
 * unless kept. The field parent is the cursor: startElement descends into a new or merged child,
 * and endElement climbs back up. It stops at the root, so after parsing parent holds the root.
 * parent is never reset, so a second parse on the same instance starts from the previous tree.
 */
package com.selverix.framework.util.xml;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.Namespace;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class XMLStructureViewer extends DefaultHandler{
    Element     parent  = null;
    boolean     ns_support = false;
    boolean     m_castorGenerated = false;
    boolean     m_keepXsiTypeValue = false;
    Namespace   m_xsiNamespace = Namespace.getNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
    
    public XMLStructureViewer(boolean namespace_support){
        ns_support = namespace_support;
    }

    /**
     * Example: <a><b x="1"/><b y="2"/></a> yields a with one b child that has attributes x="" and
     * y="".
     */
    @Override
    public void startElement(String uri,String localName,
                             String qName, Attributes attributes)
                       throws SAXException{
        Namespace eleNS = getNamespace(qName, uri);

        if (parent == null){
            Element element = makeElement(localName, attributes, eleNS);
            parent          = element;
        }else{
            //check to see if an element with the same name exists
            Element brother = parent.getChild(localName, eleNS);
            if (null != brother){
                //represents the same element;
                checkAndInsertAttributes(brother, attributes);
                parent  = brother;
            }else{
                Element element = makeElement(localName, attributes, eleNS);
                parent.addContent(element);
                parent          = element;
            }
        }   
    }
    @Override
    public void endElement(String namespaceURI,
                           String localName,
                           String qName)
                     throws SAXException{
        // The root has no parent because it is never added to a Document, so the cursor stops
        // there and is left pointing at the root when parsing ends.
        if (parent.getParent() != null){
           parent = parent.getParentElement();
        }
    }
    public Element getXMLStructure(File xmlFile)throws Exception{
        // Converts the file to a URL string and returns the root built by the URI overload.
        String xmlURI = xmlFile.toURL().toString();
        getXMLStructure(xmlURI);
        return parent;      
    }
    public Element getXMLStructure(String xmlURI)throws Exception{                              
      // Get our SAX parser
      XMLReader xmlReader = XmlReaderUtil.newXMLReader();      
      // Set parser features
      xmlReader.setFeature(IXmlConstants.NAMESPACES_FEATURE_ID,       true); 
      xmlReader.setFeature(IXmlConstants.NAMESPACE_PREFIXES_FEATURE_ID, true);
      xmlReader.setFeature(IXmlConstants.LOAD_EXTERNAL_DTD_FEATURE_ID,  false);
      // Do not resolve external entities
      xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
      xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // Set the event handler
      xmlReader.setContentHandler(this); 
      // Parse URI
      xmlReader.parse(new InputSource(xmlURI));
      return parent;
    }
 
    //find the element with the same full name 
    private Element findDuplicate(List children, String eleName){
        Iterator it = children.iterator();
        while(it.hasNext()){
            Element child = (Element)it.next();
            if (ns_support && child.getQualifiedName().equals(eleName))
                return child;
            else if(!ns_support && child.getName().equals(eleName))
                return child;
        }
        return null;
    }
    /**
     * Adds only attributes the merged element lacks, so an attribute already present keeps its
     * first value, including a kept xsi:type.
     */
    private void checkAndInsertAttributes(Element element,
                                          Attributes attributes){
        for(int i=0; i<attributes.getLength(); i++){
            String attrName = attributes.getLocalName(i);
            String attrQName = attributes.getQName(i);
            String attrURI = attributes.getURI(i);
            
            Namespace attrNS = getNamespace(attrQName, attrURI);
            
            // An empty local name is taken as a namespace declaration; "xmlns:p" with value u adds
            // the declaration p→u, since substring(6) strips the six characters of "xmlns:". A
            // plain "xmlns" matches neither branch and is dropped.
            if (attrName.length()>0){
                // When m_castorGenerated is set, xsi:type is left out entirely; otherwise, it is
                // kept with an empty value unless m_keepXsiTypeValue is set.
                if (m_castorGenerated && "xsi:type".equals(attrQName)) {
                    //skip
                } else {
                    Attribute attr = element.getAttribute(attrName, attrNS);
                    if (attr == null){
                        attr = new Attribute(attrName, "", attrNS);
                        if (m_keepXsiTypeValue && "xsi:type".equals(attrQName))
                            attr.setValue(attributes.getValue(i));
                        element.setAttribute(attr);
                    }
                }
            }else if (ns_support && attrQName.startsWith("xmlns:")){
                String value = attributes.getValue(i);
                String prefix = attrQName.substring(6, attrQName.length());
                Namespace ns = Namespace.getNamespace(prefix, value);
                element.addNamespaceDeclaration(ns);
            }
        }        
    } 
    
    private Namespace getNamespace(String qName, String uri) {
        Namespace ns = Namespace.NO_NAMESPACE;
        // Without namespace support or with an empty uri, the result is always NO_NAMESPACE. For
        // example, "p:item" with uri u gives prefix p bound to u, and "item" with uri u gives the
        // default namespace u.
        if (ns_support == true && uri != null && uri.length() > 0){
            int loc = qName.indexOf(":");
            if (loc != -1){
                String prefix = qName.substring(0, loc);
                ns = Namespace.getNamespace(prefix, uri);
            }else{
                ns = Namespace.getNamespace(uri);
            }
        } 
        return ns;
    }
    
    /**
     * Builds a new element with the same attribute rules as checkAndInsertAttributes, but adds
     * every attribute without checking for an existing one.
     */
    private Element makeElement(String localName, Attributes attributes, Namespace eleNS) {
        //make the element;
        Element element = new Element(localName, eleNS);
        
        for(int i=0; i<attributes.getLength(); i++){
            String attrName = attributes.getLocalName(i);
            String attrQName = attributes.getQName(i);
            String attrURI = attributes.getURI(i);
            
            Namespace attrNS = getNamespace(attrQName, attrURI);
            
            if (attrName.length()>0){
                if (m_castorGenerated && "xsi:type".equals(attrQName)) {
                    //skip
                } else {
                    Attribute attr = new Attribute(attrName, "", attrNS);
                    if (m_keepXsiTypeValue && "xsi:type".equals(attrQName))
                        attr.setValue(attributes.getValue(i));
                    element.setAttribute(attr);
                }
            }else if (ns_support && attrQName.startsWith("xmlns:")){
                String value = attributes.getValue(i);
                String prefix = attrQName.substring(6, attrQName.length());
                Namespace ns = Namespace.getNamespace(prefix, value);
                element.addNamespaceDeclaration(ns);
            }
        }
        return element;
    }
    
    public void setCastorGenerated(boolean castorGenerated) {
        this.m_castorGenerated = castorGenerated;
    }

    public void setKeepXsiTypeValue(boolean xsiTypeValue) {
        this.m_keepXsiTypeValue = xsiTypeValue;
    }
}
