package com.selverix.d2e.transform.component.web.generator;

import com.selverix.d2e.transform.common.AbstractMetaComponent;
import com.selverix.d2e.transform.common.TransformPage;
import com.selverix.d2e.transform.common.PageWriter;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.component.web.common.HtmlDiv;
import com.selverix.d2e.transform.component.web.common.HtmlTag;
import com.selverix.d2e.transform.component.web.common.PageNameListener;
import com.selverix.d2e.transform.component.web.common.StreamWritable;
import com.selverix.d2e.transform.component.web.generator.parm.HtmlGeneratorParm;
import com.selverix.d2e.transform.component.web.generator.parm.OutputTypeEnum;
import com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.ObjectQueue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Buffers every page until close, because the HTML head and body content writers must come before
 * the pages in the output.
 */
public class HtmlDocumentWriter extends AbstractMetaComponent implements PageNameListener {
	private static final DebugContext dc =
		Debug.getDC("com.selverix.d2e.transform.component.web.generator.zy");
	private HtmlTag tagWriter = new HtmlTag(HtmlTag.HTML);
	private String pageName = null;
	private ArrayList pageNames = null;
	private boolean suppressPageList = false;
	private Vector contentWriters = new Vector();
	private FontRulesTable styleWriter;
	private HtmlGeneratorParm parms;
	private Vector pageElements = new Vector();
	private HtmlTag pageIndex = null;

	/**
	 * Constructor for HtmlDocumentWriter.
	 */
	public HtmlDocumentWriter(
		WebGenerator webGenerator,
		XifDocument xif,
		int inboundQueueSize,
		ObjectQueue outboundQueue) {
		super(webGenerator, xif, inboundQueueSize, outboundQueue);
		DebugContext debug = dc;
		debug.entry();
		styleWriter = new FontRulesTable();

		parms = webGenerator.getWebParm();

		if ( debug.isEnabled(9) ) {
			debug.log(9, toString());
		};
		debug.exit();
	}

	public void addContentWriter(HtmlDiv contentWriter) {
		contentWriters.add(contentWriter);
	}

	/**
	 * Writes the buffered pages in arrival order. With navigation info on and output type
	 * DOCUMENT, the same page index goes before every page.
	 */
	private void writePages() throws IOException {
		for (int ix = 0; ix < pageElements.size(); ix++) {
			if ( ((WebGeneratorParmHandler) parms).getGenerateNavigationInfo()
				&& (((WebGeneratorParmHandler) parms).getOutputType()
					== OutputTypeEnum.DOCUMENT)
				)
				writePageIndex();
			((StreamWritable) pageElements.get(ix)).write(outputStream);
		}
	}

	public void setPageNames(ArrayList values) {
		pageNames = values;
	}

	public void setSuppressPageList(boolean value) {
		suppressPageList = value;
	}

	/**
		Returns a String that contains the information that is 
		required to construct this object that will be presented in 
		a manner that is readable and suitable for a log file or 
		screen display.
	 
	 
		<p>Used during development and testing.
	 
		@return String representation
	 */
	public String toString() {
		StringBuffer rep = new StringBuffer();

		return rep.toString();
	}

	protected void writePage(PageWriter writer, TransformPage page)
		throws IOException {

		// Only buffers the page; nothing reaches the stream until close. The cast fails at once
		// for a page that is not StreamWritable.
		pageElements.add((StreamWritable) page);
		return;
	}

	protected void writeTrailer() throws IOException {
		tagWriter.writeEndTag(outputStream);
	}

	protected void writeHeader() throws IOException {
		// The page name must be known before it is added to the shared page list.
		computePageName();
		if (!suppressPageList) {
			if (pageNames != null) {
				WebGenerator htmlGen = (WebGenerator) generator;
				// Adds to the caller's list, so every writer sharing the list sees this name
				// unless the page list is suppressed.
				pageNames.add(pageName);
			}
		}
		tagWriter.writeStartTag(outputStream);
	}

