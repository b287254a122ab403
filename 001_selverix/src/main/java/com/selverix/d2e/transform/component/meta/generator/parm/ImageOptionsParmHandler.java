/*
 * Holds the image-generation settings (pass-through of images, inline versus external mode, and
 * the image file location) and plugs them into the ParmHandler framework. Values arrive by name as
 * strings through setParmByName, or as nested objects through applyParmObjectByName. They are read
 * back through getters, getParmByName and getParmObjectByName, and any name not handled here goes
 * to the superclass. toWriter emits only values that differ from their defaults unless the writer
 * asks for defaults. isDefault, equals, clone and toReportString each cover the three fields
 * before deferring to the superclass.
 */
package com.selverix.d2e.transform.component.meta.generator.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.FiledefInfo;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.ModeEnum;
import com.selverix.d2e.parmdef.parm.ResourceSubEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/*
 * ImageOptionsParm is a container for the parameters used to control 
 * image generation in the MetaGenerator
 * 
 * Parameters:
 * 
 * EnableImagePassThrough - pass Metacode images through as DJDE IMAGE() references
 * ImgMode - identify whether the images are external to the DJDE document or inline
 * FdImgs - indicates where the external image files reside
 */
public abstract class ImageOptionsParmHandler extends com.selverix.d2e.parm.ParmHandler
{

	static final com.selverix.d2e.parm.PropertyInfo enableImagePassThroughInfo;
	static
	{
		String description = "When EnablePassThrough=true, the generator checks the XifImage type to see if it is a Metacode Image (which means it came from the MetaParser as an Img). If so, we add a DJDE IMAGE() command to provide the IMG reference.";
		// The declared default "true" matches the value init assigns; getParmInfoByName hands this
		// out for the name enableImagePassThrough.
		enableImagePassThroughInfo = PropertyInfo.newBoolean("EnableImagePassThrough", 0, "true", description);
	}

	static final com.selverix.d2e.parm.PropertyInfo imgModeInfo;
	static
	{
		String description = "When the value is Inline, all image data is written in the print stream using DJDE GRAPHIC or DJDE FILE. When the value is External, the images are written as external Img resources, in a location indicated by the FdImg parameter.";
		String[] labels = 
		{ 
			"Inline",
			"External"
		};
		// The declared default "Inline" matches init, which sets ImgModeEnum.INLINE; the two
		// labels are the values offered for ImgMode.
		imgModeInfo = PropertyInfo.newEnum("ImgMode", 0, labels, "com.selverix.d2e.transform.component.meta.generator.parm.nfd", "Inline", description);
	}

	static final com.selverix.d2e.parm.FiledefInfo fdImgsFileDefInfo;
	static
	{
		fdImgsFileDefInfo = new FiledefInfo(ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null);
	}
	static final com.selverix.d2e.parm.PropertyInfo fdImgsInfo;
	static
	{
		// Static blocks run in textual order, so fdImgsFileDefInfo is already set when this
		// property is built from it.
		fdImgsInfo = PropertyInfo.newFileDef("FdImgs", 1, "", fdImgsFileDefInfo);
	}

	private static final DebugContext initDc = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ImageOptionsParmHandler.init");
	private static final DebugContext setParmByNameDc = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ImageOptionsParmHandler.setParmByName");
	private static final DebugContext writeXmlDc = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ImageOptionsParmHandler.writeXml");
	private static final DebugContext toStringDc = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ImageOptionsParmHandler.toString");
	private static final DebugContext cloneDc = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ImageOptionsParmHandler.clone");
	private static final DebugContext getEnableImagePassThroughDc = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ImageOptionsParmHandler.getEnableImagePassThrough");
	private static final DebugContext setEnableImagePassThroughDc = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ImageOptionsParmHandler.setEnableImagePassThrough");
	private static final DebugContext parseEnableImagePassThroughDc = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ImageOptionsParmHandler.parseEnableImagePassThrough");
	private static final DebugContext getImgModeDc = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ImageOptionsParmHandler.getImgMode");
	private static final DebugContext setImgModeDc = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ImageOptionsParmHandler.setImgMode");
	private static final DebugContext parseImgModeDc = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ImageOptionsParmHandler.parseImgMode");
	private static final DebugContext getFdImgsDc = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ImageOptionsParmHandler.getFdImgs");
	private static final DebugContext setFdImgsDc = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ImageOptionsParmHandler.setFdImgs");
	/**
	 * Applied before this element is opened and applied again after each nested object is written,
	 * so this handler's output keeps these tips.
	 */
	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

	public ImageOptionsParmHandler()
	{
		// Runs init so a new handler starts with every field at its default; init is public and
		// can also be called later to reset.
		init();
	}

