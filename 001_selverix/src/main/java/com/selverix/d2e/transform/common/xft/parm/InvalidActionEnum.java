package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * <p>
 * Actions for invalid data:
 * </p>
 * <ul>
 * <li><b>IGNORE</b></li>
 * <li><b>LOG</b></li>
 * <li><b>STOPJOB</b></li>
 * </ul>
 */
public class InvalidActionEnum implements Serializable {

    private static final DebugContext parseStringContext = Debug
            .getDC("com.selverix.d2e.transform.common.xft.parm.InvalidActionEnum.parseString");
    private static final DebugContext equalsContext = Debug
            .getDC("com.selverix.d2e.transform.common.xft.parm.InvalidActionEnum.equals");

    /**
     * Instances exist only as these three constants, since the constructor is private, so they can
     * be compared with ==.
     */
    public static final InvalidActionEnum IGNORE = new InvalidActionEnum( 1, "IGNORE");
    public static final InvalidActionEnum LOG = new InvalidActionEnum( 2, "LOG");
    public static final InvalidActionEnum STOPJOB = new InvalidActionEnum( 3, "STOPJOB");

    /**
     *  Numeric code of this enumeration.
     */
    private int code;

    /**
     *  Label of this enumeration.
     */
    private String label;

    /**
     * Constructor
     *
     */
    private InvalidActionEnum( int code, String label ) {
         this.code = code;
         this.label = label;
    }

    /**
     * Returns the numeric code.
     *
     * @return   The code value
     */
    public final int getCode() {
        return code;
    }

    /**
     * Returns the shared constant for the code read from a stream.
     *
     * @return   The constant with this code
     */
    private Object readResolve() {
        switch( code ) {
            case 1: return IGNORE;
            case 2: return LOG;
            case 3: return STOPJOB;
            default: return this;
        }
    }

    /**
     * Returns the enumeration whose label matches <code>val</code>, ignoring case.
     * 
     * @param val Valid String as defined by one of the following enumerations:
     *             <li>IGNORE</li>
     *             <li>LOG</li>
     *             <li>STOPJOB</li>
     * @return An enumeration that has <code>val</code> as the value of it.
     * @throws ParmException <code>val</code> is not a valid value for any enumeration.
     */
    public static InvalidActionEnum parseString( String val ) throws ParmException {
        DebugContext dc = parseStringContext;
        dc.entry();

        // Matching ignores case, so "log" returns LOG; a null val throws NullPointerException.
        if( val.equalsIgnoreCase( "IGNORE"))
            return IGNORE;
        if( val.equalsIgnoreCase( "LOG"))
            return LOG;
        if( val.equalsIgnoreCase( "STOPJOB"))
            return STOPJOB;

        // An unknown value is traced through dc.exception before it is thrown, and no dc.exit() is
        // logged.
        ParmException e = new ParmException( new ParmMessage( ParmMessageID.INVALID_ENUM, "InvalidAction", val ) );
        dc.exception( e );
        throw e;
    }

    /**
     * Returns whether the label of this enumeration matches the label passed in.
     * 
     * @param val Label to check for.
     * @return <code>true</code> if <code>val</code> equals the label.
     */
    public boolean matchesLabel( String val ) {
        DebugContext dc = equalsContext;
        dc.entry();

        // Unlike parseString, this match is case-sensitive, so "log" does not match LOG.
        boolean matches = val.equals( this.label );

        dc.exit( matches );
        return matches;
    }

    /**
     * Returns the string version of this enumeration, which is the label.
     * 
     * @return Label of this enumeration.
     */
    public String toString() {
        return label;
    }
}
