package com.selverix.d2e.transform.component.pdf.common;

import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;

/**
 * <p>
 * The <code>PdfName</code> class represents the PDF Data Type <em>Name</em>
 * which is defined as an Atomic Data Type.
 * </p>
 * 
 * <p>
 * The <code>PdfName</code> class provides a larger set of predefined Names that
 * are extensively used in the API or can be useful to the programmer.
 * </p>
 */

public class PdfName extends PdfObject implements Comparable {

	private static final DebugContext debugContext = Debug
			.getDC("com.selverix.d2e.transform.component.pdf.common.hw");

	/** Predefined Pdf Name "A". */
	public static final PdfName A = new PdfName("A");

	/** Predefined Pdf Name "A85". */
	public static final PdfName A85 = new PdfName("A85");

	/** Predefined Pdf Name "AHx". */
	public static final PdfName AHX = new PdfName("AHx");

	/** Predefined Pdf Name "Alternate". */
	public static final PdfName ALTERNATE = new PdfName("Alternate");

	/** Predefined Pdf Name "AP". */
	public static final PdfName AP = new PdfName("AP");

	/** Predefined Pdf Name "Action". */
	public static final PdfName ACTION = new PdfName("Action");

	/** Predefined Pdf Name "AcroForm". */
	public static final PdfName ACRO_FORM = new PdfName("AcroForm");

	/** Predefined Pdf Name "Annot". */
	public static final PdfName ANNOT = new PdfName("Annot");

	/** Predefined Pdf Name "Annots". */
	public static final PdfName ANNOTS = new PdfName("Annots");

	/** Predefined Pdf Name "AS". */
	public static final PdfName AS_ = new PdfName("AS");

	/** Predefined Pdf Name "Ascent". */
	public static final PdfName ASCENT = new PdfName("Ascent");

	/** Predefined Pdf Name "ASCII85Decode". */
	public static final PdfName ASCII85_DECODE = new PdfName("ASCII85Decode");

	/** Predefined Pdf Name "ASCIIHexDecode". */
	public static final PdfName ASCII_HEX_DECODE = new PdfName("ASCIIHexDecode");

	/** Predefined Pdf Name "Author". */
	public static final PdfName AUTHOR = new PdfName("Author");

	/** Predefined Pdf Name "AvgWidth". */
	public static final PdfName AVG_WIDTH = new PdfName("AvgWidth");

	/** Predefined Pdf Name "B". */
	public static final PdfName B = new PdfName("B");

	/** Predefined Pdf Name "BaseEncoding". */
	public static final PdfName BASE_ENCODING = new PdfName("BaseEncoding");

	/** Predefined Pdf Name "BaseFont". */
	public static final PdfName BASE_FONT = new PdfName("BaseFont");

	/** Predefined Pdf Name "BBox". */
	public static final PdfName BBOX = new PdfName("BBox");

	/** Predefined Pdf Name "BC". */
	public static final PdfName BC = new PdfName("BC");

	/** Predefined Pdf Name "BG". */
	public static final PdfName BG = new PdfName("BG");

	/** Predefined Pdf Name "BitsPerComponent". */
	public static final PdfName BITS_PER_COMPONENT = new PdfName(
			"BitsPerComponent");

	/** Predefined Pdf Name "BitsPerSample". */
	public static final PdfName BITS_PER_SAMPLE = new PdfName("BitsPerSample");

	/** Predefined Pdf Name "BlackPoint". */
	public static final PdfName BLACK_POINT = new PdfName("BlackPoint");

	/** Predefined Pdf Name "Border". */
	public static final PdfName BORDER = new PdfName("Border");

	/** Predefined Pdf Name "Bounds". */
	public static final PdfName BOUNDS = new PdfName("Bounds");

	/** Predefined Pdf Name "BPC". */
	public static final PdfName BPC = new PdfName("BPC");

	/** Predefined Pdf Name "BS". */
	public static final PdfName BS = new PdfName("BS");

	/** Predefined Pdf Name "ByteRange". */
	public static final PdfName BYTE_RANGE = new PdfName("ByteRange");

	/** Predefined Pdf Name "CA". */
	public static final PdfName CA = new PdfName("CA");

