/*
 * Holds the PDF generator's configuration parameters and moves them between text, nested parm
 * objects, XML and a readable report. Plain values arrive as strings through setParmByName, which
 * parses them into typed fields through private parse methods and passes unknown names to
 * ParmHandler. Nested handlers and file lists arrive through applyParmObjectByName, and
 * getParmObjectByName supplies the object that belongs to a name. init sets each field to the
 * default that the PropertyInfo entries advertise and that the is...Default checks test, so
 * toWriter can leave untouched values out and isDefault can detect them. equals, isDefault, the
 * two write methods and toReportString finish with the superclass version, while clone starts from
 * the superclass copy and then replaces each nested reference.
 */
package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.FileDefListParmHandler;
import com.selverix.d2e.parm.FiledefInfo;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.ModeEnum;
import com.selverix.d2e.parmdef.parm.ResourceSubEnum;
import com.selverix.d2e.transform.common.parm.TuningParmHandler;
import com.selverix.d2e.transform.common.parm.DefaultingTuningParmHandler;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Transform Engine Library - PDF Generator Parrm Handler
 *
 */

//PDF Generator specific parms

public abstract class PdfGeneratorParmHandler extends ParmHandler
{
	/**
	 * Nested handler for the AcrobatOpen parm. It can become null only through setAcrobatOpen or
	 * applyParmObjectByName, and init, writeObjects, isDefault, clone and toReportString all test
	 * for null before touching it.
	 */
	protected PdfParmHandlerVariant acrobatOpen;
	/**
	 * Reset to CLOSED by init. That matches the "Closed" default in bookmarksInfo and the identity
	 * test in isBookmarksDefault, so an untouched value is left out of the XML.
	 */
	protected BookmarksEnum bookmarks;
	/**
	 * Nested compress handler. It is created once in the constructor and reset in place by init,
	 * so a reference that a caller got from getCompress stays attached to this handler.
	 */
	protected DefaultParmHandler compress;

	//FileDefLists
	protected FileDefList fdAfm;
	/**
	 * Unlike the nested handlers, the four file lists are replaced by new FileDefList objects on
	 * every init call. A list obtained before init is then no longer the one this handler holds.
	 */
	protected FileDefList fdOutput;
	protected FileDefList fdPfb; 
	protected FileDefList fdEncoding;

	//Primitives
	protected int imageCacheSize;
	/**
	 * Default 0, as set by init and as tested by isImageDpiDefault. The setter stores any int
	 * without a range check.
	 */
	protected int imageDpi;
	protected boolean noTranslate;
	/**
	 * Default 100, which the scaleByInfo description treats as a percentage. init,
	 * isScaleByDefault and the PropertyInfo default string all use the same 100.
	 */
	protected int scaleBy;
	/**
	 * Raw Vector of RgColorParmHandler entries in insertion order. It is the only repeating parm:
	 * applyParmObjectByName appends to it instead of replacing it, and init empties it with
	 * clear() rather than creating a new vector.
	 */
	protected Vector shadeMaps;
	protected ShadeModeEnum shadeMode;
	/**
	 * The nested fields are declared with their concrete types, while init, equals, clone,
	 * isDefault and the report code reach them through casts to other handler types such as
	 * ShiftByParmHandler and EncryptionParmHandler.
	 */
	protected DefaultAcrobatOpenHandler shiftBy;
	protected PdfPermissionsParmHandler encryption;
	protected PagemodeHandler linearization;
	/**
	 * Default false. isForceImagesInlineDefault treats only false as the default.
	 */
	protected boolean forceImagesInline;
	/**
	 * Size limit that maxInlineImageSizeInfo describes in kilobytes. It defaults to 4, and
	 * setMaxInlineImageSize rejects negative values, so the field is always 0 or more.
	 */
	protected int maxInlineImageSize;
	protected DefaultingTuningParmHandler tuning;
	protected ElementPlacementPrecisionParmHandler2 elementPlacementPrecision;

	//PropertyInfos
	static final PropertyInfo acrobatOpenInfo =
		PropertyInfo.newObject
			("AcrobatOpen"
			, 0
			, "com.selverix.d2e.transform.component.pdf.generator.parm."
					+ "PdfParmHandlerVariant"
			, "Defines the display options for when the PDF file is initially opened and options that are part of the entire document such as creator and author.");
	/**
	 * The allowed strings are "Closed" and "Open", and the default string "Closed" agrees with
	 * init. Text input is turned into the enum by BookmarksEnum.parseString in parseBookmarks.
	 */
	static final PropertyInfo bookmarksInfo =
		PropertyInfo.newEnum
			("Bookmarks"
			, 0
			, new String[]{"Closed", "Open"}
			, "com.selverix.d2e.transform.component.pdf.generator.parm."
					+ "BookmarksEnum"
			, "Closed"
			, "Select Closed to display nested bookmarks or select Open to display only one level of bookmarks.");
	/**
	 * Object-type PropertyInfo entries name the concrete handler class as a fully qualified
	 * string. That string must be kept in step with the field type if the class is renamed or
	 * moved.
	 */
	static final PropertyInfo compressInfo =
		PropertyInfo.newObject
			("Compress"
			, 0
			, "com.selverix.d2e.transform.component.pdf.generator.parm." 
					+ "DefaultParmHandler"
			, "Sets compression method. Uncompressed PDF can be extremely large. FLATE compression requires Acrobat 3.0 or higher to view.");
	/**
	 * The four FiledefInfo definitions for the file lists are built with identical arguments, and
	 * each is paired with its own PropertyInfo below.
	 */
	static final FiledefInfo fdAfmDef = 
		new FiledefInfo
			(ModeEnum.READ_WRITE
			, ResourceSubEnum.ALLOW
			, false
			, ""
			, null);
	static final PropertyInfo fdAfmInfo =
		PropertyInfo.newFileDef
			("FdAfm"
			, 0
			, "Optional font metrics file. See \"Setting File Paths\" in the online help."
			, fdAfmDef);

	static final FiledefInfo fdOutputDef = 
		new FiledefInfo
			(ModeEnum.READ_WRITE
			, ResourceSubEnum.ALLOW
			, false
			, ""
			, null);
	static final PropertyInfo fdOutputInfo =
		PropertyInfo.newFileDef
			("FdOutput"
			, 0
			, "Sets path and filename of the output PDF file.  See \"Setting File Paths\" in the online help."
			, fdOutputDef);

	static final FiledefInfo fdPfbDef = 
		new FiledefInfo
			(ModeEnum.READ_WRITE
			, ResourceSubEnum.ALLOW
			, false
			, ""
			, null);
	static final PropertyInfo fdPfbInfo =
		PropertyInfo.newFileDef
			("FdPfb"
			, 0
			, "Optional font binary data file. See \"Setting File Paths\" in the online help."
			, fdPfbDef);

	static final FiledefInfo fdEncodingDef = 
		new FiledefInfo
			(ModeEnum.READ_WRITE
			, ResourceSubEnum.ALLOW
			, false
			, ""
			, null);
	static final PropertyInfo fdEncodingInfo =
		PropertyInfo.newFileDef
			("FdEncoding"
			, 0
			, "Optional file that maps code points to glyph names.  See \"Setting File Paths\" in the online help."
			, fdEncodingDef);

