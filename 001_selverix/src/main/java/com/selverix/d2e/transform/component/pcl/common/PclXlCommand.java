/*
 * Models one PCL XL operation in memory: an int operator code, an ordered list of Attribute
 * objects and an optional byte array. A caller sets the code, calls addAttribute once per
 * attribute, and fills each returned Attribute with an attribute code and a list of values. Two
 * static 256-slot name tables, filled once by the static initializer, turn operator codes and
 * attribute codes into readable names. toString walks the command and then each attribute through
 * these tables to build a one-line text dump. Nested final classes hold groups of int constants,
 * each equal to the number in its name.
 */
package com.selverix.d2e.transform.component.pcl.common;

import java.util.ArrayList;
import java.util.ListIterator;

/**
 * Every public constant below is a static final int set from a literal, so the compiler copies its
 * value into any code that uses it; changing a value here means recompiling those users as well.
 */
public class PclXlCommand implements PclElement {

    // Command Codes...
	public final static int BEGIN_SESSION = 65;
	public final static int BEGIN_STREAM = 91;
	public final static int BEGIN_CHAR = 82;
	public final static int BEGIN_FONT_HEADER = 79;
	public final static int BEGIN_IMAGE = 176;
	public final static int BEGIN_PAGE = 67;
	public final static int BEGIN_RAST_PATTERN = 179;
	public final static int BEGIN_SCAN = 182;
	public final static int END_CHAR = 84;
	public final static int END_FONT_HEADER = 81;
	public final static int END_IMAGE = 178;
	public final static int END_PAGE = 68;
	public final static int END_RAST_PATTERN = 181;
	public final static int END_SCAN = 184;
	public final static int END_SESSION = 66;
	public final static int END_STREAM = 93;
	public final static int ARC_PATH = 145;
	public final static int BEZIER_PATH = 147;
	public final static int BEZIER_REL_PATH = 149;
	public final static int CHORD = 150;
	public final static int CHORD_PATH = 151;
	public final static int CLOSE_SUB_PATH = 132;
	public final static int ELLIPSE = 152;
	public final static int ELLIPSE_PATH = 153;
	public final static int LINE_PATH = 155;
	public final static int LINE_REL_PATH = 157;
	public final static int NEW_PATH = 133;
	public final static int PAINT_PATH = 134;
	public final static int PIE = 158;
	public final static int PIE_PATH = 159;
	public final static int RECTANGLE = 160;
	public final static int RECTANGLE_PATH = 161;
	public final static int ROUND_RECTANGLE = 162;
	public final static int ROUND_RECTANGLE_PATH = 163;
	public final static int SCAN_LINE_REL = 185;
	public final static int TEXT = 168;
	public final static int TEXT_PATH = 169;
	public final static int POP_GS = 96;
	public final static int PUSH_GS = 97;
	public final static int SET_CLIP_REPLACE = 98;
	public final static int SET_BRUSH_SOURCE = 99;
	public final static int SET_CHAR_ANGLE = 100;
	public final static int SET_CHAR_BOLD_VALUE = 125;
	public final static int SET_CHAR_SCALE = 101;
	public final static int SET_CHAR_SHEAR = 102;
	public final static int SET_CHAR_SUB_MODE = 129;
	public final static int SET_CLIP_INTERSECT = 103;
	public final static int SET_CLIP_MODE = 127;
	public final static int SET_CLIP_RECTANGLE = 104;
	public final static int SET_CLIP_TO_PAGE = 105;
	public final static int SET_COLOR_SPACE = 106;
	public final static int SET_CURSOR = 107;
	public final static int SET_CURSOR_REL = 108;
	public final static int SET_HALFTONE_METHOD = 109;
	public final static int SET_FILL_MODE = 110;
	public final static int VALUE_126 = 126;
	public final static int SET_FONT = 111;
	public final static int SET_LINE_CAP = 113;
	public final static int SET_LINE_DASH = 112;
	public final static int SET_LINE_JOIN = 114;
	public final static int SET_MITER_LIMIT = 115;
	public final static int SET_PAGE_DEFAULT_CTM = 116;
	public final static int SET_PAGE_ORIGIN = 117;
	public final static int SET_PAGE_ROTATION = 118;
	public final static int SET_PAGE_SCALE = 119;
	public final static int SET_PATH_TO_CLIP = 128;
	public final static int SET_PATTERN_TX_MODE = 120;
	public final static int SET_PEN_SOURCE = 121;
	public final static int SET_PEN_WIDTH = 122;
	public final static int SET_ROP = 123;
	public final static int SET_SOURCE_TX_MODE = 124;
	public final static int CLOSE_DATA_SOURCE = 73;
	public final static int COMMENT = 71;
	public final static int OPEN_DATA_SOURCE = 72;
	public final static int READ_CHAR = 83;
	public final static int READ_FONT_HEADER = 80;
	public final static int READ_IMAGE = 177;
	public final static int READ_RAST_PATTERN = 180;
	public final static int READ_STREAM = 92;
	public final static int EXEC_STREAM = 94;
	public final static int REMOVE_FONT = 85;
	
