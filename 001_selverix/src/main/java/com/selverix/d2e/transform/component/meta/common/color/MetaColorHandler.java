package com.selverix.d2e.transform.component.meta.common.color;

import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.fontmap.MfctFontManager;
import com.selverix.d2e.transform.common.fontmap.ColorName;
import com.selverix.d2e.transform.common.mfct.parm.MetaFontMappingFinder;
import com.selverix.d2e.transform.common.mfct.parm.TranslatedNameParm;
import com.selverix.d2e.transform.common.mfct.parm.MetaColorParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.MetaColorTableParmHandler;

import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Maps ColorName keys to MfctColor values, either through the color context's default table or
 * through a built-in list of standard colors. Each result is cached per handler, and reportColors
 * can log which cached colors matched which table rules.
 */
public class MetaColorHandler {

    /**
     * Also serve directly as bases for alphanumeric red, green and blue codes in
     * findStandardColor.
     */
    private static final MfctColor RED = new MfctColor("RED", 255, 0, 0);
    private static final MfctColor GREEN = new MfctColor("GREEN", 0, 255, 0);
    private static final MfctColor BLUE = new MfctColor("BLUE", 0, 0, 255);

    /**
     * Built once at class load from RED, GREEN and BLUE declared above; those fields must stay
     * declared before this one, or the builder would see them as null.
     */
    private static final MfctColor[] STANDARD_COLORS = buildStandardColors();
    /**
     * Keyed by ColorName. Reads happen without a lock and writes happen under a lock on this map,
     * so it holds only resolved colors, including the HIGHLIGHT_ON and HIGHLIGHT_OFF entries
     * stored by the default loaders.
     */
    private Map colorCache;
    /**
     * May be null. Every lookup then uses the standard colors only, and the two default loaders
     * leave their fields null.
     */
    private MfctFontManager colorContext;
    private AbstractSelverixLogger messageLogger;
    private MfctColor defaultCatalogColor, defaultPaletteColor;

    /**
     * The logger is used only by the report methods.
     */
    public MetaColorHandler(AbstractSelverixLogger messLogger, MfctFontManager context) {
        this.colorContext = context;
        this.colorCache = new HashMap();
        this.messageLogger = messLogger;
    }

    /**
     * Loaded lazily on first call. Without a color context it stays null and every call retries
     * the load.
     */
    public MfctColor getDefaultPaletteColor() {
        if (defaultPaletteColor == null) {
            loadDefaultPaletteColor();
        }

        return defaultPaletteColor;
    }

    /**
     * Same lazy load as the palette color, so without a color context this stays null and each
     * call retries.
     */
    public MfctColor getDefaultCatalogColor() {
        if (defaultCatalogColor == null) {
            loadDefaultCatalogColor();
        }

        return defaultCatalogColor;
    }

    /*
     * This function finds the MfctColor object corresponding to the given ColorName.
     * Consider that the colorContext can be the predefined colors, font colors, etc.
     */
    public MfctColor getColor(ColorName colorNameKey) {
        MfctColor color;

        // A null spec keeps the name as given.
        color = resolveColor(null, colorNameKey);

        return color;
    }

    /**
     * A spec whose text form is "NONE" (catalog, palette, default id and ink list all empty)
     * leaves the given name unchanged. Any other spec rebuilds the key from it first, so the cache
     * is keyed by the resolved name.
     */
    public MfctColor resolveColor(ColorSpec colorSpec, ColorName colorName) {
        MfctColor color = null;

        // The spec's text form is used as an emptiness test, so toString and this check must stay
        // in step.
        if (colorSpec != null && !colorSpec.toString().equalsIgnoreCase("NONE")) {
            colorName = colorSpec.resolveKey(colorName);
        }

        // check in cache first
        color = (MfctColor) colorCache.get(colorName);
        if (color == null) {
            // Double-checked: the second lookup under the lock keeps two threads from both
            // resolving and storing the same name.
            synchronized (colorCache) {
                // nobody else already loaded color?
                color = (MfctColor) colorCache.get(colorName);
                if (color == null) {
                    // Without a context only the built-in standard colors can answer.
                    if (colorContext == null) {
                        color = findStandardColor(colorName);
                    } else {
                        color = lookupColor(colorContext, colorName);
                    }

                    // The result is cached even when it came from a fallback, so later calls for
                    // this name never reach the table again.
                    colorCache.put(colorName, color);
                }
            }
        }

        return color;
    }

