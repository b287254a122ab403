/*
 * Holds the font, color and translation-table resources for a conversion, all derived from one
 * FontParms object. The constructor seeds a default color map, a registry of three built-in AFP
 * color tables and an empty glyph table. applyParms, called directly or through loadFromStream,
 * then replaces the parms and rebuilds every family map, color table, translation table and font
 * list from them. The find and resolve methods only read what applyParms built, so the five
 * FontTable-backed lookups need it to have run first. saveToFile and saveToStream write the
 * current parms back out.
 */
package com.selverix.d2e.transform.common.fontmap;

import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.D2EOutputStream;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MfctMessages;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.FileDefParmHandler;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.transform.common.mfct.parm.AfpColorEntry;
import com.selverix.d2e.transform.common.mfct.parm.AfpColorTableParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.CodepageIcuTableParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.CodepageMappingParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.ColorTableParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.FontParms;
import com.selverix.d2e.transform.common.mfct.parm.HexMapParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.IoTranstabListParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.MetaColorTableParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.MetaFontMappingFinder;
import com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.TrantabList;
import com.selverix.d2e.transform.common.mfct.parm.TranslationTable;
import com.selverix.d2e.transform.component.afp.common.AfpColor;
import com.selverix.d2e.util.StringUtil;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;
import com.selverix.framework.util.parmobject.ParmObjectReader;
import com.selverix.framework.util.parmobject.ParmObjectWriter;

import java.io.File;
import java.util.HashMap;

public class MfctResource implements IResource
{
    /**
     * Root debug context; every other context here is created as its child in the static block.
     */
    private static DebugContext debugLog;
    private static DebugContext outputFontLog;
    private static DebugContext afpColorLog;
    private static DebugContext afpColorIdLog;
    private static DebugContext colorLog;
    private static DebugContext afpXifFontLog;
    private static DebugContext loadLog;
    private static DebugContext saveLog;
    private static DebugContext setParmsLog;
    private static DebugContext initLog;
    private static DebugContext afpFamilyLog;
    private static DebugContext icuLog;

    /**
     * Builds a label from the location of the first file definition if there is one, otherwise
     * from the job id; with no entries and job id "J1" the result is "Mfct:J1".
     */
    public static String sourceLabel(SelverixJob job, FileDefList deflist)
    {
        if  (deflist.getEntryCount() > 0)
            return "Mfct:" +
                   ((FileDefParmHandler)deflist.getEntry(0)).getLocation();
        else
            return "Mfct:" + job.getJobId();
    }

    /**
     * An empty name returns null without a message; an unknown non-empty name logs INVALID_TRANTAB
     * and also returns null. Keys are the translation-table names that applyParms put into
     * outputFonts.
     */
    public CharacterMap findOutputFont(MfctFontManager manager,
                                       String name)
    {
        CharacterMap result = null;

        if  (name.equals("") == false)
        {
            result = (CharacterMap)this.outputFonts.get(name);
            if  (result == null)
                manager.getMessageLog().logMessage(new Message(MfctMessages.INVALID_TRANTAB,
                                                               name,
                                                               "OutputFont"));
        }
        return result;
    }

    /**
     * Unlike the family-def finders below, there is no default here: an unknown name returns null,
     * and the message is logged only when a manager is supplied.
     */
    public FontFamily findOutputFontTable(MfctFontManager manager,
                                          String name)
    {
        FontFamily result;

        result = (FontFamily)this.outputFontTables.get(name);
        if  (result == null)
        {
            if  (manager != null)
            {
                manager.getMessageLog().
                    logMessage(new Message(MfctMessages.EXCEPTION,
                                           "OutputFontTable named '" + name +
                                           "' not found"));
            }
        }
        return result;
    }

