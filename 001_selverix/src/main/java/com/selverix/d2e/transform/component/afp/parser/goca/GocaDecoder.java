/*
 * Decodes one GOCA graphics object from a sequence of AFP records and renders its drawing orders
 * onto an XifPage. The constructor reads four consecutive records: a name section, an object group
 * holding the window spec, mapping option and object-area environment, the raw drawing-order
 * bytes, and a trailer. render builds a 256-entry opcode dispatch table and composes one
 * AffineTransform that takes GPS window coordinates to page output units. It then walks the byte
 * stream, and each inner command reads its own length and updates a shared GocaParseState. Drawing
 * commands append segments to XifVectorPath objects collected in a VectorPathList; finishObject
 * clips that list to the window when needed and adds it to the page.
 */
package com.selverix.d2e.transform.component.afp.parser.goca;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.PageOrientation;
import com.selverix.d2e.transform.common.xif.RasterObject;
import com.selverix.d2e.transform.common.xif.ScaledImage;
import com.selverix.d2e.transform.common.xif.CornerPosition;
import com.selverix.d2e.transform.common.xif.vector.XifVectorMarker;
import com.selverix.d2e.transform.common.xif.vector.XifVectorBezier;
import com.selverix.d2e.transform.common.xif.vector.XifVectorPath;
import com.selverix.d2e.transform.common.xif.vector.XifVector;
import com.selverix.d2e.transform.common.xif.vector.VectorPathList;
import com.selverix.d2e.transform.common.xif.vector.ArcPath;
import com.selverix.d2e.transform.common.xif.vector.FilletPath;
import com.selverix.d2e.transform.common.xif.TransparencyMode;
import com.selverix.d2e.transform.component.afp.common.font.AfpXifFont2;
import com.selverix.d2e.transform.component.afp.common.AfpColor;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.triplet.PositionType;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.transform.component.afp.parser.envgroup.EnvTriplets;
import com.selverix.d2e.transform.component.afp.parser.envgroup.ObjectAreaPosition;
import com.selverix.d2e.transform.component.afp.parser.PageState;
import com.selverix.d2e.transform.component.afp.parser.pagedata.PageSegmentRenderer;
import com.selverix.d2e.transform.component.afp.parser.ScratchBuffer;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugConfig;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.BaseRaster;
import com.selverix.d2e.util.translate.Translate;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Holds the parsed sections after construction. Each render call works on a fresh GocaParseState,
 * but it rebuilds the command table and replaces currentPage, so the command objects and the
 * scratch buffer are shared across one render at a time.
 */
public class GocaDecoder implements PageSegmentRenderer {
    private static final DebugContext debugContext = Debug.getDC(GocaDecoder.class, "Goca");

    /**
     * Child contexts of the Goca context, one per phase, so tracing for a single phase can be
     * switched on at its own level.
     */
    private static final DebugContext convertToXifDebug = Debug.getDC(debugContext, "convertToXif");
    private static final DebugContext initCommandsDebug = Debug.getDC(debugContext, "initGocaCommands");
    private static final DebugContext scaleDataDebug = Debug.getDC(debugContext, "scaleDataCoordinates");
    private static final DebugContext createVectorDebug = Debug.getDC(debugContext, "scaleDataCoordinates");
    private static final DebugContext beginObjectDebug = Debug.getDC(debugContext, "beginGocaObject");
    private static final DebugContext completeVectorDebug = Debug.getDC(debugContext, "completeXifVectorObject");
    private static final DebugContext endObjectDebug = Debug.getDC(debugContext, "endGocaObject");
    private static final DebugContext scaleRectangleDebug = Debug.getDC(debugContext, "scaleRectangle");
    private static final DebugContext textObjectDebug = Debug.getDC(debugContext, "addXifTextObject");
    private static final int ZERO = 0;
    private static final int ONE = 1;
    private static final int TWO = 2;
    private static final int THREE = 3;
    private static final int FOUR = 4;
    private static final int FIVE = 5;
    private static final int SIX = 6;
    private static final int ONE_ALT = 1;
    private static final int TWO_ALT = 2;
    private static final int THREE_ALT = 3;
    /**
     * Filled in constructor order from four consecutive records. dataSection feeds
     * applyWindowTransform, and rawSection supplies the bytes that render dispatches.
     */
    private final GraphicDataObjectName headerSection;
    private final GocaObjectGroup dataSection;
    private final GraphicsDataCollector rawSection;
    private final ByteValueRecord trailerSection;
    /**
     * Dispatch table indexed by the unsigned opcode byte. It is null until render calls
     * initGocaCommands.
     */
    private GocaCommand[] commands;
    /**
     * Scratch buffer handed to the latest render; CommandCharacterString takes its character-code
     * buffer from here through getCurrentPage.
     */
    private ScratchBuffer currentPage = null;

    /**
     * Expects the record positioned on the name section and advances with readNextRecord between
     * sections. The enterLevel call is balanced by exitLevel on both the normal path and the
     * BadSfException path.
     */
    public GocaDecoder(AfpRecord data) throws UserNotifiableException {
        DebugContext dc = debugContext;
        dc.entry();
        // The debug context is cast to DebugConfig only to read its level, which sets the record's
        // nesting level for log output.
        int m = data.enterLevel(((DebugConfig) dc).getLevel());
        dc.log(5, m, "Loading Goca object");
        try {
            headerSection = new GraphicDataObjectName(data);
            data.readNextRecord();
            dataSection = new GocaObjectGroup(data);
            data.readNextRecord();
            rawSection = new GraphicsDataCollector(data);
            data.readNextRecord();
            trailerSection = new ByteValueRecord(data);
        } catch (BadSfException e) {
            dc.log(1, m, "Error loading Goca");
            data.exitLevel();
            throw e;
        }
        data.exitLevel();
        dc.exit();
    }

    public GocaObjectGroup getDataSection() {
        return this.dataSection;
    }

    /**
     * Drives one full decode: sets up state and the transform, then dispatches each drawing order
     * by its first byte until the data is used up, and finally flushes the last path. When the raw
     * data is null, nothing is drawn and no sink is created.
     */
    public void render(XifPage xifPage, PageState parser, ScratchBuffer scratch) {
        DebugContext dc = convertToXifDebug;
        dc.entry();
        // Stored before any command runs, because the character-string command reads its text
        // buffer from it during dispatch.
        currentPage = scratch;
        DataRecord dr = new DataRecord();
        byte[] data = rawSection.getData();
        // Returns before any parse state exists, so no sink is created and finishObject is not
        // reached.
        if (data == null) return;
        dr.setBytes(data, 0, data.length);
        dc.log(5, "Converting GOCA to XifPage...");
        // A new parse state per call means no colour, line or position attributes carry over from
        // a previous render.
        GocaParseState state = new GocaParseState(this);
        state.setParser(parser);
        // Each command object keeps the recordLength from its last readRecordLength call, and
        // execute reads that value. So the table must exist before the loop, and the length must
        // be read before execute for the same record.
        initGocaCommands();
        // Must run before the loop, because every drawing command reads the transform and appends
        // to the sink that this step installs.
        applyWindowTransform(xifPage, parser, state);
        while (dr.getBytesLeft() > 0) {
            // Offsets on DataRecord are relative to the current position, so byte 0 is always the
            // opcode of the order being read.
            int cd = dr.getUByte(0);
            if (dc.isEnabled(10))
                dc.log(10, "Goca command:" + Translate.intToHexString(cd) + " " + this.commands[cd].getCommandName() + " processed");
            // For example, a line order 0xC1 with length byte 8 gives 10. No handler yields 0, so
            // the position always moves forward.
            int len = this.commands[cd].readRecordLength(dr);
            // A declared length longer than the remaining data skips the command. The position
            // still advances by len, which moves it past the end, so the loop stops.
            if (dr.getBytesLeft() >= len) {
                this.commands[cd].execute(dr, xifPage, state);
            } else {
                dc.log(1, "Goca GADData record length error...");
            }
            dr.incrementPosition(len);
        }
        // The last path opened by a drawing command is completed here, and the clip rectangle is
        // added if needed.
        finishObject(xifPage, state);
        dc.exit();
    }

