/*
 * Base for XSD model groups. init turns the container element's sequence, choice, group and
 * element children into objects kept in document order, and getStructure hands the target element
 * to each child in turn. init must run before getStructure, which reads the schema stored by init.
 */
package com.selverix.framework.util.xml.schema.xsd;

import com.selverix.framework.util.xml.schema.SchemaException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

public class XsdContainer {
  protected List m_children = new ArrayList();
  private XsdSchema m_schema = null;

  public List getChildren() {
    return m_children;
  }

  protected void init(Element el, XsdSchema schm) throws SchemaException {
    //handle the content of the container element.
    m_schema = schm;
    // Child tags other than the four handled here, such as all or any, are skipped.
    List list = el.getChildren();
    schm.checkXsdNs(list);
    for (Iterator it = list.iterator(); it.hasNext(); ) {
      Element curEl = (Element) it.next();
      String tmpName = curEl.getName();
      if ("sequence".equals(tmpName)) { //sequence
        XsdSequence xs = XsdSequence.getInstance(curEl, schm);
        m_children.add(xs);
      }
      else if ("choice".equals(tmpName)) { //choice
      XsdChoice xc = XsdChoice.getInstance(curEl, schm);
      m_children.add(xc);
    }
    else if ("group".equals(tmpName)) { //group
    XsdGroup xg = XsdGroup.getInstance(curEl, schm);
    m_children.add(xg);
  }
  else if ("element".equals(tmpName)) { //element.
    XsdElement xe = XsdElement.getInstance(curEl, schm);
    // Flags the element as having been read from inside a model group.
    xe.m_isChild = true;
    m_children.add(xe);
  }
}
}

public void getStructure(Element el) throws SchemaException {
  // In dynamic mode a choice writes its elements through getStructureDynamicLoading, while nested
  // groups, sequences and choices are handled the same in both branches. Other child objects match
  // no branch and are skipped.
  if (m_schema.isDynamicMode() && this instanceof XsdChoice) {
    for (Iterator it = m_children.iterator(); it.hasNext(); ) {
      Object obj = it.next();

      if (obj instanceof XsdElement) {
        XsdElement xelement = (XsdElement) obj;
        xelement.getStructureDynamicLoading(el);
      }
      else if (obj instanceof XsdGroup) {
        XsdGroup xgrp = (XsdGroup) obj;
        xgrp.getStructure(el);
      }
      else if (obj instanceof XsdSequence) {
        XsdSequence xseq = (XsdSequence) obj;
        xseq.getStructure(el);
      }
      else if (obj instanceof XsdChoice) {
        XsdChoice xchoice = (XsdChoice) obj;
        xchoice.getStructure(el);
      }
    }
  }
  else {
    // Every child writes onto the same target element, in the order init stored them.
    for (Iterator it = m_children.iterator(); it.hasNext(); ) {
      Object obj = it.next();

      if (obj instanceof XsdElement) {
        XsdElement xelement = (XsdElement) obj;
        xelement.getStructure(el);
      }
      else if (obj instanceof XsdGroup) {
        XsdGroup xgrp = (XsdGroup) obj;
        xgrp.getStructure(el);
      }
      else if (obj instanceof XsdSequence) {
        XsdSequence xseq = (XsdSequence) obj;
        xseq.getStructure(el);
      }
      else if (obj instanceof XsdChoice) {
        XsdChoice xchoice = (XsdChoice) obj;
        xchoice.getStructure(el);
      }
    }
  }
}

static public void main(String[] args) {

}
}