    /**
     * An empty name silently gives FontCatalog.PROGRAM_DEFAULT; an unknown name gives the same
     * default but also logs a message when a manager is present.
     */
    public FontCatalog findHtmlFamilyDef(MfctFontManager manager,
                                           String name)
    {
        FontCatalog result = null;

        if  (name.length() == 0)
            result = FontCatalog.PROGRAM_DEFAULT;
        else
        {
            result = (FontCatalog)this.htmlFamilyDefs.get(name);
            if  (result == null)
            {
                result = FontCatalog.PROGRAM_DEFAULT;
                if  (manager != null)
                {
                    manager.getMessageLog().
                        logMessage(new Message(MfctMessages.EXCEPTION,
                         "HtmlFamilyDef named '" + name +
                         "' not found"));
                }
            }
        }
        return result;
    }

    /**
     * Same empty, unknown and manager-null rules as findHtmlFamilyDef, applied to the meta family
     * map.
     */
    public FontFamilySet findMetaFamilyDef(MfctFontManager manager,
                                          String name)
    {
        FontFamilySet result = null;

        if  (name.length() == 0)
            result = FontFamilySet.PROGRAM_DEFAULT;
        else
        {
            result = (FontFamilySet)this.metaFamilyDefs.get(name);
            if  (result == null)
            {
                result = FontFamilySet.PROGRAM_DEFAULT;
                if  (manager != null)
                {
                    manager.getMessageLog().
                        logMessage(new Message(MfctMessages.EXCEPTION,
                         "MetaFamilyDef named '" + name +
                         "' not found"));
                }
            }
        }
        return result;
    }

    /**
     * Same fallback rules again, over the AFP family map built by AfpFamilyDef.buildFontMap.
     */
    public AfpFamilyDef findAfpFamilyDef(MfctFontManager manager,
                                          String name)
    {
        AfpFamilyDef result = null;

        if  (name.length() == 0)
            result = AfpFamilyDef.PROGRAM_DEFAULT;
        else
        {
            result = (AfpFamilyDef)this.afpFamilyDefs.get(name);
            if  (result == null)
            {
                result = AfpFamilyDef.PROGRAM_DEFAULT;
                if  (manager != null)
                {
                    manager.getMessageLog().
                        logMessage(new Message(MfctMessages.EXCEPTION,
                         "AfpFamilyDef named '" + name +
                         "' not found"));
                }
            }
        }
        return result;
    }

    /**
     * Field initializers run before this body, so tableRegistry and the other maps already exist
     * when init() clears and fills them.
     */
    public MfctResource()
    {
        this.init();
    }

    /**
     * applyParms fetches the records named DEFAULT, GOCA and IOCA from this registry and updates
     * them in place, so the built-in tables must be registered before any parms are applied.
     */
    private void init()
    {
        DebugContext logContext = initLog;
        logContext.entry();

        this.colorTable = new ColorMap();
        this.tableRegistry.clear();
        this.tableRegistry.addRecord(ColorTable.createDefaultTable());
        this.tableRegistry.addRecord(ColorTable.createIocaTable());
        this.tableRegistry.addRecord(ColorTable.createGocaTable());

        this.glyphTable = new ParmTable();

        logContext.exit();
    }

    /**
     * Chooses by color type: a standard color is looked up by code in the named table, RGB and
     * CMYK values are built directly, and any other type falls back to the presentation-default
     * code in the "default" table.
     */
    public MfctColor resolveAfpColor(MfctFontManager manager,
                                     String tableName,
                                     AfpColor colorValue)
    {
        DebugContext logContext = afpColorLog;
        logContext.entry();
        // The isEnabled guard keeps the message string from being built when this level is off.
        if  (logContext.isEnabled(5))
            logContext.log(5,
                           "tableName=" + tableName +
                           " : afpColor=" + colorValue);

        MfctColor result;

        if  (colorValue.getColorType() == AfpColor.STANDARD_TYPE)
            result = this.resolveColorId(manager, tableName, colorValue.getCode());
        else
        if  (colorValue.getColorType() == AfpColor.RGB_TYPE)
            result = new MfctColor(colorValue.getRed(),
                                      colorValue.getGreen(),
                                      colorValue.getBlue());
        else
        if  (colorValue.getColorType() == AfpColor.CMYK_TYPE)
            result = new MfctColor(colorValue.getCyan(),
                                      colorValue.getMagenta(),
                                      colorValue.getYellow(),
                                      colorValue.getBlack());
        else
            result = this.resolveColorId(manager,
                                         "default",
                                         AfpColor.PRESENTATION_DEFAULT.getCode());

        logContext.exit();
        return result;
    }

