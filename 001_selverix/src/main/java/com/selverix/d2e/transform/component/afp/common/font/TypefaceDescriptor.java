/*
 * Parses a FONT_DESCRIPTOR record: an 80-byte fixed block at set offsets, followed by up to two
 * fully qualified name triplets. The fixed block gives a trimmed EBCDIC description, weight and
 * width classes, six two-byte size values, three design-class bytes, four style flags and two
 * GIDs. Each triplet of type 7 sets the family name, and any other type sets the typeface name.
 * getWeightName and getWidthName turn the classes into labels using the constants below.
 */
package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.common.triplet.FullyQualifiedName;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class TypefaceDescriptor
        implements Serializable {
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.common.font.sza");
    /**
     * Weight classes run from 1 (lightest) to 9 (boldest); getWeightName maps exactly these
     * values.
     */
    public static final int WEIGHT_ULTRA_LIGHT = 1;
    public static final int WEIGHT_EXTRA_LIGHT = 2;
    public static final int WEIGHT_LIGHT = 3;
    public static final int WEIGHT_SEMI_LIGHT = 4;
    public static final int WEIGHT_NORMAL = 5;
    public static final int WEIGHT_SEMI_BOLD = 6;
    public static final int WEIGHT_BOLD = 7;
    public static final int WEIGHT_EXTRA_BOLD = 8;
    public static final int WEIGHT_ULTRA_BOLD = 9;
    /**
     * Width classes run from 1 (most condensed) to 9 (most expanded); getWidthName maps exactly
     * these values.
     */
    public static final int WIDTH_ULTRA_CONDENSED = 1;
    public static final int WIDTH_EXTRA_CONDENSED = 2;
    public static final int WIDTH_CONDENSED = 3;
    public static final int WIDTH_SEMI_CONDENSED = 4;
    public static final int WIDTH_NORMAL = 5;
    public static final int WIDTH_SEMI_EXPANDED = 6;
    public static final int WIDTH_EXPANDED = 7;
    public static final int WIDTH_EXTRA_EXPANDED = 8;
    public static final int WIDTH_ULTRA_EXPANDED = 9;
    private final String typefaceDescription;
    private final int weightClass;
    private final int widthClass;
    private final int pointSize;
    private final int maxVertSize;
    private final int nomVertSize;
    private final int maxHorizSize;
    private final int nomHorizSize;
    private final int minHorizSize;
    private final int designGeneralClass;
    private final int designSubclass;
    private final int designSpecificGroup;
    private final boolean italic;
    private final boolean underscored;
    private final boolean hollow;
    private final boolean overstruck;
    private final int graphicCharSetGID;
    private final int fontTypefaceGID;
    /**
     * Not final, because either triplet may set or overwrite it, which a final field assigned in
     * two conditional places would not allow.
     */
    private String familyName;
    private String typefaceName;

    public TypefaceDescriptor(AfpRecord r) throws UserNotifiableException {
        // Starting from null means toString prints "null" for any name that no triplet supplies.
        this.familyName = null;
        this.typefaceName = null;
        debugContext.entry();
        int depth = r.getDepth();
        r.validateSfid(StructuredFieldId.FONT_DESCRIPTOR);
        // Requires the whole 80-byte fixed block before any fixed-offset read below.
        r.verifyBytesLeft(80);
        // The first 32 bytes form the EBCDIC description; trim strips its padding.
        this.typefaceDescription = r.getEbcdicString(0, 32).trim();
        this.weightClass = r.getUByte(32);
        this.widthClass = r.getUByte(33);
        // Offsets 34 to 44 hold six two-byte unsigned values read with getMvsUInt2: point size,
        // maximum and nominal vertical size, then maximum, nominal and minimum horizontal size.
        this.pointSize = r.getMvsUInt2(34);
        this.maxVertSize = r.getMvsUInt2(36);
        this.nomVertSize = r.getMvsUInt2(38);
        this.maxHorizSize = r.getMvsUInt2(40);
        this.nomHorizSize = r.getMvsUInt2(42);
        this.minHorizSize = r.getMvsUInt2(44);
        // Offsets 46 to 48 are three one-byte design class values; bytes 49 to 63 are not read.
        this.designGeneralClass = r.getUByte(46);
        this.designSubclass = r.getUByte(47);
        this.designSpecificGroup = r.getUByte(48);
        // Style flags come from the byte at offset 64: bits 0, 1, 3 and 4. Bit 2 is not read.
        this.italic = r.isBitOn(64, 0);
        this.underscored = r.isBitOn(64, 1);
        this.hollow = r.isBitOn(64, 3);
        this.overstruck = r.isBitOn(64, 4);
        // The two GIDs sit in the last four bytes of the fixed block.
        this.graphicCharSetGID = r.getMvsUInt2(76);
        this.fontTypefaceGID = r.getMvsUInt2(78);
        // Moves past the fixed block so the triplet parser starts right after it.
        r.incrementPosition(80);
        // Up to two optional fully qualified name triplets: family name (type 7) or typeface name
        if (((DataRecord) r).getBytesLeft() > 0) {
            FullyQualifiedName fqn = new FullyQualifiedName(r);
            if (fqn.getFqnType() == 7) {
                this.familyName = fqn.getFqName();
            } else {
                this.typefaceName = fqn.getFqName();
            }
            // Advancing by the triplet's own length lines the position up with a second triplet,
            // if there is one.
            r.incrementPosition(fqn.getLength());
        }
        // At most one more triplet is read, and any later bytes stay unread. A second triplet of
        // the same kind replaces the name the first one set.
        if (((DataRecord) r).getBytesLeft() > 0) {
            FullyQualifiedName fqn = new FullyQualifiedName(r);
            if (fqn.getFqnType() == 7) {
                this.familyName = fqn.getFqName();
            } else {
                this.typefaceName = fqn.getFqName();
            }
            r.incrementPosition(fqn.getLength());
        }
        if (debugContext.isEnabled(9, depth)) {
            debugContext.log(9, depth, this.toString());
        }
        debugContext.exit();
    }

    public String getTypefaceName() {
        // Returns the trimmed 32-byte description from the fixed block, not the typeface name
        // taken from a triplet.
        return this.typefaceDescription;
    }

    public int getWeightClass() {
        return this.weightClass;
    }

    public String getWeightName() {
        // Stays empty for any class outside 1 to 9, for example 0 or 10.
        String ret = "";
        switch (this.weightClass) {
    	case WEIGHT_ULTRA_LIGHT :{
    	ret = "UltraLight";	
    	break;	
    	}
    	case WEIGHT_EXTRA_LIGHT :{
    	ret = "ExtraLight";	
    	break;
    	}
    	case WEIGHT_LIGHT :{
    	ret = "Light";
    	break;
    	}
    	case WEIGHT_SEMI_LIGHT :{
    	ret = "SemiLight";
    	break;	
    	}
    	case WEIGHT_NORMAL :{
    	ret = "Normal";
    	break;
    	}
    	case WEIGHT_SEMI_BOLD :{	
    	ret = "SemiBold";
    	break;	
    	}
    	case WEIGHT_BOLD :{
    	ret = "Bold";
    	break;
    	}
    	case WEIGHT_EXTRA_BOLD :{
    	ret = "ExtraBold";
    	break;	
    	}
    	case WEIGHT_ULTRA_BOLD :{
    	ret = "UltraBold";
    	break;	
    	}
    	}
    	return ret;
    }

    public String getWidthName(){
    	// Stays empty for any class outside 1 to 9, for example 0 or 10.
    	String ret = "";
    	switch (this.widthClass) {
    	case WIDTH_ULTRA_CONDENSED :{
    	ret = "UltraCondensed";	
    	break;	
    	}
    	case WIDTH_EXTRA_CONDENSED :{
    	ret = "ExtraCondensed";	
    	break;
    	}
    	case WIDTH_CONDENSED :{
    	ret = "Condensed";
    	break;	
    	}
    	case WIDTH_SEMI_CONDENSED :{
    	ret = "SemiCondensed";
    	break;	
    	}
    	case WIDTH_NORMAL :{
    	ret = "Normal";
    	break;	
    	}
    	case WIDTH_SEMI_EXPANDED :{
    	ret = "SemiExpanded";
    	break;	
    	}
    	case WIDTH_EXPANDED :{
    	ret = "Expanded";
    	break;	
    	}
    	case WIDTH_EXTRA_EXPANDED :{
    	ret = "ExtraExpanded";
    	break;	
    	}
    	case WIDTH_ULTRA_EXPANDED :{
    	ret = "UltraExpanded";
    	break;	
    	}
    	}
    	return ret;
    }

    public int getWidthClass() {
    	return this.widthClass;
    }

    public int getMaxVertSize() {
    	return this.maxVertSize;
    }

    public boolean isItalic() {
    	return this.italic;
    }

    public boolean isUnderscored() {
    	return this.underscored;
    }

    public boolean isOverstruck() {
    	return this.overstruck;
    }

    public boolean isHollow() {
    	return this.hollow;
    }

    public int getNomHorizSize() {
    	return this.nomHorizSize;
    }
    
    public int getGraphicCharSetGID() {
    	return this.graphicCharSetGID;
    }
    
    public int getFontTypefaceGID() {
    	return this.fontTypefaceGID;
    }
    
    public String toString() {
    	StringBuffer buf = new StringBuffer();
    	buf.append("typefaceDesc=");
    	buf.append(this.typefaceDescription);
    	buf.append(" : weightClass=");
    	buf.append(this.weightClass);
    	buf.append(" : widthClass=");
    	buf.append(this.widthClass);
    	buf.append(" : maxPointSize=");
    	buf.append(this.pointSize);
    	buf.append(" : nomPointSize=");
    	buf.append(this.maxVertSize);
    	buf.append(" : minPointSize=");
    	buf.append(this.nomVertSize);
    	buf.append(" : maxHorizSize=");
    	buf.append(this.maxHorizSize);
    	buf.append(" : nomHorizSize=");
    	buf.append(this.nomHorizSize);
    	buf.append(" : minHorizSize=");
    	buf.append(this.minHorizSize);
    	buf.append(" : designGeneralClass=");
    	buf.append(this.designGeneralClass);
    	buf.append(" : designSubclass=");
    	buf.append(this.designSubclass);
    	buf.append(" : designSpecificGroup=");
    	buf.append(this.designSpecificGroup);
    	buf.append(" : graphicCharSetGID=");
    	buf.append(this.graphicCharSetGID);
    	buf.append(" : fontTypefaceGID=");
    	buf.append(this.fontTypefaceGID);
    	// Each style flag is printed only when set, so an upright plain font shows none of these
    	// labels.
    	if (this.italic) {
    	buf.append(" : isItalic");
    	}
    	if (this.underscored) {
    	buf.append(" : isUnderscored");
    	}
    	if (this.hollow) {
    	buf.append(" : isHollow");
    	}
    	if (this.overstruck) {
    	buf.append(" : isOverstruck");
    	}
    	buf.append(" : familyName=");
    	buf.append(this.familyName);
    	buf.append(" : typefaceName=");
    	buf.append(this.typefaceName);
    	return buf.toString();
    }
}
