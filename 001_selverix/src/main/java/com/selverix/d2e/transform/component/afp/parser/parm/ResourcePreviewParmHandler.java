/*
 * Holds the resource-preview settings: four boolean dump switches, a resource type and a resource
 * name. Text parameters arrive through setParmByName, which routes each case-insensitive name to a
 * private parse method that converts the text and calls the public setter, passing unknown names
 * to ParmHandler. The other members share one pattern: handle this class's six fields first, then
 * delegate to the superclass so inherited parameters are included. Serialization writes a field
 * only when it differs from its default or the writer asks for defaults, so init's values define
 * what counts as default.
 */
package com.selverix.d2e.transform.component.afp.parser.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

public abstract class ResourcePreviewParmHandler extends ParmHandler {
	
	
	/**
	 * Descriptor returned by getParmInfoByName for "allResources"; the boolean default given here
	 * is "false", matching init and isAllResourcesDefault.
	 */
	static final PropertyInfo allResourcesInfo =
		PropertyInfo.newBoolean("AllResources",
								0,
								"false",
								"When true, overrides all other boolean parameters and all resources are dumped.");

	static final PropertyInfo allPagesegsInfo =
		PropertyInfo.newBoolean("AllPagesegs",
								0,
								"false",
								"When true, page segments are dumped.");

	static final PropertyInfo allOverlaysInfo =
		PropertyInfo.newBoolean("AllOverlays",
								0,
								"false",
								"When true, all overlays are dumped.");

	static final PropertyInfo allFontsInfo =
		PropertyInfo.newBoolean("AllFonts",
								0,
								"false",
								"When true, all fonts are dumped.");

	/**
	 * The allowed labels and the default "None" here describe RpTypeEnum, which parseRpType uses
	 * to convert the text.
	 */
	static final PropertyInfo rpTypeInfo =
		PropertyInfo.newEnum("RpType",
							 0,
							 new String[] {"None", "Font", "Overlay", "Pageseg"},
                             "com.selverix.d2e.transform.component.afp.parser.parm.RpTypeEnum",
							 "None",
							 "Indicates the type of resource when previewing a single resource. If this value is other than none, Name must be specified.");

	/**
	 * Default is the empty string, which is also what init sets and what isNameDefault tests for.
	 */
	static final PropertyInfo nameInfo =
		PropertyInfo.newString("Name", 
							   0,
							   "",
							   "The name of a specific resource to preview. The resource type must be specified by RpType. When the named resource is encountered, parsing stops.",
							   StringTypeEnum.ANY);



// ---------------------------------------------------------------------------
// DebugContext Objects
// ---------------------------------------------------------------------------

	private static final DebugContext initContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.ResourcePreviewParmHandler.init");
	private static final DebugContext setParmByNameContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.ResourcePreviewParmHandler.setParmByName");
	private static final DebugContext writeXmlContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.ResourcePreviewParmHandler.writeXml");
	private static final DebugContext toStringContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.ResourcePreviewParmHandler.toString");
	private static final DebugContext cloneContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.ResourcePreviewParmHandler.clone");
	private static final DebugContext getAllResourcesContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.ResourcePreviewParmHandler.getAllResources");
	private static final DebugContext setAllResourcesContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.ResourcePreviewParmHandler.setAllResources");
	private static final DebugContext parseAllResourcesContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.ResourcePreviewParmHandler.parseAllResources");
	private static final DebugContext getAllPagesegsContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.ResourcePreviewParmHandler.getAllPagesegs");
	private static final DebugContext setAllPagesegsContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.ResourcePreviewParmHandler.setAllPagesegs");
	private static final DebugContext parseAllPagesegsContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.ResourcePreviewParmHandler.parseAllPagesegs");
	private static final DebugContext getAllOverlaysContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.ResourcePreviewParmHandler.getAllOverlays");
	private static final DebugContext setAllOverlaysContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.ResourcePreviewParmHandler.setAllOverlays");
	private static final DebugContext parseAllOverlaysContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.ResourcePreviewParmHandler.parseAllOverlays");
	private static final DebugContext getAllFontsContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.ResourcePreviewParmHandler.getAllFonts");
	private static final DebugContext setAllFontsContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.ResourcePreviewParmHandler.setAllFonts");
	private static final DebugContext parseAllFontsContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.ResourcePreviewParmHandler.parseAllFonts");
	private static final DebugContext getRpTypeContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.ResourcePreviewParmHandler.getRpType");
	private static final DebugContext setRpTypeContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.ResourcePreviewParmHandler.setRpType");
	private static final DebugContext parseRpTypeContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.ResourcePreviewParmHandler.parseRpType");
	private static final DebugContext getNameContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.ResourcePreviewParmHandler.getName");
	private static final DebugContext setNameContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.ResourcePreviewParmHandler.setName");
	private static final DebugContext parseNameContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.ResourcePreviewParmHandler.parseName");

