/*
 * Keeps an in-memory table from GlyphKey rasters to IGlyphInfo answers, persisted with Java
 * serialization to THE_FILE. identifyRasterGlyph records each raster it has not seen as an UNKNOWN
 * entry and returns that same info object, so later changes to it change the stored answer.
 * setGlyphIdentity stores caller answers directly. m_keys keeps the order in which keys were
 * recorded and m_map the answers, and both are guarded by the m_map lock. shutdown writes each
 * recorded raster as text, can apply answers read in order from a hand-edited file, and saves the
 * table back.
 */
package com.selverix.framework.util.ocr;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 *  This service makes some lame attempts to guess what glyph is shown.     Keeps track of glyphs
 *  across it's life and presents them each time a glyph needs to be identified.     
 *  
 *  The database is loaded from and saved to THE_FILE.
 */
public class PrototypeService implements IGlyphRecognitionService
{
        
        /**
         * Relative path, so it resolves against the process working directory.
         */
        public static File THE_FILE = new File("PrototypeService.db.bin");

        /**
         * The map of keys to IGlyph information objects, which contribute to the overall
         * know database of glyphs known thus far.
         */
        public HashMap m_map = new HashMap();
        
        
        /**
         * Basically a dummy array list containing a copy of each glyph for later output
         */
        public ArrayList<GlyphKey>        m_keys = new ArrayList<GlyphKey>();

        
        /**
         * Any load failure, including a missing file on the first run, is printed and the service
         * starts with empty collections.
         */
        public PrototypeService()
        {
                try
                {
                        load(THE_FILE);
                }
                catch(Exception e)
                {
                        e.printStackTrace();
                }
        }
        
        
        public char foo() { return 0; }
        
        public IGlyphInfo identifyRasterGlyph(GlyphKey key)
        {
                IGlyphInfo rc=null;

                
                synchronized (m_map)
                {
                        // Lookup uses GlyphKey hashCode and equals, which compare rows, cols,
                        // cellUp, cellDown, baseline offset, length and the bytes covering each
                        // row. Two keys over different arrays or offsets can therefore match.
                        rc = (IGlyphInfo) m_map.get(key);

                        if (rc == null)
                        {
                                // A miss becomes an UNKNOWN entry with char 0, and the caller gets
                                // this same object, so setting its state or char later updates the
                                // stored answer.
                                rc = new GlyphInfo(GlyphInfo.STATE_UNKNOWN,(char)0);
                                // The clone copies m_length bytes from m_offset into its own array
                                // and is locked, so the stored key no longer shares the caller's
                                // array.
                                key = (GlyphKey) key.clone();
                                m_keys.add(key);
                                m_map.put(key, rc);
                                
                        }
                }
                return rc;
                

                
                
        }
        public void setGlyphIdentity(GlyphKey key, IGlyphInfo info)
        {
                // Locked keys are already clones that own their bytes, so only unlocked ones are
                // copied before storing.
                if (!key.isLocked())
                {
                        key = (GlyphKey)key.clone();
                }
                
                // TODO: Here is where we should limit the size of the database
                
                //
                // Hang-on.      If the item is not "CONFIRMED", I'm not sure we want to add
                // it to our container...
                //
                synchronized (m_map)
                {
                        // The key is appended even when the map already holds an equal one. m_keys
                        // can then list a raster more than once, while the map keeps a single
                        // entry with the latest info.
                        m_keys.add(key);
                        m_map.put(key, info);
                }
        }

        /**
         * A somewhat (a poor version of) exception-safe load
         * @param in
         * @throws java.io.IOException
         * @throws java.lang.ClassNotFoundException
         */
        public void load(ObjectInputStream in) throws IOException, ClassNotFoundException
        {
                // The read order must match save: key list first, then the map.
                m_keys = (ArrayList) in.readObject();
                m_map = (HashMap) in.readObject();
        }

        public void save(ObjectOutputStream out) throws IOException
        {
                // Holding the lock keeps the list and the map consistent with each other while
                // both are written.
                synchronized(m_map)
                {
                        out.writeObject(m_keys);
                        out.writeObject(m_map);
                }
        }

