package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

/**
 * Parameter handler controlling the compression used for various pdf elements.
 */
public abstract class CompressParmHandler extends ParmHandler
{
	// Parm info
	static final PropertyInfo levelInfo = PropertyInfo.newEnum("Level", 0, new String[]{"bestCompression", "bestSpeed", "default", "none", }, "com.selverix.d2e.transform.component.pdf.generator.parm.LevelEnum", "default", "Sets the compression level.");

	/**
	 * The default "Flate" given here must agree with the value init assigns and with
	 * isTextDefault, or writing and reading back will disagree.
	 */
	static final PropertyInfo textInfo = PropertyInfo.newEnum("Text", 0, new String[]{"None", "Flate", }, "com.selverix.d2e.transform.component.pdf.generator.parm.TextEnum", "Flate", "The compression to use for text.");

	static final PropertyInfo imageInfo = PropertyInfo.newEnum("Image", 0, new String[]{"None", "Flate", }, "com.selverix.d2e.transform.component.pdf.generator.parm.ImageEnum", "Flate", "The compression to use for images.");

	static final PropertyInfo fontInfo = PropertyInfo.newEnum("Font", 0, new String[]{"None", "Flate", }, "com.selverix.d2e.transform.component.pdf.generator.parm.FontEnum", "Flate", "The compression to use for fonts.");

	// debugging contexts
	private static final DebugContext initContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.CompressParmHandler.init");
	private static final DebugContext setParmByNameContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.CompressParmHandler.setParmByName");
	private static final DebugContext writeXmlContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.CompressParmHandler.writeXml");
	private static final DebugContext toStringContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.CompressParmHandler.toString");
	private static final DebugContext cloneContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.CompressParmHandler.clone");
	private static final DebugContext getLevelContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.CompressParmHandler.getLevel");
	private static final DebugContext setLevelContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.CompressParmHandler.setLevel");
	private static final DebugContext parseLevelContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.CompressParmHandler.parseLevel");
	private static final DebugContext getTextContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.CompressParmHandler.getText");
	private static final DebugContext setTextContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.CompressParmHandler.setText");
	private static final DebugContext parseTextContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.CompressParmHandler.parseText");
	private static final DebugContext getImageContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.CompressParmHandler.getImage");
	private static final DebugContext setImageContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.CompressParmHandler.setImage");
	private static final DebugContext parseImageContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.CompressParmHandler.parseImage");
	private static final DebugContext getFontContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.CompressParmHandler.getFont");
	private static final DebugContext setFontContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.CompressParmHandler.setFont");
	private static final DebugContext parseFontContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.CompressParmHandler.parseFont");

	// tips on what the output xml should look like
	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

	// local parm variables
	protected LevelEnum level;

	protected TextEnum text;

	protected ImageEnum image;

	protected FontEnum font;

	// parm info model
	public static final CompressParmInfo parmInfo = new CompressParmInfo();

	// default constructor
	public CompressParmHandler()
	{
		// Runs the subclass-visible init so a new handler starts from the same defaults that
		// isDefault tests against.
		init();
	}

	/**
	 *  Initialize this parameter object.
	 *  This initialization will undo the effect of all previous calls to
	 *  setParmByName and all *direct access* to values contained within
	 *  the parameter object.
	 */
	public void init()
	{
		initContext.entry();
		// The base state is reset first, then the local fields are set to the defaults listed in
		// the PropertyInfo entries above.
		super.init();

		// initialize local storage
		level = LevelEnum.DEFAULT_LEVEL;
		text = TextEnum.FLATE;
		image = ImageEnum.FLATE;
		font = FontEnum.FLATE;

		initContext.exit();
	}

