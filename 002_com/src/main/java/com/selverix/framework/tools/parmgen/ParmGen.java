/*
 * Generates Java source files from parmdef definitions by filling text templates. For each class
 * in a parsed definition it writes a Parm, a ParmHandler and a ParmInfo file, plus one Enum file
 * per enum-typed property. process(String) resolves the output and template directories, loads the
 * four templates, parses each matching definition file with ParmObjectReader and hands it to
 * process(ParmDefParm). For every class, processClass runs four steps in a fixed order:
 * computeOutputPaths, buildClassHash, generateOutput and writeGeneratedFiles. These steps pass
 * data through instance fields rather than parameters, so each one depends on the one before it
 * having run for the same class.
 */
package com.selverix.framework.tools.parmgen;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.parmdef.parm.AliasParm;
import com.selverix.d2e.parmdef.parm.BooleanParm;
import com.selverix.d2e.parmdef.parm.ClasSParm;
import com.selverix.d2e.parmdef.parm.EnumParm;
import com.selverix.d2e.parmdef.parm.FiledefParm;
import com.selverix.d2e.parmdef.parm.FloatParm;
import com.selverix.d2e.parmdef.parm.IntParm;
import com.selverix.d2e.parmdef.parm.ObjectParm;
import com.selverix.d2e.parmdef.parm.ParmDefParm;
import com.selverix.d2e.parmdef.parm.PropertyParm;
import com.selverix.d2e.parmdef.parm.StatusEnum;
import com.selverix.d2e.parmdef.parm.StringParm;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.FileUtil;
import com.selverix.framework.util.TemplateMerger;
import com.selverix.framework.util.message.SystemOutLogger;
import com.selverix.framework.util.parmobject.ParmObjectReader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

/**
 * Per-class results live in fields, so each processClass call overwrites the previous class's
 * paths, maps and bytes.
 */
public class ParmGen
{
	private static DebugContext debugContext = Debug.getDC("com.selverix.framework.tools.parmgen.ParmGen");
	/**
	 * Root directory for generated files. It ends in a separator when set through
	 * setBaseOutputPath; when it is null, process(String) derives it from the input file.
	 */
	private String outputBasePath = null;
	private String templateBasePath = null;
	/**
	 * Chooses how loadTemplate reads templateBasePath: as a classpath resource name when true, or
	 * as a file-system path when false.
	 */
	private boolean useClasspathTemplates = false;
	/**
	 * Name of the definition file being processed; it is copied into the class hash as
	 * fileInProgress.
	 */
	private String currentFileName;
	/**
	 * style and isLicense are taken from the current ParmDefParm and copied into every class hash
	 * built from it.
	 */
	private String style = "";
	private boolean isLicense = false;
	/**
	 * Target paths set by computeOutputPaths and read by writeGeneratedFiles.
	 */
	private String parmFilePath = "";
	private String parmHandlerFilePath = "";
	private String parmInfoFilePath = "";
	private String enumDirPath = "";
	/**
	 * Merged output of the three per-class templates, filled by generateOutput.
	 */
	private byte parmBytes[];
	private byte parmHandlerBytes[];
	private byte parmInfoBytes[];
	/**
	 * One merger per template. process(String) loads each of them, and every class processed
	 * afterwards reuses them.
	 */
	private TemplateMerger parmTemplateMerger = new TemplateMerger();
	private TemplateMerger parmHandlerTemplateMerger = new TemplateMerger();
	private TemplateMerger parmInfoTemplateMerger = new TemplateMerger();
	private TemplateMerger enumTemplateMerger = new TemplateMerger();
	/**
	 * Template values for the current class from buildClassHash. enumHashes holds the map of each
	 * enum-typed property, and enumBytes holds the generated Enum source at the same index.
	 */
	private HashMap  mainHash   = null;
	private Vector   enumHashes = null;
	private Vector   enumBytes  = null;

	public String getBaseTemplatePath()
	{
		return templateBasePath;
	}
	/**
	 * Appends a forward slash unless the path already ends in either separator, so "tpl" becomes
	 * "tpl/" and template names can be concatenated directly. Null is stored as is, which later
	 * selects classpath templates.
	 */
	public void setBaseTemplatePath(String path)
	{
		if ((path != null)  &&
		    !path.endsWith("/") &&
		    !path.endsWith("\\")) {
			path = path + "/";
		}
        templateBasePath = path;
	}

