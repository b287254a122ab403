package com.selverix.d2e.parm;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Holds the single "Options" property, an instance of OptionsEnum that defaults to OFF, on top of what
 * ParmHandler keeps.
 */
public abstract class ImagePassThroughParmHandler extends com.selverix.d2e.parm.ParmHandler {

	 //	property descriptions
    static final PropertyInfo optionsProperty;
    
    static {
		// The label array and the default "Off" must stay in step with the labels OptionsEnum.parseOption
		// accepts and with the OFF default that isOptionsDefault tests.
		optionsProperty =
				PropertyInfo.newEnum(
						"Options",
						0,
						new String[]{"Off","On","Verify"},
						"com.selverix.d2e.parm.OptionsEnum",
						"Off",
						"Select an Image pass through option.  On passes through images in their native format. Off decompresses images into the intermediate format.  Verify converts images to verify for good data, but passes them through in native format"        );	
    	
    }

	//	constructor
	public ImagePassThroughParmHandler() {
		// Runs init from the constructor, so a subclass overriding init sees it called before its
		// own field initializers have run.
		init();
	}

	//init
	public void init() {
		
		DebugContext dc = initDebug;
		dc.entry();
		
		// The superclass state is set up first, then options is reset to OFF; reordering would let
		// super.init overwrite nothing here, but keeps the local default last.
		super.init();
		options = OptionsEnum.OFF;
		
		dc.exit();
	}

	//parsing methods
	public void setParmByName(String parmName, String value) throws ParmException {

		DebugContext dc = setParmByNameDebug;
		dc.entry();

		if (dc.isEnabled(5))
			dc.log(5, ("name=" + parmName) + " : value=" + value);

		// The name is matched case-insensitively; any other name goes to the superclass, which
		// decides whether it is known.
		if (parmName.equalsIgnoreCase("Options"))
			setOptionsFromString(value);
		else
			super.setParmByName(parmName, value);

		dc.exit();
	}

	//writing methods
	
	//	used by XmlWriter
	public void toWriter(com.selverix.framework.util.parmobject.IParmObjectWriter writer, boolean writeClass, String nodeName) throws IOException {

		// A null or empty node name falls back to "ImagePassThrough".
		if (nodeName == null || nodeName.length() == 0) nodeName = this.getParmDefaultNode();

		writer.setWritingTips(writingTips);

		//	start
		if (writeClass)
			writer.startElement(nodeName, this.getClass().getName());
		else
			writer.startElement(nodeName);

		//	primatives and objects
		writePrimatives(writer);
		writeObjects(writer);

		//	end
		writer.endElement(nodeName);
	}

	////	used by XmlWriter
	protected void writePrimatives(IParmObjectWriter writer) throws IOException{
		// Options is written only when the writer asks for defaults or the value differs from OFF,
		// so a default handler writes no options attribute.
		if ( writer.wantsDefaults() || !isOptionsDefault() )
			writer.writePrimativeAsAttribute("options", getOptions().toString() );

		super.writePrimatives(writer);
	}

	//	used by XmlWriter
	protected void writeObjects(IParmObjectWriter writer) throws IOException{
		// This class owns no child objects, so there is nothing extra to write here.
		if ( writer.wantsDefaultObjects() ) {

		}
		super.writeObjects(writer);
	}


	public boolean isDefault() {
		
		if (!isOptionsDefault())
			return false;

		return super.isDefault();
	}

	//reporting methods
	public boolean equals(Object obj) {

		if (obj == null) return false;
		// Any subclass instance can compare equal, because only the options reference and the
		// superclass state are checked.
		if (!(obj instanceof ImagePassThroughParmHandler)) return false;
		ImagePassThroughParmHandler obj1 = (ImagePassThroughParmHandler) obj;
		
		// Reference comparison works because OptionsEnum instances exist only as the three constants.
		if (options != obj1.options)
			return false;

		return super.equals(obj);
	}

	public String toReportString(int indentLevel) {

		StringBuffer buffer = new StringBuffer();

		return toReportString(indentLevel, buffer).toString();
	}

	public StringBuffer toReportString(int indentLevel, StringBuffer buffer) {

		DebugContext dc = toStringDebug;
		dc.entry();

		fillWithIndentation(buffer, indentLevel);
		buffer.append("Options = ");
		buffer.append(getOptions().toString());

		super.toReportString(indentLevel, buffer);

		dc.exit();
		return buffer;
	}