	// Argument Codes...
	public final static int PALETTE_DEPTH = 2;
	/**
	 * These attribute codes are looked up in operandNames, not commandNames, and several repeat
	 * operator values above: DASH_OFFSET and BEGIN_PAGE are both 67, and FONT_NAME and TEXT are
	 * both 168.
	 */
	public final static int COLOR_SPACE = 3;
	public final static int NULL_BRUSH = 4;
	public final static int NULL_PEN = 5;
	public final static int PALETTE_DATA = 6;
	public final static int PATTERN_SELECT_ID = 8;
	public final static int GRAY_LEVEL = 9;
	public final static int RGB_COLOR = 11;
	public final static int PATTERN_ORIGIN = 12;
	public final static int NEW_DESTINATION_SIZE = 13;
	public final static int PRIMARY_ARRAY = 14;
	public final static int PRIMARY_DEPTH = 15;
	public final static int DEVICE_MATRIX = 33;
	public final static int DITHER_MATRIX_DATA_TYPE = 34;
	public final static int DITHER_ORIGIN = 35;
	public final static int MEDIA_SIZE = 37;
	public final static int MEDIA_SOURCE = 38;
	public final static int ORIENTATION = 40;
	public final static int PAGE_ANGLE = 41;
	public final static int PAGE_ORIGIN = 42;
	public final static int PAGE_SCALE = 43;
	public final static int ROP3 = 44;
	public final static int TX_MODE = 45;
	public final static int CUSTOM_MEDIA_SIZE = 47;
	public final static int CUSTOM_MEDIA_SIZE_UNITS = 48;
	public final static int PAGE_COPIES = 49;
	public final static int DITHER_MATRIX_SIZE = 50;
	public final static int DITHER_MATRIX_DEPTH = 51;
	public final static int SIMPLEX_PAGE_MODE = 52;
	public final static int DUPLEX_PAGE_MODE = 53;
	public final static int DUPLEX_PAGE_SIDE = 54;
	public final static int ARC_DIRECTION = 65;
	public final static int BOUNDING_BOX = 66;
	public final static int DASH_OFFSET = 67;
	public final static int ELLIPSE_DIMENSION = 68;
	public final static int END_POINT = 69;
	public final static int FILL_MODE = 70;
	public final static int LINE_CAP_STYLE = 71;
	public final static int LINE_JOIN_STYLE = 72;
	public final static int MITER_LENGTH = 73;
	public final static int LINE_DASH_STYLE = 74;
	public final static int PEN_WIDTH = 75;
	public final static int POINT = 76;
	public final static int NUMBER_OF_POINTS = 77;
	public final static int SOLID_LINE = 78;
	public final static int START_POINT = 79;
	public final static int POINT_TYPE = 80;
	public final static int CONTROL_POINT_1 = 81;
	public final static int CONTROL_POINT_2 = 82;
	public final static int CLIP_REGION = 83;
	public final static int CLIP_MODE = 84;
	public final static int COLOR_DEPTH = 98;
	public final static int BLOCK_HEIGHT = 99;
	public final static int COLOR_MAPPING = 100;
	public final static int COMPRESS_MODE = 101;
	public final static int DESTINATION_BOX = 102;
	public final static int DESTINATION_SIZE = 103;
	public final static int PATTERN_PERSISTENCE = 104;
	public final static int PATTERN_DEFINE_ID = 105;
	public final static int SOURCE_HEIGHT = 107;
	public final static int SOURCE_WIDTH = 108;
	public final static int START_LINE = 109;
	public final static int PAD_BYTES_MULTIPLE = 110;
	public final static int BLOCK_BYTE_LENGTH = 111;
	public final static int NUMBER_OF_SCAN_LINES = 115;
	public final static int VALUE_114 = 114;
	public final static int VALUE_173 = 173;
	public final static int X_SPACING_DATA = 175;
	public final static int Y_SPACING_DATA = 176;
	public final static int COMMENT_DATA = 129;
	public final static int DATA_ORG = 130;
	public final static int MEASURE = 134;
	public final static int SOURCE_TYPE = 136;
	public final static int STREAM_NAME = 139;
	public final static int STREAM_DATA_LENGTH = 140;
	public final static int ERROR_REPORT = 143;
	public final static int CHAR_ANGLE = 161;
	public final static int CHAR_CODE = 162;
	public final static int CHAR_DATA_SIZE = 163;
	public final static int CHAR_SCALE = 164;
	public final static int CHAR_SHEAR = 165;
	public final static int CHAR_SIZE = 166;
	public final static int FONT_HEADER_LENGTH = 167;
	public final static int FONT_NAME = 168;
	public final static int FONT_FORMAT = 169;
	public final static int SYMBOL_SET = 170;
	public final static int TEXT_DATA = 171;
	public final static int CHAR_SUB_MODE_ARRAY = 172;
	public final static int CHAR_BOLD_VALUE = 177;
	/**
	 * Indexed directly by attribute code, with valid indices 0 to 255. Slots that the static
	 * initializer never fills stay null, and a code outside that range throws
	 * ArrayIndexOutOfBoundsException when looked up.
	 */
	private static String[] operandNames = new String[256];
	/**
	 * Indexed directly by operator code, with the same 0 to 255 range and the same null default
	 * for unnamed slots as operandNames.
	 */
	private static String[] commandNames = new String[256];