	/** Predefined Pdf Name "CalGray". */
	public static final PdfName CAL_GRAY = new PdfName("CalGray");

	/** Predefined Pdf Name "CalRGB". */
	public static final PdfName CAL_RGB = new PdfName("CalRGB");

	/** Predefined Pdf Name "CapHeight". */
	public static final PdfName CAP_HEIGHT = new PdfName("CapHeight");

	/** Predefined Pdf Name "Catalog". */
	public static final PdfName CATALOG = new PdfName("Catalog");

	/** Predefined Pdf Name "CCF". */
	public static final PdfName CCF = new PdfName("CCF");

	/** Predefined Pdf Name "Cert". */
	public static final PdfName CERT = new PdfName("Cert");

	/** Predefined Pdf Name "CharSet". */
	public static final PdfName CHAR_SET = new PdfName("CharSet");

	/** Predefined Pdf Name "CharProcs". */
	public static final PdfName CHAR_PROCS = new PdfName("CharProcs");

	/** Predefined Pdf Name "CCITTFaxDecode". */
	public static final PdfName CCITT_FAX_DECODE = new PdfName("CCITTFaxDecode");

	/** Predefined Pdf Name "CIDSystemInfo". */
	public static final PdfName CID_SYSTEM_INFO = new PdfName("CIDSystemInfo");

	/** Predefined Pdf Name "CIDFontType0". */
	public static final PdfName CID_FONT_TYPE0 = new PdfName("CIDFontType0");

	/** Predefined Pdf Name "CIDToGIDMap". */
	public static final PdfName CID_TO_GID_MAP = new PdfName("CIDToGIDMap");

	/** Predefined Pdf Name "CMap". */
	public static final PdfName CMAP = new PdfName("CMap");

	/** Predefined Pdf Name "CMapName". */
	public static final PdfName CMAP_NAME = new PdfName("CMapName");

	/** Predefined Pdf Name "CMYK". */
	public static final PdfName CMYK = new PdfName("CMYK");

	/** Predefined Pdf Name "ColorSpace". */
	public static final PdfName COLOR_SPACE = new PdfName("ColorSpace");

	/** Predefined Pdf Name "Columns". */
	public static final PdfName COLUMNS = new PdfName("Columns");

	/** Predefined Pdf Name "Contents". */
	public static final PdfName CONTENTS = new PdfName("Contents");

	/** Predefined Pdf Name "Coords". */
	public static final PdfName COORDS = new PdfName("Coords");

	/** Predefined Pdf Name "Count". */
	public static final PdfName COUNT = new PdfName("Count");

	/** Predefined Pdf Name "CreationDate". */
	public static final PdfName CREATION_DATE = new PdfName("CreationDate");

	/** Predefined Pdf Name "Creator". */
	public static final PdfName CREATOR = new PdfName("Creator");

	/** Predefined Pdf Name "CropBox". */
	public static final PdfName CROP_BOX = new PdfName("CropBox");

	/** Predefined Pdf Name "CS". */
	public static final PdfName CS = new PdfName("CS");

	/** Predefined Pdf Name "DecodeParms". */
	public static final PdfName DECODE_PARMS = new PdfName("DecodeParms");

	/** Predefined Pdf Name "D". */
	public static final PdfName D = new PdfName("D");

	/** Predefined Pdf Name "DA". */
	public static final PdfName DA = new PdfName("DA");

	/** Predefined Pdf Name "DCT". */
	public static final PdfName DCT = new PdfName("DCT");

	/** Predefined Pdf Name "DCTDecode". */
	public static final PdfName DCT_DECODE = new PdfName("DCTDecode");

	/** Predefined Pdf Name "Decode". */
	public static final PdfName DECODE = new PdfName("Decode");

	/** Predefined Pdf Name "DescendantFonts". */
	public static final PdfName DESCENDANT_FONTS = new PdfName(
			"DescendantFonts");

	/** Predefined Pdf Name "Descent". */
	public static final PdfName DESCENT = new PdfName("Descent");

	/** Predefined Pdf Name "Dest". */
	public static final PdfName DEST = new PdfName("Dest");

	/** Predefined Pdf Name "Differences". */
	public static final PdfName DIFFERENCES = new PdfName("Differences");

