/*
 * Turns one IOCA image object from an AFP record stream into a ScaledImage placed on a XifPage.
 * The constructor reads four consecutive records into parsed parts. render then runs a fixed
 * pipeline over shared fields. The pipeline decodes the raster through a function set, sizes it,
 * and maps it into the object area by the mapping option. It then rotates it and clips it to the
 * page segment, and folds in the page rotation. sourceRect, targetRect, objectAreaRect,
 * pageSegmentRect, rotation and raster carry state between the steps, so the steps must run in the
 * order render calls them.
 */
package com.selverix.d2e.transform.component.afp.parser.ioca;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.parm.ImagePassThroughParmHandler;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.ScaledImage;
import com.selverix.d2e.transform.common.xif.TransparencyMode;
import com.selverix.d2e.transform.component.afp.common.AfpColor;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.triplet.PositionType;
import com.selverix.d2e.transform.component.afp.parser.envgroup.EnvTriplets;
import com.selverix.d2e.transform.component.afp.parser.envgroup.ObjectAreaPosition;
import com.selverix.d2e.transform.component.afp.parser.PageState;
import com.selverix.d2e.transform.component.afp.parser.pagedata.PageSegmentRenderer;
import com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler;
import com.selverix.d2e.transform.component.afp.parser.ScratchBuffer;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugConfig;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.WritableMonoColorRaster;
import com.selverix.util.raster.BaseRaster;
import com.selverix.util.raster.RasterScaler;

import java.awt.Point;
import java.awt.Rectangle;

public class IocaParser implements PageSegmentRenderer {
    /**
     * Each debug context below is looked up by its own name string and used by one step of the
     * pipeline; logContext serves the constructor and convertContext serves render.
     */
    private static final DebugContext logContext = Debug.getInstance().getContext(
            "com.selverix.d2e.transform.component.afp.parser.ioca.zma");
    private static final DebugContext convertContext = Debug
            .getDC("com.selverix.d2e.transform.component.afp.parser.ioca.Ioca.convertToXif");
    private static final DebugContext gatherContext = Debug
            .getDC("com.selverix.d2e.transform.component.afp.parser.ioca.Ioca.gatherImageInformation");
    private static final DebugContext positionContext = Debug
            .getDC("com.selverix.d2e.transform.component.afp.parser.ioca.Ioca.positionAndTrim");
    private static final DebugContext centerContext = Debug
            .getDC("com.selverix.d2e.transform.component.afp.parser.ioca.Ioca.centerAndTrim");
    private static final DebugContext mapContext = Debug
            .getDC("com.selverix.d2e.transform.component.afp.parser.ioca.Ioca.mappedObjectContentToObjectArea");
    private static final DebugContext placeContext = Debug
            .getDC("com.selverix.d2e.transform.component.afp.parser.ioca.Ioca.placeImageInIDDSpace");
    private static final DebugContext clipContext = Debug
            .getDC("com.selverix.d2e.transform.component.afp.parser.ioca.Ioca.ClipAndPlaceImage");

    private IdoNameRecord idoNameRecord;
    private ImageObjectGroup imageObjectGroup;
    private ImageDataCollector imageDataCollector;
    private byte[] imageBytes;
    private IdoNameData idoNameData;
    private AfpRecord afpRecord;
    private ImageDescriptor imageDescriptor;
    private ObjectAreaPosition objectAreaPosition;
    private EnvTriplets envTriplets;
    private MappingOptionParser mappingOptionParser;
    private PositionType triplet;
    private IpdFunctionSet functionSet = null;
    private PageState pageState;
    /**
     * Descriptor resolutions (xResolution, yResolution), the descriptor size in rectangle units
     * (iddWidth, iddHeight) and the pixel resolution of the decoded raster (imageResolution), all
     * filled in by calculateImageSize.
     */
    private int xResolution, yResolution, iddWidth, iddHeight, imageResolution;
    private BaseRaster.RotationType rotation;
    private BaseRaster raster;
    /**
     * sourceRect follows the extent of the current raster and targetRect where and how large it is
     * drawn; both use units where value * imageResolution / 72000 gives pixels, e.g. 14400 at 300
     * gives 60 pixels.
     */
    Rectangle sourceRect = new Rectangle();
    Rectangle targetRect = new Rectangle();
    /**
     * objectAreaRect is replaced in computeObjectArea and later rotated and offset in place by
     * rotateAndPlace; pageSegmentRect is sized from the page state shift.
     */
    Rectangle objectAreaRect = new Rectangle();
    Rectangle pageSegmentRect = new Rectangle();
    private ScratchBuffer scratchBuffer = null;