    /**
     * Only ids 0 to 17 inclusive are looked up; id 18 or -1, for example, yields an empty
     * MfctColor, noted only in the debug log and with no message to the manager.
     */
    private MfctColor resolveColorId(MfctFontManager manager,
                                     String tableName,
                                     int id)
    {
        DebugContext logContext = afpColorIdLog;
        logContext.entry();
        if  (logContext.isEnabled(5))
            logContext.log(5,
                           "tableName=" + tableName + " : colorId=" + id);
        MfctColor result;
        if  ((id >= 0) &&
             (id <= 17))
        {
            ColorTable table = tableRegistry.getRecord(tableName);
            if  (table != null)
                result = table.getColor(id);
            else
            {
                if  (logContext.isEnabled(1))
                    logContext.log(1,
                                   "unknown table name " + tableName);
                // When the table name is unknown, the id is kept as an IndexAttributes entry so the
                // value is not lost, and a message is reported.
                result = new MfctColor();
                result.putEntry(new IndexAttributes(id));
                manager.addMessage(new Message(MfctMessages.UNKNOWN_AFPCOLORTABLE, tableName));
            }
        }
        else
        {
            if  (logContext.isEnabled(1))
                logContext.log(1,
                               "invalid color id " + id);
            result = new MfctColor();
        }
        logContext.exit();
        return result;
    }

    /**
     * An unknown name is not fatal: the caller gets a black 0,0,0 color and an UNKNOWN_COLOR
     * message is added through the manager, which must therefore be non-null.
     */
    public MfctColor resolveColorName(MfctFontManager manager,
                                      String name)
    {
        DebugContext logContext = colorLog;
        logContext.entry();
        if  (logContext.isEnabled(5))
            logContext.log(5,
                           "colorName=" + name);
        MfctColor result = colorTable.getColor(name);
        if  (result == null)
        {
            if  (logContext.isEnabled(1))
                logContext.log(1,
                               "unknown color name " + name);
            result = new MfctColor("black", 0, 0, 0);
            manager.addMessage(new Message(MfctMessages.UNKNOWN_COLOR, name));
        }
        logContext.exit();
        return result;
    }

    /**
     * Returns null for an unknown table name and reports nothing.
     */
    public ColorTable findColorTable(MfctFontManager manager,
                                     String tableName)
    {
        return tableRegistry.getRecord(tableName);
    }

    /**
     * An unknown name logs INVALID_OUTPUTFONT and builds the font from the family stored under the
     * DEFAULT_FIXED label instead, so callers always get a DefaultXifFont object back.
     */
    public MfctXifFont createOutputFont(MfctFontManager manager,
                                        String name,
                                        int pointSize)
    {
        DebugContext logContext = outputFontLog;
        logContext.entry();
        if  (logContext.isEnabled(5))
            logContext.log(5,
                           "fontname=" + name + " : pointSize=" + pointSize);
        DefaultXifFont   result = null;
        FontFamily fontTable = (FontFamily)outputFontTables.get(name);
        if  (fontTable != null)
            result = new DefaultXifFont(new BaseFont(fontTable), pointSize, this, manager);
        else
        {
            if  (logContext.isEnabled(1))
                logContext.log(1,
                               "unknown output font name " + name);
            manager.getMessageLog().
                logMessage(new Message(MfctMessages.INVALID_OUTPUTFONT, name));
            fontTable = (FontFamily)outputFontTables.get("Default-Fixed");
            result = new DefaultXifFont(new BaseFont(fontTable),
                                          pointSize,
                                          this, manager);
        }
        logContext.exit();            
        return result;
    }