	/** Predefined Pdf Name "DeviceCMYK". */
	public static final PdfName DEVICE_CMYK = new PdfName("DeviceCMYK");

	/** Predefined Pdf Name "DeviceGray". */
	public static final PdfName DEVICE_GRAY = new PdfName("DeviceGray");

	/** Predefined Pdf Name "DeviceRGB". */
	public static final PdfName DEVICE_RGB = new PdfName("DeviceRGB");

	/** Predefined Pdf Name "Domain". */
	public static final PdfName DOMAIN = new PdfName("Domain");

	/** Predefined Pdf Name "DP". */
	public static final PdfName DP = new PdfName("DP");

	/** Predefined Pdf Name "DR". */
	public static final PdfName DR = new PdfName("DR");

	/** Predefined Pdf Name "DW". */
	public static final PdfName DW = new PdfName("DW");

	/** Predefined Pdf Name "E". */
	public static final PdfName E = new PdfName("E");

	/** Predefined Pdf Name "Encode". */
	public static final PdfName ENCODE = new PdfName("Encode");

	/** Predefined Pdf Name "Encoding". */
	public static final PdfName ENCODING = new PdfName("Encoding");

	/** Predefined Pdf Name "Encrypt". */
	public static final PdfName ENCRYPT = new PdfName("Encrypt");

	/** Predefined Pdf Name "Extend". */
	public static final PdfName EXTEND = new PdfName("Extend");

	/** Predefined Pdf Name "ExtGState". */
	public static final PdfName EXT_G_STATE = new PdfName("ExtGState");

	/** Predefined Pdf Name "F". */
	public static final PdfName F = new PdfName("F");

	/** Predefined Pdf Name "Ff". */
	public static final PdfName FF = new PdfName("Ff");

	/** Predefined Pdf Name "Fields". */
	public static final PdfName FIELDS = new PdfName("Fields");

	/** Predefined Pdf Name "Filter". */
	public static final PdfName FILTER = new PdfName("Filter");

	/** Predefined Pdf Name "First". */
	public static final PdfName FIRST = new PdfName("First");

	/** Predefined Pdf Name "FirstChar". */
	public static final PdfName FIRST_CHAR = new PdfName("FirstChar");

	/** Predefined Pdf Name "Fit". */
	public static final PdfName FIT = new PdfName("Fit");

	/** Predefined Pdf Name "FitB". */
	public static final PdfName FIT_B = new PdfName("FitB");

	/** Predefined Pdf Name "FitBH". */
	public static final PdfName FIT_BH = new PdfName("FitBH");

	/** Predefined Pdf Name "FitBV". */
	public static final PdfName FIT_BV = new PdfName("FitBV");

	/** Predefined Pdf Name "FitH". */
	public static final PdfName FIT_H = new PdfName("FitH");

	/** Predefined Pdf Name "FitV". */
	public static final PdfName FIT_V = new PdfName("FitV");

	/** Predefined Pdf Name "FitR". */
	public static final PdfName FIT_R = new PdfName("FitR");

	/** Predefined Pdf Name "Fl". */
	public static final PdfName FL = new PdfName("Fl");

	/** Predefined Pdf Name "Flags". */
	public static final PdfName FLAGS = new PdfName("Flags");

	/** Predefined Pdf Name "FlateDecode". */
	public static final PdfName FLATE_DECODE = new PdfName("FlateDecode");

	/** Predefined Pdf Name "Font". */
	public static final PdfName FONT = new PdfName("Font");

	/** Predefined Pdf Name "FontBBox". */
	public static final PdfName FONT_BBOX = new PdfName("FontBBox");

	/** Predefined Pdf Name "FontFile". */
	public static final PdfName FONT_FILE = new PdfName("FontFile");

	/** Predefined Pdf Name "FontFile2". */
	public static final PdfName FONT_FILE2 = new PdfName("FontFile2");

	/** Predefined Pdf Name "FontFile3". */
	public static final PdfName FONT_FILE3 = new PdfName("FontFile3");

	/** Predefined Pdf Name "FontMatrix". */
	public static final PdfName FONT_MATRIX = new PdfName("FontMatrix");

	/** Predefined Pdf Name "FontName". */
	public static final PdfName FONT_NAME = new PdfName("FontName");

