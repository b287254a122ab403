/*
 * Holds one method parameter's type, name and doc text; writeTo emits only "type name" with no
 * separator or line end, so JavaMethod places the commas, and the doc text shows up only in
 * toString.
 */
package com.selverix.framework.tools.javawriter;

public class JavaArg implements IJavaWritable {

	private String	name			= "";
	private String type			= "";
	private String doc				= "";
	public JavaArg(String name, String type, String doc) {
		this.name = name;
		this.type = type;
		this.doc = doc;
	}
	public String getName() 				{ return name; }
	public String getType() 				{ return type; }
	public String getDoc() 					{ return doc; }
	public void setDoc(String newValue) 	{ doc = newValue; }
	public void setType(String newValue) 	{ type = newValue; }
	public void setName(String newValue) 	{ name = newValue; }
	@Override
	public void writeTo(JavaWriter writer) {
		writer.stringout(type+" "+name);
	}
	@Override
	public String toString() {
		return "Java: "+type+" "+name+" ("+doc+")";
	}
}
