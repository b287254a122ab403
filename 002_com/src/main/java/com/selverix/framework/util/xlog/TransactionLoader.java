/*
 * Scans a transaction log in chunks of up to 100 KB, splits it into CRLF-terminated records and
 * parses the time, digest code and five common fields of each record. load manages the buffer and
 * refills it, while TokenHelper tracks the parse position within the current record and interns
 * field strings through caches. The first record that fails to parse stops the scan.
 */
package com.selverix.framework.util.xlog;

import com.selverix.framework.util.stringBuilder.CachedStringFactory;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A PROGRAM hack that supports reading (scanning) Transaction Log Records quickly
 */
public class TransactionLoader {
    private File m_log;

    public TransactionLoader(File f) {
        m_log = f;
    }

    /**
     * Times a full load of a file named relative to the working directory.
     */
    public static void main(String[] args) {
        long time = System.currentTimeMillis();
        try {
	    	TransactionLoader tl = new TransactionLoader(new File("TestTranslog.txt"));
	        tl.load();
        } catch (Exception e) {
        	e.printStackTrace();
        }
        time = System.currentTimeMillis() - time;
        System.out.println("Done in " + time);
    }
    
    /**
     * Holds the cursor state for one record; load sets buf, index and endOfToken before each call
     * to parse.
     */
    private class TokenHelper {

        String code;
        String subcode;

        String uid;
        String refid;
        String profid;
        
        /**
         * False when the record starts with an empty time field.
         */
        boolean timeIsGood;
        String hhString;
        int hh;
        int minsec;
                
        /**
         * Separate caches for the small set of code values and the larger set of identifier
         * values, so that repeated strings are shared.
         */
        CachedStringFactory m_codeCache = new CachedStringFactory(50);
        CachedStringFactory m_commonCache = new CachedStringFactory(500);
        
        byte[] buf;
        /**
         * Scratch space for one field's characters, 100 in length.
         */
        char[] chars = new char[100];
        int charsLength;
        
        int index;
        /**
         * Index just past the record's last byte, with any CR already excluded.
         */
        int endOfToken;
        int recnum;
        
        void parse() throws Exception {
            // parses the time and hash tokens, then the five common tokens;
            // the string values are taken from caches.
            
            parseTime();
            parseHash();
            
            // Code and subcode come first after the time and hash, in the order formatCommonParts
            // writes them.
            parseWordToChars();
            code = m_codeCache.newString(chars, 0, charsLength);
            
            parseWordToChars();
            subcode = m_codeCache.newString(chars, 0, charsLength);
            
            parseWordToChars();
            uid = m_commonCache.newString(chars, 0, charsLength);

            parseWordToChars();
            refid = m_commonCache.newString(chars, 0, charsLength);
            
            parseWordToChars();
            profid = m_commonCache.newString(chars, 0, charsLength);
            
            StringBuilder sb = new StringBuilder();
            sb.append(hh);
            // Pads minsec to four digits; 12:05:09 gives hh 12 and minsec 509, producing "120509".
            if (minsec < 1000) {
                sb.append('0');
            }
            sb.append(minsec).append(",********");
            sb.append(',').append(code).append(',').append(subcode);
            sb.append(',').append(uid).append(',').append(refid).append(',').append(profid); 

        }
        
        /**
         * Copies bytes up to the next comma or the end of the record, consuming the comma.
         */
        void parseWordToChars() {
            charsLength = 0;
            while (index < endOfToken) {
                // Masks to an unsigned byte so that values above 127 map to chars 128 to 255.
                char ch = (char) (buf[index++] & 0xFF);
                if (ch == ',') break;
                chars[charsLength++] = ch;
            }
        }

        
        void parseTime() throws Exception {
            verifyNotEnd(0);
            // An empty time field is left unconsumed and marks the time as unusable.
            if (buf[index] == ',') {
                timeIsGood = false;
                return;
            }
            
            // The recorder writes HH:MM:SS; the date is in the log file's name.
            verifyNotEnd(8);
            // The hour string is rebuilt only when the hour changes from the previous record.
            int x = _parseInt(2);
            if (hh != x) {
                hh = x;
                hhString = Integer.toString(x);
            }
            
            skipColon();
            // Packs minutes and seconds as MMSS; "34:56" gives 3456.
            minsec = _parseInt(2) * 100;
            skipColon();
            minsec += _parseInt(2);
            skipComma();
        }

        /**
         * Reads a single byte followed by a comma.
         */
        char parseType() throws Exception {
            verifyNotEnd(0);
            char c = (char) buf[index++];
            skipComma();
            return c;
        }
            
        void skipComma() throws Exception {
            verifyNotEnd(0);
            if (buf[index] != ',') {
                throw new Exception("Token separator (comma) expected");
            }
            index++;
        }
        
        void skipColon() throws Exception {
            verifyNotEnd(0);
            if (buf[index] != ':') {
                throw new Exception("Time separator (colon) expected");
            }
            index++;
        }
        
        /**
         * Requires at least x+1 bytes left in the record, so verifyNotEnd(0) demands one byte.
         */
        void verifyNotEnd(int x) throws Exception {
            if (index + x >= endOfToken) {
                throw new Exception("Premature end of record");
            }
        }
        