	/**
	 * Applied to the writer in toWriter before the element is started, so this element's
	 * attributes are written under these tips.
	 */
	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

	/**
	 * Fields are protected so subclasses can read them directly; init's values are the defaults
	 * that writePrimatives, isDefault and toReportString compare against.
	 */
	protected boolean allResources;
	protected boolean allPagesegs;
	protected boolean allOverlays;
	protected boolean allFonts;
	protected RpTypeEnum rpType;
	protected String name;

	/**
	 * One descriptor object shared by every instance and returned by getParmInfo.
	 */
	public static final ResourcePreviewParmInfo parmInfo = new ResourcePreviewParmInfo();


	/**
	 * Calling init here puts a new handler in the default state, so isDefault is true until a
	 * setter changes something.
	 */
	public ResourcePreviewParmHandler()  {
		init();
	}

	/**
	 * super.init runs first so inherited parameters are reset as well; calling this later discards
	 * every value set before.
	 */
	public void init() {
		DebugContext c = initContext;
		c.entry();
		super.init();
		allResources = false;
		allPagesegs = false;
		allOverlays = false;
		allFonts = false;
		rpType = RpTypeEnum.NONE;
		name = "";
		c.exit();
	}

    /**
     * Name matching ignores case, so "allfonts" and "AllFonts" both reach parseAllFonts.
     */
    public void setParmByName(String parmName, String parmValue)
        throws  ParmException {

        DebugContext c = setParmByNameContext;
        c.entry();

        if (c.isEnabled(5)) {
            String msg = "name=" + parmName + " : value=" + parmValue;
            c.log(5, msg);
        }


        if (parmName.equalsIgnoreCase("AllResources")) {
            parseAllResources(parmValue);
        } else if (parmName.equalsIgnoreCase("AllPagesegs")) {
            parseAllPagesegs(parmValue);
        } else if (parmName.equalsIgnoreCase("AllOverlays")) {
            parseAllOverlays(parmValue);
        } else if (parmName.equalsIgnoreCase("AllFonts")) {
            parseAllFonts(parmValue);
        } else if (parmName.equalsIgnoreCase("RpType")) {
            parseRpType(parmValue);
        } else if (parmName.equalsIgnoreCase("Name")) {
            parseName(parmValue);
        } else {
            // Names not handled here go to the superclass, which decides whether they are valid.
            super.setParmByName(parmName, parmValue);
        }

        c.exit();
    }

	/**
	 * A null or empty node falls back to "ResourcePreview". When writeClass is true the runtime
	 * class name is written, which is a subclass because this class is abstract.
	 */
	public void toWriter(IParmObjectWriter out, boolean writeClass, String node)
		throws IOException {

		String n = ((node == null) || (node.length() == 0)) ? getParmDefaultNode() : node;

		out.setWritingTips(writingTips);

		if (writeClass) {
			out.startElement(n, this.getClass().getName());
		} else {
			out.startElement(n);
		}

		// Attributes are written before nested objects, and this class's attributes come before
		// the superclass's inside writePrimatives.
		writePrimatives(out);
		writeObjects(out);

		out.endElement(n);
	}

