package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.transform.common.mfct.parm.ByteSchemeEnum;
import com.selverix.d2e.transform.common.mfct.parm.ColorParmExt;
import com.selverix.d2e.transform.common.mfct.parm.FontTypeEnum;
import com.selverix.d2e.transform.common.mfct.parm.sqd;
import com.selverix.d2e.transform.common.mfct.parm.FontParms;
import com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.EncodingMode;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.StringUtil;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Scans a directory tree for AFP charset files, parses each into a CharsetRecord and registers
 * them as AFP font families; records accumulate across calls because the list is never cleared.
 */
public class CharsetScanner {
    private ArrayList records;
    private String[] paths;
    private IoUtility ioUtility;
    private String resourceName;

    public CharsetScanner() {
        records = new ArrayList();
        ioUtility = new IoUtility();
        resourceName = "{afp}";
    }

    /**
     * Entry point for loading charsets from a directory and registering them.
     *
     * @param path  the directory path to scan for charset files (names starting with "c").
     * @param icu   whether subdirectories are scanned as well.
     * @param trace the resource location passed to the input stream factory.
     * @param codepage the codepage string.
     * @param encoding the encoding mode string.
     * @param parms the FontParms container to populate.
     * @return the number of registered font entries.
     * @throws FontFormatException if the directory cannot be scanned.
     */
    public int loadCharsets(String path, boolean icu, String trace, String codepage, String encoding, FontParms parms) throws FontFormatException {
        // The trace value must be set before parsing, since parseFiles passes resourceName to the
        // input stream factory for every file.
        resourceName = trace;
        scanDirectory(path, icu);
        parseFiles();
        // Only records parsed by this or earlier calls on the same instance are registered, so
        // reusing a scanner registers earlier records again, though duplicate point sizes are then
        // skipped.
        return registerCharsets(parms, codepage, encoding);
    }

    public int registerCharsets(FontParms parms, String codepage, String encoding) {
        return registerRecords(parms, codepage, encoding, records);
    }

    /**
     * Converts parsed charset records into AFP font families and adds them to the parms container.
     * For each charset, finds or creates the corresponding font family and, unless the family
     * already holds a font of the same point size, adds a font parm with charset, codepage,
     * point size, encoding mode, font type and byte scheme.
     *
     * @param obj the FontParms container to add font families and parms to.
     * @param codepage the codepage string to assign to each font parm.
     * @param encoding the encoding mode string ("None" disables ICU encoding).
     * @return the number of newly registered font entries (excluding duplicates and errors).
     */
    public static int registerRecords(FontParms obj, String codepage, String encoding, List list) {
        int count = 0;
        EncodingMode encodingMode = EncodingMode.AUTO;
        // Any value other than "None", including null, leaves the encoding mode at AUTO.
        if (StringUtil.notNull(encoding).equals("None")) {
            encodingMode = EncodingMode.NONE;
        }
        int nRecords = list.size();
        // The map is built once before the loop, and new families are added to it, so two records
        // with the same key in one call share one family instead of creating two.
        Map familyMap = mapFamiliesByName(obj);
        for (int i=0; i<nRecords; i++) {
            CharsetRecord record = (CharsetRecord)list.get(i);
            String typeface = record.getKey();
            if (StringUtil.isEmptyOrNull(typeface)) {
                // Records whose key is empty, such as those with no face name, are grouped under a
                // single "Unknown" family.
                typeface = "Unknown";
            }
            sqd family = (sqd)familyMap.get(typeface);
            if (family == null) {
                family = createFamilyEntry(typeface, familyMap, obj);
            }
            // skip point sizes the family already has
            boolean found = false;
            int nAfpFonts = family.getAfpFontsCount();
            for (int nAfpFont=0; nAfpFont<nAfpFonts; nAfpFont++) {
                AfpFontParmHandler parm = (AfpFontParmHandler)family.getAfpFont(nAfpFont);
                // Point sizes are compared as exact floats; a family keeps only the first charset
                // seen for each size, so scan order decides which charset wins.
                if (parm.getPointSize() == record.pointSize) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                try {
                    ColorParmExt fp = new ColorParmExt();
                    fp.setCharset(record.baseName);
                    fp.setCodepage(codepage);
                    fp.setPointSize(record.pointSize);
                    fp.setEncodingMode(encodingMode);
                    // Outline charsets are those whose file had an optional index; every other
                    // charset is treated as raster.
                    if (record.outline) {
                        fp.setFontType(FontTypeEnum.OUTLINE);
                    } else {
                        fp.setFontType(FontTypeEnum.RASTER);
                    }
                    
                    if (record.doubleByte) {
                        fp.setByteScheme(ByteSchemeEnum.DOUBLE_BYTE);
                    } else {
                        fp.setByteScheme(ByteSchemeEnum.SINGLE_BYTE);
                    }
                    family.addAfpFont(fp);
                    count++;
                } catch (ParmException e) {
                    String msg = ExceptionUtil.getFullString(e);
                    System.out.println(msg);
                }
            }
        }
        return count;
    }