	/**
	 * Field initializers run after this call, so a new command starts with code 0, an empty
	 * attribute list and a null data array.
	 */
	public PclXlCommand() {

        super();

        
	}
	
	/**
	 * Operator code read by toString as an index into commandNames, so it must lie in 0 to 255 by
	 * the time toString runs.
	 */
	int code;
	/**
	 * Raw list whose elements are treated as Attribute by getAttribute and toString; the order
	 * attributes are added is the order they print.
	 */
	ArrayList attributes = new ArrayList();
	/**
	 * Payload bytes. setData keeps the caller's array reference, so later writes to that array by
	 * the caller show through here.
	 */
	byte[] data;
	
	/**
	 * No range check is done here; an out-of-range code only fails later, when toString indexes
	 * commandNames.
	 */
	public void setCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * Builds the attribute through this instance and appends it at the end of the list. The new
	 * attribute starts with code 0 and an empty value list, so the caller must set its code before
	 * toString can print a name.
	 */
	public Attribute addAttribute() {
		Attribute attribute = new Attribute();
		attributes.add(attribute);
		return attribute;
	}
	
	/**
	 * The index is the position in addition order, starting at 0. An index outside the list throws
	 * IndexOutOfBoundsException, and an element that is not an Attribute throws ClassCastException
	 * at the cast.
	 */
	public Attribute getAttribute(int i) {
		return (Attribute)attributes.get(i);
	}
	
	/**
	 * Returns the live list, not a copy. Adding or removing through it changes what getAttribute
	 * and toString see afterward.
	 */
	public ArrayList getAttributes() {
		return attributes;
	}
	
	/**
	 * Stores the reference as given; passing null leaves the command with no payload.
	 */
	public void setData(byte[] data) {
		this.data = data;
	}