	private void computePageName() {
		// Computed once; later calls keep the first name. It stays null when there is no output
		// stream.
		if (pageName == null && outputStream != null) {
			pageName = outputStream.getLocationName();

			int fslash = pageName.lastIndexOf("/");
			int bslash = pageName.lastIndexOf("\\");
			// Keeps whichever separator comes last, so both forward-slash and backslash paths
			// work. For example, "out\\dir/p1.htm" gives "p1.htm". A name with no separator gives
			// -1, and substring(0) keeps the whole name.
			int slash = fslash > bslash ? fslash : bslash;
			pageName = new String(pageName.substring(slash + 1));
		}
	}

	/**
	 * Order matters: head and the body's start go first, then the buffered pages and the body's
	 * end, then the superclass close, which ends the html element begun in writeHeader.
	 */
	public void close() throws IOException {
		writeHtmlHead();
		writePages();
		new HtmlTag(HtmlTag.BODY).writeEndTag(outputStream);
		super.close();
	}

	/**
	 * Returns the pageName.
	 * @return String
	 */
	public String getPageName() {
		return pageName;
	}

	/**
	 * Returns the style writer.
	 */
	public FontRulesTable getStyleWriter() {
		return styleWriter;
	}

	private void writeHtmlHead() throws IOException {
		// The html element itself is begun by writeHeader and ended by writeTrailer.

		// A title element is written only when the title is not empty. The title must not be null,
		// or equalsIgnoreCase throws.
		if (! ((WebGeneratorParmHandler) parms)
				.getTitle()
				.equalsIgnoreCase("")
			) {
			HtmlTag title = new HtmlTag(HtmlTag.TITLE);
			title.writeText(
				((WebGeneratorParmHandler) parms).getTitle());
			title.writeTo(outputStream);
		}
		HtmlTag meta = new HtmlTag(HtmlTag.META);
		meta.setAttribute("http-equiv", "Content-Type");
		meta.setAttribute("content", "text/html; charset=ISO-8859-1");
		meta.writeTo(outputStream);

		writeBody();
	}

	private void writePageIndex() throws IOException {
		// Build page index
		if (pageIndex == null) {
			buildPageIndex();
		}

		pageIndex.writeTo(outputStream);
	}

	private void buildPageIndex() throws IOException {
		pageIndex = new HtmlTag(HtmlTag.PARAGRAPH);

		HtmlTag div = new HtmlTag(HtmlTag.DIV);
		div.appendElement(pageIndex);

		HtmlTag anchor = new HtmlTag(HtmlTag.ANCHOR);
		// Links are numbered from 1 to the page count, giving "[1][2]..."; each targets the div of
		// its page, whose id WebPage makes from the page's number.
		for (int ix = 1; ix <= pageElements.size(); ix++) {
			// One anchor object is reused, so it is reset before each entry to clear the previous
			// href and text.
			anchor.reset();
			anchor.setAttribute("href", "#page" + ((TransformPage) pageElements.get(ix - 1)).getPageNumber());
			anchor.writeText(String.valueOf(ix));
			pageIndex.writeText("[");
			pageIndex.appendElement(anchor);
			pageIndex.writeText("]");
		}
		div.appendElement(pageIndex);
	}

	private void writeBody() throws IOException {
		// The page containers' rules and the style rules go in a style element.
		HtmlTag styleTag = new HtmlTag(HtmlTag.STYLE);
		styleTag.setAttribute("type", "text/css");
		styleTag.writeStartTag(outputStream);

		for (int ix = 0; ix < contentWriters.size(); ix++) {
			HtmlDiv contentWriter = (HtmlDiv) contentWriters.get(ix);
			contentWriter.writeTo(outputStream);
		}

		// Style rules are written after all content writers.
		styleWriter.writeRules(outputStream);

		styleTag.writeEndTag(outputStream);

		// Write opening tag; close writes the pages and then the closing tag.
		HtmlTag bodyTag = new HtmlTag(HtmlTag.BODY);
		bodyTag.writeStartTag(outputStream);
	}
}