	public void init()
	{
		DebugContext dc = initDc;
		dc.entry();

		// The superclass resets its own state first; then pass-through is turned on and the mode
		// set to Inline, the values that writePrimatives and isDefault treat as defaults.
		super.init();
		enableImagePassThrough = true;
		imgMode = ImgModeEnum.INLINE;
		fdImgs = new FileDefList("FdImgs");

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
		// Names match case-insensitively, so "imgmode" sets ImgMode; FdImgs is not a string
		// parameter here and, like any unknown name, goes to the superclass.
		if (name.equalsIgnoreCase("EnableImagePassThrough"))
		{
			parseEnableImagePassThrough(value);
		} else if (name.equalsIgnoreCase("ImgMode"))
		{
			parseImgMode(value);
		} else
		{
			super.setParmByName(name, value);
		}

		dc.exit();
		return;
	}

	public void toWriter(IParmObjectWriter pow, boolean writeClassName, String nodeName) throws IOException
	{
		String nd;
		// A null or empty nodeName falls back to getParmDefaultNode(), which returns
		// "ImageOptions" here.
		if (nodeName == null || nodeName.length() == 0)
		{
			nd = getParmDefaultNode();
		} else
		{
			nd = nodeName;
		}

		pow.setWritingTips(writingTips);
		// With writeClassName the element also records the runtime class, so a
		// DefaultImageOptionsParmHandler instance records that subclass name rather than this
		// abstract class.
		if (writeClassName)
		{
			pow.startElement(nd, this.getClass().getName());
		} else
		{
			pow.startElement(nd);
		}
		// Primitives are written as attributes of the element just opened, so they must come
		// before writeObjects, which emits child elements.
		writePrimatives(pow);
		writeObjects(pow);
		pow.endElement(nd);
		return;
	}

	protected void writePrimatives(IParmObjectWriter pow) throws IOException
	{
		boolean writeDefaults = pow.wantsDefaults();

		// Only non-default values are written unless the writer wants defaults: pass-through false
		// is written, true is skipped; appending "" turns the boolean into "true" or "false".
		if (writeDefaults || !isEnableImagePassThrough())
		{
			pow.writePrimativeAsAttribute("enableImagePassThrough", getEnableImagePassThrough() + "");
		}

		if (writeDefaults || !isImgModeInline())
		{
			pow.writePrimativeAsAttribute("imgMode", getImgMode().toString());
		}
		super.writePrimatives(pow);
		return;
	}

	protected void writeObjects(IParmObjectWriter pow) throws IOException
	{
		// fdImgs is written as a child element named "fdImgs" when non-default or when default
		// objects are wanted; the tips are then set again in case the nested toWriter changed them
		// on the shared writer.
		if (pow.wantsDefaultObjects() || !getFdImgs().isDefault())
		{
			getFdImgs().toWriter(pow, false, "fdImgs");
			pow.setWritingTips(writingTips);
		}
		super.writeObjects(pow);
		return;
	}

	public boolean isDefault()
	{
		// Returns false as soon as any field differs from its default, checking pass-through, mode
		// and the image file list in that order, and only then asks the superclass.
		if (!isEnableImagePassThrough())
		{
			return false;
		}
		if (!isImgModeInline())
		{
			return false;
		}
		if (!getFdImgs().isDefault())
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
		// Uses instanceof, so any subclass instance can compare equal; imgMode is compared by
		// reference, fdImgs with equals, then superclass fields.
		if (!(obj instanceof ImageOptionsParmHandler))
		{
			return false;
		}
		ImageOptionsParmHandler oImageOptionsParm = (ImageOptionsParmHandler) obj;
		if (enableImagePassThrough != oImageOptionsParm.enableImagePassThrough)
		{
			return false;
		}
		if (imgMode != oImageOptionsParm.imgMode)
		{
			return false;
		}
		if (!fdImgs.equals(oImageOptionsParm.fdImgs))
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
		// Writes one line per field at the given indent; the FdImgs list is reported beneath its
		// heading at indent + 4, then superclass fields follow at the original indent.
		fillWithIndentation(sb, indent);
		sb.append("EnableImagePassThrough").append(" = ").append(getEnableImagePassThrough()).append(LINE_SEPARATOR);
		fillWithIndentation(sb, indent);
		sb.append("ImgMode").append(" = ").append(getImgMode().toString()).append(LINE_SEPARATOR);
		fillWithIndentation(sb, indent);
		sb.append("FdImgs").append("...").append(LINE_SEPARATOR);
		getFdImgs().toReportString(indent + 4, sb);
		super.toReportString(indent, sb);
		dc.exit();
		return sb;
	}

	public Object clone() throws CloneNotSupportedException
	{
		DebugContext dc = cloneDc;
		dc.entry();

		ImageOptionsParmHandler oImageOptionsParm;
		oImageOptionsParm = (ImageOptionsParmHandler) super.clone();
		// fdImgs is cloned separately so the copy holds its own list object rather than this
		// handler's.
		oImageOptionsParm.fdImgs = (FileDefList) fdImgs.clone();

		dc.exit();
		return oImageOptionsParm;
	}