        /**
         * Reads the eight-character code back into an int, undoing the writer's nibble order;
         * "baaaaaaa" gives 1.
         */
        int parseHash() throws Exception {
            verifyNotEnd(8);
            int x = 0;
            int start = index;
            int stop = index + 8;
            while (index < stop) {
                char c = (char) buf[index];
                if (c == '*') {
                    // no digest character, nothing to add
                } else {
                    // Only 'a' to 'p' are valid, each standing for a nibble from 0 to 15.
                    int z = c - 'a';
                    if ((z > 15) || (z < 0)) {
                        throw new Exception("Record's hash has invalid character '" + c + "'");
                    }
                    // The writer emits the low nibble first.
                    x |= z << (4 * (index - start));
                }
                index++;
            }
            skipComma(); 
            return x;
        }

        /**
         * Reads exactly length decimal digits, with no range check against the end of the record.
         */
        int _parseInt(int length) throws Exception {
            int x = 0;
            int stop = index + length;
            while (index < stop) {
                char c = (char) buf[index];
                if ((c > '9') || (c < '0')) {
                    throw new Exception("Digit expected instead of '" + c + "'");
                }
                x = x * 10 + (c - '0');
                index++;
            }
            return x;
        }

                
        /**
         * Fills the array with comma-separated decimal totals; "12,7," fills a two-element array
         * with 12 and 7.
         */
        void parseIntoLongs(long[] totals) throws Exception {
            for (int ix = 0; ix < totals.length; ix++) {
                long x = 0;
                boolean hadOne = false;
                    
                while (index < endOfToken) {
                    char c = (char) buf[index++];
                    if (c == ',') break;
                    if ((c > '9') || (c < '0')) {
                        throw new Exception("Digit expected instead of '" + c + "'");
                    }
                    hadOne = true;
                    x = x * 10 + (c - '0');
                }
                // An empty field means the record has fewer totals than expected.
                if (!hadOne) {
                    throw new Exception("Another total value was expected - record is short and not reliable.");
                }
                totals[ix] = x;
            }
            
            // After the last total the cursor must sit exactly at the end of the record.
            if (index != endOfToken) {
                String s = new String(buf, index, endOfToken - index);
                throw new Exception("Extra data expected in record: " + s);
            }
         }
    }
    
    /**
     * Reads the file in a single buffer that is either refilled or has a partial record moved to
     * its front, so no record is ever split across two parse calls.
     */
    public void load() throws IOException {        
        RandomAccessFile raf = null;
        try {
        // Mode "rw" creates the file if it does not exist.
        raf = new RandomAccessFile(m_log, "rw");

        long remaining = raf.length();
        // An empty file gives a zero-length buffer, so the record loop never runs.
        int size = (1024 * 100);  // read in 100K chunks
        if (size > remaining) size = (int) remaining;
        byte[] buf = new byte[size];
        raf.readFully(buf);
        remaining -= size;
        
        int index = 0;
        int recnum = 1;
        TokenHelper tok = (new TokenHelper());
        tok.buf = buf;
        
        // Each pass finds one record's terminator, parses it, then moves past it.
        while (index < size) {
            // read records from file
            int recstart = index;
            boolean found = false;
            // Scans for LF; the matching CR is removed further down.
            while (buf[index] != (byte) '\n') {
                // need a full line before the record can be parsed;
                // line complete if line terminator is in the buf
                index++;
                // The buffer ran out before a terminator was found.
                if (index == size) {
                    // A last line with no terminator is parsed up to the end of the data.
                    if (remaining == 0) {
                        // the end of the file ends the last record
                        break;
                    }
                    // there is no \n in buf.
                    if (recstart == 0) {
                        // the whole buffer holds no line terminator - give up.
                        throw new IOException("Format error.  CRLF expected.");
                    }
                    // shift the partial record to the start of the buffer
                    // and fill the rest with new data.
                    int bytesToKeep = size - recstart; // copy values exist in buffer
                    // The consumed space in front of the partial record is refilled with new data.
                    int bytesToRead = recstart;
                    // With size 102400 and the record starting at 102000, this keeps 400 bytes and
                    // reads up to 102000 more after them.
                    System.arraycopy(buf, recstart, buf, 0, bytesToKeep);
                    recstart = 0;
                    index = bytesToKeep; // continue at the first newly read byte
                    // Near the end of the file less data can remain, so size shrinks to match.
                    if (bytesToRead > remaining) bytesToRead = (int) remaining;
                    raf.readFully(buf, bytesToKeep, bytesToRead);
                    remaining -= bytesToRead;
                    size = bytesToKeep + bytesToRead;
                }
            }
            
            int eor = index;  // point to crlf
            // Excludes the CR of a CRLF so that fields end before it.
            if ((eor > recstart) && (buf[eor - 1] == (byte) '\r')) eor--; // remove cr

            tok.index = recstart;
            tok.recnum = recnum;
            tok.endOfToken = eor;
            // Any parse error prints its trace and stops the whole load, not just that record.
            try {
                tok.parse();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // Skips the LF; after an unterminated last line this moves index past size, which ends
            // the loop.
            index++; // point to next line or end of buffer + 1
            recnum++;
            
            // The buffer ended exactly on a terminator, so it is refilled from the start.
            if (index == size) {
                if (remaining > 0) {
                    if (size > remaining) size = (int) remaining;
                    raf.readFully(buf, 0, size);
                    remaining -= size;
                    index = 0;
                }
            }
        }
        
        } finally {
            releaseStream(raf);
        }

    }
    
   /**
    * Errors during close are ignored so that they cannot hide an earlier exception from load.
    */
   private void releaseStream(Closeable stream) {
       // use for input or output
       if (stream != null) {
           try {
               stream.close();
           } catch (IOException ex) {
               // ignored on close
           }
       }
   }

}