        public void load(File file) throws IOException, ClassNotFoundException
        {
                // Opened before the try, so if the file cannot be opened the exception propagates
                // with nothing to close.
                FileInputStream fis = new FileInputStream(file);
                ObjectInputStream ois = null;
                try
                {
                        ois = new ObjectInputStream(fis);
                        load(ois);
                }
                finally
                {
                        // Close failures are printed rather than thrown, so only errors from
                        // reading reach the caller.
                        if(ois!=null) 
                                try { ois.close(); } catch(IOException io) { io.printStackTrace();}
                        try { fis.close(); } catch(IOException io) { io.printStackTrace();}
                }
                
        }
        
        public void save(File file) throws IOException
        {
                // Creating the output stream truncates an existing file before anything is
                // written.
                FileOutputStream fos = new FileOutputStream(file);
                ObjectOutputStream oos = null;
                try
                {
                        oos = new ObjectOutputStream(fos);
                        save(oos);
                }
                finally
                {
                        // As in load, close failures are printed, not thrown.
                        if(oos!=null) 
                                try { oos.close(); } catch(IOException io) { io.printStackTrace();}
                        try { fos.close(); } catch(IOException io) { io.printStackTrace();}
                }
        }
        

        
        

        /**
         * Wraps up and creates an output file called "UnknownGlyphs.txt" in the current directory.
         * @throws java.lang.Exception
         */

        public void shutdown() throws Exception
        {
                int unknownCount=0;


                
                // The report file is recreated on each call.
                FileOutputStream fos = new FileOutputStream(new File("UnknownGlyphs.txt"));


                File defined = new File("DefinedGlyphs.txt");
                BufferedReader reader = null;
                // Answers are optional; without DefinedGlyphs.txt each entry is listed but its
                // info is left as stored.
                if(defined.isFile()){
                        FileInputStream fis = new FileInputStream(defined);
                        reader = new BufferedReader(new InputStreamReader(fis));
                }
                
                PrintStream ps = new PrintStream(fos);

                synchronized (m_map)
                {
                        StringBuilder sb = new StringBuilder();
                        
                        // Walks m_keys rather than the map, so entries appear in the order they
                        // were recorded, which is also the order getAnswer expects the answers in.
                        for(int i=0;i<m_keys.size();i++)
                        {
                                GlyphKey key = m_keys.get(i);
                                IGlyphInfo info = (GlyphInfo) m_map.get(key);

                                
                                // Incremented for every listed key regardless of its state, so the
                                // count equals m_keys.size().
                                unknownCount++;
                                ps.println("What is this glyph?\n");                                        
                                ps.println("rows/cols="+key.getCols()+"x"+key.getRows()
                                + ", up/down/width="+key.getCellUp()+"/"+key.getCellDown()+"x"+key.getCellWidth());
                                
                                dumpByteRaster(key.getBytes(),key.getCols(),key.getRows()
                                        ,key.getBytesWide()
                                        ,key.getCellUp(),key.getCellDown()
                                        ,key.getCellWidth(),key.getBaselineOffset()
                                        ,sb
                                        );
                                ps.println(sb.toString());
                                // Emptying the builder makes each dump start at position 0, since
                                // dumpByteRaster places characters relative to the builder's
                                // length at entry.
                                sb.setLength(0);
                                
                                
                                if(reader!=null){
                                        // Consumes the next answer line from the reader and
                                        // overwrites this info's state and char.
                                        getAnswer(reader,info);
                                }
                                
                                // This line has the form getAnswer parses, so a copy of
                                // UnknownGlyphs.txt with the characters filled in can serve as
                                // DefinedGlyphs.txt.
                                ps.println("Glyph unicode is: '"+getReadableChar(info)+"'\n\n");
                        }
                }

                // The info objects changed by getAnswer are the ones held in m_map, so saving here
                // persists the answers.
                save(THE_FILE);

                System.out.println("GlyphInfo DB has "+m_map.size()+" items, of which "+unknownCount+" are unknown");
                ps.println("GlyphInfo DB has "+m_map.size()+" items, of which "+unknownCount+" are unknown");
                ps.flush();
                ps.close();
        }
        
        
        private String getReadableChar(IGlyphInfo info)
        {
                char unicode = info.getChar();
                // ASCII characters print as themselves, except the apostrophe, which would clash
                // with the surrounding quotes.
                if(unicode<=127 && unicode !='\'' )
                {
                        return new String(""+unicode);
                }

                // Other values become "u" plus four uppercase hex digits, e.g. 'é' (0xE9) gives
                // "E9", padded to "u00E9".
                String uni = Integer.toHexString(unicode).toUpperCase();
                while(uni.length()<4)
                {
                        uni = "0"+uni;
                }

                return "u"+uni;
        }
        
        
        /**
         * Counts lines across every getAnswer call on the same reader, so error messages give the
         * line number in the file.
         */
        int m_readerLine=0;
        private void getAnswer(BufferedReader reader,IGlyphInfo info) throws Exception
        {
                char unicode = 0;
                boolean isNowKnown=false;
                for(;;)
                {
                        String origLine = reader.readLine();
                        if(origLine==null) break;
                        m_readerLine++;
                        String line = origLine.toLowerCase().trim();

                        // Lines that do not start with "glyph " after lowercasing and trimming,
                        // such as raster drawings and headers, are skipped.
                        if(!line.startsWith("glyph ")) 
                                continue;

                        if(!line.startsWith("glyph unicode is: '") || !line.endsWith("'")) 
                        {
                                throw new             RuntimeException("Line "+m_readerLine+" is not formed correctly.   Please check.");
                        }

                        // Nineteen is the length of the prefix "glyph unicode is: '", so val is
                        // the text between the quotes, taken from the original line to keep its
                        // case.
                        String val = origLine.trim().substring(19,line.length()-1);
                        // A single character is used as is; char 0 leaves the glyph unknown.
                        if(val.length()==1)
                        {
                                unicode=val.charAt(0);
                                isNowKnown = unicode!=0;
                        }
                        else if(val.length()==5 && val.startsWith("u"))
                        {                        
                                // Example: "u00E9" parses "00E9" as hex, giving 0xE9.
                                unicode=(char)Integer.parseInt(val.substring(1),16);
                                isNowKnown=true;
                        }
                        else
                        {
                                throw new             RuntimeException("Line "+m_readerLine+" is not formed correctly.   Please check.");
                        }
                        

                        break;

                }

                // If the reader runs out before an answer line, unicode stays 0 and the entry is
                // reset to UNKNOWN.
                if(isNowKnown)
                {
                        info.setState(GlyphInfo.STATE_KNOWN);
                }
                else{
                        info.setState(GlyphInfo.STATE_UNKNOWN);
                }
                info.setChar(unicode);
       
        }

                
                /**
                 * Bit masks for each bit of a byte, most significant bit first.
                 */
                public static final byte[]        two_to_the_rev = new byte[] {
                        (byte)(1<<7),
                        (byte)(1<<6),
                        (byte)(1<<5),
                        (byte)(1<<4),
                        (byte)(1<<3),
                        (byte)(1<<2),
                        (byte)(1<<1),
                        (byte)(1),
                        (byte)0
                }; 

