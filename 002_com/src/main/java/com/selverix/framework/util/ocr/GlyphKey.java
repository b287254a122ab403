package com.selverix.framework.util.ocr;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * GlyphKey class represents the digested input to identifying a glyph.
 */
public class GlyphKey implements Cloneable, Serializable, Comparable 
{
        private static final long serialVersionUID = 2147501168L;
        
        /**
         * Number of rows in the actual input data matrix.     (which may be tweaked below)
         */
        int m_rows;


        /**
         * Number of columns in the actual input data matrix.     (which may be tweaked below)
         */
        int m_cols;        


        /**
         * Raster data  m_rows high, m_bytesWide is wide.  M_cols indicate the actual bits wide
         * to consider.
         * For example for 12x5, you get 2 bytes wide (actual 16) bits  (where m_cols = 12, m_rows = 5)
         * This could be smaller or larger, as they are portioned out of a larger array.
         */
        byte[] m_bytes;

        /**
         * the offset into the bytes[] where the data starts.
         */
        int    m_offset;

        /**
         * the length of the data in the input array read.   
         */
        int m_length;

        /**
         * the number of bytes wide the matrix is.    Calculated as m_length/m_rows;
         */
        int m_bytesWide;

        /**
         * The number of pixels above the baseline.
         */
        int m_cellUp;

        /**
         * The number of pixels below the baseline.
         */
        int m_cellDown;

        /**
         * The number of pixels wide across.
         */
        int m_cellWidth;

        /**
         * The baseline offset to use.
         */
        int m_baselineOffset;


        /**
         * Fixed by reset and read by hashCode. A key must not be reset while it is a key in a hash
         * map, or it can no longer be found.
         */
        int m_hash;
        /**
         * Set only by clone. Once set, reset throws, so keys kept by the service keep their hash.
         */
        boolean m_isLocked;




        /**
         * Points this key at a window of the caller's array without copying, so later writes to
         * that array show through. Clone the key before keeping it. rows must be non-zero or the
         * division throws ArithmeticException.
         */
        public void reset(int rows, int cols, byte[] bytes, int offset, int length, int cellUp, int cellDown, int cellWidth, int baselineOffset)
        {

                if(m_isLocked) 
                        throw new IllegalArgumentException("GlyphKey is locked and cannot be modified");
                m_rows=rows;
                m_cols=cols;
                m_bytes=bytes;
                m_offset=offset;
                m_length=length;
                m_cellUp=cellUp;
                m_cellDown=cellDown;
                m_cellWidth=cellWidth;
                m_baselineOffset=baselineOffset;
                // Row stride in bytes. For example, length 10 with rows 5 gives 2.
                m_bytesWide = length / m_rows;
                //
                // Calculate the hash:
                //
                int h=rows;
                h= 31*h+cols;
                h= 31*h+m_cellUp;                
                h= 31*h+m_cellDown;
                h= 31*h+m_baselineOffset;
                // m_cellWidth and m_offset are not hashed, so keys differing only in those hash
                // alike.
                h= 31*h+m_length;
                
                for(int r=0;r<rows;r++)
                {
                        int o=offset;
                        // c steps by 8, so ceil(cols/8) bytes per row are hashed. cols 12 reads 2
                        // and cols 17 reads 3. Bits past cols in the last byte are included, as
                        // are no padding bytes beyond them.
                        for(int c=0;c<cols;c+=8)
                        {
                                h= h*31+bytes[offset++];
                        }
                        // Advance by the stride, not by the bytes read, to skip row padding.
                        offset = o+m_bytesWide;
                }
                m_hash = h;
                
        }
        /**
         *  Returns whether or not the bytes are locked or not.
         */
        public boolean isLocked() { return m_isLocked; }
        
       
        
        /**
         * Returns the value computed at the last reset. A key never reset returns 0.
         */
        public int hashCode() 
        { 
                return m_hash; 
        }
        public boolean equals(Object o)
        {
                if(o==null)
                        return false;
                if(!(o instanceof GlyphKey)) 
                        return false;
                GlyphKey key = (GlyphKey)o;
                
                // Cheap field checks run before the byte walk. m_length is compared, so equal
                // pixels with different strides are unequal. m_cellWidth is not compared.
                if(m_hash!=key.m_hash
                                || m_length!=key.m_length
                                || m_rows    != key.m_rows
                                || m_cols    != key.m_cols
                                || m_cellUp    !=key.m_cellUp
                                || m_cellDown    !=key.m_cellDown
                                || m_baselineOffset    !=key.m_baselineOffset
                    )
                {
                        return false;
                }

                
                // Only reached when m_cols matched, which compareBytes relies on.
                if(!compareBytes(key)) 
                        return false;
                return true;
        }
        
