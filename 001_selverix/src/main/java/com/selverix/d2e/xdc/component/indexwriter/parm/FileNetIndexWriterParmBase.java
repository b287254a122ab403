package com.selverix.d2e.xdc.component.indexwriter.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.FileDefListParmHandler;
import com.selverix.d2e.parm.FiledefInfo;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.ModeEnum;
import com.selverix.d2e.parmdef.parm.ResourceSubEnum;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 *  Base parm handler for the FileNet index writer.
 */
abstract public class FileNetIndexWriterParmBase extends ParmHandler {
	/**
	 *  File definition info for the output file.
	 */
	static final FiledefInfo LINE_SEPARATOR_INFO =
		new FiledefInfo(ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW,
		false, "{CRLF}", null);
	/**
	 *  Property info for the outputFile property.
	 */
	static final PropertyInfo OUTPUT_FILE_INFO =
		PropertyInfo.newFileDef(
		"OutputFile",
		0,
		"The filename to write the index file to.",
		FileNetIndexWriterParmBase.LINE_SEPARATOR_INFO);
	/**
	 *  Property info for the indexHeaders property.
	 */
	static final PropertyInfo INDEX_HEADERS_INFO = PropertyInfo.newString(
			"IndexHeaders",
			0,
			"",
			"The field names that will be written to the beginning of the index file.",
			StringTypeEnum.ANY);
	/**
	 *  Property info for the indexFormat property.
	 */
	static final PropertyInfo INDEX_FORMAT_INFO = PropertyInfo.newString(
			"IndexFormat",
			0,
			"",
			"A string representing the format of the index entries. TODO: Describe all options for format string.",
			StringTypeEnum.ANY);
	/**
	 *  Property info for the writeHeaderComment property.
	 */
	static final PropertyInfo WRITE_HEADER_COMMENT_INFO =
		PropertyInfo.newBoolean(
		"WriteHeaderComment",
		0,
		"true",
		"Indicates whether to write out the header comment or not.");
	/**
	 *  Debug context for init method.
	 */
	private final static DebugContext INIT_DC =
		Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.FileNetIndexWriterParmHandler.init");
	/**
	 *  Debug context for setParmByName method.
	 */
	private final static DebugContext SET_PARM_BY_NAME_DC =
		Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.FileNetIndexWriterParmHandler.setParmByName");
	/**
	 *  Debug context for writeXml method.
	 */
	private final static DebugContext WRITE_XML_DC =
		Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.FileNetIndexWriterParmHandler.writeXml");
	/**
	 *  Debug context for toReportString method.
	 */
	private final static DebugContext TO_STRING_DC =
		Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.FileNetIndexWriterParmHandler.toString");
	/**
	 *  Debug context for clone method.
	 */
	private final static DebugContext CLONE_DC =
		Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.FileNetIndexWriterParmHandler.clone");
	/**
	 *  Debug context for getOutputFile method.
	 */
	private final static DebugContext GET_OUTPUT_FILE_DC =
		Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.FileNetIndexWriterParmHandler.getOutputFile");
	/**
	 *  Debug context for setOutputFile method.
	 */
	private final static DebugContext SET_OUTPUT_FILE_DC =
		Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.FileNetIndexWriterParmHandler.setOutputFile");
	/**
	 *  Debug context for getIndexHeaders method.
	 */
	private final static DebugContext GET_INDEX_HEADERS_DC =
		Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.FileNetIndexWriterParmHandler.getIndexHeaders");
	/**
	 *  Debug context for setIndexHeaders method.
	 */
	private final static DebugContext SET_INDEX_HEADERS_DC =
		Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.FileNetIndexWriterParmHandler.setIndexHeaders");
	/**
	 *  Debug context for parseIndexHeaders method.
	 */
	private final static DebugContext PARSE_INDEX_HEADERS_DC =
		Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.FileNetIndexWriterParmHandler.parseIndexHeaders");
	/**
	 *  Debug context for getIndexFormat method.
	 */
	private final static DebugContext GET_INDEX_FORMAT_DC =
		Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.FileNetIndexWriterParmHandler.getIndexFormat");
	/**
	 *  Debug context for setIndexFormat method.
	 */
	private final static DebugContext SET_INDEX_FORMAT_DC =
		Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.FileNetIndexWriterParmHandler.setIndexFormat");
	/**
	 *  Debug context for parseIndexFormat method.
	 */
	private final static DebugContext PARSE_INDEX_FORMAT_DC =
		Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.FileNetIndexWriterParmHandler.parseIndexFormat");
	/**
	 *  Debug context for getWriteHeaderComment method.
	 */
	private final static DebugContext GET_WRITE_HEADER_COMMENT_DC =
		Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.FileNetIndexWriterParmHandler.getWriteHeaderComment");
	/**
	 *  Debug context for setWriteHeaderComment method.
	 */
	private final static DebugContext SET_WRITE_HEADER_COMMENT_DC =
		Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.FileNetIndexWriterParmHandler.setWriteHeaderComment");
	/**
	 *  Debug context for parseWriteHeaderComment method.
	 */
	private final static DebugContext PARSE_WRITE_HEADER_COMMENT_DC =
		Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.FileNetIndexWriterParmHandler.parseWriteHeaderComment");
	/**
	 *  Writing tips to be used when writing the parms: attributes on many
	 *  lines.
	 */
	private final static WritingTips WRITING_TIPS =
		WritingTips.ATTS_ON_MANY_LINES;
	/**
	 *  Output file for indexing.
	 */
	protected FileDefList outputFile;
	/**
	 *  Index headers property.
	 */
	protected String indexHeaders;
	/**
	 *  Index format property.
	 */
	protected String indexFormat;
	/**
	 *  Write header comment boolean property.
	 */
	protected boolean writeHeaderComment;
	/**
	 *  Constant for parm info
	 */
	public final static FileNetIndexWriterParmInfo PARM_INFO =
		new FileNetIndexWriterParmInfo();
	/**
	 *  Creates the handler with default values.
	 */
	public FileNetIndexWriterParmBase() {
		// The constructor calls the overridable init, so a subclass override runs before that
		// subclass's own field initializers have been applied.
		this.init();
	}
	/**
	 *  Initialization method.
	 *
	 *@MethodType init
	 */
	public void init() {
		DebugContext dc = INIT_DC;
		dc.entry();
		// The superclass state is reset first, then the four properties are set to the same values
		// the is...Default checks and writePrimatives treat as defaults.
		super.init();
		this.outputFile = new FileDefList("OutputFile");
		this.indexHeaders = "";
		this.indexFormat = "";
		// True is the default here, which is why isWriteHeaderCommentDefault simply returns the
		// field.
		this.writeHeaderComment = true;
		dc.exit();
	}
	/**
	 *  Set the value of the parameter based on its name and value in string
	 *  form.  Convert the string to a value based on what the parm really wants.
	 *
	 *@param  name                      name of the property to be set
	 *@param  value                     string form of the value
	 *@exception  ParmException         on Failure
	 *@MethodType process
	 */
	public void setParmByName(final String name, final String value)
		throws ParmException {
		DebugContext dc = SET_PARM_BY_NAME_DC;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "name=" + name + " : value=" + value);
		}
		// Names are matched ignoring case, so "indexheaders" and "IndexHeaders" set the same
		// property; any name not listed here is passed to the superclass.
		if (name.equalsIgnoreCase("IndexHeaders")) {
			this.parseIndexHeaders(value);
		} else if (name.equalsIgnoreCase("IndexFormat")) {
			this.parseIndexFormat(value);
		} else if (name.equalsIgnoreCase("WriteHeaderComment")) {
			this.parseWriteHeaderComment(value);
		} else {
			super.setParmByName(name, value);
		}
		dc.exit();
	}
	/**
	 *  Write out this object as xml.
	 *
	 *@param  writer                    where to write the parm object
	 *@param  isActual                  should we write the classname
	 *@param  nodeName                  name of the XML element
	 *@exception  IOException           if we cannot write to the write
	 *@MethodType convenience
	 */
	public void toWriter(final IParmObjectWriter writer,
			final boolean isActual, final String nodeName)
		throws IOException {
		// A null or empty node name falls back to "FileNetIndexWriter".
		String XMLNode =
			(nodeName == null || nodeName.length() == 0) ?
			getParmDefaultNode() :
			nodeName;
		writer.setWritingTips(WRITING_TIPS);
		if (isActual) {
			// When isActual is true, the runtime class name is written with the element so a
			// reader can rebuild the concrete subclass.
			writer.startElement(XMLNode, this.getClass().getName());
		} else {
			writer.startElement(XMLNode);
		}
		// Primitives go before objects because attributes belong to the start tag and must be
		// written before any child element.
		this.writePrimatives(writer);
		this.writeObjects(writer);
		writer.endElement(XMLNode);
	}
	/**
	 *  Writes out any primative values in this ParmObject to the writer.
	 *
	 *@param  writer                    to write the parmobject to
	 *@exception  IOException           on failure
	 */
	protected void writePrimatives(IParmObjectWriter writer)
		throws IOException {
		// Each attribute is written only when the writer asks for defaults or the value differs
		// from its default, so a default handler writes an empty element.
		boolean wantDefaults = writer.wantsDefaults();
		if (wantDefaults || !this.isIndexHeadersDefault()) {
			writer.writePrimativeAsAttribute(
					"indexHeaders",
					this.getIndexHeaders());
		}
		if (wantDefaults || !this.isIndexFormatDefault()) {
			writer.writePrimativeAsAttribute(
					"indexFormat",
					this.getIndexFormat());
		}
		if (wantDefaults || !this.isWriteHeaderCommentDefault()) {
			writer.writePrimativeAsAttribute(
					"writeHeaderComment",
					this.getWriteHeaderComment() + "");
		}
		super.writePrimatives(writer);
	}
	/**
	 *  Writes out any parm objects in this ParmObject to the writer.
	 *
	 *@param  writer                    to write the parmobject to
	 *@exception  IOException           on failure
	 */
	protected void writeObjects(IParmObjectWriter writer)
		throws IOException {
		// This cast assumes the output file list is a FileDefListParmHandler; any other
		// FileDefList fails with ClassCastException.
		if (writer.wantsDefaultObjects()
				|| !((FileDefListParmHandler)this.getOutputFile()).isDefault()) {
			this.getOutputFile().toWriter(writer, false, "outputFile");
			// The nested toWriter may change the writer's tips, so they are set again before the
			// superclass writes the remaining objects.
			writer.setWritingTips(WRITING_TIPS);
		}
		super.writeObjects(writer);
	}
	/**
	 *  Returns true if all the properties in this parm handler are their default
	 *  values.
	 *
	 *@return    true if all properties are default
	 */
	public boolean isDefault() {
		// This applies the same default rules as writePrimatives and writeObjects, so a handler is
		// default only when none of its properties would be written without wantsDefaults.
		if (!this.isIndexHeadersDefault()) {
			return false;
		}
		if (!this.isIndexFormatDefault()) {
			return false;
		}
		if (!this.isWriteHeaderCommentDefault()) {
			return false;
		}
		if (!((FileDefListParmHandler)this.getOutputFile()).isDefault()) {
			return false;
		}
		return super.isDefault();
	}
	/**
	 *  Checks if this object is equal to another object.
	 *
	 *@param  other  to check for equality
	 *@return        true if the object is equal to this one
	 */
	public boolean equals(final Object other) {
		if (other == null) {
			return false;
		}
		if (!(other instanceof FileNetIndexWriterParmBase)) {
			return false;
		}
		FileNetIndexWriterParmBase that = (FileNetIndexWriterParmBase)other;
		// This relies on outputFile, indexHeaders and indexFormat being non-null, which init sets
		// up; a null set through a setter makes this throw.
		if (!((FileDefListParmHandler)this.outputFile).equals(that.outputFile)) {
			return false;
		}
		if (!this.indexHeaders.equals(that.indexHeaders)) {
			return false;
		}
		if (!this.indexFormat.equals(that.indexFormat)) {
			return false;
		}
		if (this.writeHeaderComment != that.writeHeaderComment) {
			return false;
		}
		// Returning false for any non-FileNetIndexWriterParmBase means a subclass instance can
		// equal a base instance when every field matches.
		return super.equals(other);
	}
	/**
	 *  Get a string representation of the parm object which is suitable for the
	 *  Transformation Report.
	 *
	 *@param  indent  the number of spaces of indent
	 *@return         string representation of the parm object
	 */
	public String toReportString(final int indent) {
		return toReportString(indent, new StringBuffer()).toString();
	}
	/**
	 *  Get a string representation of the parm object which is suitable for the
	 *  Transformation Report.
	 *
	 *@param  indent  the number of spaces of indent
	 *@param  buffer  the buffer to append to
	 *@return         string representation of the parm object
	 */
	public StringBuffer toReportString(final int indent, StringBuffer buffer) {
		DebugContext dc = TO_STRING_DC;
		dc.entry();
		this.fillWithIndentation(buffer, indent);
		buffer.append("OutputFile...");
		// The output file section starts on its own line, and its nested report is indented four
		// spaces deeper than the rest.
		buffer.append(LINE_SEPARATOR);
		((FileDefListParmHandler)this.getOutputFile()).toReportString(
				indent + 4,
				buffer);
		buffer.append(LINE_SEPARATOR);
		this.fillWithIndentation(buffer, indent);
		buffer.append("IndexHeaders = ");
		buffer.append(this.getIndexHeaders());
		buffer.append(LINE_SEPARATOR);
		this.fillWithIndentation(buffer, indent);
		buffer.append("IndexFormat = ");
		buffer.append(this.getIndexFormat());
		buffer.append(LINE_SEPARATOR);
		this.fillWithIndentation(buffer, indent);
		buffer.append("WriteHeaderComment = ");
		// No line separator follows the last entry; the superclass output is appended straight
		// after it.
		buffer.append(this.getWriteHeaderComment());
		super.toReportString(indent, buffer);
		dc.exit();
		return buffer;
	}
	/**
	 *  Makes a copy of this object.
	 *
	 *@return    a clone of this object
	 */
	public Object clone()
		throws CloneNotSupportedException {
		DebugContext dc = CLONE_DC;
		dc.entry();
		FileNetIndexWriterParmBase that =
			(FileNetIndexWriterParmBase)super.clone();
		// The output file list is cloned so the copy does not share the mutable list with this
		// object; the strings and the boolean are already copied by super.clone.
		that.outputFile = (FileDefList)((FileDefListParmHandler)this.outputFile
				).clone();
		dc.exit();
		return that;
	}
	/**
	 *  The get method for the outputFile property.
	 *
	 *@return    the value of this parm
	 *@MethodType get
	 */
	public FileDefList getOutputFile() {
		DebugContext dc = GET_OUTPUT_FILE_DC;
		dc.entry();
		FileDefList result = this.outputFile;
		dc.exit(result);
		return result;
	}
	/**
	 *  The set method for the outputFile property.
	 *
	 *@param  value                     the new value
	 *@exception  ParmException         on failure to set
	 *@MethodType set
	 */
	public void setOutputFile(final FileDefList value)
		throws ParmException {
		DebugContext dc = SET_OUTPUT_FILE_DC;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + value);
		}
		// There is no null check here, and a null value breaks writeObjects, isDefault, equals and
		// clone later on.
		this.outputFile = value;
		dc.exit();
	}
	/**
	 *  Gets the value of the indexHeaders property.
	 *
	 *@return    the value of the indexHeaders property.
	 *@MethodType get
	 */
	public String getIndexHeaders() {
		DebugContext dc = GET_INDEX_HEADERS_DC;
		dc.entry();
		String result = this.indexHeaders;
		dc.exit(result);
		return result;
	}
	/**
	 *  Sets the value of the indexHeaders property directly.
	 *
	 *@param  value  the new value to be set.
	 *@MethodType set
	 */
	public void setIndexHeaders(final String value)
		throws ParmException {
		DebugContext dc = SET_INDEX_HEADERS_DC;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + value);
		}
		this.indexHeaders = value;
		dc.exit();
	}
	/**
	 *  Parses the serialized value of the indexHeaders property.
	 *
	 *@param  value                     the new value to be set.
	 *@exception  ParmException         if the value does not parse properly.
	 *@MethodType parser
	 */
	private void parseIndexHeaders(final String value)
		throws ParmException {
		DebugContext dc = PARSE_INDEX_HEADERS_DC;
		dc.entry();
		this.setIndexHeaders(value);
		dc.exit();
	}
	/**
	 *  Is the indexHeaders property set to the default value.
	 *
	 *@return    true if the value is default
	 *@MethodType boolean
	 */
	private boolean isIndexHeadersDefault() {
		return this.indexHeaders.equals("");
	}
	/**
	 *  Gets the value of the indexFormat property.
	 *
	 *@return    the value of the indexFormat property.
	 *@MethodType get
	 */
	public String getIndexFormat() {
		DebugContext dc = GET_INDEX_FORMAT_DC;
		dc.entry();
		String result = this.indexFormat;
		dc.exit(result);
		return result;
	}
	/**
	 *  Sets the value of the indexFormat property directly.
	 *
	 *@param  value  the new value to be set.
	 *@MethodType set
	 */
	public void setIndexFormat(final String value)
		throws ParmException {
		DebugContext dc = SET_INDEX_FORMAT_DC;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + value);
		}
		this.indexFormat = value;
		dc.exit();
	}
	/**
	 *  Parses the serialized value of the indexFormat property.
	 *
	 *@param  value                     the new value to be set.
	 *@exception  ParmException         if the value does not parse properly.
	 *@MethodType parser
	 */
	private void parseIndexFormat(final String value)
		throws ParmException {
		DebugContext dc = PARSE_INDEX_FORMAT_DC;
		dc.entry();
		this.setIndexFormat(value);
		dc.exit();
	}
	/**
	 *  Is the indexFormat property set to the default value.
	 *
	 *@return    true if the value is default
	 *@MethodType boolean
	 */
	private boolean isIndexFormatDefault() {
		return this.indexFormat.equals("");
	}
	/**
	 *  Gets the value of the writeHeaderComment property.
	 *
	 *@return    the value of the writeHeaderComment property.
	 *@MethodType get
	 */
	public boolean getWriteHeaderComment() {
		DebugContext dc = GET_WRITE_HEADER_COMMENT_DC;
		dc.entry();
		boolean result = this.writeHeaderComment;
		dc.exit(result);
		return result;
	}
	/**
	 *  Sets the value of the writeHeaderComment property directly.
	 *
	 *@param  value  the new value to be set.
	 *@MethodType set
	 */
	public void setWriteHeaderComment(final boolean value)
		throws ParmException {
		DebugContext dc = SET_WRITE_HEADER_COMMENT_DC;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + value);
		}
		this.writeHeaderComment = value;
		dc.exit();
	}
	/**
	 *  Parses the serialized value of the writeHeaderComment property.
	 *
	 *@param  value                     the new value to be set.
	 *@exception  ParmException         if the value does not parse properly.
	 *@MethodType parser
	 */
	private void parseWriteHeaderComment(final String value)
		throws ParmException {
		DebugContext dc = PARSE_WRITE_HEADER_COMMENT_DC;
		dc.entry();
		try {
			// BooleanParser reports bad text as NumberFormatException, which is rethrown as an
			// INVALID_BOOLEAN parm error naming the property and the rejected value.
			this.setWriteHeaderComment(BooleanParser.parseBoolean(value));
		} catch (NumberFormatException e) {
			throw new ParmException(
					new ParmMessage(
					ParmMessageID.INVALID_BOOLEAN,
					"WriteHeaderComment",
					value));
		}
		dc.exit();
	}
	/**
	 *  Is the writeHeaderComment property set to the default value.
	 *
	 *@return    true if the value is default
	 *@MethodType boolean
	 */
	private boolean isWriteHeaderCommentDefault() {
		// The default for this property is true, so the field itself tells whether it is still
		// default.
		return this.writeHeaderComment;
	}
	/**
	 *  Get the value of the parameter by name.
	 *
	 *@param  name  name of the property to return
	 *@return       the value in its native java object form
	 *@MethodType get
	 */
	public Object getParmByName(final String name) {
		// Only the three simple properties are handled here; outputFile is served by
		// getParmObjectByName, and any other name falls through to the superclass.
		Object result = null;
		if (name.equalsIgnoreCase("indexHeaders")) {
			result = this.indexHeaders;
		} else if (name.equalsIgnoreCase("indexFormat")) {
			result = this.indexFormat;
		} else if (name.equalsIgnoreCase("writeHeaderComment")) {
			// The boolean is returned as a string, matching the form used in the written XML.
			result = this.writeHeaderComment + "";
		}
		if (result == null) {
			result = super.getParmByName(name);
		}
		return result;
	}
	/**
	 *  Returns the parm info which describes the properties of this parmobject
	 *
	 *@return    the parm info for this parmobject
	 */
	public IParmInfo getParmInfo() {
		return PARM_INFO;
	}
	/**
	 *  Returns the property information for a parameter which has simple types
	 *  mapped to basic properties.
	 *
	 *@param  name  the name of the parm
	 *@return       its property info
	 */
	public PropertyInfo getParmInfoByName(final String name) {
		PropertyInfo result = null;
		if (name.equalsIgnoreCase("outputFile")) {
			result = OUTPUT_FILE_INFO;
		} else if (name.equalsIgnoreCase("indexHeaders")) {
			result = INDEX_HEADERS_INFO;
		} else if (name.equalsIgnoreCase("indexFormat")) {
			result = INDEX_FORMAT_INFO;
		} else if (name.equalsIgnoreCase("writeHeaderComment")) {
			result = WRITE_HEADER_COMMENT_INFO;
		}
		if (result == null) {
			result = super.getParmInfoByName(name);
		}
		return result;
	}
	/**
	 *  Does this parm handler want to be written in standard parm style.
	 *
	 *@return    true if standard parm style
	 */
	public boolean isStandardStyle() {
		return true;
	}
	/**
	 *  Returns the parm object for a parameter which has parm objects mapped to
	 *  it
	 *
	 *@param  name                the name of the parm object
	 *@return                     its value, which is an object of the parm's type
	 */
	public ParmHandler getParmObjectByName(final String name) {
		Object result = null;
		if (name.equalsIgnoreCase("outputFile")) {
			result = this.outputFile;
		}
		if (result == null) {
			result = super.getParmObjectByName(name);
		}
		// The cast assumes the superclass returns a ParmHandler or null for an unknown name.
		return (ParmHandler)result;
	}
	/**
	 *  Set a parm object by name.
	 *
	 *@param  name             name of parm object
	 *@param  value            value of parm object
	 *@exception  ParmException  on failure
	 */
	public void applyParmObjectByName(final String name, ParmHandler value)
		throws ParmException {
		if (name.equalsIgnoreCase("outputFile")) {
			// The cast fails with ClassCastException if the supplied handler is not a FileDefList.
			this.setOutputFile((FileDefList)value);
		} else {
			super.applyParmObjectByName(name, value);
		}
	}
	/**
	 *  Returns the default XML node name.
	 *
	 *@return    default name of the top level XML node.
	 *@MethodType accessor
	 */
	public String getParmDefaultNode() {
		return "FileNetIndexWriter";
	}
}