    /**
     * An exact table match wins over a similar one. Tint and shade are applied only to colors
     * found by similarity and only for alphanumeric names. Anything not found falls back to the
     * standard colors.
     */
    private MfctColor lookupColor(MfctFontManager fontManager, ColorName colorName) {
        MfctColor color = null;
        // The table is fetched on every lookup. When it is null the lookup goes straight to the
        // standard colors.
        MetaFontMappingFinder table = fontManager.getDefaultParmTable();

        if (table != null) {
            MetaColorParmHandler matched = null;
            boolean similtude = false;

            // perfect match in table?
            matched = table.findFirstMatching(colorName);
            // The result counts as similar even when this second search also finds nothing.
            if (matched == null) { // similar
                matched = table.findFirstSimilar(colorName);
                similtude = true;
            }

            // found ink/color mapping for given ink
            if (matched != null) {
                //  get color used on ink
                color = fontManager.getFontForKey(matched.getColorName());

                // process alpha numeric 
                if (color != null && similtude && colorName.isAlphaNumeric()) {
                    ColorName.AlphaNumericProperties prop = colorName.getAlphaNumericProperties();
                    color = applyTintAndShade(color, prop);
                }
            }
        }

        // Covers a missing table, no match, and a mapped color name unknown to the font manager.
        if (color == null) {
            color = findStandardColor(colorName);
        }

        return color;
    }

    /**
     * Hue H raises each channel toward white by 255*(100-H)/100, capped at 255. Black K then
     * subtracts 255*K/100 from every channel, and the result is clamped to 0..255. Without a hue,
     * all channels start at 255, so only black acts. Example: RED with "H30K52": tmp=178.5, so
     * fr=255, fg=fb=178.5; blackv=132; the result is (123,46,46), named "RED.H30K52".
     */
    public static MfctColor applyTintAndShade(MfctColor base, ColorName.AlphaNumericProperties alphaNum) {
        int blackv = 0;
        MfctColor ret = null;
        int r, g, b, rr, gg, bb, cmax;
        float fr, fg, fb;
        float tmp;

        String name = new StringBuffer()
                .append(base.getName())
                .append(".")
                .append(alphaNum.getValue())
                .toString();

        r = base.getRed();
        g = base.getGreen();
        b = base.getBlue();
        fr = 255;
        fg = 255;
        fb = 255;

        // apply hint
        if (alphaNum.isHue()) {
            // apply hint percentage to maximum
            tmp = (255 - ((float) 255 * (alphaNum.getHueValue() / (float) 100.0)));

            fr = Math.min(tmp + r, 255);
            fg = Math.min(tmp + g, 255);
            fb = Math.min(tmp + b, 255);
        }

        // apply black
        if (alphaNum.isBlack()) {
            // Truncated to int, so K25 gives 63.75 and then 63.
            blackv = (int) ((float) 255 * (alphaNum.getBlackValue() / (float) 100.0));
        }

        // The float is truncated to int here, so 178.5-132 gives 46.
        rr = (int) (fr - blackv);
        gg = (int) (fg - blackv);
        bb = (int) (fb - blackv);

        // Clamping is needed because a black value over 100 makes channels negative and a hue over
        // 100 makes tmp negative.
        cmax = Math.max(0, Math.min(rr, 255));
        r = cmax;
        cmax = Math.max(0, Math.min(gg, 255));
        g = cmax;
        cmax = Math.max(0, Math.min(bb, 255));
        b = cmax;

        // create new color
        ret = new MfctColor(name, r, g, b);

        return ret;
    }

   /**
    * The tint of base given by code (for example "H30"), named by its display name, the standard
    * color name lookups by name find it under.
    */
   private static MfctColor createNamedTint(MfctColor base, String colorName, String displayName) {
       // For example, RED with "H8" gives tmp 234.6 and so (255,234,234). Its name "RED.H8" is
       // then replaced by "PINKISH WHITE".
       MfctColor color = applyTintAndShade(base, new ColorName.AlphaNumericProperties(colorName));
       color.setName(displayName);
        return color;
    }

