package com.selverix.d2e.parm;

import com.selverix.d2e.parm.exceptions.InvalidResolvedValueRuntimeException;
import com.selverix.framework.util.JobVarResolvable;
import com.selverix.framework.util.JobVarResolver;

// Base class for property items that are non-hierarchic values (i.e, not
// vectors, sets and maps)
public abstract class PropertyItemPrimitive extends PropertyItem
{
    /**
     * Holds the unresolved, plug-able form of the value; null means the plain value fields already
     * hold the final value.
     */
    public JobVarResolvable m_resolvable;

    private boolean m_resolved = false;
    private JobVarResolver m_resolver;

    public void resolveAndParse()
    {
        // A different resolver than the one used last time forces a fresh resolution, even if the
        // value was resolved before.
        if (m_resolver != m_handler.getPoJobVarResolver())
        {
            m_resolved = false;
        }

        // Resolves once per resolver, unless the resolvable asks to be resolved on every access.
        if (m_resolvable != null
                && ((!m_resolved) || m_resolvable.resolveEveryTime()))
        {
            // Resolve the stored value again and re-parse the result so it is
            // checked against this property's type after every resolution.
            String value = "";
            try
            {
                value = resolve();
                parseResolvedString(
                        value);
                // Recorded only after a successful parse, so a failed value is resolved again on
                // the next call.
                m_resolver = m_handler.getPoJobVarResolver();
            }
            catch (ParmException pe)
            {
                // Turns the checked parse error into a runtime exception carrying the unresolved
                // text, property name and resolved value.
                throw new InvalidResolvedValueRuntimeException(m_resolvable.toString(), m_info.getName(), value, pe);
            }
        }
    }

    protected abstract void parseResolvedString(
            String value) throws ParmException;

    public PropertyItemPrimitive(ParmHandler handler, PropertyInfo info)
    {
        super(handler, info);
    }

    protected String resolve()
    {
        // Set before resolving, so a resolution that throws still counts as resolved for the
        // current resolver.
        m_resolved = true;
		return m_handler.resolve(m_resolvable);
    }

    /**
     * Either parses the value now or stores a resolvable for later; the package and class of the
     * handler are passed along with the parameter name.
     */
    public final void parse(String s) throws ParmException
    {
        String parmName = m_info.getName();
        String packageName = m_handler.getClass().getPackage().getName();
        String className = m_handler.getClass().getSimpleName();

        Object o = JobVarResolver.parse(s, packageName, className, parmName);

        if (o == null)
        {
            // The string is not plug-able. Just parse it as is.
            parseResolvedString(s);
            // Clears any earlier resolvable so the freshly parsed value is the one reported.
            m_resolvable = null;
        }
        else if (o instanceof String)
        {
            // It's a plug-able string that was already resolved.
            // Parse the resolved string.
            parseResolvedString((String) o);
            m_resolvable = null;
        }
        else
        {
            // The string is plug-able. Store the resolvable string;
            // it is resolved and parsed later in resolveAndParse().
            m_resolvable = (JobVarResolvable) o;
            m_resolved = false;
        }
    }

    public void fillReportBuffer(StringBuffer buf, int indent)
    {
        m_handler.fillWithIndentation(buf, indent);
        buf.append(m_info.getName());
        buf.append(" = ");

        if (m_resolvable != null)
        {
            buf.append(getUnresolvedValue());

            // Values with function references are shown only in their unresolved form; resolving
            // them here would run the functions just to build a report.
            if (!m_resolvable.hasFuncRefs())
            {
                // Append the resolved value too, but only when there are
                // no function references
                buf.append(" -> ");
                buf.append(m_handler.resolve(m_resolvable));
            }
        }
        else
        {
            buf.append(getValueAsString());
        }
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        fillReportBuffer(sb, 0);
		return sb.toString();
    }

    public boolean isResolvable()
    {
        return m_resolvable != null;
    }

    public abstract void init();

    public void init(boolean usePreferredDefault)
    {
        init();
    }

    public String getUnresolvedValue()
    {
        String rc;

        if (m_resolvable != null)
        {
            rc = m_resolvable.toString();
        }
        else
        {
            rc = getValueAsString();
        }

		return rc;
    }

    public abstract String getValueAsString();
}
