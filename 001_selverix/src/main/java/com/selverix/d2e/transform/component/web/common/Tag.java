/*
 * Describes one HTML element name: its allowed attributes with their current values, whether a
 * line break follows the start tag, and whether it has an end tag. It renders these as start and
 * end tag strings. A Tag built with an attribute list keeps its initial all-empty map as
 * attributeTemplate, and clone and resetAttributes take fresh copies from it. Only names present
 * in the map can be set, and empty values are omitted from the start tag.
 */
package com.selverix.d2e.transform.component.web.common;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.Enumeration;
import java.util.Properties;

public class Tag implements Cloneable, Syntax
{
    private static final DebugContext CONSTRUCTOR_DC = Debug.getDC("com.selverix.d2e.transform.component.web.common.l");
    private static final DebugContext RESET_DC = Debug.getDC("com.selverix.d2e.transform.component.web.common.Tag.reset");
	private static final DebugContext CLONE_DC = Debug.getDC("com.selverix.d2e.transform.component.web.common.Tag.clone");
	private static final DebugContext BEGIN_TAG_DC = Debug.getDC("com.selverix.d2e.transform.component.web.common.Tag.beginTag");
	private static final DebugContext END_TAG_DC = Debug.getDC("com.selverix.d2e.transform.component.web.common.Tag.endTag");
	private static final DebugContext SET_ATTRIBUTE_DC = Debug.getDC("com.selverix.d2e.transform.component.web.common.Tag.setAttribute");

    private String name;
    private Properties attributes = null;
    /**
     * This is shared by reference among a template and all of its clones and is never modified
     * after construction here.
     */
    public Properties attributeTemplate = null;
    private boolean lineBreakAfterStart = false;
    private boolean hasEndTagFlag = true;

    public Tag( String name, boolean lineBreakAfterStart, boolean hasEndTag )
    {
		DebugContext dc = CONSTRUCTOR_DC;
		dc.entry();
        this.name = name;
        this.lineBreakAfterStart = lineBreakAfterStart;
        this.hasEndTagFlag = hasEndTag;
		dc.exit();
    }

    public Tag( String name, String[] attributes, boolean lineBreakAfterStart, boolean hasEndTag )
    {
		DebugContext dc = CONSTRUCTOR_DC;
		dc.entry();
        this.name = name;
        this.lineBreakAfterStart = lineBreakAfterStart;
        this.hasEndTagFlag = hasEndTag;

        if( attributes != null )
        {
            this.attributes =  new Properties();
            for(int i = 0; i < attributes.length; i++)
                this.attributes.setProperty( attributes[i], EMPTY);
            // The live map and the template start as the same object and are only separated by
            // clone or resetAttributes, which is why HtmlTag always works on a clone.
            this.attributeTemplate = this.attributes;
        }

		dc.exit();
    }

    public void resetAttributes()
    {
		DebugContext dc = RESET_DC;
		dc.entry();
        if ( attributeTemplate != null )
            attributes = (Properties) attributeTemplate.clone();
        else
        {
            if ( attributes != null )
            {
            }
        }
		dc.exit();
    }

	public Object clone() throws CloneNotSupportedException
	{
	   DebugContext dc = CLONE_DC;
	   dc.entry();
	   Tag tag = (Tag) super.clone();

	   tag.name = name;

	   if (attributes != null)
		{
			// A clone starts from the template, not from the source's current values, so any
			// attributes already set on the source are not carried over.
			tag.attributes = (Properties) attributeTemplate.clone();
			tag.attributeTemplate = attributeTemplate;
		}

		dc.exit();
		return tag;
	}

    public String getStartTag()
    {
		DebugContext dc = BEGIN_TAG_DC;
		dc.entry();
        String name, value;
		StringBuffer buffer = new StringBuffer();

        buffer.append( OPEN_ANGLE );
        buffer.append( this.name );

        Enumeration e;

        if( attributes != null )
		{
			// Properties enumerates names in hash order, so attributes may appear in an order
			// other than the constructor array's.
			e = attributes.propertyNames();

			while ( e.hasMoreElements() )
			{
				name = (String) e.nextElement();
				value = attributes.getProperty(name);
				// Empty values are skipped: a TD with nowrap left empty writes just <td>, while
				// nowrap="nowrap" adds nowrap="nowrap" to the start tag.
				if( value.compareTo( EMPTY) != 0 )
				{
                	buffer.append( SPACE );
					buffer.append( name );
					buffer.append( EQUALS );
					buffer.append( QUOTE );
					buffer.append( value );
					buffer.append( QUOTE );
				}
			}
		}
		buffer.append( CLOSE_ANGLE );
		// This controls only the start tag; the end tag always ends with NEWLINE.
		if( lineBreakAfterStart )
        	buffer.append( NEWLINE );
		dc.exit();
        return ( buffer.toString() );
    }

    /**
     * Returns null when the tag has no end tag; for td the result is </td> followed by CRLF.
     */
    public String getEndTag()
    {
		DebugContext dc = END_TAG_DC;
		dc.entry();
		String tag = null;
		if( hasEndTagFlag )
		{
			StringBuffer buffer = new StringBuffer();
			buffer.append( OPEN_ANGLE );
	        buffer.append( SLASH );
			buffer.append( name );
			buffer.append( CLOSE_ANGLE );
			buffer.append( NEWLINE );
			tag = buffer.toString();
		}
		dc.exit();
        return( tag );
    }

    public String getName()
	{
		return( name );
    }

    public boolean hasEndTag()
    {
		return( hasEndTagFlag );
	}

	public void setAttribute( String name, String value )
	{
		DebugContext dc = SET_ATTRIBUTE_DC;
		dc.entry();
		// getProperty returns null only for names outside the constructor list, so only listed
		// attributes can ever be set.
		if(attributes.getProperty(name) != null)
			attributes.setProperty(name, value);
		dc.exit();
	}
}