    public void applyParms(MfctFontManager manager,
                           FontParms theParms)
    {
        DebugContext logContext = setParmsLog;
        logContext.entry();
        // parms is replaced first because the builders below read this.parms as well as the
        // argument.
        parms = theParms;
        this.metaFamilyDefs = FontFamilySet.buildFontSetMap(manager, parms);
        this.afpFamilyDefs = AfpFamilyDef.buildFontMap(manager, parms);
        this.htmlFamilyDefs = FontCatalog.buildFontMap(manager, parms);

        // With zero colors the existing colorTable is kept (from init or an earlier call); this
        // must run before the AFP table loop, which is handed colorTable.
        if  (((ColorTableParmHandler)((MfctParmHandler)parms).getColorTableValue()).getColorsCount() == 0)
        {
            logContext.log(9,
                           "no color table specified - using default");
            manager.getMessageLog().logMessage(new Message(MfctMessages.EXCEPTION,
                                                        "no color table specified - using default"));
        }
        else
        {
            colorTable = new ColorMap(((MfctParmHandler)parms).getColorTableValue());
        }

        // Translation tables are built only when the parms list at least one I/O translation
        // table.
        if  (((IoTranstabListParmHandler)((MfctParmHandler)parms).getIoTranstabListValue()).getIoTranstabCount() != 0)
            this.buildTranslateTables();

        // Names are compared without case, so "goca" updates the built-in GOCA record in place;
        // any other name adds a new ColorTable to the registry.
        if  (((MfctParmHandler)parms).getAfpColorTablesCount() != 0)
        {
            for (int i=0; i < ((MfctParmHandler)parms).getAfpColorTablesCount(); i++)
            {
                AfpColorEntry atab = ((MfctParmHandler)parms).getAfpColorTable(i);
                String name = ((AfpColorTableParmHandler)atab).getName11();
                if  ((name.equalsIgnoreCase("DEFAULT")))
                {
                    tableRegistry.getRecord("DEFAULT").
                       applyParms(manager, atab, colorTable);
                }
                else
                if  ((name.equalsIgnoreCase("GOCA")))
                {
                    tableRegistry.getRecord("GOCA").
                       applyParms(manager, atab, colorTable);
                }
                else
                if  ((name.equalsIgnoreCase("IOCA")))
                {
                    tableRegistry.getRecord("IOCA").
                       applyParms(manager, atab, colorTable);
                }
                else
                    tableRegistry.addRecord(new ColorTable(manager,
                                                           ((MfctParmHandler)parms).getAfpColorTable(i),
                                                           colorTable));
            }
        }
        else
        {
           logContext.log(9,
                          "no AFP color table specified - using default");
           manager.getMessageLog().logMessage(new Message(MfctMessages.EXCEPTION,
                                                       "no AFP color table specified - using default"));
        }

        // Each pass replaces glyphTable, so after the loop it holds only the last glyph table in
        // the parms.
        if  (((MfctParmHandler)parms).getAfpGlyphTablesCount() != 0)
        {
            for (int i=0; i < ((MfctParmHandler)parms).getAfpGlyphTablesCount(); i++)
            {
                this.glyphTable = new ParmTable(((MfctParmHandler)parms).getAfpGlyphTable(i));
            }
        }
        else
        {
           logContext.log(9,
                          "no AFP glyph table specified - using default");
           manager.getMessageLog().
               logMessage(new Message(MfctMessages.EXCEPTION,
                    "no AFP glyph table specified - using default"));
        }

        // Entries are keyed by table name, so a later table with the same name replaces an earlier
        // one; outputFonts is not cleared, so entries from a previous call stay unless
        // overwritten.
        for (int i=0; i < ((MfctParmHandler)parms).getTranslationTablesCount(); i++)
        {
            CharacterMap table = new CharacterMap(((MfctParmHandler)parms).getTranslationTable(i));
            outputFonts.put(table.getName(),
                             table);
        }

        // The output font families must exist before the loop below reads them by their default
        // labels.
        this.outputFontTables = 
            FontFamily.buildFamilies(manager,
                                      this.parms,
                                      this);

        // Each default label must have a family in outputFontTables, because ft is used without a
        // null check; that family is stored at slot i for getFamilyFontTable.
        for (int i=0; i < DefaultFonts.COUNT; i++)
        {
            DefaultFonts fontDef = DefaultFonts.fromIndex(i);
            FontFamily ft = (FontFamily)outputFontTables.get(fontDef.getLabel());
            this.familyFontTables[i] = ft;

            // Positions 0 to 6 of each family are checked, and every standard seed is replaced by
            // the font it resolves to for this default definition.
            for (int j=0; j < 7; j++)
            {
                OutputTarget seed = ft.fontAt(j);
                if  (seed.isStandard())
                {
                    OutputTarget font = seed.resolve(manager, fontDef, this);
                    ft.putFont(font);
                }
            }
        }

        // These five tables back findSystemFont, findAfpFont, findFontByName (named first,
        // fallback second) and findXifFont.
        this.systemFamilies = AfpFont.buildList(manager,
                                           this.parms,
                                           this);
        this.afpFamilies = FontFamilyMapping.parseAll(manager,
                                                      this.parms,
                                                      this);
        this.fallbackFamilies = MetaFont.buildList(manager,
                                              this.parms,
                                              this);
        this.namedFamilies = MetaFontMapping.buildAll(manager,
                                              this.parms,
                                              this);
        this.xifFamilies = PdfFont.createList(manager,
                                              this.parms,
                                              this);

        logContext.exit();
    }