	static {
		//
		// initialize Pcl opcodes names
		//
		commandNames[BEGIN_SESSION] = "BeginSession";
		// Each assignment writes a name at the slot equal to its constant's value; for example,
		// BEGIN_PAGE puts "BeginPage" at index 67. An operator code given no assignment in this
		// block keeps a null slot and prints as "null".
		commandNames[BEGIN_PAGE] = "BeginPage";
		commandNames[END_PAGE] = "EndPage";
		commandNames[END_SESSION] = "EndSession";
		commandNames[COMMENT] = "Comment";
		commandNames[OPEN_DATA_SOURCE] = "OpenDataSource";
		commandNames[CLOSE_DATA_SOURCE] = "CloseDataSource";
		commandNames[READ_FONT_HEADER] = "ReadFontHeader";
		commandNames[BEGIN_FONT_HEADER] = "BeginFontHeader";
		commandNames[END_FONT_HEADER] = "EndFontHeader";
		commandNames[READ_CHAR] = "ReadChar";
		commandNames[BEGIN_CHAR] = "BeginChar";
		commandNames[END_CHAR] = "EndChar";
		commandNames[REMOVE_FONT] = "RemoveFont";
		commandNames[PUSH_GS] = "PushGS";
		commandNames[POP_GS] = "PopGS";
		commandNames[SET_CLIP_RECTANGLE] = "SetClipRectangle";
		commandNames[SET_CLIP_REPLACE] = "SetClipReplace";
		commandNames[SET_BRUSH_SOURCE] = "SetBrushSource";
		commandNames[SET_CHAR_ANGLE] = "SetCharAngle";
		commandNames[SET_CHAR_SCALE] = "SetCharScale";
		commandNames[SET_CHAR_SHEAR] = "SetCharShear";
		commandNames[SET_CLIP_INTERSECT] = "SetClipIntersect";
		commandNames[SET_CLIP_TO_PAGE] = "SetClipToPage";
		commandNames[SET_COLOR_SPACE] = "SetColorSpace";
		commandNames[SET_CURSOR] = "SetCursor";
		commandNames[SET_CURSOR_REL] = "SetCursorRel";
		commandNames[SET_HALFTONE_METHOD] = "SetHalftoneMethod";
		commandNames[SET_FILL_MODE] = "SetFillMode";
		commandNames[SET_FONT] = "SetFont";
		commandNames[SET_LINE_DASH] = "SetLineDash";
		commandNames[SET_LINE_CAP] = "SetLineCap";
		commandNames[SET_LINE_JOIN] = "SetLineJoin";
		commandNames[SET_MITER_LIMIT] = "SetMiterLimit";
		commandNames[SET_SOURCE_TX_MODE] = "SetSourceTxMode";
		commandNames[SET_PATTERN_TX_MODE] = "SetPatternTxMode";
		commandNames[SET_PEN_SOURCE] = "SetPenSource";
		commandNames[SET_PEN_WIDTH] = "SetPenWidth";
		commandNames[SET_ROP] = "SetROP";
		commandNames[SET_PAGE_DEFAULT_CTM] = "SetPageDefaultCTM";
		commandNames[SET_PAGE_ORIGIN] = "SetPageOrigin";
		commandNames[SET_PAGE_ROTATION] = "SetPageRotation";
		commandNames[SET_PAGE_SCALE] = "SetPageScale";
		commandNames[SET_PATH_TO_CLIP] = "SetPathToClip";
		commandNames[SET_CLIP_MODE] = "SetClipMode";
		commandNames[SET_CHAR_SUB_MODE] = "SetCharSubMode";
		commandNames[SET_CHAR_BOLD_VALUE] = "SetCharBoldValue";
		commandNames[NEW_PATH] = "NewPath";
		commandNames[ARC_PATH] = "ArcPath";
		commandNames[BEZIER_PATH] = "BezierPath";
		commandNames[CHORD_PATH] = "ChordPath";
		commandNames[PIE_PATH] = "PiePath";
		commandNames[ELLIPSE_PATH] = "EllipsePath";
		commandNames[LINE_PATH] = "LinePath";
		commandNames[BEZIER_REL_PATH] = "BezierRelPath";
		commandNames[LINE_REL_PATH] = "LineRelPath";
		commandNames[RECTANGLE_PATH] = "RectanglePath";
		commandNames[ROUND_RECTANGLE_PATH] = "RoundRectanglePath";
		commandNames[CLOSE_SUB_PATH] = "CloseSubPath";
		commandNames[PAINT_PATH] = "PaintPath";
		commandNames[TEXT_PATH] = "TextPath";
		commandNames[TEXT] = "Text";
		commandNames[CHORD] = "Chord";
		commandNames[PIE] = "Pie";
		commandNames[ELLIPSE] = "Ellipse";
		commandNames[RECTANGLE] = "Rectangle";
		commandNames[ROUND_RECTANGLE] = "RoundRectangle";
		commandNames[BEGIN_SCAN] = "BeginScan";
		commandNames[BEGIN_RAST_PATTERN] = "BeginRastPattern";
		commandNames[READ_IMAGE] = "ReadImage";
		commandNames[READ_RAST_PATTERN] = "ReadRastPattern";
		commandNames[SCAN_LINE_REL] = "ScanLineRel";
		commandNames[END_SCAN] = "EndScan";
		commandNames[END_IMAGE] = "EndImage";
		commandNames[END_RAST_PATTERN] = "EndRastPattern";
		commandNames[BEGIN_STREAM] = "BeginStream";
		commandNames[READ_STREAM] = "ReadStream";
		commandNames[EXEC_STREAM] = "ExecStream";
		commandNames[END_STREAM] = "EndStream";
		// codes without a named constant
		commandNames[87] = "SetDefaultGS";
		commandNames[88] = "SetColorTreatment";
		commandNames[95] = "RemoveStream";
		commandNames[86] = "SetCharAttributes";
		// Placement after the literal-index entries has no effect. Assignment order would matter
		// only if two lines wrote the same slot, in which case the later one wins.
		commandNames[BEGIN_IMAGE] = "BeginImage";

		
		//
		// initialize Pcl operands names
		//
		operandNames[PALETTE_DEPTH] = "PaletteDepth";
		// Operand names get their own array because their codes overlap operator codes. If both
		// shared one table, FONT_NAME would overwrite the "Text" entry at 168.
		operandNames[COLOR_SPACE] = "ColorSpace";
		operandNames[NULL_BRUSH] = "NullBrush";
		operandNames[NULL_PEN] = "NullPen";
		operandNames[PALETTE_DATA] = "PaletteData";
		operandNames[PATTERN_SELECT_ID] = "PatternSelectID";
		operandNames[GRAY_LEVEL] = "GrayLevel";
		operandNames[RGB_COLOR] = "RGBColor";
		operandNames[PATTERN_ORIGIN] = "PatternOrigin";
		operandNames[NEW_DESTINATION_SIZE] = "NewDestinationSize";
		operandNames[PRIMARY_ARRAY] = "PrimaryArray";
		operandNames[PRIMARY_DEPTH] = "PrimaryDepth";
		operandNames[DEVICE_MATRIX] = "DeviceMatrix";
		operandNames[DITHER_MATRIX_DATA_TYPE] = "DitherMatrixDataType";
		operandNames[DITHER_ORIGIN] = "DitherOrigin";
		// Slots 36, 39, 120 and 137 are filled by literal index because none of the attribute-code
		// constants above has those values.
		operandNames[36] = "MediaDestination";
		operandNames[MEDIA_SIZE] = "MediaSize";
		operandNames[MEDIA_SOURCE] = "MediaSource";
		operandNames[39] = "MediaType";
		operandNames[ORIENTATION] = "Orientation";
		operandNames[PAGE_ANGLE] = "PageAngle";
		operandNames[PAGE_ORIGIN] = "PageOrigin";
		operandNames[PAGE_SCALE] = "PageScale";
		operandNames[ROP3] = "ROP3";
		operandNames[TX_MODE] = "TxMode";
		operandNames[CUSTOM_MEDIA_SIZE] = "CustomMediaSize";
		operandNames[CUSTOM_MEDIA_SIZE_UNITS] = "CustomMediaSizeUnits";
		operandNames[PAGE_COPIES] = "PageCopies";
		operandNames[DITHER_MATRIX_SIZE] = "DitherMatrixSize";
		operandNames[DITHER_MATRIX_DEPTH] = "DitherMatrixDepth";
		operandNames[SIMPLEX_PAGE_MODE] = "SimplexPageMode";
		operandNames[DUPLEX_PAGE_MODE] = "DuplexPageMode";
		operandNames[DUPLEX_PAGE_SIDE] = "DuplexPageSide";
		operandNames[ARC_DIRECTION] = "ArcDirection";
		operandNames[BOUNDING_BOX] = "BoundingBox";
		operandNames[DASH_OFFSET] = "DashOffset";
		operandNames[ELLIPSE_DIMENSION] = "EllipseDimension";
		operandNames[END_POINT] = "EndPoint";
		operandNames[FILL_MODE] = "FillMode";
		operandNames[LINE_CAP_STYLE] = "LineCapStyle";
		operandNames[LINE_JOIN_STYLE] = "LineJoinStyle";
		operandNames[MITER_LENGTH] = "MiterLength";
		operandNames[LINE_DASH_STYLE] = "LineDashStyle";
		operandNames[PEN_WIDTH] = "PenWidth";
		operandNames[POINT] = "Point";
		operandNames[NUMBER_OF_POINTS] = "NumberOfPoints";
		operandNames[SOLID_LINE] = "SolidLine";
		operandNames[START_POINT] = "StartPoint";
		operandNames[POINT_TYPE] = "PointType";
		operandNames[CONTROL_POINT_1] = "ControlPoint1";
		operandNames[CONTROL_POINT_2] = "ControlPoint2";
		operandNames[CLIP_REGION] = "ClipRegion";
		operandNames[CLIP_MODE] = "ClipMode";
		operandNames[COLOR_DEPTH] = "ColorDepth";
		operandNames[BLOCK_HEIGHT] = "BlockHeight";
		operandNames[COLOR_MAPPING] = "ColorMapping";
		operandNames[COMPRESS_MODE] = "CompressMode";
		operandNames[DESTINATION_BOX] = "DestinationBox";
		operandNames[DESTINATION_SIZE] = "DestinationSize";
		operandNames[PATTERN_PERSISTENCE] = "PatternPersistence";
		operandNames[PATTERN_DEFINE_ID] = "PatternDefineID";
		operandNames[SOURCE_HEIGHT] = "SourceHeight";
		operandNames[SOURCE_WIDTH] = "SourceWidth";
		operandNames[START_LINE] = "StartLine";
		operandNames[PAD_BYTES_MULTIPLE] = "PadBytesMultiple";
		operandNames[BLOCK_BYTE_LENGTH] = "BlockByteLength";
		operandNames[NUMBER_OF_SCAN_LINES] = "NumberOfScanLines";
		operandNames[120] = "ColorTreatment";
		operandNames[COMMENT_DATA] = "CommentData";
		operandNames[DATA_ORG] = "DataOrg";
		operandNames[MEASURE] = "Measure";
		operandNames[SOURCE_TYPE] = "SourceType";
		operandNames[137] = "UnitsPerMeasure";
		operandNames[STREAM_NAME] = "StreamName";
		operandNames[STREAM_DATA_LENGTH] = "StreamDataLength";
		operandNames[ERROR_REPORT] = "ErrorReport";
		operandNames[CHAR_ANGLE] = "CharAngle";
		operandNames[CHAR_CODE] = "CharCode";
		operandNames[CHAR_DATA_SIZE] = "CharDataSize";
		operandNames[CHAR_SCALE] = "CharScale";
		operandNames[CHAR_SHEAR] = "CharShear";
		operandNames[CHAR_SIZE] = "CharSize";
		operandNames[FONT_HEADER_LENGTH] = "FontHeaderLength";
		operandNames[FONT_NAME] = "FontName";
		operandNames[FONT_FORMAT] = "FontFormat";
		operandNames[SYMBOL_SET] = "SymbolSet";
		operandNames[TEXT_DATA] = "TextData";
		operandNames[CHAR_SUB_MODE_ARRAY] = "CharSubModeArray";
		operandNames[X_SPACING_DATA] = "XSpacingData";
		operandNames[Y_SPACING_DATA] = "YSpacingData";
		operandNames[CHAR_BOLD_VALUE] = "CharBoldValue";

	}
	
