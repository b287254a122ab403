/*
 * Holds the rules for when a printed item applies: a page location, a When mode, a From/To page
 * pair and a nested index-entries handler. Values arrive as text through setParmByName, which
 * parses them into enums or ints, or through the typed setters. toWriter emits them as one element
 * whose attributes come before nested objects. The defaults (On, Always, 1, 0) are set in init,
 * declared in the PropertyInfo constants and tested by the is*Default checks, so all three places
 * must agree. isDefault, equals, toReportString, clone and the by-name lookups handle this class's
 * fields first and then pass to the superclass.
 */
package com.selverix.d2e.xdc.component.cprint.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.transform.common.xif.index.parm.IndexEntriesToMatchParmHandler;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;

import java.io.IOException;

public abstract class WhenParmHandler
	extends com.selverix.d2e.parm.ParmHandler
{
	/**
	 * The enum values listed here must stay in step with PageLocationEnum.parsePageLocation, and the default
	 * "On" must agree with init and isPageLocationDefault.
	 */
	static final PropertyInfo pageLocationProperty =
		PropertyInfo.newEnum
	(
		"PageLocation",
		0,
		new String[] { "Before", "On", "After" },
		"com.selverix.d2e.xdc.component.cprint.parm.PageLocationEnum",
		"On",
	        "Before - Creates a new page and inserts it before the Page defined in the condition.\r\n" +
        	"On - Inserts the constant item on the page defined in the condition.\r\n" +
	        "After - Inserts a new page after the page defined in the condition."
	);

	/**
	 * The default "Always" must match init and isWhenDefault; which texts are accepted is decided
	 * by WhenEnum.parse in setWhenFromString.
	 */
	static final PropertyInfo	whenProperty =
		PropertyInfo.newEnum
	(
		"When",
		0,
		new String[] {"Always", "First", "FirstOdd", "Odd", "Even", "OddEven", "Range", "Last", "Never" },
		"com.selverix.d2e.xdc.component.cprint.parm.WhenEnum",
		"Always",
	        "First - Displays constant items on the first page only.\r\n" +
	        "FirstOdd - Displays constant items on the first page and all odd pages.\r\n" +
		"Odd - Displays constant items on odd pages only, but not the first page.\r\n" +
		"Even - Displays constant items on even pages only.\r\n" +
		"OddEven - Displays constant items on odd and even pages, but not the first page.\r\n" +
		"Always - Displays constant items on all pages.\r\n" +
                "Range -  Displays constant items on the page range specified by the From and To properties.\r\n" +
		"Last - Displays constant items on the last page only.\r\n" +
		"Never - Never apply this condition."
	);

	/**
	 * The default "1" agrees with init and isFromDefault.
	 */
	static final PropertyInfo	fromProperty =
		PropertyInfo.newInt("From", 0, "1", "");
	/**
	 * The default "0" agrees with init and isToDefault.
	 */
	static final PropertyInfo	toProperty =
		PropertyInfo.newInt("To", 0, "0", "");
	/**
	 * Describes the nested handler as an object property, which getParmInfoByName returns for the
	 * name IndexEntriesToMatch.
	 */
	static final PropertyInfo	indexEntriesProperty =
		PropertyInfo.newObject
	(
			"IndexEntriesToMatch",
			0,
			"com.selverix.d2e.transform.common.xif.index.parm.IndexEntriesToMatchParmHandler",
			""
	);

	/**
	 * One debug context per method, created once when the class loads and named after the method
	 * it traces.
	 */
	private static final DebugContext initDebug =
		Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.WhenParmHandler.init");
	private static final DebugContext setParmByNameDebug =
		Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.WhenParmHandler.setParmByName");
	private static final DebugContext writeXmlDebug =
		Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.WhenParmHandler.writeXml");
	private static final DebugContext toStringDebug =
		Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.WhenParmHandler.toString");
	private static final DebugContext cloneDebug =
		Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.WhenParmHandler.clone");

	private static final DebugContext getPageLocationDebug =
		Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.WhenParmHandler.getPageLocation");
	private static final DebugContext setPageLocationDebug =
		Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.WhenParmHandler.setPageLocation");

	private static final DebugContext parsePageLocationDebug =
		Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.WhenParmHandler.parsePageLocation");
	private static final DebugContext getWhenDebug =
		Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.WhenParmHandler.getWhen");
	private static final DebugContext setWhenDebug =
		Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.WhenParmHandler.setWhen");
	private static final DebugContext parseWhenDebug =
		Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.WhenParmHandler.parseWhen");
	private static final DebugContext getFromDebug =
		Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.WhenParmHandler.getFrom");
        private static final DebugContext setFromDebug =
		Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.WhenParmHandler.setFrom");
	private static final DebugContext parseFromDebug =
		Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.WhenParmHandler.parseFrom");
	private static final DebugContext getToDebug =
		Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.WhenParmHandler.getTo");
	private static final DebugContext setToDebug =
		Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.WhenParmHandler.setTo");
	private static final DebugContext parseToDebug =
		Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.WhenParmHandler.parseTo");
	private static final DebugContext getIndexEntriesDebug =
		Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.WhenParmHandler.getIndexEntriesToMatch");
	private static final DebugContext setIndexEntriesDebug =
		Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.WhenParmHandler.setIndexEntriesToMatch");

	/**
	 * These tips are applied at the start of toWriter and applied again after a nested object is
	 * written, so the output that follows uses this handler's layout.
	 */
	private static final com.selverix.framework.util.parmobject.WritingTips writingTips =
		com.selverix.framework.util.parmobject.WritingTips.ATTS_ON_MANY_LINES;

	/**
	 * The setters store whatever value they receive; no range or order check is made between from
	 * and to.
	 */
	protected PageLocationEnum pageLocation;
	protected WhenEnum when;
	protected int from;
	protected int to;

        /**
         * Created by the field initializer, which runs before the constructor body, so init finds
         * it non-null at construction. It can later be set to null with setIndexEntriesToMatch,
         * which is why the other methods check for null.
         */
        protected IndexEntriesToMatchParmHandler indexEntries = new IndexEntriesToMatchParmHandler();

	/**
	 * Sets the starting state through init, the same method that can be called later to restore
	 * the defaults.
	 */
	public WhenParmHandler()
	{
		init();
	}

	/**
	 * Calls the superclass reset first, then sets the four defaults. The nested handler is reset
	 * in place rather than replaced.
	 */
	public void init()
	{
		DebugContext dc = initDebug;
		dc.entry();
		super.init();
		pageLocation = PageLocationEnum.ON;
		when = WhenEnum.ALWAYS;
		from = 1;
		to = 0;
                if (indexEntries != null)
                    indexEntries.init();
		dc.exit();
	}

	/**
	 * Property names match case-insensitively. Any other name, IndexEntriesToMatch included, goes
	 * to the superclass. Each field is set only after its text parses, so a parse failure leaves
	 * the old value in place.
	 */
	public void setParmByName (String propName, String value)
		throws ParmException
	{
		DebugContext dc = setParmByNameDebug;
		dc.entry();
		// Checked first so the log string is built only when level 5 is on.
		if (dc.isEnabled (5))
			dc.log (5, "name=" + propName + " : value=" + value);
		if (propName.equalsIgnoreCase ("PageLocation"))
			setPageLocationFromString (value);
		else if (propName.equalsIgnoreCase ("When"))
			setWhenFromString (value);
		else if (propName.equalsIgnoreCase ("From"))
			setFromString (value);
		else if (propName.equalsIgnoreCase ("To"))
			setToString (value);
		else
			super.setParmByName (propName, value);
		dc.exit();
	}

	public void toWriter
 	(
 		IParmObjectWriter		writer,
 		boolean								styleGuideCompliant,
 		String									rootNamespace
 	)
 		throws IOException
	{
		// A non-null, non-empty rootNamespace wins; otherwise the element uses getParmDefaultNode,
		// which is "When".
		String	namespace;
 		if ((rootNamespace != null) && (rootNamespace.length() != 0))
 			namespace = rootNamespace;
 		else
 			namespace = getParmDefaultNode();

 		// Set before writing, so this element's attributes use this handler's tips whatever the
 		// writer held before.
 		writer.setWritingTips (writingTips);

 		// In style-guide form the class name is passed to startElement along with the namespace.
 		if (styleGuideCompliant)
 			writer.startElement (namespace, getClass().getName());
 		else
 			writer.startElement (namespace);

 		// write out attributes first
 		writePrimatives (writer);

 		// Nested objects follow the attributes, and endElement then closes the element with the
 		// same namespace.
 		writeObjects (writer);

 		writer.endElement (namespace);
 	}


	/**
	 * Writes an attribute only when the writer wants defaults or the value differs from its
	 * default. For example, with When set to Odd and the rest at defaults, a writer that skips
	 * defaults gets just when="Odd". The superclass attributes follow these four.
	 */
	protected void writePrimatives (IParmObjectWriter obsWriter)
		throws IOException
	{
		boolean				writeDefaultValues = obsWriter.wantsDefaults();

		if (writeDefaultValues || !isPageLocationDefault())
			obsWriter.writePrimativeAsAttribute ("pageLocation", getPageLocation().toString());
		if (writeDefaultValues || !isWhenDefault())
			obsWriter.writePrimativeAsAttribute ("when", getWhen().toString());
		if (writeDefaultValues || !isFromDefault())
			obsWriter.writePrimativeAsAttribute ("from", Integer.toString (getFrom()));
		if (writeDefaultValues || !isToDefault())
			obsWriter.writePrimativeAsAttribute ("to", Integer.toString (getTo()));
		super.writePrimatives (obsWriter);
	}

	/**
	 * Uses the writer's separate wantsDefaultObjects flag and skips the nested handler entirely
	 * when it is null.
	 */
	protected void writeObjects (IParmObjectWriter obsWriter)
		throws IOException
	{
		boolean				writeDefaultValues = obsWriter.wantsDefaultObjects();

		if ((indexEntries != null)
				&& (writeDefaultValues || !getIndexEntriesToMatch().isDefault()))
		{
			writeObject (obsWriter, getIndexEntriesToMatch(), false, "indexEntriesToMatch");
			// Writing the nested object may change the writer's tips, so this handler's tips are
			// re-applied before the superclass writes its own objects.
			obsWriter.setWritingTips (writingTips);
		}
		super.writeObjects (obsWriter);
	}

	/**
	 * True only when all four fields sit at their defaults, the nested handler is null or default,
	 * and the superclass agrees. The first difference ends the check.
	 */
	public boolean isDefault()
	{
		if (!isPageLocationDefault())
			return false;
		if (!isWhenDefault())
			return false;
		if (!isFromDefault())
			return false;
		if (!isToDefault())
			return false;

                if ((indexEntries != null) && !getIndexEntriesToMatch().isDefault())
			return false;

		return super.isDefault();
	}

	/**
	 * Enum fields are compared by reference, which relies on each holding one of the shared
	 * constants; the ints are compared by value. Only instanceof is checked, so two different
	 * WhenParmHandler subclasses with the same values can be equal.
	 */
	public boolean equals (Object in)
	{
		if (in == null)
			return false;
		if (!(in instanceof WhenParmHandler))
			return false;
		WhenParmHandler other = (WhenParmHandler)in;
		if (pageLocation != other.pageLocation)
			return false;
		if (when != other.when)
			return false;
		if (from != other.from)
			return false;
		if (to != other.to)
			return false;
                // A null indexEntries equals only another null, as the other methods also
                // check for null.
                if ((indexEntries == null) ? (other.indexEntries != null) : !indexEntries.equals(other.indexEntries))
			return false;
                
		return super.equals (in);
	}

	public String toReportString (int indentLevel)
	{
		// Builds the report into a fresh buffer through the two-argument form.
		return toReportString (indentLevel, new StringBuffer()).toString();
	}

	/**
	 * Appends one indented "Name = value" line per field, such as "When = Odd". Then comes a
	 * header for the nested handler followed by that handler's own report, indented four more
	 * levels. The superclass lines come last, and the same buffer is returned.
	 */
	public StringBuffer toReportString (int indentLevel, StringBuffer buf)
	{
		DebugContext dc = toStringDebug;
		dc.entry();
		fillWithIndentation (buf, indentLevel);
		buf.append ("PageLocation");
		buf.append (" = ");
		buf.append (getPageLocation().toString());
		buf.append (LINE_SEPARATOR);
		fillWithIndentation (buf, indentLevel);
		buf.append ("When");
		buf.append (" = ");
		buf.append (getWhen().toString());
		buf.append (LINE_SEPARATOR);
		fillWithIndentation (buf, indentLevel);
		buf.append ("From");
		buf.append (" = ");
		buf.append (getFrom());
		buf.append (LINE_SEPARATOR);
		fillWithIndentation (buf, indentLevel);
		buf.append ("To");
		buf.append (" = ");
		buf.append (getTo());
		buf.append (LINE_SEPARATOR);
		// This indentation leads the IndexEntriesToMatch line in both branches.
		fillWithIndentation (buf, indentLevel);
                if (indexEntries != null)
                {
                    buf.append ("IndexEntriesToMatch...");
                    buf.append (LINE_SEPARATOR);
                    getIndexEntriesToMatch().toReportString(indentLevel+4, buf);
                }
                else
                    buf.append ("IndexEntriesToMatch = null");
		super.toReportString (indentLevel, buf);
		dc.exit();
		return buf;
	}

	/**
	 * The nested handler is cloned and set on the copy, so the copy and the original do not share
	 * it. The enum and int fields need no copying because the enums are shared constants and the
	 * ints are values.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		DebugContext dc = cloneDebug;
		dc.entry();
		WhenParmHandler		ans = (WhenParmHandler)super.clone();
                if (indexEntries != null)
                    ans.indexEntries = (IndexEntriesToMatchParmHandler )indexEntries.clone();
		dc.exit();
		return ans;
	}

	public PageLocationEnum getPageLocation()
	{
		DebugContext dc = getPageLocationDebug;
		dc.entry();
		PageLocationEnum ans = pageLocation;
		dc.exit(ans);
		return ans;
	}

	/**
	 * Stores the value exactly as given; this body never throws the declared ParmException.
	 */
	public void setPageLocation(PageLocationEnum in) throws ParmException
	{
		DebugContext dc = setPageLocationDebug;
		dc.entry();
		if (dc.isEnabled (5))
			dc.log (5, "value = " + in);
		pageLocation = in;
		dc.exit();
	}

	/**
	 * Parsing happens before the setter runs, so unknown text throws from parsePageLocation and
	 * leaves pageLocation unchanged.
	 */
	private void setPageLocationFromString (String str) throws ParmException
	{
		DebugContext dc = parsePageLocationDebug;
		dc.entry();
		PageLocationEnum tmp = PageLocationEnum.parsePageLocation (str);
		setPageLocation(tmp);
		dc.exit();
	}

	private boolean isPageLocationDefault()
	{
		// Identity comparison is valid because PageLocationEnum instances are only the fixed constants.
		return pageLocation == PageLocationEnum.ON;
	}

	public WhenEnum getWhen()
	{
		DebugContext dc = getWhenDebug;
		dc.entry();
		WhenEnum ans = when;
		dc.exit(ans);
		return ans;
	}

	public void setWhen(WhenEnum in) throws ParmException
	{
		DebugContext dc = setWhenDebug;
		dc.entry();
		if (dc.isEnabled (5))
			dc.log (5, "value = " + in);
		when = in;
		dc.exit();
	}

	/**
	 * WhenEnum.parse decides which texts are accepted; the field changes only if parse returns.
	 */
	private void setWhenFromString (String str) throws ParmException
	{
		DebugContext dc = parseWhenDebug;
		dc.entry();
		WhenEnum tmp = WhenEnum.parse (str);
		setWhen(tmp);
		dc.exit();
	}

	private boolean isWhenDefault()
	{
		return when == WhenEnum.ALWAYS;
	}

	public int getFrom()
	{
		DebugContext dc = getFromDebug;
		dc.entry();
		int ans = from;
		dc.exit(ans);
		return ans;
	}

	public void setFrom(int in) throws ParmException
	{
		DebugContext dc = setFromDebug;
		dc.entry();
		if (dc.isEnabled (5))
			dc.log (5, "value = " + in);
		from = in;
		dc.exit();
	}

	/**
	 * A NumberFormatException from IntegerParser becomes a ParmException with INVALID_INT and the
	 * property name From. For example, "abc" is rejected and from keeps its old value.
	 */
	private void setFromString (String str) throws ParmException
	{
		DebugContext dc = parseFromDebug;
		dc.entry();
		try
		{
			int tmp = IntegerParser.parseInt (str);
			setFrom(tmp);
		}
		catch (NumberFormatException nfe)
		{
			throw new ParmException
				(new ParmMessage
					 (ParmMessageID.INVALID_INT, "From", str));
		}

		dc.exit();
	}

	private boolean isFromDefault()
	{
		return from == 1;
	}

	public int getTo()
	{
		DebugContext dc = getToDebug;
		dc.entry();
		int ans = to;
		dc.exit(ans);
		return ans;
	}

	public void setTo(int in) throws ParmException
	{
		DebugContext dc = setToDebug;
		dc.entry();
		if (dc.isEnabled (5))
			dc.log (5, "value = " + in);
		to = in;
		dc.exit();
	}

	/**
	 * Same handling as setFromString, but the ParmException names the property To.
	 */
	private void setToString (String str) throws ParmException
	{
		DebugContext dc = parseToDebug;
		dc.entry();
		try
		{
			int tmp = IntegerParser.parseInt (str);
			setTo(tmp);
		}
		catch (NumberFormatException nfe)
		{
			throw new ParmException
				(new ParmMessage
					 (ParmMessageID.INVALID_INT, "To", str));
		}

		dc.exit();
	}

	private boolean isToDefault()
	{
		return to == 0;
	}

        /**
         * Returns the index entries to match definition.
         * @return - the index entries to match definition
         */
        public IndexEntriesToMatchParmHandler getIndexEntriesToMatch()
        {
            // Returns the live nested handler, not a copy, so changes made through it alter this
            // handler; the result may be null.
            DebugContext	dc = getIndexEntriesDebug;

            dc.entry();

            IndexEntriesToMatchParmHandler ans = indexEntries;

            dc.exit (ans);
            return ans;
        }

        /**
         * Sets the index entries to match definition.
         * @param obj - the index entries to match definition
         */
        public void setIndexEntriesToMatch (IndexEntriesToMatchParmHandler obj)
        {
            // Replaces the nested handler with the given object, null included. The null checks
            // elsewhere make a null handler count as default, equal only to another null, skipped
            // in output and reported as null.
            DebugContext	dc = setIndexEntriesDebug;

            dc.entry();
            indexEntries = obj;
            dc.exit (obj);
        }

	/**
	 * Primitive values come back as strings, so a from of 3 gives "3". A null result, from an
	 * unknown name or a null nested handler, falls through to the superclass lookup.
	 */
	public Object getParmByName (String name)
	{
		Object ans = null;
		if (name.equalsIgnoreCase ("pageLocation"))
			ans = pageLocation.toString();
		else if (name.equalsIgnoreCase ("when"))
			ans = when.toString();
		else if (name.equalsIgnoreCase ("from"))
			ans = from + "";
		else if (name.equalsIgnoreCase ("to"))
			ans = to + "";
                else if (name.equalsIgnoreCase ("indexEntriesToMatch"))
			ans = indexEntries;
		if (ans == null)
			ans = super.getParmByName (name);
		return ans;
	}

	/**
	 * One shared info object serves every instance through getParmInfo.
	 */
	public static final WhenParmInfo parmInfo = new WhenParmInfo();

	public IParmInfo getParmInfo()
	{
		return parmInfo;
	}

	/**
	 * Uses the same case-insensitive names as getParmByName; unknown names fall through to the
	 * superclass.
	 */
	public PropertyInfo getParmInfoByName (String name)
	{
		PropertyInfo ans = null;
		if (name.equalsIgnoreCase ("pageLocation"))
			ans = pageLocationProperty;
		else if (name.equalsIgnoreCase ("when"))
			ans = whenProperty;
		else if (name.equalsIgnoreCase ("from"))
			ans = fromProperty;
		else if (name.equalsIgnoreCase ("to"))
			ans = toProperty;
                else if (name.equalsIgnoreCase ("indexEntriesToMatch"))
            ans = indexEntriesProperty;
		if (ans == null)
			ans = super.getParmInfoByName (name);
		return ans;
	}

	public boolean isStandardStyle()
	{
		return true;
	}

	/**
	 * Only IndexEntriesToMatch is answered here. A null nested handler or any other name is passed
	 * to the superclass.
	 */
	public ParmHandler getParmObjectByName (String name)
	{
		ParmHandler ans = null;

		// The cast assumes that IndexEntriesToMatchParmHandler is a ParmHandler.
		if (name.equalsIgnoreCase ("indexEntriesToMatch"))
			ans = (ParmHandler)indexEntries;
		if (ans == null)
			ans = super.getParmObjectByName (name);
		return ans;
	}

	/**
	 * The given object is stored itself through setIndexEntriesToMatch, so the caller and this
	 * handler then share it.
	 */
	public void applyParmObjectByName (String name, ParmHandler obj)
		throws ParmException
	{
		// The cast throws ClassCastException if obj is not an IndexEntriesToMatchParmHandler.
		if (name.equalsIgnoreCase ("indexEntriesToMatch"))
			setIndexEntriesToMatch ((IndexEntriesToMatchParmHandler)obj);
		else
			super.applyParmObjectByName (name, obj);
	}

	/**
	 * Also the namespace that toWriter falls back to when no root namespace is given.
	 */
	public String getParmDefaultNode()
	{
		return "When";
	}
}
