package com.selverix.d2e.transform.component.afp.parser;

import com.selverix.d2e.transform.common.fontmap.MfctFontManager;
import com.selverix.d2e.transform.common.xif.ConfigNode;
import com.selverix.d2e.transform.common.xif.XifPageBuilder;
import com.selverix.d2e.transform.component.afp.common.font.AfpXifFont2;
import com.selverix.d2e.transform.component.afp.parser.envgroup.ActiveEnvGroup;
import com.selverix.d2e.transform.component.afp.parser.formdef.FormDef;
import com.selverix.d2e.transform.component.afp.parser.formdef.FormDefinition;
import com.selverix.d2e.transform.component.afp.parser.formdef.MapDataDescriptor;
import com.selverix.d2e.transform.component.afp.parser.formdef.MedmapPageInfo;
import com.selverix.d2e.transform.component.afp.parser.formdef.PageGroup;
import com.selverix.d2e.transform.component.afp.parser.mcflist.McfList;
import com.selverix.d2e.transform.component.afp.parser.mcflist.McfStack;
import com.selverix.d2e.transform.component.afp.parser.pagedef.PageDefResource;
import com.selverix.d2e.transform.component.afp.parser.pagedef.PageDefinition;
import com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler;
import com.selverix.d2e.transform.component.afp.parser.parm.ResourceFileDefParm;
import com.selverix.d2e.transform.component.afp.parser.resgroup.ResourceStack;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;

/**
 * Per-page parse state of the AFP parser: the medium map and data map in force, the medium map
 * page reached, the page size and coordinate system, the resource group and MCF stack, the active
 * line data font, the last known print position and the page count. One instance is shared by
 * the parsing thread; each parsed page keeps a clone of it for its translation.
 */
public class PageState implements Cloneable {

    private static final DebugContext debugContext =
        Debug.getDC("com.selverix.d2e.transform.component.afp.parser.PageState");
    private static final DebugContext switchDebug =
        Debug.getDC("com.selverix.d2e.transform.component.afp.parser.PageState.switchMap");

    /** Page size used when neither the medium map nor the job gives one: 8.5 by 11 inches. */
    private static final Point LETTER_SIZE = new Point(612000, 792000);

    private AfpParser job;
    private int pageCount = 0;

    private FormDefinition medmap;
    private MedmapPageInfo medmapState;
    /**
     * 1-based; advanceMedmapPage and switchMedmap go back to 1.
     */
    private int medmapPageNumber = 1;
    private PageDefinition datamap;

    private Point shift;
    private CoordSys coordSys;
    private ResourceStack resGroup;
    private McfStack mcfList;
    private ConfigNode xifState;

    private AfpXifFont2 font;
    /**
     * -1 until setFont is called.
     */
    private int fontIndex = -1;
    private Point lastKnownPosition = new Point(0, 0);
    private int sequence = 0;

    /**
     * Sets up the state for the first page: the first medium map of the formdef, the first data
     * map of the pagedef (if there is one) and the page size they give.
     *
     * @param job the parser whose formdef, pagedef, resources and fonts are used
     */
    public PageState(AfpParser job) {
        debugContext.entry();
        this.job = job;
        this.resGroup = job.getResourceGroup();
        // A copy, so the environment group lists pushed by addMcf never reach the job's own list.
        this.mcfList = (McfStack) job.getMcfList().clone();

        FormDef formDef = job.getFormDef();
        if (formDef != null) {
            // A formdef gives the first entry of its map table; without a formdef medmap stays
            // null, and getPage and calculateCoordSys cannot be used.
            this.medmap = formDef.getMapTable().getFirst();
        }
        PageDefResource pageDef = job.getPageDef();
        if (pageDef != null) {
            this.datamap = pageDef.getMaps().first();
        }
        this.shift = computePageSize();
        createDefaultMedmapState();
        debugContext.exit();
    }

    /**
     * Page size of the current medium map, with the job's default page size filling in a
     * dimension the medium map leaves open.
     */
    private Point computePageSize() {
        // LETTER_SIZE is only used without a medium map. With one, the job's default page size
        // fills in a dimension the map leaves open.
        Point size = LETTER_SIZE;
        if (medmap != null) {
            size = medmap.computePageSize(((AfpParserParmHandler) job.getJobParms()).getDefaultPageSize(),
                                          new Point(0, 0));
        }
        // A new Point, so callers that change the Point from getShift alter neither LETTER_SIZE
        // nor the medium map's result.
        return new Point(size);
    }

    public AfpParser getJob() {
        return job;
    }

