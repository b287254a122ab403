package com.selverix.framework.tools.javawriter;

import java.util.ArrayList;

public class JavaFile implements IJavaWritable{

	private String applicationName = "";
	private ArrayList preambleComments = new ArrayList();
	private ArrayList postambleComments = new ArrayList();
	private String packageName = "";
	private ArrayList imports = new ArrayList();
	private JavaClass javaClass;

/**************************************/
/****        Class Methods         ****/
/**************************************/

	public JavaFile(String packageName, JavaClass javaClass, String applicationName) {
		this.packageName = packageName;
		this.javaClass = javaClass;
		this.applicationName = applicationName;
		preambleComments.add("This class was created by "+applicationName);
		preambleComments.add("DO NOT EDIT");
	}

	/**************************************/
	/**** Preamble Comments Attribute   ****/
	/**************************************/
    public String getPreambleCommentsAt(int index) { return (String)preambleComments.get(index); }


    public void addPreambleComments(String newValue) { preambleComments.add(newValue); }

    public void clearPreambleComments() { preambleComments.clear(); }
    public ArrayList getPreambleCommentsArrayList() { return preambleComments; }

	/**************************************/
	/**** Postamble Comments Attribute   ****/
	/**************************************/
    public String getPostambleCommentsAt(int index) { return (String)postambleComments.get(index); }
    public void addPostambleComments(String newValue) { postambleComments.add(newValue); }

    public void clearPostambleComments() { postambleComments.clear(); }
    public ArrayList getPostambleCommentsArrayList() { return postambleComments; }

    /**************************************/
    /****         Imports Attribute      ****/
    /**************************************/
    public String getImportsAt(int index) { return (String)imports.get(index); }
    public void addImports(String newValue) { imports.add(newValue); }

    public void clearImports() { imports.clear(); }
    public ArrayList getImportsArrayList() { return imports; }
    /**************************************/
    /****    Package Name Attribute      ****/
    /**************************************/
    public String getPackageName() { return packageName; }
    public void setPackageName(String newValue) { packageName = newValue; }
    /**************************************/
    /****          Java Class Attribute        ****/
    /**************************************/
    public JavaClass getJavaClass() { return javaClass; }
    public void setJavaClass(JavaClass newValue) { javaClass = newValue; }
    /**************************************/
    /****         writeTo Method        ****/
    /**************************************/
	@Override
	public void writeTo(JavaWriter writer) {
		writer.stringout("//GEN-BEGIN:");
		writer.lineout(applicationName);
		int count = preambleComments.size();
		if (count > 0) {
			String start = "/* ";
			for (int i = 0; i < count; i++) {
				String comment = (String)preambleComments.get(i);
				writer.stringout(start);
				writer.lineout(comment);
				start = " * ";
			}
			writer.lineout(" */");
			writer.lineout("");
		}
		writer.outSpace("package");
		writer.outSemicolon(packageName);
		writer.lineout("");
		count = imports.size();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				String importname = (String)imports.get(i);
				writer.outSpace("import");
				writer.outSemicolon(importname);
			}
			writer.lineout("");
		}
		javaClass.writeTo(writer);
		
		count = postambleComments.size();
		if (count > 0) {
			writer.lineout("");
			String start = "/* ";
			for (int i = 0; i < count; i++) {
				String comment = (String)postambleComments.get(i);
				writer.stringout(start);
				writer.lineout(comment);
				start = " * ";
			}
			writer.lineout(" */");
		}
		writer.stringout("//GEN-END:");
		writer.lineout(applicationName);
	}

}
