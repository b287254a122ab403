package com.selverix.d2e.transform.component.afp.generator.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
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

public abstract class ExcludeOriginalFormdefParmHandler extends ParmHandler {

	/**
	 * The default "false" matches the value set in init() and the check in
	 * isExcludePagePositionDefault(); change all three together.
	 */
	static final PropertyInfo excludePagePositionProperty =
	  PropertyInfo.newBoolean(
	      "ExcludePagePosition",
	      0,
	      "false",
	      "Specifies whether to exclude the page position from the original AFP form definition.");

	/**
	 * The default "false" matches init() and isExcludeOverlaysDefault(); keep them in step.
	 */
	static final PropertyInfo excludeOverlaysProperty =
	  PropertyInfo.newBoolean(
	      "ExcludeOverlays",
	      0,
	      "false",
	      "Specifies whether to exclude any overlays called by the original AFP form definition.");


	/*  Debug contexts  */

	private static final DebugContext initContext = Debug.getDC(
	   "com.selverix.d2e.transform.component.afp.generator.parm.ExcludeOriginalFormdefParmHandler.init");


	private static final DebugContext setParmByNameContext = Debug.getDC(
	   "com.selverix.d2e.transform.component.afp.generator.parm.ExcludeOriginalFormdefParmHandler.setParmByName");


	private static final DebugContext writeXmlContext = Debug.getDC(
	   "com.selverix.d2e.transform.component.afp.generator.parm.ExcludeOriginalFormdefParmHandler.writeXml");


	private static final DebugContext toStringContext = Debug.getDC(
	   "com.selverix.d2e.transform.component.afp.generator.parm.ExcludeOriginalFormdefParmHandler.toString");


	private static final DebugContext cloneContext = Debug.getDC(
	   "com.selverix.d2e.transform.component.afp.generator.parm.ExcludeOriginalFormdefParmHandler.clone");


	private static final DebugContext getExcludePagePositionContext = Debug.getDC(
	   "com.selverix.d2e.transform.component.afp.generator.parm.ExcludeOriginalFormdefParmHandler.getExcludePagePosition");


	private static final DebugContext setExcludePagePositionContext = Debug.getDC(
	   "com.selverix.d2e.transform.component.afp.generator.parm.ExcludeOriginalFormdefParmHandler.setExcludePagePosition");


	private static final DebugContext parseExcludePagePositionContext = Debug.getDC(
	   "com.selverix.d2e.transform.component.afp.generator.parm.ExcludeOriginalFormdefParmHandler.parseExcludePagePosition");


	private static final DebugContext getExcludeOverlaysContext = Debug.getDC(
	   "com.selverix.d2e.transform.component.afp.generator.parm.ExcludeOriginalFormdefParmHandler.getExcludeOverlays");


	private static final DebugContext setExcludeOverlaysContext = Debug.getDC(
	   "com.selverix.d2e.transform.component.afp.generator.parm.ExcludeOriginalFormdefParmHandler.setExcludeOverlays");


	private static final DebugContext parseExcludeOverlaysContext = Debug.getDC(
	   "com.selverix.d2e.transform.component.afp.generator.parm.ExcludeOriginalFormdefParmHandler.parseExcludeOverlays");


	/*  Data fields  */
	protected boolean excludePagePosition;
	protected boolean excludeOverlays;


	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;


	/**
	 * Parm info instance for the parm handler
	 */
	public static final ExcludeOriginalFormdefInfo parmInfo = new ExcludeOriginalFormdefInfo();


	/**
	 * Constructor for the parm handler
	 */
	public ExcludeOriginalFormdefParmHandler() {
		// Called from the constructor, so an override of init() in a subclass runs before that
		// subclass's own field initializers.
		init();
	}


	/**
	 * Initialize the handler
	 */
	public void init() {
		initContext.entry();
		// The superclass state is reset first, then the two flags go back to their defaults of
		// false.
		super.init();
		excludePagePosition = false;
		excludeOverlays = false;
		initContext.exit();
	}


	/**
	 * Set the value of a parameter
	 * @param name property name of the parm to set
	 * @param value string with value of the parm
	 */
	public void setParmByName(String name, String value) throws ParmException {
		setParmByNameContext.entry();
		if (setParmByNameContext.isEnabled(5)) {
			setParmByNameContext.log(5,
			 "name=" + name + " : value=" + value);
		}
		// Matching ignores case; names that match neither property are passed on to the
		// superclass, which handles or rejects them.
		if (name.equalsIgnoreCase("ExcludePagePosition")) {
			parseExcludePagePosition(value);
		} else if (name.equalsIgnoreCase("ExcludeOverlays")) {
			parseExcludeOverlays(value);
		} else {
			super.setParmByName(name, value);
		}

		setParmByNameContext.exit();
	} // setParmByName()