    /**
     * Builds state.getTransform(). Because translate and concatenate apply on the right, the last
     * step added acts first on a GPS point: flip Y, shift by the window corner, apply
     * mapping-option scale, rotate the object area, scale object units to input units, offset by
     * the object origin, rotate the page, apply the page shift, then scale to output units. It
     * also stores the window resolution via setRepeatCount, the object resolution via setModifier,
     * and the combined quarter-turn rotation via setExtent, and it installs the sink.
     */
    private void applyWindowTransform(XifPage xifPage, PageState parser, GocaParseState state) {
        Rectangle gpsWindow = new Rectangle();
        Rectangle objectBox = new Rectangle();
        DebugContext dc = beginObjectDebug;
        dc.entry();
        MappingOptionField moField = this.dataSection.getMappingOption();
        WindowSpecification winSpecs = this.dataSection.getSelfDefiningFields().getWindowSpec();
        EnvTriplets eg = this.dataSection.getSecondGroup();
        ObjectAreaPosition oap = this.dataSection.getThirdGroup();
        state.getParser().addMcf(this.dataSection.getFourthGroup());
        gpsWindow.x = winSpecs.getLeftX();
        gpsWindow.y = winSpecs.getTopY();
        // Window bounds are inclusive, so left 0 and right 999 give a width of 1000.
        gpsWindow.width = winSpecs.getRightX() - gpsWindow.x + 1;
        // GPS Y grows upward, so top is above bottom: top 999 and bottom 0 give a height of 1000.
        gpsWindow.height = gpsWindow.y - winSpecs.getBottomY() + 1;
        int gpsDpi = winSpecs.getResolutionX();
        state.setRepeatCount(gpsDpi);
        objectBox.x = oap.getXOrigin();
        objectBox.y = oap.getYOrigin();
        // Object-area sizes are inclusive as well: an XSize of 1439 gives a width of 1440.
        objectBox.width = eg.getTriplet4c().getXSize() + 1;
        objectBox.height = eg.getTriplet4c().getYSize() + 1;
        int objectDpi = (int)eg.getTriplet4b().getResolutionX();
        state.setModifier(objectDpi);
        AffineTransform trans = state.getTransform();
        AffineTransform temp = new AffineTransform();
        CoordSys coordSys = parser.getCoordSys();
        Point[] afpPoints = state.getPoints();
        PositionType mfc = moField.getMappingOption();
        // Output units per input pel. At 240 input dpi this is 72000 / 240 = 300.
        double scale = 72000.0D / coordSys.getInputDpi();
        if (dc.isEnabled(5))
            dc.log(5, "InputDpi: " + coordSys.getInputDpi());
        trans.setTransform(scale, 0.0D, 0.0D, scale, 0.0D, 0.0D);
        // The page shift is added in input units, inside the output scale and before page
        // rotation.
        Point pageOffset = coordSys.getInputShift();
        if (null != pageOffset) {
            trans.translate(pageOffset.x, pageOffset.y);
            if (dc.isEnabled(5))
                dc.log(1, "PageOffset xy:" + pageOffset.x + "  " + pageOffset.y);
        }
        // Quarter-turn codes 1, 2 and 3 select 90, 180 and 270 degrees; any other value leaves the
        // page unrotated.
        int rotation = coordSys.getRotation();
        double maxX = coordSys.getInputPageWidth() - 1.0D;
        double maxY = coordSys.getInputPageHeight() - 1.0D;
        // Each rotation pins the rotated page back into page bounds using size minus one. With
        // rotation 2 and a width of 2000, x becomes 1999 - x.
        if (rotation == 1) {
            temp.setTransform(0.0D, 1.0D, -1.0D, 0.0D, coordSys.getInputPageWidth() - 1.0D, 0.0D);
            trans.concatenate(temp);
            if (dc.isEnabled(5))
                dc.log(5, "Page Rotate 90");
        } else if (rotation == 2) {
            temp.setTransform(-1.0D, 0.0D, 0.0D, -1.0D, maxX, maxY);
            trans.concatenate(temp);
            if (dc.isEnabled(5))
                dc.log(5, "Page Rotate 180");
        } else if (rotation == 3) {
            temp.setTransform(0.0D, -1.0D, 1.0D, 0.0D, 0.0D, maxY);
            trans.concatenate(temp);
            if (dc.isEnabled(5))
                dc.log(5, "Page Rotate 270");
        }
        // Object-area origin in page input units, applied before the object-area scale so the
        // origin itself is not scaled.
        trans.translate(objectBox.x, objectBox.y);
        if (dc.isEnabled(5))
            dc.log(5, "Object Offset: " + objectBox.x + " " + objectBox.y);
        // Converts object-area units to input units. With 240 input dpi and 1440 object dpi this
        // is 1/6.
        double areaScale = (double) coordSys.getInputDpi() / objectDpi;
        if (dc.isEnabled(5))
            dc.log(5, "AreaDpi: " + objectDpi);
        temp.setTransform(areaScale, 0.0D, 0.0D, areaScale, 0.0D, 0.0D);
        trans.concatenate(temp);
        double areaW = objectBox.width - 1.0D;
        double areaH = objectBox.height - 1.0D;
        // Object-area rotation is added to page rotation modulo 4. Page 3 plus an area rotation of
        // 180 gives (3 + 2) % 4 = 1, and setExtent stores that value for pattern and image raster
        // rotation.
        int areaXRotate = oap.getAreaXRotation();
        if (areaXRotate == 90) {
            temp.setTransform(0.0D, 1.0D, -1.0D, 0.0D, 0.0D, 0.0D);
            trans.concatenate(temp);
            if (dc.isEnabled(5))
                dc.log(5, "Object Rotate 90");
            rotation = (rotation + 1) % 4;
        } else if (areaXRotate == 180) {
            temp.setTransform(-1.0D, 0.0D, 0.0D, -1.0D, 0.0D, 0.0D);
            trans.concatenate(temp);
            if (dc.isEnabled(5))
                dc.log(5, "Object Rotate 180");
            rotation = (rotation + 2) % 4;
        } else if (areaXRotate == 270) {
            temp.setTransform(0.0D, -1.0D, 1.0D, 0.0D, 0.0D, 0.0D);
            trans.concatenate(temp);
            if (dc.isEnabled(5))
                dc.log(5, "Object Rotate 270");
            rotation = (rotation + 3) % 4;
        }
        state.setExtent(rotation);
        // The object offset is already inside trans, so the box is reset to the origin before
        // transformRectangle rewrites it in output units.
        objectBox.x = 0;
        objectBox.y = 0;
        // Saved before transformRectangle overwrites objectBox, because the mapping-option ratios
        // need the size in object units.
        int objectW = objectBox.width;
        int objectH = objectBox.height;
        transformRectangle(state, objectBox, afpPoints);
        // Window size in object units, truncated by integer division. A 1000-wide window at 1000
        // GPS dpi with 1440 object dpi gives 1440.
        int contentW = gpsWindow.width * objectDpi / gpsDpi;
        int contentH = gpsWindow.height * objectDpi / gpsDpi;
        double scaleX;
        double scaleY;
        // Scale-to-fit takes the smaller ratio on both axes to keep the aspect. Object 2880x1440
        // over content 1440x1440 gives 2 and 1, so both become 1.
        if (mfc.hasSameCode(PositionType.SCALE_TO_FIT)) {
            scaleX = (double) objectW / contentW;
            scaleY = (double) objectH / contentH;
            if (scaleX > scaleY) {
                scaleX = scaleY;
            } else if (scaleX < scaleY) {
                scaleY = scaleX;
            }
        } else if (mfc.hasSameCode(PositionType.SCALE_TO_FILL)) {
            // Scale-to-fill keeps the two ratios independent, so the content may stretch.
            scaleX = (double) objectW / contentW;
            scaleY = (double) objectH / contentH;
        } else if (mfc.hasSameCode(PositionType.CENTER_AND_TRIM)) {
            // Center-and-trim keeps unit scale between the two resolutions and shifts by half of
            // objectBox size minus content size on each axis.
            scaleY = scaleX = (double) objectDpi / gpsDpi;
            trans.translate((objectBox.width - contentW) / 2.0D, (objectBox.height - contentH) / 2.0D);
        } else {
            // The remaining mapping options use unit scale and shift by the content origin from
            // the object-area position.
            scaleY = scaleX = (double) objectDpi / gpsDpi;
            trans.translate(oap.getContentXOrigin(), oap.getContentYOrigin());
            int dx = (contentW - oap.getContentXOrigin()) * gpsDpi / objectDpi;
            int dy = (contentH - oap.getContentYOrigin()) * gpsDpi / objectDpi;
        }
        // From here on, points are in GPS window units.
        temp.setTransform(scaleX, 0.0D, 0.0D, scaleY, 0.0D, 0.0D);
        trans.concatenate(temp);
        if (dc.isEnabled(5))
            dc.log(5, "GpsDpi: " + gpsDpi);
        // Together with the flip added next, this takes the window's top-left corner to the
        // origin: (winX, winY) flips to (winX, -winY), then translates to (0, 0), and the bottom
        // edge lands at height - 1 downward.
        trans.translate(-gpsWindow.x, gpsWindow.y);
        // The negative height makes the rectangle span from top down to bottom in GPS terms;
        // transformRectangle normalises it after mapping.
        gpsWindow.height *= -1;
        temp.setTransform(1.0D, 0.0D, 0.0D, -1.0D, 0.0D, 0.0D);
        trans.concatenate(temp);
        if (dc.isEnabled(5)) {
            dc.log(5, "GpsWindow x y:" + gpsWindow.x + " " + gpsWindow.y);
            dc.log(5, "GpsWindow w h:" + gpsWindow.width + " " + gpsWindow.height);
        }
        // gpsWindow now holds the window in output units, which becomes the window box used for
        // clipping in finishObject.
        transformRectangle(state, gpsWindow, afpPoints);
        // The area box is always set. The window box is set only for mapping options other than
        // POSITION.
        VectorPathList vectors = new VectorPathList();
        vectors.setAreaBox(objectBox);
        if (mfc.hasSameCode(PositionType.POSITION)) {
            vectors.setAreaBox(objectBox);
        } else {
            vectors.setWindowBox(gpsWindow);
        }
        // Drawing commands append to this sink through state.getSink().
        state.setSink(vectors);
        // The visible flag makes the first drawing command open a new path in createVectorObject.
        state.setVisible(true);
        dc.exit();
    }

    /**
     * Completes the open path, then adds the sink to the page only if it holds at least one path.
     * When the union of path bounds leaves the window box, a non-filled rectangle of the window
     * corners is set as the list's current path before it is added.
     */
    private void finishObject(XifPage xifPage, GocaParseState state) {
        DebugContext dc = endObjectDebug;
        dc.entry();
        completeVectorObject(xifPage, state);
        VectorPathList vectors = state.getSink();
        if (vectors.getPathCount() > 0) {
            Rectangle clipBox = state.getBounds();
            Rectangle windowBox = vectors.getWindowBox();
            // A box equals its intersection with the window only when it lies wholly inside.
            // Bounds (0,0,50,50) inside a window (0,0,100,100) need no clip.
            if (!clipBox.equals(clipBox.intersection(windowBox))) {
                Point[] points = state.getPoints();
                points[0].setLocation(windowBox.x, windowBox.y);
                // Corner 1 is the opposite corner; orderBoxCorners expands the two corners into
                // four in drawing order.
                points[1].setLocation(windowBox.x + windowBox.width, windowBox.y + windowBox.height);
                orderBoxCorners(state, points);
                XifVectorBezier path = new XifVectorBezier();
                // Move to corner 0, draw lines through corners 1 to 3, then close, giving a
                // four-sided loop.
                path.addCommand(XifVectorBezier.moveCommand.getCode(), points, 0, 1);
                state.setOutlined(false);
                path.addCommand(XifVectorBezier.lineCommand.getCode(), points, 1, 3);
                path.addCommand(XifVectorBezier.closeCommand.getCode(), points, 1, 1);
                XifVectorPath clipPath = new XifVectorPath();
                clipPath.setFillMode(XifVectorPath.fillModeAlternate);
                clipPath.setFillType(XifVectorPath.fillNone);
                clipPath.setAntiAlias(false);
                clipPath.addVector(path);
                vectors.setCurrentPath(clipPath);
            }
            xifPage.addVector(vectors);
        }
        dc.exit();
    }

    /**
     * Finishes the path held as reader. Its bounding box is merged into state.getBounds() for the
     * clip test in finishObject. If the current colour is MEDIUM_COLOR, the page area under it is
     * erased. If its pattern has a nonzero resolution, a rotated pattern raster covering the
     * bounds is attached. Setting visible afterwards makes the next drawing command start a new
     * path. With no reader, only the debug trace runs.
     */
    public void completeVectorObject(XifPage xifPage, GocaParseState state) {
        DebugContext dc = completeVectorDebug;
        dc.entry();
        // The reader is null before the first path and after an image or character string clears
        // it.
        XifVectorPath reader = state.getReader();
        if (null != reader) {
            Rectangle bounds = reader.getBoundingBox();
            state.getBounds().add(bounds);
            // The erase covers the path's bounding box, not its exact shape.
            if (state.getColor() == AfpColor.MEDIUM_COLOR)
                xifPage.erase(bounds);
            // createVectorObject stores the pattern code here for pattern fills and 0 for solid
            // fills.
            int patternID = reader.getPatternOffset();
            PatternSymbol patternMetrics = PatternSymbol.fromId(patternID);
            // A zero resolution means no raster is attached and the path keeps its plain fill.
            if (patternMetrics.getResolution() != 0) {
                int width = patternMetrics.getWidth();
                int height = patternMetrics.getHeight();
                BaseRaster r1 = new BaseRaster(width, height,
                        patternMetrics.getPatternBytes(),
                        BaseRaster.DEFAULT_FORMAT, "Goca-pattern" + patternID, 0, true);
                // Extent 1 rotates the raster by 90 degrees, 2 by 180 and 3 by 270, with width and
                // height swapped for the quarter turns.
                int rot = state.getExtent();
                if (rot != 0) {
                    BaseRaster.RotationType type;
                    if (rot == 1) {
                        int swap = height;
                        height = width;
                        width = swap;
                        type = BaseRaster.ROTATE_90;
                    } else if (rot == 2) {
                        type = BaseRaster.ROTATE_180;
                    } else {
                        int swap = height;
                        height = width;
                        width = swap;
                        type = BaseRaster.ROTATE_270;
                    }
                    r1 = r1.rotate(type.getAngle());
                }
                // The raster takes the path's paint colour and is anchored top-left on the path
                // bounds.
                MfctColor color = reader.getPaintColor();
                CornerPosition anchor = CornerPosition.topLeft;
                TransparencyMode mode = TransparencyMode.opaque;
                reader.setPattern(new RasterObject(bounds.x, bounds.y, bounds.width, bounds.height, color, r1, anchor, patternMetrics.getResolution(), mode));
            }
            state.setVisible(true);
        }
        dc.exit();
    }

