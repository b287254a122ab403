/*
 * Holds the FdFnts file-definition list, which tells the generator where font resources are, and
 * exposes it through the name-based ParmHandler interface. It has no primitive parameters, so
 * setParmByName and getParmByName only log or defer to the superclass. fdFnts is reached as a
 * nested object through getParmObjectByName and applyParmObjectByName. toWriter writes fdFnts as a
 * child element only when it is non-default or the writer asks for default objects. isDefault,
 * equals, clone and toReportString each handle fdFnts before deferring to the superclass.
 */
package com.selverix.d2e.transform.component.meta.generator.parm;

import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.FiledefInfo;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.ModeEnum;
import com.selverix.d2e.parmdef.parm.ResourceSubEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

public abstract class InputResourcesParmHandler extends com.selverix.d2e.parm.ParmHandler
{

	static final com.selverix.d2e.parm.FiledefInfo fdFntsFileDefInfo;
	static
	{
		fdFntsFileDefInfo = new FiledefInfo(ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null);
	}

	static final com.selverix.d2e.parm.PropertyInfo fdFntsInfo;
	static
	{
		String description = "this tells the generator where to find font resources which are needed for calculate positioning info.";
		// Static blocks run in textual order, so fdFntsFileDefInfo is already set when this
		// property is built from it.
		fdFntsInfo = PropertyInfo.newFileDef("FdFnts", 1, description, fdFntsFileDefInfo);
	}

	private static final DebugContext initDc = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.InputResourcesParmHandler.init");
	private static final DebugContext setParmByNameDc = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.InputResourcesParmHandler.setParmByName");
	private static final DebugContext writeXmlDc = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.InputResourcesParmHandler.writeXml");
	private static final DebugContext toStringDc = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.InputResourcesParmHandler.toString");
	private static final DebugContext cloneDc = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.InputResourcesParmHandler.clone");
	private static final DebugContext getFdFntsDc = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.InputResourcesParmHandler.getFdFnts");
	private static final DebugContext setFdFntsDc = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.InputResourcesParmHandler.setFdFnts");
	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

	public InputResourcesParmHandler()
	{
		// Calls init so fdFnts starts as a fresh list named "FdFnts".
		init();
	}

	public void init()
	{
		DebugContext dc = initDc;
		dc.entry();

		super.init();
		fdFnts = new FileDefList("FdFnts");

		dc.exit();
		return;
	}

	public void setParmByName(String name, String value) throws ParmException
	{
		DebugContext dc = setParmByNameDc;
		dc.entry();

		if (dc.isEnabled(5))
		{
			dc.log(5, "name=" + name + " : value=" + value);
		}
		// No name is handled here; every parameter, including FdFnts, is passed on to the
		// superclass after optional logging.
		super.setParmByName(name, value);
		dc.exit();
		return;
	}

	public void toWriter(IParmObjectWriter pow, boolean writeClassName, String nodeName) throws IOException
	{
		String nd;
		// Falls back to getParmDefaultNode(), "InputResources", when nodeName is null or empty.
		if (nodeName == null || nodeName.length() == 0)
		{
			nd = getParmDefaultNode();
		} else
		{
			nd = nodeName;
		}

		pow.setWritingTips(writingTips);
		if (writeClassName)
		{
			pow.startElement(nd, this.getClass().getName());
		} else
		{
			pow.startElement(nd);
		}
		// Attributes come first because writeObjects opens child elements inside this one.
		writePrimatives(pow);
		writeObjects(pow);
		pow.endElement(nd);
		return;
	}

	protected void writePrimatives(IParmObjectWriter pow) throws IOException
	{
		boolean writeDefaults = pow.wantsDefaults();

		// Adds no attributes of its own; only superclass primitives are written.
		super.writePrimatives(pow);
		return;
	}

	protected void writeObjects(IParmObjectWriter pow) throws IOException
	{
		// After the nested list writes itself, the tips are set back to this class's value on the
		// shared writer.
		if (pow.wantsDefaultObjects() || !getFdFnts().isDefault())
		{
			getFdFnts().toWriter(pow, false, "fdFnts");
			pow.setWritingTips(writingTips);
		}
		super.writeObjects(pow);
		return;
	}