	/**
	 * Package-private, and it returns the shared array itself rather than a copy. Writing into it
	 * changes the names printed by every Attribute's toString.
	 */
	static String[] getOperandNames() {
		return operandNames;
	}
	

	/**
	 * Prints the operator name, a colon, and then each attribute followed by a semicolon. For
	 * example, code SET_CURSOR (107) with one POINT attribute holding int[]{10, 20} gives
	 * "SetCursor:Point=[ 10 20 ];", and the same code with no attributes gives "SetCursor:". An
	 * unnamed code makes result null, and Java string concatenation then yields "null:".
	 */
	public String toString() {
		
		String result = commandNames[code];
		// When the list is present the colon is always appended, even if the list is empty.
		if (attributes != null) {
			result = result + ":";
			ListIterator i = attributes.listIterator();
			while (i.hasNext()) {
				Attribute value = (Attribute)i.next();
				// The semicolon follows every attribute, including the last, so the output ends
				// with ";" whenever at least one attribute exists.
				result = result + value.toString() + ";";
			}
		}
		
		return result;
	}
	
	/**
	 * Inner, non-static class: every Attribute is bound to the PclXlCommand that created it;
	 * addAttribute is the usual way to make one.
	 */
	public class Attribute {

		/**
		 * Value list printed by toString. Integer, Double, int[] and double[] elements are
		 * rendered, and elements of any other type are passed over without output.
		 */
		ArrayList values;
		/**
		 * Attribute code used as an index into operandNames. The default of 0 has no name in that
		 * table, so an attribute whose code is never set prints as "null".
		 */
		int code;
		