    /**
     * Creates a new font family entry with the given typeface name,
     * adds it to the font family map, and registers it in the parms container.
     *
     * @param typeface   the typeface name for the new family.
     * @param familyMap  the map of font family name to family object.
     * @param obj        the FontParms container to register the family.
     * @return the newly created sqd family object.
     */
    private static sqd createFamilyEntry(String typeface, Map familyMap, FontParms obj) {
        sqd family = new sqd();
        try {
            family.setName(typeface);
            // The family is put in the map before addAfpFamilyDef, so if registration throws, the
            // returned family is still in the map and still receives fonts without being
            // registered in obj.
            familyMap.put(typeface, family);
            obj.addAfpFamilyDef(family);
        } catch (ParmException e) {}
        return family;
    }


    /**
     * Builds a map of font family names to sqd objects from the given FontParms.
     * If the parms object is null, returns an empty map.
     *
     * @param obj the FontParms container to map families from.
     * @return a HashMap of family name to sqd.
     */
    private static Map mapFamiliesByName(FontParms obj) {
        Map map = new HashMap();
        int nFamilies = 0;
        if (obj != null) {
            // With null parms the loop never runs and an empty map is returned.
            nFamilies = obj.getAfpFamilyDefsCount();
        }
        for (int i=0; i<nFamilies; i++) {
            sqd family = obj.getAfpFamilyDef(i);
            String name = family.getName();
            map.put(name, family);
        }
        return map;
    }

    /**
     * Scans the specified root directory for files that match the charset file filter.
     * Stores the list of matching file paths in the paths array.
     *
     * @param rootPath the root directory to scan.
     * @param icu      if true, subdirectories are scanned as well.
     */
    public void scanDirectory(String rootPath, boolean icu) throws FontFormatException {
        try {
            File fRoot = new File(rootPath);
            if (!fRoot.exists()) {
                throw new FontFormatException("Directory <" + rootPath + "> does not exist.");
            }
            if (!fRoot.isDirectory()) {
                throw new FontFormatException("Directory <" + rootPath + "> is not a valid directory.");
            }
            CharsetFileFilter cff = new CharsetFileFilter(icu);
            // Any failure, including the two checks above, is wrapped again by the catch below, so
            // callers see the message nested once more.
            String[] files = collectFilePaths(fRoot, cff);
            setPaths(files);
        } catch (Exception e) {
            throw new FontFormatException(e, "Error occured while scanning files (" + e.getMessage() + ")");
        }
    }

    /**
     * Recursively collects file paths from the specified root directory that match the provided file filter.
     *
     * @param root   the root directory to search.
     * @param filter the file filter to apply.
     * @return a string array of absolute file paths.
     */
    private String[] collectFilePaths(File root, FileFilter filter) {
        ArrayList files = new ArrayList(250);
        ArrayList dirs = new ArrayList(250);
        // listFiles returns null on an I/O error, which makes this loop throw a
        // NullPointerException.
        File[] found = root.listFiles(filter);
        for (int i=0; i<found.length; i++) {
            File afile = found[i];
            if (afile.isDirectory()) {
                dirs.add(afile);
            } else {
                files.add(afile.getAbsolutePath());
            }
        }
        // Subdirectories are only returned by the filter when icu is true, so recursion happens
        // only then, and files from subdirectories come after the files of their parent.
        for (int i=0; i<dirs.size(); i++) {
            File adir = (File)dirs.get(i);
            files.addAll(Arrays.asList(collectFilePaths(adir, filter)));
        }
        return (String[])files.toArray(new String[0]);
    }

    /**
     * Parses all files specified in the paths array and populates the records list
     * with CharsetRecord objects containing metadata extracted from each file.
     */
    public void parseFiles() {
        // With no paths set, nothing is parsed and records stay unchanged.
        int nPaths = paths == null ? 0 : paths.length;
        for (int j=0; j<nPaths; j++) {
            String path = paths[j];
            D2EInputStream dis = null;
            try {
                dis = ioUtility.createInputStream(resourceName, path, "");
                AfpRecord afpRecord = new AfpRecord();
                afpRecord.setInputStream(dis);
                FontCharset ff = new FontCharset(afpRecord);
                CharsetRecord record = new CharsetRecord();
                record.baseName = getBaseNameUpper(path);
                TypefaceDescriptor tfd = ff.getTypefaceDescriptor();
                record.style = "";
                String weight = tfd.getWeightName();
                // The style is built by plain concatenation, for example weight "Bold" plus italic
                // gives "BoldItalic"; "Normal" weight and width add nothing.
                if (!weight.equals("Normal")) {
                    record.style += weight;
                }
                if (tfd.isItalic()) {
                    record.style += "Italic";
                }
                String width = tfd.getWidthName();
                if (!width.equals("Normal")) {
                    record.style += width;
                }
                int maxSiz = tfd.getMaxVertSize();
                // The vertical size is kept in tenths of a point and integer division truncates
                // it, so 125 becomes 12.0 and not 12.5.
                record.pointSize = maxSiz / 10;
                record.faceName = tfd.getTypefaceName();
                record.outline = ff.hasOptionalIndex();
                // A charset with more than 255 character indexes is treated as double-byte.
                record.doubleByte = ff.getCharIndexList().getCount() > 255;
                records.add(record);
            } catch (Exception e) {
                String msg = ExceptionUtil.getFullString(e);
                System.out.println(msg);
            } finally {
                if (dis != null) {
                    try {
                        dis.close();
                    } catch (IOException e) {}
                }
            }
        }
    }

