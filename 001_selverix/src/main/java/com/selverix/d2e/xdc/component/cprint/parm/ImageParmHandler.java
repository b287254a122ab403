package com.selverix.d2e.xdc.component.cprint.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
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

/**
* <code>Image</code> parameter handler.
*
* @see ImageParmInfo
* @see com.selverix.d2e.parm.IParmInfo
* @see com.selverix.d2e.parm.ParmHandler
**/
public abstract class ImageParmHandler extends ParmHandler {
	// enhanced parameter definition
	static final PropertyInfo nameInfo = PropertyInfo.newString("Name", 0, "", "The name of the image or actual image file. Use with the fdImage parameter to specify the path of the image.", StringTypeEnum.ANY);
	/**
	 * Type is stored as a TypeEnum value; its default, TypeEnum.DEFAULT, is what init and isTypeDefault
	 * compare against, so the "BMP" default listed here must stay in step with that constant.
	 */
	static final PropertyInfo typeInfo = PropertyInfo.newEnum("Type", 0, new String[]{"BMP", "JPG"}, "com.selverix.d2e.xdc.component.cprint.parm.TypeEnum", "BMP", "Specifies the image format.");
	static final PropertyInfo xposInfo = PropertyInfo.newInt("Xpos", 0, "0", "The horizontal position (from the left side of the page) that is where the upper/left corner of the image is placed.");
	static final PropertyInfo yposInfo = PropertyInfo.newInt("Ypos", 0, "0", "The vertical position (from the top of the page) that is where the upper/left corner of the image is placed.");
	/**
	 * The default of 300 here is repeated in init and isUnitsDefault; changing one without the
	 * others makes a fresh handler write a units attribute it does not need, or omit one it does.
	 */
	static final PropertyInfo unitsInfo = PropertyInfo.newInt("Units", 0, "300", "The DPI of the X/Y positions.");
	/**
	 * The default of 100 is repeated in init and isScaleByDefault and must match both.
	 */
	static final PropertyInfo scaleByInfo = PropertyInfo.newInt("ScaleBy", 0, "100", "");
	/**
	 * The "None" default must correspond to RotationEnum.DEFAULT, which init and isRotationDefault use.
	 */
	static final PropertyInfo rotationInfo = PropertyInfo.newEnum("Rotation", 0, new String[]{"None", "Left90", "Right90", "180"}, "com.selverix.d2e.xdc.component.cprint.parm.RotationEnum", "None", "");
/**
 * The "BLACK" default is repeated as a literal in init and isColorDefault; all three must agree.
 */
static final PropertyInfo colorInfo = PropertyInfo.newString("Color", 0, "BLACK", "The color: An Mfct color name.", StringTypeEnum.ANY);
	// debugging
	private static final DebugContext initContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ImageParmHandler.init");
	private static final DebugContext setParmByNameContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ImageParmHandler.setParmByName");
	private static final DebugContext writeXmlContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ImageParmHandler.writeXml");
	private static final DebugContext toStringContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ImageParmHandler.toString");
	private static final DebugContext cloneContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ImageParmHandler.clone");
	private static final DebugContext getNameContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ImageParmHandler.getName");
	private static final DebugContext setNameContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ImageParmHandler.setName");
	private static final DebugContext parseNameContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ImageParmHandler.parseName");
	private static final DebugContext getTypeContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ImageParmHandler.getType");
	private static final DebugContext setTypeContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ImageParmHandler.setType");
	private static final DebugContext parseTypeContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ImageParmHandler.parseType");
	private static final DebugContext getXposContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ImageParmHandler.getXpos");
	private static final DebugContext setXposContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ImageParmHandler.setXpos");
	private static final DebugContext parseXposContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ImageParmHandler.parseXpos");
	private static final DebugContext getYposContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ImageParmHandler.getYpos");
	private static final DebugContext setYposContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ImageParmHandler.setYpos");
	private static final DebugContext parseYposContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ImageParmHandler.parseYpos");
	private static final DebugContext getUnitsContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ImageParmHandler.getUnits");
	private static final DebugContext setUnitsContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ImageParmHandler.setUnits");
	private static final DebugContext parseUnitsContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ImageParmHandler.parseUnits");
	private static final DebugContext getScaleByContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ImageParmHandler.getScaleBy");
	private static final DebugContext setScaleByContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ImageParmHandler.setScaleBy");
	private static final DebugContext parseScaleByContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ImageParmHandler.parseScaleBy");
	private static final DebugContext getRotationContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ImageParmHandler.getRotation");
	private static final DebugContext setRotationContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ImageParmHandler.setRotation");
	private static final DebugContext parseRotationContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ImageParmHandler.parseRotation");
	private static final DebugContext getColorContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ImageParmHandler.getColor");
	private static final DebugContext setColorContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ImageParmHandler.setColor");
	private static final DebugContext parseColorContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ImageParmHandler.parseColor");
	// default xml string writing tips
	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;
	// enhanced fields
	protected String name;
	/**
	 * The type and rotation fields hold shared constant instances, so equals compares them by
	 * reference.
	 */
	protected TypeEnum type;
	protected int xpos;
	protected int ypos;
	protected int units;
	protected int scaleBy;
	protected RotationEnum rotation;
	protected String color;
	// parameter info
	public static final ImageParmInfo PARM_INFO = new ImageParmInfo();
	/**
	* Default constructor.
	**/
	public ImageParmHandler() {
		// The constructor calls init, so every field starts at the same defaults that the
		// isXxxDefault checks test for.
		init();
	}
	/**
	* Initialize this, set members to default values.
	**/
	public void init() {
		DebugContext entry = initContext;
		entry.entry();
		// initialize super
		super.init();
		// initialize this
		name = "";
		// Each default set here must equal the value its isXxxDefault method compares against, or
		// isDefault is false for a new handler.
		type = TypeEnum.DEFAULT;
		xpos = 0;
		ypos = 0;
		units = 300;
		scaleBy = 100;
		rotation = RotationEnum.DEFAULT;
		color = "BLACK";
		entry.exit();
	}
	/**
	* Set a paramater value by name.
	* @param name Name of parameter to set value of.
	* @param value Value to set parameter to.
	* @exception ParmException If there is an error setting the value.
	**/
	public void setParmByName(String name, String value) throws ParmException {
		DebugContext entry = setParmByNameContext;
		entry.entry();
		if (entry.isEnabled(5)) {
			entry.log(5, "name=" + name + " : value=" + value);
		}
		// Names are matched without regard to case, so "XPOS" and "xpos" both set xpos; a name
		// that matches none of these is passed to the super class, which decides whether it is
		// known.
		if (name.equalsIgnoreCase("Name")) {
			// Name and Color take the raw string as is, with no parsing and no check on empty
			// input.
			setNameContext(value);
		} else if (name.equalsIgnoreCase("Type")) {
			parseTypeContext(value);
		} else if (name.equalsIgnoreCase("Xpos")) {
			// Numeric values go through IntegerParser; a NumberFormatException becomes a
			// ParmException of type INVALID_INT that names the parameter and the bad value.
			parseXposContext(value);
		} else if (name.equalsIgnoreCase("Ypos")) {
			parseYposContext(value);
		} else if (name.equalsIgnoreCase("Units")) {
			parseUnitsContext(value);
		} else if (name.equalsIgnoreCase("ScaleBy")) {
			parseScaleByContext(value);
		} else if (name.equalsIgnoreCase("Rotation")) {
			parseRotationContext(value);
		} else if (name.equalsIgnoreCase("Color")) {
			parseColorContext(value);
		} else {
			super.setParmByName(name, value);
		}
		entry.exit();
	}
	/**
	* Write this to an IParmObjectWriter.
	* @param out IParmObjectWriter to write this to.
	* @param isTop true if this is top level parameter; the class name is then written as well.
	* @param nodeType Tag to use. If null or zero length default node will be used.
	* @exception IOException If there is an error writing this.
	**/
	public void toWriter(IParmObjectWriter out, boolean isTop, String nodeType) throws IOException {
		// determine tag to use
		String tag;
		// A null or empty node type falls back to getParmDefaultNode, which is "Image" unless a
		// subclass overrides it.
		if (null == nodeType || 0 == nodeType.length()) {
			tag = getParmDefaultNode();
		} else {
			tag = nodeType;
		}
		// set writing tips
		out.setWritingTips(writingTips);
		// write tag
		if (isTop) {
			// The class name is written only on the top element, so a reader can tell which
			// concrete handler to create.
			out.startElement(tag, this.getClass().getName());
		} else {
			out.startElement(tag);
		}
		// write primatives
		writePrimatives(out);
		// write objects
		writeObjects(out);
		// end tag
		out.endElement(tag);
	}
	/**
	* Write primative members as attributes.
	* @param out The IParmObjectWriter to write to.
	* @exception IOException If there is an error writing this.
	**/
	protected void writePrimatives(IParmObjectWriter out) throws IOException {
		// determine if we write missing values
		boolean wantsDefaults = out.wantsDefaults();
		// write within the tag
		if (true == wantsDefaults || false == isNameDefault()) {
			// Each attribute is written only when the writer asks for defaults or the value
			// differs from its default. A handler left at defaults therefore writes none of its
			// own attributes.
			out.writePrimativeAsAttribute("name", getImageName());
		}
		if (true == wantsDefaults || false == isTypeDefault()) {
			out.writePrimativeAsAttribute("type", getType().toString());
		}
		if (true == wantsDefaults || false == isXposDefault()) {
			out.writePrimativeAsAttribute("xpos", Integer.toString(getXpos()));
		}
		if (true == wantsDefaults || false == isYposDefault()) {
			out.writePrimativeAsAttribute("ypos", Integer.toString(getYpos()));
		}
		if (true == wantsDefaults || false == isUnitsDefault()) {
			out.writePrimativeAsAttribute("units", Integer.toString(getUnits()));
		}
		if (true == wantsDefaults || false == isScaleByDefault()) {
			out.writePrimativeAsAttribute("scaleBy", Integer.toString(getScaleBy()));
		}
		if (true == wantsDefaults || false == isRotationDefault()) {
			out.writePrimativeAsAttribute("rotation", getRotation().toString());
		}
		if (true == wantsDefaults || false == isColorDefault()) {
			out.writePrimativeAsAttribute("color", getColor());
		}
		// write primatives of super
		super.writePrimatives(out);
	}
	/**
	* Writes object members.
	* @param out IParmObjectWriter to write to.
	* @exception IOException If there is an error writing this.
	**/
	protected void writeObjects(IParmObjectWriter out) throws IOException {
		// The result of this call is discarded; this class has no object members of its own.
		out.wantsDefaultObjects();
		// write objects of super
		super.writeObjects(out);
	}
	/**
	* Determine if this has default values.
	* @return true if all params are at default values.
	**/
	public boolean isDefault() {
		// check values
		if (!isNameDefault()) {
			// The checks return at the first value that differs from its default; the super class
			// is asked only when all of this class's values are at their defaults.
			return false;
		}
		if (!isTypeDefault()) {
			return false;
		}
		if (!isXposDefault()) {
			return false;
		}
		if (!isYposDefault()) {
			return false;
		}
		if (!isUnitsDefault()) {
			return false;
		}
		if (!isScaleByDefault()) {
			return false;
		}
		if (!isRotationDefault()) {
			return false;
		}
		if (!isColorDefault()) {
			return false;
		}
		// check super, return result
		return super.isDefault();
	}
	/**
	* Determines if this is equal to another object.
	* @param obj Object to compare to this.
	* @return true if equal.
	**/
	public boolean equals(Object obj) {
		// check for null
		if (null == obj) {
			return false;
		}
		// check for our class
		if (!(obj instanceof ImageParmHandler)) {
			return false;
		}
		// check values
		ImageParmHandler other = (ImageParmHandler) obj;
		// The name and color fields are compared with equals and would throw if either were set to
		// null through setName or setColor. Two subclasses of ImageParmHandler can compare equal
		// because only instanceof is checked.
		if (!name.equals(other.name)) {
			return false;
		}
		// type and rotation are compared by identity, which depends on TypeEnum and RotationEnum handing out a
		// single instance per value.
		if (type != other.type) {
			return false;
		}
		if (xpos != other.xpos) {
			return false;
		}
		if (ypos != other.ypos) {
			return false;
		}
		if (units != other.units) {
			return false;
		}
		if (scaleBy != other.scaleBy) {
			return false;
		}
		if (rotation != other.rotation) {
			return false;
		}
		if (!color.equals(other.color)) {
			return false;
		}
		// check super, return result
		return super.equals(obj);
	}
	/**
	* Get member values in a readable format.
	* @param indentAmount Amount of indentation.
	* @return Member names and values in readable format.
	**/
	public String toReportString(int indentAmount) {
		// A new buffer is created here for each call and turned into the returned string.
		return toReportString(indentAmount, new StringBuffer()).toString();
	}
	/**
	* Report member values and append to a StringBuffer.
	* @param indentAmount Amount of indentation.
	* @param buffer StringBuffer to append members to.
	* @return StringBuffer with members appended to it.
	**/
	public StringBuffer toReportString(int indentAmount, StringBuffer buffer) {
		DebugContext entry = toStringContext;
		entry.entry();
		// write enhanced paramaters
		fillWithIndentation(buffer, indentAmount);
		buffer.append("Name = ");
		buffer.append(getImageName());
		buffer.append(LINE_SEPARATOR);
		fillWithIndentation(buffer, indentAmount);
		buffer.append("Type = ");
		buffer.append(getType().toString());
		buffer.append(LINE_SEPARATOR);
		fillWithIndentation(buffer, indentAmount);
		buffer.append("Xpos = ");
		buffer.append(getXpos());
		buffer.append(LINE_SEPARATOR);
		fillWithIndentation(buffer, indentAmount);
		buffer.append("Ypos = ");
		buffer.append(getYpos());
		buffer.append(LINE_SEPARATOR);
		fillWithIndentation(buffer, indentAmount);
		buffer.append("Units = ");
		buffer.append(getUnits());
		buffer.append(LINE_SEPARATOR);
		fillWithIndentation(buffer, indentAmount);
		buffer.append("ScaleBy = ");
		buffer.append(getScaleBy());
		buffer.append(LINE_SEPARATOR);
		fillWithIndentation(buffer, indentAmount);
		buffer.append("Rotation = ");
		buffer.append(getRotation().toString());
		buffer.append(LINE_SEPARATOR);
		fillWithIndentation(buffer, indentAmount);
		buffer.append("Color = ");
		// Unlike the earlier entries, Color is not followed by a line separator, so the super
		// class's report continues on the same line.
		buffer.append(getColor());
		// report super
		super.toReportString(indentAmount, buffer);
		// return the buffer
		entry.exit();
		return buffer;
	}
	/**
	* Clone the object.
	* @return The clone.
	**/
	public Object clone() throws CloneNotSupportedException {
		DebugContext entry = cloneContext;
		entry.entry();
		// The clone is shallow. Strings and the enum instances are shared, and the int fields are
		// copied.
		ImageParmHandler result = (ImageParmHandler) super.clone();
		entry.exit();
		return result;
	}
	/**
	* Method public String getImageName.
	* @return name
	**/
	public String getImageName() {
		// This getter is named getImageName rather than getName, although setName and the "Name"
		// parameter refer to the same field.
		DebugContext entry = getNameContext;
		entry.entry();
		String result = name;
		entry.exit(result);
		return result;
	}
	/**
	* Method public void setName.
	* @param newName
	**/
	public void setName(String newName) throws ParmException {
		DebugContext entry = setNameContext;
		entry.entry();
		if (entry.isEnabled(5)) {
			entry.log(5, "value = " + newName);
		}
		this.name = newName;
		entry.exit();
	}
	/**
	* Method private void setNameContext.
	* @param value
	**/
	private void setNameContext(String value) throws ParmException {
		DebugContext entry = parseNameContext;
		entry.entry();
		setName(value);
		entry.exit();
	}
	/**
	* Method private boolean isNameDefault.
	* @return boolean
	**/
	private boolean isNameDefault() {
		// A null name would throw here, and isDefault and writePrimatives both call this method.
		return this.name.equals("");
	}

