/*
 * Describes one field declaration and writes it through a JavaWriter as attributes, type, name and
 * an optional initializer, ending with a semicolon and line end. The shorter constructors fill in
 * the missing initializer and doc with empty strings, which writeTo reads as "no initializer".
 */
package com.selverix.framework.tools.javawriter;

/**
 * Used in building the JavaClass.
 */
public class JavaField implements IJavaWritable {

	private String name;
	private String type;
	private String doc;
	private String attributes;
	private String initValue;

	public JavaField(String attributes, String type, String name, String initValue, String doc) {
		this.name = name;
		this.type = type;
		this.doc = doc;
		this.attributes = attributes;
		this.initValue = initValue;
	}
	public JavaField(String attributes, String type, String name, String initValue) {
		this(attributes,type, name, initValue,"");
	}
	public JavaField(String attributes, String type, String name) {
		this(attributes,type, name, "","");
	}

	public String getName() 					{ return name; }
	public String getType() 					{ return type; }
	public String getAttributes()				{ return attributes; }
	public String getInitValue() 				{ return initValue; }
	public String getDoc() 					{ return doc; }
	public void setDoc(String newValue) 		{ doc = newValue; }
	public void setInitValue(String newValue)	{ initValue = newValue; }

	public void setAttributes(String newValue) 	{ attributes = newValue; }
	public void setType(String newValue) 		{ type = newValue; }
	public void setName(String newValue) 		{ name = newValue; }

	/**************************************/
	/**** WriteTo Attribute          ****/
	/**************************************/
	@Override
	public void writeTo(JavaWriter writer) {
		writer.docOut(doc);
		writer.outSpace(attributes);
		writer.outSpace(type);
		// initValue must be non-null; empty means no initializer. With "private", "int", "count"
		// this prints "private int count;", and with initValue "0" it prints "private int count =
		// 0;".
		if (initValue.length() == 0) {
			writer.outSemicolon(name);
		} else {
			writer.outSpace(name);
			writer.outSpace("=");
			writer.outSemicolon(initValue);
		}
	}

/**************************************/
/****        	 Custom Code           ****/
/**************************************/
	@Override
	public String toString() {
		return "JavaField: "+attributes+" "+type+" "+name;
	}

}