    /**
     * Works in two phases. If visible is set, it completes the previous path and opens a new
     * XifVectorPath with the current fill, stroke, anti-alias, stroke margin and dash settings. It
     * also sets filled, and when filled is set it appends a new segment of the requested type (2
     * marker, 3 arc, 4 fillet, otherwise plain Bezier) and caches it. With filled cleared, the
     * cached segment is returned, so consecutive lines with no attribute change extend the same
     * segment. Callers cast the result to the type they asked for.
     */
    public XifVector createVectorObject(XifPage xifPage, GocaParseState state, int type) {
        DebugContext dc = createVectorDebug;
        dc.entry();
        // Attribute commands, area begin and end, images, text and completeVectorObject set
        // visible, so any of them forces a new path here.
        if (state.isVisible()) {
            if (dc.isEnabled(1))
                dc.log(1, "Creating new Vector path");
            completeVectorObject(xifPage, state);
            XifVectorPath path = new XifVectorPath();
            state.setReader(path);
            state.getSink().addPath(path);
            state.setVisible(true);
            state.setOutlined(true);
            state.setFilled(true);
            path.setFillMode(XifVectorPath.fillModeAlternate);
            // Inverted is set between area begin and end. Only then does the path get a fill;
            // outside an area it is stroked only.
            if (state.isInverted()) {
                int code = state.getFont().getCode();
                // Pattern code 15 takes its paint from getResourceForColor(7); every other code
                // uses the current GOCA colour resource.
                if (code == 15) {
                    path.setPaintColor(state.getResourceForColor(7));
                } else {
                    path.setPaintColor(state.getGocaResource());
                }
                path.setPatternOffset(code);
                // A pattern with positive resolution becomes a pattern fill whose raster
                // completeVectorObject builds from the stored code. Otherwise the fill is solid
                // and the code is cleared to 0, so no raster is built.
                if (state.getFont().getResolution() > 0) {
                    path.setFillType(XifVectorPath.fillPattern);
                } else {
                    path.setFillType(XifVectorPath.fillSolid);
                    path.setPatternOffset(0);
                }
            } else {
                path.setFillType(XifVectorPath.fillNone);
            }
            // The stroke always uses the current GOCA colour resource, whatever the fill.
            path.setLinePaint(state.getGocaResource());
            // The transparent flag, set by area begin and end, drives anti-aliasing of the path.
            path.setAntiAlias(state.isTransparent());
            CoordSys coordSys = state.getParser().getCoordSys();
            // Line width from the width commands is in GPS units, and this converts it to output
            // units. Width 14 at 1440 GPS dpi gives 14 * 72000 / 1440 = 700.
            int strokeMargin = state.getCharSpacing() * 72000 / state.getRepeatCount();
            int strokeIncrement = state.getCharIncrement();
            if (strokeIncrement > 0)
                strokeMargin = strokeMargin * strokeIncrement / 256;
            path.setStrokeMargin(strokeMargin);
            path.setDashPattern(state.getLinePattern());
        }
        // Filled is cleared by drawing commands after they emit segments, so only the first
        // drawing command after a new path gets a fresh segment here.
        if (state.isFilled()) {
            if (dc.isEnabled(5))
                dc.log(5, "Creating new XifVector object");
            XifVectorBezier vector;
            // Type codes come from the callers: 1 for lines, fillet-less boxes and relative lines,
            // 2 for markers, 3 for arcs, 4 for fillets.
            switch (type) {
                case 2:
                    vector = new XifVectorMarker();
                    break;
                case 3:
                    vector = new ArcPath();
                    break;
                case 4:
                    vector = new FilletPath();
                    break;
                default:
                    vector = new XifVectorBezier();
                    break;
            }
            // The segment is cached on state and also added to the current path, so later calls
            // can keep appending to it.
            state.setCache(vector);
            state.getReader().addVector(vector);
        }
        dc.exit();
        // Returns the cached segment whether or not a new one was made in this call.
        return state.getCache();
    }

    /**
     * Draws a run of character codes at a point already in output units, using the font found by
     * local id and the current colour.
     */
    private void drawFontText(XifPage xifPage, GocaParseState state, Point startPoint, byte[] value, int len) {
        DebugContext dc = textObjectDebug;
        dc.entry();
        int defaultRotation = state.getParser().getMedmap().getRotation();
        // Quarter turns from the state and the medium map are converted to degrees, then the
        // character angle is added. State rotation 1, map rotation 0 and angle 0 give 90.
        int lineAngle = (state.getRotation() + defaultRotation) * 90 + state.getLineSpacing();
        // The local font id is the value stored by the character-set command through
        // setStartAngle.
        AfpXifFont2 font = state.getParser().getMcfList().getXifFont(state.getParser(), state.getStartAngle());
        // With no font for that id, the text is dropped and only a trace line is logged.
        if (null == font) {
            if (dc.isEnabled(5))
                dc.log(5, "Failed to find Font, lid={0}", state.getStartAngle());
        } else {
            // The orientation is chosen from the summed degree value.
            PageOrientation orientation = PageOrientation.fromDegrees(lineAngle);
            font.drawText(xifPage, state.getParser().getMfct(),
                    state.getColor(),
                    "GOCA", value, 0, len,
                    startPoint, orientation, 0, font.getWeight());
        }
        dc.exit();
    }

    /**
     * Maps points first to first + count - 1 in place through the state transform and grows the
     * current path's bounding box with each result. java.awt.Point rounds the transformed doubles
     * to the nearest int when written back.
     */
    public void transformDataPoints(GocaParseState state, Point[] points, int first, int count) {
        Rectangle pathBounds = null;
        DebugContext dc = scaleDataDebug;
        boolean firstPointInPath = false;
        dc.entry();
        AffineTransform trans = state.getTransform();
        XifVectorPath path = state.getReader();
        // With no open path, as after an image or text cleared the reader, points are transformed
        // but no box is updated.
        if (null != path) {
            pathBounds = path.getBoundingBox();
            // An empty box has no real location yet, so its first point sets the location instead
            // of adding. Adding would pull the old origin into the box.
            firstPointInPath = pathBounds.isEmpty();
        }
        for (int i = first; i < count + first; i++) {
            if (dc.isEnabled(10)) {
                dc.log(10, "transform before DataPoint[" + i + "].x=" + points[i].x);
                dc.log(10, "                 DataPoint[" + i + "].y=" + points[i].y);
            }
            // Source and destination are the same Point, so the original GPS coordinates are
            // overwritten.
            trans.transform(points[i], points[i]);
            if (dc.isEnabled(10)) {
                dc.log(10, "transform after  DataPoint[" + i + "].x=" + points[i].x);
                dc.log(10, "                 DataPoint[" + i + "].y=" + points[i].y);
            }
            if (null != pathBounds) {
                if (firstPointInPath) {
                    pathBounds.setLocation(points[i]);
                    firstPointInPath = false;
                    continue;
                }
                pathBounds.add(points[i]);
            }
        }
        dc.exit();
    }

    /**
     * Maps two opposite corners of source and writes back a normalised rectangle with non-negative
     * size. destination[0] keeps the mapped first corner and destination[1] the maximum corner.
     * With identity, (0,10) with width 5 and height -10 maps to x 0, y 0, width 5, height 10.
     */
    public void transformRectangle(GocaParseState state, Rectangle source, Point[] destination) {
        DebugContext dc = scaleRectangleDebug;
        AffineTransform trans = state.getTransform();
        dc.entry();
        // Both destination entries are overwritten, so callers must not rely on earlier contents
        // of the first two points.
        destination[0].x = source.x;
        destination[0].y = source.y;
        destination[1].x = source.x + source.width;
        destination[1].y = source.y + source.height;
        if (dc.isEnabled(10)) {
            dc.log(10, "before transform Bbox x1,y1: " + destination[0].x + " " + destination[0].y);
            dc.log(10, "                      x2,y2:" + destination[1].x + " " + destination[1].y);
        }
        trans.transform(destination[0], destination[0]);
        trans.transform(destination[1], destination[1]);
        if (dc.isEnabled(10)) {
            dc.log(10, "after Transform Bbox x1,y1:" + destination[0].x + " " + destination[0].y);
            dc.log(10, "                     x2,y2:" + destination[1].x + " " + destination[1].y);
        }
        // Min and max make the result independent of rotation or Y flips that swap which corner is
        // top-left.
        source.x = Math.min(destination[0].x, destination[1].x);
        source.y = Math.min(destination[0].y, destination[1].y);
        destination[1].x = Math.max(destination[0].x, destination[1].x);
        destination[1].y = Math.max(destination[0].y, destination[1].y);
        source.width = destination[1].x - source.x;
        source.height = destination[1].y - source.y;
        dc.exit();
    }

    public void ignoreDataArray(GocaParseState state, int[] array, int startIndex, int incr) {}

    /**
     * Takes opposite corners in points[0] and points[1] and fills points[0..3] as a four-corner
     * walk, copying the far corner to points[2]. The array needs at least four entries. Corners
     * (0,0) and (10,5) give (10,0), (10,5) and (0,5).
     */
    public void orderBoxCorners(GocaParseState state, Point[] points) {
        points[2].setLocation(points[1]);
        // The branches differ only in the winding of the mixed corners. Equal coordinates fall
        // through to the last branch.
        if (points[0].x < points[2].x && points[0].y < points[2].y) {
            points[1].setLocation(points[2].x, points[0].y);
            points[3].setLocation(points[0].x, points[2].y);
        } else if (points[0].x > points[2].x && points[0].y < points[2].y) {
            points[1].setLocation(points[0].x, points[2].y);
            points[3].setLocation(points[2].x, points[0].y);
        } else if (points[0].x > points[2].x && points[0].y > points[2].y) {
            points[1].setLocation(points[2].x, points[0].y);
            points[3].setLocation(points[0].x, points[2].y);
        } else {
            points[1].setLocation(points[2].x, points[0].y);
            points[3].setLocation(points[0].x, points[2].y);
        }
    }