	public String getBaseOutputPath()
	{
		return outputBasePath;
	}
	/**
	 * Same normalization as setBaseTemplatePath. A null path makes process(String) derive the
	 * output root from the input file.
	 */
	public void setBaseOutputPath(String path)
	{
		if ((path != null)  &&
		    !path.endsWith("/") &&
		    !path.endsWith("\\")) {
			path = path + "/";
		}
        outputBasePath = path;
	}
	/**
	 * Processes one definition file, or a whole directory when the argument contains '&'. In that
	 * case everything before the last '/' is the directory and everything after '&' is the
	 * required file-name suffix.
	 */
	public void process(String filename)
	{
		ParmDefParm  parmDefParm  = null;
		// With no output root, output goes one level above the input file's directory: for
		// /work/defs/a.parmdef the root becomes /work/defs/../.
		if (outputBasePath == null) {
			File   file   = new File(filename);
			String base   = file.getAbsolutePath();
			int    lastPos   = base.lastIndexOf(File.separatorChar);
			if (lastPos > -1) {
				base = base.substring(0,lastPos+1);
				outputBasePath = base + ".." + File.separator;
			}
		}
		if (templateBasePath == null) {
			String packName = ParmGen.class.getName();
			packName  = packName.substring(0,packName.lastIndexOf('.'));
			// Templates then come from the classpath under this class's own package, for example
			// com/selverix/framework/tools/parmgen/templates/.
			templateBasePath  = packName.replace('.','/') + "/templates/";
			useClasspathTemplates = true;
		}
		else {
			useClasspathTemplates = false;
		}

		// Templates load before any definition is read; if any of the four fails, nothing is
		// generated.
		try {
			loadTemplate(parmTemplateMerger,        "XxxParm");
			loadTemplate(parmHandlerTemplateMerger, "XxxParmHandler");
			loadTemplate(parmInfoTemplateMerger,    "XxxParmInfo");
			loadTemplate(enumTemplateMerger,        "XxxEnum");
		}
		catch (Exception e) {
			System.out.println("Exception caught loading templates");
			e.printStackTrace();
			return;
		}
		try {
			String[] list = null;
			String   endswith          = "";
			String   path              = "";
			// For a single file, path and endswith stay empty, so the name passes the suffix test
			// below unchanged.
			if (filename.indexOf('&') == -1) {
				list = new String[]{filename};
			}
			else {
				// For "defs/&.parmdef", path is "defs/" and endswith is ".parmdef", so every entry
				// in defs whose name ends in .parmdef is processed.
				path = filename.substring(0,filename.lastIndexOf('/')+1);
				File file = new File(path);
				endswith = filename.substring(filename.indexOf('&')+1);
				// File.list returns null when the directory cannot be listed; the empty array
				// keeps the loop below valid.
				list = file.list();
				if (list == null) {
					list = new String[0];
					System.out.println("No files found to process");
				}
			}

			ParmObjectReader parmReader;
			int filesProcessed = 0;
			for (int i = 0; i < list.length; i++)
			{
				currentFileName = list[i];
				filename = path + list[i];
				if (filename.endsWith(endswith)) {
					parmDefParm = new ParmDefParm();
					// A fresh definition object and reader are created per file, so parsed values
					// from one file do not carry into the next.
					parmReader = new ParmObjectReader(new SystemOutLogger());
					parmReader.parse(filename, parmDefParm);

					if (parmDefParm != null) {
						process(parmDefParm);
						filesProcessed++;
					}
				}
			}
			System.out.println("Processed " + filesProcessed + " parmdef files");
		}
		catch (Exception e)
		{
			// The catch sits outside the loop, so an exception in one file also skips every file
			// after it.
			System.out.println("Exception caught processing " + filename);
			System.out.println(ExceptionUtil.getFullString(e));
		}
	}
	/**
	 * Copies the definition-wide style and license flag into fields, because buildClassHash reads
	 * them from there. It relies on the templates and outputBasePath that process(String)
	 * prepares.
	 */
	public void process(ParmDefParm parmDefParm) {
		style = parmDefParm.getStyle().toString();
		isLicense = parmDefParm.getIsLicense();
		int               count        = parmDefParm.getClassCount();
		ClasSParm         theClass;
		for (int i = 0; i < count; i++) {
			theClass = parmDefParm.getClass(i);
			processClass(theClass);
		}
	}
	/**
	 * The order matters. buildClassHash fills the maps that generateOutput merges, and
	 * writeGeneratedFiles needs both the paths from computeOutputPaths and the bytes from
	 * generateOutput.
	 */
	public void processClass(ClasSParm theClass)
	{
		computeOutputPaths(theClass);
		buildClassHash(theClass);
		generateOutput();
		writeGeneratedFiles();
	}