    /**
     * @throws UserNotifiableException
     *             if there is an error creating the ioca
     */
    public IocaParser(AfpRecord rec) throws UserNotifiableException {
        // Reads the name record, object group, image data and name data from four consecutive
        // records, calling readNextRecord between them so each parser starts on its own record; a
        // failure exits the debug level before rethrowing so enterLevel and exitLevel stay paired.
        logContext.entry();
        int debugLevel = rec.enterLevel(((DebugConfig) logContext).getLevel());

        logContext.log(5, debugLevel, "Loading Ioca object");

        try {
            idoNameRecord = new IdoNameRecord(rec);
            rec.readNextRecord();
            imageObjectGroup = new ImageObjectGroup(rec);
            rec.readNextRecord();
            imageDataCollector = new ImageDataCollector(rec);
            rec.readNextRecord();
            idoNameData = new IdoNameData(rec);
        } catch (UserNotifiableException exception) {
            logContext.log(1, debugLevel,
                    new StringBuffer().append("Error loading Ioca").toString());
            rec.exitLevel();
            throw exception;
        }

        rec.exitLevel();
        logContext.exit();
    }

    /**
     * Renders the parsed object onto the page; all failures are logged, never thrown, and any
     * early return leaves the page without an image.
     */
    public void render(XifPage page, PageState pageState, ScratchBuffer buffer) {
        convertContext.entry();
        convertContext.log(5, "Converting IOCA to XifPage...");

        this.scratchBuffer = buffer;
        imageDescriptor = imageObjectGroup.getOptionalGroup();
        envTriplets = imageObjectGroup.getResourceGroup();
        objectAreaPosition = imageObjectGroup.getPresentationGroup();
        mappingOptionParser = imageObjectGroup.getMapping();
        triplet = mappingOptionParser.getMappingOption();
        this.pageState = pageState;
        imageBytes = imageDataCollector.getImageData();
        // No collected image data means nothing to decode, so the page is left unchanged.
        if (imageBytes == null) return;
        afpRecord = new AfpRecord();
        ((DataRecord) afpRecord).setBytes(imageBytes, 0, imageBytes.length);
        int functionSetID = imageDescriptor.getFunctionSetId();
        try {
            // Only function set IDs 0xa and 0xb build a decoder, both passing the job's image
            // pass-through options; any other ID is logged in hex and rendering stops.
            switch (functionSetID) {
            case 0xa:
            case 0xb:
                functionSet = new ImageFunctionSet(idoNameRecord.getName(), afpRecord,
                        ((ImagePassThroughParmHandler) ((AfpParserParmHandler) pageState.getJob()
                                .getJobParms()).getImagePassThrough()).getOptions());
                break;
            default:
                convertContext.log(1, new StringBuffer().append(
                        "Encountered unsupported functionSet ").append(
                        Integer.toHexString(functionSetID).toLowerCase()).toString());
                return;
            }
        } catch (UserNotifiableException exception) {
            convertContext.log(1, new StringBuffer().append(
                    "Error occurred while parsing FunctionSet ").append(
                    Integer.toHexString(functionSetID)).toString());
            return;
        }

        try {
            // Sizing must come first: fitSourceToResolution and the placement modes read the
            // resolutions and the rectangles it fills in, and computeObjectArea supplies the
            // rectangle the modes map into.
            calculateImageSize();
            fitSourceToResolution();
            computeObjectArea();
            // if function set is not 24-bit RGB and cannot be mapped, exit
            if (functionSet.getElementSize() != 24) {
                if (!applyPlacementMode()) {
                    convertContext.log(1, "Cannot be mapped - returning");
                    return;
                }
            } else convertContext
                    .log(1,
                            "24bit images cannot be mapped to Object Area, continuing with default placement");
            // The page segment bounds must be set before rotateAndPlace, whose clip step
            // intersects with pageSegmentRect.
            setPageSegmentBounds();
            if (!rotateAndPlace()) {
                convertContext.log(1, "Cannot be placed - returning");
                return;
            }
            doNothing();
            // Runs after clipping because it combines the page rotation with the object rotation
            // chosen in rotateAndPlace and moves both rectangles to their final page positions.
            adjustForPageRotation();

            // Without a foreground color the default color is used; otherwise the color is looked
            // up through the page state's Mfct under the "IOCA" key.
            AfpColor c = imageDescriptor.getForegroundColor();
            MfctColor color = MfctColor.DEFAULT_COLOR;
            if (c != null) {
                color = pageState.getMfct().getFont("IOCA", c);
            }
            // Physically rotates the pixels; the bytes are taken in the original alignment and
            // rebuilt into a new raster that keeps the name.
            if (rotation != BaseRaster.ROTATE_0) {
                BaseRaster.AlignType alignType = raster.getAlignType();
                String name = raster.getName();
                int image_w = raster.getWidth();
                int image_h = raster.getHeight();
                java.awt.Rectangle clipBounds = new java.awt.Rectangle(0, 0, image_w, image_h);

                byte[] bytes = raster.rotate(rotation.getAngle()).getBytes(alignType);

                // A quarter turn swaps the raster's dimensions and the drawn size, e.g. a 40x100
                // pixel raster becomes 100x40 and targetRect's width and height trade places.
                if (rotation == BaseRaster.ROTATE_90 || rotation == BaseRaster.ROTATE_270) {
                    image_w = raster.getHeight();
                    image_h = raster.getWidth();
                    targetRect.setSize((int) targetRect.getHeight(), (int) targetRect
                            .getWidth());
                }
                raster = new BaseRaster(image_w, image_h, bytes, alignType, name, 0, true);
            }
            Point coord = new Point(sourceRect.x, sourceRect.y);
            convertContext.log(9, new StringBuffer().append(
                    "IOCA position = (").append(coord.x).append(",").append(coord.y)
                    .append(")").toString());
            if (raster == null) convertContext.log(1, "IOCA raster is null");
            else {
                ScaledImage image = null;
                // 24-bit images also pass their element size and the function set's image data to
                // ScaledImage; other depths use the shorter constructor.
                if (functionSet != null && functionSet.getElementSize() == 24) {
                    image = new ScaledImage(targetRect.x, targetRect.y, targetRect.width,
                            targetRect.height, color, raster, imageResolution, 1.00d,
                            TransparencyMode.transparent, functionSet.getElementSize(),
                            functionSet.getImageData());
                } else image = new ScaledImage(targetRect.x, targetRect.y, targetRect.width,
                        targetRect.height, color, raster, imageResolution, 1.00d,
                        TransparencyMode.transparent);
                page.addImage(image);
            }
        } catch (Exception exception) {
            convertContext.exception(exception);
        }
        // Drops the references to the buffer, page state and decoded bytes once a render has run
        // to this point; the parsed object parts stay for later calls.
        scratchBuffer = null;
        this.pageState = null;
        imageBytes = null;
        afpRecord = null;
        convertContext.exit();
    }

