package com.selverix.d2e.transform.component.afp.parser.image;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Position, cell size and fill size of one image cell; it is built either from a cell position
 * record or, when none is present, from the descriptor's full image size.
 */
public class ImageCellArea implements Serializable
{
    private final static DebugContext LOG = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.image.mbn");

    /** Has this 'record' been generated without a raw source?. */
    private final boolean placeholder;

    /**
     * Does the fill area differ from the cell size? If not, this is false and the data is rendered as a scaled image
     * XIF entity.
     */
    private final boolean hasDistinctFill;

    /** Cell position in relative coordinate system. */
    private final int x, y;

    /** Data cell and clipping dimensions. */
    private final int cellWidth, cellHeight, fillWidth, fillHeight;

    /**
     * Constructor passes responsibility for parsing all associated data records and creating a correct state in to
     * another object.
     * 
     * @param r an AfpRecord positioned on the image cell position record to process.
     * @param iid the image descriptor supplying default sizes.
     * @throw BadSfException if the structural contents of this object cause structural parsing anomalies, or are
     *        illegal in and of themselves.
     */
    public ImageCellArea(AfpRecord r, ImagePictureDescriptor iid) throws UserNotifiableException
    {
        super();
        LOG.entry();
        int depth = r.getDepth();
        int xi, yi, xc, yc, xf, yf;
        if (r.currentSfid == StructuredFieldId.IMAGE_CELL_POSITION)
            {
                this.placeholder = false;
                // The six unsigned two-byte fields read below need offsets 0 to 11.
                r.verifyBytesLeft(12);
                xi = ((DataRecord) r).getMvsUInt2(0);
                yi = ((DataRecord) r).getMvsUInt2(2);
                xc = ((DataRecord) r).getMvsUInt2(4);
                yc = ((DataRecord) r).getMvsUInt2(6);
                xf = ((DataRecord) r).getMvsUInt2(8);
                yf = ((DataRecord) r).getMvsUInt2(10);
                // 65535 in a cell size means the descriptor default applies.
                if (xc == 65535)
                    {
                        xc = iid.getDefXSize();
                    }
                if (yc == 65535)
                    {
                        yc = iid.getDefYSize();
                    }
                // 65535 in a fill size means the fill equals the cell size, taken after any
                // default has been applied.
                if (xf == 65535)
                    {
                        xf = xc;
                    }
                if (yf == 65535)
                    {
                        yf = yc;
                    }
                // Zero sizes and values beyond 32767 are rejected; heights must be below 32767
                // while widths may equal it.
                if (xi > 32767 || yi > 32767 || xc == 0 || yc == 0 || xf == 0 || yf == 0 || xc > 32767 || yc >= 32767 || xf > 32767 || yf >= 32767)
                    {
                        r.throwValidationException(this);
                    }
                // True only when either fill dimension differs from the matching cell dimension,
                // which selects shade rendering.
                this.hasDistinctFill = (xc != xf || yc != yf);
            }
        else
            {
                // No position record: one cell covers the whole image at (0,0), and the current
                // record is left for the next parser through requestSkip.
                this.placeholder = true;
                this.hasDistinctFill = false;
                xi = 0;
                yi = 0;
                xc = iid.getXSize();
                yc = iid.getYSize();
                xf = xc;
                yf = yc;
                r.requestSkip();
            }
        this.x = xi;
        this.y = yi;
        this.cellWidth = xc;
        this.cellHeight = yc;
        this.fillWidth = xf;
        this.fillHeight = yf;
        if (LOG.isEnabled(9, depth))
            {
                LOG.log(9, depth, "x/y=({0}/{1}), cell=({2}/{3}), fill=({4}/{5})", new Object[] {
                        new Integer(this.x),
                        new Integer(this.y),
                        new Integer(this.cellWidth),
                        new Integer(this.cellHeight),
                        new Integer(this.fillWidth),
                        new Integer(this.fillHeight)
                });
            }
        LOG.exit();
    }

    public int getCellWidth()
    {
        return this.cellWidth;
    }

    public int getCellHeight()
    {
        return this.cellHeight;
    }

    public int getFillWidth()
    {
        return this.fillWidth;
    }

    public int getFillHeight()
    {
        return this.fillHeight;
    }

    public int getX()
    {
        return this.x;
    }

    public int getY()
    {
        return this.y;
    }

    public boolean hasFill()
    {
        return this.hasDistinctFill;
    }

    public boolean isPlaceholder()
    {
        return this.placeholder;
    }
}
