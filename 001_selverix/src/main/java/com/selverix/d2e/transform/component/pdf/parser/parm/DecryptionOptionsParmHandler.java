/*
 * Holds an owner password and a user password as settings for decrypting an input PDF, on top of
 * the generic ParmHandler. Values arrive by name through setParmByName, which matches names
 * ignoring case, routes them through the parse and set methods, and passes any other name on to
 * ParmHandler. getParmByName and getParmInfoByName resolve names the same way. toWriter writes an
 * element with the passwords as attributes followed by the superclass data, while isDefault and
 * equals combine both fields with the superclass result. Both fields start as the empty string,
 * which counts as unset.
 */
package com.selverix.d2e.transform.component.pdf.parser.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Abstract, so instances come from subclasses such as PdfDecryptionOptionsParmHandler.
 */
public abstract class DecryptionOptionsParmHandler extends ParmHandler
{
        /**
         * <p>
         * The owner password needed to decrypt the input PDF
         */
    static final PropertyInfo ownerPasswordInfo = PropertyInfo.newString(
        "OwnerPassword",
        0,
        "",
        "The owner password needed to decrypt the input PDF",
        StringTypeEnum.ANY);
        /**
         * <p>
         * The user password needed to decrypt the input PDF
         */
    static final PropertyInfo userPasswordInfo = PropertyInfo.newString(
        "UserPassword",
        0,
        "",
        "The user password needed to decrypt the input PDF",
        StringTypeEnum.ANY);

    /**
     * There is one debug context per traced method, each looked up once from the qualified class
     * name followed by the method name.
     */
    private static final DebugContext initDebug = Debug.getDC(
        "com.selverix.d2e.transform.component.pdf.parser."
            + "parm.DecryptionOptionsParmHandler.init");
    private static final DebugContext setParmByNameDebug = Debug.getDC(
        "com.selverix.d2e.transform.component.pdf.parser."
            + "parm.DecryptionOptionsParmHandler.setParmByName");
    private static final DebugContext writeXmlDebug = Debug.getDC(
        "com.selverix.d2e.transform.component.pdf.parser."
            + "parm.DecryptionOptionsParmHandler.writeXml");
    private static final DebugContext toStringDebug = Debug.getDC(
        "com.selverix.d2e.transform.component.pdf.parser."
            + "parm.DecryptionOptionsParmHandler.toString");
    private static final DebugContext cloneDebug = Debug.getDC(
        "com.selverix.d2e.transform.component.pdf.parser."
            + "parm.DecryptionOptionsParmHandler.clone");
    private static final DebugContext getOwnerPasswordDebug = Debug.getDC(
        "com.selverix.d2e.transform.component.pdf.parser."
            + "parm.DecryptionOptionsParmHandler.getOwnerPassword");
    private static final DebugContext setOwnerPasswordDebug = Debug.getDC(
        "com.selverix.d2e.transform.component.pdf.parser."
            + "parm.DecryptionOptionsParmHandler.setOwnerPassword");
    private static final DebugContext parseOwnerPasswordDebug = Debug.getDC(
        "com.selverix.d2e.transform.component.pdf.parser."
            + "parm.DecryptionOptionsParmHandler.parseOwnerPassword");
    private static final DebugContext getUserPasswordDebug = Debug.getDC(
        "com.selverix.d2e.transform.component.pdf.parser."
            + "parm.DecryptionOptionsParmHandler.getUserPassword");
    private static final DebugContext setUserPasswordDebug = Debug.getDC(
        "com.selverix.d2e.transform.component.pdf.parser."
            + "parm.DecryptionOptionsParmHandler.setUserPassword");
    private static final DebugContext parseUserPasswordDebug = Debug.getDC(
        "com.selverix.d2e.transform.component.pdf.parser."
            + "parm.DecryptionOptionsParmHandler.parseUserPassword");

    /**
     * toWriter applies these tips to the writer before it starts the element.
     */
    private static final WritingTips writingTips =
        WritingTips.ATTS_ON_MANY_LINES;

    /**
     * An empty string means unset: isDefault and writePrimatives rely on the empty checks, and a
     * null stored through the setters would make those checks and equals throw
     * NullPointerException.
     */
    protected String ownerPassword;
    protected String userPassword;

    public static final DecryptionOptionsInfo parmInfo
        = new DecryptionOptionsInfo();

    public DecryptionOptionsParmHandler()
    {
        this.init();
    }

    /**
     * Calls super.init first and then resets both passwords to empty; the constructor runs this
     * method, so a new handler starts in its default state.
     */
    public void init()
    {
        final DebugContext dc = initDebug;
        dc.entry();

        super.init();

        this.ownerPassword = "";
        this.userPassword = "";

        dc.exit();
    }
    // End init