    /**
     * Derives the resolutions, the descriptor size and the raster's drawn size, then loads the
     * decoded raster and resets sourceRect and targetRect to that size at the origin.
     */
    private void calculateImageSize() {
        gatherContext.entry();
        int unitBase = imageDescriptor.getUnitBase();
        xResolution = imageDescriptor.getXResolution();
        yResolution = imageDescriptor.getYResolution();
        // Unit base 0 divides the resolution by 10 (2400 gives 240); any other base scales by
        // 2.54/10 (2400 gives (int) 609.6 = 609).
        if (unitBase == 0) {
            xResolution /= 10;
            yResolution /= 10;
        } else {
            xResolution = (int) ((xResolution * 2.54) / 10);
            yResolution = (int) ((yResolution * 2.54) / 10);
        }
        // Separate X and Y coordinate systems convert the descriptor's size, so unequal
        // resolutions are handled per axis.
        CoordSys cys = new CoordSys(100,
                100, xResolution, 72000,
                0);
        CoordSys cysy = new CoordSys(100,
                100, yResolution, 72000,
                0);
        iddWidth = cys.convert(imageDescriptor.getXSize());
        iddHeight = cysy.convert(imageDescriptor.getYSize());
        int functionUnitBase = functionSet.getUnitBase();
        int xRes = functionSet.getXResolution();
        int yRes = functionSet.getYResolution();
        // Unequal function set resolutions force the fallback base 2, which takes the ratio-based
        // size branch below.
        if (xRes != yRes) {
            gatherContext
                    .log(1, "Resolution in X and Y direction are not equal...\n");
            functionUnitBase = 2;
        }
        // imageResolution comes from the function set for bases 0 and 1, from the descriptor when
        // its two resolutions match, and otherwise from the page coordinate system's input dpi.
        if (functionUnitBase == 0) {
            xRes /= 10;
            yRes /= 10;
            imageResolution = xRes;
        } else if (functionUnitBase == 1) {
            xRes = (int) ((xRes * 2.54) / 10);
            yRes = (int) ((yRes * 2.54) / 10);
            imageResolution = xRes;
        } else if (xResolution == yResolution) imageResolution = xResolution;
        else {
            gatherContext.log(1,
                    "Tying Image resolution to that of page segment...\n");
            imageResolution = pageState.getCoordSys().getInputDpi();
        }
        gatherContext.log(20, new StringBuffer().append("IDD size: ( ")
                .append(iddWidth).append(",").append(iddHeight).append(" ), resolution = ")
                .append(imageResolution).append(" \n").toString());
        int desiredWidth;
        int desiredHeight;
        int xSize = functionSet.getXSize();
        int ySize = functionSet.getYSize();
        // For bases 0 and 1 the function set's pixel counts are converted at the function set
        // resolution; otherwise they are scaled by the descriptor resolution.
        if (functionUnitBase != 2) {
            CoordSys cys1 = new CoordSys(100,
                    100, xRes, 72000,
                    0);
            CoordSys cys1y = new CoordSys(100,
                    100, yRes, 72000,
                    0);
            desiredWidth = cys1.convert(xSize);
            desiredHeight = cys1y.convert(ySize);
        } else {
            // With unequal resolutions the axis with the larger function set resolution is
            // stretched by the ratio; e.g. xRes 240 and yRes 300 give yFactor 1.25, so the height
            // is multiplied by 1.25 and the width is not.
            float xFactor = (float) xRes / (float) yRes;
            float yFactor = (float) yRes / (float) xRes;
            if (xRes < yRes) {
                desiredWidth = (xSize * 72000 / xResolution);
                desiredHeight = (int) (yFactor * ySize * 72000 / (float) yResolution);
            } else {
                desiredWidth = (int) (xFactor * xSize * 72000 / (float) xResolution);
                desiredHeight = (ySize * 72000 / yResolution);
            }
        }
        raster = functionSet.getImageRaster();
        sourceRect.setBounds(0, 0, desiredWidth, desiredHeight);
        targetRect.setBounds(0, 0, desiredWidth, desiredHeight);
        gatherContext.exit();
    }