	/** Predefined Pdf Name "FontDescriptor". */
	public static final PdfName FONT_DESCRIPTOR = new PdfName("FontDescriptor");

	/** Predefined Pdf Name "Form". */
	public static final PdfName FORM = new PdfName("Form");

	/** Predefined Pdf Name "FormType". */
	public static final PdfName FORM_TYPE = new PdfName("FormType");

	/** Predefined Pdf Name "FT". */
	public static final PdfName FT = new PdfName("FT");

	/** Predefined Pdf Name "FullScreen". */
	public static final PdfName FULL_SCREEN = new PdfName("FullScreen");

	/** Predefined Pdf Name "Function". */
	public static final PdfName FUNCTION = new PdfName("Function");

	/** Predefined Pdf Name "Functions". */
	public static final PdfName FUNCTIONS = new PdfName("Functions");

	/** Predefined Pdf Name "FunctionType". */
	public static final PdfName FUNCTION_TYPE = new PdfName("FunctionType");

	/** Predefined Pdf Name "G". */
	public static final PdfName G = new PdfName("G");

	/** Predefined Pdf Name "Gamma". */
	public static final PdfName GAMMA = new PdfName("Gamma");

	/** Predefined Pdf Name "H". */
	public static final PdfName H = new PdfName("H");

	/** Predefined Pdf Name "Height". */
	public static final PdfName HEIGHT = new PdfName("Height");

	/** Predefined Pdf Name "I". */
	public static final PdfName I = new PdfName("I");

	/** Predefined Pdf Name "ICCBased". */
	public static final PdfName ICC_BASED = new PdfName("ICCBased");

	/** Predefined Pdf Name "ID". */
	public static final PdfName ID = new PdfName("ID");

	/** Predefined Pdf Name "IM". */
	public static final PdfName IM = new PdfName("IM");

	/** Predefined Pdf Name "Image". */
	public static final PdfName IMAGE = new PdfName("Image");

	/** Predefined Pdf Name "ImageB". */
	public static final PdfName IMAGE_B = new PdfName("ImageB");

	/** Predefined Pdf Name "ImageC". */
	public static final PdfName IMAGE_C = new PdfName("ImageC");

	/** Predefined Pdf Name "ImageMask". */
	public static final PdfName IMAGE_MASK = new PdfName("ImageMask");

	/** Predefined Pdf Name "Info". */
	public static final PdfName INFO = new PdfName("Info");

	/** Predefined Pdf Name "Index". */
	public static final PdfName INDEX = new PdfName("Index");

	/** Predefined Pdf Name "Indexed". */
	public static final PdfName INDEXED = new PdfName("Indexed");

	/** Predefined Pdf Name "ItalicAngle". */
	public static final PdfName ITALIC_ANGLE = new PdfName("ItalicAngle");

	/** Predefined Pdf Name "K". */
	public static final PdfName K = new PdfName("K");

	/** Predefined Pdf Name "Keywords". */
	public static final PdfName KEYWORDS = new PdfName("Keywords");

	/** Predefined Pdf Name "Kids". */
	public static final PdfName KIDS = new PdfName("Kids");

	/** Predefined Pdf Name "L". */
	public static final PdfName L = new PdfName("L");

	/** Predefined Pdf Name "Lab". */
	public static final PdfName LAB = new PdfName("Lab");

	/** Predefined Pdf Name "Last". */
	public static final PdfName LAST = new PdfName("Last");

	/** Predefined Pdf Name "LastChar". */
	public static final PdfName LAST_CHAR = new PdfName("LastChar");

	/** Predefined Pdf Name "Launch". */
	public static final PdfName LAUNCH = new PdfName("Launch");

	/** Predefined Pdf Name "LC". */
	public static final PdfName LC = new PdfName("LC");

	/** Predefined Pdf Name "Length" */
	public static final PdfName LENGTH = new PdfName("Length");

	public static final PdfName LENGTH1 = new PdfName("Length1");
	public static final PdfName LENGTH2 = new PdfName("Length2");
	public static final PdfName LENGTH3 = new PdfName("Length3");

	/** Predefined Pdf Name "Link". */
	public static final PdfName LINK = new PdfName("Link");

	/** Predefined Pdf Name "Linearized". */
	public static final PdfName LINEARIZED = new PdfName("Linearized");

