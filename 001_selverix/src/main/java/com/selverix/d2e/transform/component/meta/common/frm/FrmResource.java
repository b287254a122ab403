/*
 * Parses a Metacode FRM form resource from a DataRecord and renders it onto a XIF page. The data
 * constructor may skip a file header. parseHeader then reads the block counts, the font/logo/ink
 * entry table, an optional ink color table and the graphic (image) packets, and leaves the record
 * at the first data block. parseData then splits the rest into 8-byte segment headers, each with
 * its text data. render draws the collected image placements first and then each segment in order
 * through FormInlineRecord. Offsets stored in the header are relative to the position where
 * parseHeader started, and the parsers move the shared record position, restoring or resetting it
 * where later reads depend on it.
 */
package com.selverix.d2e.transform.component.meta.common.frm;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.mail.messages.IMessageHandler;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.transform.common.fontmap.MfctFontManager;
import com.selverix.d2e.transform.common.xif.FormElement;
import com.selverix.d2e.transform.common.xif.FormType;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.XifPageBuilder;
import com.selverix.d2e.transform.common.xif.parm.XifOptions;
import com.selverix.d2e.transform.component.meta.common.FntHeader;
import com.selverix.d2e.transform.component.meta.common.color.InkColorsList;
import com.selverix.d2e.transform.component.meta.common.color.MetaColorHandler;
import com.selverix.d2e.transform.component.meta.common.parm.MetacodeOriginTableParm;
import com.selverix.d2e.transform.component.meta.parser.resource.MetaResourceHandler;
import com.selverix.d2e.util.ByteArrayRange;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/**
 * A Frm resource.
 */

public class FrmResource implements IResource{

    //===================================================================
    // Static Fields
    //===================================================================
    private static final DebugContext classDebug       = Debug.getDC("com.selverix.d2e.transform.component.meta.common.frm.pvn");
    private static final DebugContext headerDebug      = Debug.getDC("com.selverix.d2e.transform.component.meta.common.frm.Frm.processHeader");
    private static final DebugContext dataDebug        = Debug.getDC("com.selverix.d2e.transform.component.meta.common.frm.Frm.processData");
    private static final DebugContext graphicDebug     = Debug.getDC("com.selverix.d2e.transform.component.meta.common.frm.Frm.parseGraphicPackets");
    private static final DebugContext segmentDebug     = Debug.getDC("com.selverix.d2e.transform.component.meta.common.frm.Frm.processSegment");
    /**
     * Type byte that marks an inline entry as a font; any type other than this and LOGO_MARKER
     * also becomes a font entry.
     */
    private static final int FONT_MARKER               = 0xc4;
    private static final int RESERVED_BYTE             = 123;

    /**
     * Type byte that marks an inline entry as a logo, built as an LgoEntry.
     */
    private static final int LOGO_MARKER               = 39;
    /** Multiplier from cells to Meta units */
    private static final int CELL_SIZE                  = 240;

    private IMessageHandler messageHandler;

    //===================================================================
    // Instance Fields
    //===================================================================

    /** resource name */
    private String frmName;


    /** be set in parseHeader() */
    private int dataBlockCount;

    /** be set for parsing data of the same resource */
    private int nextPosition;

    /**
     * FrmImagePlacement objects built by parseGraphicPackets, one per graphic packet in packet
     * order; render draws them before any segment.
     */
    private ArrayList imagePlacements = new ArrayList();
    private FntHeader header;


    /** for recognition which entries are LOGO or GRAPHIC */
    private FormFontInkLogoList entryTable = null;

    /** list of segments in the frm */
    private ArrayList segments = new ArrayList();

    /** Label for the form */
    private String label;

    /** color list */
    private InkColorsList colorTable;

    /**
     * Form origin in cells, read only from color (type 4) and type 3 headers and left at 0
     * otherwise; offsetFrom multiplies it by CELL_SIZE.
     */
    private int cellX;

    private int cellY;

    private int graphicRecordPosition;

    private InkIndexMap inkMap;

    /**
     * Maps a page id and sequence to a Metacode origin; set only by the data constructor, and
     * needed by render and by each image placement.
     */
    private MetacodeOriginTableParm pageMapper;