    /**
     * If the import fails, the current parms are untouched; a failure inside applyParms can leave
     * the resource partly rebuilt, since parms is replaced first. Exceptions are logged and
     * rethrown.
     */
    public void loadFromStream(MfctFontManager manager,
                               D2EInputStream stream)
        throws Exception
    {
        DebugContext logContext = loadLog;
        logContext.entry();
        try
        {
            FontParms newParms = new FontParms();
            ParmObjectReader.importParmObject(stream,
                                              newParms,
                                              manager.getMessageLog());
            this.applyParms(manager, newParms);
        }
        catch(Exception e)
        {
            logContext.exception(e);
            throw e;
        }
        logContext.exit();
    }

    /**
     * Writes this.parms, meaning the last set applied, or the empty FontParms created at
     * construction if none was applied.
     */
    public void saveToFile(MfctFontManager manager,
                           File dest)
        throws Exception
    {
        DebugContext logContext = saveLog;
        logContext.entry();
        try
        {
            ParmObjectWriter.export(this.parms, dest, false, false);
        }
        catch(Exception e)
        {
            logContext.exception(e);
            throw e;
        }
        logContext.exit();
    }

    /**
     * Same as saveToFile but writes to an output stream.
     */
    public void saveToStream(MfctFontManager manager,
                           D2EOutputStream dest)
        throws Exception
    {
        DebugContext logContext = saveLog;
        logContext.entry();
        try
        {
            ParmObjectWriter.export(this.parms, dest, false, false);
        }
        catch(Exception e)
        {
            logContext.exception(e);
            throw e;
        }
        logContext.exit();
    }

    protected FontParms parms = new FontParms();
    private ColorMap colorTable = new ColorMap();
    /**
     * AFP color tables by name; the three built-in tables are added by init().
     */
    private RecordRegistry tableRegistry = new RecordRegistry();
    private ParmTable glyphTable = new ParmTable();
    /**
     * These five tables stay null until applyParms assigns them.
     */
    private FontTable afpFamilies;
    private FontTable systemFamilies;
    private FontTable fallbackFamilies;
    private FontTable namedFamilies;
    private FontTable xifFamilies;
    /**
     * FontFamily objects by name, including the eight Default-* labels below.
     */
    private HashMap outputFontTables = new HashMap();
    /**
     * CharacterMap objects keyed by translation-table name.
     */
    private HashMap outputFonts = new HashMap();
    private HashMap metaFamilyDefs = new HashMap();
    private HashMap afpFamilyDefs = new HashMap();
    private HashMap htmlFamilyDefs = new HashMap();
    /**
     * One family per DefaultFonts entry, indexed by getIndex(); slots are null until applyParms
     * fills them.
     */
    private FontFamily[] familyFontTables = new FontFamily[DefaultFonts.COUNT];
    public static final String DEFAULT_FIXED = "Default-Fixed";
    public static final String DEFAULT_FIXED_BOLD = "Default-Fixed-Bold";
    public static final String DEFAULT_FIXED_ITALIC = "Default-Fixed-Italic";
    public static final String DEFAULT_FIXED_BOLD_ITALIC = "Default-Fixed-BoldItalic";
    public static final String DEFAULT_PROPORTIONAL = "Default-Proportional";
    public static final String DEFAULT_PROPORTIONAL_BOLD = "Default-Proportional-Bold";
    public static final String DEFAULT_PROPORTIONAL_ITALIC = "Default-Proportional-Italic";
    public static final String DEFAULT_PROPORTIONAL_BOLD_ITALIC = "Default-Proportional-BoldItalic";

