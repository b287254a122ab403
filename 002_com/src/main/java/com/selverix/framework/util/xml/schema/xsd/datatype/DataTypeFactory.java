package com.selverix.framework.util.xml.schema.xsd.datatype;

import com.selverix.framework.util.xml.schema.SchemaException;
import com.selverix.framework.util.xml.schema.xsd.XsdBuildInType;
import com.selverix.framework.util.xml.schema.xsd.XsdSchema;
import com.selverix.framework.util.xml.schema.xsd.XsdType;

/**
 * Resolves the type named in a type or base attribute of a schema.
 */
public class DataTypeFactory {

  private DataTypeFactory() {
  }

  /**
   * A name with the schema's XSD prefix (e.g. xsd:string) is a built-in type.
   * Other names are looked up among the schema's simple types, then its complex
   * types; a complex type not yet defined is created so that forward references
   * resolve when its definition is read. An unprefixed built-in name that the
   * schema does not define itself is also taken as built-in.
   *
   * @param typeName the possibly prefixed type name
   * @param schema the schema the name is used in
   */
  public static XsdType getTypeByName(String typeName, XsdSchema schema) throws SchemaException {
    String prefix = XsdSchema.getPrefixOnly(typeName);
    String localName = XsdSchema.getNameOnly(typeName);
    // The prefix is compared with the prefix this schema uses for XSD, not with a fixed "xsd".
    if (prefix != null && prefix.equals(schema.getXsdPrefix())) {
      return XsdBuildInType.getInstance(localName);
    }
    // Lookups use the full typeName, prefix included.
    XsdType type = schema.findXsdSimpleType(typeName);
    if (type == null) {
      type = schema.findXsdComplexType(typeName);
    }
    // A type defined by the schema wins over a built-in of the same unprefixed name.
    if (type == null) {
      if (prefix == null && XsdBuildInType.isBuildInType(localName)) {
        return XsdBuildInType.getInstance(localName);
      }
      // Any other unknown name becomes a complex type, including a name with a foreign prefix. So
      // the result is never a lookup failure.
      type = schema.makeXsdComplexType(typeName);
    }
    return type;
  }
}
