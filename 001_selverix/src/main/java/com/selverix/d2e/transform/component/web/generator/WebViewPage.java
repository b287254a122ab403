/*
 * Produces a page whose grey body holds a span with an iframe that loads the first entry of
 * sources. setParameters, setPageSize and setSources must all be called before write, since
 * writeIframe reads each of them. write builds the markup into buffer on its first call only and
 * copies that same buffer on every call.
 */
package com.selverix.d2e.transform.component.web.generator;

import com.selverix.d2e.transform.common.PlaceholderTransform;
import com.selverix.d2e.transform.common.TransformPage;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.web.common.HtmlTag;
import com.selverix.d2e.transform.component.web.common.StreamWritable;
import com.selverix.d2e.transform.component.web.generator.parm.HtmlGeneratorParm;
import com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler;
import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
* Page that shows the first source document in an iframe.
*/
public class WebViewPage extends TransformPage
												 implements StreamWritable
{
	private static final DebugContext classContext = Debug.getDC ("com.selverix.d2e.transform.component.web.generator.xy");
	private static final DebugContext translateContext = Debug.getDC ("com.selverix.d2e.transform.component.Web.generator.WebViewPage.translate");


	HtmlGeneratorParm parameters;

	protected D2eByteArrayOutputStream buffer = new D2eByteArrayOutputStream (null);

	/**
	 * Set once writeIframe has filled buffer, so the markup is built only once per page.
	 */
	private boolean written = false;

	private ArrayList sources;
	private Point pageSize;



	//
	// constructor
	public WebViewPage (WebGenerator cache, XifPage xp, HtmlDocumentWriter writer, int num)
	{
		super (cache, xp, writer, num);

		classContext.entry ();

		if (classContext.isEnabled (9))
		{
			classContext.log (9, toString());
		}

		singlePage = true;

		classContext.exit ();
	}



	public void setParameters (HtmlGeneratorParm parameters)
	{
		this.parameters = parameters;
	}


	public void setPageSize (Point pageSize)
	{
		this.pageSize = pageSize;
	}


	public void setSources (ArrayList sources)
	{
		this.sources = sources;
	}


	//
	// writeIframe
	private void writeIframe ()
			throws IOException
	{
		// Only the first source is shown; an empty list throws IndexOutOfBoundsException here
		// before anything is written.
		String view = (String)sources.get(0);

		HtmlTag html = new HtmlTag (HtmlTag.HTML);
		html.writeTo (buffer);

		int width = pageSize.x;
		int height = pageSize.y;

		// A configured size of zero or less keeps the page size; e.g. a configured page width of
		// 800 gives width "800px", while 0 keeps pageSize.x.
		if (((WebGeneratorParmHandler)parameters).getPageWidth() > 0)
		{
			width = ((WebGeneratorParmHandler)parameters).getPageWidth();
		}

		if (((WebGeneratorParmHandler)parameters).getPageHeight() > 0)
		{
			height = ((WebGeneratorParmHandler)parameters).getPageHeight();
		}

		HtmlTag body = new HtmlTag (HtmlTag.BODY);
		body.setAttribute ("bgcolor", "#CCCCCC");
		HtmlTag span = new HtmlTag (HtmlTag.SPAN);

		HtmlTag iframe = new HtmlTag (HtmlTag.IFRAME);
		iframe.setAttribute ("border", "0");
		iframe.setAttribute ("width", width + "px");
		iframe.setAttribute ("height", height + "px");
		iframe.setAttribute ("marginwidth", "0");
		iframe.setAttribute ("marginheight", "0");
		iframe.setAttribute ("name", "view");
		iframe.setAttribute ("src", view);
		iframe.setAttribute ("scrolling", "no");

		// Nesting runs inside out, iframe into span and span into body, and must finish before
		// body is written.
		iframe.copyFrom (span);
		span.copyFrom (body);

		body.writeTo (buffer);

		written = true;
	}


	//
	// writeTo
	public void write (OutputStream out)
	  throws IOException
	{
		if (!written)
		{
			writeIframe();
		}

		// buffer is never reset, so each call writes the same page markup again.
		buffer.writeTo (out);
	}


	/**
	 * Does nothing; the page's content comes only from the iframe markup built by write.
	 */
	public void translate (PlaceholderTransform xform)
			throws Exception
	{

	}

}
