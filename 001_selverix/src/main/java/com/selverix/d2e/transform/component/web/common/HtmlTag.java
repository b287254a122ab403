/*
 * Holds a private copy of one Tag template and, for tags that have an end tag, a byte buffer that
 * collects raw bytes, text and nested elements. Nothing is serialized until writeTo, which writes
 * the start tag, then the buffered content, then the end tag. Nested elements are rendered into
 * the parent's buffer the same way, so a tree is built bottom-up by appending finished children.
 * The static Tag constants are shared templates. Each instance works on its own clone, so its
 * attribute changes do not reach the template. reset clears attributes and content so an instance
 * can be reused.
 */
package com.selverix.d2e.transform.component.web.common;

import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.io.OutputStream;

/**
 * One element instance built from a shared Tag template. It clones the template and collects
 * content in a byte buffer until writeTo emits the start tag, content and end tag.
 */
public class HtmlTag
{
    private static final DebugContext CONSTRUCTOR_DC = Debug.getDC("com.selverix.d2e.transform.component.web.common.p");
    private static final DebugContext APPEND_DC = Debug.getDC("com.selverix.d2e.transform.component.web.common.HtmlElement.append");
	private static final DebugContext WRITE_TO_DC = Debug.getDC("com.selverix.d2e.transform.component.web.common.HtmlElement.writeTo");
	private static final DebugContext START_ELEMENT_DC = Debug.getDC("com.selverix.d2e.transform.component.web.common.HtmlElement.startElement");
	private static final DebugContext END_ELEMENT_DC = Debug.getDC("com.selverix.d2e.transform.component.web.common.HtmlElement.endElement");
	private static final DebugContext RESET_DC = Debug.getDC("com.selverix.d2e.transform.component.web.common.HtmlElement.reset");
	private static final DebugContext SET_ATTRIBUTE_DC = Debug.getDC("com.selverix.d2e.transform.component.web.common.HtmlElement.setAttribute");


	// HTML body tag
	public static final Tag BODY = new Tag( "body", new String[]{HtmlAttributeNames.ALINK, HtmlAttributeNames.BGCOLOR, HtmlAttributeNames.LINK, HtmlAttributeNames.TEXT, HtmlAttributeNames.VLINK}, true, true );

    // HTML page tags
    public static final Tag HEAD = new Tag( "head", true, true );
    public static final Tag HTML = new Tag( "html", true, true );
    /**
     * The two booleans are lineBreakAfterStart and hasEndTag. LINK, META, BR, LI, HR, IMG and
     * FRAME have no end tag, so instances built from them get no buffer and reject any content
     * with an IOException.
     */
    public static final Tag LINK = new Tag( "link", new String[]{ HtmlAttributeNames.CHARSET, HtmlAttributeNames.HREF, HtmlAttributeNames.HREFLANG, HtmlAttributeNames.TYPE, HtmlAttributeNames.REL, HtmlAttributeNames.REV, HtmlAttributeNames.MEDIA }, false, false );
    public static final Tag STYLE = new Tag( "style" , new String[]{HtmlAttributeNames.TYPE}, true, true );
    public static final Tag META = new Tag( "meta", new String[]{ HtmlAttributeNames.CONTENT, HtmlAttributeNames.HTTP_EQUIV }, true, false );
    public static final Tag TITLE = new Tag( "title", false, true );

    // HTML item inline tags
    public static final Tag BOLD = new Tag( "b", false, true );
    public static final Tag CITE = new Tag( "cite", false, true );
    public static final Tag EM = new Tag( "em", false, true );
    /**
     * Each attribute array lists the only names setAttribute will accept for that tag. Tags built
     * without an array, such as H1, have no attribute map at all.
     */
    public static final Tag FONT = new Tag( "font", new String[]{HtmlAttributeNames.COLOR, HtmlAttributeNames.FACE, HtmlAttributeNames.SIZE}, true, true );
    public static final Tag H1 = new Tag( "h1", false, true );
    public static final Tag H2 = new Tag( "h2", false, true );
    public static final Tag H3 = new Tag( "h3", false, true );
    public static final Tag H4 = new Tag( "h4", false, true );
    public static final Tag H5 = new Tag( "h5", false, true );
    public static final Tag H6 = new Tag( "h6", false, true );
	public static final Tag ITALIC = new Tag( "i", false, true );
	public static final Tag PRE = new Tag( "pre", true, true );
    public static final Tag STRONG = new Tag( "strong", false, true );
    public static final Tag TT = new Tag( "tt", false, true );

