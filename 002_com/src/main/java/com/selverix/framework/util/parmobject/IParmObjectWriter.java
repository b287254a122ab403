package com.selverix.framework.util.parmobject;

import java.io.IOException;

/**
 * Receives a parm object as a stream of element events, which must be balanced: startDocument
 * before any element, every startElement matched by endElement, and endDocument last.
 */
public interface IParmObjectWriter
{
	
	/**
	 * <p>Does the writer want default values for any primative value.</p>
	 * @return true if defaults are wanted, else false.
	 */
	boolean wantsDefaults();
	
	/**
	 * <p>Does the writer want default objects to be written.</p>  
	 * @return true if defaults are wanted, else false.
	 */
	boolean wantsDefaultObjects();
	
	void startDocument()
	throws IOException;
	
	void endDocument()
	throws IOException;
	
	void startElement(String name)
	throws IOException;
	
	void startElement(String namespaceURI, String lname, String qname, String uri)
	throws IOException;
	
	void startElement(String namespaceURI, String lname,String qname)
	throws IOException;
	
	void startElement(String namespaceURI,String name)
	throws IOException;
	
	void endElement(String name)
	throws IOException;
	
	/**
	 * Tips configure how the writer renders the next values, so they should be set before the
	 * values they apply to are written.
	 */
	public void setWritingTips(WritingTips tips);
	
	 /**
     * <p>Write a primative data type as a cdata node.</p> 
	 * @throws IOException
     */
	public void writePrimativeAsCData(String value, String content) 
	throws IOException;

	 /**
     * <p>Write a primative data type as an attribute.</p> 
	 * @throws IOException
     */
	public void writePrimativeAsAttribute(String value, String content) 
	throws IOException;
	
	 /**
     * <p>Write a primative data type as a node.</p> 
	 * @throws IOException
     */
	public void writePrimativeAsNode(String lname, String qname, String uri, String value, String content) 
	throws IOException;
	
	 /**
     * <p>Write an array record count.</p> 
	 * @throws IOException
     */
	public void beginArray(int count) 
	throws IOException;
	
	 /**
     * <p>End an array element.</p> 
	 * @throws IOException
     */
	public void endArray() 
	throws IOException;

	 /**
     * <p>Write a primative data type as a node.</p> 
	 * @throws IOException
     */
	public void writePrimativeAsNode(String qname, String value, String uri)
	throws IOException;
	
	

}