	protected void writePrimatives(IParmObjectWriter out)
		throws IOException {

		// When the writer wants defaults every field is written; otherwise only changed ones, so a
		// handler with only allFonts set to true writes just allFonts="true".
		boolean all = out.wantsDefaults();
		if (all || ! isAllResourcesDefault() ) {
			out.writePrimativeAsAttribute("allResources", getAllResources() + "");
		}
		if (all || ! isAllPagesegsDefault() ) {
			out.writePrimativeAsAttribute("allPagesegs", getAllPagesegs() + "");
		}
		if (all || ! isAllOverlaysDefault() ) {
			out.writePrimativeAsAttribute("allOverlays", getAllOverlays() + "");
		}
		if (all || ! isAllFontsDefault() ) {
			out.writePrimativeAsAttribute("allFonts", getAllFonts() + "");
		}
		if (all || ! isRpTypeDefault() ) {
			out.writePrimativeAsAttribute("rpType", getRpType().toString());
		}
		if (all || ! isNameDefault() ) {
			// The attribute names start lowercase while setParmByName uses capitalised names; both
			// are accepted there because matching ignores case.
			out.writePrimativeAsAttribute("name", getName28());
		}
		super.writePrimatives(out);
	}

	protected void writeObjects(IParmObjectWriter out)
		throws IOException {
		out.wantsDefaultObjects();
		super.writeObjects(out);
	}

	/**
	 * True only when all six fields hold their init values and the superclass reports its own
	 * fields as default.
	 */
	public boolean isDefault() {
		if (! isAllResourcesDefault() ) return false;
		if (! isAllPagesegsDefault() ) return false;
		if (! isAllOverlaysDefault() ) return false;
		if (! isAllFontsDefault() ) return false;
		if (! isRpTypeDefault() ) return false;
		if (! isNameDefault() ) return false;

		return super.isDefault();
	}

	/**
	 * Compares each field by value, rpType by reference since its values are shared constants,
	 * then lets the superclass compare its fields.
	 */
	public boolean equals(Object o)  {

		if (o == null) return false;
		if (! (o instanceof ResourcePreviewParmHandler)) return false;

		ResourcePreviewParmHandler other = (ResourcePreviewParmHandler) o;

		if (allResources != other.allResources) return false;
		if (allPagesegs != other.allPagesegs) return false;
		if (allOverlays != other.allOverlays) return false;
		if (allFonts != other.allFonts) return false;
		if (rpType != other.rpType) return false;
		if (!name.equals(other.name)) return false;

		return super.equals(o);
	}

	/**
	 * Convenience form that starts a new buffer and returns its text.
	 */
	public String toReportString(int indentAmount) {
		return toReportString(indentAmount, new StringBuffer()).toString();
	}

    //------------------------------------------------------------------------
    // StringBuffer representation of object - continue building
    //------------------------------------------------------------------------
    public StringBuffer toReportString(int indentAmount, StringBuffer sB) {

        // Writes one indented "Label = value" line per field in the order setParmByName checks
        // them, then lets the superclass append its lines to the same buffer.
        DebugContext c = toStringContext;
        c.entry();

		fillWithIndentation( sB, indentAmount );
		sB.append("AllResources = ");
		sB.append(getAllResources());
		sB.append(LINE_SEPARATOR);
		fillWithIndentation( sB, indentAmount );
		sB.append("AllPagesegs = ");
		sB.append(getAllPagesegs());
		sB.append(LINE_SEPARATOR);
		fillWithIndentation( sB, indentAmount );
		sB.append("AllOverlays = ");
		sB.append(getAllOverlays());
		sB.append(LINE_SEPARATOR);
		fillWithIndentation( sB, indentAmount );
		sB.append("AllFonts = ");
		sB.append(getAllFonts());
		sB.append(LINE_SEPARATOR);
		fillWithIndentation( sB, indentAmount );
		sB.append("RpType = ");
		sB.append(getRpType().toString());
		sB.append(LINE_SEPARATOR);
		fillWithIndentation( sB, indentAmount );
		sB.append("Name = ");
		sB.append(getName28());

		super.toReportString(indentAmount, sB);

		c.exit();
		return sB;
	}

	/**
	 * Returns whatever ParmHandler.clone produces, cast to this type; no field is copied or
	 * replaced here.
	 */
	public Object clone()
		throws CloneNotSupportedException {

		DebugContext c = cloneContext;
		c.entry();

		ResourcePreviewParmHandler result = (ResourcePreviewParmHandler) super.clone();

		c.exit();
		return result;
	}

    /**
     * Getters read the field through the debug context so the value is logged on exit; they never
     * change state.
     */
    public boolean getAllResources() {
    
        DebugContext c = getAllResourcesContext;
        c.entry();
        boolean result = allResources ;
        c.exit(result);
        return result;
    }
    