	public boolean isDefault()
	{
		// A non-default font list alone makes the whole handler non-default; otherwise the
		// superclass decides.
		if (!getFdFnts().isDefault())
		{
			return false;
		}
		return super.isDefault();
	}

	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		if (!(obj instanceof InputResourcesParmHandler))
		{
			return false;
		}
		InputResourcesParmHandler oInputResourcesParm = (InputResourcesParmHandler) obj;
		// Uses instanceof, so any subclass instance can compare equal; fdFnts is compared with
		// equals before superclass fields.
		if (!fdFnts.equals(oInputResourcesParm.fdFnts))
		{
			return false;
		}
		return super.equals(obj);
	}

	public String toReportString(int indent)
	{
		return toReportString(indent, new StringBuffer()).toString();
	}

	public StringBuffer toReportString(int indent, StringBuffer sb)
	{
		DebugContext dc = toStringDc;
		dc.entry();
		fillWithIndentation(sb, indent);
		sb.append("FdFnts").append("...").append(LINE_SEPARATOR);
		// The font list is reported beneath its heading at indent + 4, before the superclass
		// fields.
		getFdFnts().toReportString(indent + 4, sb);
		super.toReportString(indent, sb);
		dc.exit();
		return sb;
	}

	public Object clone() throws CloneNotSupportedException
	{
		DebugContext dc = cloneDc;
		dc.entry();

		InputResourcesParmHandler oInputResourcesParm;
		oInputResourcesParm = (InputResourcesParmHandler) super.clone();
		// Gives the copy its own fdFnts list object instead of this handler's.
		oInputResourcesParm.fdFnts = (FileDefList) fdFnts.clone();

		dc.exit();
		return oInputResourcesParm;
	}

	public FileDefList getFdFnts()
	{
		DebugContext dc = getFdFntsDc;
		dc.entry();

		FileDefList value = fdFnts;

		dc.exit(value);
		return value;
	}

	public void setFdFnts(FileDefList value) throws ParmException
	{
		DebugContext dc = setFdFntsDc;
		dc.entry();
		if (dc.isEnabled(5))
		{
			dc.log(5, "value = " + value);
		}
		fdFnts = value;
		dc.exit();
		return;
	}

	/**
	 * getParmByName, this class has no primitive properties,
	 * so every name is looked up by the superclass
	 */
	public Object getParmByName(String name)
	{
		Object value = null;
		if (value == null)
		{
			value = super.getParmByName(name);
		}
		return value;
	}

	public final static InputResourcesParmInfo parmInfo = new InputResourcesParmInfo();

	/**
	 * Get the info for this class
	 */
	public IParmInfo getParmInfo()
	{
		return parmInfo;
	}

	public PropertyInfo getParmInfoByName(String name)
	{
		PropertyInfo pi = null;
		// fdFnts is the only property resolved here; other names go to the superclass.
		if (name.equalsIgnoreCase("fdFnts"))
		{
			pi = fdFntsInfo;
		}
		if (pi == null)
		{
			pi = super.getParmInfoByName(name);
		}
		return pi;
	}

	public boolean isStandardStyle()
	{
		return true;
	}

	public ParmHandler getParmObjectByName(String name)
	{
		ParmHandler handler = null;
		if (name.equalsIgnoreCase("fdFnts"))
		{
			handler = fdFnts;
		}
		if (handler == null)
		{
			handler = super.getParmObjectByName(name);
		}
		return handler;
	}

	public void applyParmObjectByName(String name, ParmHandler handler) throws ParmException
	{
		if (name.equalsIgnoreCase("fdFnts"))
		{
			// The handler is cast to FileDefList, so a handler of another type under "fdFnts"
			// throws ClassCastException.
			setFdFnts((FileDefList) handler);
		} else
		{
			super.applyParmObjectByName(name, handler);
		}
	}
	public String getParmDefaultNode()
	{
		return "InputResources";
	}
	/**
	 * Set by init and setFdFnts; protected so subclasses can reach it directly.
	 */
	protected FileDefList fdFnts;
}