    /**
     * Builds one handler per opcode 0 to 255 with its minimum length, which fixes the length rule
     * in readRecordLength. 3 means the length byte at offset 1 plus 2, 1 or 2 means a fixed size,
     * and 0 marks unknown codes. Paired codes that differ by 0x40 share a handler, and the higher
     * one reads an explicit start point.
     */
    void initGocaCommands() {
        DebugContext dc = initCommandsDebug;
        dc.entry();
        // A new array is created on every call, so the length state left by a previous render is
        // discarded.
        this.commands = new GocaCommand[256];
        for (int x = 0; x < 256; x++) {
            switch (x) {
                // Opcode 0 is a one-byte no-op.
                case 0:
                    this.commands[x] = new CommandNop(x, 1);
                    break;
                case 1:
                case 4:
                    this.commands[x] = new CommandNop(x, 3);
                    break;
                case 8:
                    this.commands[x] = new CommandNop(x, 2);
                    break;
                case 10:
                    this.commands[x] = new CommandSetColor(x, 2);
                    break;
                case 12:
                case 13:
                    this.commands[x] = new CommandNop(x, 2);
                    break;
                case 17:
                    this.commands[x] = new CommandLineMultiplier(x, 3);
                    break;
                case 24:
                    this.commands[x] = new CommandLineType(x, 2);
                    break;
                case 25:
                    this.commands[x] = new CommandLineWidth(x, 2);
                    break;
                case 33:
                    this.commands[x] = new CommandSetPosition(x, 3);
                    break;
                case 34:
                    this.commands[x] = new CommandSetArcParms(x, 3);
                    break;
                case 38:
                    this.commands[x] = new CommandSetExtendedColor(x, 3);
                    break;
                case 40:
                    this.commands[x] = new CommandSetPatternSymbol(x, 2);
                    break;
                case 41:
                    this.commands[x] = new CommandSetMarkerSymbol(x, 2);
                    break;
                case 51:
                    this.commands[x] = new CommandSetCharacterCell(x, 3);
                    break;
                case 52:
                    this.commands[x] = new CommandSetCharacterAngle(x, 3);
                    break;
                case 53:
                case 55:
                case 67:
                    this.commands[x] = new CommandNop(x, 3);
                    break;
                case 56:
                    this.commands[x] = new CommandSetCharacterSet(x, 2);
                    break;
                case 57:
                case 58:
                case 59:
                case 60:
                case 62:
                    this.commands[x] = new CommandNop(x, 2);
                    break;
                case 96:
                    this.commands[x] = new CommandEndArea(x, 3);
                    break;
                case 104:
                    this.commands[x] = new CommandBeginArea(x, 2);
                    break;
                case 112:
                    this.commands[x] = new CommandNop(x, 3);
                    break;
                case 113:
                    this.commands[x] = new CommandNop(x, 2);
                    break;
                case 128:
                case 192:
                    this.commands[x] = new CommandBox(x, 3);
                    break;
                case 129:
                case 193:
                    this.commands[x] = new CommandLine(x, 3);
                    break;
                case 130:
                case 194:
                    this.commands[x] = new CommandMarker(x, 3);
                    break;
                case 131:
                case 195:
                    this.commands[x] = new CommandCharacterString(x, 3);
                    break;
                case 133:
                case 197:
                    this.commands[x] = new CommandFillet(x, 3);
                    break;
                case 135:
                case 199:
                    this.commands[x] = new CommandFullArc(x, 3);
                    break;
                case 145:
                case 209:
                    this.commands[x] = new CommandBeginImage(x, 3);
                    break;
                case 146:
                    this.commands[x] = new CommandImageData(x, 3);
                    break;
                case 147:
                    this.commands[x] = new CommandEndImage(x, 3);
                    break;
                case 161:
                case 225:
                    this.commands[x] = new CommandRelativeLine(x, 3);
                    break;
                case 163:
                case 227:
                    this.commands[x] = new CommandPartialArc(x, 3);
                    break;
                case 178:
                    this.commands[x] = new CommandSetProcessColor(x, 3);
                    break;
                // Opcodes not listed get CommandUnknown with minimum 0, so their length comes from
                // the opcode bit test in readRecordLength.
                default:
                    this.commands[x] = new CommandUnknown(x, 0);
                    break;
            }
        }
        dc.exit();
    }

    /**
     * Static accessors give the inner command classes access to the decoder's private members.
     */
    static ScratchBuffer getCurrentPage(GocaDecoder instance) {
        return instance.currentPage;
    }

    /**
     * Passes through to drawFontText on the given decoder instance.
     */
    static void delegateDrawFont(GocaDecoder instance, XifPage xifPage, GocaParseState state, Point startPoint, byte[] value, int len) {
        instance.drawFontText(xifPage, state, startPoint, value, len);
    }

    /**
     * Base of all orders. One instance exists per opcode, and recordLength is rewritten on every
     * readRecordLength call, so execute must run for the same record before the next read.
     */
    abstract class GocaCommand {
        public int opcode;

        public int minLength;

        public int recordLength;

        /**
         * Starts recordLength at the minimum, which is the final length for fixed-size orders.
         */
        public void configure(int opCode, int minOpLength) {
            this.opcode = opCode;
            this.minLength = minOpLength;
            this.recordLength = this.minLength;
        }

        /**
         * Called with dr positioned on the order's opcode, so offsets in implementations count
         * from the opcode byte.
         */
        public abstract void execute(DataRecord dr, XifPage xifPage, GocaParseState state);

        public String getCommandName() {
            return getClass().getName();
        }

        /**
         * Minimum 3 or more reads the length byte: a length byte of 8 gives 10. Minimum 0 treats
         * opcodes below 128 with bit 0x10 as two bytes, so 0x14 gives 2; otherwise it reads the
         * length byte, so 0x50 with length 4 gives 6. Minimum 1 or 2 keeps the configured size.
         */
        public int readRecordLength(DataRecord dr) {
            if (this.minLength >= 3) {
                this.recordLength = dr.getUByte(1) + 2;
            } else if (this.minLength == 0) {
                if (this.opcode < 128 && (this.opcode & 0x10) != 0) {
                    this.recordLength = 2;
                } else {
                    this.recordLength = dr.getUByte(1) + 2;
                }
            }
            return this.recordLength;
        }
    }

    /**
     * Turns the buffered image bytes into a raster, rotates it by the stored extent, sizes it from
     * pixels to GPS units and then through the transform, and adds it to the page as a scaled
     * image at the current position.
     */
    class CommandEndImage extends GocaCommand {
        private final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.Goca.CommandEndImage.process");

        public void execute(DataRecord dr, XifPage xifPage, GocaParseState state) {
            this.debug.entry();
            int bitWidth = state.getBitWidth();
            int height = state.getHeight();
            // A height of 0 from begin-image is derived from the buffered bytes. A width of 20
            // bits gives 3 bytes per row, and 30 buffered bytes give 10 rows.
            if (0 == height)
                height = state.getBuffer().size() / ((bitWidth + 7) / 8);
            BaseRaster r1 = new BaseRaster(bitWidth, height, state.getBuffer().toByteArray(),
                    BaseRaster.DEFAULT_FORMAT, "Goca Image", 0, true);
            // Extent 3 rotates by 90 degrees, 2 by 180 and 1 by 270.
            int rot = state.getExtent();
            int rotatedWidth = bitWidth;
            int rotatedHeight = height;
            if (rot != 0) {
                BaseRaster.RotationType type;
                if (rot == 3) {
                    rotatedWidth = height;
                    rotatedHeight = bitWidth;
                    type = BaseRaster.ROTATE_90;
                } else if (rot == 2) {
                    type = BaseRaster.ROTATE_180;
                } else {
                    rotatedWidth = height;
                    rotatedHeight = bitWidth;
                    type = BaseRaster.ROTATE_270;
                }
                r1 = r1.rotate(type.getAngle());
            }
            MfctColor color = state.getGocaResource();
            // The height is negative because GPS Y grows upward, so the box hangs down from the
            // current position until transformRectangle normalises it.
            Rectangle bounds = new Rectangle(state.getPointX(), state.getPointY(), bitWidth, -height);
            int repeatCount = state.getRepeatCount();
            int modifier = state.getModifier();
            // Pixel counts become GPS units by the ratio of GPS dpi to object dpi: 100 pixels at
            // 1440 over 240 give 600.
            bounds.width = bounds.width * repeatCount / modifier;
            bounds.height = bounds.height * repeatCount / modifier;
            // Clearing the reader means the next drawing command's completeVectorObject pass skips
            // the path that was open before the image.
            state.setReader(null);
            Point[] points = state.getPoints();
            GocaDecoder.this.transformRectangle(state, bounds, points);
            // Only when GPS dpi is below object dpi is the mapped position also scaled by that
            // ratio.
            if (repeatCount < modifier) {
                bounds.x = bounds.x * repeatCount / modifier;
                bounds.y = bounds.y * repeatCount / modifier;
            }
            // The object resolution is passed as the image resolution, and the image is placed in
            // transparent mode with the current GOCA colour.
            ScaledImage image = new ScaledImage(bounds.x, bounds.y, bounds.width, bounds.height, color, r1, modifier, 1.0D, TransparencyMode.transparent);
            xifPage.addImage(image);
            state.setVisible(true);
            this.debug.exit();
        }

        public CommandEndImage(int opCode, int minOpLength) {
            configure(opCode, minOpLength);
        }
    }

    /**
     * Appends one record's payload, the bytes after opcode and length, to the image buffer. The
     * amount is capped so the total never exceeds the byte count given to startSegment by
     * begin-image.
     */
    class CommandImageData extends GocaCommand {
        private final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.Goca.CommandImageData.process");

        @Override
        public void execute(DataRecord dr, XifPage xifPage, GocaParseState state) {
            this.debug.entry();
            // The bitmap array is used as a staging copy between the record and the stream.
            OutputStream bitmapStream = state.getBuffer();
            byte[] bitmap = state.getBitmap();
            int bytesInBuffer = state.getBufferedLength();
            // Reads back the expected byte total stored by startSegment. A value of 0 leaves the
            // copy uncapped.
            int bytesExpected = state.getSegmentId();
            int bytesToCopy = this.recordLength - 2;
            // With 30 bytes expected, 28 already buffered and a payload of 10, only 2 bytes are
            // copied.
            if (bytesExpected > 0 && (bytesInBuffer + bytesToCopy) > bytesExpected)
                bytesToCopy = bytesExpected - bytesInBuffer;
            if (bytesToCopy > 0) {
                dr.exportToByteArray(2, bytesToCopy, bitmap, 0);
                try {
                    bitmapStream.write(bitmap, 0, bytesToCopy);
                } catch (IOException e) {
                }
            }
            this.debug.exit();
        }

        public CommandImageData(int opCode, int minOpLength) {
            configure(opCode, minOpLength);
        }
    }

    /**
     * Starts an image: records its width in bits and its row count, and starts a buffer segment
     * sized to hold every row.
     */
    class CommandBeginImage extends GocaCommand {
        private final DebugContext d = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.Goca.CommandBeginImage.process");

