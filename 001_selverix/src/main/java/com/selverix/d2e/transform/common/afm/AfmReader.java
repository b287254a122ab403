package com.selverix.d2e.transform.common.afm;

import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.resource.CacheType;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.resource.ResourceProvider;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * AfmReader is used to parse an Adobe Font Metrics (AFM) file and stores
 * the header data and the character metrics of the font.
 * 
 * A hash map is used to look up the character code of a character name.
 *
 */
public class AfmReader implements IResource, ResourceProvider
{
    private static final DebugContext debugContext = 
        Debug.getDC("com.selverix.d2e.transform.common.afm.vda");
    private static final DebugContext parseGlobalsDebug = 
        Debug.getDC("com.selverix.d2e.transform.common.afm.AfmReader.parseGlobals");
    private static final DebugContext parseCharMetricsDebug = 
        Debug.getDC("com.selverix.d2e.transform.common.afm.AfmReader.parseCharMetrics");
    private static final DebugContext parseCharDetailDebug = 
        Debug.getDC("com.selverix.d2e.transform.common.afm.AfmReader.parseCharDetail");
    
    CacheType cacheType = CacheType.JOB;
    IoUtility ioUtility;
    FileDefList fileDefList;
    String fileName;

    /**
     * The AFM keywords known to this reader.  Not all of them are
     * processed; kerning is not implemented.  WARNING: Keywords MUST be
     * sorted in ASCII order as they will be used in a binary search.
     */
    private static final String[] keywords = 
        {
            "Ascender",           //0000  Global
            "B",                  //0001  Character-specific
            "C",                  //0002  Character-specific
            "CC",                 //0003
            "CapHeight",          //0004  Global
            "Comment",            //0005  Global (not needed)
            "Descender",          //0006  Global
            "EncodingScheme",     //0007  Global
            "EndCharMetrics",     //0008  Global
            "EndComposites",      //0009
            "EndFontMetrics",     //0010  Global
            "EndKernData",        //0011
            "EndKernPairs",       //0012
            "EndTrackKern",       //0013
            "FamilyName",         //0014  Global
            "FontBBox",           //0015  Global
            "FontName",           //0016  Global
            "FullName",           //0017  Global
            "IsFixedPitch",       //0018  Global
            "ItalicAngle",        //0019  Global
            "KP",                 //0020  Character Specific
            "KPX",                //0021
            "L",                  //0022  Character Specific
            "N",                  //0023  Character Specific
            "Notice",             //0024  Global (not needed)
            "PCC",                //0025
            "StartCharMetrics",   //0026  Global
            "StartComposites",    //0027
            "StartFontMetrics",   //0028  Global
            "StartKernData",      //0029
            "StartKernPairs",     //0030
            "StartTrackKern",     //0031
            "TrackKern",          //0032
            "UnderlinePosition",  //0033
            "UnderlineThickness", //0034
            "Version",            //0035
            "W",                  //0036
            "WX",                 //0037
            "Weight",             //0038
            "XHeight",            //0039
        };

