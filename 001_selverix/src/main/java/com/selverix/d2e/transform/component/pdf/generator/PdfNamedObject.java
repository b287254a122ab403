package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;

/**
 *  This is the general container for named resources.
 */
public class PdfNamedObject extends PdfDictionary  implements PdfWritable

{
	private	static	final	DebugContext		debugContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.cg");
	private	String	name;

	/**
	 * Creates a PdfNamedObject.
	 *
	 * @param name	The name of the object 
	 */	
	public PdfNamedObject(String name)
	{
	  	super(FIELD_TYPE);
	  	debugContext.entry();
		this.name = name;
		// An empty name adds no /Name entry; a null name throws NullPointerException.
		if (this.name.length() > 0) put (PdfName.NAME, new PdfName(name));
		if (debugContext.isEnabled(9)) debugContext.log(9, toString());
		debugContext.exit();
	}

/**
 * Returns the name of this item.
 *
 * @return	The name of the item
 */
	public String getName()
	{
		return name;
	}

/**
 * Returns a string representating this object
 *
 * @return	A string containing information about the object.
 */
	public String toString()
	{
		StringBuffer bfrNewObject = new StringBuffer ();
		bfrNewObject.append("name=");
		bfrNewObject.append(name);


		return bfrNewObject.toString();
	}

	/**
	 * Returns the short name used for the item in a container dictionary
	 */
	public PdfName getShortName()
	{
		return PdfName.NAME;
	}

	/**
	 * The write hooks do nothing, and adjustOffset returns the offset unchanged.
	 */
	public void prepareWrite(PdfDocumentWriter xref) { return; }
	public void beforeWrite(PdfDocumentWriter xref) throws IOException { return; }
	public int adjustOffset(int offset, PdfDocumentWriter xref) { return offset; }
	public void afterWrite(PdfDocumentWriter xref) { return; }
	public void finishWrite(PdfDocumentWriter xref) throws IOException { return; }
}