        @Override
        public void execute(DataRecord dr, XifPage xifPage, GocaParseState state) {
            this.d.entry();
            state.setVisible(true);
            int secondPointOffset = 0;
            // Opcode 209 carries an explicit position at offsets 2 and 4, which becomes the
            // current position and pushes the size fields 4 bytes later.
            if (this.opcode == 209) {
                state.setPointX(dr.getMvsSInt2(2));
                state.setPointY(dr.getMvsSInt2(4));
                secondPointOffset = 4;
            }
            // Width and row count are unsigned 16-bit values.
            int bitWidth = dr.getMvsUInt2(4 + secondPointOffset);
            state.setBitWidth(bitWidth);
            // Rows are padded to whole bytes: 20 bits take 3 bytes.
            int bytesPerRow = (bitWidth + 7) / 8;
            int rows = dr.getMvsUInt2(6 + secondPointOffset);
            state.setHeight(rows);
            int totalBytes = bytesPerRow * rows;
            // The expected total, for example 3 bytes per row times 10 rows giving 30, caps how
            // much the image-data commands buffer.
            state.startSegment(totalBytes);
            this.d.exit();
        }

        public CommandBeginImage(int opCode, int minOpLength) {
            configure(opCode, minOpLength);
        }
    }

    /**
     * Draws an arc from the current position, or from an explicit start for 227, using the
     * parameters from CommandSetArcParms scaled by a fixed-point multiplier. It grows the path
     * bounds with two corner points, adds the arc through ArcPath, and leaves the current position
     * at the arc's last point.
     */
    class CommandPartialArc extends GocaCommand {
        private final DebugContext d = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.Goca.CommandPartialArc.process");

        @Override
        public void execute(DataRecord dr, XifPage xifPage, GocaParseState state) {
            this.d.entry();
            Point[] points = state.getPoints();
            int firstPointOffset = 0;
            // Opcode 227 reads an explicit start point, which becomes the current position, and
            // shifts later fields by 4.
            if (this.opcode == 227) {
                points[0].x = dr.getMvsSInt2(2);
                points[0].y = dr.getMvsSInt2(4);
                state.setPoint(points[0]);
                firstPointOffset = 4;
                state.setOutlined(false);
            } else {
                points[0].x = state.getPointX();
                points[0].y = state.getPointY();
            }
            // With no explicit start, points[1] comes from offsets 2 and 4.
            points[1].x = dr.getMvsSInt2(2 + firstPointOffset);
            points[1].y = dr.getMvsSInt2(4 + firstPointOffset);
            points[2].x = dr.getMvsSInt2(8 + firstPointOffset);
            points[2].y = dr.getMvsSInt2(12 + firstPointOffset);
            // The y value is reduced by 360 once when it exceeds 360 before being combined with x.
            if (points[2].y > 360)
                points[2].y -= 360;
            // Combining the values: x 30 and y 400 give 400 - 360 = 40, then 40 + 30 + 1 = 71.
            points[2].y += points[2].x + 1;
            points[3].x = state.getCharX();
            points[3].y = state.getCharY();
            points[4].x = state.getCodePage();
            points[4].y = state.getMixMode();
            // Points[5] holds the multiplier as a whole byte and a fraction byte.
            points[5].x = dr.getUByte(6 + firstPointOffset);
            points[5].y = dr.getUByte(7 + firstPointOffset);
            // Whole 2 and fraction 128 give 2 + 128 / 256 = 2.5.
            double factor = points[5].x + points[5].y / 256.0D;
            // May open a new path and arc segment, and completes any previous path when visible is
            // set.
            ArcPath path = (ArcPath)GocaDecoder.this.createVectorObject(xifPage, state, 3);
            points[6].setLocation(points[0]);
            points[6].x = (int)(points[6].x + (points[3].x + points[4].x) * factor);
            points[6].y = (int)(points[6].y + (points[3].y + points[4].y) * factor);
            points[7].setLocation(points[0]);
            points[7].x = (int)(points[7].x - (points[3].x + points[4].x) * factor);
            points[7].y = (int)(points[7].y - (points[3].y + points[4].y) * factor);

            // These two corner points are transformed only to grow the path's bounding box. Both
            // are overwritten just below with scaled parameters.
            GocaDecoder.this.transformDataPoints(state, points, 6, 2);
            // When outlined is set, a move to the start point begins a new subpath before the arc.
            if (state.isOutlined()) {
                GocaDecoder.this.transformDataPoints(state, points, 0, 1);
                path.addCommand(XifVectorBezier.moveCommand.getCode(), points, 0, 1);
                state.setOutlined(false);
                state.setFilled(false);
            }
            CoordSys coordSys = state.getParser().getCoordSys();
            int conversionFactor = 72000;
            // Each arc parameter is converted from GPS units to output units by 72000 over the GPS
            // dpi held as repeatCount.
            double aRadius = (double) points[3].x * conversionFactor / state.getRepeatCount();
            double bRadius = (double) points[3].y * conversionFactor / state.getRepeatCount();
            double xAxisRotation = (double) points[4].x * conversionFactor / state.getRepeatCount();
            double yAxisRotation = (double) points[4].y * conversionFactor / state.getRepeatCount();
            points[6].x = (int)aRadius;
            points[6].y = (int)bRadius;
            points[7].x = (int)xAxisRotation;
            points[7].y = (int)yAxisRotation;
            path.setTransform(state.getTransform());
            // ArcPath receives the GPS-unit points plus the transform, so it maps them itself.
            path.addArc(ArcPath.commandArc, points, 1, 7, false);
            state.setOutlined(false);
            // After a move to the arc's end, that end becomes the current position, so the next
            // relative order continues from it.
            Point[] terminus = { path.getLastPoint() };
            path.addCommand(XifVectorBezier.moveCommand.getCode(), terminus, 0, 1);
            state.setPoint(terminus[0]);
            state.setOutlined(true);
            this.d.exit();
        }

        public CommandPartialArc(int opCode, int minOpLength) {
            configure(opCode, minOpLength);
        }
    }

    /**
     * Draws a closed 0 to 360 degree arc around the current position, or around an explicit centre
     * for 199. It uses the arc parameters and a multiplier read at offsets 2 and 3, or 6 and 7
     * with the explicit centre.
     */
    class CommandFullArc extends GocaCommand {
        private final DebugContext d = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.Goca.CommandFullArc.process");

        @Override
        public void execute(DataRecord dr, XifPage xifPage, GocaParseState state) {
            this.d.entry();
            Point[] points = state.getPoints();
            int firstPointOffset = 0;
            // Opcode 199 reads the centre explicitly, stores it as the current position and shifts
            // the multiplier bytes by 4.
            if (this.opcode == 199) {
                points[1].x = dr.getMvsSInt2(2);
                points[1].y = dr.getMvsSInt2(4);
                state.setPoint(points[1]);
                firstPointOffset = 4;
                state.setOutlined(true);
            } else {
                points[1].x = state.getPointX();
                points[1].y = state.getPointY();
            }
            // The full circle is encoded as start 0 and extent 360.
            points[2].x = 0;
            points[2].y = 360;
            points[3].x = state.getCharX();
            points[3].y = state.getCharY();
            points[4].x = state.getCodePage();
            points[4].y = state.getMixMode();
            // Fixed-point multiplier: whole 1 and fraction 64 give 1.25.
            points[5].x = dr.getUByte(2 + firstPointOffset);
            points[5].y = dr.getUByte(3 + firstPointOffset);
            double factor = points[5].x + points[5].y / 256.0D;
            // Full arcs share the arc segment type with partial arcs.
            ArcPath path = (ArcPath)GocaDecoder.this.createVectorObject(xifPage, state, 3);
            // Two extreme points around the centre are transformed only to grow the path's
            // bounding box before being reused for the scaled parameters.
            points[6].setLocation(points[1]);
            points[6].x = (int)(points[6].x + points[3].x * factor);
            points[6].y = (int)(points[6].y + points[4].y * factor);
            points[7].setLocation(points[1]);
            points[7].x = (int)(points[7].x - points[4].x * factor);
            points[7].y = (int)(points[7].y - points[3].y * factor);

            // No move command is added here; outlined and filled are just cleared when set.
            GocaDecoder.this.transformDataPoints(state, points, 6, 2);
            if (state.isOutlined()) {
                state.setOutlined(false);
                state.setFilled(false);
            }
            CoordSys coordSys = state.getParser().getCoordSys();
            int conversionFactor = 72000;
            double aRadius = (double) points[3].x * conversionFactor / state.getRepeatCount();
            double bRadius = (double) points[3].y * conversionFactor / state.getRepeatCount();
            double xAxisRotation = (double) points[4].x * conversionFactor / state.getRepeatCount();
            double yAxisRotation = (double) points[4].y * conversionFactor / state.getRepeatCount();
            points[6].x = (int)aRadius;
            points[6].y = (int)bRadius;
            points[7].x = (int)xAxisRotation;
            points[7].y = (int)yAxisRotation;
            path.setTransform(state.getTransform());
            // The trailing true flag is passed for the full-circle case on both calls.
            path.addArc(ArcPath.commandArc, points, 1, 7, true);
            // The close command ends the arc's subpath.
            path.addArc(XifVectorBezier.closeCommand, points, 1, 1, true);
            // Outlined is set so the next line or arc order begins with a move.
            state.setOutlined(true);
            this.d.exit();
        }

        public CommandFullArc(int opCode, int minOpLength) {
            configure(opCode, minOpLength);
        }
    }

    /**
     * Draws a polyline whose points are signed one-byte offsets, each added to the previous point,
     * starting at the current position or at an explicit start for 225.
     */
    class CommandRelativeLine extends GocaCommand {
        private final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.Goca.CommandRelativeLine.process");

        @Override
        public void execute(DataRecord dr, XifPage xifPage, GocaParseState state) {
            this.debug.entry();
            Point[] points = state.getPoints();
            int i = 0;
            int offset = 0;
            // Opcode 225 spends 4 bytes of the length on the start point, so a length byte of 6
            // gives (6 - 4) / 2 = 1 offset pair, read from offset 6.
            if (this.opcode == 225) {
                i = (dr.getUByte(1) - 4) / 2;
                points[0].x = dr.getMvsSInt2(2);
                points[0].y = dr.getMvsSInt2(4);
                offset = 6;
                state.setOutlined(true);
            } else {
                // Without a start point, each pair of bytes is one offset, so a length byte of 6
                // gives 3 points.
                i = dr.getUByte(1) / 2;
                points[0].x = state.getPointX();
                points[0].y = state.getPointY();
                offset = 2;
            }
            int j;
            // The count is limited to the number of slots in the points array after the start.
            for (j = 0; j < i && j + 1 < points.length; ) {
                points[j + 1].x = points[j].x + dr.getSByte(offset);
                points[j + 1].y = points[j].y + dr.getSByte(offset + 1);
                j++;
                offset += 2;
            }
            // The last endpoint becomes the current position before the points are transformed.
            state.setPoint(points[j]);
            // With no offsets, nothing is drawn and only the current position is updated.
            if (j > 0) {
                XifVectorBezier line = (XifVectorBezier)GocaDecoder.this.createVectorObject(xifPage, state, 1);
                GocaDecoder.this.transformDataPoints(state, points, 0, j + 1);
                // Outlined is set by an explicit start or a set-position order, and it adds a move
                // so the polyline starts its own subpath.
                if (state.isOutlined()) {
                    line.addCommand(XifVectorBezier.moveCommand.getCode(), points, 0, 1);
                    state.setOutlined(false);
                    state.setFilled(false);
                }
                // The lines run through points 1 to j from the already-moved-to or current point.
                line.addCommand(XifVectorBezier.lineCommand.getCode(), points, 1, j);
                // Filled is cleared so the next line order extends this same segment unless
                // something sets visible.
                state.setFilled(false);
            }
            this.debug.exit();
        }

