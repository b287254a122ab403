/*
 * Fixed set of three message kinds, each with a numeric id and a display name, built only through
 * the private constructor. parseString turns text into one of the three shared instances, matching
 * names case-insensitively. For anything else it throws a ParmException carrying INVALID_ENUM, the
 * label "MessageType" and the rejected text. toString gives the name back, so parsing the result
 * of toString returns the same instance.
 */
package com.selverix.framework.tools.messagegen.parm;

public class MessageTypeEnum 
    implements java.io.Serializable
{
    private static final com.selverix.d2e.util.debug.DebugContext m_dcParseString = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageTypeEnum.parseString");
    private static final com.selverix.d2e.util.debug.DebugContext m_dcEquals       = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageTypeEnum.equals"     );

    public static final MessageTypeEnum MESSAGE = new MessageTypeEnum( 1, "Message" );
    public static final MessageTypeEnum EXCEPTION = new MessageTypeEnum( 2, "Exception" );
    public static final MessageTypeEnum RUNTIME_EXCEPTION = new MessageTypeEnum( 3, "Runtime_Exception" );

    private int    m_id;
    private String m_name;

    private MessageTypeEnum( int id, String name )
    {
        m_id = id;
        m_name = name;
    }

    /**
     * Example: "runtime_exception" gives RUNTIME_EXCEPTION, while "Runtime Exception" with a space
     * throws; a null value throws NullPointerException.
     */
    public static MessageTypeEnum parseString( String value ) throws com.selverix.d2e.parm.ParmException
    {
        com.selverix.d2e.util.debug.DebugContext dc = m_dcParseString;
        dc.entry();
        if( value.equalsIgnoreCase( "Message" ) ) return MESSAGE;
        if( value.equalsIgnoreCase( "Exception" ) ) return EXCEPTION;
        if( value.equalsIgnoreCase( "Runtime_Exception" ) ) return RUNTIME_EXCEPTION;
        com.selverix.d2e.parm.ParmException pe 
            = new com.selverix.d2e.parm.ParmException( 
              new com.selverix.d2e.parm.ParmMessage( 
                com.selverix.d2e.parm.ParmMessageID.INVALID_ENUM ,
                  "MessageType" 
              , value 
            ) 
        );
        // The exception is logged on the debug context before it is thrown.
        dc.exception( pe );
        throw pe;
    }

    /**
     * Overloads rather than overrides Object.equals, and compares case-sensitively, unlike
     * parseString. MESSAGE.equals("Message") is true but MESSAGE.equals("message") is false.
     */
    public boolean equals( String value )
    {
        com.selverix.d2e.util.debug.DebugContext dc = m_dcEquals;
        dc.entry();
        boolean b = value.equals( m_name );
        dc.exit( b );
        return b;
    }

    public String toString()
    {
        return m_name;
    }
}