	/** Predefined Pdf Name "LJ". */
	public static final PdfName LJ = new PdfName("LJ");

	/** Predefined Pdf Name "LW". */
	public static final PdfName LW = new PdfName("LW");

	/** Predefined Pdf Name "LZW". */
	public static final PdfName LZW = new PdfName("LZW");

	/** Predefined Pdf Name "LZWDecode". */
	public static final PdfName LZW_DECODE = new PdfName("LZWDecode");

	/** Predefined Pdf Name "M". */
	public static final PdfName M = new PdfName("M");

	/** Predefined Pdf Name "MacRomanEncoding". */
	public static final PdfName MAC_ROMAN_ENCODING = new PdfName(
			"MacRomanEncoding");

	/** Predefined Pdf Name "MacExpertEncoding". */
	public static final PdfName MAC_EXPERT_ENCODING = new PdfName(
			"MacExpertEncoding");

	/** Predefined Pdf Name "Mask". */
	public static final PdfName MASK = new PdfName("Mask");

	/** Predefined Pdf Name "Matrix". */
	public static final PdfName MATRIX = new PdfName("Matrix");

	/** Predefined Pdf Name "MaxLen". */
	public static final PdfName MAX_LEN = new PdfName("MaxLen");

	/** Predefined Pdf Name "MaxWidth". */
	public static final PdfName MAX_WIDTH = new PdfName("MaxWidth");

	/** Predefined Pdf Name "MediaBox". */
	public static final PdfName MEDIA_BOX = new PdfName("MediaBox");

	/** Predefined Pdf Name "MissingWidth". */
	public static final PdfName MISSING_WIDTH = new PdfName("MissingWidth");

	/** Predefined Pdf Name "MK". */
	public static final PdfName MK = new PdfName("MK");

	/** Predefined Pdf Name "ML". */
	public static final PdfName ML = new PdfName("ML");

	/** Predefined Pdf Name "ModDate". */
	public static final PdfName MOD_DATE = new PdfName("ModDate");

	/** Predefined Pdf Name "Name". */
	public static final PdfName NAME = new PdfName("Name");

	/** Predefined Pdf Name "NewWindow". */
	public static final PdfName NEW_WINDOW = new PdfName("NewWindow");

	/** Predefined Pdf Name "N". */
	public static final PdfName N = new PdfName("N");

	/** Predefined Pdf Name "Next". */
	public static final PdfName NEXT = new PdfName("Next");

	/** Predefined Pdf Name "O". */
	public static final PdfName O = new PdfName("O");

	/** Predefined Pdf Name "OpenAction". */
	public static final PdfName OPEN_ACTION = new PdfName("OpenAction");

	/** Predefined Pdf Name "Opt". */
	public static final PdfName OPT = new PdfName("Opt");

	/** Predefined Pdf Name "Ordering". */
	public static final PdfName ORDERING = new PdfName("Ordering");

	/** Predefined Pdf Name "Outlines". */
	public static final PdfName OUTLINES = new PdfName("Outlines");

	/** Predefined Pdf Name "P". */
	public static final PdfName P = new PdfName("P");

	/** Predefined Pdf Name "Page". */
	public static final PdfName PAGE = new PdfName("Page");

	/** Predefined Pdf Name "PageMode". */
	public static final PdfName PAGE_MODE = new PdfName("PageMode");

	/** Predefined Pdf Name "Pages". */
	public static final PdfName PAGES = new PdfName("Pages");

	/** Predefined Pdf Name "PaintType". */
	public static final PdfName PAINT_TYPE = new PdfName("PaintType");

	/** Predefined Pdf Name "Panose". */
	public static final PdfName PANOSE = new PdfName("Panose");

	/** Predefined Pdf Name "Parent". */
	public static final PdfName PARENT = new PdfName("Parent");

	/** Predefined Pdf Name "Pattern". */
	public static final PdfName PATTERN = new PdfName("Pattern");

	/** Predefined Pdf Name "PatternType". */
	public static final PdfName PATTERN_TYPE = new PdfName("PatternType");

	/** Predefined Pdf Name "PieceInfo". */
	public static final PdfName PIECE_INFO = new PdfName("PieceInfo");