    /**
     * Scales the drawn size when the descriptor resolutions differ from imageResolution, then
     * trims the raster to the descriptor size if it is too large in either direction.
     */
    private void fitSourceToResolution() {
        int newWidth = sourceRect.width;
        int newHeight = sourceRect.height;
        placeContext.entry();
        placeContext.log(20, new StringBuffer().append(
                "SourceImageRect width = ").append(newWidth).append(" height = ").append(
                newHeight).append("\n").toString());
        if (xResolution != imageResolution || yResolution != imageResolution) {
            // For example, a width of 7200 at imageResolution 300 and xResolution 240 becomes 7200
            // * 300 / 240 = 9000; sourceRect keeps the old size, so placeRaster will resample.
            newWidth = sourceRect.width * imageResolution / xResolution;
            newHeight = sourceRect.height * imageResolution / yResolution;
            targetRect.setSize(newWidth, newHeight);
        }
        if (newWidth > iddWidth || newHeight > iddHeight) {
            placeRaster(0, 0, iddWidth, iddHeight);
        }
        placeContext.exit();
    }

    /**
     * Resamples the raster to the given size in rectangle units; sourceRect takes that size, so a
     * later check that targetRect equals sourceRect can pass without resampling again.
     */
    private void resizeRaster(int desiredWidth, int desiredHeight) {
        Rectangle desiredSize = new Rectangle(0, 0, desiredWidth, desiredHeight);
        RasterScaler scaler = new RasterScaler();
        sourceRect.setSize(desiredWidth, desiredHeight);
        // Converts to pixels, e.g. 14400 x 7200 at imageResolution 300 gives 60 x 30 pixels.
        desiredSize.width = desiredSize.width * imageResolution / 72000;
        desiredSize.height = desiredSize.height * imageResolution
                / 72000;

        raster = scaler.resampleTo(raster, desiredSize, idoNameRecord.getName(), 1); 
    }

    /**
     * Change the Raster to clip out the specified rectangle.
     */
    private void cropRaster(final int x, final int y, final int width, final int height,
            final int destX, final int destY) {
        // The new raster has the object area's pixel size; the region at x, y of the old raster is
        // copied to destX, destY, with every argument converted from rectangle units to pixels
        // first.
        final WritableMonoColorRaster cropped = new WritableMonoColorRaster(
                objectAreaRect.width * imageResolution / 72000,
                objectAreaRect.height * imageResolution / 72000, "temp");
        cropped
                .copyClipped(
                raster,
                        destX * imageResolution / 72000,
                        destY * imageResolution / 72000,
                            x * imageResolution / 72000,
                            y * imageResolution / 72000,
                        width * imageResolution / 72000, height
                                * imageResolution / 72000, null, null);
            raster = cropped;
    }