	/**
	 *  Sets a parameter by name.  The name is matched ignoring case.
	 *  The value string is parsed into the type of the parameter.
	 *
	 *@param  name                            The name of the parameter to set
	 *@param  value                           The string representation of the parameter value
	 */
	public void setParmByName(String name, String value)
		throws ParmException
	{
		setParmByNameContext.entry();

		if (setParmByNameContext.isEnabled(5))
		{
			setParmByNameContext.log(5, "name=" + name + " : value=" + value);
		}

		//
		// First, check to see if this is one of my values.
		// No inner objects here.
		//

		// based on the name, parse the correct value
			if (name.equalsIgnoreCase("Level")) {
			parseLevel(value);
		}
 else if (name.equalsIgnoreCase("Text")) {
			parseText(value);
		}
 else if (name.equalsIgnoreCase("Image")) {
			parseImage(value);
		}
 else if (name.equalsIgnoreCase("Font")) {
			parseFont(value);
		}
 else
		{
			super.setParmByName(name, value);
		}

		setParmByNameContext.exit();
	}

	/**
	 *  Generates an XML representation of this parameter object.
	 *  An empty or missing node name is replaced by the default node name.
	 *
	 *@param  writer      The XML object writer
	 */
	public void toWriter(IParmObjectWriter writer, boolean writeClass, String nodeName)
		throws java.io.IOException
	{
		String newName;
		
		// A null or empty node name falls back to "Compress", the default node name.
		if (nodeName == null || nodeName.length() == 0)
		{
			newName = this.getParmDefaultNode();
		}
		else
		{
			newName = nodeName;
		}

		writer.setWritingTips(writingTips);

		if (writeClass)
		{
			writer.startElement(newName, this.getClass().getName());
		}
		else
		{
			writer.startElement(newName);
		}

		// Primitive values are written before child objects, so attributes go on the start element
		// ahead of any nested content.
		writePrimatives(writer);
		this.writeObjects(writer);

		writer.endElement(newName);
	}

	/**
	 *  Writes all primative values ( ie. not objects ) to an xml object writer.
	 *
	 *@param  writer  The xml writer
	 */
	protected void writePrimatives(IParmObjectWriter writer)
		throws java.io.IOException
	{
		boolean writingDefaults = writer.wantsDefaults();
		
		// all primative values
		
		if (writingDefaults || !this.isLevelDefault()){
			writer.writePrimativeAsAttribute("level", getLevel().toString());
		}

		if (writingDefaults || !this.isTextDefault()){
			writer.writePrimativeAsAttribute("text", getText().toString());
		}

		if (writingDefaults || !this.isImageDefault()){
			writer.writePrimativeAsAttribute("image", getImage().toString());
		}

		if (writingDefaults || !this.isFontDefault()){
			writer.writePrimativeAsAttribute("font", getFont().toString());
		}

		super.writePrimatives( writer );
	}
	/**
	 *  Writes all object values (parm handlers) to an xml object writer.
	 *
	 *@param  writer  The xml writer
	 */
	protected void writeObjects(IParmObjectWriter writer)
		throws java.io.IOException
	{
		// The result of this call is not used here; child objects are written by the base class.
		writer.wantsDefaultObjects();

		super.writeObjects( writer );
	}

	/**
	 *  Returns a value indicating whether this parm object is the same as the default.
	 *
	 *@returns   Indicates whether this parm object is the same as the default.
	 */
	public boolean isDefault()
	{
		if (this.isLevelDefault() == false){return false;}

		if (this.isTextDefault() == false){return false;}

		if (this.isImageDefault() == false){return false;}

		if (this.isFontDefault() == false){return false;}

		return super.isDefault();
	}
	/**
	 *  Indicates whether this parm handler is equal to another object.
	 *  Equality requires all primative values and all objects to be equal.
	 *
	 *@returns   True, iff this object is the same as the other object
	 */
	public boolean equals( Object object )
	{
		if (object == null) return false;

		if (!(object instanceof CompressParmHandler)) return false;

		CompressParmHandler ph;
		ph = (CompressParmHandler) object;

		// Identity comparison is enough because the values are shared constants from parse or
		// init.
		if(!(level == ph.level)) return false;
		if(!(text == ph.text)) return false;
		if(!(image == ph.image)) return false;
		if(!(font == ph.font)) return false;


		// Local fields are compared first; the base class then compares its own state.
		return super.equals( object );
	}
	/**
	 *  Generates an ASCI representation of this class instance.
	 *
	 *@returns  The string representation of this class instance.
	 */
	public String toReportString(int indent)
	{
		return toReportString(indent, new StringBuffer() ).toString();
	}
	public StringBuffer toReportString(int indent, StringBuffer out)
	{
		toStringContext.entry();

		this.fillWithIndentation(out, indent);
	out.append("Level = ");

	out.append(this.getLevel().toString());

	out.append(ParmHandler.LINE_SEPARATOR);
	this.fillWithIndentation(out, indent);
	out.append("Text = ");

	out.append(this.getText().toString());

	out.append(ParmHandler.LINE_SEPARATOR);
	this.fillWithIndentation(out, indent);
	out.append("Image = ");

	out.append(this.getImage().toString());

	out.append(ParmHandler.LINE_SEPARATOR);
	this.fillWithIndentation(out, indent);
	out.append("Font = ");

	out.append(this.getFont().toString());


		super.toReportString( indent,  out );


		toStringContext.exit();

		return out;}