    /**
     * Lookup order is: exact color name, then palette name with the name's tint/shade applied,
     * then alphanumeric red/green/blue codes, then the default color. Standard entries are cloned
     * so callers cannot change the shared table.
     */
    public MfctColor findStandardColor(ColorName colorName) {
        int i, size;
        MfctColor candidate = null;
        MfctColor color = null;

        // try to identify standard color name
        String name = colorName.getColor();
        for (i = 0, size = STANDARD_COLORS.length; i < size; i++) {
            candidate = STANDARD_COLORS[i];
            // The comparison is case-sensitive, so only names spelled exactly as in the table
            // match.
            if (candidate.getName().equals(name)) {
                color = (MfctColor) candidate.clone();
                break;
            }
        }

        // try to identify palette name
        if (color == null) {
            // For example, palette RED with code "H30" gives "RED.H30" at (255,178,178). Without a
            // code the plain clone is kept.
            String name2 = colorName.getPalette();
            for (i = 0, size = STANDARD_COLORS.length; i < size; i++) {
                candidate = STANDARD_COLORS[i];
                if (candidate.getName().equals(name2)) {
                    color = (MfctColor) candidate.clone();
                    if (colorName.isAlphaNumeric()) {
                        ColorName.AlphaNumericProperties alphaNum = colorName.getAlphaNumericProperties();
                        color = applyTintAndShade(color, alphaNum);
                    }
                    break;
                }
            }
        }

        // could neither identify the name nor palestte color, try alpha numeric
        if (color == null && colorName.isAlphaNumeric()) {
            ColorName.AlphaNumericProperties alphaNum = colorName.getAlphaNumericProperties();

            // check if red green or blue ( we can apply tint & shade)
            if (alphaNum.isRed()) {
                color = applyTintAndShade(RED, alphaNum);
            } else if (alphaNum.isGreen()) {
                color = applyTintAndShade(GREEN, alphaNum);
            } else if (alphaNum.isBlue()) {
                color = applyTintAndShade(BLUE, alphaNum);
            }
        }

        // not found, use the default color
        if (color == null) {
            // Goes through getColor, so DEFAULT must itself resolve to a standard color. Otherwise
            // resolveColor and this method call each other until the stack overflows.
            color = getColor(ColorName.DEFAULT);
        }

        return color;
    }

    /**
     * Reads the table's off color. Without a context nothing is loaded and the field stays null.
     */
    private void loadDefaultCatalogColor() {
        if (defaultCatalogColor == null) {
            // Takes the handler lock first and then, through getColor and put, the colorCache
            // lock. No code may take these two locks in the opposite order.
            synchronized (this) {
                // nobody else already loaded color?
                if (defaultCatalogColor == null && colorContext != null) {
                    boolean fallbackToDefault = false;
                    MetaColorTableParmHandler table = colorContext.getDefaultParmTable();
                    if (table != null) {
                        // get the color name on which a highlighted (on) color is based on
                        String colorName = table.getOffColor();
                        // A blank name falls back to DEFAULT. A null name throws here.
                        if (colorName.trim().length() != 0) {
                            // A null result leaves the field null, so the next
                            // getDefaultCatalogColor call loads it again.
                            defaultCatalogColor = colorContext.getFontForKey(colorName);
                            // The result is cached under HIGHLIGHT_ON so reportColors logs it as
                            // the highlight-on default.
                            colorCache.put(ColorName.HIGHLIGHT_ON, defaultCatalogColor);
                        } else {
                            fallbackToDefault = true;
                        }
                    } else {
                        // fallback to default
                        fallbackToDefault = true;
                    }

                    if (fallbackToDefault) {
                        //	fallback to default
                        defaultCatalogColor = getColor(ColorName.DEFAULT);
                        colorCache.put(ColorName.HIGHLIGHT_ON, defaultCatalogColor);
                    }
                }
            }
        }

        return;
    }