	/**
	* Method public TypeEnum getType.
	* @return type
	**/
	public TypeEnum getType() {
		DebugContext entry = getTypeContext;
		entry.entry();
		TypeEnum result = type;
		entry.exit(result);
		return result;
	}
	/**
	* Method public void setType.
	* @param newType
	**/
	public void setType(TypeEnum newType) throws ParmException {
		DebugContext entry = setTypeContext;
		entry.entry();
		if (entry.isEnabled(5)) {
			entry.log(5, "value = " + newType);
		}
		this.type = newType;
		entry.exit();
	}
	/**
	* Method private void parseTypeContext.
	* @param value
	**/
	private void parseTypeContext(String value) throws ParmException {
		DebugContext entry = parseTypeContext;
		entry.entry();
		// Parsing and rejecting a bad value is left to TypeEnum.parseType. setType is reached only if
		// that call returns.
		setType(TypeEnum.parseType(value));
		entry.exit();
	}
	/**
	* Method private boolean isTypeDefault.
	* @return boolean
	**/
	private boolean isTypeDefault() {
		return this.type == TypeEnum.DEFAULT;
	}

	/**
	* Method public int getXpos.
	* @return xpos
	**/
	public int getXpos() {
		DebugContext entry = getXposContext;
		entry.entry();
		int result = xpos;
		entry.exit(result);
		return result;
	}
	/**
	* Method public void setXpos.
	* @param newXpos
	**/
	public void setXpos(int newXpos) throws ParmException {
		DebugContext entry = setXposContext;
		entry.entry();
		if (entry.isEnabled(5)) {
			entry.log(5, "value = " + newXpos);
		}
		this.xpos = newXpos;
		entry.exit();
	}
	/**
	* Method private void parseXposContext.
	* @param value
	**/
	private void parseXposContext(String value) throws ParmException {
		DebugContext entry = parseXposContext;
		entry.entry();
		try {
			setXpos(IntegerParser.parseInt(value));
		} catch (NumberFormatException ex) {
			// The thrown ParmException is not passed to entry.exception and exit is skipped,
			// unlike PlacementEnum.parseString.
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "Xpos", value));
		}
		entry.exit();
	}
	/**
	* Method private boolean isXposDefault.
	* @return boolean
	**/
	private boolean isXposDefault() {
		return this.xpos == 0;
	}

	/**
	* Method public int getYpos.
	* @return ypos
	**/
	public int getYpos() {
		DebugContext entry = getYposContext;
		entry.entry();
		int result = ypos;
		entry.exit(result);
		return result;
	}
	/**
	* Method public void setYpos.
	* @param newYpos
	**/
	public void setYpos(int newYpos) throws ParmException {
		DebugContext entry = setYposContext;
		entry.entry();
		if (entry.isEnabled(5)) {
			entry.log(5, "value = " + newYpos);
		}
		this.ypos = newYpos;
		entry.exit();
	}
	/**
	* Method private void parseYposContext.
	* @param value
	**/
	private void parseYposContext(String value) throws ParmException {
		DebugContext entry = parseYposContext;
		entry.entry();
		try {
			setYpos(IntegerParser.parseInt(value));
		} catch (NumberFormatException ex) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "Ypos", value));
		}
		entry.exit();
	}
	/**
	* Method private boolean isYposDefault.
	* @return boolean
	**/
	private boolean isYposDefault() {
		return this.ypos == 0;
	}

	/**
	* Method public int getUnits.
	* @return units
	**/
	public int getUnits() {
		DebugContext entry = getUnitsContext;
		entry.entry();
		int result = units;
		entry.exit(result);
		return result;
	}
	/**
	* Method public void setUnits.
	* @param newUnits
	**/
	public void setUnits(int newUnits) throws ParmException {
		DebugContext entry = setUnitsContext;
		entry.entry();
		if (entry.isEnabled(5)) {
			entry.log(5, "value = " + newUnits);
		}
		this.units = newUnits;
		entry.exit();
	}
	/**
	* Method private void parseUnitsContext.
	* @param value
	**/
	private void parseUnitsContext(String value) throws ParmException {
		DebugContext entry = parseUnitsContext;
		entry.entry();
		try {
			setUnits(IntegerParser.parseInt(value));
		} catch (NumberFormatException ex) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "Units", value));
		}
		entry.exit();
	}
	/**
	* Method private boolean isUnitsDefault.
	* @return boolean
	**/
	private boolean isUnitsDefault() {
		// Units counts as default only at exactly 300 DPI. For example, units 600 is written as
		// units="600".
		return this.units == 300;
	}

	/**
	* Method public int getScaleBy.
	* @return scaleBy
	**/
	public int getScaleBy() {
		DebugContext entry = getScaleByContext;
		entry.entry();
		int result = scaleBy;
		entry.exit(result);
		return result;
	}
	/**
	* Method public void setScaleBy.
	* @param newScaleBy
	**/
	public void setScaleBy(int newScaleBy) throws ParmException {
		DebugContext entry = setScaleByContext;
		entry.entry();
		if (entry.isEnabled(5)) {
			entry.log(5, "value = " + newScaleBy);
		}
		this.scaleBy = newScaleBy;
		entry.exit();
	}
	/**
	* Method private void parseScaleByContext.
	* @param value
	**/
	private void parseScaleByContext(String value) throws ParmException {
		DebugContext entry = parseScaleByContext;
		entry.entry();
		try {
			setScaleBy(IntegerParser.parseInt(value));
		} catch (NumberFormatException ex) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "ScaleBy", value));
		}
		entry.exit();
	}
	/**
	* Method private boolean isScaleByDefault.
	* @return boolean
	**/
	private boolean isScaleByDefault() {
		return this.scaleBy == 100;
	}

	/**
	* Method public RotationEnum getRotation.
	* @return rotation
	**/
	public RotationEnum getRotation() {
		DebugContext entry = getRotationContext;
		entry.entry();
		RotationEnum result = rotation;
		entry.exit(result);
		return result;
	}
	/**
	* Method public void setRotation.
	* @param newRotation
	**/
	public void setRotation(RotationEnum newRotation) throws ParmException {
		DebugContext entry = setRotationContext;
		entry.entry();
		if (entry.isEnabled(5)) {
			entry.log(5, "value = " + newRotation);
		}
		this.rotation = newRotation;
		entry.exit();
	}
	/**
	* Method private void parseRotationContext.
	* @param value
	**/
	private void parseRotationContext(String value) throws ParmException {
		DebugContext entry = parseRotationContext;
		entry.entry();
		// Validating and mapping the rotation text is left to RotationEnum.parseRotation.
		setRotation(RotationEnum.parseRotation(value));
		entry.exit();
	}
	/**
	* Method private boolean isRotationDefault.
	* @return boolean
	**/
	private boolean isRotationDefault() {
		return this.rotation == RotationEnum.DEFAULT;
	}

	/**
	* Method public String getColor.
	* @return color
	**/
	public String getColor() {
		DebugContext entry = getColorContext;
		entry.entry();
		String result = color;
		entry.exit(result);
		return result;
	}
	/**
	* Method public void setColor.
	* @param newColor
	**/
	public void setColor(String newColor) throws ParmException {
		DebugContext entry = setColorContext;
		entry.entry();
		if (entry.isEnabled(5)) {
			entry.log(5, "value = " + newColor);
		}
		this.color = newColor;
		entry.exit();
	}
	/**
	* Method private void parseColorContext.
	* @param value
	**/
	private void parseColorContext(String value) throws ParmException {
		DebugContext entry = parseColorContext;
		entry.entry();
		setColor(value);
		entry.exit();
	}
	/**
	* Method private boolean isColorDefault.
	* @return boolean
	**/
	private boolean isColorDefault() {
		// A null color would throw here, as in isNameDefault.
		return this.color.equals("BLACK");
	}

	/**
	* Gets the value of a parameter by name.
	* @param name Name of parameter to get.
	* @return Primative as a String, else the result of the super class.
	**/
	public Object getParmByName(String name) {
		// Lookup is case-insensitive. Ints come back as decimal strings, for example xpos 25 gives
		// "25". A null result, from an unknown name or a null name or color field, falls through
		// to the super class.
		Object result = null;
		if (name.equalsIgnoreCase("name")) {
			result = this.name;
		} else
		if (name.equalsIgnoreCase("type")) {
			result = this.type.toString();
		} else
		if (name.equalsIgnoreCase("xpos")) {
			result = this.xpos + "";
		} else
		if (name.equalsIgnoreCase("ypos")) {
			result = this.ypos + "";
		} else
		if (name.equalsIgnoreCase("units")) {
			result = this.units + "";
		} else
		if (name.equalsIgnoreCase("scaleBy")) {
			result = this.scaleBy + "";
		} else
		if (name.equalsIgnoreCase("rotation")) {
			result = this.rotation.toString();
		} else
		if (name.equalsIgnoreCase("color")) {
			result = this.color;
		}
		// Because a null field value also reaches this branch, a name or color set to null is
		// answered by the super class instead.
		if (null == result) {
			result = super.getParmByName(name);
		}
		return result;
	}
	/**
	* Gets the parameter information object for this class.
	* @return The information object.
	**/
	public IParmInfo getParmInfo() {
		return PARM_INFO;
	}
	/**
	* Gets information about a simple field or sub-field by name.
	* @param name Name of the field to get info about.
	* @return PropertyInfo for simple field, else the result of the super class.
	**/
	public PropertyInfo getParmInfoByName(String name) {
		// Each field returns the same static PropertyInfo that is used in the info object's
		// schema. Unknown names are passed to the super class.
		PropertyInfo result = null;
		if (name.equalsIgnoreCase("name")) {
			result = nameInfo;
		} else
		if (name.equalsIgnoreCase("type")) {
			result = typeInfo;
		} else
		if (name.equalsIgnoreCase("xpos")) {
			result = xposInfo;
		} else
		if (name.equalsIgnoreCase("ypos")) {
			result = yposInfo;
		} else
		if (name.equalsIgnoreCase("units")) {
			result = unitsInfo;
		} else
		if (name.equalsIgnoreCase("scaleBy")) {
			result = scaleByInfo;
		} else
		if (name.equalsIgnoreCase("rotation")) {
			result = rotationInfo;
		} else
		if (name.equalsIgnoreCase("color")) {
			result = colorInfo;
		}
		if (null == result) {
			result = super.getParmInfoByName(name);
		}
		return result;
	}
	/**
	* Whether this is a standard style parameter handler.
	* @return true.
	**/
	public boolean isStandardStyle() {
		return true;
	}
		/**
		* Get a simple field as an object. This class has none, so the super class is asked.
		* @param name Name of the field.
		* @return ParmHandler representing the field.
		**/
		public ParmHandler getParmObjectByName(String name) {
			// result (assume not found)
			ParmHandler result = null;
			// result is always null at this point, so the lookup is always done by the super
			// class.
			if (null == result) {
				result = super.getParmObjectByName(name);
			}
			return result;
		}
		/**
		* Apply a simple field by name.
		* @param name Name of the simple field.
		* @param object ParmHandler to apply as the simple field.
		**/
		public void applyParmObjectByName(String name, ParmHandler object) throws ParmException {
			// This class has no object fields, so every name is handled by the super class.
			super.applyParmObjectByName(name, object);
		}
	/**
	* Get tag for this when written as node of array or no tag was provided.
	* @return Desired tag.
	**/
	public String getParmDefaultNode() {
		// This tag is used by toWriter whenever no node type is given.
		return "Image";
	}
}