	/** Predefined Pdf Name "PDF". */
	public static final PdfName PDF = new PdfName("PDF");

	/** Predefined Pdf Name "Predictor". */
	public static final PdfName PREDICTOR = new PdfName("Predictor");

	/** Predefined Pdf Name "Prev". */
	public static final PdfName PREV = new PdfName("Prev");

	/** Predefined Pdf Name "ProcSet". */
	public static final PdfName PROC_SET = new PdfName("ProcSet");

	/** Predefined Pdf Name "Producer". */
	public static final PdfName PRODUCER = new PdfName("Producer");

	/** Predefined Pdf Name "PS". */
	public static final PdfName PS = new PdfName("PS");

	/** Predefined Pdf Name "Q". */
	public static final PdfName Q = new PdfName("Q");

	/** Predefined Pdf Name "R". */
	public static final PdfName R = new PdfName("R");

	/** Predefined Pdf Name "RL". */
	public static final PdfName RL = new PdfName("RL");

	/** Predefined Pdf Name "Range". */
	public static final PdfName RANGE = new PdfName("Range");

	/** Predefined Pdf Name "Reason". */
	public static final PdfName REASON = new PdfName("Reason");

	/** Predefined Pdf Name "Rect". */
	public static final PdfName RECT = new PdfName("Rect");

	/** Predefined Pdf Name "Registry". */
	public static final PdfName REGISTRY = new PdfName("Registry");

	/** Predefined Pdf Name "Resources". */
	public static final PdfName RESOURCES = new PdfName("Resources");

	/** Predefined Pdf Name "RGB". */
	public static final PdfName RGB = new PdfName("RGB");

	/** Predefined Pdf Name "Root". */
	public static final PdfName ROOT = new PdfName("Root");

	/** Predefined Pdf Name "Rotate". */
	public static final PdfName ROTATE = new PdfName("Rotate");

	/** Predefined Pdf Name "Rows". */
	public static final PdfName ROWS = new PdfName("Rows");

	/** Predefined Pdf Name "RunLengthDecode". */
	public static final PdfName RUN_LENGTH_DECODE = new PdfName(
			"RunLengthDecode");

	/** Predefined Pdf Name "S". */
	public static final PdfName S = new PdfName("S");

	/** Predefined Pdf Name "Separation". */
	public static final PdfName SEPARATION = new PdfName("Separation");

	/** Predefined Pdf Name "Shading". */
	public static final PdfName SHADING = new PdfName("Shading");

	/** Predefined Pdf Name "ShadingType". */
	public static final PdfName SHADING_TYPE = new PdfName("ShadingType");

	/** Predefined Pdf Name "Size". */
	public static final PdfName SIZE = new PdfName("Size");

	/** Predefined Pdf Name "Standard". */
	public static final PdfName STANDARD = new PdfName("Standard");

	/** Predefined Pdf Name "Subject". */
	public static final PdfName SUBJECT = new PdfName("Subject");

	/** Predefined Pdf Name "Subtype". */
	public static final PdfName SUBTYPE = new PdfName("Subtype");

	/** Predefined Pdf Name "StandardEncoding". */
	public static final PdfName STANDARD_ENCODING = new PdfName(
			"StandardEncoding");

	/** Predefined Pdf Name "StemV". */
	public static final PdfName STEM_V = new PdfName("StemV");

	/** Predefined Pdf Name "Style". */
	public static final PdfName STYLE = new PdfName("Style");

	/** Predefined Pdf Name "SubFilter". */
	public static final PdfName SUB_FILTER = new PdfName("SubFilter");

	/** Predefined Pdf Name "Supplement". */
	public static final PdfName SUPPLEMENT = new PdfName("Supplement");

	/** Predefined Pdf Name "T". */
	public static final PdfName T = new PdfName("T");

	/** Predefined Pdf Name "Text". */
	public static final PdfName TEXT = new PdfName("Text");

	/** Predefined Pdf Name "TilingType". */
	public static final PdfName TILING_TYPE = new PdfName("TilingType");

	/** Predefined Pdf Name "Title". */
	public static final PdfName TITLE = new PdfName("Title");

	/** Predefined Pdf Name "ToUnicode". */
	public static final PdfName TO_UNICODE = new PdfName("ToUnicode");