	/**
	 * For the int parms the default strings ("0", "0", "100", and "4" further down) must match the
	 * values init assigns and the constants that the is...Default methods compare against.
	 * Otherwise the metadata and the XML output would disagree about what counts as a default.
	 */
	static final PropertyInfo imageCacheSizeInfo =
		PropertyInfo.newInt
			("ImageCacheSize"
			, 0
			, "0"
			, "Maximum number of images which will be cached by the PDF generator.");
	static final PropertyInfo imageDpiInfo =
		PropertyInfo.newInt
			("ImageDpi"
			, 0
			, "0"
			, "Forces images to be in the specified dots per inch.");
	static final PropertyInfo noTranslateInfo =
		PropertyInfo.newBoolean
			("NoTranslate"
			, 0
			, "false"
			, "If true, turns off the translation of incoming pages.");
	static final PropertyInfo scaleByInfo =
		PropertyInfo.newInt
			("ScaleBy"
			, 0
			, "100"
			, "Determines the size of the PDF page and scales the text by the same percentage.");
	/**
	 * The only entry whose second argument is 1, and the only parm kept as a list (shadeMaps)
	 * rather than as a single value.
	 */
	static final PropertyInfo shadeMapInfo =
		PropertyInfo.newObject
			( "ShadeMap"
			, 1
			, "com.selverix.d2e.transform.component.pdf.generator.parm."
					+ "RgColorParmHandler"
			, "Maps a shade pattern to a specified color command.");
	/**
	 * The allowed strings are "map" and "raster", and the default "raster" matches
	 * ShadeModeEnum.RASTER assigned by init.
	 */
	static final PropertyInfo shadeModeInfo =
		PropertyInfo.newEnum
			("ShadeMode"
			, 0
			, new String[]{"map", "raster"}
			, "com.selverix.d2e.transform.component.pdf.generator.parm."
					+ "ShadeModeEnum"
			, "raster"
			, "Determines the technique used for shading.  Raster uses a bitmap pattern.  Map uses the shade maps defiend by the ShadeMap parameter.");
	static final PropertyInfo shiftByInfo =
		PropertyInfo.newObject
			("ShiftBy"
			, 0
			, "com.selverix.d2e.transform.component.pdf.generator.parm." 
					+ "DefaultAcrobatOpenHandler"
			, "Offsets the origin of each page in the PDF document.");
	static final PropertyInfo encryptionInfo =
		PropertyInfo.newObject
			("Encryption"
			, 0
			, "com.selverix.d2e.transform.component.pdf.generator.parm." 
					+ "PdfPermissionsParmHandler"
			, "Sets the various levels and options for secure PDF.");
	static final PropertyInfo linearizationInfo =
		PropertyInfo.newObject
			("Linearization"
			, 0
			, "com.selverix.d2e.transform.component.pdf.generator.parm." 
					+ "PagemodeHandler"
			, "Sets Options to enable Web optimized PDF generation.");
	static final PropertyInfo forceImagesInlineInfo =
		PropertyInfo.newBoolean
			("ForceImagesInline"
			, 0
			, "false"
			, "If true, all images are forced to be inline with the page that references them.  If false only images less than 4k are inline, otherwise they are created in their own form which is referenced by the page.  Forcing images inline may counteract a bug in Acrobat 6 which does not refresh the page properly when the hand tool is used to move the page.");
	/**
	 * The default string "4" mirrors init and isMaxInlineImageSizeDefault. The minimum of 0 is
	 * enforced only in setMaxInlineImageSize.
	 */
	static final PropertyInfo maxInlineImageSizeInfo =
		PropertyInfo.newInt
			("MaxInlineImageSize"
			, 0
			, "4"
			, "This value specifies the maximum size (in kilobytes) of images that will be put inline into the page.  Any image that is larger than this value will be placed into its own form and referenced by the page.  In most cases, the default value should be acceptable.");
	static final PropertyInfo tuningInfo =
		PropertyInfo.newObject
			("Tuning"
			, 0
			, "com.selverix.d2e.transform.common.parm."
			+ "DefaultingTuningParmHandler"
			, "Sets tuning parameters for the generator.");
	static final PropertyInfo elementPlacementPrecisionInfo =
		PropertyInfo.newObject
			("ElementPlacementPrecision"
			, 0
			, "com.selverix.d2e.transform.component.pdf.generator.parm."
			+ "ElementPlacementPrecisionParmHandler2"
			, "Sets the precision of the placement of elements on the page. By increasing the precision of elements, you will be increasing the size of the PDF file generated.");

	//Debugs
	private static final DebugContext initDebug = 
		Debug.getDC("com.selverix.d2e.transform.component.pdf" 
			+ ".generator.parm.PdfGeneratorParmHandler.init");
	/**
	 * Each public and parse method has its own DebugContext, named after the fully qualified
	 * method. The setters log the incoming value at level 5 only when that level is enabled, so no
	 * string is built otherwise.
	 */
	private static final DebugContext setParmByNameDebug = 
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.setParmByName");
	private static final DebugContext writeXmlDebug = 
		Debug.getDC("com.selverix.d2e.transform.component.pdf" 
			+ ".generator.parm.PdfGeneratorParmHandler.writeXml");
	private static final DebugContext toStringDebug = 
		Debug.getDC("com.selverix.d2e.transform.component.pdf" 
			+ ".generator.parm.PdfGeneratorParmHandler.toString");
	private static final DebugContext cloneDebug = 
		Debug.getDC("com.selverix.d2e.transform.component.pdf" 
			+ ".generator.parm.PdfGeneratorParmHandler.clone");