    /**
     * Extracts the base name from the given file path, converts it to uppercase,
     * and removes the file extension if present.
     * Returns the base name in uppercase.
     */
    private String getBaseNameUpper(String path) {
        File file = new File(path);
        String filenm = file.getName();
        // Only text before the first dot is kept, so "C0H200.A.B" gives "C0H200"; a name starting
        // with a dot keeps its whole name.
        int dotpos = filenm.indexOf('.');
        String baseName = filenm.toUpperCase();
        if (dotpos > 0) {
            baseName = filenm.substring(0, dotpos).toUpperCase();
        }
        return baseName;
    }

    public void setPaths(String[] aPaths) {
        paths = aPaths;
    }

    public List getRecords() {
        return records;
    }

    private void handleError(String msg, Exception e) {
    }

    /**
     * Main entry point for scanning and parsing charset files in the specified directory.
     * Collects all matching files, parses them into CharsetRecord objects, and prints out
     * their details.
     */
    public static void main(String[] args) {
        CharsetScanner driver = new CharsetScanner();
        String rootPath = "c:/xpro-vision/afpfonts/";
        if (args.length > 0) {
            rootPath = args[0];
        }
        System.out.println("Scanning for charsets...");
        String[] files = driver.collectFilePaths(new File(rootPath), new CharsetFileFilter(true));
        System.out.println("Found " + files.length + " charsets.");
        driver.setPaths(files);
        System.out.println("Starting load...");
        driver.parseFiles();
        List records = driver.getRecords();
        int nRecords = records.size();
        for (int i=0; i<nRecords; i++) {
            CharsetRecord rec = (CharsetRecord)records.get(i);
            System.out.print(StringUtil.rightPad(rec.baseName, 10));
            String outline = "Raster";
            if (rec.outline) {
                outline = "Outline";
            }
            System.out.println(StringUtil.leftPad(outline, 8));
            System.out.print(StringUtil.leftPad(rec.pointSize+"pt   ", 10));
            System.out.print(StringUtil.rightPad(rec.style, 12));
            System.out.print(StringUtil.rightPad(" <"+rec.faceName+">", 35));
            System.out.println(StringUtil.rightPad("<"+rec.getKey()+">", 25));
        }
        System.out.println("Done.");
    }

    /**
     * Accepts directories only when icu is true, and files only when their name starts with "c" or
     * "C"; no extension is checked.
     */
    static class CharsetFileFilter implements FileFilter {
        boolean icu = false;

        /**
         * Constructs a CharsetFileFilter with the given flag.
         * If icu is true, directories will be accepted by the filter.
         */
        CharsetFileFilter(boolean icu) {
            this.icu = icu;
        }

        /**
         * Accepts files and directories for charset scanning.
         * Accepts directories only if icu is true.
         * Accepts files whose names are not empty or null and start with the letter "c".
         */
        public boolean accept(File pathname) {
            if (pathname.isDirectory()) {
                if (icu) {
                    return true;
                } else {
                    return false;
                }
            }
            String path = pathname.getName();
            if (StringUtil.isNotEmptyOrNull(path) && path.toLowerCase().startsWith("c")) {
                return true;
            } else {
                return false;
            }
        }
    }

    class CharsetRecord {
        String baseName;
        float pointSize;
        String style;
        String faceName;
        String key;
        boolean outline;
        boolean doubleByte;


        CharsetRecord() {
            outline = false;
            doubleByte = false;
        }

        /**
         * Returns the key for this CharsetRecord, constructed from the face name and style.
         * If the key has not been set and the face name is not empty, generates the key by
         * tokenizing the face name, capitalizing each word, and appending the style.
         * Returns the generated or existing key.
         */
        String getKey() {
            if (StringUtil.isEmptyOrNull(key) && StringUtil.isNotEmptyOrNull(faceName)) {
                StringTokenizer tokens = new StringTokenizer(StringUtil.notNull(faceName));
                StringBuffer familyName = new StringBuffer();
                while (tokens.hasMoreTokens()) {
                    String token = tokens.nextToken().toLowerCase();
                    int pos = familyName.length();
                    familyName.append(token);
                    // Each whitespace-separated word is lowercased and its first letter
                    // capitalized, with no separator, so "TIMES NEW ROMAN" and style "Bold" give
                    // "TimesNewRoman-Bold".
                    char ch = familyName.charAt(pos);
                    char upperCh = Character.toUpperCase(ch);
                    familyName.setCharAt(pos, upperCh);
                }
                if (StringUtil.isNotEmptyOrNull(style)) {
                    familyName.append("-");
                    familyName.append(style);
                }
                key = familyName.toString();
            }
            return key;
        }
    }
}