	/**
	 * Write parm object to an xml file.
	 * @param writeClass true when class should be written for node
	 * @param writer parm object writer
	 * @param nodeName name to use for xml node, if null the parm handlers
	 * default node name is used.
	 * @exception IOException
	 */
	public void toWriter(IParmObjectWriter writer, boolean writeClass,
	 String nodeName) throws IOException {

		// make sure there is a node name
		String saveNodeName;
		// A null or empty node name falls back to "ExcludeOriginalFormdef" from
		// getParmDefaultNode().
		if (nodeName == null || nodeName.length() == 0) {
			saveNodeName = getParmDefaultNode();
		}
		else {
			saveNodeName = nodeName;
		}
		// The writing tips are set before the element starts so they apply to this node's
		// attributes.
		writer.setWritingTips(writingTips);
		// start the xml node
		if (writeClass) {
			// With writeClass the class name is written too, so a reader can create the right
			// subclass again.
			writer.startElement(saveNodeName, getClass().getName());
		} else {
			writer.startElement(saveNodeName);
		}

		// put the parm items in the file
		writePrimatives(writer);
		writeObjects(writer);

		writer.endElement(saveNodeName);
	} // toWriter()


	/**
	 * Write parm object primative values
	 * @param writer parm object writer
	 * @exception IOException
	 */
	protected void writePrimatives(IParmObjectWriter writer) throws IOException {
		// A flag is written only if the writer asks for defaults or the flag is true; a false flag
		// is left out.
		boolean wantsDefaults = writer.wantsDefaults();
		// write primative attributes
		if (wantsDefaults || !isExcludePagePositionDefault()) {
			writer.writePrimativeAsAttribute(
			  "excludePagePosition", getExcludePagePosition()+"");
		}
		if (wantsDefaults || !isExcludeOverlaysDefault()) {
			writer.writePrimativeAsAttribute(
			  "excludeOverlays", getExcludeOverlays()+"");
		}
		super.writePrimatives(writer);
	} // writePrimatives()


	/**
	 * Write parm object items
	 * @param writer parm object writer
	 * @exception IOException
	 */
	protected void writeObjects(IParmObjectWriter writer) throws IOException {
		// The return value is ignored; this class has no child objects of its own to filter.
		writer.wantsDefaultObjects();
		// write the contained objects
		super.writeObjects(writer);
	} // writeObjects()


	/**
	 * If parm is set to default value
	 */
	public boolean isDefault() {
		// The object is default only if both flags are false and the superclass state is default
		// too.
		if (!isExcludePagePositionDefault()) { return false; }
		if (!isExcludeOverlaysDefault()) { return false; }
		return super.isDefault();
	}