    /**
     * Metacode origin looked up in render and handed to every FormInlineRecord it creates.
     */
    private Point pageOrigin;
    private MetaResourceHandler resourceLoader;
    private MetaColorHandler colorSpace;

    /**
     * Page builder used by the last render call; render creates one with default XifOptions when
     * none is passed.
     */
    private XifPageBuilder output;

    //===================================================================
    // Constructors
    //===================================================================

    /**
     * Constructor without a message handler.
     */
    public FrmResource(){
      messageHandler = IMessageHandler.NULL_MESSAGE_HANDLER;
    }

    /**
     * Constructor with a message handler.
     */
    public FrmResource(IMessageHandler handler){
      messageHandler = handler;
    }

    /**
     *
     * @param data : data for processing
     * @param name : name of the mfct object
     * @param hasHeader : true if processing Frm (not from a resource collection), false if
     *      processing a resource from resource collection
     */
    public FrmResource(DataRecord data, String name,  boolean hasHeader, MetacodeOriginTableParm pageMapper, MetaResourceHandler resourceLoader, MetaColorHandler goUnit)
    throws SelverixException {

	DebugContext classDebug = FrmResource.classDebug;

        frmName=name;
        this.pageMapper = pageMapper;
        this.resourceLoader = resourceLoader;
        colorSpace = goUnit;

        // A file header is assumed only when more than 128 bytes remain and the byte at offset 127
        // is 42; otherwise parsing starts at the current position as a bare resource.
        if (hasHeader && data.getBytesLeft() > 128 && data.getUByte(127) == 42) {
            FntHeader fntHeader = new FntHeader(data);

            if (null == name)
                name = "";

            if(!fntHeader.getName().equals(name)) {
            }

            // An extension other than FRM stops construction with a SelverixException carrying
            // WRONG_RESOURCE_EXTENSION.
            if(!fntHeader.getExtension().equals("FRM")) {
                throw new SelverixException( new Message(MetaMessages.WRONG_RESOURCE_EXTENSION,
                                                      new Object[]{ "Frm", fntHeader.getExtension(), "FRM"}));
            }

            // Blocks are 512 bytes.
            if(data.getBytesLeft() % 512 == 0) {
                // A remaining length divisible by 512, such as 2048, skips a whole 512-byte block;
                // any other length, such as 2000, skips just the 128-byte header.
                data.incrementPosition(512);
            } else {
                data.incrementPosition(128);
            }
	}
        // The header must be parsed first: it fills the entry and color tables and sets the record
        // position at which parseData starts.
        parseHeader(data);
        parseData(data);
    }


    /**
     *
     * @param data : data for processing
     */
    public void parseHeader(DataRecord data) throws SelverixException {
        DebugContext headerDebug = FrmResource.headerDebug;
        headerDebug.entry();

        // number of 512 byte header blocks
        int numBitmapSizing = 1;

        // Offsets passed to the getters are taken from the current position, and the table offsets
        // stored in the header are added to this start.
        int headerStart = data.getPosition();

        int offset = 0;

        // Bytes 0-1 (little-endian) hold the data block count and bytes 2-3 the entry count, which
        // sizes the entry table.
        dataBlockCount = data.getIntelUInt2(offset);
        offset+=2;

        int entryCount = data.getIntelUInt2(offset);
        offset+=2;

        entryTable = new FormFontInkLogoList(entryCount);
        if (headerDebug.isEnabled(5)) {
            headerDebug.log(5, "Processing frm <" + frmName
                					    + ">, m_numDataBlocks=" + dataBlockCount
                     					    + ", font/logo/ink Count=" + entryCount);
        }
        // Bytes 4-5 choose the layout: any value other than 0xFFFF or 0x7F7F means six-byte
        // entries follow inline from offset 4, while the two marker values introduce a typed form
        // whose flags are in bytes 6-7.
        int formIndicator = data.getIntelUInt2(offset);
	if (formIndicator != 0xFFFF && formIndicator != 0x7F7F) {
            parseEntries(data, offset, entryCount);
        } else {
            offset+=2;

            // form type 4, 3, 2

            if ((data.getUByte(offset + 1) & 0x01) != 0) {
                // Form type 4, ie color form
		offset+=2;
                // Bit 0x01 of byte 7 marks a color (type 4) form, whose header gives its own count
                // of 512-byte header blocks in place of the default of one.
                numBitmapSizing = parseColorForm(data, offset, entryCount, headerStart);
            } else {
		offset+=2;
                // Offset is now 8, so offset - 2 reads byte 6: bit 0x10 selects form type 3,
                // otherwise type 2.
                if(((data.getUByte(offset - 2) & 0x10) != 0)) {
              	    parseForm3(data, offset, entryCount, headerStart);
                } else {
                    parseForm2(data, offset, entryCount, headerStart);
                }
            }
        }

        // Skips whole header blocks from the header start; for example, a header at 128 with 3
        // blocks leaves the record at 128 + 1536 = 1664. The reset is needed because the
        // sub-parsers moved the position to their tables.
        numBitmapSizing=(numBitmapSizing * 512) + headerStart;

        nextPosition = numBitmapSizing;
        data.setPosition(nextPosition); //set position to the start of next 512 block, for continue parsing from there
    }


