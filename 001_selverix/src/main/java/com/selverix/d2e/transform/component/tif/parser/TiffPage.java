/*
 * Collects the tag values and strip data of one TIFF page as the parser supplies them, and turns
 * them into page content with one scaled raster image per strip. buildPage makes a new page sized
 * from the pixel dimensions and resolution tags. addRasterImages places the same strips into a
 * given page at a position, with optional scaling and rotation. Both pick a decompressor from the
 * compression code, reverse bit order when fillOrder is 2, give the last strip only the leftover
 * rows, and attach directory entries and ASCII texts as metadata and comments.
 */
package com.selverix.d2e.transform.component.tif.parser;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.ImageMessages;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.Comment;
import com.selverix.d2e.transform.common.xif.NameValueElement;
import com.selverix.d2e.transform.common.xif.ScaledImage;
import com.selverix.d2e.transform.common.xif.TransparencyMode;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.tif.parser.DirectoryEntry.IfdEntry;
import com.selverix.d2e.util.BitUtility;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.compress.DummyCompressor;
import com.selverix.d2e.util.compress.Group31D;
import com.selverix.d2e.util.compress.Group32D;
import com.selverix.d2e.util.compress.Group4;
import com.selverix.d2e.util.compress.ImageCompressor;
import com.selverix.d2e.util.compress.Packbits;
import com.selverix.util.raster.BaseRaster;
import com.selverix.util.raster.RasterScaler;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

public class TiffPage
{
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;
    /**
     * TIFF orientation code; when automatic rotation is asked for, addRasterImages maps 3, 6 and 8
     * to 180, 90 and 270 degree rotation, and any other value to none.
     */
    private int orientation = 0;
    /**
     * Copied into the flags of every image either build method creates.
     */
    private int layer = 0;

    /**
     * Number of slots added each time the strip offset or byte count array is full; starting from
     * length 1, the arrays grow to 45, 89, 133 and so on.
     */
    private final static int STRIP_GROWTH = 44;

    /**
     * Zero means the whole page is one strip; both build methods replace zero with the page height
     * in this field before looping.
     */
    private int rowsPerStrip;
    /**
     * A value of 2 makes the build methods reverse the bits of every byte of a strip before it
     * becomes a raster; any other value leaves the data as stored.
     */
    private int fillOrder;
    private ArrayList texts;
    private ArrayList entries;
    private boolean flag = false;
    private int resolutionUnit;
    private int xResolution;
    private int yResolution;
    private int inputDpiX;
    private int inputDpiY;
    private int samplesPerPixel;
    private int bitsPerSample;
    private int photometricInterpretation;
    private int width;
    private int height;
    /**
     * Strip data as byte arrays in the order added; the build loops fetch them by position from 0
     * up to stripCount - 1.
     */
    private ArrayList strips;
    /**
     * Counts addStripByteCount calls, not addStrip calls, yet it bounds both build loops, so each
     * counted strip needs its data added as well.
     */
    private int stripCount;
    private int compression;
    private long t4Options;
    private int offsetCount;
    private long[] stripOffsets;
    private long[] stripByteCounts;
    private boolean hasData;
    private int planarConfiguration;
    private boolean startsDocument;
    private boolean endsDocument;
    private String title;
    private String caption;
    /**
     * Stays -1 until setPageIndex is called; buildPage passes it on as the page count.
     */
    private int pageIndex;
    private int objectId;
    private int documentIndex;
    private AbstractSelverixLogger logger;
    
    private CoordSys horizontalCoords;
    private CoordSys verticalCoords;

    
    private static final int FLAG_ONE = 1;
    private static final int FLAG_TWO = 2;
    private static final int FLAG_THREE = 3;
    private static final String DEFAULT_CAPTION = "TIFF Page";

    /**
     * First slot this page takes in the parser's output queue; PageTranslator.putPage queues the
     * document start, the page and the end marker at consecutive slots from here.
     */
    private int queueIndex = 0;
   

    public TiffPage(int queueIndex, AbstractSelverixLogger logger)
    {
        pageIndex = -1;
        startsDocument = false;
        this.queueIndex = queueIndex;
        stripByteCounts = new long[1];
        stripOffsets = new long[1];
        offsetCount = 0;
        stripCount = 0;
        strips = new ArrayList();
        this.logger = logger;
    }