    //These need to match the order that the keyword strings 
    //are listed in the array
    private static final int KEY_ASCENDER = 0;
    /**
     * Each constant must equal its keyword's position in the array; after an insertion every later
     * constant shifts by one.
     */
    private static final int KEY_B = 1;
    private static final int KEY_C = 2;
    private static final int KEY_CC = 3;
    private static final int KEY_CAP_HEIGHT = 4;
    private static final int KEY_COMMENT = 5; 
    private static final int KEY_DESCENDER = 6;
    private static final int KEY_ENCODING_SCHEME = 7; 
    private static final int KEY_END_CHAR_METRICS = 8; 
    private static final int KEY_END_COMPOSITES = 9;
    private static final int KEY_END_FONT_METRICS = 10; 
    private static final int KEY_END_KERN_DATA = 11;  
    private static final int KEY_END_KERN_PAIRS = 12;  
    private static final int KEY_END_TRACK_KERN = 13;  
    private static final int KEY_FAMILY_NAME = 14;  
    private static final int KEY_FONT_BBOX = 15;  
    private static final int KEY_FONT_NAME = 16;  
    private static final int KEY_FULL_NAME = 17;  
    private static final int KEY_IS_FIXED_PITCH = 18;  
    private static final int KEY_ITALIC_ANGLE = 19;  
    private static final int KEY_KP = 20;  
    private static final int KEY_KPX = 21;
    private static final int KEY_L = 22;  
    private static final int KEY_N = 23; 
    private static final int KEY_NOTICE = 24; 
    private static final int KEY_PCC = 25; 
    private static final int KEY_START_CHAR_METRICS = 26; 
    private static final int KEY_START_COMPOSITES = 27; 
    private static final int KEY_START_FONT_METRICS = 28; 
    private static final int KEY_START_KERN_DATA = 29;  
    private static final int KEY_START_KERN_PAIRS = 30;  
    private static final int KEY_START_TRACK_KERN = 31;  
    private static final int KEY_TRACK_KERN = 32;  
    private static final int KEY_UNDERLINE_POSITION = 33;  
    private static final int KEY_UNDERLINE_THICKNESS = 34;  
    private static final int KEY_VERSION = 35;
    private static final int KEY_W = 36;  
    private static final int KEY_WX = 37;  
    private static final int KEY_WEIGHT = 38;  
    private static final int KEY_X_HEIGHT = 39; 

    /**
     * Each read fills at most this many bytes; readLine joins the reads and hands the parsers
     * one line at a time.
     */
    private static final int BUFFER_SIZE = 1024;                   

    private String afmVersion = "";
    private int ascender = 0;
    private int capHeight = 0;
    private int charCount = 0;
    private int descender = 0;
    private String encodingScheme = "";
    private String familyName = "";
    private BoundingBox fontBBox = new BoundingBox( 0, 0, 0, 0);
    private String fontName = "";
    private String fullName = "";
    private boolean isFixedPitch = false;
    private float italicAngle = 0;
    private int underlinePosition = 0;
    private int underlineThickness = 0;
    private String version = "";
    private int xHeight = 0;
    private int avgWidth = 0;
    private int maxWidth = 0;
    /**
     * Always 256 slots, one per single-byte code; after parsing every slot is filled, using the
     * space metric where the file gave none.
     */
    private CharMetric [] charMetrics = new CharMetric[256];
    private HashMap nameToCode = new HashMap(256);
    /**
     * Code 0, width 250 and an empty name stand in until a character named space is read; its
     * width then replaces this one.
     */
    private CharMetric spaceMetric = new CharMetric(0, CharMetric.DEFAULT_WIDTH, "");
    private StringBuffer pending = new StringBuffer();

    /**
     * Creates a new <code>AfmReader</code> instance.  The AFM data is
     * parsed by {@link #getResource()}.
     * 
     * @param inFileName - the AFM file name
     * @throws AfmParseException
     */
    public AfmReader(IoUtility inIoUtility,
                     FileDefList inFileDefList,
                     String inFileName)
        throws AfmParseException
    {
        debugContext.entry();

        // A newly created array already holds nulls; the fill makes explicit that every slot
        // starts empty, which parseCharMetrics relies on to find codes the file never defined.
        Arrays.fill(charMetrics, null);

        fileDefList = inFileDefList;
        ioUtility = inIoUtility;
        fileName = inFileName;

        if (debugContext.isEnabled(9))
        {
            debugContext.log(9, toString());
        }
        debugContext.exit();
    }

