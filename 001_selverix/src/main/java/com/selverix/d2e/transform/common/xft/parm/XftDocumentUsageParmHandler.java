package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.Enumeration;

/**
 * Adds lookups over a document's identifiers and sections for reports of where a named bus is
 * used.
 */
public class XftDocumentUsageParmHandler extends XftDocumentParmHandler {

  private static final DebugContext getStartIdentifierDebugContext
    = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftDocumentParmHandler.getStartIdentifier");
  private static final DebugContext getEndIdentifierDebugContext
    = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftDocumentParmHandler.getEndIdentifier");
  private static final DebugContext getThresholdUsageDebugContext
    = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftDocumentParmHandler.getThresholdUsage");
  private static final DebugContext getLocatorUsageDebugContext
    = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftDocumentParmHandler.getLocatorUsage");


  public XftDocumentUsageParmHandler() {
    super();
  }

  /**
   * Retrieves the StartIdentifierList for this document
   *
   * @return IdentifierList of StartIdentifierList, or null if there is none
   *
  **/
  public XftIdentifierList getStartIdentifier() {
    DebugContext dc = getStartIdentifierDebugContext;
    dc.entry();

    XftIdentifierList identifierTmp;

    // The first identifier list of type START is returned, so any later START lists are never seen
    // here.
    for(int x=0; x<getDocumentIdentifiersCount(); x++) {
          identifierTmp = getDocumentIdentifiers(x); 
          if (identifierTmp.getIdentifierType().equals(IdentifierType.START)) {
              dc.exit(identifierTmp);

              return identifierTmp;
          }
    }

    dc.exit(null);

    return null;
  }

  /**
   * Retrieves the EndIdentifierList for this document
   *
   * @return IdentifierList of EndIdentifierList, or null if there is none
   *
  **/
  public XftIdentifierList getEndIdentifier() {
    DebugContext dc = getEndIdentifierDebugContext;
    dc.entry();

    XftIdentifierList identifierTmp; 

    for(int x=0; x<getDocumentIdentifiersCount(); x++) {
          // This finds the first list of type END.
          identifierTmp = getDocumentIdentifiers(x); 
          if (identifierTmp.getIdentifierType().equals(IdentifierType.END)) {
              dc.exit(identifierTmp);

              return identifierTmp;
          }
    }

    dc.exit(null);

    return null;
  }

  /**
   * Returns the sections which use a given bus
   *
   * @return String with document and section used by bus
  **/

  public String getThresholdUsage(String busname) {
    DebugContext dc = getThresholdUsageDebugContext;
    dc.entry();

    StringBuffer rc = new StringBuffer();

    String sc;
    for (Enumeration e = getSectionsKeys(); e.hasMoreElements();) {
      sc = (String)e.nextElement();
      rc.append(getSectionByKey(sc).getThresholdUsage(busname));
    }

    // The "Document:" header is added only when some section reported a use, so an unused bus
    // gives "".
    if (rc.length() > 0) {
      rc.insert(0, "Document: " + getName() + "\n");
    }

    dc.exit();

    return rc.toString();
  }

  /**
   * Returns the sections and identifiers which use a given bus
   *
   * @return String with document and section used by bus
  **/

  public String getLocatorUsage(String busname) {
    DebugContext dc = getLocatorUsageDebugContext;
    dc.entry();

    StringBuffer rc = new StringBuffer();

    String sc;
    for (Enumeration e = getSectionsKeys(); e.hasMoreElements();) {
      sc = (String)e.nextElement();
      rc.append(getSectionByKey(sc).getLocatorUsage(busname));
    }

    // The following inserts all go to position 0, so the finished text reads "Document: <name>
    // (StartIdentifier)(EndIdentifier)" followed by a newline and the section text.
    if (rc.length() > 0) {
      rc.insert(0, "\n");
    }

    XftIdentifierList endIdentifier = getEndIdentifier();
    // The end tag is inserted first, so the start tag inserted after it ends up in front of it.
    if (endIdentifier != null && endIdentifier.hasLocatorName(busname)) {
      rc.insert(0, "(EndIdentifier)");
    }

    XftIdentifierList startIdentifier = getStartIdentifier();
    if (startIdentifier != null && startIdentifier.hasLocatorName(busname)) {
      rc.insert(0, "(StartIdentifier)");
    }

    // The header is added only when a section or an identifier uses the bus.
    if (rc.length() > 0) {
      rc.insert(0, "Document: " + getName() + " ");
    }

    dc.exit();

    return rc.toString();
  }

}