    /**
     * Maps the three flags to one of the eight default labels; for example isFixed=false,
     * isBold=true, isItalic=true gives "Default-Proportional-BoldItalic".
     */
    public static String fontNameFor(boolean isFixed,
                                     boolean isBold,
                                     boolean isItalic)
    {
        String suffix;
        if  (isFixed == true)
        {
            if  (isBold == true)
            {
                if  (isItalic == true)
                    suffix = DEFAULT_FIXED_BOLD_ITALIC;
                else
                    suffix = DEFAULT_FIXED_BOLD;
            }
            else
            if  (isItalic == true)
                suffix = DEFAULT_FIXED_ITALIC;
            else
                suffix = DEFAULT_FIXED;
        }
        else
        {
            if  (isBold == true)
            {
                if  (isItalic == true)
                    suffix = DEFAULT_PROPORTIONAL_BOLD_ITALIC;
                else
                    suffix = DEFAULT_PROPORTIONAL_BOLD;
            }
            else
            if  (isItalic == true)
                suffix = DEFAULT_PROPORTIONAL_ITALIC;
            else
                suffix = DEFAULT_PROPORTIONAL;
        }
        return suffix;
    }

    public FontFamily getFamilyFontTable(DefaultFonts fontDef)
    {
        return this.familyFontTables[fontDef.getIndex()];
    }

    /**
     * Reads the codepage ICU table straight from the current parms, not from a table built by
     * applyParms.
     */
    public CodepageMappingParmHandler lookupIcuFont(String fontName)
    {
        DebugContext logContext = icuLog;
        if  (logContext.isEnabled(1))
            logContext.log(1,
                           "Looking up ICU for " + fontName);
        return ((CodepageIcuTableParmHandler)((MfctParmHandler)parms).
                getCodepageIcuTable()).getCodepageIcu(fontName);
    }

    public ParmTable getGlyphTable()
    {
        return this.glyphTable;
    }

    /**
     * The key is normalized by AfpFont.resolveName with an empty second argument; an absent entry
     * comes back as whatever the table returns for a miss.
     */
    public BaseFont findSystemFont(String source)
    {
        return this.systemFamilies.getEntry(AfpFont.resolveName(source,
                                                                ""));
    }

    /**
     * The key is built by FontFamilyMapping.buildKey, the same class whose parseAll filled
     * afpFamilies, so query and stored keys are formed the same way.
     */
    public BaseFont findAfpFont(String family,
                                   boolean isBold,
                                   boolean isItalic)
    {
        DebugContext logContext = afpFamilyLog;
        if  (logContext.isEnabled(1))
            logContext.log(1,
                           "Looking up afp family "+family);

        BaseFont result = 
            this.afpFamilies.getEntry(FontFamilyMapping.buildKey(family,
                                                              isBold,
                                                              isItalic));
        return result;
    }

    /**
     * A new BaseFont wraps the default family on each call; for example isFixed=true with no bold
     * or italic uses "Default-Fixed".
     */
    public BaseFont getDefaultFont(boolean isFixed,
                                      boolean isBold,
                                      boolean isItalic)
    {
        String ndType = MfctResource.fontNameFor(isFixed,
                                            isBold,
                                            isItalic);
        FontFamily fontTable = (FontFamily)
            this.outputFontTables.get(ndType);
        return new BaseFont(fontTable);
    }