    /**
     * Trims the raster to the width x height region starting at offset x, y, all in rectangle
     * units. It resamples first when the drawn size differs from the raster's, so the offsets
     * index the resized pixels.
     */
    private void placeRaster(int x, int y, int width, int height) {
        Point dstPoint = new Point(0, 0);
        if (!targetRect.equals(sourceRect)) {
            resizeRaster(targetRect.width, targetRect.height);
        }
        // After trimming, the source and target share the new size, and the target is shifted by
        // the trim offset.
        sourceRect.setSize(width, height);
        targetRect.setSize(width, height);
        Rectangle srcRect = new Rectangle();
        // Pixel offset of the region, e.g. x = 720 at imageResolution 300 gives 720 * 300 / 72000
        // = 3.
        srcRect.setLocation(x * imageResolution / 72000, y
                * imageResolution / 72000);
        srcRect.setSize(width * imageResolution / 72000, height
                * imageResolution / 72000);
        targetRect.x += x;
        targetRect.y += y;
        WritableMonoColorRaster dest = null;
        if (targetRect.intersection(sourceRect) == null)
            dest = new WritableMonoColorRaster(0, 0, idoNameRecord.getName());
        else {
            dest = new WritableMonoColorRaster(srcRect.width, srcRect.height, idoNameRecord
                    .getName());
            // The region is copied to pixel (0,0) of a raster exactly the region's pixel size.
            dest.copyFrom(raster, dstPoint, srcRect, null, null);
        }
        raster = dest;
        // sourceRect takes targetRect's shifted location so both describe the trimmed raster.
        sourceRect.setLocation(targetRect.x, targetRect.y);
    }

    /**
     * Builds the object area at the origin from triplet 4c's size, converted at a resolution of
     * triplet 4b's units-per-base X divided by 10.
     */
    private void computeObjectArea() {
        int unitbase = (envTriplets.getTriplet4b().getUnitsPerBaseX() / 10);
        CoordSys cys2 = new CoordSys(100, 100,
                unitbase, 72000, 0);

        int objectAreaXSize = cys2.convert(envTriplets.getTriplet4c().getXSize());
        int objectAreaYSize = cys2.convert(envTriplets.getTriplet4c().getYSize());

        objectAreaRect = new Rectangle(0, 0, objectAreaXSize, objectAreaYSize);
    }