    public void setParmByName(
        final String name, 
        final String value)
        throws ParmException
    {
        final DebugContext dc = setParmByNameDebug;
        dc.entry();
        // Builds the log line only when level 5 is enabled, and replaces the value with asterisks
        // when the name is either password.
        if (dc.isEnabled(5))
        {
                // Password values are not written to the log
            final boolean isPassword =
                "OwnerPassword".equalsIgnoreCase(name)
                || "UserPassword".equalsIgnoreCase(name);
            dc.log(5,
                "name=" + name + " : value=" + (isPassword ? "****" : value));
        }

        // Names match ignoring case, so "ownerpassword" also reaches parseOwnerPassword; unknown
        // names are passed to ParmHandler, which decides what happens to them.
        if (name.equalsIgnoreCase("OwnerPassword"))
        {
            this.parseOwnerPassword(value);
        }
        else if (name.equalsIgnoreCase("UserPassword"))
        {
            this.parseUserPassword(value);
        }
        else
        {
            super.setParmByName(name, value);
        }
        dc.exit();
    }
    // End setParmByName

    public void toWriter(
        final IParmObjectWriter writer, 
        final boolean                  withClassName, 
        final String  nodeName)
        throws IOException 
    {
        // A null or empty node name falls back to "DecryptionOptions" from getParmDefaultNode.
        final String nn = 
                (nodeName == null || nodeName.length() == 0) ? 
                this.getParmDefaultNode() :
                nodeName;
        writer.setWritingTips(writingTips);
        if (withClassName)
        {
            // Uses the runtime class name, so an instance of a subclass records its own class
            // rather than this one.
            writer.startElement(nn, this.getClass().getName());
        }
        else
        {
            writer.startElement(nn);
        }
        // Attributes are written before nested objects, and both come before the element is
        // closed.
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(nn);
    }
    // End toWriter

    protected void writePrimatives(
        final IParmObjectWriter writer)
        throws IOException
    {
        // When the writer wants defaults, both attributes are written; otherwise only a nonempty
        // password is, so a handler with both passwords empty writes neither attribute.
        final boolean wantDefaults =
                writer.wantsDefaults();
        if (wantDefaults || ! this.isOwnerPasswordEmpty())
        {
            writer.writePrimativeAsAttribute(
                "ownerPassword",
                this.getOwnerPassword());
        }
        if (wantDefaults || ! this.isUserPasswordEmpty())
        {
            writer.writePrimativeAsAttribute(
                "userPassword",
                this.getUserPassword());
        }

        // The superclass primitives are written after this class's two attributes.
        super.writePrimatives(writer);
    }
    // End writePrimatives

    protected void writeObjects(
        final IParmObjectWriter writer)
        throws IOException
    {
        writer.wantsDefaultObjects();

        super.writeObjects(writer);
    }
    // End writeObjects

    // Is this the Default values
    public boolean isDefault()
    {
        // The handler is default only when both passwords are empty and the superclass state is
        // default too.
        if (! this.isOwnerPasswordEmpty()) return false;
        if (! this.isUserPasswordEmpty()) return false;
        return super.isDefault();
    }
    // End isDefault

    // object compare
    public boolean equals(final Object obj)
    {
        if (obj == null) return false;
        // The instanceof test lets any subclass instance, such as PdfDecryptionOptionsParmHandler,
        // take part in the comparison.
        if (! (obj instanceof DecryptionOptionsParmHandler))
        {
            return false;
        }
        final DecryptionOptionsParmHandler other = (DecryptionOptionsParmHandler)obj;
        // Passwords are compared by content and with case, unlike parameter names.
        if (! ownerPassword.equals(other.ownerPassword)) return false;
        if (! userPassword.equals(other.userPassword)) return false;

        return super.equals(obj);
    }
    // End equals

    public String toReportString(final int offset)
    {
        // Starts a fresh buffer and returns its text.
        return this.toReportString(
            offset, new StringBuffer()).toString();
    }

    public StringBuffer toReportString(int offset, final StringBuffer sb)
    {
        final DebugContext dc = toStringDebug;
        dc.entry();

        // Each password goes on its own indented line, with a line separator after the owner line,
        // and the superclass then appends its lines to the same buffer.
        this.fillWithIndentation(sb, offset);
        sb.append("OwnerPassword = ");
        sb.append(this.getOwnerPassword());
        sb.append(ParmHandler.LINE_SEPARATOR);

        this.fillWithIndentation(sb, offset);
        sb.append("UserPassword = ");
        sb.append(this.getUserPassword());

        super.toReportString(offset, sb);

        dc.exit();
        return sb;
    }
    // End toReportString

