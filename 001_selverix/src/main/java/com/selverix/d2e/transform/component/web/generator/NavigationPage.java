/*
 * Builds an HTML navigation list with one link per page URL, on a grey background in a small
 * Verdana font. Each link is labelled "Page N" and opens in the frame named "view". The URL list
 * must be supplied by setPageUrls first. The markup is generated into a buffer by buildNavigation,
 * either when called directly or lazily from the first write, and write copies that buffer to the
 * caller's stream.
 */
package com.selverix.d2e.transform.component.web.generator;

import com.selverix.d2e.transform.common.PlaceholderTransform;
import com.selverix.d2e.transform.common.TransformPage;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.web.common.HtmlTag;
import com.selverix.d2e.transform.component.web.common.StreamWritable;
import com.selverix.d2e.transform.component.web.generator.parm.HtmlGeneratorParm;
import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class NavigationPage extends TransformPage implements StreamWritable
{
	private static final DebugContext debugLog =
		Debug.getDC("com.selverix.d2e.transform.component.web.generator.az");
	private static final DebugContext translateLog =
		Debug.getDC("com.selverix.d2e.transform.component.web.generator.WebNavigationPage.translate");
		
    HtmlGeneratorParm params;
    protected D2eByteArrayOutputStream buffer = new D2eByteArrayOutputStream(null);
    /**
     * Set by buildNavigation so that write builds the list only once. Calling buildNavigation
     * directly a second time still appends a second copy.
     */
    private boolean pagesWritten = false;
    /**
     * Raw list whose items are cast to String when links are built; a non-String item throws
     * ClassCastException.
     */
    private java.util.ArrayList pageUrls;
    
	public NavigationPage(WebGenerator webGenerator, XifPage source,
		HtmlDocumentWriter writer, int max)
	{
        super(webGenerator, source, writer, max);
        
        DebugContext log = debugLog;
        log.entry();
        if (log.isEnabled(9))
           log.log(9, this.toString());
        
    	super.singlePage = true;
        
        log.exit();
	}
	
	public void setPageUrls(java.util.ArrayList pageUrls)
	{
		this.pageUrls = pageUrls;
	}
	
	public void buildNavigation() throws IOException
	{
		HtmlTag htmlTag = new HtmlTag(HtmlTag.HTML);
		htmlTag.writeTo(this.buffer);
		HtmlTag bodyTag = new HtmlTag(HtmlTag.BODY);
		bodyTag.setAttribute("bgcolor", "#CCCCCC");
		HtmlTag fontTag = new HtmlTag(HtmlTag.FONT);
		fontTag.setAttribute("face", "Verdana, Arial, sans serif");
		fontTag.setAttribute("size", "-2");
		HtmlTag linkTag = new HtmlTag(HtmlTag.ANCHOR);
		HtmlTag tableRowTag = new HtmlTag(HtmlTag.TR);
		HtmlTag tableTag = new HtmlTag(HtmlTag.TABLE);
		
		// Add the navigation links
		for (int i = 0; i < this.pageUrls.size(); ++i)
		{
			// The same anchor tag is reused for every link and is reset at the start of each pass.
			// An empty list adds no links; a null list throws NullPointerException at the loop
			// test.
			linkTag.reset();
			linkTag.setAttribute("href", (String)pageUrls.get(i));
			linkTag.setAttribute("target", "view");
			// Labels are one-based: with three URLs the links read Page 1, Page 2 and Page 3.
			linkTag.writeText("Page " + String.valueOf(i + 1));
			tableTag.copyFrom(tableRowTag);
			linkTag.copyFrom(tableRowTag);
		}
		
		// Add the body tag
		tableRowTag.copyFrom(fontTag);
		fontTag.copyFrom(bodyTag);
		// Only the html tag and this body tag are written directly to the buffer in this method.
		bodyTag.writeTo(this.buffer);
		
		this.pagesWritten = true;
	}
	
	/**
	 * Writes the stream contents into the supplied output stream.
	 * 
	 *@param output the stream to write to.
	 */
	public void write(OutputStream output)
		throws IOException
	{
		// Build the navigation if it was not yet written
		if (!this.pagesWritten)
			buildNavigation();

		// Copy the buffered content to the output
		((ByteArrayOutputStream)buffer).writeTo(output);
		
		return;
	}

	/**
	 * Does nothing; output comes from write.
	 */
	public void translate(PlaceholderTransform parent)
		throws Exception
	{
	}
}
