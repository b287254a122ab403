/*
 * Turns an xs:attributeGroup element into a tree of attributes and nested groups, and later writes
 * that tree's attributes onto a target element. getInstance either builds a named group from its
 * children or, for a reference, returns the group the schema already holds. getStructure walks the
 * stored children depth-first in document order.
 */
package com.selverix.framework.util.xml.schema.xsd;

import com.selverix.framework.util.xml.schema.SchemaException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;
import org.jdom.Namespace;

public class XsdAttributeGroup {
    protected String name = null;
    protected Namespace ns = null;
    protected List content = new ArrayList();

    /**
     * Always returns null, because the two-argument form returns null as soon as either argument
     * is null.
     */
    public static XsdAttributeGroup getInstance() throws SchemaException {
        return getInstance(null, null);
    }

    public static XsdAttributeGroup getInstance(Element el, XsdSchema schema) throws SchemaException {
        if (el == null || schema == null) return null;

        String name = el.getAttributeValue("name");
        String ref = el.getAttributeValue("ref");

        XsdAttributeGroup ret = null;

        // A name wins over ref when both are present, and with neither the result stays null.
        // Children other than attribute and attributeGroup are skipped.
        if (name != null) {
            ret = new XsdAttributeGroup(name, schema.getTargetNS());
            List list = el.getChildren();
            schema.checkXsdNs(list);
            for (Iterator it = list.iterator(); it.hasNext(); ) {
                Element curEl = (Element) it.next();
                String tmpName = curEl.getName();
                if ("attribute".equals(tmpName)) {
                    XsdAttribute xa = XsdAttribute.getInstance(curEl, schema);
                    ret.addChild(xa);
                }
                else if ("attributeGroup".equals(tmpName)) {
                    // Nested groups recurse through this method, so a nested ref resolves to the
                    // schema's global group.
                    XsdAttributeGroup xag = getInstance(curEl, schema);
                    ret.addChild(xag);
                }
            }

        }
        else if (ref != null) {
            //the "ref" is detected.
            ret = schema.findGlobalAttributeGroup(ref);
        }

        return ret;
    }

    private XsdAttributeGroup(String name, Namespace ns) {
        this.name = name;
        this.ns = ns;
    }

    private void init() {
    }

    protected void addChild(Object obj) {
        content.add(obj);
    }

    public void getStructure(Element el) throws SchemaException {
        for (Iterator it = content.iterator(); it.hasNext(); ) {
            Object obj = it.next();
            // Entries that are neither type, such as null, match no branch and are skipped.
            if (obj instanceof XsdAttribute) {
                XsdAttribute xa = (XsdAttribute) obj;
                xa.getStructure(el);
            }
            else if (obj instanceof XsdAttributeGroup) {
                XsdAttributeGroup xag = (XsdAttributeGroup) obj;
                xag.getStructure(el);
            }
        }

    }

    public String getName() {
        return name;
    }

    public String getQName() {
        // Joins the namespace URI and the local name with '#'. URI urn:x and name addr give
        // urn:x#addr, and with no namespace the result is #addr.
        return ns != null ? ns.getURI() + "#" + name : "#" + name;
    }

    static public void main(String[] args) {

    }
}
