/*
 * Holds one string parameter value, compiles it as a regular expression when the property's string
 * type asks for it, and masks it in reports when the type is a password. A value given to setValue
 * is taken literally. The inherited parse may instead keep a JobVarResolvable, which getValue and
 * getRegEx resolve through resolveAndParse, parseResolvedString and validate before returning.
 * m_valueAsString caches the escaped text and is cleared whenever m_value changes.
 */
package com.selverix.d2e.parm;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.parm.exceptions.InvalidREException;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.RegularExpression;

public class PropertyItemString extends PropertyItemPrimitive
{
    private String m_value;
    private String m_valueAsString;
	private RegularExpression m_regEx;
    PropertyInfoString m_info;

    public PropertyItemString(ParmHandler handler, PropertyInfoString info)
    {
        super(handler, info);
        m_info = info;
    }

    public void init(boolean usePreferredDefault)
    {
        m_resolvable = null;
        m_value = usePreferredDefault ? m_info.getPreferredDefault() : m_info.getDefault();
        m_valueAsString = null;
    }

    public void init()
    {
        m_resolvable = null;
        m_value = m_info.getDefault();
        m_valueAsString = null;
    }

    public String getValueAsString()
    {
        String rc;

        // While a resolvable is stored, each call returns freshly resolved text, without escaping
        // or caching.
        if (m_resolvable != null)
        {
            rc = resolve();
        }
        else
        {
        	if (m_valueAsString == null)
        	{
	            // Cache the value with escapes added as needed.
	        	m_valueAsString = JobVarResolver.addEscapeAsNeeded(m_value);
        	}
        	
        	rc = m_valueAsString;                
        }

        return rc;
    }

    public void setValue(String value) throws ParmException
    {
        // validate assigns m_value only after any regular expression compiles, so a rejected value
        // leaves the earlier value and any stored resolvable untouched.
        validate(value);
        m_resolvable = null;
    }

    private void validate(String value) throws ParmException
    {
        // The compiled pattern is kept for getRegEx; other string types skip compilation and leave
        // m_regEx as it was.
        if (m_info.getStringType() == StringTypeEnum.REGULAR_EXPRESSION)
        {
            try
            {
                m_regEx = new RegularExpression(value);
            }
            catch (SelverixException xe)
            {
                throw new InvalidREException(value, m_info.getName());
            }
        }

        m_value = value;  
        m_valueAsString = null;
    }

    public String getValue()
    {
        resolveAndParse();
        return m_value;
    }

    public RegularExpression getRegEx()
    {
        resolveAndParse();
        return m_regEx;
    }

    public boolean isDefaultValue()
    {
		// getValue resolves any stored resolvable first, and the comparison uses the plain
		// default, not the preferred default.
		return getValue().equals(m_info.getDefault());
    }

    protected void parseResolvedString(
            String s) throws ParmException
    {
        String value = s;
        validate(value);
    }

    public void fillReportBuffer(StringBuffer buf, int indent)
    {
        // Password values are never resolved or printed; the report shows only the name and a
        // fixed mask.
        if (m_info.getStringType() == StringTypeEnum.PASSWORD)
        {
            m_handler.fillWithIndentation(buf, indent);
            buf.append(m_info.getName());
            buf.append("= ?-?-?");
        }
        else
        {
            super.fillReportBuffer(buf, indent);
        }
    }

    public boolean equals(Object o)
    {
        boolean rc = false;

        if (o instanceof PropertyItemString)
        {
            PropertyItemString item = (PropertyItemString) o;
            rc = item.getValue().equals(getValue());
        }

		return rc;
    }
}
