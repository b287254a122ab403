package com.selverix.d2e.transform.component.afp.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 *
 * Options to control the DPI processing for the AFP Generator
 *
 */

public abstract class ImageDpiBase extends ParmHandler
{
	/**
	 * PreferredDpi may be given many times. Each value is added to the list, and a repeat never
	 * replaces an earlier entry.
	 */
	static final PropertyInfo preferredDpiInfo =
		PropertyInfo.newInt("PreferredDpi", 1, "",
			"Used to preserve the DPI of input images with specfic DPI values. Input "
				+ "images with matching DPI values will retain the original DPI. Input images "
				+ "with DPI values not found in this list will be scaled (if required) so "
				+ "that their output DPI is equal to the value specified by the \"Default\" parameter. "
				+ "Examples: 240, 300, 600.");

	/**
	 * The "240" given here must stay equal to the value set in init() and tested in
	 * isDefaultDpi().
	 */
	static final PropertyInfo defaultDpiInfo =
		PropertyInfo.newInt("Default", 0, "240",
			"Used to specify the DPI of output images. If the DPI of an input image is not in "
				+ "\"PreferredDpi\", the image will be scaled (if required) so that its output DPI "
				+ "is equal to the value specified by this parameter. Example: 240, 300, 600.");

	// Loggers
	private static final DebugContext initDc =
		Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm" +
						".ImageDpiOptionsParmHandler.init");
	private static final DebugContext setParmByNameDc =
		Debug.getDC(
			"com.selverix.d2e.transform.component.afp.generator.parm" +
				".ImageDpiOptionsParmHandler.setParmByName");
	private static final DebugContext writeXmlDc =
		Debug.getDC(
			"com.selverix.d2e.transform.component.afp.generator.parm" +
				".ImageDpiOptionsParmHandler.writeXml");
	private static final DebugContext toStringDc =
		Debug.getDC(
			"com.selverix.d2e.transform.component.afp.generator.parm" +
				".ImageDpiOptionsParmHandler.toString");
	private static final DebugContext cloneDc =
		Debug.getDC(
			"com.selverix.d2e.transform.component.afp.generator.parm" +
				".ImageDpiOptionsParmHandler.clone");
	private static final DebugContext getPreferredDpiCountDc =
		Debug.getDC(
			"com.selverix.d2e.transform.component.afp.generator.parm" +
				".ImageDpiOptionsParmHandler.getPreferredDpiCount");
	private static final DebugContext getPreferredDpiDc =
		Debug.getDC(
			"com.selverix.d2e.transform.component.afp.generator.parm" +
				".ImageDpiOptionsParmHandler.getPreferredDpi");
	private static final DebugContext addPreferredDpiDc =
		Debug.getDC(
			"com.selverix.d2e.transform.component.afp.generator.parm" +
				".ImageDpiOptionsParmHandler.addPreferredDpi");
	private static final DebugContext modifyPreferredDpiDc =
		Debug.getDC(
			"com.selverix.d2e.transform.component.afp.generator.parm" +
				".ImageDpiOptionsParmHandler.modifyPreferredDpi");
	private static final DebugContext removePreferredDpiDc =
		Debug.getDC(
			"com.selverix.d2e.transform.component.afp.generator.parm" +
				".ImageDpiOptionsParmHandler.removePreferredDpi");
	private static final DebugContext removeAllPreferredDpiDc =
		Debug.getDC(
			"com.selverix.d2e.transform.component.afp.generator.parm" +
				".ImageDpiOptionsParmHandler.removeAllPreferredDpi");
	private static final DebugContext parsePreferredDpiDc =
		Debug.getDC(
			"com.selverix.d2e.transform.component.afp.generator.parm" +
				".ImageDpiOptionsParmHandler.parsePreferredDpi");
	private static final DebugContext getDefaultDpiDc =
		Debug.getDC(
			"com.selverix.d2e.transform.component.afp.generator.parm" +
				".ImageDpiOptionsParmHandler.getDefault");
	private static final DebugContext setDefaultDpiDc =
		Debug.getDC(
			"com.selverix.d2e.transform.component.afp.generator.parm" +
				".ImageDpiOptionsParmHandler.setDefault");
	private static final DebugContext parseDefaultDpiDc =
		Debug.getDC(
			"com.selverix.d2e.transform.component.afp.generator.parm" +
				".ImageDpiOptionsParmHandler.parseDefault");

	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

	/**
	 * Holds Integer values in the order they were added. Duplicates are kept, and an empty list
	 * means no DPI is preserved.
	 */
	protected Vector preferredDpis = new Vector();
	/**
	 * Set to 240 by init(). setDefaultDpi rejects values below 0.
	 */
	protected int defaultDpi;

	public static final ImageDpiOptionsInfo parmInfo =
										new ImageDpiOptionsInfo();

	/**
	 * Default constructor
	 */
	public ImageDpiBase()
	{
		// A new object starts in the same state that init() restores.
		init();
	}

	/**
	 * Init()
	 *
	 * called to set the ParmList in a known state.
	 */
	public void init()
	{
		DebugContext dc = initDc;
		dc.entry();

		// The parent is reset first, and then this class's own fields.
		super.init();

		// The list is cleared in place, so the same Vector instance is kept.
		preferredDpis.clear();
		defaultDpi = 240;

		dc.exit();
	}

	/**
	 * SetParmByName(String, String)
	 *
	 * Set the parm specified by name to the value.  Unknown names are passed
	 * on to the parent handler.
	 */
	public void setParmByName(String name, String value) throws ParmException
	{
		DebugContext dc = setParmByNameDc;
		dc.entry();

		if (dc.isEnabled(5))
		{
			dc.log(5, "name=" + name + " : "
					+ "value=" + value);
		}

		// Parsers for the fields are handled here
		if (name.equalsIgnoreCase("PreferredDpi"))
		{
			parsePreferredDpi(value);
		}
		else if (name.equalsIgnoreCase("Default"))
		{
			// Unlike PreferredDpi, a repeated Default replaces the earlier value.
			parseDefaultDpi(value);
		}
		else
		{
			//any other parameter is passed back up the call
			//stack to a previous parent for proper handling

			super.setParmByName(name, value);
		}

		dc.exit();
	}

	public void toWriter(IParmObjectWriter writer, boolean writeClass, String defaultName) throws IOException
	{
		String name;

		// A null or empty name falls back to "ImageDpiOptions".
		if(defaultName != null && defaultName.length() != 0)
		{
			name = defaultName;
		}
		else
		{
			name = getParmDefaultNode();
		}

		writer.setWritingTips(writingTips);

		if (writeClass)
			writer.startElement(name, getClass().getName());
		else
			writer.startElement(name);

		// Attributes come before the array elements so that they belong to the start element.
		writePrimatives(writer);
		writeObjects(writer);

		writer.endElement(name);
	}

	protected void writePrimatives(IParmObjectWriter writer) throws IOException
	{
		// The value 240 is left out unless the writer asks for defaults.
		if (writer.wantsDefaults() || !isDefaultDpi())
		{
			writer.writePrimativeAsAttribute("default", Integer.toString(getDefaultDpi()));
		}
		super.writePrimatives(writer);
	}

	protected void writeObjects(IParmObjectWriter writer) throws IOException
	{
		Iterator iter;
		String value;

		if (writer.wantsDefaultObjects())
		{
		}

		// Write out the preferred DPIs

		iter = preferredDpis.iterator();
		// The array is written even when it is empty, with a count of 0.
		writer.beginArray(getPreferredDpiCount());
		while (iter.hasNext())
		{
			value = ((Integer) iter.next()).toString();
			writer.writePrimativeAsCData("preferredDpi", value);
		}
		writer.endArray();

		super.writeObjects(writer);
	}

	/**
	 * isDefault()
	 *
	 * returns true if the ParmObject holds its default values.
	 */
	public boolean isDefault()
	{
		if (!isDefaultDpi())
			return false;

		// A single preferred DPI is enough to make the object non-default.
		if (getPreferredDpiCount() > 0)
			return false;

		return super.isDefault();
	}

	/**
	 * Tests to objects for equality.  If they are the same class and not null
	 * then we continue the equality check, if not we return false.
	 *
	 * @param object is the other object we are testing against see if they are
	 *            the same or not.
	 * @return a boolean true if the two objects are the same, false otherwise.
	 */
	public boolean equals(Object object)
	{
		if (object == null)
		{
			return false;
		}

		// Subclasses count as equal when these fields and the parent's state match.
		if (!(object instanceof ImageDpiBase))
		{
			return false;
		}

		ImageDpiBase that = (ImageDpiBase) object;

		// Vector.equals compares in order, so [300, 600] does not equal [600, 300].
		if (!this.preferredDpis.equals(that.preferredDpis))
		{
			return false;
		}

		if (this.defaultDpi != that.defaultDpi)
		{
			return false;
		}
		/**
		 * For classes that extend ParmObject/ParmHandler the ParmHandler
		 * version of the method has to be processed as well.
		 */

		return super.equals(object);
	}

	/**
	 * Returns the report string for the given indentation.
	 */
	public String toReportString(int indent)
	{
		return toReportString(indent, new StringBuffer()).toString();
	}

	/**
	 * appends the String representation of these options to the
	 * supplied StringBuffer. This method is useful for printing this object's
	 * data when required from a parent object.
	 *
	 * @param buffer is the StringBuffer to append the string representation
	 * @return the StringBuffer object containing the String representation,
	 *         same value as buffer parm.
	 */
	public StringBuffer toReportString(int indent, StringBuffer buffer)
	{
		DebugContext dc = toStringDc;
		dc.entry();

		int preferredDpiCount;

		// Add the preferred dpis

		preferredDpiCount = getPreferredDpiCount();
		if (preferredDpiCount != 0)
		{
			// A line separator goes between entries only, never before the first one.
			for (int i = 0; i < getPreferredDpiCount(); i++)
			{
				if (i != 0)
					buffer.append(ParmHandler.LINE_SEPARATOR);

				// Index off the string buffer with the indent value given.
				fillWithIndentation(buffer, indent);

				buffer.append("PreferredDpi[").append(i).append("] = ");
				buffer.append(getPreferredDpi(i));
			}
		}
		else
		{
			// Index off the string buffer with the indent value given.
			fillWithIndentation(buffer, indent);
			buffer.append("PreferredDpi... 0 items.");
		}

		// Index off the string buffer with the indent value given.
		buffer.append(ParmHandler.LINE_SEPARATOR);
		// Default is always on its own line after the PreferredDpi lines.
		fillWithIndentation(buffer, indent);
		buffer.append("Default = ");
		buffer.append(getDefaultDpi());

		super.toReportString(indent, buffer);

		dc.exit();

		return buffer;
	}

	/**
	 * clone()
	 *
	 * Creates a copy of this ParmObject with its own list of preferred DPIs.
	 *
	 * @return a copy (clone) of this ParmObject
	 */
	public Object clone() throws java.lang.CloneNotSupportedException
	{
		DebugContext dc = cloneDc;

		dc.entry();

		ImageDpiBase that = (ImageDpiBase) super.clone();

		// The clone gets its own list, so adding to or removing from one does not affect the
		// other. Integer elements are immutable and can be shared.
		that.preferredDpis = new Vector();
		for (int i = 0; i < this.preferredDpis.size(); i++)
		{
			that.preferredDpis.addElement(this.preferredDpis.elementAt(i));
		}

		dc.exit();

		return that;
	}

	/**
	 * PreferredDpis
	 *
	 * Methods to access the array of preferred DPIs
	 */
	public int getPreferredDpiCount()
	{
		DebugContext dc = getPreferredDpiCountDc;
		dc.entry();

		int preferredDpiCount;

		preferredDpiCount = preferredDpis.size();

		dc.exit(preferredDpiCount);

		return preferredDpiCount;
	}

	public int getPreferredDpi(int index)
	{
		DebugContext dc = getPreferredDpiDc;
		dc.entry();

		// An index outside 0..count-1 throws from Vector.
		int preferredDpi = ((Integer) preferredDpis.elementAt(index))
			.intValue();

		dc.exit(preferredDpi);

		return preferredDpi;
	}

	public void addPreferredDpi(int value) throws ParmException
	{
		DebugContext dc = addPreferredDpiDc;
		dc.entry();

		// There is no range check. Zero, negative and duplicate values are all stored.
		preferredDpis.addElement(new Integer(value));

		dc.exit();
	}

	public void modifyPreferredDpi(int index, int value) throws ParmException
	{
		DebugContext dc = modifyPreferredDpiDc;
		dc.entry();

		// The index must already exist, so this cannot append.
		preferredDpis.set(index, new Integer(value));

		dc.exit();
	}

	public void removePreferredDpi(int index)
	{
		DebugContext dc = removePreferredDpiDc;
		dc.entry();

		preferredDpis.removeElementAt(index);

		dc.exit();
	}

	public void removeAllPreferredDpi()
	{
		DebugContext dc = removeAllPreferredDpiDc;
		dc.entry();

		preferredDpis.removeAllElements();

		dc.exit();
	}

	private void parsePreferredDpi(String value) throws ParmException
	{
		DebugContext dc = parsePreferredDpiDc;
		dc.entry();

		try
		{
			// A NumberFormatException is reported as a ParmException that names the parameter and
			// the raw text.
			addPreferredDpi(IntegerParser.parseInt(value));
		}
		catch (NumberFormatException e)
		{
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT,
				"PreferredDpi", value));
		}

		dc.exit();
	}

	/**
	 * Default
	 */
	public int getDefaultDpi()
	{
		DebugContext dc = getDefaultDpiDc;
		dc.entry();

		int defaultDpi = this.defaultDpi;

		dc.exit(defaultDpi);

		return defaultDpi;
	}

	public void setDefaultDpi(int value) throws ParmException
	{
		DebugContext dc = setDefaultDpiDc;
		dc.entry();
		if (dc.isEnabled(5))
		{
			dc.log(5, "value = " + value);
		}

		// Only negatives are rejected, so 0 is accepted. The message carries the value and the
		// minimum of 0.
		if(value < 0)
		{
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MIN, "Default", new Integer(value), new Integer(0)));
		}
		else
		{
			defaultDpi = value;
		}
		dc.exit();
	}

	private void parseDefaultDpi(String value) throws ParmException
	{
		DebugContext dc = parseDefaultDpiDc;
		dc.entry();

		try
		{
			setDefaultDpi(IntegerParser.parseInt(value));
		}
		catch (NumberFormatException e)
		{
			throw new ParmException(new ParmMessage(
				ParmMessageID.INVALID_INT, "Default", value));
		}

		dc.exit();
	}

	/** True when the default DPI still has its initial value of 240. */
	private boolean isDefaultDpi()
	{
		// 240 is repeated in init() and in defaultDpiInfo. All three must change together.
		return defaultDpi == 240;
	}

	/**
	 * Returns the value of the parm with the given name, or asks the parent
	 * handler when the name is not known here.
	 *
	 * @param name
	 * @return
	 */
	public Object getParmByName(String name)
	{
		Object parm = null;

		if (name.equalsIgnoreCase("preferredDpi"))
		{
			// Returns the live list, not a copy, so changes made by the caller alter this object.
			parm = preferredDpis;
		}
		else if (name.equalsIgnoreCase("default"))
		{
			// Returned as text, for example "240".
			parm = new StringBuffer().append(defaultDpi).append("").toString();
		}

		// The parent is asked only when neither name matched here.
		if (parm == null)
		{
			parm = super.getParmByName(name);
		}

		return parm;
	}

	/** Return the ParmInfo */
	public IParmInfo getParmInfo()
	{
		return parmInfo;
	}

	public PropertyInfo getParmInfoByName(String name)
	{
		PropertyInfo propertyInfo = null;

		if (name.equalsIgnoreCase("preferredDpi"))
		{
			propertyInfo = preferredDpiInfo;
		}
		else if (name.equalsIgnoreCase("default"))
		{
			propertyInfo = defaultDpiInfo;
		}
		if (propertyInfo == null)
		{
			propertyInfo = super.getParmInfoByName(name);
		}
		return propertyInfo;
	}

	public boolean isStandardStyle()
	{
		return true;
	}

	public ParmHandler getParmObjectByName(String name)
	{
		ParmHandler parm = null;

		// This class has no child objects of its own, so every name goes to the parent.
		if (parm == null)
			parm = super.getParmObjectByName(name);

		return parm;
	}

	public void applyParmObjectByName(String name, ParmHandler object) throws ParmException
	{
		super.applyParmObjectByName(name, object);
	}

	/* Returns the default node name */
	public String getParmDefaultNode()
	{
		// toWriter uses this as the element name when no name is given.
		return "ImageDpiOptions";
	}
}