    /**
     * Setters accept any value without checks and log it at debug level 5 before storing it.
     */
    public void setAllResources(boolean allResources0)
    	throws ParmException
    {
        DebugContext c = setAllResourcesContext;
        c.entry();

        if (c.isEnabled(5)) {
            String msg = "value = " + allResources0;
            c.log(5, msg);
        }
        allResources = allResources0;
        c.exit();
    }
    
    /**
     * BooleanParser reports bad text with NumberFormatException, which is turned into an
     * INVALID_BOOLEAN ParmException naming AllResources and the rejected text; the other boolean
     * parse methods repeat this with their own names.
     */
    private void parseAllResources(String text)
    	throws ParmException
    {
        DebugContext c = parseAllResourcesContext;
        c.entry();
		try {
			setAllResources(BooleanParser.parseBoolean(text));
	 	} catch (NumberFormatException nfe) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN,"AllResources", text));
		 }

        c.exit();
    }

	/**
	 * Default is false, matching init, so only true is written out by writePrimatives.
	 */
	private boolean isAllResourcesDefault() {
		return (allResources == false);
	}


    public boolean getAllPagesegs() {
    
        DebugContext c = getAllPagesegsContext;
        c.entry();
        boolean result = allPagesegs ;
        c.exit(result);
        return result;
    }
    
    public void setAllPagesegs(boolean allPagesegs0)
    	throws ParmException
    {
        DebugContext c = setAllPagesegsContext;
        c.entry();

        if (c.isEnabled(5)) {
            String msg = "value = " + allPagesegs0;
            c.log(5, msg);
        }
        allPagesegs = allPagesegs0;
        c.exit();
    }
    
    private void parseAllPagesegs(String text)
    	throws ParmException
    {
        DebugContext c = parseAllPagesegsContext;
        c.entry();
		try {
			setAllPagesegs(BooleanParser.parseBoolean(text));
	 	} catch (NumberFormatException nfe) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN,"AllPagesegs", text));
		 }

        c.exit();
    }

	private boolean isAllPagesegsDefault() {
		return (allPagesegs == false);
	}


    public boolean getAllOverlays() {
    
        DebugContext c = getAllOverlaysContext;
        c.entry();
        boolean result = allOverlays ;
        c.exit(result);
        return result;
    }
    
    public void setAllOverlays(boolean allOverlays0)
    	throws ParmException
    {
        DebugContext c = setAllOverlaysContext;
        c.entry();

        if (c.isEnabled(5)) {
            String msg = "value = " + allOverlays0;
            c.log(5, msg);
        }
        allOverlays = allOverlays0;
        c.exit();
    }
    
    private void parseAllOverlays(String text)
    	throws ParmException
    {
        DebugContext c = parseAllOverlaysContext;
        c.entry();
		try {
			setAllOverlays(BooleanParser.parseBoolean(text));
	 	} catch (NumberFormatException nfe) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN,"AllOverlays", text));
		 }

        c.exit();
    }

	private boolean isAllOverlaysDefault() {
		return (allOverlays == false);
	}


    public boolean getAllFonts() {
    
        DebugContext c = getAllFontsContext;
        c.entry();
        boolean result = allFonts ;
        c.exit(result);
        return result;
    }
    
    public void setAllFonts(boolean allFonts0)
    	throws ParmException
    {
        DebugContext c = setAllFontsContext;
        c.entry();

        if (c.isEnabled(5)) {
            String msg = "value = " + allFonts0;
            c.log(5, msg);
        }
        allFonts = allFonts0;
        c.exit();
    }
    
    private void parseAllFonts(String text)
    	throws ParmException
    {
        DebugContext c = parseAllFontsContext;
        c.entry();
		try {
			setAllFonts(BooleanParser.parseBoolean(text));
	 	} catch (NumberFormatException nfe) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN,"AllFonts", text));
		 }

        c.exit();
    }

	private boolean isAllFontsDefault() {
		return (allFonts == false);
	}


    /**
     * Returns the shared RpTypeEnum constant; init sets RpTypeEnum.NONE.
     */
    public RpTypeEnum getRpType() {
    
        DebugContext c = getRpTypeContext;
        c.entry();
        RpTypeEnum result = rpType ;
        c.exit(result);
        return result;
    }
    
    public void setRpType(RpTypeEnum rpType0)
    	throws ParmException
    {
        DebugContext c = setRpTypeContext;
        c.entry();

        if (c.isEnabled(5)) {
            String msg = "value = " + rpType0;
            c.log(5, msg);
        }
        rpType = rpType0;
        c.exit();
    }
    
    /**
     * Any ParmException from RpTypeEnum.parse reaches the caller unchanged, and rpType keeps its
     * previous value in that case.
     */
    private void parseRpType(String text)
    	throws ParmException
    {
        DebugContext c = parseRpTypeContext;
        c.entry();

        setRpType(RpTypeEnum.parse(text));

        c.exit();
    }

	/**
	 * Tested by reference against the NONE constant.
	 */
	private boolean isRpTypeDefault() {
		return (rpType == RpTypeEnum.NONE);
	}


    /**
     * Returns the name field, logged through the getName debug context.
     */
    public String getName28() {
    
        DebugContext c = getNameContext;
        c.entry();
        String result = name ;
        c.exit(result);
        return result;
    }
    
    /**
     * Any string is stored as given; an empty string restores the default, so the name is then
     * left out of written output.
     */
    public void setName(String name0)
    	throws ParmException
    {
        DebugContext c = setNameContext;
        c.entry();

        if (c.isEnabled(5)) {
            String msg = "value = " + name0;
            c.log(5, msg);
        }
        name = name0;

        c.exit();
    }
    
    /**
     * No conversion or validation: the text goes straight to setName.
     */
    private void parseName(String text)
    	throws ParmException
    {
        DebugContext c = parseNameContext;
        c.entry();

        setName(text);

        c.exit();
    }

	/**
	 * Only the empty string counts as default; a name of " " is written out.
	 */
	private boolean isNameDefault() {
		return (name.equals(""));
	}


	/**
	 * Values come back as strings: booleans via string concatenation, so allFonts true gives
	 * "true", and rpType via its toString. Names not matched here are looked up in the superclass.
	 */
	public Object getParmByName(String parmName) {

		Object result = null;
    
		if (parmName.equalsIgnoreCase("allResources")) {
			result = allResources + "";
		} else if (parmName.equalsIgnoreCase("allPagesegs")) {
			result = allPagesegs + "";
		} else if (parmName.equalsIgnoreCase("allOverlays")) {
			result = allOverlays + "";
		} else if (parmName.equalsIgnoreCase("allFonts")) {
			result = allFonts + "";
		} else if (parmName.equalsIgnoreCase("rpType")) {
			result = rpType.toString();
		} else if (parmName.equalsIgnoreCase("name")) {
			result = name;
		}
		if (result == null) {
			result = super.getParmByName(parmName);
		}

        return result;
	}

    public IParmInfo getParmInfo() {
    	return parmInfo;
    }

	/**
	 * Maps the same six names as getParmByName to their static descriptors, ignoring case, and
	 * asks the superclass for any other name.
	 */
	public PropertyInfo getParmInfoByName(String parmName) {

		PropertyInfo result = null;
    
		if (parmName.equalsIgnoreCase("allResources")) {
			result = allResourcesInfo;
		} else if (parmName.equalsIgnoreCase("allPagesegs")) {
			result = allPagesegsInfo;
		} else if (parmName.equalsIgnoreCase("allOverlays")) {
			result = allOverlaysInfo;
		} else if (parmName.equalsIgnoreCase("allFonts")) {
			result = allFontsInfo;
		} else if (parmName.equalsIgnoreCase("rpType")) {
			result = rpTypeInfo;
		} else if (parmName.equalsIgnoreCase("name")) {
			result = nameInfo;
		}
		if (result == null) {
			result = super.getParmInfoByName(parmName);
		}

        return result;
	}


	public boolean isStandardStyle() {
		return true;
	}

	/**
	 * This class holds no nested parameter objects, so the lookup is left to the superclass.
	 */
	public ParmHandler getParmObjectByName(String parmName) {

		ParmHandler result = null;
    
		if (result == null) {
			result = super.getParmObjectByName(parmName);
		}

        return result;
	}

	/**
	 * Nested objects are applied only by the superclass.
	 */
	public void applyParmObjectByName(String name, ParmHandler sub)
		throws ParmException {

		super.applyParmObjectByName(name, sub); 
	}


	/**
	 * Element name toWriter uses when it is given no node name.
	 */
	public String getParmDefaultNode() {
 		return "ResourcePreview";
 	}


};