    /**
     * Mirrors the catalog loader but reads the on color and caches it under HIGHLIGHT_OFF.
     */
    private void loadDefaultPaletteColor() {
        if (defaultPaletteColor == null) {
            // Uses the same double check and lock order as the catalog loader.
            synchronized (this) {
                // nobody else already loaded color?
                if (defaultPaletteColor == null && colorContext != null) {
                    boolean fallbackToDefault = false;
                    MetaColorTableParmHandler table = colorContext.getDefaultParmTable();
                    if (table != null) {
                        // get the color name on which a non highlighted (off) color is based on
                        String colorName = table.getOnColor();
                        // A blank name falls back to DEFAULT, and a null name throws here.
                        if (colorName.trim().length() != 0) {
                            defaultPaletteColor = colorContext.getFontForKey(colorName);
                            colorCache.put(ColorName.HIGHLIGHT_OFF, defaultPaletteColor);
                        } else {
                            fallbackToDefault = true;
                        }
                    } else {
                        // fallback to default
                        fallbackToDefault = true;
                    }

                    if (fallbackToDefault) {
                        //	fallback to default
                        defaultPaletteColor = getColor(ColorName.DEFAULT);
                        colorCache.put(ColorName.HIGHLIGHT_OFF, defaultPaletteColor);
                    }
                }
            }
        }

        return;
    }

    /**
     * Order matters: findStandardColor takes the first name match, and RUBY and CARDINAL share one
     * RGB value. Tints are named like "RED.H8"; white-based grays are named like "WHITE.K6".
     */
    private static MfctColor[] buildStandardColors() {
        ArrayList rvec = new ArrayList();
        MfctColor white;

        // Used only as a base for the grays. WHITE itself is not added, so a lookup of the name
        // WHITE matches no standard entry.
        white = new MfctColor("WHITE", 255, 255, 255);

        //****************************************
        // Standard colors
        //****************************************

        // standard primary colors
        rvec.add(RED);
        rvec.add(GREEN);
        rvec.add(BLUE);
        rvec.add(new MfctColor("BROWN", 165, 42, 42)); //A52A2A
        rvec.add(new MfctColor("CARDINAL", 190, 0, 50)); //BE0032
        rvec.add(new MfctColor("CYAN", 0, 255, 255)); //00FFFF
        rvec.add(new MfctColor("GRAY", 127, 127, 127)); //7F7F7F
        rvec.add(new MfctColor("MAGENTA", 255, 0, 255)); //FF00FF
        rvec.add(new MfctColor("ROYAL", 51, 51, 255)); //3333FF
        rvec.add(new MfctColor("RUBY", 190, 0, 50)); //BE0032
        rvec.add(new MfctColor("VIOLET", 164, 12, 164)); //A40CA4

        // reds
        rvec.add(createNamedTint(RED, "H8", "PINKISH WHITE"));
        rvec.add(createNamedTint(RED, "H9K25", "PINKISH GRAY"));
        rvec.add(createNamedTint(RED, "H9K51", "REDDISH GRAY"));
        rvec.add(createNamedTint(RED, "H13K73", "DARK REDDISH GRAY"));
        rvec.add(createNamedTint(RED, "H16K15", "GRAYISH PINK"));
        rvec.add(createNamedTint(RED, "H20K39", "LIGHT GRAYISH RED"));
        rvec.add(createNamedTint(RED, "H16", "PALE PINK"));
        rvec.add(createNamedTint(RED, "H30K52", "GRAYISH RED"));
        rvec.add(createNamedTint(RED, "H39K21", "DARK PINK"));
        rvec.add(createNamedTint(RED, "H30", "LIGHT PINK"));
        rvec.add(createNamedTint(RED, "H53K15", "DEEP PINK"));
        rvec.add(createNamedTint(RED, "H45", "MODERATE PINK"));
        rvec.add(createNamedTint(RED, "H69", "STRONG PINK"));
        // H100 gives tmp 0, so this is plain RED (255,0,0) under another name.
        rvec.add(createNamedTint(RED, "H100", "VIVID RED"));

        // greens
        rvec.add(createNamedTint(GREEN, "H4", "GREENISH WHITE"));
        rvec.add(createNamedTint(GREEN, "H4K18", "LIGHT GREENISH GRAY"));
        rvec.add(createNamedTint(GREEN, "H4K42", "GREENISH GRAY"));
        rvec.add(createNamedTint(GREEN, "H12K61", "DARK GREENISH GRAY"));
        rvec.add(createNamedTint(GREEN, "H13K73", "GRAYISH GREEN"));
        rvec.add(createNamedTint(GREEN, "H13K6", "VERY PALE GREEN"));
        rvec.add(createNamedTint(GREEN, "H16K24", "PALE GREEN"));
        rvec.add(createNamedTint(GREEN, "H33K40", "MODERATE GREEN"));
        rvec.add(createNamedTint(GREEN, "H30", "VERY LIGHT GREEN"));
        rvec.add(createNamedTint(GREEN, "H52K12", "LIGHT GREEN"));
        rvec.add(createNamedTint(GREEN, "H82", "BRILLANT GREEN"));
        rvec.add(createNamedTint(GREEN, "H100", "VIVID GREEN"));

        // blues
        rvec.add(createNamedTint(BLUE, "H8", "BLUISH WHITE"));
        rvec.add(createNamedTint(BLUE, "H8K18", "LIGHT BLUISH GRAY"));
        rvec.add(createNamedTint(BLUE, "H9K42", "BLUISH GRAY"));
        rvec.add(createNamedTint(BLUE, "H13K73", "DARK BLUISH GRAY"));
        rvec.add(createNamedTint(BLUE, "H16K15", "PALE BLUE"));
        rvec.add(createNamedTint(BLUE, "H16", "EXTREMELY PALE BLUE"));
        rvec.add(createNamedTint(BLUE, "H30K52", "GRAYISH BLUE"));
        rvec.add(createNamedTint(BLUE, "H30", "VERY PALE BLUE"));
        rvec.add(createNamedTint(BLUE, "H64K11", "MODERATE BLUE"));
        rvec.add(createNamedTint(BLUE, "H69", "LIGHT BLUE"));
        rvec.add(createNamedTint(BLUE, "H82", "BRILLANT BLUE"));
        rvec.add(createNamedTint(BLUE, "H100", "STRONG BLUE"));

        // blacks & Grays
        rvec.add(createNamedTint(white, "K6", "EXTREMELY LIGHT GRAY"));
        // K13 on white gives blackv 33, so (222,222,222).
        rvec.add(createNamedTint(white, "K13", "VERY LIGHT GRAY"));
        rvec.add(createNamedTint(white, "K25", "LIGHT GRAY"));
        rvec.add(createNamedTint(white, "K52", "MEDIUM GRAY"));
        rvec.add(createNamedTint(white, "K73", "DARK GRAY"));
        rvec.add(createNamedTint(white, "K86", "VERY DARK GRAY"));
        // K100 on white gives (0,0,0), named "WHITE.K100"; the display name is BLACK.
        rvec.add(createNamedTint(white, "K100", "BLACK"));

        return (MfctColor[]) rvec.toArray(new MfctColor[rvec.size()]);
    }

