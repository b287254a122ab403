package com.selverix.framework.tools.javawriter;

import java.util.ArrayList;

/**
 * Used in building the <tt>JavaClass</tt>.
 */
public class JavaClass implements IJavaWritable {

    /**
     * The lists hold raw objects; each getter casts, so adding the wrong type fails only when read
     * back or written.
     */
    private ArrayList interfaces = new ArrayList();
    private ArrayList javaDocs = new ArrayList();
    private String name = "";
	private String attributes = "public";
    private String extendsName = "";
    private ArrayList methods = new ArrayList();
	private ArrayList constructors = new ArrayList();
    private ArrayList fields = new ArrayList();

	/**************************************/
	/****        Class Methods         ****/
	/**************************************/

    /**
     * Creates a <tt>JavaClass</tt> with the given <tt>name</tt>.
     */
    public JavaClass(String name) { this.name = name; }



	/**************************************/
	/**** Constructors Attribute Methods ****/
	/**************************************/

    public JavaMethod getConstructorsAt(int i) {
		return (JavaMethod)constructors.get(i);
    }

    /**
     *  <b>member-getcount</b>
     */
    public int getConstructorsCount() {
		return constructors.size();
    }

    public void addConstructors(JavaMethod newValue) {
		constructors.add(newValue);
    }

    public void clearConstructors() {
		constructors.clear();
    }
    /**
     * Returns the live list, so callers' changes alter what writeTo emits.
     */
    public ArrayList getConstructorsArrayList() {
		return constructors;
    }

	/**************************************/
	/****   Classmethods Attribute      ****/
	/**************************************/
    public JavaMethod getMethodsAt(int i) {
		return (JavaMethod)methods.get(i);
    }

    /**
     *  <b>member-getcount</b>
     */
    public int getMethodsCount() {
		return methods.size();
    }

    public void addMethods(JavaMethod newValue) {
		methods.add(newValue);
    }

    public void clearMethods() {
		methods.clear();
    }
    public ArrayList getMethodsArrayList() {
		return methods;
    }

	/**************************************/
	/*****      Classfields Attribute     *****/
	/**************************************/
    public JavaField getFieldsAt(int i) {
		return (JavaField)fields.get(i);
    }

    /**
     *  <b>member-getcount</b>
     */
    public int getFieldsCount() {
		return fields.size();
    }

    public void addFields(JavaField newValue) {
		fields.add(newValue);
    }

    public void clearFields() {
		fields.clear();
    }
    public ArrayList getFieldsArrayList() {
		return fields;
    }

    /**************************************/
    /*****        Name Attribute         *****/
    /**************************************/
    /**
     *  Returns the name of the current <tt>JavaClass</tt>
     */
    public String getName() { return name; }
    /**
     *  Sets the name of the current <tt>JavaClass</tt>
     */
    public void setName(String newValue) { name = newValue; }

    /**************************************/
    /****        Attributes Attribute    ****/
    /**************************************/

    /**
     *  Gets the attributes (access and modifiers) of the
	 * current <tt>JavaClass</tt>, such as public static final
     */
    public String getAttributes() { return attributes; }
    /**
     *  Sets the attributes (access and modifiers) of the
	 * current <tt>JavaClass</tt>, such as public static final
     */
    public void setAttributes(String newValue) { attributes = newValue; }

    /**************************************/
    /****        Extends Attribute        ****/
    /**************************************/
    /**
     *  Gets the name of the class that this <tt>JavaClass</tt>
	 * extends, or an empty string if none.
     */
    public String getExtends() { return extendsName; }
    /**
     *  Sets the name of the class that this <tt>JavaClass</tt>
	 * extends, if any.
     */
    public void setExtends(String newValue) { extendsName = newValue; }

    /**************************************/
    /****        Interfaces Attribute    ****/
    /**************************************/
    public String getInterfacesAt(int index) { return (String)interfaces.get(index); }
    /**
     *  <b>member-getcount</b>
     */
    public int getInterfacesCount() { return interfaces.size(); }
    public void addInterfaces(String newValue) { interfaces.add(newValue); }

    public void clearInterfaces() { interfaces.clear(); }
    public ArrayList getInterfacesArrayList() { return interfaces; }

    /**************************************/
    /****      Java Doc Attribute      ****/
    /**************************************/

    public String getJavaDocAt(int index) { return (String)javaDocs.get(index); }
    /**
     *  <b>member-getcount</b>
     */
    public int getJavaDocCount() { return javaDocs.size(); }
    public void addJavaDoc(String newValue) { javaDocs.add(newValue); }

    public void clearJavaDoc() { javaDocs.clear(); }
    public ArrayList getJavaDocArrayList() { return javaDocs; }

    /**************************************/
    /****        writeTo Method          ****/
    /**************************************/
	@Override
	public void writeTo(JavaWriter writer) {
		// Output order is fixed: docs, header, then fields, constructors and methods, each
		// followed by a blank line.
		int count = javaDocs.size();
		for (int i = 0; i < count; i++) {
			String doc = (String)javaDocs.get(i);
			writer.docOut(doc);
		}
		writer.outSpace(attributes);
		
		// Lets callers put the keyword in attributes themselves, e.g. "public interface";
		// otherwise "class" is added, as in "public class Foo".
		if (!attributes.endsWith("class") && !attributes.endsWith("interface")) {
			writer.outSpace("class");
		}
		
		writer.outSpace(name);
		// An empty extendsName means no extends clause.
		if (extendsName.length() > 0) {
			writer.outSpace("extends");
			writer.outSpace(extendsName);
		}
		count = interfaces.size();
		if (count > 0) {
			// Interface names are separated by commas, so more than one
			// interface yields "implements A, B".
			writer.outSpace("implements");
			for (int i = 0; i < count; i++) {
				String s = (String)interfaces.get(i);
				writer.outSpace(i < count - 1 ? s + "," : s);
			}
		}
		
		// The opening brace ends the header line that outSpace left open, so it follows the last
		// token, e.g. "public class Foo {".
		writer.lineout("{");
		writer.lineout("");
		writer.indentRight();
		
		count = fields.size();
		for (int i = 0; i < count; i++) {
			JavaField field = getFieldsAt(i);
			field.writeTo(writer);
			writer.lineout("");
		}
		count = constructors.size();
		for (int i = 0; i < count; i++) {
			JavaMethod constructor = getConstructorsAt(i);
			constructor.writeTo(writer);
			writer.lineout("");
		}
		count = methods.size();
		for (int i = 0; i < count; i++) {
			JavaMethod method = getMethodsAt(i);
			method.writeTo(writer);
			writer.lineout("");
		}
		
		writer.indentLeft();
		writer.lineout("}");
		
	}

}
