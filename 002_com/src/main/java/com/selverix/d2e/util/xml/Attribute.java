package com.selverix.d2e.util.xml;

/**
 * The Attribute class is a class used for creating XML attribute text.
 * Specifically, the toString() method of this class will return a String 
 * that looks like the following:
 *      <code>
 *          sAttrName="sAttrValue"
 *      </code>
 * The difference between using this class and just allocating a string
 * by hand is that this class will perform the necessary translations to
 * account for the special characters required of XML. For example,
 * new Attribute(Hello, "B&R") -> Hello="B&amp;R".
 * 
 * The Attribute class is primarily used by those objects that need to
 * create IXmlWriter startElement() calls.
 */
public class Attribute
{
    private String m_name;
    private String m_value;

    /**
     * Constructor for Attribute objects.
     * 
     * @param  sName  String
     * @param  sValue  String
     */
    public Attribute(String sName, String sValue)
    {
        // The name parameter is not checked for these invalid XML characters.
        m_name = sName; 
        
        // A null value is stored as null, so toString() then prints name="null".
        if ( sValue != null )
        {        
            // Buffer and char array are created lazily, so a value with nothing to escape is kept
            // as the same String with no copying.
            StringBuffer sbTrans = null;
            // iPos marks the first character not yet copied into sbTrans; each escape flushes the
            // run before it and moves iPos past the escaped char.
            int iPos = 0;
            int iSegLength;
            char [] oCharArray = null;
            char c;
    
            for ( int i = 0; i < sValue.length(); i++ )
            {
                c = sValue.charAt(i);
                switch ( c )
                {
                    case '&':
                    case '<':
                    case '"':
                        // First time a translation has been required.
                        if ( sbTrans == null )
                        {
                            // The extra 10 leaves room for a couple of entities before the buffer
                            // must grow.
                            sbTrans = new StringBuffer(sValue.length() + 10);
                            oCharArray = sValue.toCharArray();
                        }
                        iSegLength = i - iPos;
                        if ( iSegLength > 0 )
                            sbTrans.append(oCharArray,iPos,iSegLength);
                        iPos = i + 1;
                        if ( c == '&' )
                            sbTrans.append("&amp;");
                        else if ( c == '<' )
                            sbTrans.append("&lt;");
                        else
                            sbTrans.append("&quot;");
                        break;
                    
                    // Apostrophes pass through unchanged; this is correct only because toString()
                    // wraps the value in double quotes.
                    case '\'':
                        break;
                        
                    default:
                        if ( c > 255 )
                        {
                            // First time a translation has been required.
                            if ( sbTrans == null )
                            {
                                sbTrans = new StringBuffer(sValue.length() + 10);
                                oCharArray = sValue.toCharArray();
                            }
                            iSegLength = i - iPos;
                            if ( iSegLength > 0 )
                                sbTrans.append(oCharArray,iPos,iSegLength);
                            // A surrogate pair is one character and gets one reference.
                            int cp = sValue.codePointAt(i);
                            i += Character.charCount(cp) - 1;
                            iPos = i + 1;
                            sbTrans.append("&#x");
                            sbTrans.append(Integer.toHexString(cp));
                            sbTrans.append(";");
                        }
                }
            }
    
            // When sbTrans is null nothing was escaped and sValue is kept unchanged.
            if ( sbTrans != null )
            {
                // Check for the last segment.
                iSegLength = sValue.length() - iPos;
                if ( iSegLength > 0 )
                    sbTrans.append(oCharArray,iPos,iSegLength);
                sValue = sbTrans.toString();
            }
        }
        
        m_value = sValue;
    }

    /**
     * @param sName java.lang.String
     * @param iValue int
     */
    public Attribute(String sName, int iValue)
    {
        // Numbers need no escaping, so the value is stored directly.
        m_name = sName; 
        m_value = Integer.toString(iValue);
    }
    /**
     * @param sName java.lang.String
     * @param fValue float
     */
    public Attribute(String sName, float fValue)
    {
        m_name = sName; 
        m_value = Float.toString(fValue);
    }
    /**
     * Creates a String representation of the Attribute object.
     * 
     * @return  the String output of this Attribute class.
     */
    public String toString()
    {
        // Double quotes are required here because the String constructor escapes '"' but leaves
        // '\'' alone.
        return m_name + "=\"" + m_value + "\"";
    }
    
    /**
     * Manual check of the escaping rules: plain, empty, apostrophe, quotes, ampersand, and
     * characters at and above 255.
     */
    public static void main(String[] args)
    {
        System.out.println(new Attribute("test1", "test1"));
        System.out.println(new Attribute("test1", ""));
        System.out.println(new Attribute("test1", "'&"));
        System.out.println(new Attribute("test1", "Hello\"There\"'"));
        System.out.println(new Attribute("test1", "B&R"));
        char [] c = {'\u00FF', '\u0100','\u04D2'};
        System.out.println(new Attribute("test1", "Hello" + new String(c) + "There"));
    }
}
