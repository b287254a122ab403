/*
 * Represents the predefined XSD simple types as atomic, never-final types identified only by their
 * local name, and keeps the list of names that count as predefined. getInstance makes a new object
 * for any name without checking that list, so a caller that needs validation calls isBuildInType
 * first. The facet check here matches the one in XsdComplexType.
 */
package com.selverix.framework.util.xml.schema.xsd;

import com.selverix.framework.util.xml.schema.xsd.datatype.WhiteSpaceProcessor;

import java.util.LinkedList;
import java.util.List;

public class XsdBuildInType
    extends XsdType {


  public final static String TYPE_STRING = "string";
  public final static String TYPE_BOOLEAN = "boolean";
  public final static String TYPE_DECIMAL = "decimal";
  public final static String TYPE_FLOAT = "float";
  public final static String TYPE_DOUBLE = "double";
  public final static String TYPE_DURATIONG = "duration";

  public final static String TYPE_DATETIME = "dateTime";
  public final static String TYPE_TIME = "time";
  public final static String TYPE_DATE = "date";
  public final static String TYPE_GYEARMONTH = "gYearMonth";
  public final static String TYPE_GYEAR = "gYear";
  public final static String TYPE_GMONTHDAY = "gMonthDay";
  public final static String TYPE_GDAY = "gDay";
  public final static String TYPE_GMONTH = "gMonth";

  public final static String TYPE_HEXBINARY = "hexBinary";
  public final static String TYPE_BASE64BINARY = "base64Binary";

  public final static String TYPE_ANYURI = "anyURI";
  public final static String TYPE_QNAME = "QName";
  public final static String TYPE_NOTATION = "NOTATION";

  public final static String TYPE_INTEGER = "integer";
  public final static String TYPE_NONPOSINT = "nonPositiveInteger";
  public final static String TYPE_NONNEGINT = "nonNegativeInteger";

  /**
   * Holds the 22 local names the class treats as predefined, grouped the same way as the constants
   * above.
   */
  public final static List BUILD_IN_TYPES = new LinkedList();
  static {
    BUILD_IN_TYPES.add(TYPE_STRING);
    BUILD_IN_TYPES.add(TYPE_BOOLEAN);
    BUILD_IN_TYPES.add(TYPE_DECIMAL);
    BUILD_IN_TYPES.add(TYPE_FLOAT);
    BUILD_IN_TYPES.add(TYPE_DOUBLE);
    BUILD_IN_TYPES.add(TYPE_DURATIONG);

    BUILD_IN_TYPES.add(TYPE_DATETIME);
    BUILD_IN_TYPES.add(TYPE_TIME);
    BUILD_IN_TYPES.add(TYPE_DATE);
    BUILD_IN_TYPES.add(TYPE_GYEARMONTH);
    BUILD_IN_TYPES.add(TYPE_GYEAR);
    BUILD_IN_TYPES.add(TYPE_GMONTHDAY);
    BUILD_IN_TYPES.add(TYPE_GDAY);
    BUILD_IN_TYPES.add(TYPE_GMONTH);

    BUILD_IN_TYPES.add(TYPE_HEXBINARY);
    BUILD_IN_TYPES.add(TYPE_BASE64BINARY);

    BUILD_IN_TYPES.add(TYPE_ANYURI);
    BUILD_IN_TYPES.add(TYPE_QNAME);
		BUILD_IN_TYPES.add(TYPE_NOTATION);

		BUILD_IN_TYPES.add(TYPE_INTEGER);
		BUILD_IN_TYPES.add(TYPE_NONPOSINT);
		BUILD_IN_TYPES.add(TYPE_NONNEGINT);
	}

	/**
	 * Creates a fresh object on each call and caches nothing, so two calls with the same name give
	 * distinct objects.
	 */
	public static XsdType getInstance(String name) {
	 return new XsdBuildInType(name);
 }

	protected XsdBuildInType(String name) {
		this.name = name;
}

 /**
  * Also sets the inherited whiteSpace processor, which the one-argument constructor leaves
  * untouched.
  */
 protected XsdBuildInType(String name, WhiteSpaceProcessor p) {
	 this.name = name;
	 whiteSpace = p;
 }

 private void init() {
 }

 @Override
 public boolean isAtomType() {
	 return true;
 }

 @Override
 public boolean isFinal(int derivation) {
	 return false;
 }

 @Override
 public int isFacetApplicable(String facet) {
	 if (!(facet.equals("length")) &&
	 !(facet.equals("minLength")) &&
	 !(facet.equals("maxLength")) &&
	 !(facet.equals("pattern")) &&
	 !(facet.equals("enumeration")))
	 return -2;
	 else
	 return 0;
 }


 /**
  * The match is exact and case-sensitive against the local names, so a prefixed name such as
  * xs:string gives false.
  */
 public static boolean isBuildInType(String type) {
	 return BUILD_IN_TYPES.contains(type);
 }

	static public void main(String[] args) {

	}
}