    public IResource getResource()
        throws com.selverix.d2e.resource.ResourceException
    {
        try
        {
            // The stream is read in one pass: parseGlobals stops at StartCharMetrics and
            // parseCharMetrics carries on from where it left off, so the two calls must stay in
            // this order.
            D2EInputStream reader = ioUtility.createInputStream(fileDefList, fileName);
            // Dropping the utility after the stream is open means a second getResource call fails
            // with NullPointerException, which the catch below wraps.
            ioUtility = null;
        
            cacheType = reader.getCacheType();
            parseGlobals(reader);
            parseCharMetrics(reader);
            reader.close();
        }
        catch(Exception e)
        {
            // Any failure, including AfmParseException and IOException, leaves the stream unclosed
            // and surfaces only as a ResourceException.
            throw new com.selverix.d2e.resource.ResourceException(e);
        }

        return this;
    }
    
    /**
     * Gets the value of the AFM version property
     */
    public String getAfmVersion()
    {
        return afmVersion;
    }
    
    /**
     * Gets the value of the Ascender property
     */
    public int getAscender()
    {
        return ascender;
    }

    /**
     * Gets the value of the AvgWidth property
     */
    public int getAvgWidth()
    {
        return avgWidth;
    }

    /**
     * Gets the value of the CapHeight property
     */
    public int getCapHeight()
    {
        return capHeight;
    }

    /**
     * Gets the value of the CharCount property
     */
    public int getCharCount()
    {
        return charCount;
    }

    /**
     * Gets the value of the Descender property
     */
    public int getDescender()
    {
        return descender;
    }
    
    /**
     * Gets the value of the EncodingScheme property.
     */
    public String getEncodingScheme()
    {
        return encodingScheme;
    }

    /**
     * Gets the value of the FamilyName property.
     */
    public String getFamilyName()
    {
        return familyName;
    }

    /**
     * Gets the value of the FontBBox property.
     */
    public BoundingBox getFontBBox()
    {
        return fontBBox;
    }

    /**
     * Gets the value of the FontName property.
     */
    public String getFontName()
    {
        return fontName;
    }
    
    /**
     * Gets the value of the FullName property.
     */
    public String getFullName()
    {
        return fullName;
    }
    
    /**
     * Gets the value of the character metrics for the specific character 
     * name. 
     * @param inName the character name. 
     * @return CharMetric - the character metrics for this name
     */
    public CharMetric getCharMetricByName(String inName)
    {
        Integer code = (Integer)nameToCode.get(inName);

        // An unknown name gives null; a known name always maps to a code from 0 to 255, so the
        // lookup cannot go out of range.
        return code != null ? charMetrics[code.intValue()] : null;
    }
    
    /**
     * Gets the character metrics for the specified character code.
     */
    public CharMetric getCharMetric(int inCode)
    {
        // Codes outside 0 to 255 throw ArrayIndexOutOfBoundsException rather than returning null.
        return charMetrics[inCode];
    }

    /**
     * Gets the character metrics of all character codes.
     */
    public CharMetric [] getCharMetrics()
    {
        // This is the live array, so changes by the caller show up in this reader.
        return charMetrics;
    }

    /**
     * Gets the value of the IsFixedPitch property.
     */
    public boolean isFixedPitch()
    {
        return isFixedPitch;
    }

    /**
     * Gets the value of the ItalicAngle property.
     */
    public float getItalicAngle()
    {
        return italicAngle;
    }

    /**
     * Gets the value of the MaxWidth property.
     */
    public int getMaxWidth()
    {
        return maxWidth;
    }

    /**
     * Gets the value of the UnderlinePosition property.
     */
    public int getUnderlinePosition()
    {
        return underlinePosition;
    }
    
    /**
     * Gets the value of the UnderlineThickness property.
     */
    public int getUnderlineThickness()
    {
        return underlineThickness;
    }
    
    /**
     * Gets the value of the Version property.
     */
    public String getVersion()
    {
        return version;
    }

    /**
     * Gets the value of the XHeight property.
     */
    public int getXHeight()
    {
        return xHeight;
    }
    