    /**
     * Reads segment tables block after block from the current position. Each block holds a 2-byte
     * command offset and a 2-byte command count, and its 8-byte segment headers start at that
     * offset from the block start. A count of 0 or an exhausted record ends the loop.
     */
    private void parseData(DataRecord recData) {

        DebugContext dataDebug = FrmResource.dataDebug;
	if (dataDebug.isEnabled(15)) {
            Debug.dump("FrmData-" +frmName, 1, recData.getByteArray(0, recData.getBytesLeft()));
	}

	int recordStart = recData.getPosition();
        int offset = 0;
	while (recData.getBytesLeft() > 0) {

	    if (dataDebug.isEnabled(5)) {
            }
	    int commandOffset = recData.getIntelUInt2(offset);
	    offset+=2;
	    int commandCount = recData.getIntelUInt2(offset);
	    offset+=2;

	    if (commandCount == 0) {
                dataDebug.log(1, "    No commands to process");
                break;
            }

	    if (dataDebug.isEnabled(5)) {
	        dataDebug.log(5, "    Command offset = " + commandOffset + ", command count = " + commandCount);
	    }

	    parseSegments(recData, recordStart, commandOffset, commandCount);

	    // The next block starts right after this block's segment headers; for example, start 1024,
	    // offset 4 and 3 commands give 1024 + 4 + 24 = 1052.
	    recordStart = (recordStart + commandOffset) + (commandCount * FrmSegment.HEADER_SIZE);

	    recData.setPosition(recordStart);

	    // Offsets are read again from 0, relative to the new position.
	    offset = 0;
	}
    }


    /**
     * Segment i's header lies at recStart + commandOffset + 8 * i, and segments are appended in
     * that order, which is the order render prints them in.
     */
    private void parseSegments(DataRecord recData, int recStart, int commandOffset, int commandCount) {
	for (int i=0; i < commandCount; i++) {
	    FrmSegment segment = parseSegment(recData, recStart, commandOffset + (i * FrmSegment.HEADER_SIZE));
        	segments.add(segment);
	}
    }


    private FrmSegment parseSegment(DataRecord data, int recordStart, int segmentStart) {
        DebugContext segmentDebug = FrmResource.segmentDebug;
        // The position is saved and restored at the end, so the seeks below leave the caller's
        // position unchanged.
        int currentRecordPosition = data.getPosition();
	int recOffset = recordStart + segmentStart;
	data.setPosition(recOffset);
	FrmSegment segment = new FrmSegment(data);
        // The segment's data offset counts from the block start, not from its header; a 1024-byte
        // range from there becomes its data, which getDataUntilTerminator cuts at the first 0x01
        // byte.
        data.setPosition(recordStart + segment.getDataOffset());
	segment.setData(data.getByteArrayRange(0, 1024));
        if (segmentDebug.isEnabled(9)) {
            segmentDebug.log(9,"Segment at record position " + recOffset);
            segmentDebug.log(9,"    " + segment.toString());
        }
        if (segmentDebug.isEnabled(15)) {
	    ByteArrayRange data2 = segment.getDataUntilTerminator();
            Debug.dump("Frm " +frmName +" segment", 1, data2.m_data, data2.m_offset, data2.m_length);
	}
        data.setPosition(currentRecordPosition);


        return segment;
    }

