package com.selverix.d2e.transform.component.afp.parser.goca;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpColor;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.EnumerationValue;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;

/**
Holds all graphics-related data that can be set by the "Set Current Defaults" instruction.
*/
public class GocaAttributes
    implements Cloneable
{
    private static final DebugContext classDebugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.qdd");

    private static final DebugContext setCurrentDefaultsContext =
        Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.GocaAttributes.setCurrentDefaults");
    private static final DebugContext processDrawingAttributesContext =
        Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.GocaAttributes.processDrawingAttributes");
    private static final DebugContext processLineAttributesContext =
        Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.GocaAttributes.processLineAttributes");
    private static final DebugContext processCharacterAttributesContext =
        Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.GocaAttributes.processCharacterAttributes");
    private static final DebugContext processMarkerAttributesContext =
        Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.GocaAttributes.processMarkerAttributes");
    private static final DebugContext processPatternAttributesContext =
        Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.GocaAttributes.processPatternAttributes");
    private static final DebugContext processArcParametersContext =
        Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.GocaAttributes.processArcParameters");

    /**
    Returns the current color attribute.
    */
    public void setColor(AfpColor ac) { this.color = ac; }
    public AfpColor getColor() { return this.color; }
    private AfpColor color;

    public static class EnumValue extends EnumerationValue
    {
        EnumValue(int code, String description)
        {
            super(code, description);
        }
    }

    private EnumValue foregroundMix;
    private EnumValue backgroundMix;

    // Values for foregroundMix, backgroundMix:
    public static final EnumValue OVERPAINT = new EnumValue(0x02, "Overpaint");
    public static final EnumValue DRAWING_DEFAULT = new EnumValue(0x00, "Drawing default");

    // Use this value for backgroundMix to leave the background alone (like a transparent background):
    public static final EnumValue LEAVE_ALONE = new EnumValue(0x05, "Leave alone");

    /**
    Returns the current line type.
    */
    public void setLineType(LineType lt) { this.lineType = lt; }
    public LineType getLineType() { return this.lineType; }
    private LineType lineType;

    /**
    Returns the current line width.
    */
    public void setLineWidth(int lw) { this.lineWidth = lw; }
    public int getLineWidth() { return this.lineWidth; }
    private int lineWidth;

    /**
    Returns the current "start offset", as described in the spec.
    */
    public void setStartOffset(int so) { this.startOffset = so; }
    public int getStartOffset() { return this.startOffset; }
    private int startOffset;

    /**
    Returns the current character angle in degrees (0, 90, 180, or 270).
    */
    public void setCharacterAngle(int ca) { this.characterAngle = ca; }
    public int getCharacterAngle() { return this.characterAngle; }
    private int characterAngle;

    public static final int CHARACTER_ANGLE_0 = 0;
    public static final int CHARACTER_ANGLE_90 = 90;
    public static final int CHARACTER_ANGLE_180 = 180;
    public static final int CHARACTER_ANGLE_270 = 270;

    /**
    Returns the character cell width.
    */
    public void setCellWidth(int cw) { this.cellWidth = cw; }
    public int getCellWidth() { return this.cellWidth; }
    private int cellWidth;

    /**
    Returns the character cell height.
    */
    public void setCellHeight(int ch) { this.cellHeight = ch; }
    public int getCellHeight() { return this.cellHeight; }
    private int cellHeight;

    /**
    Returns the character print direction, as described in the spec.
    */
    public void setCharacterDirection(int cd) { this.characterDirection = cd; }
    public int getCharacterDirection() { return this.characterDirection; }
    private int characterDirection;

    // Generic values for characterDirection:

    public static final EnumValue LEFT_TO_RIGHT = new EnumValue(0, "Left to right");
    public static final EnumValue TOP_TO_BOTTOM = new EnumValue(1, "Top to bottom");
    public static final EnumValue RIGHT_TO_LEFT = new EnumValue(2, "Right to left");
    public static final EnumValue BOTTOM_TO_TOP = new EnumValue(3, "Bottom to top");

    /**
    Returns the "character precision", as described in the spec.
    */
    public void setCharacterPrecision(EnumValue cp) { this.characterPrecision = cp; }
    public EnumValue getCharacterPrecision() { return this.characterPrecision; }
    private EnumValue characterPrecision;

    // Generic values for characterPrecision:

    public static final EnumValue CHARACTER_PRECISION = new EnumValue(0x6f, "Character (precision 2)");
    public static final EnumValue STRING_PRECISION = new EnumValue(0xde, "String (precision 2)");

    /**
    Returns the "character set ID", as described in the spec.
    */
    public void setCharacterSet(int cs) { this.characterSet = cs; }
    public int getCharacterSet() { return this.characterSet; }
    private int characterSet;

    /**
    Returns the marker precision, as described in the spec.  Value is CHARACTER_PRECISION or STRING_PRECISION.
    */
    public void setMarkerPrecision(EnumValue mp) { this.markerPrecision = mp; }
    public EnumValue getMarkerPrecision() { return this.markerPrecision; }
    private EnumValue markerPrecision;

    // The MarkerSet isn't implemented (defaults to 0x00 only), so I just store it but don't give
    // it an accessor method...
    private int markerSet;

    /**
    Returns the current marker symbol.
    */
    public MarkerSymbol getMarkerSymbol() { return this.markerSymbol; }
    public void setMarkerSymbol(MarkerSymbol symbol) { this.markerSymbol = symbol; }
    private MarkerSymbol markerSymbol;

    /**
    Returns the current pattern symbol object.
    */
    public PatternSymbol getPatternSymbol() { return this.patternSymbol; }
    public void setPatternSymbol(PatternSymbol symbol) { this.patternSymbol = symbol; }
    private PatternSymbol patternSymbol;

    /**
    The current pattern type ID.
    */
    private int patternType;

    public void setArcP(int p) { this.arcP = p; }
    public int getArcP() { return this.arcP; }
    private int arcP;

    public void setArcQ(int q) { this.arcQ = q; }
    public int getArcQ() { return this.arcQ; }
    private int arcQ;

    public void setArcR(int r) { this.arcR = r; }
    public int getArcR() { return this.arcR; }
    private int arcR;

    public void setArcS(int s) { this.arcS = s; }
    public int getArcS() { return this.arcS; }
    private int arcS;

    public GocaAttributes()
    {
        classDebugContext.entry();

        // First set the class's member variables to their defaults:
        this.color = AfpColor.PRESENTATION_DEFAULT;
        this.foregroundMix = DRAWING_DEFAULT;
        this.backgroundMix = DRAWING_DEFAULT;
        this.lineType = LineType.DEFAULT;
        // These defaults mirror the values the handlers restore when an instruction requests
        // defaults; keep both in step.
        this.lineWidth = 1;
        this.startOffset = 0;
        this.characterAngle = 0;
        this.cellWidth = 0;
        this.cellHeight = 0;
        this.characterDirection = 0;
        this.characterPrecision = CHARACTER_PRECISION;
        this.characterSet = 0;
        this.markerPrecision = CHARACTER_PRECISION;
        this.markerSet = 0;            /* never used */
        this.markerSymbol = MarkerSymbol.getDefault();
        this.patternType = 0;
        this.patternSymbol = PatternSymbol.getSolidFill();
        this.arcP = 1;
        this.arcS = 0;
        this.arcR = 0;
        this.arcQ = 1;

        classDebugContext.exit();
    }

    /**
    Returns a shallow copy of these attributes, or null if cloning fails.
    */
    public Object clone()
    {
        classDebugContext.entry();
        Object value = null;
        try {
            value = super.clone();
        }
        catch (CloneNotSupportedException e) {
            classDebugContext.log(9, "Error cloning GocaAttributes: " + e.getMessage());
            classDebugContext.exception(e);
        }
        finally {
            classDebugContext.exit(value);
        }
        return value;
    }

    /**
    Processes a "Set Current Defaults" instruction, updating the current drawing/graphics state accordingly.

    @param srcRecord The record we're reading "Set Current Defaults" data from.
    */
    public void processSetCurrentDefaults(AfpRecord srcRecord) throws UserNotifiableException
    {
        setCurrentDefaultsContext.entry();
        // Depth is used only to scope debug logging.
        final int depth = srcRecord.getDepth();

        // Verify that the record's positioned at a "Set Current Defaults" instruction:
        srcRecord.verifyBytesLeft(4);        /* a reasonable minimum to assume at this point */
        final int id = srcRecord.getUByte(0);
        // 0x21 is the instruction id this method accepts; anything else means the caller
        // mispositioned the record.
        if (id != 0x21)
            throw new BadSfException(srcRecord, "AfpRecord is not positioned at a \"Set Current Defaults\" instruction.");

        // Get the length of this instruction:
        final int length = srcRecord.getUByte(1);

        // Paranoid sanity check--the instruction length can't be less than 4:
        if (length < 4)
        {
            throw new BadSfException(srcRecord, "Invalid length of "
                + length + " on \"Set Current Defaults\" instruction--must be >= 4");
        }

        // Get the "Set" identifier, which determines what type of "current defaults" are set here:
        final int set = srcRecord.getUByte(2);

        // Process the new defaults based on the value of the "Set" identifier:
        switch (set)
        {
            case 0: processColorAttributes(srcRecord); break;
            case 1: processLineAttributes(srcRecord); break;
            case 2: processCharacterAttributes(srcRecord); break;
            case 3: processMarkerAttributes(srcRecord); break;
            case 4: processPatternAttributes(srcRecord); break;
            case 11: processArcParameters(srcRecord); break;
            default:
                // Reserved "Set" values are logged and skipped, leaving all attributes unchanged.
                if (setCurrentDefaultsContext.isEnabled())
                {
                    setCurrentDefaultsContext.log(1, depth, "Found reserved \"Set\" value "
                        + Translate.intToHexString(set));
                }
        }

        setCurrentDefaultsContext.exit();
    }

    private void processColorAttributes(AfpRecord src) throws UserNotifiableException
    {
        processDrawingAttributesContext.entry();
        // The depth value is not used here; the call is kept only for symmetry with the other
        // handlers.
        src.getDepth();

        // Whether the flags request the default values:
        final boolean allDefaults = !src.isBitOn(5, 0);

        // Color value:
        if (src.isBitOn(3, 0))
        {
            if (allDefaults)
                this.color = AfpColor.PRESENTATION_DEFAULT;
            else
            {
                // The color is a two-byte value at offset 6; an unknown code is rejected rather
                // than replaced, unlike markers and patterns.
                final int code = src.getMvsUInt2(6);
                this.color = AfpColor.forCode(code);
                if (this.color == null)
                    throw new BadSfException(src, "Unrecognized color value " + Translate.intToHexString(code));
            }
        }

        // Foreground mix value:
        if (src.isBitOn(3, 2))
        {
            if (allDefaults)
                this.foregroundMix = DRAWING_DEFAULT;
            else
            {
                // Foreground mix is read from byte 8, and only 0x00 and 0x02 are accepted; any
                // other value aborts the record.
                final int mix = src.getUByte(8);
                if (mix == 0)
                    this.foregroundMix = DRAWING_DEFAULT;
                else if (mix == 0x02)
                    this.foregroundMix = OVERPAINT;
                else
                    throw new BadSfException(src, "Foreground mix value of " + Translate.intToHexString(mix) + " is invalid");
            }
        }

        // Background mix value:
        if (src.isBitOn(3, 3))
        {
            if (allDefaults)
                this.backgroundMix = DRAWING_DEFAULT;
            else
            {
                // Background mix is read from byte 9, and only 0x00 and 0x05 are accepted; any
                // other value aborts the record.
                final int mix = src.getUByte(9);
                if (mix == 0)
                    this.backgroundMix = DRAWING_DEFAULT;
                else if (mix == 0x05)
                    this.backgroundMix = LEAVE_ALONE;
                else
                    throw new BadSfException(src, "Background mix value of " + Translate.intToHexString(mix) + " is invalid");
            }
        }

        processDrawingAttributesContext.exit();
    }

    private void processLineAttributes(AfpRecord src) throws UserNotifiableException
    {
        processLineAttributesContext.entry();
        final int depth = src.getDepth();

        // Whether the flags request the default values:
        final boolean allDefaults = !src.isBitOn(5, 0);

        // Line type value:
        if (src.isBitOn(3, 0))
        {
            if (allDefaults)
                this.lineType = LineType.DEFAULT;
            else
            {
                final int code = src.getUByte(6);
                // An unknown line type aborts processing; callers get a BadSfException, not a
                // fallback.
                this.lineType = LineType.fromCode(code);
                if (this.lineType == null)
                {
                    throw new BadSfException(src, "Unrecognized line type value of "
                        + Translate.intToHexString(code));
                }
            }

            if (processLineAttributesContext.isEnabled(9, depth))
                processLineAttributesContext.log(9, depth, "Line type is "
                    + this.lineType);
        }

        // Line width value:
        if (src.isBitOn(3, 1))
        {
            if (allDefaults)
                this.lineWidth = 1;
            else
            {
                // getUByte yields 0..255, so the range check below can only fail if that accessor
                // changes.
                this.lineWidth = src.getUByte(7);
                if ((this.lineWidth < 0) || (this.lineWidth > 0xff))
                    throw new BadSfException(src, "Invalid line width value " + Translate.intToHexString(this.lineWidth)
                        + " (must be 0x00 - 0xff)");
            }

            if (processLineAttributesContext.isEnabled(9, depth))
                processLineAttributesContext.log(9, depth, "Line width value is "
                    + this.lineWidth + " (" + Translate.intToHexString(this.lineWidth) + ")");
        }

        processLineAttributesContext.exit();
    }

    private void processCharacterAttributes(AfpRecord src) throws UserNotifiableException
    {
        processCharacterAttributesContext.entry();
        final int depth = src.getDepth();

        // Whether the flags request the default values:
        final boolean allDefaults = !src.isBitOn(5, 0);

        // Character angle value:
        if (src.isBitOn(3, 0))
        {
            if (allDefaults)
                this.characterAngle = CHARACTER_ANGLE_0;
            else
            {
                final int xPos = src.getMvsSInt2(6);
                final int yPos = src.getMvsSInt2(8);

                // Figure out the character angle value based on the values of xPos, yPos:
                if ((yPos == 0) && (xPos > 0)) this.characterAngle = CHARACTER_ANGLE_0;
                else if ((xPos == 0) && (yPos > 0)) this.characterAngle = CHARACTER_ANGLE_90;
                else if ((yPos == 0) && (xPos < 0)) this.characterAngle = CHARACTER_ANGLE_180;
                else if ((xPos == 0) && (yPos < 0)) this.characterAngle = CHARACTER_ANGLE_270;
                else
                {
                    // Any other angle defaults to 0:
                    this.characterAngle = CHARACTER_ANGLE_0;
                    if (processCharacterAttributesContext.isEnabled(9, depth))
                    {
                        processCharacterAttributesContext.log(9, depth, "Unrecognized character angle (xPos = "
                            + xPos + ", yPos = " + yPos + ") - defaulting to 0 degrees");
                    }
                }
            }
        }

        // Character cell width and height:
        if (src.isBitOn(3, 1))
        {
            // When defaults are requested the cell size keeps its previous value, unlike every
            // other character field.
            if (!allDefaults)        // the cell size is only set from explicit values
            {
                this.cellWidth = src.getMvsSInt2(10);
                this.cellHeight = src.getMvsSInt2(12);
                // getMvsSInt2 yields a two-byte signed value, so this check only guards against a
                // change in that accessor.
                if ((this.cellWidth < Short.MIN_VALUE) || (this.cellWidth > Short.MAX_VALUE) ||
                    (this.cellHeight < Short.MIN_VALUE) || (this.cellHeight > Short.MAX_VALUE))
                {
                    throw new BadSfException(src, "Invalid cell width/height: "
                        + this.cellWidth + "/" + this.cellHeight
                        + ".  (both values must be in the range -32,768 to +32,767)");
                }
            }
        }

        // Character print direction (0 = left to right, 1 = top to bottom, 2 = right to left, 3 = bottom to top):
        if (src.isBitOn(3, 2))
        {
            if (allDefaults)
                this.characterDirection = 0;
            else
            {
                final int dir = src.getUByte(14);
                // The input code is shifted down by one: inputs 0 and 1 both give left to right, 2
                // gives top to bottom, 3 right to left, 4 bottom to top; the stored value matches
                // the LEFT_TO_RIGHT..BOTTOM_TO_TOP codes, not the input code.
                switch (dir)
                {
                    case 0: this.characterDirection = 0; break;
                    case 1: this.characterDirection = 0; break;
                    case 2: this.characterDirection = 1; break;
                    case 3: this.characterDirection = 2; break;
                    case 4: this.characterDirection = 3; break;
                    default:
                        this.characterDirection = 0;
                        if (processCharacterAttributesContext.isEnabled(9, depth))
                        {
                            processCharacterAttributesContext.log(9, depth, "Invalid character print direction (hex value "
                                + Translate.intToHexString(dir) + "). Using default \"left to right\"");
                        }
                }
            }
        }

        // Character precision:
        if (src.isBitOn(3, 3))
        {
            if (allDefaults)
                this.characterPrecision = CHARACTER_PRECISION;
            else
            {
                final int precision = src.getUByte(15);
                // Inputs 0 and 2 both map to character precision and only 1 gives string
                // precision; this mapping differs from the marker precision mapping.
                switch (precision)
                {
                    case 0: this.characterPrecision = CHARACTER_PRECISION; break;
                    case 1: this.characterPrecision = STRING_PRECISION; break;
                    case 2: this.characterPrecision = CHARACTER_PRECISION; break;
                    default:
                        this.characterPrecision = CHARACTER_PRECISION;        /* setting as the default just to be safe */
                        if (processCharacterAttributesContext.isEnabled(9, depth))
                        {
                            processCharacterAttributesContext.log(9, depth, "Character precision not recognized (hex value "
                                + Translate.intToHexString(precision) + "). Using default \"Character precision\"");
                        }
                }
            }
        }

        // Character set:
        if (src.isBitOn(3, 4))
        {
            if (allDefaults)
                this.characterSet = 0;
            else
            {
                this.characterSet = src.getUByte(16);
                if ((this.characterSet < 0x0) || (this.characterSet > 0xff))
                    throw new BadSfException(src, "Invalid character set value: " + Translate.intToHexString(this.characterSet));
            }
        }

        // Coded font local id reference:
        if (src.isBitOn(3, 5))
        {
            if (allDefaults)
            {
                // Nothing to do for default values...
            }
            else
            {
                // Unimplemented...
            }
        }

        processCharacterAttributesContext.exit();
    }

    private void processMarkerAttributes(final AfpRecord src) throws UserNotifiableException
    {
        processMarkerAttributesContext.entry();
        final int depth = src.getDepth();

        // Whether the flags request the default values:
        final boolean allDefaults = !src.isBitOn(5, 0);

        // Marker precision value:
        if (src.isBitOn(3, 3))
        {
            if (allDefaults)
                this.markerPrecision = CHARACTER_PRECISION;
            else
            {
                final int code = src.getUByte(6);
                // Here 2 gives string precision while 0 and 1 give character precision, the
                // reverse of the character precision mapping for input 1.
                switch (code)
                {
                    case 0: this.markerPrecision = CHARACTER_PRECISION; break;
                    case 1: this.markerPrecision = CHARACTER_PRECISION; break;
                    case 2: this.markerPrecision = STRING_PRECISION; break;
                    default:
                        this.markerPrecision = CHARACTER_PRECISION;        /* unrecognized values default to character precision */
                        if (processMarkerAttributesContext.isEnabled(9, depth))
                        {
                            processMarkerAttributesContext.log(9, depth, "Precision type not recognized ("
                                + Translate.intToHexString(code) + "). Using default value of \"Character precision\"");
                        }
                }
            }
        }

        // Marker Set value:
        if (src.isBitOn(3, 4))
        {
            if (allDefaults)
                this.markerSet = 0;
            else
            {
                // Only marker set 0x00 is supported; anything else is replaced by 0x00:
                this.markerSet = src.getUByte(7);
                if (this.markerSet != 0)
                {
                    final int requestedSet = this.markerSet;
                    this.markerSet = 0;
                    if (processMarkerAttributesContext.isEnabled(9, depth))
                    {
                        processMarkerAttributesContext.log(9, depth, "Marker set is not 0x00, it's "
                            + Translate.intToHexString(requestedSet) + ".  Using 0x00");
                    }
                }
            }
        }

        // Marker Symbol value:
        if (src.isBitOn(3, 7))
        {
            if (allDefaults)
                this.markerSymbol = MarkerSymbol.getDefault();
            else
            {
                // An unknown symbol falls back to the default symbol and is logged rather than
                // rejected.
                final int symbol = src.getUByte(8);
                this.markerSymbol = MarkerSymbol.fromCode(symbol);

                // If the symbol we just got wasn't recognized, fall back to the default value:
                if (this.markerSymbol == null)
                {
                    this.markerSymbol = MarkerSymbol.getDefault();
                    if (processMarkerAttributesContext.isEnabled(9, depth))
                    {
                        processMarkerAttributesContext.log(9, depth, "Marker symbol not recognized (hex value "
                            + Translate.intToHexString(symbol) + "). Using default symbol: " + this.markerSymbol);
                    }
                }
            }
        }

        processMarkerAttributesContext.exit();
    }

    private void processPatternAttributes(AfpRecord src) throws UserNotifiableException
    {
        processPatternAttributesContext.entry();
        final int depth = src.getDepth();

        // Whether the flags request the default values:
        final boolean allDefaults = !src.isBitOn(5, 0);

        // Get the pattern type ID value:
        if (src.isBitOn(3, 4))
        {
            if (allDefaults)
                patternType = 0;
            else
            {
                // The pattern type is stored without validation and has no accessor.
                patternType = src.getUByte(6);
            }
        }

        // Pattern "symbol" value:
        if (src.isBitOn(3, 7))
        {
            if (allDefaults)
                patternSymbol = PatternSymbol.getSolidFill();
            else
            {
                final int id = src.getUByte(7);
                // An unknown pattern id falls back to solid fill and is logged rather than
                // rejected.
                patternSymbol = PatternSymbol.fromId(id);
                if (patternSymbol == null)
                {
                    // Just default to solid pattern symbol:
                    patternSymbol = PatternSymbol.getSolidFill();
                    if (processPatternAttributesContext.isEnabled(9, depth))
                    {
                        processPatternAttributesContext.log(9, depth, "Unreconized value for pattern symbol (hex value "
                            + Translate.intToHexString(id) + "), using default value: " + patternSymbol);
                    }
                }
            }
        }

        processPatternAttributesContext.exit();
    }

    private void processArcParameters(AfpRecord src) throws UserNotifiableException
    {
        processArcParametersContext.entry();
        src.getDepth();

        // Whether the flags request the default values:
        final boolean allDefaults = !src.isBitOn(5, 0);

        // "P" value:
        if (src.isBitOn(3, 0))
        {
            if (allDefaults) this.arcP = 1;
            else
            {
                // P, Q, R and S are signed two-byte values at offsets 6, 8, 10 and 12; the
                // defaults P=1, Q=1, R=0, S=0 match the constructor.
                this.arcP = src.getMvsSInt2(6);
            }
        }

        // "Q" value:
        if (src.isBitOn(3, 1))
        {
            if (allDefaults) this.arcQ = 1;
            else
            {
                this.arcQ = src.getMvsSInt2(8);
            }
        }

        // "R" value:
        if (src.isBitOn(3, 2))
        {
            if (allDefaults) this.arcR = 0;
            else
            {
                this.arcR = src.getMvsSInt2(10);
            }
        }

        // "S" value:
        if (src.isBitOn(3, 3))
        {
            if (allDefaults) this.arcS = 0;
            else
            {
                this.arcS = src.getMvsSInt2(12);
            }
        }

        // "Vector Direction" value:
        if (src.isBitOn(3, 3))
        {
            if (allDefaults) ;        // nothing to do here
            else
            {
                // The vector direction is ignored.
            }
        }

        processArcParametersContext.exit();
    }
}