	//	other methods
	public Object clone() throws CloneNotSupportedException {
		
		DebugContext dc = cloneDebug;
		dc.entry();
		
		// The shallow copy shares the options reference, which is harmless since OptionsEnum constants are
		// never changed.
		ImagePassThroughParmHandler obj = (ImagePassThroughParmHandler) super.clone();
		
		dc.exit();
		return obj;
	}

	//accessors and modifiers
	public OptionsEnum getOptions() {

		DebugContext dc = getOptionsDebug;
		dc.entry();

		OptionsEnum value = options;

		dc.exit(value);
		return value;
	}

	public void setOptions(OptionsEnum value) throws ParmException {

		DebugContext dc = setOptionsDebug;
		dc.entry();

		if (dc.isEnabled(5))
			dc.log(5, "value = " + value);

		this.options = value;

		dc.exit();
	}

	private void setOptionsFromString(String labelString) throws ParmException {

		DebugContext dc = parseOptionsDebug;
		dc.entry();

		// An unknown label throws ParmException from parseOption, leaving options unchanged.
		OptionsEnum value = OptionsEnum.parseOption(labelString);
		setOptions(value);

		dc.exit();
	}

	private boolean isOptionsDefault() {
		return options == OptionsEnum.OFF;
	}

	//IParmObject methods
	public Object getParmByName(String nodeName) {
		
		Object value = null;

		//	if nodeName identifies a primative parm, 
		//	the parm's value is stored in value
		if ( nodeName.equalsIgnoreCase("options") )
			value = options.toString();

		//	if value is still null, pass the call onto the super
		if (value == null) 
			value = super.getParmByName(nodeName);

		return value;
	}
	
	public IParmInfo getParmInfo () {
		return parmInfo;
	}

	public PropertyInfo getParmInfoByName(String nodeName) {
		
		PropertyInfo propertyInfo = null;

		if 		( nodeName.equalsIgnoreCase("options") )
			propertyInfo = this.optionsProperty;

		//if propertyInfo is still null, pass it up the super 
		if (propertyInfo == null) 
			propertyInfo = super.getParmInfoByName(nodeName);

		return propertyInfo;
	}
	
	public boolean isStandardStyle() {
		return true;
	}

	//IParmInfo methods
	static public final ImagePassThroughParmInfo parmInfo;
	
	static {
		parmInfo = new ImagePassThroughParmInfo();
	}

	//parmhandler only methods
	public com.selverix.d2e.parm.ParmHandler getParmObjectByName(String nodeName) {

		// No child objects exist here, so every lookup goes to the superclass.
		ParmHandler parmObject = null;

		if (parmObject == null)
			parmObject = super.getParmObjectByName(nodeName);

		return parmObject;
	}
	
	public void applyParmObjectByName(String nodeName, ParmHandler parmObject) throws ParmException{

		
		super.applyParmObjectByName(nodeName, parmObject);
	}

	
	//properties
	protected OptionsEnum options;

	//debugcontexts
	private static final DebugContext initDebug = Debug.getDC
		("com.selverix.d2e.parm.ImagePassThroughParmHandler.init");
	private static final DebugContext setParmByNameDebug = Debug.getDC
		("com.selverix.d2e.parm.ImagePassThroughParmHandler.setParmByName");
	private static final DebugContext writeXmlDebug = Debug.getDC
		("com.selverix.d2e.parm.ImagePassThroughParmHandler.writeXml");
	private static final DebugContext toStringDebug = Debug.getDC
		("com.selverix.d2e.parm.ImagePassThroughParmHandler.toString");
	private static final DebugContext cloneDebug = Debug.getDC
		("com.selverix.d2e.parm.ImagePassThroughParmHandler.clone");
	private static final DebugContext getOptionsDebug = Debug.getDC
		("com.selverix.d2e.parm.ImagePassThroughParmHandler.getOptions");
	private static final DebugContext setOptionsDebug = Debug.getDC
		("com.selverix.d2e.parm.ImagePassThroughParmHandler.setOptions");
	private static final DebugContext parseOptionsDebug = Debug.getDC
		("com.selverix.d2e.parm.ImagePassThroughParmHandler.parseOptions");

    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;
    
    /**
     * @return Returns the default node for this ImagePassThrough parm
     * @see com.selverix.d2e.parm.ParmHandler#getParmDefaultNode()
     */
    public String getParmDefaultNode() {
        return "ImagePassThrough";
    }
}