    /**
     * Creates a readable version of this object by traversing the 
     * object's data.
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();

        buffer.append("AfmVersion=");
        buffer.append(afmVersion);
        buffer.append(", Ascender=");
        buffer.append(ascender);
        buffer.append(", AvgWidth=");
        buffer.append(avgWidth);
        buffer.append(", CapHeight=");
        buffer.append(capHeight);
        buffer.append(", CharCount=");
        buffer.append(charCount);
        buffer.append(", Descender=");
        buffer.append(descender);
        buffer.append(", EncodingScheme=");
        buffer.append(encodingScheme);
        buffer.append(", FamilyName=");
        buffer.append(familyName);
        buffer.append(", FontBBox={");
        buffer.append(fontBBox.toString());
        buffer.append("}");
        buffer.append(", FontName=");
        buffer.append(fontName);
        buffer.append(", FullName=");
        buffer.append(fullName);
        buffer.append(", IsFixedPitch=");
        buffer.append(isFixedPitch);
        buffer.append(", ItalicAngle=");
        buffer.append(italicAngle);
        buffer.append(", MaxWidth=");
        buffer.append(maxWidth);
        buffer.append(", UnderlinePosition=");
        buffer.append(underlinePosition);
        buffer.append(", UnderlineThickness=");
        buffer.append(underlineThickness);
        buffer.append(", Version=");
        buffer.append(version);
        buffer.append(", XHeight=");
        buffer.append(xHeight);
        
        return buffer.toString();
    }

    /**
     * Initializes the non-character specific attributes in the AFM document.
     * @param inStream - the input stream
     * @exception AfmParseException if neither StartCharMetrics nor
     *            EndFontMetrics is found
     * @exception IOException
     */
    private void parseGlobals(D2EInputStream inStream)
        throws AfmParseException, IOException
    {
        parseGlobalsDebug.entry();

        StringTokenizer tokenizer;
        String word;
        readLoop:
        while ((word = readLine(inStream)) != null)
        {
            //Default token delimiters are whitespace characters.
            tokenizer = new StringTokenizer(word);
            while (tokenizer.hasMoreTokens())
            {
                String token = tokenizer.nextToken();
                // A negative index matches no case below, so the default branch drops the rest of
                // this line.
                int index = Arrays.binarySearch(keywords, token);

                //Print a warning for unrecognized keywords (i.e. keywords that are
                //not contained within the global list).
                if (index < 0 && parseGlobalsDebug.isEnabled(5))
                {
                    parseGlobalsDebug.log(5, "Unsupported Keyword Found:" + token);
                }

                try
                {
                    //Process the keyword
                    switch (index)
                    {
                        case KEY_ASCENDER:
                        {
                            ascender = Integer.parseInt(tokenizer.nextToken());
                            break;
                        }
                        case KEY_CAP_HEIGHT:
                        {
                            capHeight = Integer.parseInt(tokenizer.nextToken());
                            break;
                        }
                        case KEY_DESCENDER:
                        {
                            descender = Integer.parseInt(tokenizer.nextToken());
                            break;
                        }
                        case KEY_ENCODING_SCHEME:
                        {
                            encodingScheme = tokenizer.nextToken();
                            break;
                        }
                        case KEY_END_FONT_METRICS:
                        {
                            // EndFontMetrics before StartCharMetrics leaves word not null, so
                            // no exception is thrown and parseCharMetrics then reads from the
                            // current stream position.
                            break readLoop;
                        }
                        case KEY_FONT_BBOX:
                        {
                            int llx = Integer.parseInt(tokenizer.nextToken());
                            int lly = Integer.parseInt(tokenizer.nextToken());
                            int urx = Integer.parseInt(tokenizer.nextToken());
                            int ury = Integer.parseInt(tokenizer.nextToken());
                            fontBBox = new BoundingBox(llx, lly, urx, ury);
                            break;
                        }
                        case KEY_FAMILY_NAME:
                        {
                            int index1 = word.indexOf(token) + token.length();
                            // These names may hold spaces, so the rest of the line after the
                            // keyword is used and the line is abandoned.
                            familyName = word.substring(index1).trim();
                            continue readLoop;
                        }
                        case KEY_FONT_NAME:
                        {
                            fontName = tokenizer.nextToken();
                            break;
                        }
                        case KEY_FULL_NAME:
                        {
                            int index1 = word.indexOf(token) + token.length();
                            fullName = word.substring(index1).trim();
                            continue readLoop;
                        }
                        case KEY_IS_FIXED_PITCH:
                        {
                            // Any value other than exactly "true", including "True", gives false.
                            isFixedPitch = tokenizer.nextToken().equals("true");
                            break;
                        }
                        case KEY_ITALIC_ANGLE:
                        {
                            italicAngle = Float.parseFloat(tokenizer.nextToken());
                            break;
                        }
                        case KEY_START_FONT_METRICS:
                        {
                            afmVersion = tokenizer.nextToken();
                            break;
                        }
                        case KEY_START_CHAR_METRICS:
                        {
                            // A non-numeric count is caught below, so parsing continues with the
                            // next token instead of leaving this loop.
                            charCount = Integer.parseInt(tokenizer.nextToken());
                            //The character metrics that follow are read
                            //by parseCharMetrics.
                            break readLoop;
                        }
                        case KEY_UNDERLINE_POSITION:
                        {
                            underlinePosition = Integer.parseInt(tokenizer.nextToken());
                            break;
                        }
                        case KEY_UNDERLINE_THICKNESS:
                        {
                            underlineThickness = Integer.parseInt(tokenizer.nextToken());
                            break;
                        }
                        case KEY_VERSION:
                        {
                            version = tokenizer.nextToken();
                            break;
                        }
                        case KEY_X_HEIGHT:
                        {
                            xHeight = Integer.parseInt(tokenizer.nextToken());
                            break;
                        }
                        default:
                        {
                            //Any other token ends the processing of this line
                            continue readLoop;
                        }
                    }
                }
                catch (NumberFormatException e)
                {
                    //If a conversion problem has occurred, we will simply move onto the
                    //next value and throw it away
                }
            }
        }

        // Reaching end of stream without a break means StartCharMetrics was never seen.
        if (word == null)
        {
            throw new AfmParseException("Keyword StartCharMetrics not found");
        }

        parseGlobalsDebug.exit();
    }

