/*
 * Scans a directory tree for AFP coded font files, parses each one together with the character set
 * and code page files it names, and registers font entries into FontParms font groups. The normal
 * path is loadCodedFonts, then scanPath, which collects files whose names start with "x", then
 * loadRecords, which builds CodedFontRecords, then registerFonts. Charset files (prefix "c") and
 * code page files (prefix "t") are found through lazily built maps from upper-case file stems to
 * paths under the directory field, so that field must be set before loadRecords runs. Failures for
 * a single file are printed and do not stop the run.
 */
package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.transform.common.mfct.parm.ByteSchemeEnum;
import com.selverix.d2e.transform.common.mfct.parm.ColorParmExt;
import com.selverix.d2e.transform.common.mfct.parm.EncodingMode;
import com.selverix.d2e.transform.common.mfct.parm.FontParms;
import com.selverix.d2e.transform.common.mfct.parm.FontTypeEnum;
import com.selverix.d2e.transform.common.mfct.parm.sqd;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.StringUtil;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class CodedFontLoader {

 /**
  * Holds the CodedFontRecords built by loadRecords; the shown code only ever appends to it.
  */
 private ArrayList records = new ArrayList();
 private IoUtility ioUtility = new IoUtility();
 private File directory;
 /**
  * The coded font file paths set by scanPath or setFilePaths and consumed by loadRecords.
  */
 private String[] paths;
 /**
  * Passed to ioUtility.createInputStream together with each file path; the default is "{afp}".
  */
 private String basePath = "{afp}";

 /**
  * Lazy caches that stay null until the first getCharsetMap or getCodepageMap call, keyed by the
  * upper-cased file name up to its first dot.
  */
 private HashMap charsetFiles;
 private HashMap codepageFiles;
 private HashMap lookupCache = new HashMap();
 /**
  * Every charset name seen in any index entry of any loaded file, duplicates included.
  */
 private ArrayList charsetNames = new ArrayList();

 public CodedFontLoader() {
 }
 
 public void setDirectory(File dir) {
	this.directory = dir;
  }
  
  public void setBasePath(String basePath) {
	 this.basePath = basePath;
  }
  
  /**
   * Overwrites basePath on every call. The directory is derived from path only if none is set yet,
   * and it is the root for the charset and code page lookups. Returns the number of font entries
   * added to parms.
   */
  public int loadCodedFonts(String path, boolean recursive, String basePath, String encodingSetting, FontParms parms) throws FontException {
	this.basePath = basePath;
	if (this.directory == null) {
	   this.directory = new File(path);
	}
	this.scanPath(path, recursive);
	this.loadRecords();
	return this.registerFonts(parms,encodingSetting);
  }
  
  public int registerFonts(FontParms parms, String encodingSetting) {
	return registerRecords(parms, encodingSetting, this.records);
  }
  
  /**
   * Only the exact string "None" selects EncodingMode.NONE; any other value, including null, gives
   * AUTO. Each record is placed in the group named by its full name, and a new group is created
   * when none exists. A record is skipped when its group already holds a font of the same point
   * size. Returns how many fonts were added.
   */
  public static int registerRecords(FontParms parms, String encodingSetting, List codedFonts) {
	int added = 0;
	
    EncodingMode mode = EncodingMode.AUTO;
    if (StringUtil.notNull(encodingSetting).equals("None")) {
	  mode = EncodingMode.NONE;
  	} 
  
	int cct = codedFonts.size();
	// The index is built once per call. createFontGroup puts each new group into this same map, so
	// later records with that name join the new group instead of creating another.
	Map map = indexGroupsByName(parms);
    for (int i = 0; i < cct; i++) {
 	  CodedFontRecord cfr = (CodedFontRecord) codedFonts.get(i);
 	  String fontGroupName = cfr.getFullName();
 	  // Records whose typeface name could not be derived all share the "Unknown" group.
 	  if (StringUtil.isEmptyOrNull(fontGroupName)) {
 		fontGroupName = "Unknown";
 	  }
 	  sqd fontGroup = (sqd) map.get(fontGroupName);
 	  if (fontGroup == null) {
 		fontGroup = createFontGroup(fontGroupName, map, parms);
 	  }
 	  boolean found = false;
 	  int fontCount = fontGroup.getAfpFontsCount();
 	  for (int j = 0; j < fontCount; j++) {
 		 ColorParmExt cpf = fontGroup.getAfpFont(j);
 		 // Only the point size is compared. A 12pt entry already in the group blocks another 12pt
 		 // record whatever its code page, charset or font type.
 		 if (cpf.getPointSize() == cfr.pointSize) {
 			found = true;
 			break;
 		 }
 	  }
 	  if (!found) {
 		 try {
 		    ColorParmExt cp = new ColorParmExt();
 		    cp.setCodedFont(cfr.fontId);
 		    cp.setCodepage(StringUtil.notNull(cfr.codePageName));
 		    cp.setCharset(StringUtil.notNull(cfr.charsetName));
 		    cp.setPointSize(cfr.pointSize);
 		    // If any setter throws ParmException, the exception is printed and this record is not
 		    // counted in added.
 		    cp.setEncodingMode(mode);
 		    if (cfr.doubleByte) {
 			   cp.setByteScheme(ByteSchemeEnum.DOUBLE_BYTE);
 		    }
 		    else {
 			   cp.setByteScheme(ByteSchemeEnum.SINGLE_BYTE);
 		    }

 		    if (cfr.outline) {      
 			   cp.setFontType(FontTypeEnum.OUTLINE);
 		    }
 		    else {
	 		   cp.setFontType(FontTypeEnum.RASTER);
 		    }
 		    
 		    // This is 0 when no code page file was found or read for the record.
 		    cp.setIcuTableId(cfr.codePageId);
 		    fontGroup.addAfpFont(cp);
 		    added++;
 	     }
 	     catch (ParmException pe) {
 		   System.out.println(ExceptionUtil.getFullString(pe));
 		 }
 	   }
 	 }	
	 return added;
  }
  
  /**
   * Registers the new group in both the lookup map and parms. If a ParmException occurs, it is
   * printed and the group is still returned to the caller.
   */
  private static sqd createFontGroup(String name, Map map, FontParms parms) {
	sqd fontGroup = new sqd();
	try {
	   fontGroup.setName(name);
	   map.put(name, fontGroup);
	   parms.addAfpFamilyDef(fontGroup);
	}
	catch (ParmException pe) {
		System.out.println(ExceptionUtil.getFullString(pe));
	}
	return fontGroup;
  }
  
  /**
   * A null parms yields an empty map. When two groups share a name, the later one replaces the
   * earlier in the map.
   */
  private static Map indexGroupsByName(FontParms parms) {
	 HashMap map = new HashMap();
	 int cfc = parms == null ? 0 : parms.getAfpFamilyDefsCount();
	 for (int i = 0; i < cfc; i++) {
	    sqd group = parms.getAfpFamilyDef(i);
	    map.put(group.getName(), group); 
	 }
	 return map;
  }
      
  /**
   * Re-collects the coded font paths from the whole directory tree. It leaves records and the
   * cached charset and code page maps as they are.
   */
  public void rescanDirectory() throws FontException {

     scanPath(directory.getAbsolutePath(),true);
     
  }

 
  
  /**
   * Rejects paths that do not exist or are not directories. Any exception here, including those
   * two FontExceptions, is wrapped in a new FontException carrying its message. The recursive flag
   * becomes the filter's includeDirectories setting, which decides whether subdirectories are
   * descended at all.
   */
  public void scanPath(String path, boolean recursive) throws FontException {

	 try {
		File dir = new File(path);
		if (!dir.exists()) {
		   throw new FontException("Directory <" + path + "> does not exist.");	
		}
		if (!dir.isDirectory()) {
		   throw new FontException("Directory <" + path + "> is not a valid directory.");
		}
 	    String[] paths = listFilesRecursive(dir, new CodedFontFileFilter(recursive));
 	    this.setFilePaths(paths);

 	 }
 	 catch (Exception e) {
 		 throw new FontException(e, "Error occured while scanning files (" + e.getMessage() + ")");
 	 }
  }
  
  /**
   * Collects the absolute paths of matching files at this level, then appends each subdirectory's
   * results in listing order. Recursion happens only into directories the filter accepts. A null
   * listFiles result, such as for a non-directory, is treated as empty.
   */
  private String[] listFilesRecursive(File directory, FileFilter filter) {
	ArrayList paths = new ArrayList(250);
	ArrayList files = new ArrayList(250);

	File[] pathList = directory.listFiles(filter);
	int pcount = pathList == null ? 0 : pathList.length;

	for (int i = 0; i < pcount; i++) {
		File file = pathList[i];
		
		if (file.isDirectory()) {
			files.add(file);
		}
		else {
	      paths.add(file.getAbsolutePath());
		}
	}

	for (int i = 0; i < files.size(); i++) {
	   File dir = (File) files.get(i);
       String[] dirPaths = listFilesRecursive(dir, filter);
	   if (dirPaths != null) {
     	  for (int j = 0; j < dirPaths.length; j++) {
		     paths.add(dirPaths[j]);
		  }
    	}
	 }
   
	 return (String[]) paths.toArray(new String[0]);
 }

  /**
   * The name is looked up exactly as given, so it matches only when it equals an upper-cased file
   * stem. A null name finds nothing.
   */
  private String getCharsetPath(String fontId) {
	return (String) getCharsetMap().get(fontId);
  }

  private String getCodepagePath(String codepage) {
	return (String) getCodepageMap().get(codepage);
  }
  
  /**
   * Built on the first call from every "c" file anywhere under directory. When two files share a
   * stem in different folders, the one listed later overwrites the earlier entry. Later calls
   * return the cached map unchanged.
   */
  public Map getCharsetMap() {
	 if (this.charsetFiles == null) {
        String[] paths = this.listFilesRecursive(this.directory,new CharsetFileFilter(true));
        int count = paths == null ? 0 : paths.length;
        this.charsetFiles = new HashMap(count);
        for (int i = 0; i < count; i++) {
		    String path = paths[i];
		    String fontId = this.fontIdFromFile(path);	
		    this.charsetFiles.put(fontId, path); 	
        }  
	 }
    return this.charsetFiles;
  }
  
  /**
   * Same scheme as getCharsetMap, but for files whose names start with "t".
   */
  public Map getCodepageMap() {
	 if (this.codepageFiles == null) {
       String[] paths = this.listFilesRecursive(this.directory,new CodepageFileFilter(true));
       int count = paths == null ? 0 : paths.length;
       this.codepageFiles = new HashMap(count);
       for (int i = 0; i < count; i++) {
	     String path = paths[i];
	     String fontId = this.fontIdFromFile(path);	
	     this.codepageFiles.put(fontId, path); 	
       }  
	 }
    return this.codepageFiles;
  }
    
  public List getCharsetNames() {
	 return this.charsetNames;
  }
  
  /**
   * For each coded font file this reads the control and the index. The first index entry whose
   * charset file can be found supplies the typeface, style, point size and outline flag, and
   * entries whose charset is missing are passed over. A record is added only if some entry
   * resolved. For an index with more than one entry the names are not copied into the record, so
   * codePageName stays null and no code page is read, but the record is flagged double byte.
   */
  public void loadRecords() {
	int num = 0;
	int pcount = paths == null ? 0 : paths.length;
	for (int i = 0; i < pcount; i++) {
		String path = paths[i];
		D2EInputStream str = null;
		D2EInputStream strc = null;
		try {
		   str = ioUtility.createInputStream(basePath, path, "");
 		   AfpRecord r = new AfpRecord();
		   r.setInputStream(str);
	       CodedFont font = new CodedFont(r);
	       CodedFontRecord cfr = new CodedFontRecord();
	       cfr.fontId = fontIdFromFile(path);
	       font.getCodedFontControl();
	       FontIndex fi = font.getCodedFontIndex();
	       int cnt = fi.getCount();
	       cfr.entryCount = cnt;
	       
	       boolean hasInfo = false;
	       ArrayList charsetNames = new ArrayList(cnt);
	        for (int j = 0; j < cnt; j++) {
	           FontIndexEntry fie = fi.getEntry(j);
	           String charsetName = fie.getFontCharSetName();
	           // Collects into the field through this., across all files.
	           this.charsetNames.add(charsetName);

	           if (!hasInfo) {
	              if (cnt > 1) {
	        	      cfr.doubleByte = true;
	              }
	        	  else {
	   	    	     cfr.charsetName = charsetName;
	   	    	     cfr.codePageName = fie.getCodePageName();
	        	  }
		   
	              String charsetPath = getCharsetPath(charsetName);
	              String cpPath = getCodepagePath(cfr.codePageName);
	              if (StringUtil.isNotEmptyOrNull(cpPath)) {
	 	            readCodepageInfo(cpPath, cfr);
	              }
		 
	              if (StringUtil.isEmptyOrNull(charsetPath)) {
	        	    charsetNames.add(charsetName);
	        	    System.out.println("Can't find charset " + charsetName + " for codedFont " + cfr.fontId);
	        	    continue;
	              }

	              // At most one charset stream is opened per file, because hasInfo becomes true
	              // right after it, so the single close of strc in finally covers it.
	              strc = ioUtility.createInputStream(basePath, charsetPath, "");
	              AfpRecord rc = new AfpRecord();
				  rc.setInputStream(strc);
	              FontCharset fc2 = new FontCharset(rc);
	
	        
	              TypefaceDescriptor td = fc2.getTypefaceDescriptor();

	        	  // The parts are joined without separators, and "Normal" weight or width is left
	        	  // out. For example, weight "Bold", italic and width "Normal" give "BoldItalic",
	        	  // and a normal upright face gives "".
	        	  cfr.styleName = "";
	        	  String weight = td.getWeightName();
	        	  if (!weight.equals("Normal")) {
	        		 cfr.styleName+= weight;
	        	  }
	        	  if (td.isItalic()) {
	        		 cfr.styleName+= "Italic";
	        	  }
	        	  String weightExt = td.getWidthName();
	        	  if (!weightExt.equals("Normal")) {
	           		 cfr.styleName+= weightExt;
	        	  }
	        	  // The maximum vertical size is divided by 10; for example, 120 gives 12.
	        	  cfr.pointSize = td.getMaxVertSize()/10;
	        	  cfr.typefaceName = td.getTypefaceName();
	        
	        	  // The font counts as an outline font exactly when its charset has an optional
	        	  // index.
	        	  cfr.outline = fc2.hasOptionalIndex();
	        	  hasInfo = true;
	        
	           }
	        }
 		    // Files in which no entry resolved a charset are counted and not added to records.
 		    if (!hasInfo) {
 		     	num++;
	   		}
	  		else {
	  		   records.add(cfr);
	  		}
		
		} 	
		catch (Exception e) {
			num++;
			e.printStackTrace();
	 	    System.out.println(ExceptionUtil.getFullString(e));
		}	
		finally {
			if (str != null) {
			   try {
  		          str.close();
			   }
			   catch (IOException ioe) {}
			}
			if (strc != null) {
			   try {
	  		       strc.close();
			   }
			   catch (IOException ioe) {}
			}
 		}
	}
  }

  /**
   * Stores the code page id and sets doubleByte when the code page holds more than 256 character
   * records; it never clears doubleByte. On any failure the error is printed and the record keeps
   * its earlier values.
   */
  private void readCodepageInfo(String cpPath, CodedFontRecord cfr) {
	
	D2EInputStream str = null;
	try {
       str = ioUtility.createInputStream(basePath, cpPath, ""); 
 	   AfpRecord r = new AfpRecord();
 	   r.setInputStream(str);

   	   CodePage cp = new CodePage(r);
 	   cfr.codePageId = cp.getCodePageId();
 	   FontRecordTable ci = cp.getCharInfo();
 	   int ccc = ci.getRecordCount();
 	   if (ccc > 256) {
		   cfr.doubleByte = true;
	   }
 	 }
 	 catch (Exception e) {
 		System.out.println(ExceptionUtil.getFullString(e));
 	 }
 	 finally {
 		if (str != null) {
		   try {
 		      str.close();
		   }
		   catch (IOException ioe) {}
		}
   	}  
  }
  
  /**
   * The stem is taken up to the first dot and upper-cased; for example, "/fonts/x0ab.fnt" gives
   * "X0AB" and "a.b.c" gives "A". A name without a dot, or one starting with a dot, is upper-cased
   * whole.
   */
  private String fontIdFromFile(String fileName) {
    File f = new File(fileName);
    String id = f.getName();
    int dot = id.indexOf('.');   // Trim extension if any
    String name = id.toUpperCase();
    if (dot > 0) {
       name = id.substring(0,dot).toUpperCase();
    }
    return name;
  }
  
  public void setFilePaths(String[] filePaths) {
	  this.paths = filePaths;
  }
  
  public List getRecords() {
	 return this.records;
  }

  /**
   * Matches files whose names start with "x" in either case. Directories pass only when
   * includeDirectories is true, which is what lets listFilesRecursive descend into them.
   */
  static class CodedFontFileFilter implements FileFilter {
	 boolean includeDirectories = false;
     CodedFontFileFilter(boolean includeDirectories) {
		this.includeDirectories = includeDirectories;
	 }
	 public boolean accept(File pathname) {
	    if (pathname.isDirectory()) {
		  if (includeDirectories) {
			return true;  
		  } 
	      return false;
		}
	    String fontId = pathname.getName();
	    if (StringUtil.isNotEmptyOrNull(fontId)) {
	    	 if (fontId.toLowerCase().startsWith("x")) {
			   return true;
			 }
		}
		return false; 
	 }
  }

  /**
   * Same rule as CodedFontFileFilter, with the prefix "c".
   */
  static class CharsetFileFilter implements FileFilter {
	 boolean includeDirectories = false;
     CharsetFileFilter(boolean includeDirectories) {
		this.includeDirectories = includeDirectories;
	 }
	 public boolean accept(File pathname) {
	    if (pathname.isDirectory()) {
		  if (includeDirectories) {
			return true;  
		  } 
	      return false;
		}
	    String fontId = pathname.getName();
	    if (StringUtil.isNotEmptyOrNull(fontId)) {
	       if (fontId.toLowerCase().startsWith("c")) {
			  return true;
		   }
		}
		return false; 
	 }
  }
  
  /**
   * Same rule as CodedFontFileFilter, with the prefix "t".
   */
  static class CodepageFileFilter implements FileFilter {
	 boolean includeDirectories = false;
     CodepageFileFilter(boolean includeDirectories) {
		this.includeDirectories = includeDirectories;
	 }
	 public boolean accept(File pathname) {
		if (pathname.isDirectory()) {
		   if (includeDirectories) {
		  	 return true;  
		   } 
		   return false;
		}
		String fontId = pathname.getName();
		if (StringUtil.isNotEmptyOrNull(fontId)) {
			if (fontId.toLowerCase().startsWith("t")) {
			   return true;
			}
		}
		return false; 
     }
 }
  
  /**
   * Matches a file whose name contains namePart anywhere, ignoring case; namePart is lower-cased
   * once in the constructor.
   */
  static class SpecificCharsetFileFilter implements FileFilter {
	 boolean includeDirectories;
	 String namePart;
     SpecificCharsetFileFilter(String namePart,  boolean includeDirectories) {
		this.includeDirectories = includeDirectories;
		this.namePart = namePart.toLowerCase();
	 }
	 public boolean accept(File pathname) {
	    if (pathname.isDirectory()) {
		  if (includeDirectories) {
			return true;  
		  } 
	      return false;
		}
	    String name = pathname.getName();
	    if (StringUtil.isNotEmptyOrNull(name)) {
	       if (name.toLowerCase().indexOf(this.namePart) >= 0) {
	          return true;
		   }
		}
		return false; 
	 }
 }
 
  
  private void logException(String name, Exception e) {
	 System.out.println(ExceptionUtil.getFullString(e));
  }

 
  /**
   * Command-line listing: it scans the given directory recursively, loads the records and prints
   * one padded row per record, without registering anything.
   */
  public static void main(String[] args) {
	CodedFontLoader cl = new CodedFontLoader();
	String startPath = "c:/xpro-vision/afpfonts/";
	if (args.length > 0) {
		startPath = args[0];
	}
	File fdir = new File(startPath);
    cl.setDirectory(fdir);

	System.out.println("Scanning for codedFonts in: " + startPath);
	String[] filePaths = cl.listFilesRecursive(fdir, new CodedFontFileFilter(true));
	System.out.println("Found " + filePaths.length + " codedFonts.");
	cl.setFilePaths(filePaths);
	System.out.println("Starting load...");
	cl.loadRecords();
	List recs = cl.getRecords();
	int ccc = recs.size();
	for (int i = 0; i < ccc; i++) {
		CodedFontRecord cfr = (CodedFontRecord) recs.get(i);
		if (cfr.entryCount == 1) {
		}
		// The padding lengths keep the columns aligned across rows.
		System.out.print(StringUtil.rightPad(cfr.fontId, 10));			
		System.out.print(StringUtil.leftPad("" + cfr.entryCount, 5) + " ");
		String rtype = cfr.outline ? "Outline" : "Raster";
		System.out.print(StringUtil.leftPad(rtype, 8));
		System.out.print(StringUtil.leftPad("" + cfr.codePageId, 5));
		System.out.print(StringUtil.leftPad("" + cfr.pointSize + "pt   ", 10 ));
		System.out.print(StringUtil.rightPad(cfr.styleName, 12));
		System.out.print(StringUtil.rightPad(" <" + cfr.typefaceName + ">", 35));
		System.out.println(StringUtil.rightPad("<" + cfr.getFullName() + ">", 25));
	}
	System.out.println("Done.");

  }

  /**
   * Filled by loadRecords and readCodepageInfo. Numeric fields default to 0 and flags to false
   * until set.
   */
  class CodedFontRecord {
	String fontId;
	String charsetName;
	String codePageName;
    float pointSize;
    String styleName;
    String typefaceName;
    String fullName;
    int entryCount;
    boolean doubleByte;
    boolean outline = false;
    int codePageId;
    
    /**
     * Computed once and cached in fullName. Each whitespace-separated word is lower-cased with its
     * first letter raised, the words are joined without spaces, and then "-" plus the style and
     * "-DBCS" are appended as they apply. For example, "TIMES NEW ROMAN" with style "Bold", single
     * byte, gives "TimesNewRoman-Bold". With no typeface name it returns null and caches nothing.
     */
    String getFullName() {
	  if (StringUtil.isEmptyOrNull(this.fullName)) {
	  	  if (StringUtil.isNotEmptyOrNull(this.typefaceName)) {
 	   	     StringTokenizer toks = new StringTokenizer(StringUtil.notNull(this.typefaceName));
    	     StringBuffer sb = new StringBuffer();
    	
    	    int cnt = 0;

    	     while (toks.hasMoreTokens()) {
    		    String w = toks.nextToken().toLowerCase();
    		    int cc = sb.length();
    		    sb.append(w);
    		    // cc is the position where this word's first character landed in the buffer.
    		    sb.setCharAt(cc, Character.toUpperCase(sb.charAt(cc)));
    	     }
    	     if (StringUtil.isNotEmptyOrNull(this.styleName)) {
    		    sb.append("-");
    		    sb.append(this.styleName);
    	     }
    	     if (this.doubleByte) {
    		    sb.append("-DBCS");
    	     }
    	     this.fullName = sb.toString();
    	  }
      }
	 return fullName;
    }
  }
}
