/*
 * Reads the file named by args[0] and compresses it with Group4. It then decompresses the result,
 * writes the decompressed bytes to args[1], and reports whether they equal the input. Both calls
 * pass the same numeric parameters and null, so the round trip only matches when the input fits
 * those parameters. Between the stages, the compressed output is trimmed to the bytes the writer
 * used.
 */
package com.selverix.d2e.util.compress.test;

import com.selverix.d2e.util.compress.BitReader;
import com.selverix.d2e.util.compress.BitWriter;
import com.selverix.d2e.util.compress.Group4;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * Test harness to verify that data compressed with the Group4 compressor class can be decompressed
 * properly.
 */

public class Group4Tester {
    public static void main(String[] args) {
        RandomAccessFile raf = null;
        byte[] fileBuffer = null;
        Group4 g4;

        /*
         * First read the data file to be compressed into a buffer.
         */
        try {
            raf = new RandomAccessFile(args[0],"r");
            fileBuffer = new byte[(int)raf.length()];
            raf.readFully(fileBuffer);
            raf.close();
            // Clearing raf after a successful close means the finally block only closes the file
            // when reading failed partway.
            raf = null;
        } catch (Exception e) {
            System.out.println("Read input file - Failed!");
            e.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch(IOException e) {}
            }
        }

        g4 = new Group4();
        try {
            int bufferLength;
            // If the read failed, fileBuffer is null and a zero length is passed on.
            if (fileBuffer != null) {
                bufferLength = fileBuffer.length;
            } else {
                bufferLength = 0;
            }
            g4 = new Group4();
            BitReader inputBits = new BitReader(fileBuffer,0,bufferLength);
            BitWriter outputBits = new BitWriter(1000);
            g4.compress(inputBits,outputBits,416,35,52,null);

            // Prepare compressed file for decompression
            byte[] bitsRef = outputBits.getBufferReference();
            // Only getBytesUsed bytes are copied out of the writer's buffer reference, so the
            // decompressor reads just the written data.
            byte[] outputBytes = new byte[outputBits.getBytesUsed()];
            System.arraycopy(bitsRef,0,outputBytes,0,outputBytes.length);

            inputBits = new BitReader(outputBytes,0,outputBytes.length);
            outputBits = new BitWriter(1000);
            g4.decompress(inputBits,outputBits,416,35,52,null);

            bitsRef = outputBits.getBufferReference();
            outputBytes = new byte[outputBits.getBytesUsed()];
            System.arraycopy(bitsRef,0,outputBytes,0,outputBytes.length);

            // Write decompressed data to output file.
            raf = new RandomAccessFile(args[1],"rw");
            // A file opened in "rw" mode is not truncated, so bytes of an existing longer file
            // stay after the written data.
            raf.write(outputBytes);
            raf.close();

            // Arrays.equals returns false when fileBuffer is null, so a failed read is reported as
            // differing files.
            if (Arrays.equals(outputBytes,fileBuffer)) {
                System.out.println("Files are identical.");
            } else {
                System.out.println("Files differ.!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