    public ResourceFileDefParm getParm() {
        return job.getJobParms();
    }

    public MfctFontManager getMfct() {
        return job.getSystem().getTransform();
    }

    public XifPageBuilder getXifContext() {
        return job.getSystem().getJobRecord().getTransformer();
    }

    public int getPageCount() {
        return pageCount;
    }

    public void incrementPageCount() {
        pageCount++;
    }

    // ---------------------------------------------------------------- medium map

    public FormDefinition getMedmap() {
        return medmap;
    }

    public MedmapPageInfo getMedmapState() {
        return medmapState;
    }

    public int getMedmapPageNumber() {
        return medmapPageNumber;
    }

    /**
     * Page information for the current medium map page, as no Begin Page asked for a page.
     */
    public void createDefaultMedmapState() {
        if (medmap != null) {
            // -1 as the requested index marks a page that no Begin Page asked for.
            medmapState = new MedmapPageInfo(medmap, medmapPageNumber, -1);
        }
    }

    /**
     * Page information for the medium map page a Begin Page asked for.
     *
     * @param index the 1-based medium map page
     */
    public void createMedmapState(int index) {
        // An index below 1 keeps the current page number, but it is still passed on as the
        // requested index.
        if (index >= 1) {
            medmapPageNumber = index;
        }
        if (medmap != null) {
            medmapState = new MedmapPageInfo(medmap, medmapPageNumber, index);
        }
    }

    /**
     * Moves on to the next page of the medium map. Past the last copy group of the map the pages
     * start again at the first one.
     */
    public void advanceMedmapPage() {
        medmapPageNumber++;
        // With a last stop number of 4, page 4 is followed by page 1. Without copy group ranges
        // the number keeps growing.
        if (medmap != null && medmap.getMccTable().getRangeCount() > 0
                && medmapPageNumber > medmap.getMccTable().getLastStopNum()) {
            medmapPageNumber = 1;
        }
    }

    /**
     * Makes a medium map current; its pages are counted from the first one again and the page
     * size follows the new map. A null map (for example an unknown name) changes nothing.
     *
     * @param newMedmap the medium map to use
     * @param reason    what asked for the switch, for the debug log
     */
    public void switchMedmap(FormDefinition newMedmap, String reason) {
        if (newMedmap == null) {
            if (switchDebug.isEnabled(1))
                switchDebug.log(1, "No medium map for switch " + reason + ", keeping " + medmap);
            return;
        }
        if (switchDebug.isEnabled(5))
            switchDebug.log(5, "Medium map " + medmap + " -> " + newMedmap + " (" + reason + ")");
        medmap = newMedmap;
        // medmapState still describes the old map until createDefaultMedmapState or
        // createMedmapState is called.
        medmapPageNumber = 1;
        shift = computePageSize();
    }

    public void switchMedmapByName(String name) {
        // Needs a formdef; an unknown name gives null from findByName, and the switch then changes
        // nothing.
        switchMedmap(job.getFormDef().getMapTable().findByName(name), "Imm-" + name);
    }

    // ---------------------------------------------------------------- data map

    public PageDefinition getDatamap() {
        return datamap;
    }

    /**
     * Makes a data map current. A null map (for example an unknown name) changes nothing.
     */
    public void switchDatamap(PageDefinition newDatamap, String reason) {
        if (newDatamap == null) {
            if (switchDebug.isEnabled(1))
                switchDebug.log(1, "No data map for switch " + reason);
            return;
        }
        if (switchDebug.isEnabled(5))
            switchDebug.log(5, "Data map switch (" + reason + ")");
        datamap = newDatamap;
    }

    public void switchDatamapByName(String name) {
        PageDefResource pageDef = job.getPageDef();
        // Without a pagedef the request is ignored.
        if (pageDef != null) {
            switchDatamap(pageDef.getMaps().findEntry(name), "Idm-" + name);
        }
    }

    // ---------------------------------------------------------------- page geometry

    /**
     * Page position of the current medium map page.
     */
    public PageGroup getPage() {
        // medmap must not be null here.
        return medmap.getPageGroups().getPosition(medmapPageNumber);
    }

    /**
     * Page size, x and y, in 1/72000 inch.
     */
    public Point getShift() {
        // Returns the held Point itself; changing it changes the page size of this state.
        return shift;
    }

    public void setShift(Point shift) {
        this.shift = shift;
    }

    public CoordSys getCoordSys() {
        return coordSys;
    }

    public void setCoordSys(CoordSys coordSys) {
        this.coordSys = coordSys;
    }