        public CommandRelativeLine(int opCode, int minOpLength) {
            configure(opCode, minOpLength);
        }
    }

    /**
     * Draws a fillet through a run of points. Raw fillet points go to afpFilletPoint, and points
     * gets a Bezier control polygon where each inner segment ends midway between consecutive
     * fillet points, with control points 9/16 of the way toward the shared corner. A single data
     * point gives a straight line.
     */
    class CommandFillet extends GocaCommand {
        private final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.Goca.CommandFillet.process");

        @Override
        public void execute(DataRecord dr, XifPage xifPage, GocaParseState state) {
            this.debug.entry();
            // Raw fillet points in GPS units are collected here for addFillet, separate from the
            // control polygon in points.
            Point[] afpFilletPoint = new Point[200];
            int m = 0;
            Point[] points = state.getPoints();
            // Each point takes 4 bytes: a length byte of 12 gives 3 points.
            int n = dr.getUByte(1) / 4;
            int k = 1;
            if (0 < n) {
                int i;
                int offset;
                // Opcode 197 counts its explicit start within n, so n = 4 gives (4 - 2) * 3 + 1 =
                // 7 control slots.
                if (this.opcode == 197) {
                    // For 197, n of 1 or 2 is used as the slot count directly: n 1 means only the
                    // start point, and n 2 gives one straight segment.
                    if (n > 2) {
                        i = (n - 2) * 3 + 1;
                    } else {
                        i = n;
                    }
                    points[0].x = dr.getMvsSInt2(2);
                    points[0].y = dr.getMvsSInt2(4);
                    afpFilletPoint[0] = (Point)points[0].clone();
                    if (this.debug.isEnabled(9))
                        this.debug.log(9, "add afpFilletPoint[" + 0 + "] : (" + points[0].x + "," + points[0]
                                .y + ")");
                    state.setPoint(points[0]);
                    offset = 6;
                    state.setOutlined(true);
                } else {
                    // Without a start point, n = 3 data points give (3 - 1) * 3 + 1 = 7 slots, and
                    // a single point gives a line (slot count 2).
                    if (n > 1) {
                        i = (n - 1) * 3 + 1;
                    } else {
                        i = 2;
                    }
                    points[0].x = state.getPointX();
                    points[0].y = state.getPointY();
                    afpFilletPoint[0] = (Point)points[0].clone();
                    if (this.debug.isEnabled(9))
                        this.debug.log(9, "add afpFilletPoint[" + 0 + "] : (" + points[0].x + "," + points[0]
                                .y + ")");
                    offset = 2;
                }
                // Only the start point exists, so no segment is drawn.
                if (i == 1) {
                    k = 1;
                    m = 1;
                } else if (i == 2) {
                    points[1].x = dr.getMvsSInt2(offset);
                    points[1].y = dr.getMvsSInt2(offset + 2);
                    afpFilletPoint[1] = (Point)points[1].clone();
                    if (this.debug.isEnabled(9))
                        this.debug.log(9, "add afpFilletPoint[" + 1 + "] : (" + points[1].x + "," + points[1]
                                .y + ")");
                    m = 2;
                    k = 2;
                } else if (i > 2) {
                    // The slot count is capped to whole Bezier segments that fit the points array.
                    i = Math.min(i, (points.length - 1) / 3 * 3 + 1);
                    m = 2;
                    int prevX = dr.getMvsSInt2(offset);
                    int prevY = dr.getMvsSInt2(offset + 2);
                    afpFilletPoint[1] = new Point(prevX, prevY);
                    if (this.debug.isEnabled(9))
                        this.debug.log(9, "add afpFilletPoint[" + 1 + "] : (" + prevX + "," + prevY + ")");
                    offset += 4;
                    // Each pass reads the next fillet point and fills three slots: two control
                    // points and the segment's end.
                    for (k = 1; k < i; k += 3) {
                        int afpX = dr.getMvsSInt2(offset);
                        int afpY = dr.getMvsSInt2(offset + 2);
                        points[k + 2].x = afpX;
                        points[k + 2].y = afpY;
                        afpFilletPoint[m] = (Point)points[k + 2].clone();
                        if (this.debug.isEnabled(9))
                            this.debug.log(9, "add afpFilletPoint[" + m + "] : (" + points[k + 2].x + "," + points[k + 2]
                                    .y + ")");
                        m++;
                        // intermediate control points sit midway between consecutive fillet points
                        if (k + 3 != i) {
                            // Addition binds before the shift, so this is the floored mean of the
                            // two points. Prev (100,0) and next (100,100) give (100,50).
                            points[k + 2].x = afpX + prevX >> 1;
                            points[k + 2].y = afpY + prevY >> 1;
                        }
                        // The control point sits 9/16 of the way from the segment end toward the
                        // shared corner. From (100,50) toward (100,0), y becomes 50 + (-50 * 9 /
                        // 16) = 50 - 28 = 22.
                        points[k + 1].x = points[k + 2].x + (prevX - points[k + 2].x) * 9 / 16;
                        points[k + 1].y = points[k + 2].y + (prevY - points[k + 2].y) * 9 / 16;
                        // The first control point of the segment sits 9/16 of the way from the
                        // previous end toward the corner. From (0,0) toward (100,0) this gives
                        // (56,0).
                        points[k].x = points[k - 1].x + (prevX - points[k - 1].x) * 9 / 16;
                        points[k].y = points[k - 1].y + (prevY - points[k - 1].y) * 9 / 16;
                        prevX = afpX;
                        prevY = afpY;
                        offset += 4;
                    }
                }
                // After the loop, k is one past the last filled slot, so points[k - 1] is the
                // fillet's final endpoint. With 7 slots, k ends at 7 and the endpoint is
                // points[6].
                state.setPoint(points[k - 1]);
                FilletPath path = (FilletPath)GocaDecoder.this.createVectorObject(xifPage, state, 4);
                // Only the control polygon's first k slots are mapped, matching what the path
                // commands below read.
                GocaDecoder.this.transformDataPoints(state, points, 0, k);
                // The raw fillet points are mapped too, and their coordinates also grow the path
                // bounds.
                GocaDecoder.this.transformDataPoints(state, afpFilletPoint, 0, m);
                if (state.isOutlined()) {
                    path.addCommand(XifVectorBezier.moveCommand.getCode(), points, 0, 1);
                    state.setOutlined(false);
                    state.setFilled(false);
                }
                // A k of 2 means a single data point, drawn as a straight line.
                if (k == 2) {
                    path.addCommand(XifVectorBezier.lineCommand.getCode(), points, 1, 1);
                    state.setFilled(false);
                } else if (k > 2) {
                    // The fillet segment receives both the raw points and the control points from
                    // slot 1 on.
                    path.addFillet(FilletPath.commandFillet, afpFilletPoint, 0, m);
                    path.addBezierPoints(points, 1, k - 1);
                    state.setFilled(false);
                }
            }
            this.debug.exit();
        }

        public CommandFillet(int opCode, int minOpLength) {
            configure(opCode, minOpLength);
        }
    }

    /**
     * Draws the character codes that follow the opcode at the current position, or at an explicit
     * position for 195. The text is drawn directly on the page rather than added to a path.
     */
    class CommandCharacterString extends GocaCommand {
        private final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.Goca.CommandCharacterString.process");

        public void execute(DataRecord dr, XifPage xifPage, GocaParseState state) {
            this.debug.entry();
            Point[] points = state.getPoints();
            int offset = 0;
            // Opcode 195 reads an explicit position, stores it as current, and skips those 4 bytes
            // before the text.
            if (this.opcode == 195) {
                points[0].x = dr.getMvsSInt2(2);
                points[0].y = dr.getMvsSInt2(4);
                state.setPoint(points[0]);
                offset = 4;
                state.setOutlined(true);
            } else {
                points[0].x = state.getPointX();
                points[0].y = state.getPointY();
            }
            // Text length is the record minus header and position. Opcode 0x83 with length byte 5
            // gives 7 - 0 - 2 = 5 codes, and 0xC3 with length byte 9 gives 11 - 4 - 2 = 5.
            int len = this.recordLength - offset - 2;
            if (len > 0) {
                // The codes are copied into the scratch buffer from the current render, so render
                // must have set currentPage.
                byte[] charCodes = GocaDecoder.getCurrentPage(GocaDecoder.this).getBuffer(len);
                dr.exportToByteArray(offset + 2, len, charCodes, 0);
                // Clearing the reader keeps the text position out of any path's bounding box.
                state.setReader(null);
                // Only the start point is mapped; the current position is not advanced by the
                // drawn text.
                GocaDecoder.this.transformDataPoints(state, points, 0, 1);
                GocaDecoder.delegateDrawFont(GocaDecoder.this, xifPage, state, points[0], charCodes, len);
            }
            // Visible is set so the next drawing order opens a new path.
            state.setVisible(true);
            this.debug.exit();
        }

        public CommandCharacterString(int opCode, int minOpLength) {
            configure(opCode, minOpLength);
        }
    }

    /**
     * Emits marker symbols at a list of points. The list starts with the current position, or with
     * an explicit position for 194, and continues with points read 4 bytes apart.
     */
    class CommandMarker extends GocaCommand {
        private final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.Goca.CommandMarker.process");

        @Override
        public void execute(DataRecord dr, XifPage xifPage, GocaParseState state) {
            this.debug.entry();
            int offset = 0;
            // Each point is 4 bytes, so a length byte of 12 gives 3 points.
            int i = dr.getUByte(1) / 4;
            Point[] points = state.getPoints();
            // Opcode 194 stores its first point in points[1] and removes it from the count read
            // after it.
            if (this.opcode == 194) {
                points[1].x = dr.getMvsSInt2(2);
                points[1].y = dr.getMvsSInt2(4);
                offset = 6;
                i--;
                state.setOutlined(true);
            } else {
                points[1].x = state.getPointX();
                points[1].y = state.getPointY();
                offset = 2;
            }
            MarkerSymbol markerSymbol = state.getPattern();
            // Points[0] holds the marker code and the constant 6 as a leading pair for the marker
            // command and is never transformed.
            points[0].x = markerSymbol.getAlternateCode();
            points[0].y = 6;
            int j = 0;
            // Points are read into slots 2 onward until the count or the array size runs out.
            while (j < i && j + 2 < points.length) {
                points[j + 2].x = dr.getMvsSInt2(offset);
                points[j + 2].y = dr.getMvsSInt2(offset + 2);
                j++;
                offset += 4;
            }
            // The last marker point becomes the current position.
            state.setPoint(points[j + 1]);
            state.setVisible(true);
            XifVectorMarker marker = (XifVectorMarker)GocaDecoder.this.createVectorObject(xifPage, state, 2);
            // Slots 1 to j + 1 are transformed, covering the starting point and each read point.
            GocaDecoder.this.transformDataPoints(state, points, 1, j + 1);
            marker.addCommand(XifVectorMarker.markerCommand.getCode(), points, 0, j + 1);
            state.setVisible(true);
            this.debug.exit();
        }