	/** Predefined Pdf Name "Trailer". */
	public static final PdfName TRAILER = new PdfName("Trailer");

	/** Predefined Pdf Name "Trapped". */
	public static final PdfName TRAPPED = new PdfName("Trapped");

	/** Predefined Pdf Name "TrueType". */
	public static final PdfName TRUE_TYPE = new PdfName("TrueType");

	/** Predefined Pdf Name "Type". */
	public static final PdfName TYPE = new PdfName("Type");

	/** Predefined Pdf Name "Type0". */
	public static final PdfName TYPE0 = new PdfName("Type0");

	/** Predefined Pdf Name "Type1". */
	public static final PdfName TYPE1 = new PdfName("Type1");

	/** Predefined Pdf Name "Type3". */
	public static final PdfName TYPE3 = new PdfName("Type3");

	/** Predefined Pdf Name "U". */
	public static final PdfName U = new PdfName("U");

	/** Predefined Pdf Name "URI". */
	public static final PdfName URI = new PdfName("URI");

	/** Predefined Pdf Name "UseCMap". */
	public static final PdfName USE_CMAP = new PdfName("UseCMap");

	/** Predefined Pdf Name "UseNone". */
	public static final PdfName USE_NONE = new PdfName("UseNone");

	/** Predefined Pdf Name "UseOutlines". */
	public static final PdfName USE_OUTLINES = new PdfName("UseOutlines");

	/** Predefined Pdf Name "UseThumbs". */
	public static final PdfName USE_THUMBS = new PdfName("UseThumbs");

	/** Predefined Pdf Name "V". */
	public static final PdfName V = new PdfName("V");

	/** Predefined Pdf Name "W". */
	public static final PdfName W = new PdfName("W");

	/** Predefined Pdf Name "Width". */
	public static final PdfName WIDTH = new PdfName("Width");

	/** Predefined Pdf Name "Widths". */
	public static final PdfName WIDTHS = new PdfName("Widths");

	/** Predefined Pdf Name "Widget". */
	public static final PdfName WIDGET = new PdfName("Widget");

	/** Predefined Pdf Name "WinAnsiEncoding". */
	public static final PdfName WIN_ANSI_ENCODING = new PdfName(
			"WinAnsiEncoding");

	/** Predefined Pdf Name "WhitePoint". */
	public static final PdfName WHITE_POINT = new PdfName("WhitePoint");

	/** Predefined Pdf Name "WMode". */
	public static final PdfName W_MODE = new PdfName("WMode");

	/** Predefined Pdf Name "XFA". */
	public static final PdfName XFA = new PdfName("XFA");

	/** Predefined Pdf Name "XHeight". */
	public static final PdfName X_HEIGHT = new PdfName("XHeight");

	/** Predefined Pdf Name "XObject". */
	public static final PdfName XOBJECT = new PdfName("XObject");

	/** Predefined Pdf Name "XRefStm". */
	public static final PdfName XREF_STM = new PdfName("XRefStm");

	/** Predefined Pdf Name "XStep". */
	public static final PdfName X_STEP = new PdfName("XStep");

	/** Predefined Pdf Name "XUID". */
	public static final PdfName XUID = new PdfName("XUID");

	/** Predefined Pdf Name "XYZ". */
	public static final PdfName XYZ = new PdfName("XYZ");

	/** Predefined Pdf Name "YStep". */
	public static final PdfName Y_STEP = new PdfName("YStep");

	/** Predefined Pdf Name "DeviceN". */
	public static final PdfName DEVICE_N = new PdfName("DeviceN");

	/** Predefined Pdf Name "Interpolate". */
	public static final PdfName INTERPOLATE = new PdfName("Interpolate");

	/** Predefined Pdf Name "Names". */
	public static final PdfName NAMES = new PdfName("Names");

	/** Predefined Pdf Name "NeedAppearances". */
	public static final PdfName NEED_APPEARANCES = new PdfName("NeedAppearances");

	/** Predefined Pdf Name "Properties". */
	public static final PdfName PROPERTIES = new PdfName("Properties");

	/** Predefined Pdf Name "Sig". */
	public static final PdfName SIGNATURE = new PdfName("Sig");