    /**
     * Builds the coordinate system of a page: input units from the page descriptor of the active
     * environment group (or the medium map's units without one), the page turned by the page
     * position's orientation and shifted by its offset on the medium.
     *
     * @param envGroup      the page's active environment group, or null
     * @param ignorePosition true to place the page at the medium origin
     * @return the new coordinate system
     */
    public CoordSys calculateCoordSys(ActiveEnvGroup envGroup, boolean ignorePosition) {
        MapDataDescriptor mdd = medmap.getMedmapSettings();
        // 240 is used when the medium map gives no resolution; offsets are then taken to be in
        // 240ths too.
        int mediumDpi = (mdd.getDpi() > 0) ? mdd.getDpi() : 240;
        int inputDpi = mediumDpi;
        int width = shift.x;
        int height = shift.y;
        // The page descriptor is only used when its x resolution is positive; that one resolution
        // is then used for both axes.
        if (envGroup != null && envGroup.getPageGroup() != null && envGroup.getPageGroup().getXDpi() > 0) {
            ActiveEnvGroup.PageDescriptor pgd = envGroup.getPageGroup();
            inputDpi = pgd.getXDpi();
            width = pgd.getWidth(72000);
            height = pgd.getHeight(72000);
        }
        PageGroup position = getPage();
        // Integer division: 0x5a00 gives 2, and values between multiples of 0x2d00 are truncated.
        int rotation = position.getPgOrient() / 0x2d00;
        // 612000 wide at 240 dpi gives 612000 * 240 / 72000 = 2040 units. The products are int, so
        // size times resolution must stay below 2^31.
        CoordSys cs = new CoordSys(width * inputDpi / 72000, height * inputDpi / 72000, inputDpi, 72000, rotation);
        if (!ignorePosition) {
            // Offsets are in medium units and are scaled to input units: 100 at 240 dpi becomes
            // 600 at 1440 dpi.
            cs.setInputShift(new Point(position.getXOffset() * inputDpi / mediumDpi,
                                       position.getYOffset() * inputDpi / mediumDpi));
        }
        return cs;
    }

    // ---------------------------------------------------------------- resources and fonts

    public ResourceStack getResGroup() {
        return resGroup;
    }

    public McfStack getMcfList() {
        return mcfList;
    }

    /**
     * Puts the coded fonts of a page's environment group in front of the job's fonts.
     */
    public void addMcf(McfList list) {
        mcfList.pushList(list);
    }

    /**
     * Drops the coded fonts of earlier pages before a new environment group is applied, going
     * back to the job's fonts.
     */
    public void removeMcf(McfList list) {
        // Starts again from a fresh copy of the job's list, which drops every list pushed since.
        mcfList = (McfStack) job.getMcfList().clone();
    }

    public AfpXifFont2 getFont() {
        return font;
    }

    public int getFontIndex() {
        return fontIndex;
    }

    /**
     * Sets the active line data font and the local id it was selected by.
     */
    public void setFont(AfpXifFont2 font, int index) {
        this.font = font;
        this.fontIndex = index;
    }

    // ---------------------------------------------------------------- position and orientation

    public Point getLastKnownPosition() {
        return lastKnownPosition;
    }

    public void setLastKnownPoint(Point p) {
        // Copied, so later changes to the caller's Point do not move the stored position.
        lastKnownPosition = new Point(p);
    }

    public void setLastKnownPosition(int x, int y) {
        lastKnownPosition = new Point(x, y);
    }

    /**
     * Text orientation, in quarter turns, carried from one text object to the next.
     */
    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    // ---------------------------------------------------------------- page groups

    public ConfigNode getXifState() {
        return xifState;
    }

    public void setXifState(ConfigNode xifState) {
        this.xifState = xifState;
    }

    /**
     * Copy for one page: later changes to the shared state (position, coordinate system, fonts)
     * do not reach the copy, and the copy's changes do not reach the shared state.
     */
    public Object clone() {
        PageState copy;
        try {
            // Shallow copy: job, medmap, medmapState, datamap, resGroup, font and xifState stay
            // shared with the original.
            copy = (PageState) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
        // Mutable fields are copied so the page's translation and the parsing thread do not affect
        // each other.
        copy.shift = new Point(shift);
        copy.lastKnownPosition = new Point(lastKnownPosition);
        if (coordSys != null) {
            copy.coordSys = (CoordSys) coordSys.clone();
        }
        // mcfList is never null, since every constructor path and removeMcf set it from a clone.
        copy.mcfList = (McfStack) mcfList.clone();
        return copy;
    }
}