    /**
     * Get the FntHeader header.
     *
     * @return  The FntHeader value of header.
     */
    public FntHeader getHeader()
    {
        return header;
    }// getHeader


    /**
     * Set the FntHeader header.
     *
     * @param newValue  Value to set header to.
     */
    public void setHeader(FntHeader newValue)
    {
        header = newValue;
    }// setHeader

    /**
     * Get the label.
     *
     * @return  The label of the form
     */
    public String getLabel()
    {
        return(label);
    }// getLabel


    /**
     * Set the label.
     *
     * @param string  Value to set the label to.
     */
    public void setLabel(String string)
    {
        label=string;
    }// setLabel


    public FormElement render(Vector descriptors, MetaResourceHandler resourceLoader,
                          MfctFontManager manager, Point originLocation,
                          XifPageBuilder builder) {
        XifPage elem = null;
        if (builder == null) {
            this.output = new XifPageBuilder(new XifOptions());
        } else {
            this.output = builder;
        }
        // A single page is taken from the builder; its page id and sequence are set to the origin
        // x and y, and FrmImagePlacement.draw reads them back to look up the Metacode origin.
        elem = output.toPage(1);

        int objectOffsetX = originLocation.x;
        int objectOffsetY = originLocation.y;
        elem.setPageId(objectOffsetX);
        elem.setPageSequence(objectOffsetY);

        // Images are drawn before any segment, so segment output comes after them on the page.
        for(int i=0; i < imagePlacements.size(); i++) {
            FrmImagePlacement imgPlace = (FrmImagePlacement)imagePlacements.get(i);
            imgPlace.draw(elem, pageMapper);
        }

        Iterator segmentIterator = segments.iterator();
        // Each segment gets a consecutive id starting at 0, matching its index in segments.
        int id = 0;

        pageOrigin = pageMapper.getMetacodeOrigin(originLocation.x, originLocation.y);

        while(segmentIterator.hasNext()) {
            FrmSegment segmentiert = (FrmSegment)segmentIterator.next();
            FormInlineRecord inline = new FormInlineRecord(getLabel(), id, segmentiert,
                                       entryTable, colorTable,
                                       this.resourceLoader, this.colorSpace,
                                       manager, pageOrigin);

            inline.printSegment(elem, manager);
            id++;
        }
        return(new FormElement("MetacodeFrm-" + frmName,elem,false,FormType.METACODE_FRM));
    }

    /**
     * Returns the distance from p to the form origin in Meta units (cells times 240); for example,
     * cellX 10 and p.x 400 give dx = 2400 - 400 = 2000. A null p yields (0, 0).
     */
    public Point offsetFrom(Point p) {
        int dx = 0, dy = 0;
        int absX = cellX * CELL_SIZE;
        int absY = cellY * CELL_SIZE;
        if(p != null) {
            dx = absX - p.x;
            dy = absY - p.y;
        }
        return new Point(dx, dy);
    }

    /**
     * Get the font/logo/ink entry table.
     *
     * @return  The entry table of the form.
     */
public FormFontInkLogoList getEntryTable(){
		return entryTable;
	}


    /**
     * Reads old-style inline entries starting at offset, each a 4-character name, one type byte
     * and one reserved byte. The type selects an LgoEntry for LOGO_MARKER and an FntEntry for
     * anything else, and entries fill the table by index.
     */
    private void parseEntries(DataRecord data, int offset, int entryCount) throws SelverixException {
        DebugContext headerDebug = FrmResource.headerDebug;
        headerDebug.entry();
        int numLOGO = 0;
        int numFonts = 0;
        int numInks = 0;
        for(int i = 0; i < entryCount; i++) {

            String name = data.getRadStringTrimmed(offset, 4);
            offset += 4;
            int type = data.getUByte(offset);

	        FormFontInkLogoList.Entry entry;

	        if(type == FONT_MARKER) {
                entry = new FormFontInkLogoList.FntEntry(name);
	        } else if (type == LOGO_MARKER) {
                entry = new FormFontInkLogoList.LgoEntry(name);
                numLOGO++;
	        } else{
                entry = new FormFontInkLogoList.FntEntry(name);
	        }

	        entryTable.setEntry(i, entry);

            offset += 2; //skip reserved bytes
        }
        headerDebug.exit();
    }