	public static final Tag ANCHOR = new Tag( "a", new String[]{HtmlAttributeNames.HREF, HtmlAttributeNames.NAME, HtmlAttributeNames.TARGET},false, true );
	public static final Tag BLOCKQUOTE = new Tag( "blockquote", true, true );
	public static final Tag BR = new Tag( "br", true, false );
	public static final Tag CENTER = new Tag( "center", true, true );
	public static final Tag DD = new Tag( "dd", false, true );

	public static final Tag DIV = new Tag( "div", new String[]{ HtmlAttributeNames.ALIGN, HtmlAttributeNames.CLASS, HtmlAttributeNames.ID, HtmlAttributeNames.STYLE }, true, true );

	public static final Tag DL = new Tag( "dl", true, true );
	public static final Tag DT = new Tag( "dt", false, true );
	public static final Tag LI = new Tag( "li", false, false );
	public static final Tag OL = new Tag( "ol", false, true );
	public static final Tag PARAGRAPH = new Tag( "p", new String[]{ HtmlAttributeNames.ALIGN }, true, true );

	public static final Tag SPAN = new Tag( "span", new String[]{ HtmlAttributeNames.ALIGN, HtmlAttributeNames.CLASS, HtmlAttributeNames.ID, HtmlAttributeNames.STYLE }, false, true );

	public static final Tag UL = new Tag( "ul", true, true );
	public static final Tag HR = new Tag( "hr", new String[]{ HtmlAttributeNames.NOSHADE, HtmlAttributeNames.SIZE, HtmlAttributeNames.WIDTH }, true, false );
	public static final Tag IMG = new Tag( "img", new String[]{ HtmlAttributeNames.ALIGN, HtmlAttributeNames.ALT, HtmlAttributeNames.BORDER, HtmlAttributeNames.HEIGHT, HtmlAttributeNames.SRC, HtmlAttributeNames.WIDTH }, false, false );
	public static final Tag TABLE = new Tag( "table",  new String[]{ HtmlAttributeNames.BORDER, HtmlAttributeNames.CELLSPACING, HtmlAttributeNames.CELLPADDING, HtmlAttributeNames.WIDTH, HtmlAttributeNames.HEIGHT }, true, true );
	public static final Tag TD = new Tag( "td", new String[]{ HtmlAttributeNames.ALIGN, HtmlAttributeNames.COLSPAN, HtmlAttributeNames.ROWSPAN, HtmlAttributeNames.NOWRAP, HtmlAttributeNames.VALIGN }, true, true );
	public static final Tag TH = new Tag( "th", true, true );
	public static final Tag TR = new Tag( "tr", new String[]{ HtmlAttributeNames.ALIGN, HtmlAttributeNames.VALIGN }, true, true );

	// HTML frame tags
	public static final Tag FRAMESET = new Tag( "frameset", new String[]{ HtmlAttributeNames.COLS, HtmlAttributeNames.ROWS }, true, true );
	public static final Tag FRAME = new Tag( "frame", new String[]{ HtmlAttributeNames.FRAMEBORDER, HtmlAttributeNames.MARGINHEIGHT, HtmlAttributeNames.MARGINWIDTH, HtmlAttributeNames.NAME, HtmlAttributeNames.SCROLLING, HtmlAttributeNames.SRC, HtmlAttributeNames.NORESIZE }, true, false );
	public static final Tag IFRAME = new Tag( "iframe", new String[]{ HtmlAttributeNames.BORDER, HtmlAttributeNames.HEIGHT, HtmlAttributeNames.NAME, HtmlAttributeNames.SRC, HtmlAttributeNames.WIDTH, HtmlAttributeNames.SCROLLING, HtmlAttributeNames.MARGINWIDTH, HtmlAttributeNames.MARGINHEIGHT }, false, true );
	public static final Tag NOFRAMES = new Tag( "noframes", true, true );

    /**
     * This is a per-instance clone of the template passed to the constructor.
     */
    private Tag tag;
    /**
     * The buffer stays null for elements without an end tag, and null is the signal that
     * writeBytes, writeText and appendElement use to refuse content.
     */
    protected D2eByteArrayOutputStream buffer = null;

	public HtmlTag( Tag tag )
	{
		DebugContext dc = CONSTRUCTOR_DC;
		dc.entry();

		try
		{
			// Cloning gives the copy fresh attributes from the template's all-empty map, so values
			// set here stay on this element only.
			this.tag = (Tag) tag.clone();
			// A buffer is allocated only when the tag can enclose content.
			if( this.tag.hasEndTag() )
				buffer = new D2eByteArrayOutputStream( /*charenc*/ null );

		}
		catch ( CloneNotSupportedException e )
		{
			// this should never happen
		}
		dc.exit();
    }