	/** Predefined Pdf Name "StemH". */
	public static final PdfName STEM_H = new PdfName("StemH");

	/** Keys kept by the reader on dictionaries it imports or wraps. */
	public static final PdfName Wrapper = new PdfName("Wrapper");
	public static final PdfName Tag = new PdfName("Tag");
	public static final PdfName FormStream = new PdfName("FormStream");
	public static final PdfName Excluded = new PdfName("Excluded");

	/** Generator keys: font files and page number noted on a page dictionary. */
	public static final PdfName FONT_FILES = new PdfName("FontFiles");
	public static final PdfName PAGE_NUMBER = new PdfName("PageNumber");


	/**
	 * The name without its leading slash, as passed to the constructor.
	 */
	private String name;

	/**
	 * The slash-prefixed bytes written to the output and used by compareTo.
	 */
	private byte[] encoded;

	/**
	 * Taken from name rather than encoded, so a PdfName hashes like a String with the same text,
	 * matching the String case in equals.
	 */
	private int hash;

	/**
	 * Creates a <code>PdfName</code> with the string repesented by the passed
	 * <code>String</code>.
	 * 
	 * @param stringRep
	 *            string value
	 */
	public PdfName(String stringRep) {
		super(6);
		debugContext.entry();

		name = stringRep;
		// The text is put after the slash as given, with nothing escaped, so stringRep must
		// already be usable as written name characters.
		encoded = toLatin1Bytes("/" + stringRep);
		hash = name.hashCode();

		if (debugContext.isEnabled(9)) {
			debugContext.log(9, this.toString());
		}
		debugContext.exit();
	}

	/**
	 * Returns the string value repesented by that instance.
	 * 
	 * @return the string value
	 */
	public final String getName() {
		return name;
	}

	/**
	 * Returns the string representation.
	 * 
	 * @return the string representation.
	 */
	public final String toString() {
		return name;
	}

	/**
	 * This method compares two PDF Name-Objects byte by byte on their encoded
	 * form.
	 * 
	 * @param o
	 *            the object to compare this <code>PdfName</code> to
	 * 
	 * @return 1 if this name sorts after the passed name, -1 if it sorts
	 *         before it, 0 if both are equal.
	 * 
	 * @exception ClassCastException
	 *                if <code>o</code> is not a <code>PdfName</code>
	 */
	public final int compareTo(Object o) throws ClassCastException {
		// Throws ClassCastException when o is not a PdfName and NullPointerException when o is
		// null. Java bytes are signed, so a byte of 0x80 or above is negative and sorts before
		// every ASCII byte; the order can differ from String.compareTo on the names.
		byte[] ba = ((PdfName) o).encoded;
		for (int j = 0; j < encoded.length && j < ba.length; j++) {
			if (encoded[j] > ba[j]) {
				return 1;
			} else if (encoded[j] < ba[j]) {
				return -1;
			}
		}
		// With a common prefix the shorter name sorts first: "/A" against "/AB" gives -1. The
		// result is only ever -1, 0 or 1.
		return encoded.length < ba.length ? -1 : encoded.length > ba.length ? 1
				: 0;
	}

	/**
	 * Overridden according to <code>equals()</code> method.
	 * 
	 * @return the hash code for this <code>PdfName</code>
	 */
	public int hashCode() {
		return hash;
	}

	/**
	 * Writes the slash and the name, for example "/Type", and returns that byte count: 5 for
	 * "Type".
	 */
	public int writeTo8(D2eByteArrayOutputStream out) throws IOException {
		out.write(encoded);
		return (encoded.length);
	}

	/**
	 * Compares the two objects. The result is true if the comparing object is
	 * either a <code>PdfName</code> of the same name or a <code>String</code>
	 * of the same value.
	 * 
	 * @param o
	 *            the object to compare this <code>PdfName</code> to
	 */
	public boolean equals(Object o) {
		// A String matches only through this method: String.equals never returns true for a
		// PdfName, so the PdfName has to be the receiver.
		if (o instanceof String) {
			return name.equals((String) o);
		} else if (o instanceof PdfName) {
			return name.equals(((PdfName) o).getName());
		} else {
			return false;
		}
	}

	public boolean isIndirectAllowed() {
		return false;
	}

}