    public void setPageIndex(int pageIndex)
    {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex()
    {
        return pageIndex;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getCaption()
    {
        return this.caption;
    }

    public void addText(String text)
    {
        if(texts == null)
        {
            texts = new ArrayList();
        }

        texts.add(text);
    }

    public void setCaption(String caption)
    {
        this.caption = caption;
    }

    public String getTitle()
    {
        return this.title;
    }

    public void addTag(IfdEntry entry)
    {
        if(entries == null)
        {
            entries = new ArrayList();
        }

        entries.add(entry);
    }

    public void setDpi(int dpi)
    {
        inputDpiX = dpi;
        inputDpiY = dpi;
    }

    public void setSamplesPerPixel(int samples)
    {
        samplesPerPixel = samples;
    }

    public void setBitsPerSample(int bits)
    {
        bitsPerSample = bits;
    }

    public void setPhotometricInterpretation(int value)
    {
        photometricInterpretation = value;
    }

    public void setPlanarConfiguration(int value)
    {
        planarConfiguration = value;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public void addStrip(byte[] data)
    {
        strips.add(data);
        hasData = true;
    }

    public boolean hasStrips()
    {
        return hasData;
    }

    public void setCompression(int compression)
    {
        this.compression = compression;
    }

    public void setT4Options(long options)
    {
        t4Options = options;
    }

    public void addStripOffset(long offset)
    {
        // When the array is full, it is copied into one that is STRIP_GROWTH slots longer; the
        // count then gives the slot to write.
        if(offsetCount >= stripOffsets.length)
        {
            long[] temp = new long[stripOffsets.length+STRIP_GROWTH];
            System.arraycopy(stripOffsets, 0, temp, 0, stripOffsets.length);
            stripOffsets = temp;
        }
        
        stripOffsets[offsetCount++] = offset;
    }

    public long getStripOffset(int strip)
    {
        // Slots at or past offsetCount read as zero while inside the array, and throw past its
        // end.
        return stripOffsets[strip];
    }

    public void addStripByteCount(long count)
    {
        // Same growth rule as addStripOffset, tracked by stripCount, which the build loops also
        // use as their strip count.
        if(stripCount >= stripByteCounts.length)
        {
            long[] temp = new long[stripByteCounts.length+STRIP_GROWTH];
            System.arraycopy(stripByteCounts, 0, temp, 0, stripByteCounts.length);
            stripByteCounts = temp;
        }
        
        stripByteCounts[stripCount++] = count;
    }

    public long getStripByteCount(int count)
    {
        return stripByteCounts[count];
    }

    public void setStartsDocument(boolean ultimatum)
    {
        startsDocument = ultimatum;
    }

    public boolean startsDocument()
    {
        return startsDocument;
    }

    /**
     * Places this page's strips into an existing page at xPos, yPos. A zero scale means the page's
     * own converted size, a non-null transparent colour is set on each image, and ROTATE_AUTO
     * picks a rotation from the orientation tag.
     */
    public void addRasterImages(XifPage page,
            int xPos,
            int yPos,
            int xScale,
            int yScale,
            MfctColor transparent,
            BaseRaster.RotationType rotation)
            throws SelverixException
    {
        addDirectoryEntries(page);
        addTexts(page);

        int pageWidth = this.width;
        int pageHeight = this.height;

        // Writes the field, not just a local, so later calls also see a single full-height strip.
        if(this.rowsPerStrip == 0)
            rowsPerStrip = this.height;


        int rowsPerStrip = this.rowsPerStrip;
        
        // Recomputed from the resolution tags on every call, falling back to 100 when none are
        // set.
        inputDpiX = this.computeInputDpiX();
        
        CoordSys coords = new CoordSys(this.width,
                this.height,
                this.inputDpiX,
                72000,
                0);

        int oWidth = coords.convert(pageWidth);
        int oHeight = coords.convert(pageHeight);
        int sliceHeight = coords.convert(rowsPerStrip);

        if(xScale == 0)
            xScale = oWidth;
        
        if(yScale == 0)
            yScale = oHeight;
        
        // TODO: concatenate orientation and rotation parameters
        if(rotation == BaseRaster.ROTATE_AUTO)
        {
            switch(orientation)
            {
                case 3:
                    rotation = BaseRaster.ROTATE_180;
                    break;
                case 6:
                    rotation = BaseRaster.ROTATE_90;
                    break;
                case 8:
                    rotation = BaseRaster.ROTATE_270;
                    break;
                default:
                    rotation = BaseRaster.ROTATE_NONE;
            }
        }
        
        // Quarter turns swap the target width and height; for example, xScale 6000 and yScale 8000
        // become 8000 and 6000 before the images are sized.
        if(rotation == BaseRaster.ROTATE_90 || rotation == BaseRaster.ROTATE_270)
        {
            int swap = xScale;
            xScale = yScale;
            yScale = swap;
        }
            
        //Coord Sys with the proper input DPI
        CoordSys pageCoords = new CoordSys(page.getPageId(),
                page.getPageSequence(),
                72000,
                this.inputDpiX,
                0);

        // This should scale the strip height properly according to the
        // input dpi.
        int oStripHeight = pageCoords.convert(sliceHeight);
        coords.convert(oStripHeight);
        // oHeight and oWidth are recomputed from the target scales through pageCoords, which takes
        // the page id and sequence as its size; buildPage stores the converted page width and
        // height in those two fields.
        oHeight = pageCoords.convert(yScale);
        oWidth = pageCoords.convert(xScale);

        // After all that, we finally loop through each strip and build
        int remainingHeight = pageHeight;
        // Rows of the current strip; it changes only for the final strip. With a height of 100 and
        // 30 rows per strip, the strips get 30, 30, 30 and 10 rows.
        int stripRows = rowsPerStrip;
        for(int x=0 ; x<stripCount ; x++)
        {
            byte[] data =(byte[]) strips.get(x);
                
            ImageCompressor compressor = createCompressor();

            // Reverse the bits if necessary
            if(this.fillOrder == 2)
            {
                // The stored strip is cloned so it keeps its original bit order, and a later build
                // reverses it only once.
                data = data.clone();
                for(int y=0 ; y<data.length ; y++)
                    data[y] = BitUtility.reverse(data[y]);
            }
            
            // If this is the last strip, then we need it to be the
            // remaining height, and not the default strip height
            if(remainingHeight < rowsPerStrip)
            {
                stripRows = remainingHeight;
                
            }

            BaseRaster raster;
            // A null compressor, from compression code 1, means the strip bytes are used
            // uncompressed.
            if (compressor == null)
            {
                raster = new BaseRaster(pageWidth,
                                                 stripRows,
                                                 data, BaseRaster.UNCOMPRESSED, "tif", 0, false);
            }
            else
            {
                raster = new BaseRaster(pageWidth,
                             stripRows,
                             data, compressor, "tif");
            }
            // Determine if we have to scale the image
            if (pageWidth != oWidth)
            {
                RasterScaler xs = new RasterScaler();
                java.awt.Rectangle resize = new java.awt.Rectangle(oWidth, oHeight);
                raster = xs.resampleTo(raster, resize, "Scaled tif", 1);
            }

            if (rotation != BaseRaster.ROTATE_NONE)
            {
                raster = raster.rotate(rotation.getAngle());
            }

            // Strips are stacked by full strip height times their index, converted to a y offset
            // that is added to yPos.
            int yVal = coords.convertPointY(oStripHeight * x);
            // The image height is the strip's share of yScale, and the product is taken as a long
            // so large scales cannot overflow int. For example, yScale 80000 with 30 rows of a
            // 100-row page gives 24000.
            ScaledImage image =
                new ScaledImage(xPos,
                                            yPos + yVal,
                                            xScale,
                                            (int) ((long) yScale * stripRows / pageHeight),
                                            MfctColor.DEFAULT,
                                            raster,
                                            this.inputDpiX,
                                            0.0,
                                            TransparencyMode.transparent);
            image.setFlags(layer);

            if (transparent != null)
                image.setTransparentColor(transparent);

            page.addImage(image);

            // Rows left for the following strips
            remainingHeight -= rowsPerStrip;
        }
    }

    /**
     * Builds a page holding one image per strip of this TIFF page.
     */
    public XifPage buildPage() throws SelverixException
    {
        // The new page carries the object id and, as its page count, pageIndex, which is -1 if
        // never set; the label is the caption or the default caption, and the same text names each
        // raster.
        XifPage page = new XifPage(objectId);
        page.setPageCount(pageIndex);
        String caption;
        if (this.caption == null)
            caption = TiffPage.DEFAULT_CAPTION;
        else
            caption = this.caption;
        page.setLabel(caption);
        
        
        inputDpiX = this.computeInputDpiX();
        inputDpiY = this.computeInputDpiY();
        
        addDirectoryEntries(page);
        addTexts(page);
        
        if (horizontalCoords == null)
        {
            horizontalCoords = new CoordSys(width,
                                         height,
                                         inputDpiX, 
                                         72000,
                                         0);
            
            verticalCoords = new CoordSys(width,
                                          height,
                                          inputDpiY, 
                                          72000,
                                          0);
        }
        else
        {
            // CoordSys has no setters: a second build makes them again from this page's values
            horizontalCoords = new CoordSys(width, height, inputDpiX, 72000, 0);
            verticalCoords = new CoordSys(width, height, inputDpiY, 72000, 0);
        }
        

        Point horizontalTranslatedPoint = horizontalCoords.getOutputPageFurthestPoint();
        Point verticalTranslatedPoint   = verticalCoords.getOutputPageFurthestPoint();
        // The page id and sequence receive the x of the horizontal system's furthest output point
        // and the y of the vertical one; addRasterImages reads them back as the page size.
        page.setPageId(horizontalTranslatedPoint.x);
        page.setPageSequence(verticalTranslatedPoint.y);

        int remainingHeight = this.height;
        
        // Zero rows per strip is treated as one strip covering the whole height, and the field
        // keeps that value.
        if (rowsPerStrip == 0)
            rowsPerStrip = height;
            
            
        int outputHeight;
            

       
        // After all that, we finally loop through each strip and build
        for(int x=0 ; x<stripCount ; x++)
        {
            byte[] data = (byte[])strips.get(x);
                
            ImageCompressor compressor = createCompressor();

            // Reverse the bits if necessary
            if(fillOrder == 2)
            {
                data = data.clone();
                for(int y=0 ; y<data.length ; y++)
                    data[y] = BitUtility.reverse(data[y]);
            }
            // The last strip takes only the rows left over: a height of 100 with 30 rows per strip
            // gives 30, 30, 30 and 10.
            if (remainingHeight < rowsPerStrip)
                outputHeight = remainingHeight;
            else
                outputHeight = rowsPerStrip;

            BaseRaster raster;
            if (compressor == null)
            {
                    raster = new BaseRaster(width,
                                         outputHeight,
                                         data,
                                         BaseRaster.UNCOMPRESSED,
                                         caption,
                                         0,
                                         false);
            }
            else
            {
                    raster = new BaseRaster(width,
                                         outputHeight,
                                         data,
                                         compressor,
                                         caption);
            }
            

            // The top of strip x is at x full strips whatever height the last strip has, so strip
            // 3 in the example above starts at row 90 and spans 10 rows.
            int yVal = verticalCoords.convertPointY(rowsPerStrip * x);
            int imageHeight = verticalCoords.convertPointY(outputHeight);
            ScaledImage image =
                    new ScaledImage(0,
                                    yVal,
                                    horizontalTranslatedPoint.x,
                                    imageHeight,
                                    MfctColor.DEFAULT,
                                    raster,
                                    inputDpiX,
                                    0.0,
                                    TransparencyMode.transparent);
      
            image.setFlags(layer);
            page.addImage(image);

            // Rows left for the following strips
            remainingHeight -= rowsPerStrip;
        }
        
        return page;
    }

    /**
     * Each added text becomes a comment marked as a TIFF ASCII directory entry, in the order
     * added; nothing happens when none were added.
     */
    private void addTexts(XifPage page)
    {
        if(texts == null)
        {
            return;
        }

        String[] outTexts = new String[texts.size()];
        texts.toArray(outTexts);
        for(int x=0 ; x<outTexts.length ; x++)
        {
            Comment comment = new Comment(outTexts[x], true, Comment.TIFF_ASCII_DIRECTORY_ENTRY);
            page.addComment(comment);
        }
    }

    /**
     * Each stored entry is added as metadata named by its tag name, with the entry itself as the
     * value; every call adds them again.
     */
    private void addDirectoryEntries(XifPage page)
    {
        if(entries == null)
        {
            return;
        }
        IfdEntry[] outEntries = new IfdEntry[entries.size()];
        entries.toArray(outEntries);
        for(int x=0 ; x<outEntries.length ; x++)
        {
            page.addMeta(new NameValueElement(outEntries[x].getTagName(), outEntries[x]));
        }
    }

    private ImageCompressor createCompressor()
    {
        ImageCompressor compressor;
        // Codes 2, 3 and 4 map to the Group classes, with the T4 options passed only to Group32D.
        // 32773 maps to Packbits and 1 to null for raw data, while 5 and any other code get a
        // DummyCompressor labelled LZW or UNKNOWN.
        switch(compression)
        {
            case 32773:
                compressor = new Packbits();
                break;
            case 2:
                compressor = new Group31D();
                break;
            case 3:
                compressor = new Group32D(t4Options);
                break;
            case 4:
                compressor = new Group4();
                break;
            case 5:
                compressor = new DummyCompressor("LZW");
                break;
            case 1:
                compressor = null;
                break;
            default:
                compressor = new DummyCompressor("UNKNOWN");
                break;
        }
        
        return compressor;
    }

    public boolean endsDocument()
    {
        return endsDocument;
    }

    public void setEndsDocument(boolean endsDocument)
    {
        this.endsDocument = endsDocument;
    }

    public int getQueueIndex()
    {
        return queueIndex;
    }

    public int getObjectId()
    {
        return objectId;
    }

    public void setObjectId(int objectId)
    {
        this.objectId = objectId;
    }

    public int getDocumentIndex()
    {
        return this.documentIndex;
    }

    public void setDocumentIndex(int documentIndex)
    {
        this.documentIndex = documentIndex;
    }

    public int getXResolution()
    {
        return xResolution;
    }
    
    public void setXResolution(int xResolution)
    {
        this.xResolution = xResolution;
    }

    public int getYResolution()
    {
        return yResolution;
    }
    
    public void setYResolution(int yResolution)
    {
        this.yResolution = yResolution;
    }
    
    public int getResolutionUnit()
    {
        return resolutionUnit;
    }
    
    public void setResolutionUnit(int resolutionUnit)
    {
        this.resolutionUnit = resolutionUnit;
    }
    
    public boolean isFlag()
    {
        return flag;
    }
    
    public void setFlag(boolean flag)
    {
        this.flag = flag;
    }
    
    public int getFillOrder()
    {
        return fillOrder;
    }
    
    public void setFillOrder(int fillOrder)
    {
        this.fillOrder = fillOrder;
    }
    
    public int getRowsPerStrip()
    {
        return rowsPerStrip;
    }
    
    public void setRowsPerStrip(int rowsPerStrip)
    {
        this.rowsPerStrip = rowsPerStrip;
    }
 
    public int getStripCount()
    {
        return stripCount;
    }
    
    public void setLayer(int layer)
    {
        this.layer = layer;
    }
    
    
    
    /**
     * Takes xResolution when positive, otherwise yResolution. Resolution unit 3 scales by 254/100
     * with integer division, so 80 becomes 203, and a result of zero becomes 100 and logs a
     * no-resolution message.
     */
    private int computeInputDpiX()
    {
        int res = 0;
        if(xResolution > 0)
        {
            res = xResolution;
        }
        else
        {
            res = yResolution;
        }

        if(resolutionUnit == 3)
        {
            // a cm is .393701 inches
            res = (res*254)/100;
        }

        if(res == 0)
        {
            res = 100;
            logger.logMessage(new Message(ImageMessages.NO_RESOLUTION));
        }
        
        return res;
    }
    
    /**
     * Mirror of computeInputDpiX with the axes swapped: yResolution first, xResolution as
     * fallback, with the same unit scaling and the same default of 100.
     */
    private int computeInputDpiY()
    {
        int res = 0;
        if(yResolution > 0)
        {
            res = yResolution;
        }
        else
        {
            res = xResolution;
        }

        if(resolutionUnit == 3)
        {
            // a cm is .393701 inches
            res = (res*254)/100;
        }

        if(res == 0)
        {
            res = 100;
            logger.logMessage(new Message(ImageMessages.NO_RESOLUTION));
        }
        
        return res;
    }

    public void setOrientation(int orientation)
    {
        this.orientation = orientation;
    }
    
}
