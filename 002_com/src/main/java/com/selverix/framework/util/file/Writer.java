package com.selverix.framework.util.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;

/**
 * This class is ideal for writing to ASCII and binary files.
 */
public class Writer {
    public Writer() {
    }

    /**
     * Writes bytes from the given array to a file.
     * 
     * @param fileName Full path and file of the file to write to
     * @param bytes byte array to write
     * @param start open file pointer position to start writing
     * @param end how many bytes to write
     * @param append append to file if it already exists
     * @throws IOException
     * @throws FileNotFoundException
     */
    public void writeFile(String fileName, byte[] bytes, int start, int end, boolean append) throws IOException, FileNotFoundException {
        // With append false an existing file is truncated; with true, bytes go after its current
        // end.
        FileOutputStream fos = new FileOutputStream(new File(fileName), append);
                
        try { 
            // end is passed as a length, not an index: start 2 and end 3 write bytes[2] through
            // bytes[4].
            fos.write(bytes, start, end);
        } finally {
            fos.close();
        }
    }
    
    /**
     * Write a file from an in inputStream
     * @param fileName Full path and file of the generated file
     * @param file an input stream to read from
     * @param append true to append, false to overwrite existing file
     * @throws IOException
     * @throws FileNotFoundException
     */
    public void writeFile(String fileName, InputStream file, boolean append) throws IOException, FileNotFoundException {
        int read;
        File f = new File(fileName);
        // The stream is copied in 1024-byte chunks, and each chunk reopens the file in append
        // mode. That is why an existing file must be deleted first when not appending. The input
        // stream is not closed here.
        byte b[] = new byte[1024];
        
        //if we are not appending, delete existing file if there
        if((f.exists() && (!append))) {
            f.delete();
        }
        // read returns -1 only at end of stream; a zero-length read writes nothing and loops
        // again.
        while((read = file.read(b)) > -1) {
            writeFile(fileName, b, 0, read, true);
        }
    }
    
    /**
     * Writes a Java Object to a file.
     * @param fileName Full path and file of the generated file
     * @param object A java Object
     * @throws IOException
     * @throws FileNotFoundException
     */
    public void writeObject(String fileName, Object object) throws IOException, FileNotFoundException {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        
        try {
            // Always overwrites any existing file.
            fos = new FileOutputStream(new File(fileName));
            oos = new ObjectOutputStream(fos);
            oos.writeObject(object);
        } finally {
            // The object stream is closed before the file stream so buffered serialized data
            // reaches the file first.
            if (oos != null) {oos.close();}
            if (fos != null) {fos.close();}
        }
        fos.close();
    }
}