		public Attribute() {
			values = new ArrayList();
			code = 0;
		}

		/**
		 * Like the outer setCode, this does no range check; a value outside 0 to 255 fails only
		 * when toString indexes operandNames.
		 */
		public void setCode(int code) {
			this.code = code;
		}
		
		/**
		 * Replaces the list reference instead of copying its contents. A null list is accepted,
		 * and toString then prints only the attribute name, with no "=".
		 */
		public void setValues(ArrayList values) {
			this.values = values;
		}

		/**
		 * Builds "name=" and then renders the values in list order. For example, code POINT (76)
		 * with values Integer 3 and int[]{1, 2} traces to "Point=" + "3 " + "[ 1 2 ]", giving
		 * "Point=3 [ 1 2 ]".
		 */
		public String toString() {
			
			String result = operandNames[code];
			if (values != null) {
				result = result + "=";
				ListIterator i = values.listIterator();
				while (i.hasNext()) {
					Object value = i.next();
					// Scalars are printed each followed by one space, so two Integers 5 and 7 give
					// "5 7 " with a trailing space.
					if (value instanceof Integer) {
						result = result + ((Integer)(value)).intValue() + " ";
					} else if (value instanceof Double) {
						result = result + ((Double)(value)).doubleValue() + " ";
					} else if (value instanceof int[]) {
						result = result + "[ ";
						for (int j = 0; j < ((int[])(value)).length; j++) {
							result = result + ((int[])(value))[j] + " ";
						}
						result = result + "]";
					} else if (value instanceof double[]) {
						result = result + "[ ";
						for (int j = 0; j < ((double[])(value)).length; j++) {
							result = result + ((double[])(value))[j] + " ";
						}
						result = result + "]";
					} 
				}
			}
			return result;
		}
	}
	/**
	 * ClipModeEnum and the classes after it only hold int constants, each VALUE_n equal to n.
	 * Because they are plain ints, the compiler cannot stop a value from one class being used
	 * where another class's value is meant.
	 */
	public final static class ClipModeEnum {
		public final static int VALUE_0 = 0;
		public final static int VALUE_1 = 1;
	}
	public final static class MediaSourceEnum {
		public final static int VALUE_0 = 0;
		public final static int VALUE_1 = 1;
		public final static int VALUE_2 = 2;
		public final static int VALUE_3 = 3;
		public final static int VALUE_4 = 4;
		public final static int VALUE_5 = 5;
		public final static int VALUE_6 = 6;
		public final static int VALUE_7 = 7;
	}
	public final static class DuplexPageModeEnum {
		public final static int VALUE_0 = 0;
		public final static int VALUE_1 = 1;
	}
	public final static class ArcDirectionEnum {
		public final static int VALUE_0 = 0;
		public final static int VALUE_1 = 1;
	}
	/**
	 * ErrorReportEnum runs 0 to 6 with no gaps.
	 */
	public final static class ErrorReportEnum {
		public final static int VALUE_0 = 0;
		public final static int VALUE_1 = 1;
		public final static int VALUE_2 = 2;
		public final static int VALUE_3 = 3;
		public final static int VALUE_4 = 4;
		public final static int VALUE_5 = 5;
		public final static int VALUE_6 = 6;
	}
	public final static class DitherMatrixEnum {
		public final static int VALUE_0 = 0;
	}
	public final static class CompressModeEnum {
		public final static int VALUE_0 = 0;
		public final static int VALUE_1 = 1;
		public final static int VALUE_2 = 2;
	}
	public final static class OrientationEnum {
		public final static int VALUE_0 = 0;
		public final static int VALUE_1 = 1;
		public final static int VALUE_2 = 2;
		public final static int VALUE_3 = 3;
	}
	public final static class CharSubModeArrayEnum {
		public final static int VALUE_0 = 0;
		public final static int VALUE_1 = 1;
	}
	public final static class ColorSpaceEnum {
		public final static int VALUE_0 = 0;
		public final static int VALUE_1 = 1;
	}
	public final static class ColorDepthEnum {
		public final static int VALUE_0 = 0;
		public final static int VALUE_1 = 1;
		public final static int VALUE_2 = 2;
	}
	public final static class DataOrgEnum {
		public final static int VALUE_0 = 0;
		public final static int VALUE_1 = 1;
	}
	public final static class ClipRegionEnum {
		public final static int VALUE_0 = 0;
		public final static int VALUE_1 = 1;
	}