    /**
     * The color header fields start at offset 8: entry list offset (8), graphic packet offset
     * (10), four skipped bytes, cellX (16), cellY (18), ink table offset (20) and header block
     * count (22). Offsets count from headerStart, and 0 means that part is absent.
     */
    private int parseColorForm(
        DataRecord data, int offset, int entryCount, int headerStart) throws SelverixException
    {
        DebugContext headerDebug = FrmResource.headerDebug;
        headerDebug.entry();
	int formType = 4;
	int fontLogoInkOffset = data.getIntelUInt2(offset);
	offset += 2;
	int ghoOffset = data.getIntelUInt2(offset);
	offset += 6;
	cellX = data.getIntelUInt2(offset);
	offset += 2;
	cellY = data.getIntelUInt2(offset);
	offset += 2;
	int inkOffset = data.getIntelUInt2(offset);
	offset += 2;
	int numBitmapSizing = data.getIntelUInt2(offset);
	if (headerDebug.isEnabled(5)) {
  	    headerDebug.log(5," form type: " + formType + " (color form)");
	    headerDebug.log(5,"    font/logo/ink Offset=" + fontLogoInkOffset + ", ghoOffset=" + ghoOffset +
			    				 ", inkOffset=" + inkOffset + ", num512HeaderBlocks=" + numBitmapSizing);
	}
	// The ink table is read first because the entry list and the graphic packets both take their
	// colors from colorTable.
	if (inkOffset != 0) {
	    colorTable = new InkColorsList();
	    data.setPosition(headerStart + inkOffset);
	    colorTable.parseInkColors(data);
	    entryTable.setPalette(colorTable);
	}
	if (fontLogoInkOffset != 0) {
	    data.setPosition(headerStart + fontLogoInkOffset);
	    entryTable.parseEntries(formType, data, entryCount, colorTable, headerStart);
	}
	if (ghoOffset != 0) {
	    data.setPosition(headerStart + ghoOffset);
	    parseGraphicPackets(data, formType, headerStart);
	}
	// The header block count goes back to parseHeader, which uses it to place the record at the
	// data blocks.
	return numBitmapSizing;
    }

    /**
     * The type 3 layout holds the entry list offset, the graphic packet offset, four skipped
     * bytes, cellX and cellY; it has no ink table, so entries get a null palette and the header
     * keeps one block.
     */
    private void parseForm3(DataRecord data, int offset, int entryCount, int headerStart) throws SelverixException
    {
        DebugContext headerDebug = FrmResource.headerDebug;
        headerDebug.entry();
	int formType = 3;
	int fontLogoInkOffset = data.getIntelUInt2(offset);
	offset += 2;
	int ghoOffset = data.getIntelUInt2(offset);
	offset += 6;
	cellX = data.getIntelUInt2(offset);
	offset += 2;
	cellY = data.getIntelUInt2(offset);
	offset += 6;
	if (headerDebug.isEnabled(5)) {
  	    headerDebug.log(5," form type: " + formType + " ");
	    headerDebug.log(5,"    font/logo/ink Offset=" + fontLogoInkOffset + ", ghoOffset=" + ghoOffset);
	}
	if (fontLogoInkOffset != 0) {
	    data.setPosition(headerStart + fontLogoInkOffset);
	    entryTable.parseEntries(formType, data, entryCount, null, headerStart);
	}
	if (ghoOffset != 0) {
	    data.setPosition(headerStart + ghoOffset);
	    parseGraphicPackets(data, formType, headerStart);
	}
    }

    /**
     * The type 2 layout has only the entry list and graphic packet offsets and sets no cell
     * origin.
     */
    private void parseForm2(DataRecord data, int offset, int entryCount, int headerStart) throws SelverixException
    {
        DebugContext headerDebug = FrmResource.headerDebug;
        headerDebug.entry();
	int formType = 2;
	int fontLogoInkOffset = data.getIntelUInt2(offset);
	offset += 2;
	int ghoOffset = data.getIntelUInt2(offset);
	offset += 6;
	if (headerDebug.isEnabled(5)) {
  	    headerDebug.log(5," form type: " + formType + " ");
	    headerDebug.log(5,"    font/logo/ink Offset=" + fontLogoInkOffset + ", ghoOffset=" + ghoOffset);
	}
	if (fontLogoInkOffset != 0) {
	    data.setPosition(headerStart + fontLogoInkOffset);
	    entryTable.parseEntries(formType, data, entryCount, null, headerStart);
	}
	if (ghoOffset != 0) {
	    data.setPosition(headerStart + ghoOffset);
	    parseGraphicPackets(data, formType, headerStart);
	}
    }



