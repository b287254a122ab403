package com.selverix.d2e.transform.component.afp.parser.image;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.log.MessageLog;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.CornerPosition;
import com.selverix.d2e.transform.common.xif.RasterObject;
import com.selverix.d2e.transform.common.xif.ScaledImage;
import com.selverix.d2e.transform.common.xif.TransparencyMode;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.afp.common.AfpColor;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.transform.component.afp.parser.PageState;
import com.selverix.d2e.transform.component.afp.parser.pagedata.PageSegmentRenderer;
import com.selverix.d2e.transform.component.afp.parser.ScratchBuffer;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.BaseRaster;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * An image object made of its name, position, picture descriptor, image cells and end record. Each cell is rendered
 * onto the <code>XifPage</code> either as a raster shade (when its fill area differs from its cell size) or as a
 * scaled image.
 */
public class ImageObject implements PageSegmentRenderer
{
    private static final DebugContext LOG = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.image.kbn");

    private final ImageName name;

    private final ImagePosition offsets;

    private final ImagePictureDescriptor header;

    private final ImageCellArray segments;

    private final ImageEnd trailer;

    /**
     * Constructor passes responsibility for parsing AFP record and acquiring resources for data down the chain.
     * 
     * @param r an <code>AfpRecord</code> to parse.
     * @param messages a <code>MessageLog</code> receiving warnings in substructures.
     * @exception BadSfException thrown when structural parsing issues are encountered.
     */
    public ImageObject(AfpRecord r, MessageLog messages) throws UserNotifiableException
    {
        super();
        LOG.entry();
        // The level entered here must be exited on every path, so the catch below calls exitLevel
        // before rethrowing.
        int depth = r.enterLevel(LOG.getLevel());
        LOG.log(5, depth, "Loading image");
        try
            {
                // Records are read strictly in order, name, position, descriptor, cell array, end
                // name, with readNextRecord advancing between each; reordering these steps would
                // hand a record to the wrong parser.
                this.name = new ImageName(r);
                r.readNextRecord();
                this.offsets = new ImagePosition(r);
                r.readNextRecord();
                this.header = new ImagePictureDescriptor(r);
                r.readNextRecord();
                this.segments = new ImageCellArray(r, this.header, messages);
                r.readNextRecord();
                this.trailer = new ImageEnd(r);
            }
        catch (BadSfException x)
            {
                // Only BadSfException is caught; any other UserNotifiableException leaves the
                // level entered.
                LOG.log(1, depth, "Error loading image");
                r.exitLevel();
                throw x;
            }
        r.exitLevel();
        LOG.exit();
    }

    private ScratchBuffer page;

    private static final DebugContext CONVERT_LOG = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.image.Image.convertToXif");

    /**
     * Provide an implementation of the <code>PageSegmentRenderer</code> interface, which allows an distinct page
     * segment substructure to append rendering instructions to the <code>XifPage</code>.
     * 
     * @param xifPage the <code>XifPage</code> receiving the image cells.
     * @param state a <code>PageState</code> record representing current state.
     * @param scratch a <code>ScratchBuffer</code> kept by this image.
     */
    public void render(XifPage xifPage, PageState state, ScratchBuffer scratch)
    {
        CONVERT_LOG.entry();
        CONVERT_LOG.log(5, "Converting IMAGE to XifPage...");
        // The scratch buffer is kept in a field but not read again in this method.
        this.page = scratch;
        final CoordSys root = state.getCoordSys();
        Point originPoint = root.convert(0, 0);
        // The descriptor units are divided by ten before they are used as the cell coordinate
        // resolution, for example 2400 becomes 240.
        int units = this.header.getUnits() / 10;
        // Cell offsets and sizes in image units are converted to 72000 units, the resolution of
        // the rotated system used for bounds below.
        CoordSys cell = new CoordSys(100, 100, units, 72000, 0);
        Point cellPoint = cell.convert(this.offsets.getXPos(), this.offsets.getYPos());
        // originPoint now becomes the image origin on the page; each cell is then placed relative
        // to it.
        root.incrementInline(originPoint, cellPoint.x);
        root.incrementBaseline(originPoint, cellPoint.y);
        int rotation = root.getRotation();
        CoordSys rotated = new CoordSys(100, 100, 72000, 72000, rotation);
        AfpColor afpColor = this.header.getColor();
        MfctColor color = state.getMfct().getDefaultFont(afpColor);
        int n = this.segments.getCellCount();
        for (int i = 0; i < n; ++i)
            {
                ImageTile tile = this.segments.getCell(i);
                ImageCellArea geometry = tile.getPosition();
                ImageData data = tile.getTileData();
                // Cell data is bilevel, one bit per pixel, sized to the cell width and height
                // rather than to the fill area.
                BaseRaster raster = new BaseRaster(geometry.getCellWidth(), geometry.getCellHeight(), data.getData(), BaseRaster.BITMAP, "Bim1", 0, true);
                if (rotation != 0)
                    {
                        // The page rotation counts quarter turns, so a value of 1 rotates the
                        // raster by 90 degrees.
                        raster = raster.rotate(rotation * 90);
                    }
                // cellPoint is reset to the image origin for each cell so that cell offsets do not
                // accumulate.
                cellPoint.x = originPoint.x;
                cellPoint.y = originPoint.y;
                root.incrementInline(cellPoint, cell.convert(geometry.getX()));
                root.incrementBaseline(cellPoint, cell.convert(geometry.getY()));
                if (geometry.hasFill())
                    {
                        // A distinct fill area is tiled with the raster as a shade, sized by the
                        // fill dimensions.
                        Rectangle bounds = rotated.buildRectAroundPoint(cellPoint.x, cellPoint.y, cell.convert(geometry.getFillWidth()), cell.convert(geometry.getFillHeight()));
                        xifPage.addShade(new RasterObject(bounds.x, bounds.y, bounds.width, bounds.height, color, raster, CornerPosition.topLeft, units, TransparencyMode.transparent));
                    }
                else
                    {

                        // Without a distinct fill, the cell is drawn once as a scaled image at its
                        // own size.
                        Rectangle bounds = rotated.buildRectAroundPoint(cellPoint.x, cellPoint.y, cell.convert(geometry.getCellWidth()), cell.convert(geometry.getCellHeight()));
                        xifPage.addImage(new ScaledImage(bounds.x, bounds.y, bounds.width, bounds.height, color, raster, units, 1.0, TransparencyMode.transparent));
                    }
            }
        CONVERT_LOG.exit();
    }
}
