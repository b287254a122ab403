/*
 * Produces a single-page frameset document that splits the window into a narrow navigation frame
 * and a main frame. Each frame loads the page name of an HtmlDocumentWriter supplied through
 * setNavPage and setMainPage. The frameset markup is built lazily into an in-memory buffer on the
 * first write call, and is then copied to the caller's stream; translate does no work.
 */
package com.selverix.d2e.transform.component.web.generator;

import com.selverix.d2e.transform.common.PlaceholderTransform;
import com.selverix.d2e.transform.common.TransformPage;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.web.common.HtmlTag;
import com.selverix.d2e.transform.component.web.common.StreamWritable;
import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * This is the top-level container for a D2e document.
 *
 */
public class IndexPage extends TransformPage implements StreamWritable
{
	private static final DebugContext debugLog =
		Debug.getDC("com.selverix.d2e.transform.component.web.generator.dz");
	private static final DebugContext translateLog =
		Debug.getDC("com.selverix.d2e.transform.component.web.generator.WebIndexPage.translate");
		
    /**
     * Holds the frameset markup. It is never reset, so every write call copies the same bytes out
     * again.
     */
    protected D2eByteArrayOutputStream buffer = new D2eByteArrayOutputStream(null);
    /**
     * Guards buildFrames so the frameset is appended to the buffer only once, however often write
     * is called.
     */
    private boolean framesWritten = false;
    private HtmlDocumentWriter navPage;
    private HtmlDocumentWriter mainPage;
    
	public IndexPage(WebGenerator webGenerator, XifPage source,
		HtmlDocumentWriter writer, int max)
	{
        super(webGenerator, source, writer, max);
        
        DebugContext log = debugLog;
        log.entry();
        if (log.isEnabled(9))
           log.log(9, this.toString());
        
    	// Marks this page to be written as a document of its own.
    	super.singlePage = true;
        
        log.exit();
	}

	/**
	 * This sets the nav pages for this document.
	 */
	public void setNavPage(HtmlDocumentWriter page)
	{
		this.navPage = page;
	}
	
	/**
	 * This sets the main pages for this document.
	 */
	public void setMainPage(HtmlDocumentWriter page)
	{
		this.mainPage = page;
	}
	
	private void buildFrames()
		throws IOException
	{
		// Both writers must be set before the first write; if either is null, this throws
		// NullPointerException.
		String navPage = this.navPage.getPageName();
		String pagePage = this.mainPage.getPageName();
		
		HtmlTag framesetTag = new HtmlTag(HtmlTag.FRAMESET);
		// The navigation column takes 10% of the width and the main frame takes the rest.
		framesetTag.setAttribute("cols", "10%,*");
		HtmlTag frameTagNav = new HtmlTag(HtmlTag.FRAME);
		frameTagNav.setAttribute("name", "nav");
		frameTagNav.setAttribute("scrolling", "auto");
		frameTagNav.setAttribute("frameborder", "0");
		frameTagNav.setAttribute("src", navPage);
		
		HtmlTag frameTag = new HtmlTag(HtmlTag.FRAME);
		frameTag.setAttribute("name", "main");
		frameTag.setAttribute("scrolling", "auto");
		frameTag.setAttribute("frameborder", "0");
		frameTag.setAttribute("marginwidth", "5");
		frameTag.setAttribute("marginheight", "5");
		frameTag.setAttribute("src", pagePage);
		
		// Done before the frameset is written below, which is the only write to the buffer in this
		// method.
		frameTagNav.copyFrom(framesetTag);
		frameTag.copyFrom(framesetTag);
		
		framesetTag.writeTo(this.buffer);
		
		this.framesWritten = true;
	}
	
	/**
	 * Writes the stream contents into the supplied output stream.
	 * 
	 *@param output the stream to write to.
	 */
	public void write(OutputStream output)
		throws IOException
	{
		// Build the frames if they were not yet written
		if (!this.framesWritten)
			buildFrames();

		// Copy the buffered content to the output
		((ByteArrayOutputStream)buffer).writeTo(output);
		
		return;
	}

	/**
	 * Does nothing; all output comes from write.
	 */
	public void translate(PlaceholderTransform parent)
		throws Exception
	{
	}
}
