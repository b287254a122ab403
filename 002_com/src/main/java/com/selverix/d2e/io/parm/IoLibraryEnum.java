/*
 * A type-safe enumeration of the I/O library choice. It has two fixed shared instances, JZOS (id
 * 1) and JRIO (id 2), each holding a numeric id and a display name. parseString turns text into
 * one of these instances. toString gives back the name. readResolve maps a deserialized copy back
 * to the shared instance, so identity checks keep working.
 */
package com.selverix.d2e.io.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * Indicates what I/O library to use when accessing mainframe datasources. 
 * 
 */
public class IoLibraryEnum implements Serializable {

    private static final DebugContext m_dcParseString =
        Debug.getDC( "com.selverix.d2e.io.parm.IoLibraryEnum.parseString" );    
    private static final DebugContext m_dcEquals =
        Debug.getDC( "com.selverix.d2e.io.parm.IoLibraryEnum.equals" );    
    
    public static final IoLibraryEnum JZOS =
        new IoLibraryEnum( 1, "JZOS" );
    public static final IoLibraryEnum JRIO =
        new IoLibraryEnum( 2, "JRIO" );

    /** Returns the numeric id of this enumeration object */
    public final int getId() {
        return m_id;
    }

    private IoLibraryEnum( int id, String name ) {
        m_id = id;
        m_name = name;
    }

    /** Returns the properly typed value of a string containing the name of this 
     * enumeration object 
     */
    public static IoLibraryEnum parseString( String value ) 
            throws ParmException {
    
        DebugContext dc = m_dcParseString;
        dc.entry();

        // Matching ignores case, so "jrio" yields JRIO; a null value throws NullPointerException
        // here.
        if (value.equalsIgnoreCase("JZOS"))
            return JZOS;
        else if (value.equalsIgnoreCase("JRIO"))
            return JRIO;
        else {
            // The message names the property "IoLibrary" and the rejected text; the exception is
            // logged before it is thrown.
            ParmException pe = new ParmException(new ParmMessage(
                    ParmMessageID.INVALID_ENUM
                    , "IoLibrary"
                    , value )); 
            dc.exception(pe);
            throw pe;
        }
    }

    /** 
     * Does this enumeration value equal to string representing the enumeration? 
     */
    public boolean equals( String value ) {
        DebugContext dc = m_dcEquals;
        dc.entry();
        // Unlike parseString, this check is case-sensitive, so JZOS.equals("jzos") is false; it
        // overloads rather than overrides Object.equals.
        boolean equal = value.equals( m_name );
        dc.exit( equal );
        return equal;
    }

    public String toString() {
        return m_name;
    }

    /**
     * Returns the constant whose id matches, so == comparisons such as the default check in
     * ZosIoOptionsParmHandler still hold after deserialization; an unknown id keeps the
     * deserialized object.
     */
    private Object readResolve() throws ObjectStreamException {
        if (m_id == JZOS.m_id)
            return JZOS;
        if (m_id == JRIO.m_id)
            return JRIO;
        return this;
    }

    // -- PRIVATE

    private int    m_id;
    private String m_name;
}
