package com.selverix.d2e.transform.common.cc;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * This class represents the properties associated with a particular CC
 * code.
 */
public
class CcRule {

    //------------------------------------------------------------------------
    // Implementation of the CcRule class.


    //------------------------------------------------------------------------
    // Category for logging and tracing.

    private static final DebugContext debugContext =
        Debug.getDC("com.selverix.d2e.transform.common.cc");

    //------------------------------------------------------------------------
    // Default CC properties.

    /**
     * The default CC to use in a CC table.
     */
    public static final CcRule DEFAULT = new CcRule();

    //------------------------------------------------------------------------
    // Instance variables.

    /**
     * True if this CC's properties have been defined explicitly.
     */
    public boolean defined;

    /**
     * True to skip channels, false to skip lines.
     */
    public final boolean beforeSkipChannels;

    /**
     * The before-printing positioning amount.
     */
    public final int  beforeAmt;

    /**
     * True to skip channels, false to skip lines.
     */
    public final boolean afterSkipChannels;

    /**
     * The after-printing positioning amount.
     */
    public final int  afterAmt;

    /**
     * True to print remainder of line, false otherwise.
     */
    public final boolean print;

    /**
     * Cached string representation of this rule.
     */
    private String cachedString = null;


    //------------------------------------------------------------------------
    // Constructors for the CcRule class.


    /**
     * Constructs an initial CC rule with a default set of CC properties,
     * namely, before printing skip 0 lines, do not print the rest of
     * the line, and after printing skip 0 lines.
     */
    private
    CcRule() {

        // Skips the range checks of the public constructor. Being private, it is used only for
        // DEFAULT, which is left undefined.
        this.defined = false;
        this.beforeSkipChannels = false;
        this.beforeAmt = 0;
        this.afterSkipChannels = false;
        this.afterAmt = 0;
        this.print = false;

    }  //end ctor()


    /**
     * Constructs a CcRule with the specified properties.
     *
     * @param   beforeSkipChannels  True to skip channels, false to skip lines.
     * @param   beforeAmount        The before-printing positioning amount.
     * @param   print               True to print remainder of line, false otherwise.
     * @param   afterSkipChannels   True to skip channels, false to skip lines.
     * @param   afterAmount         The after-printing positioning amount.
     * @throws  CcException  if an error occurs.
     */
    public
    CcRule(final boolean beforeSkipChannels,
           final int     beforeAmount, 
           final boolean print,
           final boolean afterSkipChannels,
           final int     afterAmount)
        throws CcException {
        
        debugContext.entry();

        // Both amounts must be zero or more. The message reports both values even when only one of
        // them fails.
        if (beforeAmount < 0 || afterAmount < 0) {
            throw new CcException(
                "Negative positioning values are not allowed "
                + "(beforeAmt=" + beforeAmount
                + ", afterAmt=" + afterAmount + ").");
        }

        // Only channel skips are capped at 15; line skips have no upper bound. For example, (true,
        // 16, ...) throws, while (false, 16, ...) is accepted.
        if ((beforeSkipChannels && beforeAmount > 15)
                 || (afterSkipChannels && afterAmount > 15)) {
            throw new CcException("Cannot skip more than 15 channels"
                + " (beforeAmt=" + beforeAmount
                + ", afterAmt=" + afterAmount + ").");
        }

        //Store values.
        this.beforeSkipChannels = beforeSkipChannels;
        this.beforeAmt          = beforeAmount;
        this.print              = print;
        this.afterSkipChannels  = afterSkipChannels;
        this.afterAmt           = afterAmount;

        //Mark them as explicitly set.
        this.defined = true;

        // The text is built only at trace level 9. Building it also fills the toString() cache.
        if (debugContext.isEnabled(9)) {
            debugContext.log(9, toString());
        }

        debugContext.exit();

    }


    //------------------------------------------------------------------------
    // Public helper methods.


    /**
     * Answers a descriptive string representation of this object.
     *
     * @return   the string representation of this object.
     */
    public
    String
    toString() {

        // The text is built on the first call and returned unchanged on later calls.
        if (cachedString != null) {
            return cachedString;
        }
        final StringBuffer buf = new StringBuffer(150);  //Avoid resizing
        if (!defined) {
            buf.append("CC is undefined, or the default, ");
        }
        buf.append("CC Properties: ");
        buf.append((beforeSkipChannels)
            ? "BeforeSkipType=channels"
            : "BeforeSkipType=lines");
        buf.append(", BeforeAmt=").append(beforeAmt);
        buf.append(", ").append((print)
            ? "Print=yes"
            : "Print=no");
        buf.append(", ").append((afterSkipChannels)
            ? "AfterSkipType=channels" 
            : "AfterSkipType=lines");
        buf.append(", AfterAmt=").append(afterAmt);
        String s = buf.toString();
        cachedString = s;
        return s;

    }  //end toString()


    /**
     * Answers whether this CCRule is equivalent to another CCRule,
     * even though they may not be the same object instance.
     *
     * @return    true if this CCRule matches the other, false otherwise.
     */
    public
    boolean
    sameAs(final CcRule other) {

        // Compares every field, including defined. An explicit rule and an undefined one with the
        // same amounts therefore do not match. other must not be null.
        return
               this.defined             == other.defined
            && this.print               == other.print
            && this.afterSkipChannels   == other.afterSkipChannels
            && this.beforeSkipChannels  == other.beforeSkipChannels
            && this.afterAmt            == other.afterAmt
            && this.beforeAmt           == other.beforeAmt;

    }


    /**
     * Sets whether the CC is marked as explicitly defined.
     *
     * @param value - the boolean defined flag.
     */
    void setDefined(boolean value) {
    
        // CcTableKind calls this on the rule it receives as its default.
        this.defined = value;
    
    }

}