	public boolean getEnableImagePassThrough()
	{
		DebugContext dc = getEnableImagePassThroughDc;
		dc.entry();

		boolean value = enableImagePassThrough;

		dc.exit(value);
		return value;
	}

	public void setEnableImagePassThrough(boolean value) throws ParmException
	{
		DebugContext dc = setEnableImagePassThroughDc;
		dc.entry();
		if (dc.isEnabled(5))
		{
			dc.log(5, "value = " + value);
		}
		enableImagePassThrough = value;
		dc.exit();
		return;
	}

	private void parseEnableImagePassThrough(String value) throws ParmException
	{
		DebugContext dc = parseEnableImagePassThroughDc;
		dc.entry();

		try
		{
			// A NumberFormatException from BooleanParser becomes a ParmException with
			// INVALID_BOOLEAN naming the parameter and the rejected text.
			setEnableImagePassThrough(BooleanParser.parseBoolean(value));
		} catch (NumberFormatException nfe)
		{
			ParmMessage msg = new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "EnableImagePassThrough", value);
			throw new ParmException(msg);
		}
		dc.exit();
		return;
	}

	private boolean isEnableImagePassThrough()
	{
		return enableImagePassThrough;
	}

	public ImgModeEnum getImgMode()
	{
		DebugContext dc = getImgModeDc;
		dc.entry();

		ImgModeEnum value = imgMode;

		dc.exit(value);
		return value;
	}

	public void setImgMode(ImgModeEnum value) throws ParmException
	{
		DebugContext dc = setImgModeDc;
		dc.entry();
		if (dc.isEnabled(5))
		{
			dc.log(5, "value = " + value);
		}
		imgMode = value;
		dc.exit();
		return;
	}

	private void parseImgMode(String value) throws ParmException
	{
		DebugContext dc = parseImgModeDc;
		dc.entry();
		// ImgModeEnum.parseString converts the text; any exception it throws propagates out of
		// setParmByName.
		setImgMode(ImgModeEnum.parseString(value));
		dc.exit();
		return;
	}

	private boolean isImgModeInline()
	{
		if (imgMode == ImgModeEnum.INLINE)
		{
			return true;
		}
		return false;
	}

	public FileDefList getFdImgs()
	{
		DebugContext dc = getFdImgsDc;
		dc.entry();

		FileDefList value = fdImgs;

		dc.exit(value);
		return value;
	}

	public void setFdImgs(FileDefList value) throws ParmException
	{
		DebugContext dc = setFdImgsDc;
		dc.entry();
		if (dc.isEnabled(5))
		{
			dc.log(5, "value = " + value);
		}
		// Stores the reference as given; applyParmObjectByName uses this to install a whole list.
		fdImgs = value;
		dc.exit();
		return;
	}

	/**
	 * getParmByName, returns the primitive properties as strings:
	 * enableImagePassThrough = <enableImagePassThrough>
	 * imgMode = <imgMode>
	 * anything else is looked up by the superclass
	 */
	public Object getParmByName(String name)
	{
		Object value = null;
		if (name.equalsIgnoreCase("enableImagePassThrough"))
		{
			value = enableImagePassThrough + "";
		} else if (name.equalsIgnoreCase("imgMode"))
		{
			value = imgMode.toString();
		}
		// fdImgs is never returned here; it is reached through getParmObjectByName.
		if (value == null)
		{
			value = super.getParmByName(name);
		}
		return value;
	}

	/**
	 * One shared metadata object returned by getParmInfo for every instance.
	 */
	public final static ImageOptionsInfo parmInfo = new ImageOptionsInfo();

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
		// Covers all three properties, including fdImgs, unlike getParmByName; other names fall
		// through to the superclass.
		if (name.equalsIgnoreCase("enableImagePassThrough"))
		{
			pi = enableImagePassThroughInfo;
		} else if (name.equalsIgnoreCase("imgMode"))
		{
			pi = imgModeInfo;
		} else if (name.equalsIgnoreCase("fdImgs"))
		{
			pi = fdImgsInfo;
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
		if (name.equalsIgnoreCase("fdImgs"))
		{
			handler = fdImgs;
		}
		if (handler == null)
		{
			handler = super.getParmObjectByName(name);
		}
		return handler;
	}

	public void applyParmObjectByName(String name, ParmHandler handler) throws ParmException
	{
		if (name.equalsIgnoreCase("fdImgs"))
		{
			// The handler is cast to FileDefList, so a handler of another type under "fdImgs"
			// throws ClassCastException.
			setFdImgs((FileDefList) handler);
		} else
		{
			super.applyParmObjectByName(name, handler);
		}
	}
	public String getParmDefaultNode()
	{
		return "ImageOptions";
	}
	/**
	 * Set by init and read by isDefault, equals and writePrimatives; protected so subclasses can
	 * reach them directly.
	 */
	protected boolean enableImagePassThrough;
	protected ImgModeEnum imgMode;
	protected FileDefList fdImgs;
}