    /**
     * Filled on first use by the usage printer and reused after that.
     */
    static Class mainClass;

    /**
     * Expects args[0] to be the output path. Any failure, including a missing argument, prints
     * usage with the stack trace.
     */
    public final static void writeColorTableHtml(String[] args) {
        try {
            String fileName = args[0];
            OutputStreamWriter fw = new FileWriter(fileName);
            PrintWriter pw = new PrintWriter(fw);
            int i, size;
            String color;
            String rgb;
            String letters;

            pw.println("<html>");
            pw.println("<head><title>Meta Color Test</title></head>");
            pw.println("<body>");
            pw.println("<h1>MetaColorHandler Standard colors table</h1>");
            pw.println("<table border=3 cellpadding=3>");
            pw.println("    <tr>");
            pw.println("        <th>Color name</th>");
            pw.println("        <th>RGB value</th>");
            pw.println("        <th>HTML Hex</th>");
            pw.println("        <th>Color sample</th>");
            pw.println("    </tr>");

            // One row per entry in build order, showing the display name, the RGB text and the hex
            // value.
            for (i = 0, size = STANDARD_COLORS.length; i < size; i++) {
                MfctColor co = STANDARD_COLORS[i];
                color = "#" + co.toHexString();
                letters = co.getName();
                rgb = co.toRgbString();
                pw.println("    <tr>");
                pw.println("        <td>" + letters + "</td>");
                pw.println("        <td>" + rgb + "</td>");
                pw.println("        <td>" + color + "</td>");
                pw.println("        <td width=100 bgcolor=" + color + ">&nbsp;</td>");
                pw.println("    </tr>");
            }
            pw.println("</table>");
            pw.println("</body>");
            pw.println("</html>");

            System.out.println("Output file generated: " + args[0]);

            // Closing the PrintWriter also closes fw, so the second close acts on a writer that is
            // already closed.
            pw.close();
            fw.close();
        } catch (Exception e) {
            System.out.println("Usage:");
            System.out.println("");
            System.out.println(" java " + (mainClass == null ?
 (mainClass = loadClass("com.selverix.d2e.transform.component.meta.common.color.MetaColorHandler")) :
mainClass).getName() + " <outputFileName.html>");
            System.out.println("");
            System.out.println("");
            e.printStackTrace();
        }

        return;
    }