        public CommandMarker(int opCode, int minOpLength) {
            configure(opCode, minOpLength);
        }
    }

    /**
     * Draws a polyline of absolute points from the current position, or from an explicit start for
     * 193.
     */
    class CommandLine extends GocaCommand {
        private final DebugContext d = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.Goca.CommandLine.process");

        @Override
        public void execute(DataRecord dr, XifPage xifPage, GocaParseState state) {
            this.d.entry();
            // Each point takes 4 bytes, so 0xC1 with length byte 8 gives 2 points, the explicit
            // start and one endpoint.
            int n = dr.getUByte(1) / 4;
            Point[] points = state.getPoints();
            if (0 < n) {
                int offset = 0;
                // The explicit start counts as one of n, which is why n is reduced after reading
                // it.
                if (this.opcode == 193) {
                    points[0].x = dr.getMvsSInt2(2);
                    points[0].y = dr.getMvsSInt2(4);
                    n--;
                    offset = 6;
                    state.setOutlined(true);
                } else {
                    points[0].setLocation(state.getPoint());
                    offset = 2;
                }
                int j = 0;
                // Reading stops at the size of the points array as well as at n.
                while (j < n && j + 1 < points.length) {
                    points[j + 1].x = dr.getMvsSInt2(offset);
                    points[j + 1].y = dr.getMvsSInt2(offset + 2);
                    j++;
                    offset += 4;
                }
                // The last endpoint becomes the current position before transforming.
                state.setPoint(points[j]);
                // With no endpoints, nothing is drawn.
                if (j > 0) {
                    XifVectorBezier line = (XifVectorBezier)GocaDecoder.this.createVectorObject(xifPage, state, 1);
                    GocaDecoder.this.transformDataPoints(state, points, 0, j + 1);
                    // As with relative lines, outlined adds a move so the line starts its own
                    // subpath.
                    if (state.isOutlined()) {
                        line.addCommand(XifVectorBezier.moveCommand.getCode(), points, 0, 1);
                        state.setOutlined(false);
                        state.setFilled(false);
                    }
                    line.addCommand(XifVectorBezier.lineCommand.getCode(), points, 1, j);
                    // Filled is cleared so the next line without an attribute change extends this
                    // same segment.
                    state.setFilled(false);
                }
            }
            this.d.exit();
        }

        public CommandLine(int opCode, int minOpLength) {
            configure(opCode, minOpLength);
        }
    }

    /**
     * Draws a closed rectangle from one corner to the opposite corner as its own completed path.
     */
    class CommandBox extends GocaCommand {
        private final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.Goca.CommandBox.process");

        @Override
        public void execute(DataRecord dr, XifPage xifPage, GocaParseState state) {
            this.debug.entry();
            int offset = 0;
            Point[] points = state.getPoints();
            // Opcode 192 reads its first corner from offsets 4 and 6 and shifts the second corner
            // by 4.
            if (this.opcode == 192) {
                points[0].x = dr.getMvsSInt2(4);
                points[0].y = dr.getMvsSInt2(6);
                offset = 4;
                state.setOutlined(true);
            } else {
                points[0].setLocation(state.getPoint());
            }
            // The opposite corner follows the first corner's fields.
            points[1].x = dr.getMvsSInt2(4 + offset);
            points[1].y = dr.getMvsSInt2(6 + offset);
            int roundingType = 0;
            int boxExtentType = 0;
            // The two optional fields are read only when the record is long enough to hold them.
            if (this.recordLength > 8 + offset) {
                roundingType = dr.getMvsSInt2(8 + offset);
                if (this.recordLength > 10 + offset)
                    boxExtentType = dr.getMvsSInt2(10 + offset);
            }
            XifVectorBezier box = (XifVectorBezier)GocaDecoder.this.createVectorObject(xifPage, state, 1);
            // Expands the two corners into four in drawing order before anything is transformed.
            GocaDecoder.this.orderBoxCorners(state, points);
            // The current position becomes the first corner, in GPS units.
            state.setPoint(points[0]);
            GocaDecoder.this.transformDataPoints(state, points, 0, 4);
            // The box always starts with a move, so it never joins a preceding open subpath.
            box.addCommand(XifVectorBezier.moveCommand.getCode(), points, 0, 1);
            state.setOutlined(false);
            box.addCommand(XifVectorBezier.lineCommand.getCode(), points, 1, 3);
            box.addCommand(XifVectorBezier.closeCommand.getCode(), points, 1, 1);
            state.setFilled(false);
            // Completing the path at once merges its bounds, attaches any pattern and sets
            // visible, so the next order starts a new path.
            GocaDecoder.this.completeVectorObject(xifPage, state);
            this.debug.exit();
        }

        public CommandBox(int opCode, int minOpLength) {
            configure(opCode, minOpLength);
        }
    }

    /**
     * Sets the current colour from a named code, an RGB triple or a CMYK quadruple. Component
     * values are scaled from their bit depth to 0..255.
     */
    class CommandSetProcessColor extends GocaCommand {
        private final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.Goca.CommandSetProcessColor.process");
        /**
         * Process type codes matched against byte 3 of the record.
         */
        public static final int PROCESS_TYPE_RGB = 1;

        public static final int PROCESS_TYPE_CMYK = 4;

        public static final int PROCESS_TYPE_NAMED = 64;

        public void execute(DataRecord dr, XifPage xifPage, GocaParseState state) {
            this.debug.entry();
            AfpColor color;
            // Byte 3 selects the colour space; other values fall back to the presentation default.
            int pt = dr.getUByte(3);
            // A named colour is a 2-byte code at offset 12.
            if (pt == PROCESS_TYPE_NAMED) {
                int id = dr.getMvsUInt2(12);
                color = AfpColor.forCode(id);
            } else if (pt == PROCESS_TYPE_RGB) {
                // Bits per component sit at offsets 8 to 10 and the values at offsets 12 to 14.
                int redBits = dr.getUByte(8);
                int greenBits = dr.getUByte(9);
                int blueBits = dr.getUByte(10);
                // Rescales to 8 bits: with 4 bits, 15 gives 255 and 8 gives 8 * 255 / 15 = 136.
                int redValue8 = dr.getUByte(12) * 255 / ((1 << redBits) - 1);
                int greenValue8 = dr.getUByte(13) * 255 / ((1 << greenBits) - 1);
                int blueValue8 = dr.getUByte(14) * 255 / ((1 << blueBits) - 1);
                color = new AfpColor(redValue8, greenValue8, blueValue8);
            } else if (pt == PROCESS_TYPE_CMYK) {
                // CMYK adds a fourth bit-depth byte at 11 and a fourth value at 15.
                int cyanBits = dr.getUByte(8);
                int magentaBits = dr.getUByte(9);
                int yellowBits = dr.getUByte(10);
                int blackBits = dr.getUByte(11);
                int cyanValue8 = dr.getUByte(12) * 255 / ((1 << cyanBits) - 1);
                int magentaValue8 = dr.getUByte(13) * 255 / ((1 << magentaBits) - 1);
                int yellowValue8 = dr.getUByte(14) * 255 / ((1 << yellowBits) - 1);
                int blackValue8 = dr.getUByte(15) * 255 / ((1 << blackBits) - 1);
                color = new AfpColor(cyanValue8, magentaValue8, yellowValue8, blackValue8);
            } else {
                if (this.debug.isEnabled(1))
                    this.debug.log(1, "Unsupported color type " + Translate.intToHexString(pt));
                color = AfpColor.PRESENTATION_DEFAULT;
            }
            state.setColor(color);
            // Inside an area, a colour change does not start a new path, so the area stays one
            // path.
            if (!state.isInverted())
                state.setVisible(true);
            this.debug.exit();
        }

        public CommandSetProcessColor(int opCode, int minOpLength) {
            configure(opCode, minOpLength);
        }
    }

    /**
     * Starts an area. The path opened next is filled unless the current pattern is NO_FILL, and
     * bit 0x40 of byte 1 sets the transparent flag that createVectorObject turns into
     * anti-aliasing.
     */
    class CommandBeginArea extends GocaCommand {
        private final DebugContext d = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.Goca.CommandBeginArea.process");

        public void execute(DataRecord dr, XifPage xifPage, GocaParseState state) {
            this.d.entry();
            // Byte 1 is read as flags, since this is a 2-byte fixed order.
            boolean transparent = ((dr.getUByte(1) & 0x40) != 0);
            // The pattern set by CommandSetPatternSymbol decides whether the area is filled.
            if (state.getFont().matches(PatternSymbol.NO_FILL)) {
                state.setInverted(false);
            } else {
                state.setInverted(true);
            }
            state.setTransparent(transparent);
            state.setVisible(true);
            this.d.exit();
        }

        public CommandBeginArea(int opCode, int minOpLength) {
            configure(opCode, minOpLength);
        }
    }

    /**
     * Ends an area: fill is turned off, the transparent flag is set and visible forces a new path
     * for the next order.
     */
    class CommandEndArea extends GocaCommand {
        private final DebugContext d = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.Goca.CommandEndArea.process");

        public void execute(DataRecord dr, XifPage xifPage, GocaParseState state) {
            this.d.entry();
            state.setInverted(false);
            state.setTransparent(true);
            state.setVisible(true);
            this.d.exit();
        }

        public CommandEndArea(int opCode, int minOpLength) {
            configure(opCode, minOpLength);
        }
    }

    /**
     * Stores a 0-based quarter-turn character rotation from byte 1, used by drawFontText as
     * rotation * 90. A value of 0 selects the default, so default + 1 minus 1 gives the default
     * itself.
     */
    class CommandSetCharacterDirection extends GocaCommand {
        private final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.Goca.CommandSetCharacterDirection.process");

        public void execute(DataRecord dr, XifPage xifPage, GocaParseState state) {
            this.debug.entry();
            int r = dr.getUByte(1);
            // Byte value 2 stores rotation 1, which drawFontText turns into 90 degrees.
            if (r == 0)
                r = state.getDefaultRotation() + 1;
            state.setRotation(r - 1);
            this.debug.exit();
        }

        public CommandSetCharacterDirection(int opCode, int minOpLength) {
            configure(opCode, minOpLength);
        }
    }

    /**
     * Stores the local font id from byte 1 through setStartAngle; drawFontText later looks the
     * font up with it.
     */
    class CommandSetCharacterSet extends GocaCommand {
        private final DebugContext d = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.Goca.CommandSetCharacterSet.process");