	/**
	 * Bytes are appended exactly as given, with no escaping or re-encoding.
	 */
	public void writeBytes( byte[] bytes ) throws IOException
	{
		DebugContext dc = APPEND_DC;
		dc.entry();

		if( buffer != null )
			buffer.write( bytes );
		else
			throw new IOException( "The HTML element '" + tag.getName() + "' must be empty" );

		dc.exit();
    }

    public void writeText( String content ) throws IOException
    {
		DebugContext dc = APPEND_DC;
		dc.entry();

		// The text is encoded with the platform default charset and copied verbatim, so any markup
		// characters in it pass through unchanged.
		if( buffer != null )
			buffer.write( content.getBytes() );
		else
			throw new IOException( "The HTML element '" + tag.getName() + "' must be empty" );

		dc.exit();
    }

	/**
	 * The child is fully rendered into this buffer at the moment of the call, so later changes to
	 * the child do not show up in this element.
	 */
	public void appendElement( HtmlTag element ) throws IOException
	{
		DebugContext dc = APPEND_DC;
		dc.entry();

		if( buffer != null )
			element.writeTo( buffer );
		else
			throw new IOException( "The HTML element '" + tag.getName() + "' must be empty" );

		dc.exit();
	}

    /**
     * This is the live content buffer, which is null for elements without an end tag.
     */
    public D2eByteArrayOutputStream getBuffer()
    {
        return( buffer );
    }

    protected Tag getTag(){ return( tag ); }
    /**
     * Always returns an empty string whatever the content; use writeTo to serialize.
     */
    public String toString()
    {
        return( new StringBuffer().toString() );
    }

	/* writes this element into the content buffer of the given element */
	public int copyFrom( HtmlTag copyElement ) throws IOException
	{
		DebugContext dc = WRITE_TO_DC;
		dc.entry();

		int len = 0;

		// A null target is ignored and 0 is returned. A target without a buffer raises IOException
		// before anything is written.
		if ( copyElement != null )
		{
			D2eByteArrayOutputStream out = copyElement.getBuffer();

			if( out == null )
				throw new IOException( "The HTML element '" + copyElement.getTag().getName() + "' must be empty" );

			// Renders this whole element, including its start and end tags, into the target's
			// content buffer.
			len = writeTo( out );
		}

		dc.exit();

		return( len );
	}

    /**
     * Worked example: a PARAGRAPH instance with align="left" and content "hi" writes <p
     * align="left"> plus CRLF (18 bytes), then hi (2 bytes), then </p> plus CRLF (6 bytes), and
     * returns 26.
     */
    public int writeTo( OutputStream out ) throws IOException
    {
		DebugContext dc = WRITE_TO_DC;
		dc.entry();

        byte[] start = tag.getStartTag().getBytes();
        byte[] content = null;
        byte[] end = null;

        if( buffer != null )
        {
            // An empty buffer contributes no bytes, so the end tag directly follows the start tag.
            if( buffer.size() > 0 )
            {
                content = buffer.toByteArray();
            }
        }
		// getEndTag returns null for tags without an end tag, so the end is fetched only when one
		// exists.
		if( tag.hasEndTag() )
		{
			end = tag.getEndTag().getBytes();
		}

		out.write( start );
		// The returned length is the combined byte count of the start tag, the content and the end
		// tag.
		int len = start.length;

        if( content != null )
        {
            out.write( content );
            len += content.length;
        }

        if( end != null )
        {
            out.write( end );
            len += end.length;
        }

        dc.exit();
        return( len );
    }

	/**
	 * Writes only the start tag, ignoring the buffer, so a caller can stream children directly to
	 * the output between writeStartTag and writeEndTag.
	 */
	public void writeStartTag( OutputStream out )  throws IOException
	{
		DebugContext dc = START_ELEMENT_DC;
		dc.entry();
		out.write( tag.getStartTag().getBytes() );
		dc.exit();
	}

	/**
	 * Intended only for tags whose hasEndTag is true, because getEndTag returns null otherwise.
	 */
	public void writeEndTag( OutputStream out )  throws IOException
	{
		DebugContext dc = END_ELEMENT_DC;
		dc.entry();
		out.write( tag.getEndTag().getBytes() );
		dc.exit();
	}

    /**
     * Attributes go back to the template's empty values and buffered content is discarded. The
     * instance keeps its cloned Tag and can be filled again.
     */
    public void reset()
    {
		DebugContext dc = RESET_DC;
		dc.entry();

		tag.resetAttributes();
		if( buffer != null )
			buffer.reset();

		dc.exit();
    }

	/**
	 * Names not in the tag's attribute list are ignored without any error.
	 */
	public void setAttribute( String name, String value )
	{
		DebugContext dc = SET_ATTRIBUTE_DC;
		dc.entry();
		tag.setAttribute( name, value);
		dc.exit();
	}

}