	public final static class MediaDestinationEnum {
		public final static int VALUE_0 = 0;
		public final static int VALUE_1 = 1;
		public final static int VALUE_2 = 2;
		public final static int VALUE_3 = 3;
	}
	public final static class DataTypeEnum {
		public final static int VALUE_0 = 0;
		public final static int VALUE_1 = 1;
		public final static int VALUE_2 = 2;
		public final static int VALUE_3 = 3;
	}
	public final static class SimplexPageModeEnum {
		public final static int VALUE_0 = 0;
	}
	public final static class PatternPersistenceEnum {
		public final static int VALUE_0 = 0;
		public final static int VALUE_1 = 1;
		public final static int VALUE_2 = 2;
	}
	public final static class FillModeEnum {
		public final static int VALUE_0 = 0;
		public final static int VALUE_1 = 1;
	}
	public final static class TxModeEnum {
		public final static int VALUE_0 = 0;
		public final static int VALUE_1 = 1;
	}
	public final static class DataSourceEnum {
		public final static int VALUE_0 = 0;
	}
	/**
	 * This class runs from 0 to 18 but has no VALUE_13, so code that steps through the range by
	 * number meets one value with no constant here.
	 */
	public final static class MediaSizeEnum {
		public final static int VALUE_0 = 0;
		public final static int VALUE_1 = 1;
		public final static int VALUE_2 = 2;
		public final static int VALUE_3 = 3;
		public final static int VALUE_4 = 4;
		public final static int VALUE_5 = 5;
		public final static int VALUE_6 = 6;
		public final static int VALUE_7 = 7;
		public final static int VALUE_8 = 8;
		public final static int VALUE_9 = 9;
		public final static int VALUE_10 = 10;
		public final static int VALUE_11 = 11;
		public final static int VALUE_12 = 12;
		public final static int VALUE_14 = 14;
		public final static int VALUE_15 = 15;
		public final static int VALUE_16 = 16;
		public final static int VALUE_17 = 17;
		public final static int VALUE_18 = 18;
	}
	/**
	 * Each constant here holds the value named by its suffix, one per page side.
	 */
	public final static class DuplexPageSideEnum {
		public final static int VALUE_0 = 0;
		public final static int VALUE_1 = 1;
	}
	/**
	 * WritingModeEnum follows the same pattern, holding only the two values 0 and 1.
	 */
	public final static class WritingModeEnum {
		public final static int VALUE_0 = 0;
		public final static int VALUE_1 = 1;
	}
	/**
	 * MeasureEnum holds 0 to 2 with no gaps.
	 */
	public final static class MeasureEnum {
		public final static int VALUE_0 = 0;
		public final static int VALUE_1 = 1;
		public final static int VALUE_2 = 2;
	}
	/**
	 * LineJoinEnum and LineCapEnum both hold 0 to 3, so a stored int alone does not show which of
	 * the two classes it came from.
	 */
	public final static class LineJoinEnum {
		public final static int VALUE_0 = 0;
		public final static int VALUE_1 = 1;
		public final static int VALUE_2 = 2;
		public final static int VALUE_3 = 3;
	}
	public final static class LineCapEnum {
		public final static int VALUE_0 = 0;
		public final static int VALUE_1 = 1;
		public final static int VALUE_2 = 2;
		public final static int VALUE_3 = 3;
	}
}