    /**
     * Copies keys and values into parallel vectors so the log passes can mark entries while they
     * run. The markings rewrite the copied names and the full names of the cached MfctColor
     * objects themselves.
     */
    public void reportColors() {
        Iterator it;
        ColorName key;
        MfctColor value;
        int size;
        Vector colorNames;
        Vector colorDefinitions;

        // create snapshot of existent colors
        size = colorCache.size();

        // The snapshot is taken without locking colorCache, so reportColors must not run while
        // another thread is resolving colors.
        it = colorCache.keySet().iterator();
        colorNames = new Vector();
        colorDefinitions = new Vector();
        while (it.hasNext()) {
            key = (ColorName) it.next();
            value = (MfctColor) colorCache.get(key);

            colorNames.add(key);
            colorDefinitions.add(value);
        }

        // log default backgound and font color messages
        logDefaultColorMessages(colorNames, colorDefinitions);

        // log color matches
        logColorMatches(colorNames, colorDefinitions);

        return;
    }

    private void logDefaultColorMessages(Vector colorNames, Vector colorDefinitions) {
        int i;
        Message mess;
        String rgb;

        // log default backgound and font color
        for (i = 0; i < colorNames.size(); i++) {
            // Uses colorContext without a null check, so this needs a context whenever a highlight
            // entry is cached.
            if ((((ColorName) colorNames.get(i))).getFullName().equalsIgnoreCase(ColorName.HIGHLIGHT_OFF.getFullName())) {

                // Resolves the cached color's name again through the font set to get the RGB text
                // for the message.
                rgb = this.colorContext.getFontSet()
                        .resolveColorName(this.colorContext, ((MfctColor) colorDefinitions.get(i))
                        .getName()).toRgbString();
                mess = new Message(MetaMessages.HIGHLIGHT_OFF_COLOR, new StringBuffer().append(((MfctColor) colorDefinitions.get(i)).getName()).append(rgb).toString());
                this.messageLogger.logMessage(mess);
            } else if ((((ColorName) colorNames.get(i))).getFullName().equalsIgnoreCase(ColorName.HIGHLIGHT_ON.getFullName())) {

                rgb = this.colorContext.getFontSet()
                        .resolveColorName(this.colorContext, ((MfctColor) colorDefinitions.get(i))
                        .getName()).toRgbString();
                mess = new Message(MetaMessages.HIGHLIGHT_ON_COLOR, new StringBuffer().append(((MfctColor) colorDefinitions.get(i)).getName()).append(rgb).toString());
                this.messageLogger.logMessage(mess);
            }
        }

        return;
    }

