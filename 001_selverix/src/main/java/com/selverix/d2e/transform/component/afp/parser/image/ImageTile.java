package com.selverix.d2e.transform.component.afp.parser.image;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.log.MessageLog;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * One image cell: its position record followed by the raster data read against that position's
 * cell size.
 */
public class ImageTile implements Serializable
{
    private final static DebugContext LOG = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.image.rbn");

    private final ImageCellArea position;

    private final ImageData tileData;

    /**
     * Constructor passes responsibility for parsing all associated data records and creating a correct state in to
     * another object.
     * 
     * @param r an AfpRecord containing a cell position record followed by raster data records to process.
     * @param iid the image descriptor.
     * @param messages a <code>MessageLog</code> receiving warnings.
     * @throw BadSfException if the structural contents of this object cause structural parsing anomalies, or are
     *        illegal in and of themselves.
     */
    public ImageTile(AfpRecord r, ImagePictureDescriptor iid, MessageLog messages) throws UserNotifiableException
    {
        super();
        LOG.entry();
        r.getDepth();
        this.position = new ImageCellArea(r, iid);
        // The position is parsed first because its cell size sets how many bytes ImageData reads.
        r.readNextRecord();
        this.tileData = new ImageData(r, iid, this.position, messages);
        LOG.exit();
    }

    public ImageCellArea getPosition()
    {
        return this.position;
    }

    public ImageData getTileData()
    {
        return this.tileData;
    }
}