        /**
         * Assumption here is the m_cols is matched.    (Will fail if not)
         */
        private boolean compareBytes(GlyphKey key)
        {
                // Each key walks its own array with its own offset and stride, but both read the
                // same ceil(m_cols/8) bytes per row.
                int offset = m_offset;
                int keyOffset = key.m_offset;

                byte[] bytes=m_bytes;
                byte[] keyBytes = key.m_bytes;
                for(int r=0;r<m_rows;r++)
                {
                        int o=offset;
                        int ko=keyOffset;
                        for(int c=0;c<m_cols;c+=8)
                        {
                                if(bytes[offset++]!=keyBytes[keyOffset++])
                                        return false;
                        }
                        offset = o+m_bytesWide;
                        keyOffset = ko+key.m_bytesWide;
                }

                return true;
        }
        
        /**
         * Returns a locked copy that owns its bytes. m_length bytes from m_offset are copied and
         * rebased to offset 0. The hash and all sizes carry over, so the copy equals the original
         * and can serve as a map key.
         */
        public Object clone() 
        {
                GlyphKey key = null;
                try
                {
                        key = (GlyphKey)super.clone();
                        // Now we just have to copy the byte array
                        key.m_isLocked=true;
                        byte[] bytes = new byte[key.m_length];
                        System.arraycopy(key.m_bytes,key.m_offset, bytes, 0, key.m_length);
                        key.m_offset=0;
                        key.m_bytes=bytes;
                }
                catch(CloneNotSupportedException e)
                {
                        
                }
                // GlyphKey implements Cloneable, so super.clone does not throw here.
                return key;
        }

        private void writeObject_XXX(ObjectOutputStream out) throws IOException        
        {
        }
        private void readObject_XXX(ObjectInputStream in) throws IOException, ClassNotFoundException
        {
        }

        /**
         * Returns how many bits wide the raster is.
         */
        public int getCols(){
                // Number of pixel columns, which may be fewer than getBytesWide()*8.
                return m_cols;
        }

        /**
         * Returns how many bits tall the raster is.
         */
        public int getRows()   { return m_rows;        }

        /**
         * Returns how many bytes wide the raster is.    
         */
        public int getBytesWide() {        return m_bytesWide;}

        /**
         * Returns the bytes making up this raster (plus junk)
         */
        public byte[] getBytes() { return m_bytes; }

        public int        getCellUp(){
                return m_cellUp;
        }
        public int        getCellDown(){
                return m_cellDown;
        }
        public int getCellWidth(){
                return m_cellWidth;
        }
        public int getBaselineOffset(){
                return m_baselineOffset;
        }

        /**
         * dumpByteRaster reads from index 0 of getBytes(), which is where the data starts for
         * clones.
         */
        public String toString()
        {
                StringBuilder sb = new StringBuilder();
                PrototypeService.dumpByteRaster(getBytes(), getCols(), getRows(), getBytesWide(), getCellUp(), getCellDown(), getCellWidth(), getBaselineOffset(), sb);
                return sb.toString();
        }
        /**
         * Orders by total cell height, then cell width, rows and cols. Raster bytes are ignored,
         * so different glyphs of the same size compare as 0. A non-GlyphKey argument throws
         * ClassCastException.
         */
        public int compareTo(Object o) 
        {
                GlyphKey key = (GlyphKey)o;
                int x ;
                if((x = compareInt(m_cellUp+m_cellDown,key.m_cellUp+key.m_cellDown))!=0){
                        return x;
                }
                if((x = compareInt(m_cellWidth,key.m_cellWidth))!=0){
                        return x;
                }        
                if((x = compareInt(m_rows,key.m_rows))!=0){
                        return x;
                }        
                if((x = compareInt(m_cols,key.m_cols))!=0){
                        return x;
                }                
                return 0;
        }
        /**
         * Compares instead of subtracting, since x - y can overflow for far-apart values.
         */
        public static final int compareInt(int  x,int y){ 
                if(x < y) return -1;
                else if(x > y) return 1;
                else return 0;
        }
}