	 /**
	  *  Generates a copy of this object.
	  *
	  *@returns   Returns a copy of this object.
	  */
	public Object clone() throws CloneNotSupportedException
	{
		cloneContext.entry();
		// The copy is shallow; the four fields hold shared constants, so sharing them between
		// copies is harmless.
		CompressParmHandler copy = (CompressParmHandler) super.clone();

		cloneContext.exit();
		return copy;
	}
	
	// Begin Section: Local fields

	/**
	 *  Gets the compression level.
	 *
	 *@returns  level
	 */
	public LevelEnum getLevel()
	{
		getLevelContext.entry();
		getLevelContext.exit(this.level);
		return this.level;
	}

	/**
	 *  Sets the compression level.
	 *
	 *@param  newValue  The new level value
	 */
	public void setLevel(LevelEnum newValue)
		throws ParmException
	{
		setLevelContext.entry();

		if (setLevelContext.isEnabled(5))
		{
			setLevelContext.log(5, "value = " + newValue);
		}

		// assign the value
		this.level = newValue;

		setLevelContext.exit();
		return;
	}

	private void parseLevel(String value)
		throws ParmException
	{
		parseLevelContext.entry();

		// An unknown label makes parse throw a ParmException, and the field is left unchanged.
		setLevel(  LevelEnum.parse( value ) );

		parseLevelContext.exit();
	return;}
	/**
	 *  Indicates whether the value of level is the format default.
	 *
	 *@returns    true, iff level is the format default
	 */
	private boolean isLevelDefault()
	{
		return this.level == LevelEnum.DEFAULT_LEVEL;
	}
	/**
	 *  Gets the value of text.
	 *
	 *@returns  The compression to use for text.
	 */
	public TextEnum getText()
	{
		getTextContext.entry();
		getTextContext.exit(this.text);
		return this.text;
	}

	/**
	 *  Sets the compression to use for text.
	 *
	 *@param  newValue  The new text value
	 */
	public void setText(TextEnum newValue)
		throws ParmException
	{
		setTextContext.entry();

		if (setTextContext.isEnabled(5))
		{
			setTextContext.log(5, "value = " + newValue);
		}

		// assign the value
		this.text = newValue;

		setTextContext.exit();
		return;
	}

	private void parseText(String value)
		throws ParmException
	{
		parseTextContext.entry();

		// Text uses parseString while the other three fields use parse.
		setText(  TextEnum.parseString( value ) );

		parseTextContext.exit();
	return;}
	/**
	 *  Indicates whether the value of text is the format default.
	 *
	 *@returns    true, iff text is the format default
	 */
	private boolean isTextDefault()
	{
		return this.text == TextEnum.FLATE;
	}
	/**
	 *  Gets the value of image.
	 *
	 *@returns  The compression to use for images.
	 */
	public ImageEnum getImage()
	{
		getImageContext.entry();
		getImageContext.exit(this.image);
		return this.image;
	}

	/**
	 *  Sets the compression to use for images.
	 *
	 *@param  newValue  The new image value
	 */
	public void setImage(ImageEnum newValue)
		throws ParmException
	{
		setImageContext.entry();

		if (setImageContext.isEnabled(5))
		{
			setImageContext.log(5, "value = " + newValue);
		}

		// assign the value
		this.image = newValue;

		setImageContext.exit();
		return;
	}

