/*
 * Loads a character-set font resource by reading its records from an AfpRecord stream in a fixed
 * order and keeping each parsed part in a final field. The FontControl record, read third, decides
 * the rest of the sequence. Pattern technology id 5 adds a CharBoxTable before the position list,
 * leaves out the CharacterFormatRecord and reads plain FontGraphicData. Any other id reads a
 * CharacterFormatRecord and a FontPatternList instead. The whole load runs inside one
 * enterLevel/exitLevel pair on the record stream, and the getters hand back only what the
 * constructor stored.
 */
package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.mail.messages.AfpMessages;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugConfig;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.BaseRaster;

public class FontCharset
        implements IResource {
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.common.font.sya");
    /**
     * Separate context so raster dumps can be switched on apart from the general load logging
     * above.
     */
    private static final DebugContext charRasterDebugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.common.font.Charset.debugDumpCharRaster");
    /**
     * Field names do not always match the record types they hold: fontMetricsIndex holds the
     * CharBoxTable and fontNameIndex the CharacterFormatRecord, and the getters keep those names.
     */
    private final FontNameRecord fontName;
    private final TypefaceDescriptor typefaceDescriptor;
    private final FontControl fontControl;
    /**
     * Null unless the pattern technology id is 5.
     */
    private final CharBoxTable fontMetricsIndex;
    private final FontPositionList fontOrientation;
    private final FontEntryList fontPosition;
    private final CharacterGroupList charIndexList;
    /**
     * Null when the pattern technology id is 5.
     */
    private final CharacterFormatRecord fontNameIndex;
    /**
     * Holds a FontPatternList when the pattern technology id is not 5.
     */
    private final FontGraphicData fontGraphicData;
    private final CharSetName endFontRecord;
    /**
     * The name the caller asked for; the one-argument constructor sets it to an empty string.
     */
    private final String requestedName;
    /**
     * True exactly when a CharacterFormatRecord was read, that is, when the pattern technology id
     * is not 5.
     */
    private boolean hasOptionalIndex = false;

    public FontCharset(AfpRecord r) throws UserNotifiableException {
        // Because the requested name is empty, any BFN that carries a non-empty name posts the
        // name-mismatch message, and loading still continues.
        this(r, "");
    }

    public FontCharset(AfpRecord r, String charsetName) throws UserNotifiableException {
        debugContext.entry();
        // Looks up a per-name level in the debug configuration and hands it to enterLevel; the
        // returned depth tags every log line of this load.
        int altDepth = ((DebugConfig) debugContext).getAltLevelFor(charsetName);
        int depth = r.enterLevel(altDepth);
        debugContext.log(5, depth, "Loading Charset [{0}]", charsetName);
        this.requestedName = charsetName;
        try {
            // Each readNextRecord moves to the next structured field before the matching part is
            // built. Dropping or reordering one would hand a part the wrong record.
            r.readNextRecord();
            this.fontName = new FontNameRecord(r);
            String name = this.fontName.getName();
            // An empty BFN name is accepted for any request. A different non-empty name is logged
            // and posted with the input location and record count, but the load is not stopped.
            if (!(name.equals("") || name.equals(this.requestedName))) {
                debugContext.log(1, depth, "BFN name [{0}] does not match expected name [{1}]", new Object[]{this.requestedName, this.fontName.getName()});
                r.postMessage(AfpMessages.RES_NAME_DOES_NOT_MATCH, new Object[]{"Charset", this.fontName.getName(), this.requestedName, r.getInputLocation(), new Integer(r.getInputRecordCount())});
            }
            r.readNextRecord();
            this.typefaceDescriptor = new TypefaceDescriptor(r);
            r.readNextRecord();
            this.fontControl = new FontControl(r);
            // The FontControl must be parsed before this test, because the later list parsers also
            // take it as an argument.
            if (this.fontControl.getPatternTechId() == 5) {
                r.readNextRecord();
                this.fontMetricsIndex = new CharBoxTable(r, this.fontControl);
            } else {
                this.fontMetricsIndex = null;
            }
            r.readNextRecord();
            this.fontOrientation = new FontPositionList(r, this.fontControl);
            r.readNextRecord();
            this.fontPosition = new FontEntryList(r, this.fontControl);
            r.readNextRecord();
            this.charIndexList = new CharacterGroupList(r, this.fontControl);
            // Mirrors the earlier id-5 test: a charset reads either the CharBoxTable or the
            // CharacterFormatRecord, never both.
            if (this.fontControl.getPatternTechId() != 5) {
                this.hasOptionalIndex = true;
                r.readNextRecord();
                this.fontNameIndex = new CharacterFormatRecord(r, this.fontControl);
            } else {
                this.fontNameIndex = null;
            }
            // One graphic data record is read in both branches; only the parser chosen for it
            // differs.
            r.readNextRecord();
            if (this.fontControl.getPatternTechId() == 5) {
                this.fontGraphicData = new FontGraphicData(r);
            } else {
                this.fontGraphicData = new FontPatternList(r, this.fontControl);
            }
            r.readNextRecord();
            this.endFontRecord = new CharSetName(r);
        } catch (UserNotifiableException e) {
            // Releases the level taken by enterLevel before rethrowing, so the stream's depth
            // stays balanced when a part fails to parse.
            r.exitLevel();
            throw e;
        }
        // Runs only after every part is set, because the dump reads control, orientation, index,
        // metrics and graphic data.
        this.dumpCharRasters(depth);
        r.exitLevel();
        debugContext.exit();
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("BFN...\n");
        buf.append(this.fontName);
        buf.append("\n");
        buf.append("FND...\n");
        buf.append(this.typefaceDescriptor);
        buf.append("\n");
        buf.append("FNC...\n");
        buf.append(this.fontControl);
        buf.append("\n");
        buf.append("FNM...\n");
        // StringBuffer.append prints "null" here, and for fontNameIndex below, when the current
        // pattern technology id skipped that part.
        buf.append(this.fontMetricsIndex);
        buf.append("\n");
        buf.append("FNO...\n");
        buf.append(this.fontOrientation);
        buf.append("\n");
        buf.append("FNP...\n");
        buf.append(this.fontPosition);
        buf.append("\n");
        buf.append("FNIList...\n");
        buf.append(this.charIndexList);
        buf.append("\n");
        buf.append("FNN...\n");
        buf.append(this.fontNameIndex);
        buf.append("\n");
        buf.append("FNGData...\n");
        buf.append(this.fontGraphicData);
        buf.append("\n");
        buf.append("EFN...\n");
        buf.append(this.endFontRecord);
        buf.append("\n");
        return buf.toString();
    }

    public FontNameRecord getFontName() {
        return this.fontName;
    }

    public TypefaceDescriptor getTypefaceDescriptor() {
        return this.typefaceDescriptor;
    }

    public FontControl getFontControl() {
        return this.fontControl;
    }

    public CharBoxTable getFontMetricsIndex() {
        return this.fontMetricsIndex;
    }

    public FontPositionList getFontOrientation() {
        return this.fontOrientation;
    }

    public FontEntryList getFontPosition() {
        return this.fontPosition;
    }

    public CharacterGroupList getCharIndexList() {
        return this.charIndexList;
    }

    public CharacterFormatRecord getFontNameIndex() {
        return this.fontNameIndex;
    }

    public FontGraphicData getFontGraphicData() {
        return this.fontGraphicData;
    }

    public CharSetName getEndFontRecord() {
        return this.endFontRecord;
    }

    public boolean hasOptionalIndex() {
        return this.hasOptionalIndex;
    }

    /**
     * Always the inverse of hasOptionalIndex.
     */
    public boolean isRequiredIndex() {
        return !this.hasOptionalIndex;
    }

    // Logs a raster of every character of the first orientation when raster dump debugging is on.
    private void dumpCharRasters(int depth) {
        DebugContext dc = charRasterDebugContext;
        // Only pattern technology id 5 loads a CharBoxTable, so charsets with any other id are
        // never dumped.
        if (dc.isEnabled(15, depth) && this.getFontControl().getPatternTechId() == 5) {
            byte[] gd = this.getFontGraphicData().getPatternData();
            // Only orientation entry 0 is dumped; its font index number picks which character
            // group to walk.
            FontCharacteristics fc = this.getFontOrientation().getEntry(0);
            FontRecordList frl = this.getCharIndexList().getEntry(fc.getFontIndexNo());
            for (int gi = 0; gi < frl.getEntryCount(); ++gi) {
                BaseRaster cr;
                CharacterMetrics cm = frl.getEntry(gi);
                CharBox cbox = this.getFontMetricsIndex().getItem(cm.getFnmIndex());
                BaseRaster.AlignType align = BaseRaster.DEFAULT_ALIGN_TYPE;
                // Align code 2 gives word alignment, 3 gives double-word, and any other code gives
                // byte alignment, so the default set above is always replaced.
                switch (this.getFontControl().getPatternAlignCode()) {
                    case 2: {
                        align = BaseRaster.ALIGN_WORD;
                        break;
                    }
                    case 3: {
                        align = BaseRaster.ALIGN_DWORD;
                        break;
                    }
                    default: {
                        align = BaseRaster.ALIGN_BYTE;
                    }
                }
                String c = cm.getGraphicCharGid();
                // Each raster reads width by height pixels from the shared pattern data, starting
                // at the char box's pattern data offset narrowed to int.
                cr = new BaseRaster(cbox.getCharBoxWidth(), cbox.getCharBoxHeight(), gd, align, c, (int) cbox.getPatternDataOffset(), false);
                dc.log(15, depth, new StringBuffer().append("Raster char for ").append(cr.toString()).toString());
            }
        }
    }
}