    public Object clone()
        throws CloneNotSupportedException
    {
        final DebugContext dc = cloneDebug;
        dc.entry();

        // No fields are adjusted after super.clone, so the copy holds whatever ParmHandler.clone
        // produces.
        final DecryptionOptionsParmHandler cln = (DecryptionOptionsParmHandler)super.clone();

        dc.exit();
        return cln;
    }
    // End clone

    public String getOwnerPassword()
    {
        final DebugContext dc = getOwnerPasswordDebug;
        dc.entry();

        final String value = this.ownerPassword;

        dc.exit();
        return value;
    }
    // End getOwnerPassword

    public void setOwnerPassword(final String value)
        throws ParmException
    {
        final DebugContext dc = setOwnerPasswordDebug;
        dc.entry();
        // Only a masked placeholder is logged here, not the value itself.
        if (dc.isEnabled(5))
        {
            dc.log(5,
                "value = ****");
        }
        // The value is stored without any checks; a null here breaks the empty checks described at
        // the fields.
        this.ownerPassword = value;

        dc.exit();
    }
    // End setOwnerPassword

    private void parseOwnerPassword(final String value)
        throws ParmException
    {
        final DebugContext dc =
            parseOwnerPasswordDebug;
        dc.entry();

        // Parsing is just a set, since a password may be any string.
        this.setOwnerPassword(value);

        dc.exit();
    }
    // End parseOwnerPassword

    private boolean isOwnerPasswordEmpty()
    {
        return this.ownerPassword.equals("");
    }
    // End isOwnerPasswordEmpty

    public String getUserPassword()
    {
        final DebugContext dc = getUserPasswordDebug;
        dc.entry();

        final String value = this.userPassword;

        dc.exit();
        return value;
    }
    // End getUserPassword

    public void setUserPassword(final String value)
        throws ParmException
    {
        final DebugContext dc = setUserPasswordDebug;
        dc.entry();
        if (dc.isEnabled(5))
        {
            dc.log(5,
                "value = ****");
        }
        this.userPassword = value;

        dc.exit();
    }
    // End setUserPassword

    private void parseUserPassword(final String value)
        throws ParmException
    {
        final DebugContext dc =
            parseUserPasswordDebug;
        dc.entry();

        this.setUserPassword(value);

        dc.exit();
    }
    // End parseUserPassword

    private boolean isUserPasswordEmpty()
    {
        return this.userPassword.equals("");
    }
    // End isUserPasswordEmpty

    public Object getParmByName(final String name)
    {
        // Both known names return the current string; an unknown name leaves the value null, and
        // the lookup then falls back to ParmHandler.
        Object value = null;
        if (name.equalsIgnoreCase("ownerPassword"))
        {
            value = this.ownerPassword;
        }
        else if (name.equalsIgnoreCase("userPassword"))
        {
            value = this.userPassword;
        }

        if (value == null)
        {
            value = super.getParmByName(name);
        }

        return value;
    }
    // End getParmByName

    public IParmInfo getParmInfo()
    {
        return parmInfo;
    }
    // End getParmInfo

    public PropertyInfo getParmInfoByName(
        final String name)
    {
        // Uses the same case-insensitive lookup and returns the static property descriptors
        // declared at the top of the class.
        PropertyInfo outValue = null;
        if (name.equalsIgnoreCase("ownerPassword"))
        {
            outValue = ownerPasswordInfo;
        }
        else if (name.equalsIgnoreCase("userPassword"))
        {
            outValue = userPasswordInfo;
        }

        if (outValue == null)
        {
            outValue = super.getParmInfoByName(name);
        }

        return outValue;
    }
    // End getParmInfoByName

    public boolean isStandardStyle()
    {
        return true;
    }
    //End isStandardStyle

    public ParmHandler getParmObjectByName(final String name)
    {
        // This class has no nested parameter objects, so the lookup always goes to ParmHandler.
        ParmHandler  outValue = null;

        if (outValue == null)
        {
            outValue = super.getParmObjectByName(name);
        }

        return outValue;
    }
    // End getParmObjectByName

    public void applyParmObjectByName(
        final String name, final ParmHandler parm)
        throws ParmException
    {
        super.applyParmObjectByName(name, parm);
    }
    // End applyParmObjectByName

    public String getParmDefaultNode() 
    {
        return "DecryptionOptions";
    }
    // End getParmDefaultNode
}
