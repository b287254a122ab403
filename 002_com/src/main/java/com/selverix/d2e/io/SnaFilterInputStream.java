package com.selverix.d2e.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * This class discards SNA sequences: the SNA character 0x35, followed by a
 * byte giving the number of following bytes to be skipped.
 */

class SnaFilterInputStream extends D2EFilterInputStream {

    /*
     * Read a single byte of data from the stream.
     */
    public int read() throws IOException {
	int b;
	int skip;
        
        // If are encountering a sna sequence, then toss
        // out the sna sequence, and return the next byte.
	b = in.read();
	// Sequences may follow one another, so loop until a non-0x35 byte or end of stream.
	while ((b != -1) && (b == 0x35)) {
	    b = in.read();
	    // The count byte is the unsigned value 0..255; an end of stream here gives -1 and the skip
	    // loop is bypassed.
	    skip = b;
	    for(int i = 0; b != -1 && i < skip; i++) {
		b = in.read();
	    }
	    // Reads the byte after the skipped run, which is either data or another sequence start.
	    b = in.read();
	}
        
        // Either a data byte or -1 at end of stream
	return( b);
    }

    
    /*
     * Read bytes from the stream into byte array buffer.
     */
    public int read( byte buffer[]) throws IOException {
	return read( buffer, 0, buffer.length);
    }
    
    /*
     * Read len bytes of data from the stream, starting at offset
     * and return the number of bytes read.
     */
    public int read( byte buffer[], int offset, int len) throws IOException {
	int i = offset;
	// Stops early at end of stream; returns -1 if the end is reached before any byte is read,
	// and 0 when len is 0.
	while (i < offset + len) {
	    int b = read();
	    if (b == -1) {
		if (i == offset) {
		    return -1;
		}
		break;
	    }
	    buffer[i] = (byte)b;
	    i++;
	}
	return( i - offset);
    }
    
    public void init( InputStream in)
    {
	super.init( in);
    }    
}