	/**
	 * Return true if this object is equal to o object
	 * @param o object to compare this instance to
	 */
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		// Any subclass counts here, so two different subclasses with equal fields and equal
		// superclass state compare equal.
		if (!(o instanceof ExcludeOriginalFormdefParmHandler)) {
			return false;
		}
		ExcludeOriginalFormdefParmHandler that = (ExcludeOriginalFormdefParmHandler)o;
		if (this.excludePagePosition != that.excludePagePosition) {
			return false;
		}
		if (this.excludeOverlays != that.excludeOverlays) {
			return false;
		}
		// equals is overridden but hashCode is not in this class.
		return super.equals(o);
	}  // equals()


	/**
	 * Generate a string representation of this object that can be used
	 * in debug logging messages.
	 *
	 * @param level indentation level to use
	 * @return string containing the string representation of the
	 * object
	 */
	public String toReportString(int level) {
		return toReportString(level, new StringBuffer()).toString();
	}


	/**
	 * Generate a string representation of this object and append it
	 * to the StringBuffer.
	 *
	 * @param level indentation level to use
	 * @param sbuf StringBuffer to append object report to
	 * @return StringBuffer passed into the method
	 */
	public StringBuffer toReportString(int level, StringBuffer sbuf) {
		toStringContext.entry();
		fillWithIndentation(sbuf, level);
		sbuf.append("ExcludePagePosition = ");
		sbuf.append(getExcludePagePosition());
		sbuf.append(ParmHandler.LINE_SEPARATOR);
		fillWithIndentation(sbuf, level);
		sbuf.append("ExcludeOverlays = ");
		// Unlike the first field, no line separator is appended after ExcludeOverlays before the
		// superclass output.
		sbuf.append(getExcludeOverlays());
		super.toReportString(level, sbuf);

		toStringContext.exit();
		return sbuf;
	} // toReportString(StringBuffer)


	/**
	 * clone the parm handler
	 */
	public Object clone() throws CloneNotSupportedException {
		cloneContext.entry();
		// super.clone() copies the two boolean fields; nothing else needs deep copying here.
		ExcludeOriginalFormdefParmHandler cp = (ExcludeOriginalFormdefParmHandler) super.clone();

		cloneContext.exit();
	  return cp;
	}


	/*
	 * Return excludePagePosition value
	 */
	public boolean getExcludePagePosition() {
		getExcludePagePositionContext.entry();
		boolean rc = excludePagePosition;
		getExcludePagePositionContext.exit(rc);
		return rc;
	}

	/*
	 * Set excludePagePosition value
	 * @param value value to set
	 */
	public void setExcludePagePosition(boolean value) throws ParmException {
		setExcludePagePositionContext.entry();
		if (setExcludePagePositionContext.isEnabled(5) ) {
			setExcludePagePositionContext.log(5,
			  "value = " + value);
		}
		this.excludePagePosition = value;
		setExcludePagePositionContext.exit();
	}

	/*
	 * Parse excludePagePosition value from string
	 * @param value string containing parm value
	 * @exception ParmException parse error
	 */
	private void parseExcludePagePosition(String value)
	  throws ParmException {
		parseExcludePagePositionContext.entry();
		try {
			// BooleanParser signals bad text with NumberFormatException, which is turned into an
			// INVALID_BOOLEAN ParmException naming the property and the rejected value.
			setExcludePagePosition(BooleanParser.parseBoolean(value));
		} catch (NumberFormatException nfe) {
			throw new ParmException(new ParmMessage(
			  ParmMessageID.INVALID_BOOLEAN,
			  "ExcludePagePosition", value ));
		}
		parseExcludePagePositionContext.exit();
	}

	/*
	 * Return true if excludePagePosition has its default value
	 */
	private boolean isExcludePagePositionDefault() {
		return (excludePagePosition == false);

	}

	/*
	 * Return excludeOverlays value
	 */
	public boolean getExcludeOverlays() {
		getExcludeOverlaysContext.entry();
		boolean rc = excludeOverlays;
		getExcludeOverlaysContext.exit(rc);
		return rc;
	}

	/*
	 * Set excludeOverlays value
	 * @param value value to set
	 */
	public void setExcludeOverlays(boolean value) throws ParmException {
		setExcludeOverlaysContext.entry();
		if (setExcludeOverlaysContext.isEnabled(5) ) {
			setExcludeOverlaysContext.log(5,
			  "value = " + value);
		}
		this.excludeOverlays = value;
		setExcludeOverlaysContext.exit();
	}

	/*
	 * Parse excludeOverlays value from string
	 * @param value string containing parm value
	 * @exception ParmException parse error
	 */
	private void parseExcludeOverlays(String value)
	  throws ParmException {
		parseExcludeOverlaysContext.entry();
		try {
			// Same conversion as parseExcludePagePosition: a NumberFormatException becomes
			// INVALID_BOOLEAN for "ExcludeOverlays".
			setExcludeOverlays(BooleanParser.parseBoolean(value));
		} catch (NumberFormatException nfe) {
			throw new ParmException(new ParmMessage(
			  ParmMessageID.INVALID_BOOLEAN,
			  "ExcludeOverlays", value ));
		}
		parseExcludeOverlaysContext.exit();
	}

	/*
	 * Return true if excludeOverlays has its default value
	 */
	private boolean isExcludeOverlaysDefault() {
		return (excludeOverlays == false);

	}

	/*
	 * Get parm by name
	 * @param name parameter name
	 */
	public Object getParmByName(String name) {
		// The value is returned as a String such as "true", not as a Boolean; a null means neither
		// local name matched.
		Object value = null;

		if (name.equalsIgnoreCase("excludePagePosition")) {
			value = "" + excludePagePosition;
		} else if (name.equalsIgnoreCase("excludeOverlays")) {
			value = "" + excludeOverlays;
		}

		// The superclass is asked only when neither local property matched.
		if (value == null) {
			value = super.getParmByName(name);
		}
		return value;
	}


  /**
   * Get parm object info class
   *
   * @return IParmInfo instance
   */
  public IParmInfo getParmInfo() {
    return parmInfo;
  }


  /**
   * Returns PropertyInfo for parm object property
   *
   * @param name property name
   * @return PropertyInfo instance for name, null there is no property with that name.
   */
  public PropertyInfo getParmInfoByName(String name) {
    PropertyInfo propInfo = null;

    // Names match ignoring case, as in setParmByName, so "EXCLUDEOVERLAYS" also finds
    // excludeOverlaysProperty.
    if (name.equalsIgnoreCase("excludePagePosition")) {
        propInfo = excludePagePositionProperty;
    } else if (name.equalsIgnoreCase("excludeOverlays")) {
        propInfo = excludeOverlaysProperty;
    }

    if (propInfo == null) {
      propInfo = super.getParmInfoByName(name);
    }
    return propInfo;
  }


  /**
   * Determines if parm handler is "standard style"
   *
   * @return true if standard style parm handler
   */
  public boolean isStandardStyle() {
    return true;
  }

  /*
   * Get parm handler for object by name.  This method normally is
   * overridden for parm objects that contain other parm objects.
   */
  public ParmHandler getParmObjectByName(String name) {

    // This class holds no child parm objects, so every lookup goes to the superclass.
    ParmHandler value = null;

    if (value == null) {
      value = super.getParmObjectByName(name);
    }
    return value;
  }

  /*
   * Apply parm object to parm handler
   */
  public void applyParmObjectByName(String name, ParmHandler value) throws ParmException {

    super.applyParmObjectByName(name, value);
  }


  /**
   * Get the name of the default node to be used for this object
   * when it appears within an xml parm file.
   *
   * @return string containing the default node name.
   */
  public String getParmDefaultNode()
  {
    return "ExcludeOriginalFormdef";
  }


} // class ExcludeOriginalFormdefParmHandler