	private void writeGeneratedFiles() {
		byte  [] bytes;
		bytes = readFile(parmFilePath);
		if (bytes == null) {
			writeFile(parmFilePath,parmBytes);
		}
		else if (!Arrays.equals(bytes,parmBytes)) {
		}

		// The handler and info files are rewritten only when their bytes differ from the file on
		// disk. readFile's null for a missing file never equals the new bytes, so missing files
		// are created.
		bytes = readFile(parmHandlerFilePath);
		if (!Arrays.equals(bytes,parmHandlerBytes)) {
			writeFile(parmHandlerFilePath,parmHandlerBytes);
		}
		bytes = readFile(parmInfoFilePath);
		if (!Arrays.equals(bytes,parmInfoBytes)) {
			writeFile(parmInfoFilePath,parmInfoBytes);
		}
		// enumHashes and enumBytes share indexes because generateOutput fills enumBytes in
		// enumHashes order. Each Enum file is named from its property: uPropertyName Mode gives
		// ModeEnum.java in the class's package directory, written only when it differs from the
		// existing file.
		for (int i = 0; i < enumHashes.size(); i++) {
			byte  []	enumByteArray = (byte [])enumBytes.get(i);
			HashMap hash          = (HashMap)enumHashes.get(i);
			String  name          = (String)hash.get("uPropertyName");
			String  enumFilename  = enumDirPath + name + "Enum.java";
			bytes = readFile(enumFilename);
			if (!Arrays.equals(bytes,enumByteArray)) {
				writeFile(enumFilename,enumByteArray);
			}
		}
	}
	// write the contents to a file
	private void writeFile(String filename,byte bytes[]) {
		File file = new File(filename);
		boolean canWrite = true;
		if (file.canRead()) {
			if (!file.canWrite()) {
				try {
					file.delete();
				}
				catch (Exception e) {
					System.out.println("!!!Error: Cannot overwrite file " + filename);
					canWrite = false;
				}
			}
		}
		if (canWrite) {
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file);
				try {
					fos.write(bytes);
				}
				finally {
					fos.close();
				}
				System.out.println("Writing file: " + filename);
			}
			catch (Exception e) { System.out.println("Error while writing file " + filename); e.printStackTrace(); }
		}
	}

	/**
	 * Returns null when the file cannot be read, including when it does not exist; otherwise it
	 * returns the file's bytes. Read or close failures become RuntimeExceptions.
	 */
	private byte[] readFile(String filename)
	{
		FileInputStream fis = null;
		File   file;
		file = new File(filename);
		byte [] bytes = null;
		if (file.canRead()) {
			try {
				fis = new FileInputStream(new File(filename));
				int len = fis.available();
				bytes = new byte [len];
				fis.read(bytes);
			}
			catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException("Error reading file " + filename);
			}
			finally {
				if (fis != null) {
					try {
						fis.close();
					}
					catch (IOException e) {
						throw new RuntimeException("Error closing file " + filename);
					}
				}
			}
		}
		return bytes;
	}

	/**
	 * Scalar class settings go straight into mainHash. allProperties, allAliases, fdCommonExts and
	 * allItems hold arrays of HashMaps that the templates iterate over. It also replaces
	 * this.mainHash and enumHashes, which generateOutput reads next.
	 */
	private HashMap buildClassHash(ClasSParm theClass)
	{
		PropertyParm  property;
		IntParm       intP;
		BooleanParm   booleanP;
		FloatParm     floatP;
		StringParm    strP;
		EnumParm      enumP;
		ObjectParm    objectP;
		HashMap       mainHash = new HashMap();
		this.mainHash = mainHash;
		enumHashes = new Vector();
		mainHash.put("fileInProgress", FileUtil.removePathPrefix(currentFileName));
		mainHash.put("classDescription", escapeDescription(theClass.getDescription()));
		// Class names must be package-qualified, because a name without a dot makes the
		// lastIndexOf-based substring fail. For com.x.FooBar, className becomes fooBar, uClassName
		// FooBar and xmlElementName foobar.
		String    name = theClass.getName().trim();
		mainHash.put("packageClassName", name);
		mainHash.put("uPackageClassName", capitalize(name));
		String    packageName = name.substring(0,name.lastIndexOf('.'));
		mainHash.put("packageName", packageName);
		name = name.substring(name.lastIndexOf('.')+1);
		mainHash.put("uClassName", capitalize(name));
		mainHash.put("className", uncapitalize(name));
		String xmlElementName = name.toLowerCase();
		if (xmlElementName.equals("parmdef")        ||
			xmlElementName.equals("jobsubmitter")    ||
			xmlElementName.equals("license")         ||
			xmlElementName.equals("system")          ||
			xmlElementName.equals("sysinfo")         ||
		    xmlElementName.equals("mfct")      ) {
		}
		mainHash.put("xmlElementName", xmlElementName);
		mainHash.put("style", style);
		mainHash.put("isLicense", isLicense + "");
		mainHash.put("canBeExternal", theClass.getCanBeExternal() + "");
		mainHash.put("extends", theClass.getExtends());
		mainHash.put("implements", theClass.getImplements());
		mainHash.put("hasRegularExpressions", "false");
		StringBuffer  typesBuff = null;
		// Only the first subTypes enum is used, and it needs at least one item. Items a and b
		// produce the source text new String[] {"a","b"}; a class without subtypes gets the
		// literal null.
		if (theClass.getSubTypesCount() != 0) {
			typesBuff = new StringBuffer("new String[] {");
			enumP     = theClass.getSubTypes(0);
			int count = enumP.getItemCount();
			String bQuote = "\"";
			String eQuote = "\",";
			for (int i=0; i < count - 1; i++) {
				typesBuff.append(bQuote);
				typesBuff.append(enumP.getItem(i).getValue());
				typesBuff.append(eQuote);
			}
			typesBuff.append(bQuote);
			typesBuff.append(enumP.getItem(count-1).getValue());
			typesBuff.append(bQuote);
			typesBuff.append("}");
			mainHash.put("subTypes", typesBuff.toString());
		}
		else {
			mainHash.put("subTypes", "null");
		}
		mainHash.put("hasSubTypes", (typesBuff != null) + "");
		final int     propertyCount = theClass.getPropertyCount();
		final HashMap propertyHashArray[] = newHashMapArray(propertyCount);
		mainHash.put("allProperties", propertyHashArray);
		// Each alias becomes an oldName/newName pair in its own map, and aliasCount stores the
		// number of aliases as text.
		HashMap aliasHashArray[] = newHashMapArray(theClass.getAliasCount());
		for (int j = 0; j < aliasHashArray.length; j++) {
			AliasParm alias = theClass.getAlias(j);
			String    oldName = alias.getOldName();
			String    newName = alias.getNewName();
			aliasHashArray[j].put("oldName",oldName);
			aliasHashArray[j].put("newName",newName);
		}
		mainHash.put("allAliases", aliasHashArray);
		mainHash.put("aliasCount",aliasHashArray.length + "");
		mainHash.put("putAttsOnOneLine", theClass.getWritingTips().getPutAttsOnOneLine() + "");

		// The counters run across all properties of the class. attributeNum gives each int,
		// boolean, float, enum, bytes or single-valued string property the current numSimpleTypes,
		// which advances only for ACTIVE properties. So active int A gets 0, inactive boolean B
		// gets 1, and active float C also gets 1.
		HashMap hash            = null;
		int     numFiledefs     = 0;
		int     numObjects      = 0;
		int     numSimpleTypes  = 0;
		int     numSetByNames   = 0;
		boolean isSimpleType    = false;
		for (int i = 0; i < propertyCount; i++) {
			property = theClass.getProperty(i);
			hash = propertyHashArray[i];
			// Every property map gets a separating comma, and after the loop the last one is set
			// to empty, so a template listing properties produces no trailing comma.
			hash.put("comma", ",");
			String    uPropertyName = capitalize(property.getName());
			// Hyphens become underscores for identifier use: max-size gives uPropertyName Max_size
			// and propertyName max_size, while nodeName, built from the raw name, keeps max-size.
			uPropertyName = uPropertyName.replaceAll("-","_");
			hash.put("uPropertyName", uPropertyName);
			String    altNodeName = property.getAltNodeName();
			if (altNodeName.length() == 0) {
				hash.put("nodeName", uncapitalize(property.getName()));
			}
			else {
				hash.put("nodeName", uncapitalize(altNodeName));
			}
			hash.put("propertyName", uncapitalize(uPropertyName));
			hash.put("propertyname", uPropertyName.toLowerCase());
			hash.put("required", property.getRequired().toString());
			hash.put("writeDefault", property.getWriteDefault() + "");
			hash.put("status", property.getStatus().toString());
			hash.put("excludeFromHash", property.getExcludeFromHash() + "");
			hash.put("key", property.getKey().toString());

			// The three known multiplicities map to constant names; any other value passes through
			// unchanged.
			String multiple = property.getMultiple().toString();
			if (multiple.equalsIgnoreCase("single")) {
				multiple = "MULTI_SINGLE";
			}
			else if (multiple.equalsIgnoreCase("vector")) {
				multiple = "MULTI_VECTOR";
			}
			else if (multiple.equalsIgnoreCase("hashtable")) {
				multiple = "MULTI_HASHTABLE";
			}
			hash.put("multiple", multiple);
			hash.put("propertyDescription", escapeDescription(property.getDescription()));
			int numTypes = 0;
			isSimpleType = false;
			if (property.getStatus().equals(StatusEnum.ACTIVE)) {
				isSimpleType = true;
			}
			// Empty min or max become the literal text Integer.MIN_VALUE or Integer.MAX_VALUE.
			// default keeps the raw, possibly empty value, defaultFixed substitutes 0, and
			// preferredDefault falls back to defaultFixed.
			if (property.getIntCount() == 1) {
				hash.put("attributeNum", numSimpleTypes + "");
				numTypes++;
				if (property.getStatus().equals(StatusEnum.ACTIVE)) {
					numSimpleTypes++;
				}
				numSetByNames++;
				hash.put("type", "int");
				intP = property.getInt(0);
				hash.put("min", useDefaultIfEmpty(intP.getMin(),"Integer.MIN_VALUE"));
				hash.put("max", useDefaultIfEmpty(intP.getMax(),"Integer.MAX_VALUE"));
				String defaultVal = intP.getDefault();
				hash.put("default", defaultVal);
				if (defaultVal.length() == 0) {
					defaultVal = "0";
				}
				hash.put("defaultFixed", defaultVal);
				String preferredDefaultVal = intP.getPreferredDefault();
				if (preferredDefaultVal.length() == 0) {
					preferredDefaultVal = defaultVal;
				}
				hash.put("preferredDefault", preferredDefaultVal);
				hash.put("preferredDefaultFixed", preferredDefaultVal);
			}
			// Same default scheme as int, with true as the fallback for an empty default.
			if (property.getBooleanCount() == 1) {
				hash.put("attributeNum", numSimpleTypes + "");
				numTypes++;
				if (property.getStatus().equals(StatusEnum.ACTIVE)) {
					numSimpleTypes++;
				}
				numSetByNames++;
				hash.put("type", "boolean");
				booleanP          = property.getBoolean(0);
				String defaultVal = booleanP.getDefault();
				hash.put("default", defaultVal);
				if (defaultVal.length() == 0) {
					defaultVal = "true";
				}
				hash.put("defaultFixed", defaultVal);
				String preferredDefaultVal = booleanP.getPreferredDefault();
				if (preferredDefaultVal.length() == 0) {
					preferredDefaultVal = defaultVal;
				}
				hash.put("preferredDefault", preferredDefaultVal);
				hash.put("preferredDefaultFixed", preferredDefaultVal);
			}
			// Float bounds default to the texts Float.NEGATIVE_INFINITY and Float.MAX_VALUE;
			// defaults fall back as for int.
			if (property.getFloatCount() == 1) {
				hash.put("attributeNum", numSimpleTypes + "");
				numTypes++;
				if (property.getStatus().equals(StatusEnum.ACTIVE)) {
					numSimpleTypes++;
				}
				numSetByNames++;
				hash.put("type", "float");
				floatP            = property.getFloat(0);
				hash.put("min", useDefaultIfEmpty(floatP.getMin(),"Float.NEGATIVE_INFINITY"));
				hash.put("max", useDefaultIfEmpty(floatP.getMax(),"Float.MAX_VALUE"));
				String defaultVal = floatP.getDefault();
				hash.put("default", defaultVal);
				if (defaultVal.length() == 0) {
					defaultVal = "0";
				}
				hash.put("defaultFixed", defaultVal);
				String preferredDefaultVal = floatP.getPreferredDefault();
				if (preferredDefaultVal.length() == 0) {
					preferredDefaultVal = defaultVal;
				}
				hash.put("preferredDefault", preferredDefaultVal);
				hash.put("preferredDefaultFixed", preferredDefaultVal);
			}
			// Strings count toward numSetByNames in every multiplicity but take an attributeNum
			// only when single-valued. A regular-expression string in any property sets
			// hasRegularExpressions for the whole class.
			if (property.getStringCount() == 1) {
				numSetByNames++;
				if (multiple.equals("MULTI_SINGLE")) {
					hash.put("attributeNum", numSimpleTypes + "");
					if (property.getStatus().equals(StatusEnum.ACTIVE)) {
						numSimpleTypes++;
					}
				}
				numTypes++;
				hash.put("type", "string");
				strP = property.getString(0);
				hash.put("default", strP.getDefault());
				String preferredDefaultVal = strP.getPreferredDefault();
				if (preferredDefaultVal.length() == 0) {
					preferredDefaultVal = strP.getDefault();
				}
				hash.put("preferredDefault", preferredDefaultVal);
				hash.put("stringType", strP.getStringType().toString().toUpperCase());
				if (strP.getStringType() == StringTypeEnum.USER_CLASS) {
					hash.put("template", strP.getTemplate().toString().toUpperCase());
				}
				if (strP.getStringType() == StringTypeEnum.REGULAR_EXPRESSION) {
					mainHash.put("hasRegularExpressions","true");
				}
			}

			// Filedef and object properties take no attributeNum and are counted separately in
			// numFiledefs and numObjects.
			if (property.getFiledefCount() == 1) {
				isSimpleType = false;
				numTypes++;
				numFiledefs++;
				hash.put("type", "filedef");
				FiledefParm fd = property.getFiledef(0);
				hash.put("fdMode", fd.getMode().toString().toUpperCase());
				hash.put("fdResourceSub", fd.getResourceSub().toString().toUpperCase());
				hash.put("fdIsSingleEntry", fd.getIsSingleEntry() + "");
				hash.put("fdDefaultIoDir", fd.getDefaultIoDir());
				hash.put("fdCommonExtsCount", fd.getCommonExtsCount() + "");
				final HashMap fdHashArray[] =  newHashMapArray(fd.getCommonExtsCount());
				hash.put("fdCommonExts", fdHashArray);
				for (int fdi = 0; fdi < fd.getCommonExtsCount(); fdi++) {
					fdHashArray[fdi].put("ext", fd.getCommonExts(fdi));
				}
			}
			if (property.getObjectCount() == 1) {
				isSimpleType = false;
				numObjects++;
				numTypes++;
				hash.put("type", "object");
				objectP           = property.getObject(0);
				hash.put("writePoClass", objectP.getWritePoClass() + "");
				name = objectP.getClasS().trim();
				// ParmHandler is used by its bare name. Otherwise appendParm adds the Parm suffix,
				// and the name is shortened when the object shares the class's package. In class
				// com.x.Foo, object com.x.Bar with appendParm gives objectFullName com.x.BarParm
				// and objectName BarParm, while com.y.Baz keeps its full name.
				if (name.equals("ParmHandler")) {
					hash.put("objectFullName", name);
					hash.put("objectName", name);
				}
				else {
					if (objectP.getAppendParm()) {
						name = name + "Parm";
					}
					hash.put("endsWithParm", Boolean.toString(name.endsWith("Parm")));
					hash.put("objectFullName", name);
					String objectPackageName = name.substring(0,name.lastIndexOf('.'));
					if (objectPackageName.equals(packageName)) {
						name = name.substring(name.lastIndexOf('.')+1);
					}
					hash.put("objectName", name);
				}
			}
			if (property.getEnumCount() == 1) {
				hash.put("attributeNum", numSimpleTypes + "");
				numTypes++;
				if (property.getStatus().equals(StatusEnum.ACTIVE)) {
					numSimpleTypes++;
				}
				numSetByNames++;
				hash.put("type", "enum");
				enumP   = property.getEnum(0);
				// Enum constants need identifier-safe names, so hyphens become underscores and a
				// leading digit gets a VALUE_ prefix. For example, 2-way yields default
				// VALUE_2_WAY and defaultMixedCase VALUE_2_way. An empty default makes charAt(0)
				// throw.
				String value = enumP.getDefault();
				value = value.replaceAll("-","_");
				if (Character.isDigit(value.charAt(0))) {
					value = "VALUE_" + value;
				}
				hash.put("default", value.toUpperCase());
				hash.put("defaultMixedCase", value);

				// An empty preferred default falls back to the default before the same renaming is
				// applied.
				String preferredValue = enumP.getPreferredDefault();
				if (preferredValue.length() == 0) {
					preferredValue = enumP.getDefault();
				}
				preferredValue = preferredValue.replaceAll("-","_");
				if (Character.isDigit(preferredValue.charAt(0))) {
					preferredValue = "VALUE_" + preferredValue;
				}
				hash.put("preferredDefault", preferredValue.toUpperCase());
				hash.put("preferredDefaultMixedCase", preferredValue);

				HashMap[] allItemsHash = newHashMapArray(enumP.getItemCount());
				hash.put("allItems",allItemsHash);
				HashMap   itemHash;
				String          valueName;
				// enumList collects each raw value with a leading comma, and substring(2) drops
				// the first ", ". Items a and b therefore give new String[]{"a", "b"}, and at
				// least one item is needed for substring(2) to succeed.
				String          enumList = "";
				for (int j = 0; j < allItemsHash.length; j++) {
					itemHash  = allItemsHash[j];
					value     = enumP.getItem(j).getValue();
					valueName = value;
					if (Character.isDigit(value.charAt(0))) {
						valueName = "VALUE_" + value;
					}
					valueName = valueName.replaceAll("-","_");
					enumList += ", \"" + value + "\"";
					itemHash.put("value",value);
					itemHash.put("valueName",valueName.toUpperCase());
					// itemNum counts items from 1, not 0.
					itemHash.put("itemNum",(j+1) + "");
				}
				enumList = "new String[]{" + enumList.substring(2) + "}";
				hash.put("enumList",enumList);
				// Only enum properties are queued here, which is what makes one Enum file per enum
				// property.
				enumHashes.add(hash);
			}

			if (property.getBytesCount() == 1) {
				hash.put("attributeNum", numSimpleTypes + "");
				numTypes++;
				if (property.getStatus().equals(StatusEnum.ACTIVE)) {
					numSimpleTypes++;
				}
				numSetByNames++;
				hash.put("type", "bytes");
				property.getBytes(0);
			}
			// Each property must declare exactly one type; none or several stop generation for the
			// class with a RuntimeException.
			if (numTypes != 1) {
				throw new RuntimeException("There must be 1 and only 1 type of " +
					"property defined for " +  theClass.getName() + "(" +
					property.getName() + ")");
			}
		}
		mainHash.put("numFiledefs", numFiledefs + "");
		mainHash.put("isSimpleType", isSimpleType + "");
		mainHash.put("numObjects", numObjects + "");
		mainHash.put("numSimpleTypes", numSimpleTypes + "");
		mainHash.put("numSetByNames", numSetByNames + "");
		// hash is the last property's map, or null when the class has no properties.
		if (hash != null) {
			hash.put("comma","");
		}
		return mainHash;
	}
	private String useDefaultIfEmpty(String value, String defaultValue) {
		if (value.length() == 0) {
			value = defaultValue;
		}
		return value;
	}
	/**
	 * Trims the text and turns newlines and tabs into the two-character sequences backslash-n and
	 * backslash-t, so a multi-line description fits on one line of generated source.
	 */
	private String escapeDescription(String s) {
		s = s.trim();
		s = s.replaceAll("\n", "\\\\n");
		s = s.replaceAll("\t", "\\\\t");
		return s;
	}
	private String floatToString(float f) {
		String s = f + "";
		return stripTrailingDotZero(s);
	}
	/**
	 * Drops a trailing .0, so 3.0 becomes 3 while 3.5 is unchanged.
	 */
	private String stripTrailingDotZero(String s) {
		if (s.endsWith(".0")) {
			s = s.substring(0,s.length()-2);
		}
		return s;
	}
	private PrintWriter openPrintWriter(String filename) {
		PrintWriter  pw;
		try {
			pw = new PrintWriter(new FileOutputStream(filename));
		}
		catch (Exception e) {
			throw new SelverixRuntimeException(e,"ParmGen: Cannot open file " + filename);
		}
		return pw;

	}
	/**
	 * Unlike a bare new HashMap[count], every slot holds an empty map, so callers can put into
	 * entries directly.
	 */
	private HashMap[] newHashMapArray(int count) {
		HashMap array[] = new HashMap[count];
		for (int i = 0; i < count; i++) {
			array[i] = new HashMap();
		}
		return array;
	}
	/**
	 * One byte buffer and PrintWriter serve all outputs. Each merge is flushed so the writer's
	 * buffered text reaches bos, then copied out, then bos is reset so the next template starts
	 * from an empty buffer.
	 */
	private void generateOutput() {
		ByteArrayOutputStream    bos;
		PrintWriter              pw;
		bos         = new ByteArrayOutputStream();
		pw          = new PrintWriter(bos);

		TemplateMerger tm;
		tm = parmTemplateMerger;
		tm.setMainHash(mainHash);
		tm.process(pw);
		pw.flush();
		parmBytes = bos.toByteArray();
		bos.reset();

		tm = parmHandlerTemplateMerger;
		tm.setMainHash(mainHash);
		tm.process(pw);
		pw.flush();
		parmHandlerBytes = bos.toByteArray();
		bos.reset();

		tm = parmInfoTemplateMerger;
		tm.setMainHash(mainHash);
		tm.process(pw);
		pw.flush();
		parmInfoBytes = bos.toByteArray();
		bos.reset();

		tm = enumTemplateMerger;
		enumBytes = new Vector();
		HashMap hash;
		// Each Enum template sees its property's map with every class-level value added; where a
		// key is shared, putAll lets the class value win.
		for (int i = 0; i < enumHashes.size(); i++) {
			hash = (HashMap)enumHashes.get(i);
			hash.putAll(mainHash);
			tm.setMainHash(hash);
			tm.process(pw);
			pw.flush();
			enumBytes.add(bos.toByteArray());
			bos.reset();
		}
	}

	/**
	 * Template names resolve to templateBasePath plus the name plus .template, e.g.
	 * XxxParm.template. They are read either as a classpath resource or from disk, depending on
	 * useClasspathTemplates.
	 */
	private void loadTemplate(TemplateMerger tm,String templateName) {
		if (useClasspathTemplates) {
			debugContext.log(5,"Loading from classpath");
			tm.loadTemplate(templateBasePath + templateName + ".template");
		}
		else {
			tm.loadTemplate(
				new File(templateBasePath + templateName + ".template"));
		}
	}

	/**
	 * For com.x.Foo, packagePath is com/x and baseClass is /Foo with its leading slash. That gives
	 * FooParm.java, FooParmHandler.java and FooParmInfo.java under the output root's com/x, with
	 * Enum files in the same directory, which is created first.
	 */
	private void computeOutputPaths(ClasSParm theClass)
	{
		String  packageClass  = theClass.getName().replace('.','/');
		String  packagePath   = packageClass.substring(0,packageClass.lastIndexOf('/'));
		String  baseClass     = packageClass.substring(packageClass.lastIndexOf('/'));

		String  outputPath    = outputBasePath + packagePath ;
		File    file = new File(outputPath);
		file.mkdirs();

		outputPath = outputBasePath + packagePath  + baseClass;
		parmFilePath        = outputPath + "Parm.java";
		parmHandlerFilePath = outputPath + "ParmHandler.java";
		parmInfoFilePath    = outputPath + "ParmInfo.java";
		enumDirPath         = outputBasePath + packagePath + '/';
	}

	/**
	 * Accepts one to three arguments after Debug.handleDebugArg: the definition file or pattern,
	 * an optional output root and an optional template directory. Any other count exits with
	 * status 100, and any Throwable from processing is printed rather than propagated.
	 */
	public static void main(String [] args) {
		args = Debug.handleDebugArg(args);
		for (int i=0;i < args.length; i++) {
			System.out.println("Arg " + i + ":" + args[i]);
		}

		System.out.println("usage: ParmGen.main filename.parmdef <outputPath/> <templatePath/>");

		if (!((args.length >= 1) &&
		      (args.length <= 3))) {
			System.out.println("arguments not correct - ParmGen aborting");
			System.exit(100);
		}
		try {
			ParmGen pgen = new ParmGen();
			if (args.length > 1) {
				pgen.setBaseOutputPath(args[1]);
			}
			if (args.length > 2) {
				pgen.setBaseTemplatePath(args[2]);
			}
			pgen.process(args[0]);
		}
		catch (Throwable e) {
			System.out.println("ParmGen has an exception");
			System.out.println(ExceptionUtil.getFullString(e));
		}
		System.out.println("ParmGen done!");
	}
	private static void log(String s) {
		System.out.println(s);
	}
	/**
	 * Uppercases the first character only when it is an ASCII lowercase letter, so foo gives Foo
	 * and _foo stays the same. An empty string makes charAt fail.
	 */
	private final String capitalize(String s) {
	  char   ch = s.charAt(0);
	  String rc = s;
	  if (ch >= 'a' && ch <= 'z') {
	     rc = s.substring(0,1).toUpperCase() + s.substring(1);
	  }
	  return rc;
	}
	/**
	 * Mirror of capitalize for an ASCII uppercase first letter: FooBar gives fooBar.
	 */
	private final String uncapitalize(String s) {
	  char   ch = s.charAt(0);
	  String rc = s;
	  if (ch >= 'A' && ch <= 'Z') {
	     rc = s.substring(0,1).toLowerCase() + s.substring(1);
	  }
	  return rc;
	}
}