    /**
     * Initializes the character wise attributes in the AFM file.
     * Presently, it does not use any attributes other than the 
     * code, width and name.
     * @param inStream the input stream
     */
    private void parseCharMetrics(D2EInputStream inStream)
        throws AfmParseException, IOException
    {
        // Bits 1, 2, 4 and 8 record C, WX, N and B; once all four have been seen (15) the rest of
        // the line is ignored.
        byte keywordFlags = 0x00;

        parseCharMetricsDebug.entry();

        StringTokenizer tokenizer;
        String word;
        readLoop:
        while ((word = readLine(inStream)) != null)
        {
            //The entries of a character (C, WX, N, B) are separated
            //by ";", so ";" is added to the delimiters below.
            tokenizer = new StringTokenizer(word);
            int code = 0;
            // MAX_VALUE marks a line with no WX; the fill loop below replaces it with the space
            // width.
            int width = Integer.MAX_VALUE;
            String name = "";
            tokenLoop:
            while (tokenizer.hasMoreTokens() && keywordFlags != 15)
            {
                String delims = " ;\t\n\r\f";
                // Passing delims also makes them the tokenizer's delimiters for later nextToken
                // calls with no argument.
                String token = tokenizer.nextToken(delims);
                int index = Arrays.binarySearch(keywords, token);

                //Print a warning for unrecognized keywords (i.e. keywords that are
                //not contained within the global list).
                if (index < 0 && parseCharMetricsDebug.isEnabled(5))
                {
                    parseCharMetricsDebug.log(5, "Unsupported Keyword Found:" + token);
                }

                try
                {
                    //Process the keyword
                    switch (index)
                    {
                        case KEY_END_CHAR_METRICS:
                        case KEY_END_FONT_METRICS:
                        {
                            //There is no more character data to process.
                            break readLoop;
                        }
                        case KEY_B:
                        {
                            //The bounding box values are skipped.
                            tokenizer.nextToken(";");
                            keywordFlags |= 0x08;
                            break;
                        }
                        case KEY_C:
                        {
                            code = Integer.parseInt(tokenizer.nextToken());
                            keywordFlags |= 0x01;
                            break;
                        }
                        case KEY_WX:
                        {
                            width = Integer.parseInt(tokenizer.nextToken());
                            keywordFlags |= 0x02;
                            break;
                        }
                        case KEY_N:
                        {
                            name = tokenizer.nextToken();
                            keywordFlags |= 0x04;
                            break;
                        }
                        default:
                        {
                            //Any other token ends this line; the
                            //entries read so far are kept
                            break tokenLoop;
                        }
                    }
                }
                catch (NumberFormatException e)
                {
                    //If a conversion problem has occurred, we will simply move onto the
                    //next value and throw it away.
                }
            }

            // The flags are reset per line, so the state of one line never carries into the
            // next.
            boolean hasCode = (keywordFlags & 0x01) != 0;
            keywordFlags = 0x00;
            
            // A line is stored only when a C was found.
            CharMetric charMetric = new CharMetric(code, width, name);
            int charMetricsIndex = charMetric.getCode(); 
            //Only codes 0 - 255 are stored
            if (hasCode && charMetricsIndex >= 0 && charMetricsIndex <= 255)
            {
                charMetrics[charMetricsIndex] = charMetric;
                // A later entry with the same code or name overwrites the earlier one.
                nameToCode.put(name, new Integer(charMetricsIndex));
                //The space width is used for missing characters and widths.
                if (name.equals("space"))
                {
                    // Only space updates the fill metric, so characters stored before space was
                    // read keep their own values and only empty slots get the new width.
                    spaceMetric = new CharMetric(0, width, "");
                }
            }
        }
                

        //Fill in missing characters and missing widths with the space
        //metric, then compute the maximum and average widths.
        int width0 = 0;
        for (int i = 0; i < charMetrics.length; ++i)
        {
            if (charMetrics[i] == null)
            {
                charMetrics[i] = spaceMetric;
            }

            width0 = charMetrics[i].getWidth();
            if (width0 == Integer.MAX_VALUE)
            {
                width0 = spaceMetric.getWidth();
                // Creating a new metric keeps the original code and name but gives it the space
                // width.
                charMetrics[i] = new CharMetric(charMetrics[i].getCode(), width0, charMetrics[i].getName());
            }
            // maxWidth starts at 0, so negative widths never lower it.
            maxWidth = Math.max(maxWidth, width0);
            avgWidth += width0;
        }
        // Integer division over all 256 slots, filled ones included; for example 256 slots of
        // width 250 average 250, and a remainder is truncated.
        avgWidth /= charMetrics.length;


        parseCharMetricsDebug.exit();
    }

    private String readLine(D2EInputStream inStream) throws IOException
    {
        byte [] buffer = new byte[BUFFER_SIZE];
        int end = 0;
        while (true)
        {
            for (; end < pending.length(); ++end)
            {
                char c = pending.charAt(end);
                if (c == '\n' || c == '\r')
                {
                    String line = pending.substring(0, end);
                    pending.delete(0, end + 1);
                    return line;
                }
            }
            int k = inStream.read(buffer);
            if (k == -1)
            {
                String line = pending.length() > 0 ? pending.toString() : null;
                pending.setLength(0);
                return line;
            }
            // ISO-8859-1 maps each byte to one char, so k bytes give exactly k characters.
            pending.append(new String(buffer, 0, k, "ISO-8859-1"));
        }
    }

    public CacheType getCacheType2()
    {
        return cacheType;
    }
}
