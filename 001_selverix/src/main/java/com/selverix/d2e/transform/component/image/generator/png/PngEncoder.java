package com.selverix.d2e.transform.component.image.generator.png;

import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

public class PngEncoder {

    /**
     * Constructs a PngEncoder object.
     */
    public PngEncoder() {
    }

    /**
     * Constructs a PngEncoder object.
     * @param image the image to encode
     * @param compressionLevel the compression level to store
     */
    public PngEncoder(BufferedImage image, int compressionLevel) {
        this.image = image;
        this.compressionLevel = compressionLevel;
    }

    /**
     * Encodes the given pixel bytes to a byte array.
     * @param pixels one byte per pixel, rows of pixelStride bytes each
     * @param pixelStride the number of bytes written for each row
     * @return the encoded image, or null if it could not be encoded
     */
    public byte[] encodeBytes (byte[] pixels, int width, int height, int pixelStride, int compressionLevel) {
        this.compressionLevel = compressionLevel;
	if (pixels == null) return null;
	this.pixels = pixels;
	this.width = width;
	this.height = height;
	// pre allocate a large buffer for encoding and later copy to a smaller buffer
	buffer = new byte[(this.width+1)*this.height*3 + 200];
        
        // initialize memory size to 0
        maxLength = 0;
	
	// Use buffer like a file pointer
        position = 0;
	
	position = writeBytes(SIGNATURE, position);
	chunkStart = position;
	writeHeader();
	headerEnd = position;
	if (writeDataFromBytes(pixelStride)) {
	    writeIend();
	    buffer = copyPrefix(buffer, maxLength);
	} else {
	    buffer = null;
	}
	return buffer;
    }

    /**
     * Encodes the image to a byte array, reading the pixels from its raster.
     * @return the encoded image, or null if it could not be encoded
     */
    public byte[] encodeImage() {
	if (image == null) return null;
	width = image.getWidth(null);
	height = image.getHeight(null);
	if (! initRaster()) return null;
	// pre allocate a large buffer for encoding and later copy to a smaller buffer
	buffer = new byte[(width+1)*height*3 + 200];
        
        // initialize memory size to 0
        maxLength = 0;
	
	// Use buffer like a file pointer
        position = 0;
	
	position = writeBytes(SIGNATURE, position);
	chunkStart = position;

	this.writeHeader();
	headerEnd = position;

	if (writeDataFromRaster()) {
	    writeIend();
	    buffer = copyPrefix(buffer, maxLength);
	} else {
	    buffer = null;
	}
	return buffer;
    }

    /**
     * Fetches the raster of the image and records its transfer type.
     */
    protected boolean initRaster() {
	raster = image.getRaster();
	raster.getNumDataElements ();
	// get the datatype
	transferType = raster.getTransferType ();
	pixelStride = 1;
	return true;
    }

    /**
     * Write the PNG header.
     */
    private final void writeHeader() {
	int beginCRC = position = writeInt(13, position);
	position = writeString("IHDR", position);

	if (image != null) {
	    width = image.getWidth (null);
	    height = image.getHeight (null);
	}

	position = writeInt (width, position);
	position = writeInt (height, position);
	position = writeByte (1, position);  // bit depth
	position = writeByte (3, position);  // color type
	position = writeByte (0, position);  // compression
	position = writeByte (0, position);  // filter
	position = writeByte (0, position);  // interlace
	crc.reset();
	crc.update(buffer, beginCRC, position-beginCRC);
	crcValue = crc.getValue();
	position = writeInt ((int)crcValue, position);
    }

    /**
     * Writes the palette chunk
     */
    protected void writePalette() {
	byte[] palette = {(byte)0xff, (byte)0xff, (byte)0xff, 
			  (byte)0x00, (byte)0x00, (byte)0x00};
	// write chunk header
	position = writeInt (palette.length, position);
	position = writeString("PLTE", position);
	
	// write palette
	crc.reset ();
	crc.update ("PLTE".getBytes ());
	position = writeBytes (palette, position);
	crc.update (palette);
	crcValue = crc.getValue();
	position = writeInt ((int)crcValue, position);
    }

