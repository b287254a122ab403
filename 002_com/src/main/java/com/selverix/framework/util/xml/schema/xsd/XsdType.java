package com.selverix.framework.util.xml.schema.xsd;

import com.selverix.framework.util.xml.schema.xsd.datatype.WhiteSpaceProcessor;

import org.jdom.Namespace;

/**
 * Base of the XSD types: built-in, simple and complex types, named by a local
 * name in a namespace.
 */
public abstract class XsdType {
  protected String name = null;
  protected Namespace ns = null;
  /** How whitespace in values of this type is normalized; null when not given. */
  protected WhiteSpaceProcessor whiteSpace = null;
  /** Set once the type's definition has been read. */
  protected boolean isDone = false;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * Returns "uri#name"; a name that already holds '#' is returned as is and a
   * type without namespace gives "#name".
   */
  public String getQualifiedName() {
    // The '#' must come after the first character, so a name starting with '#' is still prefixed.
    // For example, "u#a" is returned as is.
    if (name != null && name.indexOf('#') > 0) {
      return name;
    }
    if (ns != null && ns.getURI() != null) {
      // For example, name "a" with URI "urn:x" gives "urn:x#a".
      return ns.getURI() + "#" + name;
    }
    return "#" + name;
  }

  public WhiteSpaceProcessor getWhiteSpace() {
    return whiteSpace;
  }

  /** @return true for types whose values have no inner structure. */
  public abstract boolean isAtomType();

  /** @return true if the type may not be derived by the given derivation. */
  public abstract boolean isFinal(int derivation);

  /** @return 0 if the facet applies to this type, -2 if it does not. */
  public abstract int isFacetApplicable(String facet);

  public String toString() {
    // For example, XsdSimpleType[urn:x#a].
    return getClass().getName() + "[" + getQualifiedName() + "]";
  }
}