    /**
     * Reads the graphic packet list at the current position: the low 7 bits of byte 0 give the
     * packet count (at most 127), and bit 0x80 of byte 1 is the portrait flag shared by all
     * images. Each packet is a y scale byte, an x scale byte, a 4-character name, a 2-byte row and
     * a 2-byte column, plus a 2-byte ink map offset in type 4 forms, so packets are 10 or 12
     * bytes.
     */
    private void parseGraphicPackets(DataRecord data, int formType, int headerStart) {
        DebugContext graphicDebug = FrmResource.graphicDebug;
        graphicDebug.entry();
       int offset = 0;
	int numOfGho = (data.getUByte(offset) & 0x7F);
	offset++;
	boolean portraitMode = (0 != (data.getUByte(offset) & 0x80));
	offset++;
	if (graphicDebug.isEnabled(5)) {
	    graphicDebug.log(5,
		"GhoRecordPosition=" + graphicRecordPosition + ", numOfGho=" + numOfGho + ", portraitMode=" + portraitMode);
	}
	for (int i = 0; i < numOfGho; i++) {
	    int y = data.getUByte(offset);
	    offset++;
	    int x = data.getUByte(offset);
	    offset++;
	    // a scale factor of 0 means 1
	    if (x == 0) {
               x = 1;
	    }

	    if (y == 0) {
		y = 1;
	    }
	    String imgName = data.getRadString(offset, 4, true);
	    offset += 4;
	    int v = data.getIntelUInt2(offset);
	    offset += 2;
	    int u = data.getIntelUInt2(offset);
	    offset += 2;
	    InkColorsList imgColorList = null;

            // In color forms a nonzero value is the offset from headerStart of an ink index map,
            // and the image gets its own ink list picked from colorTable; otherwise the list stays
            // null and the image is requested without ink arguments.
            if(formType == 4) {
                int numBitmapSizing = data.getIntelUInt2(offset);
                offset += 2;

            if (numBitmapSizing != 0) {
        	imgColorList = null;
		InkColorsList colorList = colorTable;
                InkIndexMap imgInkMap = new InkIndexMap();
                // The position moves to headerStart for InkIndexMap.read, whose offset counts from
                // there, and is restored afterwards because the packet reads that follow use
                // offsets from the current position.
                int currentPosition = data.getPosition();
                data.setPosition(headerStart);
                imgInkMap.read(data, numBitmapSizing);
                data.setPosition(currentPosition);
                if (graphicDebug.isEnabled(9)) {
	                graphicDebug.log(9, " Override original ink list! ");
                        int[] indexMap = imgInkMap.getInkIndices();
                        for (int inkInd = 0; inkInd < imgInkMap.getCount(); inkInd++) {
		           graphicDebug.log(9, " " + i + " ink index ==" + indexMap[inkInd]);
		        }
                        }
                        imgColorList = imgInkMap.extractColors(colorList);
                    }
                }
                // u becomes the column and v the row, both in cells; x and y are the scale
                // factors.
                FrmImagePlacement imgPlace = new FrmImagePlacement(imgName, u, v, x, y, imgColorList, portraitMode, this.resourceLoader, this.colorSpace);
                imagePlacements.add(imgPlace);

	    if (graphicDebug.isEnabled(5)) {
              graphicDebug.log(5, "    ImgName=" + imgName + ", (x,y)=(" + u
		        + "," + v + "), scaleFactor=(" + x + "/" + y + ")");
	      if(imgColorList!=null) {
		  graphicDebug.log(5," color list: ");
				            for (int j = 0; j < imgColorList.getInkColorCount(); j++) {
	                    graphicDebug.log(5, " color [" + j + "]="
	                    + imgColorList.getInkColor(j).getFullName());
                        }
	              } else {
	                   graphicDebug.log(5, " color list:null ");
	              }
	          }
        }
    }
}