    /**
     * Writes the data.
     */ 
    protected boolean writeDataFromBytes (int rowLength) {
	int i, k;
	
	int height = this.height;
	int width = this.width;
	
	Deflater deflater = new Deflater(Deflater.BEST_SPEED);
	ByteArrayOutputStream outBytes = new ByteArrayOutputStream (1024);
	DeflaterOutputStream compBytes = new DeflaterOutputStream (outBytes, deflater);

	byte[] data = this.pixels;

	// write palette
	this.writePalette ();
	   
	try {
	    // send each row to the deflator, preceded by filter type 0
	    for (k = 0; k < height; k++) {
		compBytes.write (0);
		i = k * rowLength;
		compBytes.write(data, i, rowLength);
	    } 
	    compBytes.close ();		// make sure its deflated
	    byte[] chunkData = outBytes.toByteArray ();
	    int chunkLength = chunkData.length;
	    crc.reset ();
	    position = writeInt (chunkLength, position);
	    position = writeString("IDAT", position);
	    crc.update ("IDAT".getBytes());
	    position = writeChunkData (chunkData, chunkLength, position);
	    crc.update(chunkData, 0, chunkLength);
	    crcValue = crc.getValue();
	    position = writeInt((int) crcValue, position);
	    deflater.finish ();
 	} catch (IOException e) {
	    System.err.println(e.toString ());
	    return false;
	}
	
	return true;
    }
    /**
     * Writes the data.
     */ 
    protected boolean writeDataFromRaster () {
	int i, k;
	int height = this.height;
	int width = this.width;
	int chunkLength;
	
	Deflater deflater = new Deflater(Deflater.BEST_SPEED);
	ByteArrayOutputStream outBytes = new ByteArrayOutputStream (1024);
	DeflaterOutputStream compBytes = new DeflaterOutputStream (outBytes, deflater);

	byte[] data = (byte[])raster.getDataElements (0, 0, this.width, height, null);

	// write palette
	this.writePalette ();
	   
	try {
	    // send each row to the deflator, preceded by filter type 0, packed to one bit per pixel
	    for (k = 0; k < height; k++) {
		compBytes.write (0);
		i = k * this.width;
		byte[] row = new byte[(this.width + 7) / 8];
		for (int x = 0; x < this.width; x++)
		    row[x >> 3] |= (data[i + x] & 1) << (7 - (x & 7));
		compBytes.write(row);
	    } 
	    compBytes.close ();		// make sure its deflated
	    byte[] chunkData = outBytes.toByteArray ();
	    chunkLength = chunkData.length;
	    crc.reset ();
	    position = writeInt (chunkLength, position);
	    position = writeString("IDAT", position);
	    crc.update ("IDAT".getBytes());
	    position = writeChunkData (chunkData, chunkLength, position);
	    crc.update(chunkData, 0, chunkLength);
	    crcValue = crc.getValue();
	    position = writeInt((int) crcValue, position);
	    deflater.finish ();
 	} catch (IOException e) {
	    System.err.println(e.toString ());
	    return false;
	}
	
	return true;
    }
    /** Copies the first length bytes into a new array, zero-padded if needed.
     *
     */
    protected byte[] copyPrefix (byte[] buffer, int length) {
	byte[] newBuffer = new byte[length];
	System.arraycopy (buffer, 0, newBuffer, 0, Math.min(buffer.length, length));
	return newBuffer;
    } 
    /** write bytes to the buffer
     *
     */
    protected int writeBytes (byte[] bytes, int position) {
	// increase maxLength if needed
	maxLength = Math.max (maxLength, position+bytes.length);
	// increase the buffer size if needed
	if (bytes.length + position > buffer.length) 
	    buffer = copyPrefix(buffer, buffer.length+ Math.max(1000, bytes.length));
	// copy to the buffer
	System.arraycopy(bytes, 0, buffer, position, bytes.length);
	// return new position
	return position + bytes.length;	
    }
    /** write bytes to the buffer
     *
     */
    protected int writeChunkData  (byte[] bytes, int length, int position) {
	// increase maxLength if needed
	maxLength = Math.max (maxLength, position+length);
	// increase the buffer size if needed
	if (length + position > buffer.length) 
	    buffer = copyPrefix(buffer, buffer.length+ Math.max(1000, length));
	// copy to the buffer
	System.arraycopy(bytes, 0, buffer, position, length);
	// return new position
	return position + length;	
    }
    /** Writes no bytes and returns the position unchanged.
     *
     */
    protected int skipInt (int i, int position) {
	return writeBytes(new byte[]{}, position);
    }

    protected int writeInt (int i, int position) {
	return writeBytes(new byte[]{(byte)(i >> 24), (byte)(i >> 16), (byte)(i >> 8), (byte)i}, position);
    }

    protected int writeByte (int b, int position) {
	return writeBytes (new byte[]{(byte)b}, position);
    }
    protected int writeString (String s, int position) {
	return writeBytes(s.getBytes(), position);
    }

    /**
     * Writes the bytes for the 'IEND' chunk.
     */
    protected void writeIend() {
	position = writeInt (0, position);
	position = writeString("IEND", position);
	crc.reset();
	crc.update("IEND".getBytes());
	crcValue = crc.getValue();
	position = writeInt ((int)crcValue, position);
    }

    protected CRC32 crc = new CRC32();
    protected long crcValue;

    protected byte[] pixels;
    protected byte[] buffer;
    protected byte[] bufferCopy;
    protected byte[] altBuffer;
    protected BufferedImage image;
    protected int width, height, position, maxLength;
    protected int chunkStart, headerEnd, spare;

    protected boolean ready;
    protected int bitDepth;
    protected int transferType;
    protected int pixelStride;
    protected int compressionLevel;

    // Raster data
    protected WritableRaster raster;

    private static final byte[] SIGNATURE = new byte[]{(byte)137, 80, 78, 71, 13, 10, 26, 10};
}