    /**
     * Fits the raster to the object area by the mapping option. Only position-and-trim can return
     * false, when the image misses the area. Every other mode returns true, including options that
     * only log a message.
     */
    private boolean applyPlacementMode() {
        boolean result = true;
        mapContext.entry();
        if (triplet.hasSameCode(PositionType.POSITION_AND_TRIM)) {
            mapContext.log(1, "POSITION_and_TRIM\n");
            result = positionAndTrim();
            mapContext.exit();
            return result;
        } else if (triplet.hasSameCode(PositionType.SCALE_TO_FIT)) {
            mapContext.log(1, "SCALE_TO_FIT\n");
            // Scales by the smaller ratio and centers along the other axis; e.g. area 1000x500 and
            // source 400x400 give ratios 2.5 and 1.25, so the size is 500x500 at x = (1000 - 500)
            // / 2 = 250, y = 0.
            double xRatio = objectAreaRect.getWidth() / sourceRect.getWidth();
            double yRatio = objectAreaRect.getHeight() / sourceRect.getHeight();
            double newWidth;
            double newHeight;
            double newXOrigin;
            double newYOrigin;
            if (xRatio < yRatio) {
                newWidth = objectAreaRect.getWidth();
                newHeight = sourceRect.getHeight() * xRatio;
                newXOrigin = objectAreaRect.getX();
                newYOrigin = objectAreaRect.getY()
                        + (objectAreaRect.getHeight() - newHeight) / 2.0;
            } else {
                newWidth = sourceRect.getWidth() * yRatio;
                newHeight = objectAreaRect.getHeight();
                newXOrigin = objectAreaRect.getX()
                        + (objectAreaRect.getWidth() - newWidth) / 2.0;
                newYOrigin = objectAreaRect.getY();
            }
            targetRect.setSize((int) newWidth, (int) newHeight);
            targetRect.setLocation((int) newXOrigin, (int) newYOrigin);
            if (!targetRect.equals(sourceRect))
                resizeRaster(targetRect.width, targetRect.height);
        } else if (triplet.hasSameCode(PositionType.SCALE_TO_FILL)) {
            mapContext.log(1, "SCALE_TO_FILL\n");
            // This copies objectAreaRect, so later changes to targetRect leave the object area
            // alone.
            targetRect = new Rectangle(objectAreaRect);
            // Stretches the raster to the full object area without keeping the aspect ratio.
            if (!targetRect.equals(sourceRect))
                resizeRaster(targetRect.width, targetRect.height);
        } else if (triplet.hasSameCode(PositionType.CENTER_AND_TRIM)) {
            mapContext.log(1, "CENTER_AND_TRIM\n");
            // When the source is larger in both directions, the middle is cut out; e.g. area
            // 300x200 and source 500x400 crop 300x200 starting at (100, 100).
            if ((objectAreaRect.width < sourceRect.width)
                    && (objectAreaRect.height < sourceRect.height)) {
                int paddingWidth = sourceRect.width - objectAreaRect.width;
                int paddingHeight = sourceRect.height - objectAreaRect.height;
                cropRaster(paddingWidth / 2, // x
                        paddingHeight / 2, // y
                        objectAreaRect.width, // width
                        objectAreaRect.height, // height
                        0,
                        0);
            } else if ((objectAreaRect.width >= sourceRect.width)
                    && (objectAreaRect.height < sourceRect.height)) {
                // Source taller but not wider: crop vertically and center horizontally; e.g. area
                // width 300 and source width 200 put the copy at destination x = 100 / 2 = 50.
                int temp = objectAreaRect.width - sourceRect.width;
                cropRaster(0, // x
                        (sourceRect.height - objectAreaRect.height) / 2, // y
                        sourceRect.width, // width
                        objectAreaRect.height, // height
                        temp / 2,
                        0);
            } else if ((objectAreaRect.width < sourceRect.width)
                    && (objectAreaRect.height >= sourceRect.height)) {
                int temp = objectAreaRect.height - sourceRect.height;
                cropRaster((sourceRect.width - objectAreaRect.width) / 2, // x
                        0, // y
                        objectAreaRect.width, // width
                        sourceRect.height, // height
                        0,
                        temp / 2);
            }
            // When any direction overflowed, both rectangles shrink to the object area; a source
            // that fits in both directions keeps its size and is not cropped.
            if ((objectAreaRect.width < sourceRect.width)
                    || (objectAreaRect.height < sourceRect.height)) {
                sourceRect.setSize(objectAreaRect.width, objectAreaRect.height);
                targetRect.setSize(objectAreaRect.width, objectAreaRect.height);
            }
            targetRect.x += objectAreaPosition.getContentXOrigin();
            targetRect.y += objectAreaPosition.getContentYOrigin();
        } else if (triplet.hasSameCode(PositionType.POINT_TO_PEL)) {
            mapContext.log(1, "POINT_TO_PEL\n");
            // The raster is trimmed to the object area only when the drawn image fully covers it;
            // a smaller image is left as is.
            if (targetRect.contains(objectAreaRect)) {
                placeRaster(0, 0, objectAreaRect.width, objectAreaRect.height);
            }
        } else if (triplet.hasSameCode(PositionType.POINT_TO_PEL_DOUBLE_DOT)) {
            mapContext.log(1,
                    "POINT_TO_PEL_DOUBLE_DOT option is currently unsupported...\n");
            // Doubles the drawn size before the same containment test as point-to-pel.
            targetRect.width = targetRect.width * 2;
            targetRect.height = targetRect.height * 2;
            if (targetRect.contains(objectAreaRect)) {
                placeRaster(0, 0, objectAreaRect.width, objectAreaRect.height);
            }
        } else if (triplet.hasSameCode(PositionType.REPLICATE_AND_TRIM)) {
            mapContext.log(1,
                    "REPLICATE_AND_TRIM option is currently unsupported...\n");
        }
        mapContext.exit();
        return result;
    }

    /**
     * Shifts the image by the content origin, converted at the object area's resolution, then
     * trims it to the part inside the object area.
     */
    private boolean positionAndTrim() {
        positionContext.entry();
        int unitBase = (envTriplets.getTriplet4b().getUnitsPerBaseX() / 10);
        CoordSys cySystem = new CoordSys(100,
                100, unitBase, 72000,
                0);
        int xPos = cySystem.convert(objectAreaPosition.getContentXOrigin());
        int yPos = cySystem.convert(objectAreaPosition.getContentYOrigin());
        targetRect.translate(xPos, yPos);
        sourceRect.translate(xPos, yPos);
        Rectangle tempRect = objectAreaRect.intersection(targetRect);
        // A zero width or height means no overlap, and render stops; an image already wholly
        // inside the area is not trimmed.
        if (!tempRect.equals(null) && tempRect.width != 0 && tempRect.height != 0) {
            if (!targetRect.equals(tempRect)) placeRaster(0, 0, tempRect.width,
                    tempRect.height);
            positionContext.exit();
            return true;
        }
        positionContext.log(1,
                "Image positioned completely outside of Object Area\n");
        positionContext.exit();
        return false;
    }

    private void setPageSegmentBounds() {
        Point size = pageState.getShift();
        pageSegmentRect.setBounds(0, 0, size.x, size.y);
    }

    private boolean rotateAndPlace() {
        // A copy is rotated so targetRect keeps its unrotated geometry, which clipAndPlaceImage
        // needs when mapping the clip back; objectAreaRect is changed in place.
        Rectangle rotatedRect = new Rectangle(targetRect);
        determineRotation();
        rotateRectForOrientation(objectAreaRect);
        rotateRectForOrientation(rotatedRect);
        offsetByOrigin(objectAreaRect);
        offsetByOrigin(rotatedRect);
        return clipAndPlaceImage(rotatedRect);
    }