    private void logColorMatches(Vector colorNames, Vector colorDefinitions) {
        int i;
        int j;
        TranslatedNameParm t;
        String fullmetaname;
        MetaColorTableParmHandler table;
        boolean matchFound;
        StringBuffer buff;
        ColorName colorName2;
        Message mess;
        boolean first;
        MfctColor value;
        String rgb;
        String inkColor;
        Vector colorText;
        Vector colorRefs;
        int count;

        // Log color component matches (color mapping references) 
        table = this.colorContext.getDefaultParmTable();
        count = 0;
        if (table != null) {
            count = table.getMetacolorsCount();
        }
        colorText = new Vector();
        colorRefs = new Vector();
        // Rules are tried in table order, so an earlier rule claims a shared cached name before
        // any later one.
        for (i = 0; i < count; i++) {
            t = table.getMetacolorAt(i);
            matchFound = false;
            buff = new StringBuffer();
            // Each matched name is replaced by a marker so that a later table rule cannot claim it
            // a second time.
            for (j = 0; j < colorNames.size(); j++) {
                if (matchesRule(t, (ColorName) colorNames.get(j), (MfctColor) colorDefinitions.get(j))) {
                    if (matchFound == false) {
                        matchFound = true;
                        buff.append((((ColorName) colorNames.get(j))).getFullName());
                    } else {
                        buff.append("; " + (((ColorName) colorNames.get(j))).getFullName());
                    }

                    // mark color as processed (alter color name to avoid matches later
                    colorName2 = new ColorName("processed.ink.name");
                    colorNames.setElementAt(colorName2, j);
                }
            }

            // RGB value of the mapped color
            rgb = this.colorContext.getFontSet()
                    .resolveColorName(this.colorContext, ((MetaColorParmHandler) t).getColorName())
                    .toRgbString();

            // A rule that matched no cached name produces no message.
            if (matchFound == true) {
                colorText.add(new StringBuffer().append("ink= ").append(((MetaColorParmHandler)
                        t).getInkName()).append(", color= ").append(((MetaColorParmHandler) t)
                        .getColorName()).append(", RGB= ").append(rgb).toString());
                colorRefs.add(buff.toString());
            }
        }

        // report used color definitions
        for (i = 0; i < colorText.size(); i++) {
            inkColor = (String) colorText.get(i);
            String s = (String) colorRefs.get(i);
            mess = new Message(MetaMessages.MAPPED_COLORS, inkColor, s);
            this.messageLogger.logMessage(mess);
        }

        // report not used color definition
        colorText = new Vector();
        // The second pass groups cached names that share a color name but matched no table rule.
        // It leaves out processed markers and names in the highlight catalog.
        for (i = 0; i < colorDefinitions.size(); i++) {
            value = (MfctColor) colorDefinitions.get(i);
            // "null" is the marker set below on colors already reported. A null cached value is
            // skipped as well.
            if (value != null && !value.getName().equalsIgnoreCase(("null"))) {
                fullmetaname = value.getName();
                buff = new StringBuffer();
                first = false;
                for (j = 0; j < colorNames.size(); j++) {
                    String s = ((MfctColor) colorDefinitions.get(j)).getName();
                    String s2 = (((ColorName) colorNames.get(j))).getFullName();
                    if (!s2.equalsIgnoreCase("processed.ink.name") && !s2.startsWith(ColorName.HIGHLIGHT_OFF.getCatalog())) { // avoid false positives!
                        if (fullmetaname.equalsIgnoreCase(s)) {
                            if (first == false) {
                                buff.append(s2);
                            } else {
                                buff.append("; " + s2);
                            }
                            first = true;

                            // mark color as processed
                            ((MfctColor) colorDefinitions.get(j)).setName("null");
                        }
                    }
                }

                // One message per color name, listing every unmatched cached name that resolved to
                // it.
                if (buff.length() != 0) {
                    rgb = value.toRgbString();
                    mess = new Message(MetaMessages.UNMAPPED_COLORS, new StringBuffer().append(fullmetaname).append(" RGB=").append(rgb).toString(), buff);
                    this.messageLogger.logMessage(mess);
                }
            }
        }

        return;
    }

    /**
     * Catalog and palette must match case-insensitively, or the rule gives "*". The resolved
     * color's name must also start with the rule's mapped color name, so tinted names like "X.H30"
     * match rule "X".
     */
    private boolean matchesRule(TranslatedNameParm t, ColorName colorName, MfctColor color2) {
        boolean ret = false;
        String cat1, cat2, pal1, pal2;

        cat1 = t.getTranslator().getCatalog();
        pal1 = t.getTranslator().getPalette();
        t.getTranslator().getColor();

        cat2 = colorName.getCatalog();
        pal2 = colorName.getPalette();

        if ((cat1.equalsIgnoreCase(cat2) || cat1.equalsIgnoreCase("*")) &&
            (pal1.equalsIgnoreCase(pal2) || pal1.equalsIgnoreCase("*")) &&
            (pal1.equalsIgnoreCase(pal2) || pal1.equalsIgnoreCase("*")) &&
            color2.getName().startsWith(((MetaColorParmHandler) t).getColorName())) {
            ret = true;
        }

        return ret;
    }

    /**
     * Wraps a missing class as an Error, so the usage printer fails loudly rather than printing a
     * null name.
     */
    static Class loadClass(String class_name) {
        try {
            return Class.forName(class_name);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }
}
