package com.selverix.d2e.util.xml;

import java.io.PrintStream;

/**
 * Title:        D2E Util<br>
 * Description:  Utility classes.<br>
 *
 * This class performs IXmlWrite operations to a PrintStream.<p>
 * 
 * This class is an implementation of the IXmlWriter interface 
 * that when an IXmlWriter instance is required and output is desired to a 
 * System.out-type of stream.<p>
 * 
 * NOTE: This class reports XML output is UTF-8 format.
 */
public class PrintStreamXmlWriter implements IXmlWriter
{
    // Constants.
    private static final String INDENT = "    ";

    private PrintStream m_stream;
    /**
     * Starts true so the first output has no leading newline; writeIndent() clears it after each
     * use.
     */
    private boolean m_suppressIndent = true;
    private String m_startElementName = "";
    private String m_startElementStuff = "";
    /**
     * True while a start tag is held back, so endElement() can still choose between <x> and <x/>.
     */
    private boolean m_isStartElement = false;
    private int m_indent = 0;
    private String m_indentString = "";

    /**
     * @param  stream  PrintStream
     */
    public PrintStreamXmlWriter(PrintStream stream)
    {
        super();
        
        m_stream = stream;
    }
    /**
     * Write the XML data for the begin of an element.
     * 
     * @param  sName  String
     */
    public void startElement(String sName)
    {
        // Goes through the array overload so both paths share the pending-tag logic.
        this.startElement(sName,new Attribute[0]);
    }
    /**
     * Write the XML data for the begin of an element.
     * 
     * @param  sName  String
     * @param  attributes  Attribute[]
     */
    public void startElement(String sName, Attribute[] attributes)
    {
        // Flushes any held start tag first, because a new child means the parent cannot be written
        // as <x/>.
        checkStartElement();

        // Save the element name to write if EndElement() comes next.        
        m_startElementName = sName;

        // Save the attributes to write if EndElement() comes next.
        if ( attributes.length > 0 )
        {
            StringBuffer sb = new StringBuffer();
            for ( int i = 0; i < attributes.length; i++ )
            {
                // The space separates the element name from each attribute.
                sb.append(" "); // Important leading white space!
                sb.append(attributes[i].toString());
            }
            m_startElementStuff = sb.toString();
        }
        else
            m_startElementStuff = "";
        
        m_isStartElement = true;
    }
    /**
     * This is used to avoid emitting <x /> for empty (no characters) elements.
     */
    private void checkStartElement()
    {
        // Writing the open tag raises the indent; endElement() later lowers it again.
        if ( m_isStartElement )
        {
            writeIndent();
            m_stream.print("<" + m_startElementName + m_startElementStuff + ">");
            increaseIndent();
        }
        m_isStartElement = false;
    }
    /**
     * Write the XML data for the end of an element.
     * 
     * @param  sName  String
     */
    public void endElement(String sName)
    {
        // A held start tag with no content is written in the self-closing form, and the indent is
        // not changed.
        if ( m_isStartElement )
        {
            // We get here if no characters were written for the last
            // start element seen and so a combined <x /> element will be
            // output.
            writeIndent();
            m_stream.print("<" + m_startElementName + m_startElementStuff + "/>");

            // Special case where the end is the same as the start.
            if ( !sName.equals(m_startElementName) )
            {
                decreaseIndent();
                writeIndent();
                m_stream.print("</" + sName + ">");
            }
        }
        else
        {
            decreaseIndent();
            writeIndent();
            m_stream.print("</" + sName + ">");
        }
    
        m_isStartElement = false;
    }
    /**
     * Write character data found within the enclosing element.
     * 
     * @param  sBuf  String
     */
    public void characters(String sBuf)
    {
        // Text forces the held start tag out, so the element cannot collapse to <x/>.
        checkStartElement();

        // Keeps the following tag on the same line as the text, so no whitespace is added to the
        // content.
        m_suppressIndent = true;
        processUnicodeChars(sBuf);
    }
    /**
     * Process processing instructions.
     * 
     * @param  target  String
     * @param  data  String
     */
    public void processingInstruction(String target, String data)
    {
        // Does not flush a held start tag, so this must be called before or between elements, not
        // inside an open start tag.
        writeIndent();
        m_stream.print("<?" + target + " " + data + "?>");
    }
    /**
     * Perform any necessary initialization at the beginning of an XML 
     * parsing session.
     */
    public void startDocument()
    {
        // The declared UTF-8 matches the bytes processUnicodeChars writes for non-ASCII
        // characters.
        processingInstruction("xml", "version=\"1.0\" encoding=\"UTF-8\"");
    }
    /**
     * Perform any necessary cleanup at the end of an XML parsing session.
     */
    public void endDocument()
    {
    }
    /**
     * Output an XML comment.
     * 
     * @param  sStuff  String
     */
    public void comment(String sStuff)
    {
        checkStartElement();

        writeIndent();
        m_stream.print("<!-- " + sStuff + " -->");
    }
    private void writeIndent()
    {
        if ( !m_suppressIndent )
        {
            m_stream.print("\n");
            m_stream.print(m_indentString);
        }
        // Only one tag is suppressed; indentation resumes on the next call.
        m_suppressIndent = false;
    }
    private void increaseIndent()
    {
        m_indent++;
        m_indentString += INDENT;
    }
    private void decreaseIndent()
    {
        // Keeps m_indentString at four spaces per level; at zero or below it becomes empty, e.g.
        // level 2 gives 8 spaces.
        m_indent--;
        if ( m_indent > 0 )
            m_indentString = m_indentString.substring(0,INDENT.length()*m_indent);
        else
            m_indentString = "";
    }
    /**
     * Will emit character output to m_stream and replace all special
     * characters with their XML entity references.
     * 
     * @param  sText  String
     */
    private void processUnicodeChars(String sText)
    {
        for ( int i = 0; i < sText.length(); i++ )
        {
            char c = sText.charAt(i);
            switch ( c )
            {
                case '"':
                    m_stream.print("&quot;");
                    break;
                case '&':
                    m_stream.print("&amp;");
                    break;
                case '<':
                    m_stream.print("&lt;");
                    break;
                case '>':
                    m_stream.print("&gt;");
                    break;
                case '\'':
                    m_stream.print("&apos;");
                    break;
                // NUL cannot appear in XML, so it is replaced by '?'.
                case '\0':
                    m_stream.print("?");
                    break;
                default:
                    // Above 127 the character is written as UTF-8 bytes rather than through
                    // print(), which would use the stream's default charset. A surrogate pair is
                    // encoded together, so it forms one valid character.
                    if ( c > 127 )
                    {
                        // Multi-byte character alert!
                        int end = ( Character.isHighSurrogate(c) && i+1 < sText.length()
                                && Character.isLowSurrogate(sText.charAt(i+1)) ) ? i+2 : i+1;
                        String s = sText.substring(i,end);
                        i = end - 1;
                        try
                        {
                            m_stream.write(s.getBytes("UTF-8"));
                        }
                        catch (Exception e)
                        {
                            // An encoding failure becomes '?' instead of stopping the document.
                            m_stream.print("?");
                        }
                    }
                    else
                        m_stream.print(c);
                    break;
            }
        }
    }
    
}