    /**
     * Maps the X rotation in degrees to a raster rotation; any value other than 90, 180 or 270
     * means no rotation.
     */
    private void determineRotation() {
        // Determine rotation
        switch (objectAreaPosition.getAreaXRotation()) {
        case 90:
            rotation = BaseRaster.ROTATE_90;
            break;
        case 180:
            rotation = BaseRaster.ROTATE_180;
            break;
        case 270:
            rotation = BaseRaster.ROTATE_270;
            break;
        default:
            rotation = BaseRaster.ROTATE_0;
        }
    }

    /**
     * Mirrors the rectangle's position about the origin for the rotation, swapping its size for
     * quarter turns; e.g. at 90 degrees x=10, width 100, height 50 becomes x = -10 - 50 = -60 with
     * width 50 and height 100.
     */
    private void rotateRectForOrientation(Rectangle rect) {
        switch (objectAreaPosition.getAreaXRotation()) {
        case 90:
            rect.x = -rect.x - rect.height;
            swapWidthHeight(rect);
            break;
        case 180:
            rect.x = -rect.x - rect.width;
            rect.y = -rect.y - rect.height;
            break;
        case 270:
            rect.y = -rect.y - rect.width;
            swapWidthHeight(rect);
            break;
        }
    }

    private void swapWidthHeight(Rectangle rect) {
        int width = rect.width;
        rect.width = rect.height;
        rect.height = width;
    }

    /**
     * Moves a rectangle by the object area origin converted through the page coordinate system;
     * reverseOffset subtracts the same amounts.
     */
    private void offsetByOrigin(Rectangle rect) {
        CoordSys cy = pageState.getCoordSys();
        int xPos = cy.convert(objectAreaPosition.getXOrigin());
        int yPos = cy.convert(objectAreaPosition.getYOrigin());
        rect.x += xPos;
        rect.y += yPos;
    }

    /**
     * Clips the rotated image to the page segment. A fully inside image is just moved there; a
     * partial one is resized and its clip mapped back into the raster's unrotated frame. The
     * raster is then trimmed and moved to the clip's page position. Returns false when nothing
     * overlaps.
     */
    private boolean clipAndPlaceImage(Rectangle rotatedRect) {
        Rectangle tempRect;
        tempRect = pageSegmentRect.intersection(rotatedRect);
        // The level check avoids building the rectangle strings when this detail is not logged.
        if (clipContext.isEnabled(10)) {
            clipContext.log(10, "rotatedRect      = {0}",
                    rotatedRect.toString());
            clipContext.log(10, "m_pageSegmentRect= {0}",
                    pageSegmentRect.toString());
            clipContext.log(10, "tempRect         = {0}", tempRect
                    .toString());
        }

        if (!tempRect.equals(null) && tempRect.width != 0 && tempRect.height != 0) {
            if (tempRect.equals(rotatedRect)) {
                sourceRect.setLocation(tempRect.x, tempRect.y);
                targetRect.setLocation(tempRect.x, tempRect.y);
            } else {
                if (!targetRect.equals(sourceRect)) resizeRaster(targetRect.width,
                        targetRect.height);
                // The clip's page position is saved because reverseOffset and applyRotationOffset
                // change tempRect in place.
                int tempx = tempRect.x, tempy = tempRect.y;
                reverseOffset(tempRect);
                applyRotationOffset(tempRect);
                placeRaster(tempRect.x - targetRect.x, tempRect.y - targetRect.y,
                        tempRect.width, tempRect.height);
                sourceRect.setLocation(tempx, tempy);
                targetRect.setLocation(tempx, tempy);
            }
            return true;
        }
        return false;
    }

    private void reverseOffset(Rectangle tempRect) {
        CoordSys cy = pageState.getCoordSys();
        int xPos = cy.convert(objectAreaPosition.getXOrigin());
        int yPos = cy.convert(objectAreaPosition.getYOrigin());
        tempRect.x -= xPos;
        tempRect.y -= yPos;
    }

    /**
     * Moves the clip by targetRect's position plus its extent along the rotated axis and swaps the
     * size for quarter turns, in the same rotation cases as rotateRectForOrientation.
     */
    private void applyRotationOffset(Rectangle tempRect) {
        switch (objectAreaPosition.getAreaXRotation()) {
        case 90:
            tempRect.x += targetRect.x + targetRect.height;
            swapWidthHeight(tempRect);
            break;
        case 180:
            tempRect.x += targetRect.x + targetRect.width;
            tempRect.y += targetRect.y + targetRect.height;
            break;
        case 270:
            tempRect.y += targetRect.y + targetRect.height;
            swapWidthHeight(tempRect);
            break;
        }
    }