	private static final DebugContext getAcrobatOpenDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.getAcrobatOpen");
	private static final DebugContext setAcrobatOpenDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.setAcrobatOpen");
	private static final DebugContext getBookmarksDebug = 
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.getBookmarks");
	private static final DebugContext setBookmarksDebug = 
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.setBookmarks");
	private static final DebugContext parseBookmarksDebug = 
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.parseBookmarks");
	private static final DebugContext getCompressDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.getCompress");
	private static final DebugContext setCompressDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.setCompress");
	private static final DebugContext getFdAfmDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.getFdAfm");
	private static final DebugContext setFdAfmDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.setFdAfm");
	private static final DebugContext getFdOutputDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.getFdOutput");
	private static final DebugContext setFdOutputDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.setFdOutput");
	private static final DebugContext getFdPfbDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.getFdPfb");
	private static final DebugContext setFdPfbDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.setFdPfb");
	private static final DebugContext getFdEncodingDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.getFdEncoding");
	private static final DebugContext setFdEncodingDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.setFdEncoding");
	private static final DebugContext getImageCacheSizeDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.getImageCacheSize");
	private static final DebugContext setImageCacheSizeDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.setImageCacheSize");
	private static final DebugContext parseImageCacheSizeDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.parseImageCacheSize");
	private static final DebugContext getImageDpiDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.getImageDpi");
	private static final DebugContext setImageDpiDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.setImageDpi");
	private static final DebugContext parseImageDpiDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.parseImageDpi");
	private static final DebugContext getNoTranslateDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.getNoTranslate");
	private static final DebugContext setNoTranslateDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.setNoTranslate");
	private static final DebugContext parseNoTranslateDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.parseNoTranslate");
	private static final DebugContext getScaleByDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.getScaleBy");
	private static final DebugContext setScaleByDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.setScaleBy");
	private static final DebugContext parseScaleByDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.parseScaleBy");
	private static final DebugContext getShadeMapCountDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.getShadeMapCount");
	private static final DebugContext getShadeMapDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.getShadeMap");
	private static final DebugContext addShadeMapDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.addShadeMap");
	private static final DebugContext removeShadeMapDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.removeShadeMap");
	private static final DebugContext removeAllShadeMapDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.removeAllShadeMap");
	private static final DebugContext getShadeModeDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.getShadeMode");
	private static final DebugContext setShadeModeDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.setShadeMode");
	private static final DebugContext parseShadeModeDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.parseShadeMode");
	private static final DebugContext getShiftByDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.getShiftBy");
	private static final DebugContext setShiftByDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.setShiftBy");
	private static final DebugContext getEncryptionDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.getEncryption");
	private static final DebugContext setEncryptionDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.setEncryption");
	private static final DebugContext getLinearizationDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.getLinearization");
	private static final DebugContext setLinearizationDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.setLinearization");
	private static final DebugContext getForceImagesInlineDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.getForceImagesInline");
	private static final DebugContext setForceImagesInlineDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.setForceImagesInline");
	private static final DebugContext parseForceImagesInlineDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.parseForceImagesInline");
	private static final DebugContext getMaxInlineImageSizeDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.getMaxInlineImageSize");
	private static final DebugContext setMaxInlineImageSizeDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.setMaxInlineImageSize");
	private static final DebugContext parseMaxInlineImageSizeDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.parseMaxInlineImageSize");
	private static final DebugContext getTuningDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.getTuning");
	private static final DebugContext setTuningDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler.setTuning");
	private static final DebugContext getElementPlacementPrecisionDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler"
			+ ".getElementPlacementPrecision");
	private static final DebugContext setElementPlacementPrecisionDebug =
		Debug.getDC("com.selverix.d2e.transform.component.pdf"
			+ ".generator.parm.PdfGeneratorParmHandler"
			+ ".setElementPlacementPrecision");

	//writingTips
	private static final WritingTips writingTips =
		WritingTips.ATTS_ON_MANY_LINES;

	//Metadata about this ParmHandler class
	public static final PdfGeneratorParmInfo parmInfo =
		new PdfGeneratorParmInfo();

	/**
	 * Constructor: calls PdfGeneratorParmHandler#init().
	 */
	public PdfGeneratorParmHandler ()
	{
		// The nested handlers and the vector must exist before init runs. init resets those
		// instances in place and calls shadeMaps.clear(), which would throw a NullPointerException
		// on a null vector.
		acrobatOpen = new PdfParmHandlerVariant();
		compress = new DefaultParmHandler();
		shadeMaps = new Vector();
		shiftBy = new DefaultAcrobatOpenHandler();
		encryption = new PdfPermissionsParmHandler();
		linearization = new PagemodeHandler();
		tuning = new DefaultingTuningParmHandler();
		elementPlacementPrecision =
			new ElementPlacementPrecisionParmHandler2();

		// init then applies all defaults, so a new instance already reports isDefault for the
		// fields declared here.
		init();
	}

	/**
	 * Calls ParmHandler#init() and then for any objects associated with this,
	 *  calls ParmHandler#init() on them too.
	 */
	public void init()
	{
		DebugContext dc = initDebug;
		dc.entry();

		// The ParmHandler fields are reset first, then this class's fields.
		super.init();

		// Each nested handler is reset by calling its own init, so the instance stays the same. A
		// null handler is left null rather than recreated.
		if (acrobatOpen != null) { ((AcrobatOpenParmHandler)acrobatOpen).init();}
		bookmarks = BookmarksEnum.CLOSED;
		if (compress != null) { ((CompressParmHandler)compress).init();}
		// The file lists are recreated with their parm names rather than reset in place.
		fdAfm = new FileDefList("FdAfm");
		fdOutput = new FileDefList("FdOutput");
		fdPfb = new FileDefList("FdPfb");
		fdEncoding = new FileDefList("FdEncoding");
		imageCacheSize = 0;
		imageDpi = 0;
		noTranslate = false;
		scaleBy = 100;
		// Clearing keeps the same Vector object, so any reference obtained through
		// getParmByName("shadeMap") sees the now-empty list.
		shadeMaps.clear();
		shadeMode = ShadeModeEnum.RASTER;
		if (shiftBy != null) { ((ShiftByParmHandler)shiftBy).init();}
		if (encryption != null) { ((EncryptionParmHandler)encryption).init();}
		if (linearization != null) {((LinearizationParmHandler)linearization).init();}
		forceImagesInline = false;
		maxInlineImageSize = 4;
		if (tuning != null) { ((TuningParmHandler)tuning).init();}
		if (elementPlacementPrecision != null) 
				{ ((ElementPlacementPrecisionParmHandler)elementPlacementPrecision).init();}

		dc.exit();
	}

	/**
	 *  Implementation of the abstract ParmHandler#setParmByName(String, String)
	 *  method. Call appropriate <parm name>Parm() method for each
	 *  recognized parm name and passes in the value.  The <parm name>Parm()
	 *  method should convert the value to appropriate type and places it in
	 *  the appropriate variable.  If the parm name is not recognized then the
	 *  method should pass it to the ParmHandler#setParmByName() method.
	 * @param name the parm name
	 * @param value the parm value
	 * @exception ParmException carries a ParmMessge if an error occurs 
	 */
	public void setParmByName (String name, String value) 
		throws ParmException
	{
		DebugContext dc = setParmByNameDebug;
		dc.entry();

		// The log string is built only when level 5 is enabled.
		if (dc.isEnabled(5))
		{
			dc.log(5, 
				"name=" 
				+name 
				+" : value=" 
				+value);
		}

		// Only the eight primitive parms are matched here, ignoring case. For example, ("scaleby",
		// "150") goes to parseScaleBy and stores 150. Nested objects such as acrobatOpen are not
		// handled here and go through applyParmObjectByName instead. Any other name falls to
		// ParmHandler.setParmByName.
		if (name.equalsIgnoreCase("Bookmarks"))
		{
			parseBookmarks(value);
		}
		else if (name.equalsIgnoreCase("ImageCacheSize"))
		{
			parseImageCacheSize(value);
		}
		else if (name.equalsIgnoreCase("ImageDpi"))
		{
			parseImageDpi(value);
		}
		else if (name.equalsIgnoreCase("NoTranslate"))
		{
			parseNoTranslate(value);
		}
		else if (name.equalsIgnoreCase("ScaleBy"))
		{
			parseScaleBy(value);
		}
		else if (name.equalsIgnoreCase("ShadeMode"))
		{
			parseShadeMode(value);
		}
		else if (name.equalsIgnoreCase("ForceImagesInline"))
		{
			parseForceImagesInline(value);
		}
		else if (name.equalsIgnoreCase("MaxInlineImageSize"))
		{
			parseMaxInlineImageSize(value);
		}
		else
		{
		// call superclass parm() method to see if parm is recognized there
			super.setParmByName(name, value);
		}	
		
		// When a parse method throws a ParmException, it propagates before this exit call.
		dc.exit();
	}

	/**
	 * This method does the same thing as does the toWriter() method defined
	 *  on ParmHandler when writing an XML object.  It differs from the
	 *  superclass version in that it adds unique code which calls the
	 *  writePrimatives() and writeObjects() methods that are unique to this
	 *  class.
	 * @param writer  the IParmObjectWriter being used 
	 * @param writeClass boolean indicating if class should be written
	 * @param nodeName node name to use when writing
	 * @exception IOException carries the IOExcpetion if an error occurs
	 */
	public void toWriter (IParmObjectWriter writer,
			  				 boolean writeClass,
			  				 String  nodeName)
			  				 throws IOException
	{
		// The element name comes from nodeName unless that is null or empty, in which case
		// getParmDefaultNode supplies "PdfGenerator".
		String en = null;

		//Determine Element Name
		if (nodeName == null
				|| 
			nodeName.length() == 0)
		{
			//Use default node name
			en = getParmDefaultNode();
		}
		else
		{
			//Use node name
			en = nodeName;
		}

		// The tips are set before the element starts. They are applied again after each nested
		// write below, so the rest of this element is written with these tips whatever the nested
		// write left in place.
		writer.setWritingTips(writingTips);

		// With writeClass true, the runtime class name is written. Because this class is abstract,
		// that is always the name of a concrete subclass.
		if (writeClass == true)
		{
			writer.startElement(en, this.getClass().getName());
		}
		else
		{
			writer.startElement(en);
		}

		// Primitives are written first, as attributes of the element just started. Nested objects
		// follow as child elements, and the element is closed only after both.
		writePrimatives(writer);

		writeObjects(writer);

		writer.endElement(en);
	}

	/**
	 * Writes the primatives (Bookmarks, ImageCacheSize...etc). It will only
	 * write them if they aren't the default values or if the writer is 
	 * configured to write defaults. super class XML writing must occur at the
	 * end of this method.
	 * @param writer the IParmObjectWriter to be used 
	 * @exception IOException carries the IOException if an error occurs
	 */
	protected void writePrimatives (IParmObjectWriter writer)
		throws IOException
	{
		// A primitive is written when the writer wants defaults or when its value differs from the
		// default. For example, with wantsDefaults false, scaleBy 100 is skipped, while scaleBy
		// 150 is written as scaleBy="150". Booleans become "true" or "false" through string
		// concatenation.
		boolean wantsDefaults = writer.wantsDefaults();

		if (wantsDefaults || !isBookmarksDefault())
			writer.writePrimativeAsAttribute("bookmarks"
				, this.getBookmarks().toString());
		if (wantsDefaults || !isImageCacheSizeDefault())
			writer.writePrimativeAsAttribute("imageCacheSize"
				, Integer.toString(this.getImageCacheSize()));
		if (wantsDefaults || !isImageDpiDefault())
			writer.writePrimativeAsAttribute("imageDpi"
				, Integer.toString(this.getImageDpi()));
		if (wantsDefaults || !isNoTranslateDefault())
			writer.writePrimativeAsAttribute("noTranslate"
				, this.getNoTranslate()+"");
		if (wantsDefaults || !isScaleByDefault())
			writer.writePrimativeAsAttribute("scaleBy"
				, Integer.toString(this.getScaleBy()));
		if (wantsDefaults || !isShadeModeDefault())
			writer.writePrimativeAsAttribute("shadeMode"
				, this.getShadeMode().toString());
		if (wantsDefaults || !isForceImagesInlineDefault())
			writer.writePrimativeAsAttribute("forceImagesInline"
				, this.getForceImagesInline()+"");
		if (wantsDefaults || !isMaxInlineImageSizeDefault())
			writer.writePrimativeAsAttribute("maxInlineImageSize"
				, Integer.toString(this.getMaxInlineImageSize()));

		// The superclass primitives are written after this class's attributes, within the same
		// element.
		super.writePrimatives(writer);
	}

	/**
	 * Writes the objects (AcrobatOpen, Compress...etc). It will only
	 * write them if they aren't the default values or if the writer is 
	 * configured to write default objects. super class XML writing must 
	 * occur at the end of this method.
	 * @param writer the IParmObjectWriter to be used 
	 * @exception IOException carries the IOException if an error occurs
	 */
	protected void writeObjects (IParmObjectWriter writer)
		throws IOException
	{
		// Objects use wantsDefaultObjects, a separate switch from the wantsDefaults flag that
		// governs the primitive attributes. A writer can therefore emit default attributes but
		// skip default objects, or the reverse.
		boolean wantsDefaultObjects = writer.wantsDefaultObjects();
		Iterator dc;

		//Write Acrobat Open
		if (acrobatOpen != null)
		{
			if ( (wantsDefaultObjects) || !
					((AcrobatOpenParmHandler)(this.getAcrobatOpen())).isDefault())
			{
				// Written with writeClass false under the fixed child name "acrobatOpen". A null
				// handler writes nothing at all.
				this.writeObject(writer, this.getAcrobatOpen(), false, "acrobatOpen");
				writer.setWritingTips(writingTips);
			}
		}

		//Write Compress
		if (compress != null)
		{
			if ( (wantsDefaultObjects) || !
					((CompressParmHandler)(this.getCompress())).isDefault())
			{
				this.writeObject(writer, this.getCompress(), false, "compress");
				writer.setWritingTips(writingTips);
			}
		}

		//Write FileDefLists
		if ( (wantsDefaultObjects) || !
				((FileDefListParmHandler)(this.getFdAfm())).isDefault())
		{
			// The file lists write themselves through their own toWriter rather than writeObject.
			// They are not null-checked because init always assigns them.
			this.getFdAfm().toWriter(writer, false, "fdAfm");
			writer.setWritingTips(writingTips);
		}

		if ( (wantsDefaultObjects) || !
				((FileDefListParmHandler)(this.getFdOutput())).isDefault())
		{
			this.getFdOutput().toWriter(writer, false, "fdOutput");
			writer.setWritingTips(writingTips);
		}

		if ( (wantsDefaultObjects) || !
				((FileDefListParmHandler)(this.getFdPfb())).isDefault())
		{
			this.getFdPfb().toWriter(writer, false, "fdPfb");
			writer.setWritingTips(writingTips);
		}

		if ( (wantsDefaultObjects) || !
				((FileDefListParmHandler)(this.getFdEncoding())).isDefault())
		{
			this.getFdEncoding().toWriter(writer, false, "fdEncoding");
			writer.setWritingTips(writingTips);
		}

		//Write ShadeMap
		dc = shadeMaps.iterator();
		writer.beginArray(getShadeMapCount());
		while (dc.hasNext())
		{
			this.writeObject(writer,(RgColorParmHandler)dc.next(), false, "shadeMap");
			writer.setWritingTips(writingTips);
		}
		writer.endArray();

		//Write ShiftBy
		if (shiftBy != null)
		{
			if ( (wantsDefaultObjects) || !
					((ShiftByParmHandler)(this.getShiftBy())).isDefault())
			{
				// The same pattern repeats for each remaining nested handler: skip it if null,
				// otherwise write it when default objects are wanted or the handler reports a
				// non-default value.
				this.writeObject(writer, this.getShiftBy(), false, "shiftBy");
				writer.setWritingTips(writingTips);
			}
		}

		//Write Encryption
		if (encryption != null)
		{
			if ( (wantsDefaultObjects) || !
					((EncryptionParmHandler)(this.getEncryption())).isDefault())
			{
				this.writeObject(writer, this.getEncryption(), false, "encryption");
				writer.setWritingTips(writingTips);
			}
		}

		//Write Linearization
		if (linearization != null)
		{
			if ( (wantsDefaultObjects) || !
					((LinearizationParmHandler)(this.getLinearization())).isDefault())
			{
				this.writeObject(writer, this.getLinearization(), false, "linearization");
				writer.setWritingTips(writingTips);
			}
		}

		//Write Tuning
		if (tuning != null)
		{
			if ( (wantsDefaultObjects) || !
					((TuningParmHandler)(this.getTuning())).isDefault())
			{
				this.writeObject(writer, this.getTuning(), false, "tuning");
				writer.setWritingTips(writingTips);
			}
		}

		//elementPlacementPrecision
		if (elementPlacementPrecision != null)
		{
			if ( (wantsDefaultObjects) || !
				((ElementPlacementPrecisionParmHandler)(this.getElementPlacementPrecision())).isDefault())
			{
				this.writeObject(writer, this.getElementPlacementPrecision(), false, "elementPlacementPrecision");
				writer.setWritingTips(writingTips);
			}
		}

		// The superclass objects are written last, after all of this class's children and before
		// toWriter closes the element.
		super.writeObjects(writer);
	}

	//isDefault()
	public boolean isDefault ()
	{
		//First Check Primatives
		if (!this.isBookmarksDefault())
			return false;
		// Each check returns false at the first non-default value. The primitive checks use the
		// same constants as init, so a freshly initialised handler passes all of them.
		if (!this.isImageCacheSizeDefault())
			return false;
		if (!this.isImageDpiDefault())
			return false;
		if (!this.isNoTranslateDefault())
			return false;
		if (!this.isScaleByDefault())
			return false;
		if (!this.isShadeModeDefault())
			return false;
		if (!this.isForceImagesInlineDefault())
			return false;
		if (!this.isMaxInlineImageSizeDefault())
			return false;

		//Check Objects
		if (acrobatOpen != null) 
		{
			// A null nested handler is treated as default here, because only non-null handlers are
			// asked.
			if (!((AcrobatOpenParmHandler)(this.getAcrobatOpen())).isDefault())
			{
				return false;
			}
		}
		if (compress != null) 
		{
			if (!((CompressParmHandler)(this.getCompress())).isDefault())
			{
				return false;
			}
		}
		// The file lists are asked directly, with no null test, relying on init to have created
		// them.
		if (!((FileDefListParmHandler)(this.getFdAfm())).isDefault())
		{
			return false;
		}
		if (!((FileDefListParmHandler)(this.getFdOutput())).isDefault())
		{
			return false;
		}
		if (!((FileDefListParmHandler)(this.getFdPfb())).isDefault())
		{
			return false;
		}
		if (!((FileDefListParmHandler)(this.getFdEncoding())).isDefault())
		{
			return false;
		}
		// Any shade map at all makes the handler non-default, since init leaves the vector empty.
		if (this.getShadeMapCount() > 0)
		{
			return false;
		}
		if (shiftBy != null) 
		{
			if (!((ShiftByParmHandler)(this.getShiftBy())).isDefault())
			{
				return false;
			}
		}
		if (encryption != null) 
		{
			if (!((EncryptionParmHandler)(this.getEncryption())).isDefault())
			{
				return false;
			}
		}
		if (linearization != null) 
		{
			if (!((LinearizationParmHandler)(this.getLinearization())).isDefault())
			{
				return false;
			}
		}
		if (tuning != null) 
		{
			if (!((TuningParmHandler)(this.getTuning())).isDefault())
			{
				return false;
			}
		}
		if (elementPlacementPrecision != null) 
		{
			if (!((ElementPlacementPrecisionParmHandler)(this.getElementPlacementPrecision())).isDefault())
			{
				return false;
			}
		}

		// The handler counts as default only if the ParmHandler part is default as well.
		return super.isDefault();
	}

	/**
	 * Compares every field in declaration order and stops at the first difference. Nested handlers
	 * and file lists are compared through their own equals, enums by identity, and primitives by
	 * value. The comparison finishes with ParmHandler.equals.
	 */
	public boolean equals (Object arg)
	{
		// An argument that is null or not a PdfGeneratorParmHandler is never equal.
		if (arg == null)
		{
			return false;
		}
		else if (arg instanceof PdfGeneratorParmHandler == false)
		{
			return false;
		}

		PdfGeneratorParmHandler that = (PdfGeneratorParmHandler) arg;

		if (!((AcrobatOpenParmHandler)(this.acrobatOpen)).equals((that.acrobatOpen)))
      {
         return false;
      }
		// Enum fields are compared by reference, which works only while each enum value exists as
		// a single instance.
		if (this.bookmarks != that.bookmarks)	//Enum
		{
			return false;
		}
		if (!((CompressParmHandler)(this.compress)).equals((that.compress)))
      {
         return false;
      }
		if (!((FileDefListParmHandler)(this.fdAfm)).equals((that.fdAfm)))
      {
         return false;
      }
		if (!((FileDefListParmHandler)(this.fdOutput)).equals((that.fdOutput)))
      {
         return false;
      }
		if (!((FileDefListParmHandler)(this.fdPfb)).equals((that.fdPfb)))
      {
         return false;
      }
		if (!((FileDefListParmHandler)(this.fdEncoding)).equals((that.fdEncoding)))
      {
         return false;
      }
		if (this.imageCacheSize != that.imageCacheSize)		//Int
		{
			return false;
		}
		if (this.imageDpi != that.imageDpi)		//Int
		{
			return false;
		}
		if (this.noTranslate != that.noTranslate)	//boolean
		{
			return false;
		}
		if (this.scaleBy != that.scaleBy)		//Int
		{
			return false;
		}
		// Vector.equals compares sizes and then elements pairwise in order. So [a, b] and [b, a]
		// are unequal even though they hold the same maps.
		if (!this.shadeMaps.equals(that.shadeMaps))		//Vector 
		{
			return false;
		}
		if (this.shadeMode != that.shadeMode)		//Enum
		{
			return false;
		}
		if (!((ShiftByParmHandler)(this.shiftBy)).equals((that.shiftBy)))
      {
         return false;
      }
		if (!((EncryptionParmHandler)(this.encryption)).equals((that.encryption)))
      {
         return false;
      }
		if (!((LinearizationParmHandler)(this.linearization)).equals((that.linearization)))
      {
         return false;
      }
		if (this.forceImagesInline != that.forceImagesInline)		//boolean
		{
			return false;
		}
		if (this.maxInlineImageSize != that.maxInlineImageSize)		//int
		{
			return false;
		}
		if (!((TuningParmHandler)(this.tuning)).equals((that.tuning)))
      {
         return false;
      }
		if (!((ElementPlacementPrecisionParmHandler)(this.elementPlacementPrecision)).equals((that.elementPlacementPrecision)))
      {
         return false;
      }

		// Equality also requires the ParmHandler fields to match.
		return super.equals(arg);	//ParmHandler level
	}

	/**
	 * This method returns a string representation of the object, indenting
	 * properly based on the <code>indent</code> given and then appending 
	 * to the StringBuffer.
	 * @param indent the number of whitespaces to indent by. 
	 */
	public String toReportString(int indent)
	{
		// A fresh buffer is filled by the two-argument overload, which does the real work.
		StringBuffer sb = new StringBuffer();

		return toReportString(indent, sb).toString();	
	}

	/**
	 * This method returns a string representation of the object in a readable
	 * format to be used for the report. <code>indent</code> indicates the 
	 * number of whitespaces the text needs to be indented. This value is 
	 * determined based on the level of the object, i.e. if the object is 
	 * encapsulated in another object. This implementation appends to the 
	 * StringBuffer &lt;code&gt;sb&lt;/code&gt; object passed in.
	 * @param indent the number of whitespaces to indent by. 
	 * @param sb variable to append return text to
	 */
	public StringBuffer toReportString(int indent, StringBuffer sb)
	{
		DebugContext dc = toStringDebug;
		dc.entry();

		// Each entry starts with indent spaces. Nested handlers report their own contents at
		// indent + 4. For example, with indent 2 the line "Bookmarks = ..." starts after 2 spaces,
		// and the lines of the AcrobatOpen block start after 6.
		fillWithIndentation(sb, indent);
		if (acrobatOpen != null) 
		{
			sb.append("AcrobatOpen...");
			sb.append( LINE_SEPARATOR);
			((AcrobatOpenParmHandler)(this.getAcrobatOpen())).toReportString(indent + 4, sb);
		}
		else
			sb.append("AcrobatOpen = null");
		// The separator is appended in both branches, so a null handler still takes one line of
		// the form "AcrobatOpen = null".
		sb.append( LINE_SEPARATOR);	

		fillWithIndentation(sb, indent);
		sb.append("Bookmarks = ");
		sb.append(this.getBookmarks().toString());	//Enum
		sb.append( LINE_SEPARATOR);

		fillWithIndentation(sb, indent);
		if (compress != null) 
		{
			sb.append("Compress...");
			sb.append( LINE_SEPARATOR);
			((CompressParmHandler)(this.getCompress())).toReportString(indent + 4, sb);
		}
		else
			sb.append("Compress = null");
		sb.append( LINE_SEPARATOR);

		fillWithIndentation(sb, indent);
		sb.append("FdAfm...");
		sb.append( LINE_SEPARATOR);
		((FileDefListParmHandler)(this.getFdAfm())).toReportString(indent + 4, sb);
		sb.append( LINE_SEPARATOR);

		fillWithIndentation(sb, indent);
		sb.append("FdOutput...");
		sb.append( LINE_SEPARATOR);
		((FileDefListParmHandler)(this.getFdOutput())).toReportString(indent + 4, sb);
		sb.append( LINE_SEPARATOR);

		fillWithIndentation(sb, indent);
		sb.append("FdPfb...");
		sb.append( LINE_SEPARATOR);
		((FileDefListParmHandler)(this.getFdPfb())).toReportString(indent + 4, sb);
		sb.append( LINE_SEPARATOR);

		fillWithIndentation(sb, indent);
		sb.append("FdEncoding...");
		sb.append( LINE_SEPARATOR);
		((FileDefListParmHandler)(this.getFdEncoding())).toReportString(indent + 4, sb);
		sb.append( LINE_SEPARATOR);

		fillWithIndentation(sb, indent);
		sb.append("ImageCacheSize = ");
		sb.append(this.getImageCacheSize());	//Int
		sb.append( LINE_SEPARATOR);

		fillWithIndentation(sb, indent);
		sb.append("ImageDpi = ");
		sb.append(this.getImageDpi());		//Int
		sb.append( LINE_SEPARATOR);

		fillWithIndentation(sb, indent);
		sb.append("NoTranslate = ");
		sb.append(this.getNoTranslate());	//Boolean
		sb.append( LINE_SEPARATOR);

		fillWithIndentation(sb, indent);
		sb.append("ScaleBy = ");
		sb.append(this.getScaleBy());			//Int
		sb.append( LINE_SEPARATOR);

		// Each map gets a numbered heading followed by its nested report, with a separator between
		// maps. For example, two maps give "ShadeMap[0]...", map 0's lines, a separator, then
		// "ShadeMap[1]..." and map 1's lines. With no maps, a single "ShadeMap...0 items." line is
		// written instead.
		if(this.getShadeMapCount() != 0)	
		{
			for(int i = 0; i < this.getShadeMapCount(); i++)
			{
				if(i != 0)
				{
					sb.append(LINE_SEPARATOR);
				}

				fillWithIndentation(sb, indent);
				sb.append("ShadeMap[");
				sb.append(i);
				sb.append("]...");

				sb.append( LINE_SEPARATOR);
				((ShadeMapParmHandler)(this.getShadeMap(i))).toReportString(indent + 4, sb);
			}
		}
		else
		{
			fillWithIndentation(sb, indent);
			sb.append("ShadeMap...0 items.");
		}

		sb.append( LINE_SEPARATOR);	

		fillWithIndentation(sb, indent);
		sb.append("ShadeMode = ");
		sb.append(this.getShadeMode().toString());	//Enum
		sb.append( LINE_SEPARATOR);

		fillWithIndentation(sb, indent);
		if (shiftBy != null) 
		{
			sb.append("ShiftBy...");
			sb.append( LINE_SEPARATOR);
			((ShiftByParmHandler)(this.getShiftBy())).toReportString(indent + 4, sb);
		}
		else
			sb.append("ShiftBy = null");
		sb.append( LINE_SEPARATOR);	

		fillWithIndentation(sb, indent);
		if (encryption != null) 
		{
			sb.append("Encryption...");
			sb.append( LINE_SEPARATOR);
			((EncryptionParmHandler)(this.getEncryption())).toReportString(indent + 4, sb);
		}
		else
			sb.append("Encryption = null");
		sb.append( LINE_SEPARATOR);	

		fillWithIndentation(sb, indent);
		if (linearization != null) 
		{
			sb.append("Linearization...");
			sb.append( LINE_SEPARATOR);
			((LinearizationParmHandler)(this.getLinearization())).toReportString(indent + 4, sb);
		}
		else
			sb.append("Linearization = null");
		sb.append( LINE_SEPARATOR);	

		fillWithIndentation(sb, indent);
		sb.append("ForceImagesInline = ");
		sb.append(this.getForceImagesInline());	//Boolean
		sb.append( LINE_SEPARATOR);	

		fillWithIndentation(sb, indent);
		sb.append("MaxInlineImageSize = ");	
		sb.append(this.getMaxInlineImageSize());	//Int
		sb.append( LINE_SEPARATOR);

		fillWithIndentation(sb, indent);
		if (tuning != null) 
		{
			sb.append("Tuning...");
			sb.append( LINE_SEPARATOR);
			((TuningParmHandler)(this.getTuning())).toReportString(indent + 4, sb);
		}
		else
			sb.append("Tuning = null");
		sb.append( LINE_SEPARATOR);	

		fillWithIndentation(sb, indent);
		if (elementPlacementPrecision != null) 
		{
			sb.append("ElementPlacementPrecision...");
			sb.append( LINE_SEPARATOR);
			((ElementPlacementPrecisionParmHandler)(this.getElementPlacementPrecision())).toReportString(indent + 4, sb);
		}
		else
			sb.append("ElementPlacementPrecision = null");

		// The ParmHandler report is appended after the ElementPlacementPrecision entry, to the
		// same buffer.
		super.toReportString(indent, sb);

		dc.exit();

		// The same buffer that was passed in is returned, so calls can be chained.
		return sb;	
	}

   /**
    * Creates a copy of this object.  Copies parm handlers by recursively
    * cloning them.  Primitive data members are copied by value.
    */
   public Object clone()
      throws CloneNotSupportedException
   {
		DebugContext dc = cloneDebug;
		dc.entry();

      // Starts from ParmHandler's copy, which carries the primitives and enum references. Every
      // nested reference is then replaced with a clone, so the copy and the original can be
      // changed independently. A null nested handler stays null in the copy.
      PdfGeneratorParmHandler pgph = (PdfGeneratorParmHandler) super.clone();

      if (acrobatOpen != null) 
			{ pgph.acrobatOpen = (PdfParmHandlerVariant) ((AcrobatOpenParmHandler)acrobatOpen).clone();}
      if (compress!= null) 
			{ pgph.compress = (DefaultParmHandler) ((CompressParmHandler)compress).clone();}
      
		// The file lists are cloned without a null test, like the other file-list code in this
		// class.
		pgph.fdAfm = (FileDefList) ( (FileDefListParmHandler)fdAfm).clone();
      pgph.fdOutput = (FileDefList) ( (FileDefListParmHandler)fdOutput).clone();
      pgph.fdPfb = (FileDefList) ( (FileDefListParmHandler)fdPfb).clone();
      pgph.fdEncoding = (FileDefList) ( (FileDefListParmHandler)fdEncoding).clone();

		//Create a brand new vector for the new PGPH to point to and then clone
		//all items in that vector into the new PGPH
		pgph.shadeMaps = new Vector();
		for(int i = 0; i < this.shadeMaps.size(); i++)
      {
			// Each map is cloned as well, so editing a map in the copy leaves the original's map
			// unchanged.
			pgph.shadeMaps.addElement(((RgColorParmHandler)this.shadeMaps.elementAt(i)).clone());
		}

      if (shiftBy != null) 
			{ pgph.shiftBy = (DefaultAcrobatOpenHandler) ((ShiftByParmHandler)shiftBy).clone();}
      if (encryption != null) 
			{ pgph.encryption = (PdfPermissionsParmHandler) ((EncryptionParmHandler)encryption).clone();}
      if (linearization != null) 
			{ pgph.linearization = (PagemodeHandler) ((LinearizationParmHandler)linearization).clone();}
      if (tuning != null)
         {pgph.tuning = (DefaultingTuningParmHandler) ((TuningParmHandler) tuning).clone();}

      if (elementPlacementPrecision != null)
         {pgph.elementPlacementPrecision = (ElementPlacementPrecisionParmHandler2) ((ElementPlacementPrecisionParmHandler) elementPlacementPrecision).clone();}

		dc.exit();

      return pgph;
   }  

	/**
	 * Serveral simple accessors that will not be documented.
	 */
	public PdfParmHandlerVariant getAcrobatOpen () 
	{
		DebugContext dc = getAcrobatOpenDebug;
		dc.entry();

		// Returns the live nested handler, not a copy, so changes made through it affect this
		// handler directly.
		PdfParmHandlerVariant p = acrobatOpen; 

		dc.exit(p);

		return p;	
	}

	public void setAcrobatOpen (PdfParmHandlerVariant newValue) 
	{
		DebugContext dc = setAcrobatOpenDebug;
		dc.entry();

		// Stored as given. With null, the XML writers, isDefault, clone and the report skip or
		// print "null" for this parm.
		acrobatOpen = newValue;

		dc.exit(newValue);
	}

	public BookmarksEnum getBookmarks () 
	{
		DebugContext dc = getBookmarksDebug;
		dc.entry();

		BookmarksEnum b = bookmarks;

		dc.exit(b);

		return b;	
	}

	public void setBookmarks (BookmarksEnum newValue) 
		throws ParmException
	{
		DebugContext dc = setBookmarksDebug;
		dc.entry();

		if (dc.isEnabled(5))
		{
			dc.log(5, 
				"value = " 
				+newValue);
		}

		// The enum is stored without any check. parseBookmarks is the path that validates text
		// first.
		bookmarks = newValue;

		dc.exit();
	}
	private void parseBookmarks (String newValue)
		throws ParmException
	{
		DebugContext dc = parseBookmarksDebug;
		dc.entry();

		// Turns the text into an enum value through BookmarksEnum.parseString. Whatever that call throws for
		// unknown text is passed straight to the caller.
		this.setBookmarks(BookmarksEnum.parseString(newValue));

		dc.exit();
	}
	private boolean isBookmarksDefault ()
	{
		// Identity comparison against CLOSED, the value init assigns.
		return (bookmarks == BookmarksEnum.CLOSED);
	}

	public DefaultParmHandler getCompress () 
	{
		DebugContext dc = getCompressDebug;
		dc.entry();

		DefaultParmHandler c = compress;

		dc.exit(c);

		return c;	
	}

	public void setCompress (DefaultParmHandler newValue) 
	{
		DebugContext dc = setCompressDebug;
		dc.entry();

		compress = newValue;

		dc.exit(newValue);
	}

	public FileDefList getFdAfm () 
	{
		DebugContext dc = getFdAfmDebug;
		dc.entry();

		FileDefList fdl = fdAfm;

		dc.exit(fdl);

		return fdl;	
	}

	public void setFdAfm (FileDefList newValue) 
		throws ParmException
	{
		DebugContext dc = setFdAfmDebug;
		dc.entry();

		if (dc.isEnabled(5))
		{
			dc.log(5, 
				"value = " 
				+newValue);
		}

		// Replaces the whole list object. writeObjects still writes it under the child name
		// "fdAfm".
		fdAfm = newValue;

		dc.exit();
	}

	public FileDefList getFdOutput () 
	{
		DebugContext dc = getFdOutputDebug;
		dc.entry();

		FileDefList fdl = fdOutput;

		dc.exit(fdl);

		return fdl;	
	}

	public void setFdOutput (FileDefList newValue) 
		throws ParmException
	{
		DebugContext dc = setFdOutputDebug;
		dc.entry();

		if (dc.isEnabled(5))
		{
			dc.log(5, 
				"value = " 
				+newValue);
		}

		fdOutput = newValue;

		dc.exit();
	}

	public FileDefList getFdPfb () 
	{
		DebugContext dc = getFdPfbDebug;
		dc.entry();

		FileDefList fdl = fdPfb;

		dc.exit(fdl);

		return fdl;	
	}

	public void setFdPfb (FileDefList newValue) 
		throws ParmException
	{
		DebugContext dc = setFdPfbDebug;
		dc.entry();

		if (dc.isEnabled(5))
		{
			dc.log(5, 
				"value = " 
				+newValue);
		}

		fdPfb = newValue;

		dc.exit();
	}

	public FileDefList getFdEncoding () 
	{
		DebugContext dc = getFdEncodingDebug;
		dc.entry();

		FileDefList fdl = fdEncoding;

		dc.exit(fdl);

		return fdl;	
	}
	
	public void setFdEncoding (FileDefList newValue) 
		throws ParmException
	{
		DebugContext dc = setFdEncodingDebug;
		dc.entry();

		if (dc.isEnabled(5))
		{
			dc.log(5, 
				"value = " 
				+newValue);
		}

		fdEncoding = newValue;

		dc.exit();
	}

	public int getImageCacheSize () 
	{
		DebugContext dc = getImageCacheSizeDebug;
		dc.entry();

		int i = imageCacheSize;

		dc.exit(i);

		return i;	
	}

	public void setImageCacheSize (int newValue) 
		throws ParmException
	{
		DebugContext dc = setImageCacheSizeDebug;
		dc.entry();

		if (dc.isEnabled(5))
		{
			dc.log(5, 
				"value = " 
				+newValue);
		}

		imageCacheSize = newValue;

		dc.exit();
	}
	private void parseImageCacheSize (String newValue)
		throws ParmException
	{
		DebugContext dc = parseImageCacheSizeDebug;
		dc.entry();

		try	
		{
			// Any int is accepted, with no range check. When IntegerParser signals bad text with
			// NumberFormatException, that exception is converted to a ParmException carrying
			// INVALID_INT, the parm name and the original text.
			this.setImageCacheSize(IntegerParser.parseInt(newValue));
		}
                catch (NumberFormatException nfex)
                {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "ImageCacheSize", newValue));
                }

		dc.exit();
	}
	private boolean isImageCacheSizeDefault ()
	{
		// The default 0 matches init and the "0" string in imageCacheSizeInfo.
		return (imageCacheSize == 0);
	}

	public int getImageDpi () 
	{
		DebugContext dc = getImageDpiDebug;
		dc.entry();

		int i = imageDpi;

		dc.exit(i);

		return i;	
	}

	public void setImageDpi (int newValue) 
		throws ParmException
	{
		DebugContext dc = setImageDpiDebug;
		dc.entry();

		if (dc.isEnabled(5))
		{
			dc.log(5, 
				"value = " 
				+newValue);
		}

		imageDpi = newValue;

		dc.exit();
	}
	private void parseImageDpi (String newValue)
		throws ParmException
	{
		DebugContext dc = parseImageDpiDebug;
		dc.entry();

		try
		{
			// Same conversion as parseImageCacheSize. A NumberFormatException from IntegerParser
			// becomes INVALID_INT for "ImageDpi", and the stored value is left unchanged.
			this.setImageDpi(IntegerParser.parseInt(newValue));
		}
		catch (NumberFormatException nfex)
		{
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "ImageDpi", newValue));
		}

		dc.exit();
	}
	private boolean isImageDpiDefault ()
	{
		return (imageDpi == 0);
	}

	public boolean getNoTranslate () 
	{
		DebugContext dc = getNoTranslateDebug;
		dc.entry();

		boolean nt = noTranslate;

		dc.exit(nt);

		return nt;	
	}

	public void setNoTranslate (boolean newValue) 
		throws ParmException
	{
		DebugContext dc = setNoTranslateDebug;
		dc.entry();

		if (dc.isEnabled(5))
		{
			dc.log(5, 
				"value = " 
				+newValue);
		}

		noTranslate = newValue;
	
		dc.exit();
	}
	private void parseNoTranslate (String newValue)
		throws ParmException
	{
		DebugContext dc = parseNoTranslateDebug;
		dc.entry();

		try	
		{
			// BooleanParser failures are caught as NumberFormatException and reported as
			// INVALID_BOOLEAN with the parm name and the original text.
			this.setNoTranslate(BooleanParser.parseBoolean(newValue));
		}
		catch (NumberFormatException nfex)
		{
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "NoTranslate", newValue));
		}

		dc.exit();
	}
	private boolean isNoTranslateDefault ()
	{
		// Only false is the default, as init sets.
		return (!noTranslate);
	}

	public int getScaleBy () 
	{
		DebugContext dc = getScaleByDebug;
		dc.entry();

		int i = scaleBy;

		dc.exit(i);

		return i;	
	}

	public void setScaleBy (int newValue) 
		throws ParmException
	{
		DebugContext dc = setScaleByDebug;
		dc.entry();

		if (dc.isEnabled(5))
		{
			dc.log(5, 
				"value = " 
				+newValue);
		}

		scaleBy = newValue;

		dc.exit();
	}
	private void parseScaleBy (String newValue)
		throws ParmException
	{
		DebugContext dc = parseScaleByDebug;
		dc.entry();

		try	
		{	
			// Any int is stored without a range check. Only a NumberFormatException from
			// IntegerParser is turned into an INVALID_INT ParmException for "ScaleBy".
			this.setScaleBy(IntegerParser.parseInt(newValue));
		}
		catch (NumberFormatException nfex)
		{	
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "ScaleBy", newValue));
		}

		dc.exit();
	}
	private boolean isScaleByDefault ()
	{
		// The default 100 matches init and scaleByInfo.
		return (scaleBy == 100);
	}

	public int getShadeMapCount ()
	{
		DebugContext dc = getShadeMapCountDebug;
		dc.entry();

		// The count covers only this class's shade maps. writeObjects passes it to beginArray, and
		// toReportString uses it as the loop bound.
		int s = shadeMaps.size();

		dc.exit(s);
		
		return s;	
	}

	public RgColorParmHandler getShadeMap (int p) 
	{
		DebugContext dc = getShadeMapDebug;
		dc.entry();

		// Vector.elementAt throws ArrayIndexOutOfBoundsException when p is outside 0 to size - 1.
		// For example, with two maps, getShadeMap(2) throws. The live element is returned, not a
		// copy.
		RgColorParmHandler s = (RgColorParmHandler)shadeMaps.elementAt(p);

		dc.exit(s);

		return s;	
	}

	public void addShadeMap (RgColorParmHandler s) 
		throws ParmException
	{
		DebugContext dc = addShadeMapDebug;
		dc.entry();

		// Appends with no null or duplicate check. The same handler added twice appears twice and
		// is written twice.
		shadeMaps.addElement(s);

		dc.exit();
	}

	public void removeShadeMap (int p)
	{
		DebugContext dc = removeShadeMapDebug;
		dc.entry();

		// Later entries shift down by one. For example, removing index 0 from [a, b, c] leaves [b,
		// c], so indexes held from before the call no longer point to the same maps.
		shadeMaps.removeElementAt(p);	
	
		dc.exit();
	}

	public void removeAllShadeMap ()
	{
		DebugContext dc = removeAllShadeMapDebug;
		dc.entry();

		// Empties the same vector object rather than replacing it.
		shadeMaps.removeAllElements();	

		dc.exit();
	}

	public ShadeModeEnum getShadeMode () 
	{
		DebugContext dc = getShadeModeDebug;
		dc.entry();

		ShadeModeEnum sm = shadeMode;

		dc.exit(sm);

		return sm;	
	}

	public void setShadeMode (ShadeModeEnum newValue) 
		throws ParmException
	{
		DebugContext dc = setShadeModeDebug;
		dc.entry();

		if (dc.isEnabled(5))
		{
			dc.log(5, 
				"value = " 
				+newValue);
		}

		// Stored without a check. parseShadeMode is the path that validates text.
		shadeMode = newValue;

		dc.exit();
	}
	private void parseShadeMode (String newValue)
		throws ParmException
	{
		DebugContext dc = parseShadeModeDebug;
		dc.entry();

		// Turns the text into a shade mode through ShadeModeEnum.parse. Failures from that call reach the
		// caller unchanged.
		this.setShadeMode(ShadeModeEnum.parse(newValue));

		dc.exit();
	}
	private boolean isShadeModeDefault ()
	{
		// Identity comparison against RASTER, the value init assigns.
		return (shadeMode == ShadeModeEnum.RASTER);
	}

	public DefaultAcrobatOpenHandler getShiftBy () 
	{
		DebugContext dc = getShiftByDebug;
		dc.entry();

		DefaultAcrobatOpenHandler sv = shiftBy;

		dc.exit(sv);

		return sv;	
	}

	public void setShiftBy (DefaultAcrobatOpenHandler newValue) 
	{
		DebugContext dc = setShiftByDebug;
		dc.entry();

		shiftBy = newValue;

		dc.exit(newValue);
	}

	public PdfPermissionsParmHandler getEncryption () 
	{
		DebugContext dc = getEncryptionDebug;
		dc.entry();

		PdfPermissionsParmHandler e = encryption;

		dc.exit(e);

		return e;	
	}

	public void setEncryption (PdfPermissionsParmHandler newValue) 
	{
		DebugContext dc = setEncryptionDebug;
		dc.entry();

		encryption = newValue;

		dc.exit(newValue);
	}

	public PagemodeHandler getLinearization () 
	{
		DebugContext dc = getLinearizationDebug;
		dc.entry();

		PagemodeHandler l = linearization;

		dc.exit(l);

		return l; 
	}

	public void setLinearization (PagemodeHandler newValue) 
	{
		DebugContext dc = setLinearizationDebug;
		dc.entry();

		linearization = newValue;

		dc.exit(newValue);
	}

	public boolean getForceImagesInline () 
	{
		DebugContext dc = getForceImagesInlineDebug;
		dc.entry();

		boolean f = forceImagesInline;

		dc.exit(f);

		return f;	
	}

	public void setForceImagesInline (boolean newValue) 
		throws ParmException
	{
		DebugContext dc = setForceImagesInlineDebug;
		dc.entry();

		if (dc.isEnabled(5))
		{
			dc.log(5, 
				"value = "
				+newValue);
		}

		// Stored as given. Only false counts as the default.
		forceImagesInline = newValue;

		dc.exit();
	}
	private void parseForceImagesInline (String newValue)
		throws ParmException
	{
		DebugContext dc = parseForceImagesInlineDebug;
		dc.entry();

		try	
		{
			this.setForceImagesInline(BooleanParser.parseBoolean(newValue));
		}
		catch (NumberFormatException nfex)
		{
			// A NumberFormatException from BooleanParser becomes INVALID_BOOLEAN for
			// "ForceImagesInline".
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "ForceImagesInline", newValue));
		}

		dc.exit();
	}
	private boolean isForceImagesInlineDefault ()
	{
		return (!forceImagesInline);
	}

	public int getMaxInlineImageSize () 
	{
		DebugContext dc = getMaxInlineImageSizeDebug;
		dc.entry();

		int mi = maxInlineImageSize;

		dc.exit(mi);

		return mi;	
	}

	public void setMaxInlineImageSize (int newValue) 
		throws ParmException
	{
		DebugContext dc = setMaxInlineImageSizeDebug;
		dc.entry();

		if (dc.isEnabled(5))
		{
			dc.log(5, 
				"value = " 
				+newValue);
		}

		// 0 is the smallest value accepted. For example, -1 throws INVALID_MIN carrying the
		// rejected value -1 and the minimum 0, the field keeps its previous value, and dc.exit is
		// not reached.
		if (newValue >= 0)
		{
			maxInlineImageSize = newValue;
		}
		else
		{
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MIN, "MaxInlineImageSize", 
					new Integer(newValue), 
					new Integer(0)));
		}

		dc.exit();
	}
	private void parseMaxInlineImageSize (String newValue)
		throws ParmException
	{
		DebugContext dc = parseMaxInlineImageSizeDebug;
		dc.entry();

		try
		{
			// Only NumberFormatException is caught here. Text that parses to a negative number
			// passes IntegerParser, and the INVALID_MIN ParmException from the setter then reaches
			// the caller unchanged.
			this.setMaxInlineImageSize(IntegerParser.parseInt(newValue));
		}
		catch (NumberFormatException nfex)
		{
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "MaxInlineImageSize", newValue));
		}

		dc.exit();
	}
	private boolean isMaxInlineImageSizeDefault ()
	{
		// The default 4 matches init and maxInlineImageSizeInfo.
		return (maxInlineImageSize == 4);
	}

	public DefaultingTuningParmHandler getTuning () 
	{
		DebugContext dc = getTuningDebug;
		dc.entry();

		// Returns the live handler. Edits made through it change this handler's tuning.
		DefaultingTuningParmHandler t = tuning;

		dc.exit(t);

		return t;	
	}

	public void setTuning (DefaultingTuningParmHandler newValue) 
	{
		DebugContext dc = setTuningDebug;
		dc.entry();

		tuning = newValue;

		dc.exit(newValue);
	}

	public ElementPlacementPrecisionParmHandler2 getElementPlacementPrecision () 
	{
		DebugContext dc = getElementPlacementPrecisionDebug;
		dc.entry();

		ElementPlacementPrecisionParmHandler2 eppp = elementPlacementPrecision;

		dc.exit(eppp);

		return eppp;
	}

	public void setElementPlacementPrecision (ElementPlacementPrecisionParmHandler2 n) 
	{
		DebugContext dc = setElementPlacementPrecisionDebug;
		dc.entry();

		// Stored as given. With null, this parm is skipped by the writers, isDefault and clone,
		// and appears as "null" in the report.
		elementPlacementPrecision = n;

		dc.exit(n);
	}

	/**
   	 * Returns a ParmHandler or Primative ParmHandler associated with the
   	 *  given parmname.  If the parm name is not recognized then the method
   	 *  should pass it to the ParmHandler#getParmByName() method.   
   	 * @param parmName the parmname to look up 
  	 * @return Object object associated with parm name passed in
	 */
	public Object getParmByName (String parmName)
	{
		// Primitive parms are returned as strings, for example scaleBy 150 gives "150". Nested
		// handlers are returned as live references, and "shadeMap" returns the shade-map Vector
		// itself. The file lists are not matched here, so their names go to
		// ParmHandler.getParmByName.
		Object value = null;

		if (parmName.equalsIgnoreCase("acrobatOpen"))
		{
			value = acrobatOpen; 
		}
		else if (parmName.equalsIgnoreCase("bookmarks"))
		{
			// The string comes from the enum's toString, the same text that writePrimatives and
			// toReportString use.
			value = bookmarks.toString();
		}
		else if (parmName.equalsIgnoreCase("compress"))
		{
			value = compress;
		}
		else if (parmName.equalsIgnoreCase("imageCacheSize"))
		{
			value = imageCacheSize + "";
		}
		else if (parmName.equalsIgnoreCase("imageDpi"))
		{
			value = imageDpi + "";
		}
		else if (parmName.equalsIgnoreCase("noTranslate"))
		{
			value = noTranslate + "";
		}
		else if (parmName.equalsIgnoreCase("scaleBy"))
		{
			value = scaleBy + "";
		}
		else if (parmName.equalsIgnoreCase("shadeMap"))
		{
			// This is the live vector. Adding to or removing from it changes the handler's shade
			// maps directly.
			value = shadeMaps;	
		}
		else if (parmName.equalsIgnoreCase("shadeMode"))
		{
			value = shadeMode.toString();
		}
		else if (parmName.equalsIgnoreCase("shiftBy"))
		{
			value = shiftBy;
		}
		else if (parmName.equalsIgnoreCase("encryption"))
		{
			value = encryption;
		}
		else if (parmName.equalsIgnoreCase("linearization"))
		{
			value = linearization;
		}
		else if (parmName.equalsIgnoreCase("forceImagesInline"))
		{
			value = forceImagesInline + "";
		}
		else if (parmName.equalsIgnoreCase("maxInlineImageSize"))
		{
			value = maxInlineImageSize + "";	
		}
		else if (parmName.equalsIgnoreCase("tuning"))
		{
			value = tuning;
		}
		else if (parmName.equalsIgnoreCase("elementPlacementPrecision"))
		{
			value = elementPlacementPrecision;
		}

		// The fallback is keyed on a null result. A name recognized here whose field has been set
		// to null, such as acrobatOpen, is therefore also passed to ParmHandler.getParmByName.
		if (value == null)
		{
			// call superclass parm() method to see if parm is recognized there
			value = super.getParmByName(parmName);
		}	
			
		return value;
	}

	/**
	 *  Gets the ParmInfo object for this ParmHandler class.
	 *  @return IParmInfo object containing metadata about the ParmHandler
	 *  	class
	 */
	public IParmInfo getParmInfo ()
	{
		return parmInfo;
	}

	/**
	 *  Returns the property info object for a given parmname.
	 *  @param name the parameter name to look up.
	 *  @return PropertyInfo object containing metadata about the property.
	 */
	public PropertyInfo getParmInfoByName (String name)
	{
		// Every parm of this class is covered, including the four file lists. Names match ignoring
		// case, and unknown names go to ParmHandler.getParmInfoByName.
		PropertyInfo pinfo = null;
	
		if (name.equalsIgnoreCase("acrobatOpen"))
		{
			pinfo = acrobatOpenInfo; 
		}
		else if (name.equalsIgnoreCase("bookmarks"))
		{
			pinfo = bookmarksInfo;
		}
		else if (name.equalsIgnoreCase("compress"))
		{
			pinfo = compressInfo;
		}
		else if (name.equalsIgnoreCase("fdAfm"))
		{
			pinfo = fdAfmInfo;
		}
		else if (name.equalsIgnoreCase("fdOutput"))
		{
			pinfo = fdOutputInfo;
		}
		else if (name.equalsIgnoreCase("fdPfb"))
		{
			pinfo = fdPfbInfo;
		}
		else if (name.equalsIgnoreCase("fdEncoding"))
		{
			pinfo = fdEncodingInfo;
		}
		else if (name.equalsIgnoreCase("imageCacheSize"))
		{
			pinfo = imageCacheSizeInfo;
		}
		else if (name.equalsIgnoreCase("imageDpi"))
		{
			pinfo = imageDpiInfo;
		}
		else if (name.equalsIgnoreCase("noTranslate"))
		{
			pinfo = noTranslateInfo;
		}
		else if (name.equalsIgnoreCase("scaleBy"))
		{
			pinfo = scaleByInfo;
		}
		else if (name.equalsIgnoreCase("shadeMap"))
		{
			pinfo = shadeMapInfo;
		}
		else if (name.equalsIgnoreCase("shadeMode"))
		{
			pinfo = shadeModeInfo;
		}
		else if (name.equalsIgnoreCase("shiftBy"))
		{
			pinfo = shiftByInfo;
		}
		else if (name.equalsIgnoreCase("encryption"))
		{
			pinfo = encryptionInfo;
		}
		else if (name.equalsIgnoreCase("linearization"))
		{
			// Same static field as linearizationInfo, written with the class name.
			pinfo = PdfGeneratorParmHandler.linearizationInfo;
		}
		else if (name.equalsIgnoreCase("forceImagesInline"))
		{
			pinfo = forceImagesInlineInfo;
		}
		else if (name.equalsIgnoreCase("maxInlineImageSize"))
		{
			pinfo = maxInlineImageSizeInfo;
		}
		else if (name.equalsIgnoreCase("tuning"))
		{
			pinfo = tuningInfo;
		}
		else if (name.equalsIgnoreCase("elementPlacementPrecision"))
		{
			pinfo = elementPlacementPrecisionInfo;
		}

		if (pinfo == null)
		{
			// call superclass getParmInfoByName() method to see if 
			// parm is recognized there
			pinfo = super.getParmInfoByName(name);
		}	
			
		return pinfo;
	}

	public boolean isStandardStyle() { return true; }

	/**
   	 * Returns a ParmHandler associated with the given parmname.  If the parm
     * name is not recognized then the method should passes it to the
     * ParmHandler#getParmObjectByName() method.  
 	 */
	public ParmHandler getParmObjectByName (String name)
	{
		// Maps a name to the handler object that belongs to it. The primitive parms are not
		// listed, so their names fall through to the superclass.
		ParmHandler h = null;

		if (name.equalsIgnoreCase("acrobatOpen"))
		{
			h = acrobatOpen; 
		}
		else if (name.equalsIgnoreCase("compress"))
		{
			h = compress;
		}
		else if (name.equalsIgnoreCase("fdAfm"))
		{
			h = fdAfm;
		}
		else if (name.equalsIgnoreCase("fdOutput"))
		{
			h = fdOutput;
		}
		else if (name.equalsIgnoreCase("fdPfb"))
		{
			h = fdPfb; 
		}
		else if (name.equalsIgnoreCase("fdEncoding"))
		{
			h = fdEncoding;
		}
		else if (name.equalsIgnoreCase("shadeMap"))
		{
			// A new empty RgColorParmHandler is returned on each call rather than an existing map.
			// Passing it back through applyParmObjectByName("shadeMap", ...) appends it as a new
			// entry.
			h = new RgColorParmHandler();
		}
		else if (name.equalsIgnoreCase("shiftBy"))
		{
			h = shiftBy;
		}
		else if (name.equalsIgnoreCase("encryption"))
		{
			h = encryption;
		}
		else if (name.equalsIgnoreCase("linearization"))
		{
			h = linearization;
		}
		else if (name.equalsIgnoreCase("tuning"))
		{
			h = tuning;
		}
		else if (name.equalsIgnoreCase("elementPlacementPrecision"))
		{
			h = elementPlacementPrecision;
		}

		// As in getParmByName, a recognized name whose field is null also falls through to
		// ParmHandler.getParmObjectByName.
		if (h == null)
		{
			// call superclass parm() method to see if parm is recognized there
			h = super.getParmObjectByName(name);
		}	
			
		return h;
	}

	/**
   	 * This method is used to put a parmobject in the proper container based
     * on the name given.
   	 * @param name  name of the parameter for which the value is to be set
   	 * @param value new value to set for the parameter
   	 * @exception ParmException carries a ParmMessge if an error occurs. 
	 */
	public void applyParmObjectByName(String name, ParmHandler value) 
		throws ParmException
	{
		// Each branch casts value to the field's concrete type. A handler of the wrong class
		// therefore raises ClassCastException before any field changes.
		if (name.equalsIgnoreCase("acrobatOpen"))
		{
			this.setAcrobatOpen((PdfParmHandlerVariant)value); 
		}
		else if (name.equalsIgnoreCase("compress"))
		{
			this.setCompress((DefaultParmHandler)value);
		}
		else if (name.equalsIgnoreCase("fdAfm"))
		{
			this.setFdAfm((FileDefList)value);
		}
		else if (name.equalsIgnoreCase("fdOutput"))
		{
			this.setFdOutput((FileDefList)value);
		}
		else if (name.equalsIgnoreCase("fdPfb"))
		{
			this.setFdPfb((FileDefList)value);
		}
		else if (name.equalsIgnoreCase("fdEncoding"))
		{
			this.setFdEncoding((FileDefList)value);
		}
		else if (name.equalsIgnoreCase("shadeMap"))
		{
			// Shade maps are appended rather than replaced. Applying "shadeMap" twice leaves two
			// entries.
			this.addShadeMap((RgColorParmHandler)value);
		}
		else if (name.equalsIgnoreCase("shiftBy"))
		{
			this.setShiftBy((DefaultAcrobatOpenHandler)value);
		}
		else if (name.equalsIgnoreCase("encryption"))
		{
			this.setEncryption((PdfPermissionsParmHandler)value);
		}
		else if (name.equalsIgnoreCase("linearization"))
		{
			this.setLinearization((PagemodeHandler)value);
		}
		else if (name.equalsIgnoreCase("tuning"))
		{
			this.setTuning((DefaultingTuningParmHandler)value);
		}
		else if (name.equalsIgnoreCase("elementPlacementPrecision"))
		{
			this.setElementPlacementPrecision((ElementPlacementPrecisionParmHandler2)value);
		}
		else
		{
			// Names not matched here, including the primitive parms, are handed to
			// ParmHandler.applyParmObjectByName.
			super.applyParmObjectByName(name, value);
		}
	}

	/**
	 * Element name that toWriter uses when it is given a null or empty nodeName.
	 */
	public String getParmDefaultNode(){ return "PdfGenerator";}
}