        public void execute(DataRecord dr, XifPage xifPage, GocaParseState state) {
            this.d.entry();
            // Values 0 and 255 both select the default id.
            int i = dr.getUByte(1);
            if (i == 0 || i == 255)
                i = state.getDefaultStartAngle();
            state.setStartAngle(i);
            this.d.exit();
        }

        public CommandSetCharacterSet(int opCode, int minOpLength) {
            configure(opCode, minOpLength);
        }
    }

    /**
     * Reduces the character angle vector to 0, 90, 180 or 270 degrees, stored through
     * setLineSpacing and added to the text angle in drawFontText.
     */
    class CommandSetCharacterAngle extends GocaCommand {
        private final DebugContext d = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.Goca.CommandSetCharacterAngle.process");

        public void execute(DataRecord dr, XifPage xifPage, GocaParseState state) {
            this.d.entry();
            int dx = dr.getMvsSInt2(2);
            int dy = dr.getMvsSInt2(4);
            int i = 0;
            // A zero vector selects the default. (0,5) gives 90, (0,-5) gives 270, (-3,0) gives
            // 180, and any vector off those axes, such as (3,4), gives 0.
            if (dx == 0 && dy == 0) {
                i = state.getDefaultLineSpacing();
            } else if (dx == 0) {
                if (dy > 0) {
                    i = 90;
                } else {
                    i = 270;
                }
            } else if (dx <= 0 && dy == 0) {
                i = 180;
            } else {
                i = 0;
            }
            state.setLineSpacing(i);
            this.d.exit();
        }

        public CommandSetCharacterAngle(int opCode, int minOpLength) {
            configure(opCode, minOpLength);
        }
    }

    /**
     * Packs two signed 16-bit values into the high halves of two ints, with the low halves taken
     * from offsets 6 and 8 when the record is longer than 6 bytes.
     */
    class CommandSetCharacterCell extends GocaCommand {
        private final DebugContext d = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.Goca.CommandCharacterCell.process");

        public void execute(DataRecord dr, XifPage xifPage, GocaParseState state) {
            this.d.entry();
            int wholePart = dr.getMvsSInt2(2);
            int fraction = dr.getMvsSInt2(4);
            // With 1 at offset 2 and 0x8000 at offset 6, the stored value is 0x00018000.
            wholePart <<= 16;
            fraction <<= 16;
            // Short records leave the low 16 bits at zero.
            if (this.recordLength > 6) {
                wholePart |= dr.getMvsUInt2(6);
                fraction |= dr.getMvsUInt2(8);
            }
            state.setBoxWidth(wholePart);
            state.setBoxHeight(fraction);
            this.d.exit();
        }

        public CommandSetCharacterCell(int opCode, int minOpLength) {
            configure(opCode, minOpLength);
        }
    }

    /**
     * Stores the marker symbol from byte 1 through setPattern; CommandMarker reads its alternate
     * code.
     */
    class CommandSetMarkerSymbol extends GocaCommand {
        private final DebugContext d = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.Goca.CommandSetMarkerSymbol.process");

        public void execute(DataRecord dr, XifPage xifPage, GocaParseState state) {
            this.d.entry();
            int value = dr.getUByte(1);
            state.setPattern(MarkerSymbol.fromCode(value));
            this.d.exit();
        }

        public CommandSetMarkerSymbol(int opCode, int minOpLength) {
            configure(opCode, minOpLength);
        }
    }

    /**
     * Stores the pattern from byte 1 through setFont. Area begin tests it against NO_FILL, and
     * createVectorObject uses its code and resolution for the fill.
     */
    class CommandSetPatternSymbol extends GocaCommand {
        private final DebugContext d = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.Goca.CommandSetPatternSymbol.process");

        public void execute(DataRecord dr, XifPage xifPage, GocaParseState state) {
            this.d.entry();
            int value = dr.getUByte(1);
            state.setFont(PatternSymbol.fromId(value));
            this.d.exit();
        }

        public CommandSetPatternSymbol(int opCode, int minOpLength) {
            configure(opCode, minOpLength);
        }
    }

    /**
     * Sets the current colour from a 2-byte colour code, with 0 selecting the default colour.
     */
    class CommandSetExtendedColor extends GocaCommand {
        private final DebugContext d = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.Goca.CommandSetExtendedColor.process");

        public void execute(DataRecord dr, XifPage xifPage, GocaParseState state) {
            int id = dr.getMvsUInt2(2);
            this.d.entry();
            AfpColor color;
            // Code 0 takes the state default rather than looking up a colour.
            if (id == 0) {
                color = state.getDefaultColor();
            } else {
                color = AfpColor.forCode(id);
            }
            if (color == AfpColor.MEDIUM_COLOR);
            state.setColor(color);
            if (!state.isInverted())
                state.setVisible(true);
            this.d.exit();
        }

        public CommandSetExtendedColor(int opCode, int minOpLength) {
            configure(opCode, minOpLength);
        }
    }

    /**
     * Stores four signed 2-byte values read by the partial and full arc orders as arc parameters.
     */
    class CommandSetArcParms extends GocaCommand {
        private final DebugContext d = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.Goca.CommandSetArcParms.process");

        public void execute(DataRecord dr, XifPage xifPage, GocaParseState state) {
            this.d.entry();
            state.setCharX(dr.getMvsSInt2(2));
            state.setCharY(dr.getMvsSInt2(4));
            state.setCodePage(dr.getMvsSInt2(6));
            state.setMixMode(dr.getMvsSInt2(8));
            this.d.exit();
        }

        public CommandSetArcParms(int opCode, int minOpLength) {
            configure(opCode, minOpLength);
        }
    }

    /**
     * Moves the current position to the given GPS point without drawing.
     */
    class CommandSetPosition extends GocaCommand {
        private final DebugContext d = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.Goca.CommandSetPosition.process");

        public void execute(DataRecord dr, XifPage xifPage, GocaParseState state) {
            this.d.entry();
            state.setPointX(dr.getMvsSInt2(2));
            state.setPointY(dr.getMvsSInt2(4));
            // Outlined makes the next line, arc or fillet emit a move to this point first.
            state.setOutlined(true);
            this.d.exit();
        }

        public CommandSetPosition(int opCode, int minOpLength) {
            configure(opCode, minOpLength);
        }
    }

    /**
     * Sets the line width in GPS units from a one-byte factor.
     */
    class CommandLineWidth extends GocaCommand {
        private final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.Goca.CommandLineWidth.process");

        public void execute(DataRecord dr, XifPage xifPage, GocaParseState state) {
            this.debug.entry();
            int lineWidth = 0;
            int lineFactor = dr.getUByte(1);
            // A factor of 0 restores the default width.
            if (lineFactor == 0) {
                lineWidth = state.getDefaultCharSpacing();
            } else {
                // Each unit is 1 percent of the GPS dpi: factor 2 at 1440 dpi gives 28.
                lineWidth = (int)(0.01D * lineFactor * state.getRepeatCount());
            }
            state.setCharSpacing(lineWidth);
            if (!state.isInverted())
                state.setVisible(true);
            this.debug.exit();
        }

        public CommandLineWidth(int opCode, int minOpLength) {
            configure(opCode, minOpLength);
        }
    }

    /**
     * Sets the line type from byte 1, with 0 selecting the default attributes.
     */
    class CommandLineType extends GocaCommand {
        private final DebugContext d = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.Goca.CommandLineType.process");

        public void execute(DataRecord dr, XifPage xifPage, GocaParseState state) {
            this.d.entry();
            int dt = dr.getUByte(1);
            LineType attr;
            // Visible is set below outside areas, so the next order starts a path with the new
            // line settings.
            if (dt == 0) {
                attr = state.getDefaultLineAttributes();
            } else {
                attr = LineType.fromCode(dt);
            }
            state.setLineAttributes(attr);
            if (!state.isInverted())
                state.setVisible(true);
            this.d.exit();
        }

        public CommandLineType(int opCode, int minOpLength) {
            configure(opCode, minOpLength);
        }
    }

    /**
     * Sets the line width from a whole byte at offset 2 and a 1/256 fraction at offset 3, both in
     * units of 1 percent of the GPS dpi.
     */
    class CommandLineMultiplier extends GocaCommand {
        private final DebugContext d = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.Goca.CommandLineMultipler.process");

        public void execute(DataRecord dr, XifPage xifPage, GocaParseState state) {
            this.d.entry();
            int lineWidth = 0;
            int wholePart = dr.getUByte(2);
            int fraction = dr.getUByte(3);
            if (wholePart == 0) {
                lineWidth = state.getDefaultCharSpacing();
            } else {
                lineWidth = (int)(0.01D * wholePart * state.getRepeatCount());
            }
            // The fraction is added even when the whole part selected the default. Whole 1 with
            // fraction 128 at 1440 dpi gives 14 + 7 = 21.
            if (fraction != 0)
                lineWidth += (int)(0.01D * (fraction / 256.0D) * state.getRepeatCount());
            state.setCharSpacing(lineWidth);
            if (!state.isInverted())
                state.setVisible(true);
            this.d.exit();
        }

        public CommandLineMultiplier(int opCode, int minOpLength) {
            configure(opCode, minOpLength);
        }
    }

    /**
     * Sets the current colour from a one-byte id, widened into the 0xFF00 code range.
     */
    class CommandSetColor extends GocaCommand {
        private final DebugContext d = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.Goca.CommandSetColor.process");

        public void execute(DataRecord dr, XifPage xifPage, GocaParseState state) {
            this.d.entry();
            int id = dr.getUByte(1);
            AfpColor color;
            // Id 0 takes the default; other ids become 0xFF00 | id, so id 1 gives 0xFF01.
            if (id == 0) {
                color = state.getDefaultColor();
            } else {
                color = AfpColor.forCode(0xFF00 | id);
            }
            state.setColor(color);
            if (!state.isInverted())
                state.setVisible(true);
            this.d.exit();
        }

        public CommandSetColor(int opCode, int minOpLength) {
            configure(opCode, minOpLength);
        }
    }

    /**
     * Consumes its record without changing state, logging the opcode at level 1.
     */
    class CommandNop extends GocaCommand {
        private final DebugContext d = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.Goca.CommandNop.process");

        public void execute(DataRecord dr, XifPage xifPage, GocaParseState state) {
            this.d.entry();
            if (this.d.isEnabled(1))
                this.d.log(1, "No-Op Command" + Integer.toHexString(this.opcode));
            this.d.exit();
        }

        public CommandNop(int opCode, int minOpLength) {
            configure(opCode, minOpLength);
        }
    }

    /**
     * Consumes an unrecognised order using the length rule for minimum 0 and only logs its opcode.
     */
    class CommandUnknown extends GocaCommand {
        private final DebugContext d = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.Goca.CommandUnknown.process");

        public void execute(DataRecord dr, XifPage xifPage, GocaParseState state) {
            this.d.entry();
            if (this.d.isEnabled(1))
                this.d.log(1, "Goca command " + this.opcode + " not recognized");
            this.d.exit();
        }

        public CommandUnknown(int opCode, int minOpLength) {
            configure(opCode, minOpLength);
        }
    }
}
