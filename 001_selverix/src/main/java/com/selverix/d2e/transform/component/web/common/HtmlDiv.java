/*
 * Builds one CSS id rule, such as "#main{ color: red; }", from name/value pairs. Values live in a
 * Properties map, while a parallel list keeps the order of addProperty calls. toRuleString and
 * getDeclarations both walk that list and skip empty values. writeTo emits the full rule, encoded
 * with the platform default charset.
 */
package com.selverix.d2e.transform.component.web.common;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

/**
 * A CSS rule for an id selector, holding its property declarations
 * in the order they were added.
 */
public class HtmlDiv implements Syntax
{
    private String selector;
    private Properties properties;
    /**
     * The list can hold the same name twice: adding color=red and then color=blue stores only blue
     * in the map but lists color twice, giving "color: blue; color: blue; ".
     */
    private ArrayList propertyOrder;

    public HtmlDiv( String sel )
    {
        selector = sel;
		properties = new Properties();
		propertyOrder = new ArrayList();
    }

    /**
     * The selector stays null here, so toRuleString appends the text "null" right after the hash.
     */
    public HtmlDiv( )
    {
		properties = new Properties();
		propertyOrder = new ArrayList();
    }
    
    public void addProperty( String name, String value )
    {
		properties.setProperty( name, value );
		propertyOrder.add( name ); 
    }

    public String getSelector()
    {
        return( selector );
    }

	/**
	 * Worked example: selector "box", width=10px and height="" give "#box{ width: 10px; }\r\n",
	 * because the empty height is skipped.
	 */
	public String toRuleString()
	{
        Iterator it;
        String pname;
        String pval;
		StringBuffer buffer = new StringBuffer();
		buffer.append( HASH );
        buffer.append( selector );
        buffer.append( OPEN_BRACE );
        buffer.append( SPACE );
		if( properties != null )
		{
			it = propertyOrder.iterator();
			while ( it.hasNext() )
			{
				pname = (String) it.next();
				pval = properties.getProperty( pname );

                // EMPTY marks an unset property, which is left out of the output.
                if( pval.compareTo( EMPTY ) != 0 )
                {
					buffer.append( pname );
					buffer.append( COLON );
                    buffer.append( SPACE );
					buffer.append( pval );
					buffer.append( SEMICOLON );
					buffer.append( SPACE );
                }
			}
		}
		buffer.append( CLOSE_BRACE );
		buffer.append( NEWLINE );

		return( buffer.toString() );
	}

	/**
	 * Produces the same declaration text as toRuleString but without the hash, selector, braces
	 * and newline.
	 */
	public String getDeclarations()
	{
        Iterator it;
		String pname;
        String pval;
   		StringBuffer buffer = new StringBuffer();
		if( properties != null )
		{
			it = propertyOrder.iterator();
			while ( it.hasNext() )
            {
                pname = (String) it.next();
				pval = properties.getProperty( pname );
				if( pval.compareTo( EMPTY ) != 0 )
                {
					buffer.append( pname );
					buffer.append( COLON );
                    buffer.append( SPACE );
					buffer.append( pval );
					buffer.append( SEMICOLON );
					buffer.append( SPACE );
                }
            }
		}
		return( buffer.toString() );
	}

    /**
     * Returns the number of bytes written, which is the encoded length of the whole rule.
     */
    public int writeTo( OutputStream out ) throws IOException
    {
        int len = 0;

        byte[] output = toRuleString().getBytes();
        if( output.length > 0 )
        {
            out.write( output );
            len = output.length;
        }
        return len;
    }

}