    /**
     * Named mappings take priority; fallbackFamilies is consulted only when no named entry exists.
     */
    public BaseFont findFontByName(String nodeName)
    {
        BaseFont result = this.namedFamilies.getEntry(nodeName);
        if  (result == null)
            result = this.fallbackFamilies.getEntry(nodeName);
        return result;
    }

    public BaseFont findXifFont(String nodeName)
    {
        // The query is uppercased, so only uppercase keys in xifFamilies can ever match.
        String upperName = nodeName.toUpperCase();
        BaseFont result = this.xifFamilies.getEntry(upperName);

        return result;
    }

    /**
     * A linear scan over the meta color tables, comparing uppercase names after
     * StringUtil.notNull; "abc" matches a table named "ABC", the first match wins, and no match
     * gives null.
     */
    public MetaFontMappingFinder findNamedParm(String name)
    {
        MetaFontMappingFinder result = null;
        int tableCount = ((MfctParmHandler)parms).getMetaColorTablesCount();
        name = StringUtil.notNull(name).toUpperCase();
        for (int i=0; i < tableCount; i++)
        {
            MetaFontMappingFinder entry =
                ((MfctParmHandler)parms).getMetaColorTable(i);
            if  (name.equals(StringUtil.
                             notNull(((MetaColorTableParmHandler)entry).getName6()).
                             toUpperCase()))
            {
                result = entry;
                break;
            }
        }
        return result;
    }

    /**
     * Turns each I/O translation table's hex maps into a 256-entry char table and adds it back to
     * the same TrantabList together with a boolean flag.
     */
    private void buildTranslateTables()
    {
        TrantabList parm = ((MfctParmHandler)this.parms).getIoTranstabListValue();
        char xtable[] = new char[256];

        int numTranstabs = ((IoTranstabListParmHandler)parm).getIoTranstabCount();
        for (int i=0; i < numTranstabs; i++)
        {
            TranslationTable xtab = ((IoTranstabListParmHandler)parm).getIoTranstab(i);
            String name = (((TranslationTable)((IoTranstabListParmHandler)parm).
                            getIoTranstab(i))).getTableName();

            // stays true only if all 256 byte values are mapped to valid bytes
            boolean swapCase = true;
            if  (xtab.getHexMapsCount() != 256)
                swapCase = false;
            
            for (int j=0; j < xtab.getHexMapsCount(); j++)
            {
                HexMapParmHandler hexMap = xtab.getHexMap(j);

                // Pairs outside 0 to 255 are skipped rather than stored, and they clear the flag;
                // a valid pair in=0x41, out=0x61 sets xtable[65] to 'a'.
                if  ((hexMap.getIn() < 0) ||
                     (hexMap.getIn() > 255) ||
                     (hexMap.getOut() < 0) ||
                     (hexMap.getOut() > 255))
                    swapCase = false;
                else                
                    xtable[hexMap.getIn()] = (char)(hexMap.getOut() & 0xff);
            }

            String key = name;

            // The table name is the key, and the flag is passed as a boxed Boolean next to the
            // Trantab.
            parm.addEntry(new Translate.Trantab(key,
                                                true,
                                                xtable),
                          new Boolean(swapCase));
        }
    }

    /**
     * Runs at class load, before any instance exists, so init() can already use initLog.
     */
    static
    {
        debugLog = Debug.getDC(MfctResource.class, "Mfct");
        outputFontLog = Debug.getDC(debugLog, "queryOutputFont");
        afpColorLog = Debug.getDC(debugLog, "queryAfpColor");
        afpColorIdLog = Debug.getDC(debugLog, "queryAfpColorId");
        colorLog = Debug.getDC(debugLog, "queryColor");
        afpXifFontLog = Debug.getDC(debugLog, "queryAfpXifFont");
        loadLog = Debug.getDC(debugLog, "load");
        saveLog = Debug.getDC(debugLog, "save");
        setParmsLog = Debug.getDC(debugLog, "setParms");
        initLog = Debug.getDC(debugLog, "init");
        afpFamilyLog = Debug.getDC(debugLog, "getAfpFamilyMapping");
        icuLog = Debug.getDC(debugLog, "lookupCodepageIcu");
    }
}
