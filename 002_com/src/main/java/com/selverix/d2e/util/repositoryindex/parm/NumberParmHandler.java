package com.selverix.d2e.util.repositoryindex.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoBoolean;
import com.selverix.d2e.parm.PropertyInfoInt;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemBoolean;
import com.selverix.d2e.parm.PropertyItemInt;
import com.selverix.d2e.parm.PropertyItemStringVector;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 *
 * @see PropertyDefParmHandler
 * @see PropertyDefParm
 */
public abstract class NumberParmHandler extends PropertyDefParm
implements IHasPreferredDefaults
{
    private static final DebugContext m_dcInit = Debug.getDC(
                                     "com.selverix.d2e.util.repositoryindex.parm.NumberParmHandler.init");
    private static final DebugContext m_dcSetParmByName = Debug.getDC(
                          "com.selverix.d2e.util.repositoryindex.parm.NumberParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml = Debug.getDC(
                              "com.selverix.d2e.util.repositoryindex.parm.NumberParmHandler.writeXml");
    private static final DebugContext m_dcToString = Debug.getDC(
                              "com.selverix.d2e.util.repositoryindex.parm.NumberParmHandler.toString");
 	private static final DebugContext m_dcClone = Debug.getDC(
 								"com.selverix.d2e.util.repositoryindex.parm.NumberParmHandler.clone");

    public static final String XML_ELEMENT = "number";
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * Constructor method
     *
     */
    public NumberParmHandler()
    {
        // Children are set to their plain defaults here; preferred defaults are only applied
        // through init(true).
        final boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
    }

    /**
     * Initialize instance from scratch.
     */
    public void init()
    {
        // The children are reset before super.init() so the whole object starts from plain
        // defaults, not from earlier values.
        final DebugContext dc = m_dcInit;
        dc.entry();
        final boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
        super.init();
        dc.exit();
    }

    /**
     * Initialize instance from scratch.
     * @param usePreferredDefaults when true default values can be other than
     * simple value constructed when the class is instantiated.
     */
    public void init(final boolean usePreferredDefaults)
    {
        final DebugContext dc = m_dcInit;
        dc.entry();
        // Children get their defaults first so that a failure in the parent's init still leaves
        // them set.
        privateInit(usePreferredDefaults);
        try
        {
            // If the parent cannot set up preferred defaults, it falls back to plain init() so
            // that it is still initialized.
            super.init(usePreferredDefaults);
        }
        catch (Exception e)
        {
            super.init();
        }

        // The parent's init may have changed shared state, so the children are set again to make
        // their preferred defaults win.
        if (usePreferredDefaults)
        {
            privateInit(usePreferredDefaults);
        }
        dc.exit();
    }
    /**
     * Initialize children with their preferred defaults.
     */
    protected void initPreferredDefaults()
    {
        // Only children that report preferred-default support are touched; the others keep their
        // current values.
        if (m_decimal.handlesPreferredDefaults())
        {
            m_decimal.init(true);
        }
        if (m_pad.handlesPreferredDefaults())
        {
            m_pad.init(true);
        }
        if (m_multiply.handlesPreferredDefaults())
        {
            m_multiply.init(true);
        }
        if (m_value.handlesPreferredDefaults())
        {
            m_value.init(true);
        }
        // Any failure in the parent's preferred-default init is ignored, so this method never
        // throws and the children stay set.
        try
        {
            super.init(true);
        }
        catch (Exception ignored)
        {
        }
    }
    /**
     * Every child is always initialized. Those without preferred-default support get plain init()
     * whatever the flag says.
     */
    private void privateInit(final boolean usePreferredDefaults)
    {
        if (m_decimal.handlesPreferredDefaults())
        {
            m_decimal.init(usePreferredDefaults);
        }
        else
        {
            m_decimal.init();
        }
        if (m_pad.handlesPreferredDefaults())
        {
            m_pad.init(usePreferredDefaults);
        }
        else
        {
            m_pad.init();
        }
        if (m_multiply.handlesPreferredDefaults())
        {
            m_multiply.init(usePreferredDefaults);
        }
        else
        {
            m_multiply.init();
        }
        if (m_value.handlesPreferredDefaults())
        {
            m_value.init(usePreferredDefaults);
        }
        else
        {
            m_value.init();
        }
    }

    /**
     * Set a parm using string values
     * @param name the parm name to set
     * @param value one or more values for the parm.  Comma separated if more
     * than one.
     * @throws ParmException if unable to parse the given parm.
     */
    public void setParmByName(final String name, final String value)
    throws ParmException
    {
        final DebugContext dc = m_dcSetParmByName;
        dc.entry();
        if (dc.isEnabled(5))
        {
            dc.log(5, "name=" + name + " : value=" + value);
        }
        // Names are matched ignoring case, so "decimal" and "DECIMAL" both go here. Unknown names
        // go to the parent, which may throw ParmException.
        if (name.equalsIgnoreCase("Decimal"))
        {
            parseDecimal(value);
        }
        else if (name.equalsIgnoreCase("Pad"))
        {
            parsePad(value);
        }
        else if (name.equalsIgnoreCase("Multiply"))
        {
            parseMultiply(value);
        }
        else if (name.equalsIgnoreCase("Value"))
        {
            parseValue(value);
        }
        else
        {
            super.setParmByName(name, value);
        }
        dc.exit();
    }

    /**
     * Write out the properties as xml to the output stream somehow.
     *
     * @param writer ParmObjectWriter - the object writer where the
     * parm object should be written out to.
     * @param includeClass boolean - when true, the fully qualified Class name
     * should be included with the output such that it can be streamed back
     * into an object of appropriate derivation.  When false, just the element
     * tag should be enclosed by the xml definition below.
     * @param nodeNameOrNull String this parm object's node name
     *
     * @throws IOException if an I/O error occurs.
     */
    public void toWriter(IParmObjectWriter writer, boolean includeClass,
    							String nodeNameOrNull)
    throws IOException
    {
        // use the override value if given
        final String nodeName = ((nodeNameOrNull != null) &&
        						 (nodeNameOrNull.length() != 0))
    						  ? nodeNameOrNull
    						  : getParmDefaultNode();

		// Attributes are written on many lines for every element this writer outputs after this
		// call.
		writer.setWritingTips(WRITING_TIPS);
        if (includeClass)
        {
            writer.startElement(nodeName, getClass().getName());
        }
        else
        {
            writer.startElement(nodeName);
        }

        // Attributes are written before child objects, and the element is ended only after both.
        writePrimatives(writer);
        writeObjects(writer);

        /*
         * End ourselves
         */
        writer.endElement(nodeName);
    }

    /**
     * Write out all simple attributes for this class.
     *
     * @param writer ParmObjectWriter - the object writer where the
     * parm object should be written out to.
     *
     * @throws IOException if an I/O error occurs.
     */
    protected void writePrimatives(IParmObjectWriter writer)
    throws IOException
    {
       	// An attribute is left out only when the writer skips defaults, the value holds no job
       	// var, and the value equals its default. A default that holds a job var is still written
       	// so the reference survives.
       	final boolean wantsDefaults  = writer.wantsDefaults();

 		if (wantsDefaults || m_decimal.isResolvable() ||
                                !isDecimalDefaultValue())
 		{
 			// The unresolved value is written, so job var references stay in the output and are
 			// not replaced by their current values.
 			writer.writePrimativeAsAttribute("decimal", m_decimal.getUnresolvedValue());
 		}

 		if (wantsDefaults || m_pad.isResolvable() ||
                                !isPadDefaultValue())
 		{
 			writer.writePrimativeAsAttribute("pad", m_pad.getUnresolvedValue());
 		}

 		if (wantsDefaults || m_multiply.isResolvable() ||
                                !isMultiplyDefaultValue())
 		{
 			writer.writePrimativeAsAttribute("multiply", m_multiply.getUnresolvedValue());
 		}

 		// The parent's attributes come after this class's own attributes.
 		super.writePrimatives(writer);
 	}

    /**
     * Write out all object attributes for this class.
     *
     * @param writer ParmObjectWriter - the object writer where the
     * parm object should be written out to.
     *
     * @throws IOException if an I/O error occurs.
     */
    protected void writeObjects(IParmObjectWriter writer)
    throws IOException
    {
        // This flag is read but not used: every Value element is written, and an empty list gives
        // an empty array.
        final boolean wantsDefaults  = writer.wantsDefaultObjects();

		// value
        final int size = getValueCount();
        writer.beginArray(size);
        for (int i = 0; i < size; i++)
        {
        	writer.writePrimativeAsCData("value", m_value.getUnresolvedValue(i));
        }
        writer.endArray();

        super.writeObjects(writer);
    }

	/**
     * Indicate whether or not this parm object has parameters whose
     * values contain $(jobvar info.  This method does not test to see
     * if the jobVarResolver contains values for the associated $(jobvar)
     * references, but rather answers the question of whether or not
     * this object is parameterized by job variables or not.
     * @see JobVarResolver
     * @return true if one or more job vars are connected to parms of this
     * object.
     */
    public boolean isResolvable()
    {
        // Checks stop at the first true result. The parent is asked only if no local property is
        // resolvable.
        boolean myResult = false;
        if (m_decimal.isResolvable())
        {
            return true;
        }

        if (m_pad.isResolvable())
        {
            return true;
        }

        if (m_multiply.isResolvable())
        {
            return true;
        }

        final int size = getValueCount();
        for (int i = 0; i < size; i++)
        {
            myResult = myResult || m_value.isResolvable(i);
            if (myResult)
            {
                break;
            }
        }

        if (myResult)
        {
            return myResult;
        }

        return super.isResolvable();
    }

    /**
     * Is this parm object the same as the standard default for this object.
     * Some parm objects have a default value for one or more of its parms.
     * Those parm objects should override this method and test every parm
     * and return false if one of them is not its respective default
     * value.
     * @return true if all parms have their respective default values.
     */
    public boolean isDefault()
    {
        if (!isDecimalDefaultValue())
        {
            return false;
        }

        if (!isPadDefaultValue())
        {
            return false;
        }

        if (!isMultiplyDefaultValue())
        {
            return false;
        }

        // Any Value element at all counts as non-default, because the default Value list is empty.
        int size = getValueCount();
        if (size > 0)
        {
            return false;
        }

        return super.isDefault();
    }

    /**
     * @param anotherObject Object
     * @return boolean
     */
    public boolean equals(Object anotherObject)
    {
        // Each property item is compared in turn; the parent's equals runs last, only when all
        // local items match.
        if (anotherObject == null)
        {
            return false;
        }
        if (!(anotherObject instanceof NumberParmHandler))
        {
            return false;
        }
        final NumberParmHandler obj = (NumberParmHandler)anotherObject;

		if (!m_decimal.equals(obj.m_decimal))
		{
			return false;
		}

		if (!m_pad.equals(obj.m_pad))
		{
			return false;
		}

		if (!m_multiply.equals(obj.m_multiply))
		{
			return false;
		}

		if (!m_value.equals(obj.m_value))
		{
			return false;
		}

		return super.equals(anotherObject);
	}

	/**
     *
     * @param indent int amount of whitespace to prepend to the realized String
     * buffer.
     * @return String an entire report.
     */
    public String toReportString(final int indent)
    {
        return toReportString(indent, new StringBuffer()).toString();
    }

    /**
     *
     * @param indent int amount of whitespace to prepend to the realized String
     * buffer.
     * @param sb StringBuffer the buffer to which a report is to be appended.
     * @return StringBuffer a buffer containing an entire report in addition
     * to anything that was previously in the given buffer.
     */
    public StringBuffer toReportString(final int indent, StringBuffer sb)
    {
        final DebugContext dc = m_dcToString;
        dc.entry();
        // Items are written in a fixed order (Decimal, Pad, Multiply, Value), each followed by a
        // line separator, and then the parent's report. The sb argument must not be null.
        m_decimal.fillReportBuffer(sb, indent);
        sb.append(ParmHandler.LINE_SEPARATOR);
        m_pad.fillReportBuffer(sb, indent);
        sb.append(ParmHandler.LINE_SEPARATOR);
        m_multiply.fillReportBuffer(sb, indent);
        sb.append(ParmHandler.LINE_SEPARATOR);
        m_value.fillReportBuffer(sb, indent);

        super.toReportString(indent, sb);
        dc.exit();

        return sb;
    }

 	/**
 	 * Create a copy of this object and return it.  Each property item is
 	 * cloned as well, so further modifications to the values of the
 	 * returned NumberParmHandler will not modify this NumberParmHandler.
 	 * @return Object - the cloned copy of this object with identical values
 	 * to this object.
 	 * @see java.lang.Object
 	 */
    public Object clone()
    throws CloneNotSupportedException
    {
    	final DebugContext dc = m_dcClone;
    	dc.entry();
        // super.clone() copies the field references, so each item is cloned below with the new
        // object as owner. Otherwise both copies would share and change the same items.
        final NumberParmHandler clone = (NumberParmHandler)super.clone();

		clone.m_decimal = (PropertyItemInt)
    					m_decimal.clone(clone);

		clone.m_pad = (PropertyItemInt)
    					m_pad.clone(clone);

		clone.m_multiply = (PropertyItemBoolean)
    					m_multiply.clone(clone);

		clone.m_value = (PropertyItemStringVector)
    					m_value.clone(clone);

        dc.exit();
        return clone;
    }

    /**
     * Decimal ranges from 0 to Integer.MAX_VALUE and defaults to 0, which means whole numbers.
     */
    static final PropertyInfoInt PROPERTY_INFO_Decimal =
                    new PropertyInfoInt("Decimal",
                           0,
                           "0",
                           "How many digits to the right of the decimal.  " +
                           "0 means whole (Integers) will be generated.",
                           0,
                           0, Integer.MAX_VALUE, "0", 0);

    protected PropertyItemInt m_decimal = new PropertyItemInt(this,
                    PROPERTY_INFO_Decimal);

    /**
     * Returns the value of the Decimal property.
     * How many digits to the right of the decimal.  0 means whole (Integers)
     * will be generated.
     * @return int value of the property.
     */
    public int getDecimal()
    {
        final int value = m_decimal.getValue();
        return value;
    }

    /**
     * Sets the value of the Decimal property to a new value.
     * How many digits to the right of the decimal.  0 means whole (Integers)
     * will be generated.
     * @param value int containing a candidate value to which the property
     * is to be set.
     * @throws ParmException when the given value lies outside of the range of
     * acceptable values for this parm or if the given value is not lexically
     * of the right form.
     */
    public void setDecimal(int value)
    throws ParmException
    {
        m_decimal.setValue(value);
    }

    /**
     * Parses the string containing value for the Decimal property.
     * How many digits to the right of the decimal.  0 means whole (Integers)
     * will be generated.
     * @param value String containing a candidate value to which the property
     * is to be set.  The string will be parsed into its correct lexical type
     * which may then be validated against the legal range for this parm.
     * @throws ParmException when the given value lies outside of the range of
     * acceptable values for this parm or if the given value is not lexically
     * of the right form.
     */
    protected void parseDecimal(String value)
    throws ParmException
    {
        m_decimal.parse(value);
    }

    /**
     * Returns true when referring the value of the Decimal property is equal
     * to its default value.
     * How many digits to the right of the decimal.  0 means whole (Integers)
     * will be generated.
     * @return boolean true if the property is currently set to the default
     * value.
     */
    public boolean isDecimalDefaultValue()
    {
        return m_decimal.isDefaultValue();
    }
    /**
     * Pad accepts any int, negative values included, and defaults to 0.
     */
    static final PropertyInfoInt PROPERTY_INFO_Pad =
                    new PropertyInfoInt("Pad",
                           0,
                           "0",
                           "Number of zeros to pad on the left, forcing" +
                           " the value to contian this many digits.",
                           0,
                           Integer.MIN_VALUE, Integer.MAX_VALUE, "0", 0);

    protected PropertyItemInt m_pad = new PropertyItemInt(this,
                    PROPERTY_INFO_Pad);

    /**
     * Returns the value of the Pad property.
     * Number of zeros to pad on the left, forcing the value to contain this
     * many digits.
     * @return int value of the property.
     */
    public int getPad()
    {
        final int value = m_pad.getValue();
        return value;
    }

    /**
     * Sets the value of the Pad property to a new value.
     * Number of zeros to pad on the left, forcing the value to contain this
     * many digits.
     * @param value int containing a candidate value to which the property
     * is to be set.
     * @throws ParmException when the given value lies outside of the range of
     * acceptable values for this parm or if the given value is not lexically
     * of the right form.
     */
    public void setPad(int value)
    throws ParmException
    {
        m_pad.setValue(value);
    }

    /**
     * Parses the string containing value for the Pad property.
     * Number of zeros to pad on the left, forcing the value to contain this
     * many digits.
     * @param value String containing a candidate value to which the property
     * is to be set.  The string will be parsed into its correct lexical type
     * which may then be validated against the legal range for this parm.
     * @throws ParmException when the given value lies outside of the range of
     * acceptable values for this parm or if the given value is not lexically
     * of the right form.
     */
    protected void parsePad(String value)
    throws ParmException
    {
        m_pad.parse(value);
    }

    /**
     * Returns true when referring the value of the Pad property is equal
     * to its default value.
     * Number of zeros to pad on the left, forcing the value to contain this
     * many digits.
     * @return boolean true if the property is currently set to the default
     * value.
     */
    public boolean isPadDefaultValue()
    {
        return m_pad.isDefaultValue();
    }
    static final PropertyInfoBoolean PROPERTY_INFO_Multiply =
                    new PropertyInfoBoolean("Multiply",
                           0,
                           "false",
                           "Are the numbers in the list added or multiplied together",
                           false,
                           "false", false);

    protected PropertyItemBoolean m_multiply = new PropertyItemBoolean(this,
                    PROPERTY_INFO_Multiply);

    /**
     * Returns the value of the Multiply property.
     * Are the numbers in the list added or multiplied together
     * @return boolean value of the property.
     */
    public boolean getMultiply()
    {
        final boolean value = m_multiply.getValue();
        return value;
    }

    /**
     * Sets the value of the Multiply property to a new value.
     * Are the numbers in the list added or multiplied together
     * @param value boolean containing a candidate value to which the property
     * is to be set.
     * @throws ParmException when the given value lies outside of the range of
     * acceptable values for this parm or if the given value is not lexically
     * of the right form.
     */
    public void setMultiply(boolean value)
    throws ParmException
    {
        m_multiply.setValue(value);
    }

    /**
     * Parses the string containing value for the Multiply property.
     * Are the numbers in the list added or multiplied together
     * @param value String containing a candidate value to which the property
     * is to be set.  The string will be parsed into its correct lexical type
     * which may then be validated against the legal range for this parm.
     * @throws ParmException when the given value lies outside of the range of
     * acceptable values for this parm or if the given value is not lexically
     * of the right form.
     */
    protected void parseMultiply(String value)
    throws ParmException
    {
        m_multiply.parse(value);
    }

    /**
     * Returns true when referring the value of the Multiply property is equal
     * to its default value.
     * Are the numbers in the list added or multiplied together
     * @return boolean true if the property is currently set to the default
     * value.
     */
    public boolean isMultiplyDefaultValue()
    {
        return m_multiply.isDefaultValue();
    }
    static final PropertyInfoString PROPERTY_INFO_Value =
                    new PropertyInfoString("Value",
                           1,
                           "",
                           "One number from which a random value is selected.  " +
                           "100 means a random value from 1 to 100 is used.  " +
                           "5-10 means a random number between 5 and 10 is used.",
                           StringTypeEnum.ANY,
                           "");

    /**
     * Value is a list of strings with no lexical restriction (StringTypeEnum.ANY) and an empty
     * default. Each entry is either a single bound such as "100" or a range such as "5-10".
     */
    protected PropertyItemStringVector m_value = new PropertyItemStringVector(this,
                    PROPERTY_INFO_Value);

    /**
     * Returns the number of values of the
     * Value property.
     * One number from which a random value is selected.  100 means a random
     * value from 1 to 100 is used.  5-10 means a random number between 5 and
     * 10 is used.
     * @return int the number of elements.
     */
    public int getValueCount()
    {
        final int size = m_value.size();
        return size;
    }

    /**
     * Returns the index'th String of
     * the Value property.  The first element's index
     * is zero).
     * One number from which a random value is selected.  100 means a random
     * value from 1 to 100 is used.  5-10 means a random number between 5 and
     * 10 is used.
     * @param index int the index into the Value property with
     * the first element having index zero.
     * @return String the index'th element of the Value property.
     */
    public String getValue(int index)
    {
        final String value = m_value.get(index);
        return value;
    }

    /**
     * Add a String element to the
     * Value property.
     * One number from which a random value is selected.  100 means a random
     * value from 1 to 100 is used.  5-10 means a random number between 5 and
     * 10 is used.
     * @param newElement String an element to add to this property.
     * @throws ParmException when the element cannot be added.
     */
    public void addValue(String newElement)
    throws ParmException
    {
        m_value.add(newElement);
    }

    /**
     * Modifies the String element of the
     * Value property.
     * One number from which a random value is selected.  100 means a random
     * value from 1 to 100 is used.  5-10 means a random number between 5 and
     * 10 is used.
     * @param index int the index of the element which is to be
     * modified.
     * @param newElement String the modified element value which is
     * to replace the corresponding element with the given index.
     * @throws ParmException when the index is out of range.
     */
    public void modifyValue(int index, String newElement)
    throws ParmException
    {
        m_value.modify(index, newElement);
    }

    /**
     * Modifies the String element of the
     * Value property, taking the new value as is.
     * One number from which a random value is selected.  100 means a random
     * value from 1 to 100 is used.  5-10 means a random number between 5 and
     * 10 is used.
     * @param index int the index of the element which is to be
     * modified.
     * @param newElement String the value which is to replace the element.
     * @throws ParmException when the index is out of range.
     */
    public void modifyAsIsValue(int index, String newElement)
    throws ParmException
    {
        m_value.modifyAsIs(index, newElement);
    }

    /**
     * Removes the String element of the
      * Value property.
      * One number from which a random value is selected.  100 means a random
      * value from 1 to 100 is used.  5-10 means a random number between 5 and
      * 10 is used.
     * @param index int the index of the element which is to be
     * removed.
     */
    public void removeValue(int index)
    {
        m_value.remove(index);
    }

    /**
     * Removes all String elements of the
      * Value property.
      * One number from which a random value is selected.  100 means a random
      * value from 1 to 100 is used.  5-10 means a random number between 5 and
      * 10 is used.
     */
    public void removeAllValue()
    {
        m_value.removeAll();
    }

    /**
     * Parses the comma separated Strings in the given string
     * into the Value property.
     * One number from which a random value is selected.  100 means a random
     * value from 1 to 100 is used.  5-10 means a random number between 5 and
     * 10 is used.
     * @param value comma separated String as the new value for this property.
      *The property will be initialized with a new Vector having each Vector
      * element having one ParmItem
     *  for each comma separated field.
     * @throws ParmException when the Value parm is a simple parm and values.size() != 1
     * or when the any element of the value Vector is not lexically compatible with
     * the type of this parm.
     */
    protected void parseValue(String value)
    throws ParmException
    {
        m_value.parse(value);
    }

    /**
     * Simple properties are returned as Strings and Value as a Vector. A null result, either an
     * unknown name or a null from an item, is passed on to the parent.
     */
    public Object getParmByName(String name)
    {
        Object rc = null;

        if (name.equalsIgnoreCase("decimal"))
        {
        	rc = m_decimal.getValueAsString();
        }
        else
        if (name.equalsIgnoreCase("pad"))
        {
        	rc = m_pad.getValueAsString();
        }
        else
        if (name.equalsIgnoreCase("multiply"))
        {
        	rc = m_multiply.getValueAsString();
        }
        else
        if (name.equalsIgnoreCase("value"))
        {
        	rc = m_value.getValuesAsVector();
        }

        if (rc == null)
        {
        	rc = super.getParmByName(name);
        }

        return rc;
    }

      /**
     * Returns the specified parm as an unresolved String object.
     *
     * @param name the symbolic (class) name of the parm object.
     * @return Object either a Vector of Vectors or a String, depending
     * on whether or not the parm is a vector or simple, respectively.  If
     * the parm is a simple parm, the string value is obtained from
     * calling maybeResolveValue() on the parm itself, not considering any
     * further resolvability of any inner parm objects themselves. This method
     * returns null if the parm is not currently locally present in this parm
     * object.
     */
    public Object getUnresolvedValueByName(String name)
    {
        // Same lookup as getParmByName, but it returns values with job var references left
        // unresolved.
        Object rc = null;

        if (name.equalsIgnoreCase("decimal"))
        {
        	rc = m_decimal.getUnresolvedValue();
        }
        else
        if (name.equalsIgnoreCase("pad"))
        {
        	rc = m_pad.getUnresolvedValue();
        }
        else
        if (name.equalsIgnoreCase("multiply"))
        {
        	rc = m_multiply.getUnresolvedValue();
        }
        else
        if (name.equalsIgnoreCase("value"))
        {
        	rc = m_value.getUnresolvedValuesAsVector();
        }

        if (rc == null)
        {
        	rc = super.getUnresolvedValueByName(name);
        }

        return rc;
    }

    /**
     * This is shared by all instances. NumberParmInfo builds its property list from the
     * PROPERTY_INFO fields above, so those fields must be set first.
     */
    public static final NumberParmInfo PARM_INFO = new NumberParmInfo();

    /**
   	 * Gets information about the collection of actual parms
   	 * (PropertyItem-s) available with this object.  This method returns
   	 * a default Bean ParmInfo object.
   	 * @return Object a ParmInfo object enumerating this
   	 * class's formal parms, their types, defaults and documentation.
   	 */
    public IParmInfo getParmInfo()
    {
        return PARM_INFO;
    }

	/**
 	 * Returns the specified parm as an parm info object.
 	 * This method returns null if the parm is neither locally nor recursively
 	 * present in this parm object.
 	 * @param name the symbolic (class) name of the parm object.
 	 * @return Object a parm info object describing the parm.
 	 */
	public PropertyInfo getParmInfoByName(String name)
	{
 	    PropertyInfo info = null;

		if (name.equalsIgnoreCase("decimal"))
 	   {
 	       info = PROPERTY_INFO_Decimal;
 	   }
 	   else if (name.equalsIgnoreCase("pad"))
 	   {
 	       info = PROPERTY_INFO_Pad;
 	   }
 	   else if (name.equalsIgnoreCase("multiply"))
 	   {
 	       info = PROPERTY_INFO_Multiply;
 	   }
 	   else if (name.equalsIgnoreCase("value"))
 	   {
 	       info = PROPERTY_INFO_Value;
 	   }

 	   if (info == null)
 	   {
 		   info = super.getParmInfoByName(name);
 	   }

 	   return info;
    }

    /**
     * Indicate whether the any property is contained within an inner object
     * rather than in this object itself.  This information is useful to know
     * before retrieving this info so that we can determine how to write out
     * the object to the stream.
     */
    public boolean isStandardStyle() { return false; }

    /**
     * Returns the specified parm object by class.
     *
     * @param name the symbolic (class) name of the parm object.
     * @return an object representing the contained parm object, possibly one
     * of the objects contained within this object.
     */
    public ParmHandler getParmObjectByName(String name)
    {
        // There are no nested parm objects here, so every lookup goes to the parent.
        ParmHandler parmObject = null;

        if (parmObject == null)
        {
        	parmObject = super.getParmObjectByName(name);
        }

        return parmObject;
    }

    /**
     * Set a parm object based on its class and value.  The name of the object
     * must be a symbolic name meaning the (typically) lowercase equivalent
     * of the object for which is used as the element name in a <parms>
     * statement.
     * @param name the default element (symbolic name) for the parm or null
     * @param parmObject the parm object to apply.
     * @throws ParmException if the parm does not exist in this parm
     * object recursively
     */
    public void applyParmObjectByName(String name,
                                ParmHandler parmObject)
    throws ParmException
    {
        super.applyParmObjectByName(name, parmObject);
    }

    /**
     * This is the element name used when toWriter gets a null or empty node name.
     */
    public String getParmDefaultNode()
    {
        return "Number";
    }
    /**
     * Sets the <code>JobVarResolver</code> that is to be used to substitute
     * job vars embedded within any of the <code>maybeResolveValue(lotsa options)
     * calls in each item contained hereinafter.  Typically, the JobVarResolver
     * is used by one or more interceptors started in some job or activity
     * stack frame, and the job var resolution is made relative to the current
     * jobs' var context.
     * @param jvr the current job's job var resolver.
     */
    public void setPoJobVarResolver(JobVarResolver jvr)
    {
        super.setPoJobVarResolver(jvr);
    }
}