                /**
                 * Maps a 4-bit value to its pixels, most significant bit on the left, e.g. 0xA
                 * gives "X.X.".
                 */
                public static String[] nibbles = new String[] {
                        "....","...X","..X.","..XX",
                        ".X..",".X.X",".XX.",".XXX",
                        "X...","X..X","X.X.","X.XX",
                        "XX..","XX.X","XXX.","XXXX",
                };
                
                /**
                 * Draws the raster as text inside a frame of a border line, cellUp+cellDown blank
                 * lines and another border line. Each frame line is '|', cellWidth cells, '|' and
                 * CRLF. Pixel rows are then written over the blank cells, 'X' for a set bit and
                 * '.' for a clear one.
                 */
                public static void dumpByteRaster(byte[] bytes, int cols, int rows, int bytesWide
                        ,int cellUp, int cellDown, int cellWidth, int baselineOffset
                        ,StringBuilder sb)
                {
                        String crlf="\r\n";
                        // The frame is widened to at least cols cells so every bit of a row fits.
                        if(cellWidth<cols) 
                                cellWidth=cols;
                        // Example: rows 10, cellUp 4, cellDown 2 makes cellUp 4+(10-2)=12, a
                        // 14-line interior.
                        if(cellUp+cellDown<rows) 
                                cellUp+= (rows-cellDown);

                        // Keeps cellUp-baselineOffset at least 1, so pixel rows never start on the
                        // top border line.
                        if(baselineOffset>=cellUp) 
                                baselineOffset=(cellUp-1);
                        byte[] mask = two_to_the_rev;
                        
                        
                        // All positions are offsets from the builder's length at entry, so the
                        // dump can follow existing text.
                        int pos=sb.length();
                        // Two border characters plus CRLF; e.g. cellWidth 12 gives 16 characters
                        // per line.
                        int charsPerRow = cellWidth+2+crlf.length();
                        
                        // An empty raster gets a message and no frame.
                        if(bytes==null || bytes.length==0) 
                        {
                                sb.append(" -- RASTER HAS NO DATA! -- ");

                                return;
                        }
                        
                        try
                        {
                                // top border line
                                
                                sb.append('|');
                                for(int i=0;i<cellWidth;i++) sb.append('-');
                                sb.append('|').append(crlf);        


                                // Next cellUp+cellDown lines 
                                // From above directly to bottom....
                                for(int r=0;r<cellUp+cellDown;r++)
                                {
                                        sb.append('|');
                                        for(int i=0;i<cellWidth;i++) sb.append(' ');
                                        sb.append('|').append(crlf);        
                                }

                                // last line
                                sb.append('|');
                                for(int i=0;i<cellWidth;i++) sb.append('-');
                                sb.append('|').append(crlf);        

                                
                                // baseline...
                                int z=pos+((cellUp-1)*charsPerRow);
                                sb.setCharAt(z,'>');
                                sb.setCharAt(z+cellWidth+1,'<');

                                
                                // The first pixel row goes on frame line cellUp-baselineOffset,
                                // one character in past the left '|'.
                                int start = pos+1+(cellUp-baselineOffset)*charsPerRow;
                                
                                // Example: cols 12 gives one whole byte and 4 leftover bits.
                                int wholeBytes=cols>>3;
                                int bitsLeft = cols&7;
                                
                                int bytesIndex=0;
                                for(int row=0;row<rows;row++)
                                {
                                        int x = start;
                                        
                                        for(int i=0;i<wholeBytes;i++)
                                        {                                                
                                                byte testbyte=bytes[i+bytesIndex];
                                                // Each whole byte fills 8 cells, e.g. 0xA5 writes
                                                // "X.X." then ".X.X"; masking with 0xFF keeps the
                                                // shifted index from going negative for bytes with
                                                // the top bit set.
                                                sb.replace(start, start+4, nibbles[(testbyte&0xFF)>>4]);
                                                start+=4;
                                                sb.replace(start, start+4, nibbles[testbyte&0xF]);
                                                start+=4;
                                        }
                                        
                                        // remaining bits of the row, taken from the last byte
                                        byte testbyte=bytes[bytesIndex+bytesWide-1];
                                        // Leftover bits are read top bit first from the row's last
                                        // byte, at bytesWide-1; with cols 12 and bytesWide 2 that
                                        // is the high nibble of byte 1.
                                        for(int j=0;j<bitsLeft;j++)
                                        {
                                                if(0==(testbyte&mask[j]))
                                                {
                                                        sb.setCharAt(start++,'.');
                                                }
                                                else{
                                                        sb.setCharAt(start++,'X');
                                                }
                                        }
                                        // The source advances by one row of bytesWide bytes and
                                        // the output by one frame line.
                                        bytesIndex+=bytesWide;
                                        start=x+charsPerRow;
                                }
                        }
                        catch(Exception e)
                        {
                                // Any failure, such as an index past the array or the frame, is
                                // printed and the partly drawn frame is kept.
                                e.printStackTrace();
                        }



                }

                /**
                 * Reads "DefinedGlyphs.txt" if it exists and creates a file
                 * "UnknownGlyphs.txt" with all the items in the database.
                 * Then you can create "DefinedGlyphs.txt"
                 * to fill in those items.      You can answer the questions by 
                 * cut and paste from the unknown letters file (even though its
                 * a translucient background)
                 * @param args
                 */
                public static void main(String[] args)
                {
                        // Constructing loads THE_FILE; shutdown then writes the report, applies
                        // any answers and saves the table.
                        PrototypeService service = new PrototypeService();
                        try
                        {
                                service.shutdown();
                        }
                        catch(Exception e)
                        {
                                System.out.println("Error shuting down service.");
                                e.printStackTrace();
                        }
                }


}
