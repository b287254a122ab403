/*
 * Scans a directory of font files in two passes and registers the findings in FontParms. scanFonts
 * runs CodedFontLoader over the directory and keeps its coded-font records. It then removes from
 * the loader's charset map every charset a coded font uses and hands the remaining entries to
 * CharsetScanner. scanFontDirectory sets the name prefix and directory, calls scanFonts, then
 * registers both lists. The fonts and charsets fields carry scanFonts results to the registering
 * and printing code, so scanFonts must run before they are read.
 */
package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.transform.common.mfct.parm.FontParms;
import com.selverix.d2e.util.StringUtil;
import com.selverix.framework.util.parmobject.ParmObjectWriter;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * FontScanner scans a directory of font files. It uses CodedFontLoader to read
 * the coded fonts, and CharsetScanner to read the character sets that no coded
 * font uses. The results can be registered in font mapping parms.
 * 
 */
public class FontScanner {

	//----------------------------------------------------------------------
	// private instance variables
  
  private File fontDir = new File("c:/xpro-vision/afpsfonts/");
  private String fontNamePrefix = "{AFP}";


  // list of CodedFontLoader.CodedFontRecord
  private List fonts;
  // list of CharsetScanner.CharsetRecord
  private List charsets;
  
	//----------------------------------------------------------------------
	// constructors

	/** Default constructor */
	public FontScanner() {
	}

	//----------------------------------------------------------------------
	// methods

	public int scanFontDirectory(String sDirectoryPath, boolean bRecurseSubdirectories, String sEnvironmentPrefix, String sProductPrefix, String sEnvironmentName, FontParms fontMaps) throws FontLoadException {
    int nResults = 0;
    // The environment prefix replaces the prefix field, so it also applies to later scanFonts
    // calls on this instance.
    fontNamePrefix = sEnvironmentPrefix;
    fontDir = new File(sDirectoryPath);
    scanFonts();
    
    // The counts from both registerRecords calls are summed. Charset records are registered only
    // when scanFonts left a charset list, while the font list is passed as is.
    nResults += CodedFontLoader.registerRecords(fontMaps, sEnvironmentName, fonts);
    if (charsets != null) {
      nResults += CharsetScanner.registerRecords(fontMaps, sProductPrefix, sEnvironmentName, charsets);
    }
		return nResults;
	}
  

  public void scanFonts() throws FontLoadException {
    try {
      CodedFontLoader codedFontLoader = new CodedFontLoader();
      // The loader gets the name prefix as its base path; the directory is set separately.
      codedFontLoader.setBasePath(fontNamePrefix);
      codedFontLoader.setDirectory(fontDir);
      codedFontLoader.rescanDirectory();
      codedFontLoader.loadRecords();

      // make a list of fonts
      fonts = codedFontLoader.getRecords();
      // remove the charsets used by the coded fonts from the charset map
      Map charsets = codedFontLoader.getCharsetMap();
      // The local Map shadows the charsets field, which is why the list below is stored through
      // this.charsets.
      List charsetsInUse = codedFontLoader.getCharsetNames();
      int count = charsetsInUse.size();
      for (int i = 0; i < count; i++) {
        // Map keys are charset names matched against getCharsetNames, and a name absent from the
        // map leaves the map unchanged.
        charsets.remove((String) charsetsInUse.get(i));
      }
      // now scan the remaining charsets
      Collection c = charsets.values();
      if (c.size() > 0) {
        CharsetScanner charsetLoader = new CharsetScanner();
        // The remaining map values are handed to setPaths as a String array.
        charsetLoader.setPaths((String[]) c.toArray(new String[c.size()]));
        charsetLoader.parseFiles();
        // convert the charsets into a list
        this.charsets = charsetLoader.getRecords();
      }
    } catch (Exception e) {
      // Any exception from either pass, runtime ones included, is wrapped in a FontLoadException
      // carrying its full text.
      throw new FontLoadException(e, "Error during font scan " + ExceptionUtil.getFullString(e));
    }
  }

  
  public void setFontDir(File fontDir) {
    this.fontDir = fontDir;
  }


  public static void main(String[] args) {
    // with -mfct, scan the directory args[1] and export the font mapping parms to args[2]
    if (args.length >= 3 && args[0].equalsIgnoreCase("-mfct")) {
      exportParms(args[1], args[2]);
      return;
    }
    
    try {
      FontScanner loader = new FontScanner();
      loader.setFontDir(new File(args[0]));
      System.out.println("Scanning for fonts...");
  	  loader.scanFonts();
  	  // A null list gives zero rows.
  	  int cCount = loader.fonts == null ? 0 : loader.fonts.size();
      List list = loader.fonts;
      for (int i = 0; i < cCount; i++) {
        CodedFontLoader.CodedFontRecord r = (CodedFontLoader.CodedFontRecord) list.get(i);
        // Columns are padded to fixed widths so rows line up: 10 for the font id, 5 for the code
        // page, 8 for the type, 10 for the point size, 12 for the style and 35 for the typeface.
        System.out.print(StringUtil.rightPad(r.fontId, 10));
        System.out.print(StringUtil.leftPad(r.codePageId + "", 5) + " ");
        String sType = "";
        if (r.outline) {
          sType = "Outline";
        } else {
          sType = "Raster";
        }
        System.out.print(StringUtil.rightPad(sType, 8));
        System.out.print(StringUtil.leftPad(r.pointSize + "pt   ", 10));
        System.out.print(StringUtil.rightPad(r.styleName, 12));
        System.out.print(StringUtil.rightPad(" <" + r.typefaceName + ">", 35));
        System.out.print(StringUtil.rightPad("<" + r.getFullName() + ">", 25));
        System.out.println("(" + r.charsetName + " / " + r.codePageName + ")");
      }
      
      System.out.println("---------------------------------------------------------------------");
      System.out.println("---------------------------------------------------------------------");
      cCount = loader.charsets == null ? 0 : loader.charsets.size();
      list = loader.charsets;
      for (int i = 0; i < cCount; i++) {
        CharsetScanner.CharsetRecord r = (CharsetScanner.CharsetRecord) list.get(i);
        System.out.print(StringUtil.rightPad(r.baseName, 10));
        String sType = "";
        if (r.outline) {
          sType = "Outline";
        } else {
          sType = "Raster";
        }
        System.out.print(StringUtil.rightPad(sType, 8));
        System.out.print(StringUtil.leftPad(r.pointSize + "pt   ", 10));
        System.out.print(StringUtil.rightPad(r.style, 12));
        System.out.print(StringUtil.rightPad(" <" + r.faceName + ">", 35));
        System.out.println(StringUtil.rightPad("<" + r.getKey() + ">", 25));
      }
      System.out.println("Done.");
  	} catch (Exception ex) {
  		System.out.println("Exception!");
      System.out.println(ExceptionUtil.getFullString(ex));
  	}
  }


  // scans the given font directory and exports the resulting font mapping
  // parms to the given file.
  private static void exportParms(String sInfile, String sOutfile) {
    try {
      FontParms fontParms = new FontParms();
      FontScanner scanner = new FontScanner();
      // Recursion, the "{afp}" environment prefix and the "Auto" environment name are fixed here.
      // Errors are printed rather than rethrown, so main returns normally.
      scanner.scanFontDirectory(sInfile, true, "{afp}", "T1001004", "Auto", fontParms);
      ParmObjectWriter.export(fontParms, sOutfile, false, true);
    } catch (Exception e) {
      System.out.println(ExceptionUtil.getFullString(e));
    }
  }

} // end FontScanner