    private void doNothing() {
    }

    /**
     * Turns the object rotation by the page rotation code and rotates both rectangle positions
     * around the converted page origin; with no page rotation both are only translated by that
     * origin.
     */
    private void adjustForPageRotation() {
        Point conv, loc;
        CoordSys cy = pageState.getCoordSys();
        // The page coordinate system's image of (0,0) is the pivot and offset for every case
        // below.
        conv = cy.convert(0, 0);
        Point shift = pageState.getShift();
        int width = 0;
        int height = 0;
        int tempWidth = 0;
        int tempHeight = 0;

        loc = sourceRect.getLocation();
        Point loc2 = targetRect.getLocation();
        Point temp = new Point();

        if (cy.getRotation() != 0) {
            // When both the page and the object turn a quarter, the widths and heights used for
            // the position math are swapped.
            if (rotation == BaseRaster.ROTATE_270 || rotation == BaseRaster.ROTATE_90) {
                width = (int) sourceRect.getHeight();
                height = (int) sourceRect.getWidth();
                tempWidth = (int) targetRect.getHeight();
                tempHeight = (int) targetRect.getWidth();
            } else {
                width = (int) sourceRect.getWidth();
                height = (int) sourceRect.getHeight();
                tempWidth = (int) targetRect.getWidth();
                tempHeight = (int) targetRect.getHeight();
            }
        } else {
            width = (int) sourceRect.getWidth();
            height = (int) sourceRect.getHeight();
            tempWidth = (int) targetRect.getWidth();
            tempHeight = (int) targetRect.getHeight();
        }
        switch (cy.getRotation()) {
        // Page rotation code 1 adds 90 degrees to the object rotation. The axes swap: new y comes
        // from old x, and new x is measured back from conv.x using the height.
        case 1:
            if (rotation == BaseRaster.ROTATE_270) rotation = BaseRaster.ROTATE_0;
            else if (rotation == BaseRaster.ROTATE_90) rotation = BaseRaster.ROTATE_180;
            else if (rotation == BaseRaster.ROTATE_180) rotation = BaseRaster.ROTATE_270;
            else rotation = BaseRaster.ROTATE_90;

            temp.x = loc.x;
            temp.y = loc.y;
            loc.x = conv.x - temp.y - height;
            loc.y = conv.y + temp.x;

            temp.x = loc2.x;
            temp.y = loc2.y;
            loc2.x = conv.x - temp.y - tempHeight;
            loc2.y = conv.y + temp.x;

            targetRect.setLocation(loc2);
            sourceRect.setLocation(loc);
            break;
        // Code 2 adds 180 degrees and mirrors both axes; e.g. conv (5000, 6000), loc (100, 200),
        // size 300x400 gives (5000 - 100 - 300, 6000 - 200 - 400) = (4600, 5400).
        case 2:
            if (rotation == BaseRaster.ROTATE_270) rotation = BaseRaster.ROTATE_90;
            else if (rotation == BaseRaster.ROTATE_90) rotation = BaseRaster.ROTATE_270;
            else if (rotation == BaseRaster.ROTATE_180) rotation = BaseRaster.ROTATE_0;
            else rotation = BaseRaster.ROTATE_180;

            loc.x = -loc.x + conv.x - width;
            loc.y = -loc.y + conv.y - height;
            loc2.x = -loc2.x + conv.x - tempWidth;
            loc2.y = -loc2.y + conv.y - tempHeight;
            targetRect.setLocation(loc2);
            sourceRect.setLocation(loc);
            break;
        // Code 3 adds 270 degrees; new x comes from old y, and new y is measured back from conv.y
        // using the width, e.g. conv (0, 5000), loc (100, 200), width 300 gives (200, 4600).
        case 3:
            if (rotation == BaseRaster.ROTATE_270) rotation = BaseRaster.ROTATE_180;
            else if (rotation == BaseRaster.ROTATE_90) rotation = BaseRaster.ROTATE_0;
            else if (rotation == BaseRaster.ROTATE_180) rotation = BaseRaster.ROTATE_90;
            else rotation = BaseRaster.ROTATE_270;

            temp.x = loc.x;
            temp.y = loc.y;
            loc.x = conv.x + loc.y;
            loc.y = conv.y - temp.x - width;

            temp.x = loc2.x;
            temp.y = loc2.y;
            loc2.x = conv.x + loc2.y;
            loc2.y = conv.y - temp.x - tempWidth;

            targetRect.setLocation(loc2);
            sourceRect.setLocation(loc);
            break;
        default:
            targetRect.translate(conv.x, conv.y);
            sourceRect.translate(conv.x, conv.y);
        }
    }

}
