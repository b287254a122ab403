/*
 * Models a method or constructor and writes its declaration through a JavaWriter. writeTo emits
 * the doc lines, attributes, an optional type, the name, the parameters via each JavaArg.writeTo
 * joined by ", ", and a throws clause. It then writes either a bare semicolon when no code lines
 * were added, or a braced body with each stored code line on its own indented line. Code lines are
 * written as given, so any nested indentation must already be inside the strings.
 */
package com.selverix.framework.tools.javawriter;

import java.util.ArrayList;

public class JavaMethod implements IJavaWritable {

	private ArrayList throwsList = new ArrayList();
	private ArrayList code = new ArrayList();
    private ArrayList args = new ArrayList();
	private ArrayList doc = new ArrayList();
	private String name;
	private String attributes;
	private String type;
	private String returns = "";

	public JavaMethod(String attributes, String type, String name) {
		this.attributes = attributes;
		this.type = type;
		this.name = name;
	}

	/**************************************/
	/**** Returns Attribute              ****/
	/**************************************/
	public String getReturns() { return returns; }
	public void setReturns(String newValue) { returns = newValue; }

	/**************************************/
	/**** Name Attribute                 ****/
	/**************************************/
	public String getName() 					{ return name; }
	public String getType() 					{ return type; }

    /**
     *  Gets the attributes (access and modifiers) of the
     * current <tt>JavaMethod</tt>, such as public static final
     */
    public String getAttributes() { return attributes; }
    /**
     *  Sets the attributes (access and modifiers) of the
     * current <tt>JavaMethod</tt>, such as public static final
     */
    public void setAttributes(String newValue) { attributes = newValue; }
    public void setType(String newValue) 		{ type = newValue; }
    public void setName(String newValue) 		{ name = newValue; }

    /**************************************/
    /**** Throws Attribute               ****/
    /**************************************/
    public String getThrowsAt(int index) { return (String)throwsList.get(index); }


    public void addThrows(String newValue) { throwsList.add(newValue); }

    public void clearThrows() { throwsList.clear(); }
    public ArrayList getThrowsArrayList() { return throwsList; }

	/**************************************/
	/**** Java Doc Attribute             ****/
	/**************************************/
	public String getDocAt(int index) { return (String)doc.get(index); }


	public void addDoc(String newValue) { doc.add(newValue); }

	public void clearDoc() { doc.clear(); }
	public ArrayList getDocArrayList() { return doc; }

    /**************************************/
    /**** Args Attribute                 ****/
    /**************************************/
    public JavaArg getArgsAt(int index) { return (JavaArg)args.get(index); }


    public void addArgs(JavaArg newValue) { args.add(newValue); }

    public void clearArgs() { args.clear(); }
    /**
     * Returns the live list, so changes made through it alter what writeTo prints.
     */
    public ArrayList getArgsArrayList() { return args; }

	/**************************************/
	/**** Code Attribute                 ****/
	/**************************************/
	public String getCodeAt(int index) { return (String)code.get(index); }

	public void addCode(String newValue) { code.add(newValue); }

	public void clearCode() { code.clear(); }

	public ArrayList getCodeArrayList() { return code; }
	/**************************************/
	/**** WriteTo Attribute              ****/
	/**************************************/
	@Override
	public void writeTo(JavaWriter writer) {
		int count = doc.size();
		for (int i = 0; i < count; i++) {
			String javadoc = (String)doc.get(i);
			writer.docOut(javadoc);
		}
		writer.outSpace(attributes);
		// type must be non-null; an empty type leaves out the return type and its trailing space,
		// as a constructor needs.
		if (type.length() > 0) {
			writer.outSpace(type);
		}
		writer.outSpace(name);
		writer.stringout("(");
		count = args.size();
		for (int i = 0; i < count; i++) {
			JavaArg javaArg = (JavaArg)args.get(i);
			javaArg.writeTo(writer);
			// The separator goes only between arguments: two args give "int a, String b" with no
			// trailing comma.
			if (i+1 < count) {
				writer.stringout(", ");
			}
		}
		writer.stringout(")");
		count = throwsList.size();
		for (int i = 0; i < count; i++) {
			// The first exception gets " throws " and later ones ", ": {"IOException", "X"} yields
			// ") throws IOException, X".
			writer.stringout(i == 0 ? " throws " : ", ");
			writer.stringout((String)throwsList.get(i));
		}
		count = code.size();
		// With no code lines the declaration ends in ";" on the same line, as for an abstract or
		// interface method.
		if (count == 0) {
			writer.lineout(";");
		} else {
			writer.lineout(" {");
			// Body lines sit one level (four spaces) deeper than the header, and indentLeft
			// restores the level before the closing brace.
			writer.indentRight();
	
			for (int i = 0; i < count; i++) {
				String line = (String)code.get(i);
				writer.lineout(line);
			}
			writer.indentLeft();
			writer.lineout("}");
		}
	}
}