	private void parseImage(String value)
		throws ParmException
	{
		parseImageContext.entry();

		setImage(  ImageEnum.parse( value ) );

		parseImageContext.exit();
	return;}
	/**
	 *  Indicates whether the value of image is the format default.
	 *
	 *@returns    true, iff image is the format default
	 */
	private boolean isImageDefault()
	{
		return this.image == ImageEnum.FLATE;
	}
	/**
	 *  Gets the value of font.
	 *
	 *@returns  The compression to use for fonts.
	 */
	public FontEnum getFont()
	{
		getFontContext.entry();
		getFontContext.exit(this.font);
		return this.font;
	}

	/**
	 *  Sets the compression to use for fonts.
	 *
	 *@param  newValue  The new font value
	 */
	public void setFont(FontEnum newValue)
		throws ParmException
	{
		setFontContext.entry();

		if (setFontContext.isEnabled(5))
		{
			setFontContext.log(5, "value = " + newValue);
		}

		// assign the value
		this.font = newValue;

		setFontContext.exit();
		return;
	}

	private void parseFont(String value)
		throws ParmException
	{
		parseFontContext.entry();

		setFont(  FontEnum.parse( value ) );

		parseFontContext.exit();
	return;}
	/**
	 *  Indicates whether the value of font is the format default.
	 *
	 *@returns    true, iff font is the format default
	 */
	private boolean isFontDefault()
	{
		return this.font == FontEnum.FLATE;
	}

	// End Section: Local fields

	// Begin Section: Methods that reference local fields

	/**
	 *  Returns a named parameter value as a string.
	 *  This is tied to the local fields of the Compress parm object.
	 */
	public Object getParmByName(String parmName)
	{
		Object returnValue = null;

		if (parmName.equalsIgnoreCase("level")) {
			returnValue = this.level.toString();
		} else if (parmName.equalsIgnoreCase("text")) {
			returnValue = this.text.toString();
		} else if (parmName.equalsIgnoreCase("image")) {
			returnValue = this.image.toString();
		} else if (parmName.equalsIgnoreCase("font")) {
			returnValue = this.font.toString();
		}

		// A null here means the name is not a local field, so the base class is asked instead.
		if (returnValue == null)
		{
			returnValue = super.getParmByName(parmName);
		}

		return returnValue;
	}
	/**
	 *  Returns the parm info for this parameter object.
	 */
	public IParmInfo getParmInfo(){
		return parmInfo;
	}

	/**
	 *  Returns the property info objects for this parameter object.
	 */
	public PropertyInfo getParmInfoByName(String parmName)
	{
		PropertyInfo propertyInfo = null;

		if (parmName.equalsIgnoreCase("level")) {
			propertyInfo = levelInfo;
		} else if (parmName.equalsIgnoreCase("text")) {
			propertyInfo = textInfo;
		} else if (parmName.equalsIgnoreCase("image")) {
			propertyInfo = imageInfo;
		} else if (parmName.equalsIgnoreCase("font")) {
			propertyInfo = fontInfo;
		}

		// Unknown names are handed to the base class, which may also return null.
		if (propertyInfo == null)
		{
			propertyInfo = super.getParmInfoByName(parmName);
		}

		return propertyInfo;
	}
	/**
	 *  Indicates that this parm handler uses the standard style.
	 */
	public boolean isStandardStyle()
	{
		return true;
	}
	/**
	 *  Gets a parameter object that is owned by this parameter object.
	 */
	public ParmHandler getParmObjectByName(String name)
	{
		ParmHandler returnValue = null;
		
		// nothing here yet...
		
		if (returnValue == null)
		{
			returnValue = super.getParmObjectByName(name);
		}
		
		return returnValue;
	}
	/**
	 *  Applies a parameter object that is owned by this parameter object.
	 */
	public void applyParmObjectByName(String name, ParmHandler obj) throws ParmException
	{
		super.applyParmObjectByName(name, obj);
	}
	/**
	 *  Returns the default name to use for the node when writing this parameter object.
	 */
	public String getParmDefaultNode()
	{
		return "Compress";
	}

	// End Section: Methods that reference local fields

}
